/*
 * Operations the presenter uses to drive the feedback panel without touching its views directly.
 * They cover toggling the instruction, feedback and per-rating areas, setting icons and the
 * selected label color, and styling the header, body text, backgrounds and bottom tabs. The unit
 * of each size is left to the implementation: FeedbackLayout reads text sizes as dp and tab sizes
 * as pixels.
 */
package app.feedback;

import android.graphics.Typeface;

public interface FeedbackView {
    public void setLayoutInstructionVisibility(int visibility);
    public void setLayoutFeedbackVisibility(int visibility);
    public void setIconResources(int bad, int good, int excellent);
    void setBadIconImageResId(int resId);
    void setGoodIconImageResId(int resId);
    void setExcellentIconImageResId(int resId);
    public void setLayoutSelectedVisibility(int tabLayoutId);
    public void setSelectedColors(int tabTextViewId, int selectedColor, int textColor);
    public void setHeaderFontFace(Typeface typeFace);
    public void setHeaderTextColor(int textColor);
    public void setHeaderTextSize(int textSize);
    public void setHelpAndFeedBackLayoutBackgroundColor(int backgroundColor);

    void setHelpAndFeedBackLayoutBackgroundDrawable(int drawableResId);

    void setLayoutBottomAskForHelpButtonImageViewResID(int imageViewResId);
    void setLayoutBottomButtonBackgroundColor(int backgroundColor);

    void setLayoutBottomButtonBackgroundDrawable(int drawableResId);

    void setLayoutBottomGive5StarButtonImageViewResID(int imageViewResId);

    void setLayoutBottomSendButtonImageViewResID(int imageViewResId);

    /**
     * Width and height in pixels, or the layout match and wrap constants.
     */
    void setTabSize(int width, int height);

    void setTextColor(int textColor);

    void setTextFontFace(Typeface typeFace);

    void setTextSize(int textSize);
}
