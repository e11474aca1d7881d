/*
 * Builds the status view, applies optional asset fonts, and shows the error message of a failed
 * image on request. failedImages holds the failed items by position. ProcessingCallback calls
 * setErrorForImage with the processing models and a position, and the matching model's message is
 * written to the view.
 */
package app.exif.status;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import app.imagetext.recycler.ImageTextPresenter;
import c.h.a.model.ImageItem;

import com.ZenneZo.photoexifeditor.exifCore.ImagesToProcessDataModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageStatusPresenter implements ImageStatusContract {

    public WeakReference<Context> contextRef;
    /**
     * Starts empty; positions given to setErrorForImage index into this list.
     */
    public ArrayList<ImageItem> failedImages = new ArrayList<>();
    public ImageTextPresenter failedImageGrid;
    public ImageTextPresenter.OnItemRemovedListener selectionListener;
    public ImageStatusView view;

    /**
     * A context is required; the view is created before the fonts so both font setters have a
     * target, and empty or null paths keep the default typefaces.
     */
    public ImageStatusPresenter(Builder builder) {
        if (builder.context != null) {
            contextRef = new WeakReference<>(builder.context);
        } else {
            throw new RuntimeException("Context cannot be null");
        }

        view = new ImageStatusLayout(builder.context, this);

        if (builder.headerFontPath != null && !builder.headerFontPath.equals("")) {
            Typeface headerTextTypeface = Typeface.createFromAsset(contextRef.get().getAssets(), builder.headerFontPath);
            this.view.setHeaderTextFont(headerTextTypeface);
        }

        if (builder.simpleFontPath != null && !builder.simpleFontPath.equals("")) {
            Typeface simpleTextTypeface = Typeface.createFromAsset(contextRef.get().getAssets(), builder.simpleFontPath);
            this.view.setSimpleTextFont(simpleTextTypeface);
        }
    }

    /**
     * position must be a valid index into failedImages. The first model with a matching URI wins. The
     * error stays empty when the item is not selected or no model matches, which clears the error
     * text.
     */
    public final void setErrorForImage(ImagesToProcessDataModel[] models,int position) {
    String error="";
if(failedImages.get(position).selected){
    Uri currentImageUri = failedImages.get(position).uri;
    for(int i=0;i<models.length;i++)
    {
        // Example: a selected item at position 2 with uri U, and models A with uri V and B with
        // uri U, shows B's message.
        if(models[i].getImageURI().equals(currentImageUri))
        {
            error= models[i].getErrorMessage();
            break;
        }
    }

}
        if (view != null) {
            view.setErrorText(error);
        }
    }


    /**
     * Only the context is kept; font paths default to empty, which leaves the default typefaces.
     */
    public static final class Builder {
        public final Context context;
        public String headerFontPath = "";
        public String simpleFontPath = "";

        public Builder(Context context, ProcessingCallback callback) {
            this.context = context;
        }
    }
}
