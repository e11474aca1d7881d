/*
 * Operations a status presenter uses to fill the result screen: the counts text, the failed-image
 * area, the error message, and fonts.
 */
package app.exif.status;

import android.graphics.Typeface;
import android.view.View;

public interface ImageStatusView {

    void hideCountBar();
    void setDisplayNotProcessedView(View errorView);
    void setErrorText(String text);
    void setHeaderTextFont(Typeface textTypeface);
    void setNotProcessedText(String text);
    void setProcessedText(String text);
    void setSimpleTextFont(Typeface simpleTextTypeface);

}
