/*
 * Builds the feedback panel from a layout resource and acts as the view half of a presenter pair.
 * It forwards clicks on its tabs and rating rows to a FeedbackPresenter. It also exposes setters
 * the presenter uses to style its children and show or hide them. The constructor inflates the
 * layout before any setter can run, because every setter finds children by id with findViewById
 * and casts them, so a missing or mistyped child fails at that call. The context and the presenter
 * are both held through weak references, and a click that arrives after the presenter has been
 * collected is dropped without effect.
 */
package app.feedback;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * One instance serves as both the FeedbackView the presenter drives and the OnClickListener for
 * every view registered in the constructor, so all clicks land in onClick below.
 */
public class FeedbackLayout extends RelativeLayout implements FeedbackView, View.OnClickListener {
    /**
     * Read only in the constructor, to reach the inflater service.
     */
    public WeakReference<Context> contextRef;
    /**
     * Checked for null on every click, since a weak reference may be cleared once nothing else
     * holds the presenter.
     */
    public WeakReference<FeedbackPresenter> presenterRef;

    public FeedbackLayout(Context context, FeedbackPresenter presenterApi) {
        super(context);
        // Both arguments are rejected up front, so a null context fails here with a clear message
        // rather than later at the inflater lookup.
        if (context == null)
            throw new RuntimeException("Context Cannot Be Null");
        contextRef = new WeakReference<>(context);
        if (presenterApi == null)
            throw new RuntimeException("Presenter Cannot Be null");
        this.presenterRef = new WeakReference<>(presenterApi);
        // get() cannot return null here, because the constructor's own context parameter still
        // holds the object.
        LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // attachToRoot is true, so the inflated views become children of this RelativeLayout,
            // and findViewById on this layout reaches them.
            inflater.inflate(ResourceLayouts.helpandfeedback_view, this, true);
            // Nine ids are wired to this listener. Each rating row and its _Hide variant lead to
            // the same presenter call, and the three bottom tabs lead to the two tab callbacks.
            findViewById(ResourceIds.lay_good).setOnClickListener(this);
            findViewById(ResourceIds.lay_bad).setOnClickListener(this);
            findViewById(ResourceIds.lay_excellent).setOnClickListener(this);
            findViewById(ResourceIds.lay_good_Hide).setOnClickListener(this);
            findViewById(ResourceIds.lay_bad_Hide).setOnClickListener(this);
            findViewById(ResourceIds.lay_excellent_Hide).setOnClickListener(this);
            findViewById(ResourceIds.lay_TabBad).setOnClickListener(this);
            findViewById(ResourceIds.lay_TabGood).setOnClickListener(this);
            findViewById(ResourceIds.lay_TabExcelent).setOnClickListener(this);
        } else throw new RuntimeException("Inflater did't inflate correctly !!");
    }

    /**
     * Resets all three rating labels to textColor and then recolors the given one, so only that
     * label shows selectedColor. The id must name a TextView in this layout; otherwise the lookup
     * returns null or the cast fails.
     */
    @Override
    public void setSelectedColors(int tabTextViewId, int selectedColor, int textColor) {
        //reset text colors to normal
        ((TextView) findViewById(ResourceIds.txt_b)).setTextColor(textColor);
        ((TextView) findViewById(ResourceIds.txt_g)).setTextColor(textColor);
        ((TextView) findViewById(ResourceIds.txt_e)).setTextColor(textColor);
        //change selected
        ((TextView) findViewById(tabTextViewId)).setTextColor(selectedColor);
    }

    /**
     * Arguments are in bad, good, excellent order. The presenter passes the alternate icon for the
     * chosen rating and the normal icon for the other two.
     */
    @Override
    public void setIconResources(int bad, int good, int excellent) {
        ((ImageView) findViewById(ResourceIds.img_b)).setImageResource(bad);
        ((ImageView) findViewById(ResourceIds.img_g)).setImageResource(good);
        ((ImageView) findViewById(ResourceIds.img_e)).setImageResource(excellent);
    }

    /**
     * Maps the clicked id to a presenter call. The Bad and Good tabs both go to onLowTabClicked,
     * and only the Excellent tab goes to onExcellentTabClicked. For rating rows it also passes the
     * panel to reveal and the label to highlight; for example, a tap on lay_bad sends lay_UseBad
     * and txt_b. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.lay_TabBad || id == ResourceIds.lay_TabGood) {
            if (presenterRef.get() != null)
                presenterRef.get().onLowTabClicked();
        } else if (id == ResourceIds.lay_TabExcelent) {
            if (presenterRef.get() != null)
                presenterRef.get().onExcellentTabClicked();
        } else if (id == ResourceIds.lay_good_Hide || id == ResourceIds.lay_good) {
            if (presenterRef.get() != null)
                presenterRef.get().onGoodSelected(id, ResourceIds.lay_UseGood, ResourceIds.txt_g);
        } else if (id == ResourceIds.lay_bad_Hide || id == ResourceIds.lay_bad) {
            if (presenterRef.get() != null)
                presenterRef.get().onBadSelected(id, ResourceIds.lay_UseBad, ResourceIds.txt_b);
        } else if (id == ResourceIds.lay_excellent_Hide || id == ResourceIds.lay_excellent) {
            if (presenterRef.get() != null)
                presenterRef.get().onExcellentSelected(id, ResourceIds.lay_UseExcellent, ResourceIds.txt_e);
        }
    }

    /**
     * Unlike setIconResources, this also updates the image in the bad _Hide row, so both copies of
     * the bad icon match.
     */
    public void setBadIconImageResId(int resId) {
        ((ImageView) findViewById(ResourceIds.img_b)).setImageResource(resId);
        ((ImageView) findViewById(ResourceIds.helpAndfeedBack_badHide_imageView)).setImageResource(resId);
    }

    /**
     * Keeps the excellent icon and its _Hide copy the same.
     */
    public void setExcellentIconImageResId(int resId) {
        ((ImageView) findViewById(ResourceIds.img_e)).setImageResource(resId);
        ((ImageView) findViewById(ResourceIds.helpAndfeedBack_excellentHide_imageView)).setImageResource(resId);


    }

    /**
     * Keeps the good icon and its _Hide copy the same.
     */
    public void setGoodIconImageResId(int resId) {
        ((ImageView) findViewById(ResourceIds.img_g)).setImageResource(resId);
        ((ImageView) findViewById(ResourceIds.helpAndfeedBack_goodHide_imageView)).setImageResource(resId);


    }

    /**
     * Affects only the title label; setTextFontFace styles the body text separately.
     */
    @Override
    public void setHeaderFontFace(Typeface typeFace) {
        ((TextView) findViewById(ResourceIds.txt_helpTitle)).setTypeface(typeFace);
    }

    @Override
    public void setHeaderTextColor(int textColor) {
        ((TextView) findViewById(ResourceIds.txt_helpTitle)).setTextColor(textColor);
    }

    /**
     * The size is read as density-independent pixels, so 18 becomes 36 px on a screen with density
     * 2.0.
     */
    @Override
    public void setHeaderTextSize(int textSize) {
        ((TextView) findViewById(ResourceIds.txt_helpTitle)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Colors only the inner lay_helpFeedback container, not this root view.
     */
    @Override
    public void setHelpAndFeedBackLayoutBackgroundColor(int backgroundColor) {
        findViewById(ResourceIds.lay_helpFeedback).setBackgroundColor(backgroundColor);

    }

    /**
     * Applies the same drawable resource to both this root view and the inner container. A later
     * call to the color setter would replace only the inner one.
     */
    @Override
    public void setHelpAndFeedBackLayoutBackgroundDrawable(int drawableResId) {
        this.setBackgroundResource(drawableResId);
        findViewById(ResourceIds.lay_helpFeedback).setBackgroundResource(drawableResId);
    }

    /**
     * Replaces the image of the ask-for-help button on the bottom bar.
     */
    @Override
    public void setLayoutBottomAskForHelpButtonImageViewResID(int imageViewResId) {
        ((ImageView) findViewById(ResourceIds.helpAndFeedback_askForHelp_imageView)).setImageResource(imageViewResId);
    }

    /**
     * Applies the same color to all three bottom tabs. The casts assume these ids are
     * RelativeLayouts in the inflated layout.
     */
    @Override
    public void setLayoutBottomButtonBackgroundColor(int backgroundColor) {
        ((RelativeLayout) findViewById(ResourceIds.lay_TabBad)).setBackgroundColor(backgroundColor);
        ((RelativeLayout) findViewById(ResourceIds.lay_TabGood)).setBackgroundColor(backgroundColor);
        ((RelativeLayout) findViewById(ResourceIds.lay_TabExcelent)).setBackgroundColor(backgroundColor);
    }

    /**
     * Replaces the background of all three tabs. If setLayoutBottomButtonBackgroundColor runs
     * afterwards, it overrides this.
     */
    @Override
    public void setLayoutBottomButtonBackgroundDrawable(int drawableResId) {
        ((RelativeLayout) findViewById(ResourceIds.lay_TabBad)).setBackgroundResource(drawableResId);
        ((RelativeLayout) findViewById(ResourceIds.lay_TabGood)).setBackgroundResource(drawableResId);
        ((RelativeLayout) findViewById(ResourceIds.lay_TabExcelent)).setBackgroundResource(drawableResId);
    }

    /**
     * Replaces the image of the give-five-star button.
     */
    @Override
    public void setLayoutBottomGive5StarButtonImageViewResID(int imageViewResId) {
        ((ImageView) findViewById(ResourceIds.helpAndFeedback_excellent_imageView)).setImageResource(imageViewResId);
    }

    /**
     * Replaces the image of the send button.
     */
    @Override
    public void setLayoutBottomSendButtonImageViewResID(int imageViewResId) {
        ((ImageView) findViewById(ResourceIds.helpAndFeedback_send_imageView)).setImageResource(imageViewResId);
    }

    /**
     * Takes one of the View visibility constants, such as VISIBLE or GONE.
     */
    @Override
    public void setLayoutFeedbackVisibility(int visibility) {
        findViewById(ResourceIds.lay_feedback).setVisibility(visibility);
    }

    /**
     * Paired with setLayoutFeedbackVisibility: selecting a rating hides this area and shows the
     * feedback area.
     */
    @Override
    public void setLayoutInstructionVisibility(int visibility) {
        findViewById(ResourceIds.lay_instructions).setVisibility(visibility);
    }

    /**
     * Hides all three rating panels and then shows the given one, so after a call with one of
     * those three ids, exactly one panel is visible.
     */
    @Override
    public void setLayoutSelectedVisibility(int tabLayoutIdID) {
        findViewById(ResourceIds.lay_UseBad).setVisibility(GONE);
        findViewById(ResourceIds.lay_UseGood).setVisibility(GONE);
        findViewById(ResourceIds.lay_UseExcellent).setVisibility(GONE);
        findViewById(tabLayoutIdID).setVisibility(VISIBLE);
    }

    /**
     * Applies one color to the labels of the hidden rows, the three rating labels and the numbered
     * text views. setSelectedColors later overrides one rating label.
     */
    @Override
    public void setTextColor(int color) {
        ((TextView) findViewById(ResourceIds.txt11)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.txt_g_h)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.txt_b_h)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.txt_e_h)).setTextColor(color);

        ((TextView) findViewById(ResourceIds.txt_b)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.txt_g)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.txt_e)).setTextColor(color);

        ((TextView) findViewById(ResourceIds.txt2)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.txt5)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.txt8)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.txt8)).setTextColor(color);

        ((TextView) findViewById(ResourceIds.txt1)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.txt4)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.txt7)).setTextColor(color);
    }

    /**
     * Sets one typeface on the hidden-row labels, the rating labels and the numbered text views
     * from txt1 through txt9 plus txt11.
     */
    @Override
    public void setTextFontFace(Typeface typeFace) {
        ((TextView) findViewById(ResourceIds.txt11)).setTypeface(typeFace);
        ((TextView) findViewById(ResourceIds.txt_g_h)).setTypeface(typeFace);
        ((TextView) findViewById(ResourceIds.txt_b_h)).setTypeface(typeFace);
        ((TextView) findViewById(ResourceIds.txt_e_h)).setTypeface(typeFace);

        ((TextView) findViewById(ResourceIds.txt_b)).setTypeface(typeFace);
        ((TextView) findViewById(ResourceIds.txt_g)).setTypeface(typeFace);
        ((TextView) findViewById(ResourceIds.txt_e)).setTypeface(typeFace);

        ((TextView) findViewById(ResourceIds.txt1)).setTypeface(typeFace);
        ((TextView) findViewById(ResourceIds.txt2)).setTypeface(typeFace);
        ((TextView) findViewById(ResourceIds.txt3)).setTypeface(typeFace);

        ((TextView) findViewById(ResourceIds.txt4)).setTypeface(typeFace);
        ((TextView) findViewById(ResourceIds.txt5)).setTypeface(typeFace);
        ((TextView) findViewById(ResourceIds.txt6)).setTypeface(typeFace);

        ((TextView) findViewById(ResourceIds.txt7)).setTypeface(typeFace);
        ((TextView) findViewById(ResourceIds.txt8)).setTypeface(typeFace);
        ((TextView) findViewById(ResourceIds.txt9)).setTypeface(typeFace);

    }

    /**
     * Sizes are in dp, as in setHeaderTextSize, and apply to the labels listed here only.
     */
    @Override
    public void setTextSize(int textSize) {
        ((TextView) findViewById(ResourceIds.txt11)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        ((TextView) findViewById(ResourceIds.txt_g_h)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        ((TextView) findViewById(ResourceIds.txt_b_h)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        ((TextView) findViewById(ResourceIds.txt_e_h)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        ((TextView) findViewById(ResourceIds.txt_b)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        ((TextView) findViewById(ResourceIds.txt_g)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        ((TextView) findViewById(ResourceIds.txt_e)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        ((TextView) findViewById(ResourceIds.txt2)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        ((TextView) findViewById(ResourceIds.txt5)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        ((TextView) findViewById(ResourceIds.txt8)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Writes straight into each tab's existing LayoutParams without calling setLayoutParams or
     * requestLayout. The values must therefore be pixel sizes or the constants -1 and -2 (match
     * and wrap), and they take effect at the next layout pass. The presenter converts dp before
     * calling.
     */
    @Override
    public void setTabSize(int width, int height) {
        ((RelativeLayout) (findViewById(ResourceIds.lay_TabBad))).getLayoutParams().height = height;
        ((RelativeLayout) (findViewById(ResourceIds.lay_TabBad))).getLayoutParams().width = width;

        ((RelativeLayout) (findViewById(ResourceIds.lay_TabGood))).getLayoutParams().width = width;
        ((RelativeLayout) (findViewById(ResourceIds.lay_TabGood))).getLayoutParams().height = height;

        ((RelativeLayout) (findViewById(ResourceIds.lay_TabExcelent))).getLayoutParams().width = width;
        ((RelativeLayout) (findViewById(ResourceIds.lay_TabExcelent))).getLayoutParams().height = height;
    }


}
