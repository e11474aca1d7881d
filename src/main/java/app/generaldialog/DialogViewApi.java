/*
 * Styling and text operations that the presenter applies to its dialog view. The presenter uses
 * only this type, so these are the view calls it can make. Visibility takes View.VISIBLE,
 * INVISIBLE or GONE, and colors are packed ARGB ints.
 */
package app.generaldialog;

import android.graphics.Typeface;

public interface DialogViewApi {

    /*
    setters
     */

    void setCancelButtonText(String s);

    void setDialogDescriptionText(String s);

    void setHeaderTextSize(int px);

    void setTextSize(int px);

    void setButtonTextSize(int px);

    void setHeaderBackgroundColor(int color);

    void setViewBackgroundColor(int color);

    void setDoneBtnVisibility(int visibility);

    void setTitleText(String title);

    void setTitleTextFontFace(Typeface typeface);

    void setTitleTextColor(int color);

    void setTextColor(int color);

    void setTextFontFace(Typeface typeface);

    void setButtonTextColor(int color);

    void setButtonBackgroundColor(int color);

    void setCancelBtnBackgroundColor(int color);

}
