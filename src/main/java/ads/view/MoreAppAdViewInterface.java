package ads.view;

import android.graphics.Typeface;
import android.view.View;

/**
 * Operations the More App controller uses to style the header and attach the item grid.
 */
public interface MoreAppAdViewInterface {


    void addMoreAppView(View view);
    void setAdLibraryLinearLayoutVisibility(int visibility);
    void setHeaderText(String  text);
    void setHeaderTextColor(int  color);
    void setHeaderBackgroundColor(int  color);
    void setHeaderTypeFace(Typeface typeface);
    void setHeaderTextSizeInSp(int  size);
    void setViewBackgroundColor(int  color);
    void setHeaderBackgroundResource(int resId);
    void setHeaderTextGravity(int gravity);
    /**
     * gravityRule is a RelativeLayout rule constant added to the icon's layout params.
     */
    void setAdIcon(int iconResId,int gravityRule);


}
