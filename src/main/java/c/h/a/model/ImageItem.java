package c.h.a.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Represents an image.
 */
public class ImageItem{
    /**
     * uri and bitmap start null and name and path unset, so readers must handle missing values.
     */
    public Uri uri=null;
    public Bitmap bitmap=null;
    public boolean loaded;
    public boolean selected=false;
    public boolean disabled=false;
    public int position;
    public String caption="";
    public String name;
    public String path;
    public String localPath;
    public String rawFolderPath;
    public String assetsPath;
    /**
     * Constructor which sets the position of this ImageItem.
     * @param position The position of the ImageItem
     */
    public ImageItem (int position){
        this.position=position;
    }

    public String getName(){
        return name;
    }

    public String getRawFolderPath(){
        return rawFolderPath;
    }

    public String getAssetsPath(){
        return assetsPath;
    }
}
