/*
 * Builds a FeedbackLayout, styles it from a Builder and then reacts to its clicks. The constructor
 * applies fonts, colors, sizes and icons. It turns drawable names into resource ids by looking
 * them up in the app's package, and skips any name that resolves to 0. A rating selection restyles
 * the view in place, swapping in the alternate icon for the chosen rating. Tab clicks are passed
 * to a weakly held Listener, which is skipped if it has been collected. getView hands the inflated
 * layout to the caller to add to a hierarchy.
 */
package app.feedback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import java.lang.ref.WeakReference;

public class FeedbackPresenterImpl implements FeedbackPresenter {
    public WeakReference<FeedbackPresenter.Listener> listenerRef;
    public WeakReference<Context> contextRef;
    /**
     * Holds the FeedbackLayout strongly; getView casts it back to View.
     */
    public FeedbackView view;
    /**
     * highlightColor comes from Builder.goodColor and marks the selected rating label, and
     * textColor is restored on the other two.
     */
    public int highlightColor, textColor;
    /**
     * Normal and alternate icon ids for each rating. A name that does not resolve leaves its field
     * at 0, and that 0 still reaches setIconResources during a selection.
     */
    public int goodIcon2ResId, excellentIcon2ResId, badIcon2ResId, goodIconResId, excellentIconResId, badIconResId;

    public FeedbackPresenterImpl(Builder builder) {

        // Both Builder arguments are required; the context is needed at once for inflation and
        // resource lookups.
        if (builder.context == null) throw new RuntimeException("Context Cannot Be Null");
        if (builder.listener == null)
            throw new RuntimeException("ExifAttributeEditorListenerInterface cannot be null");

        contextRef = new WeakReference<>(builder.context);
        listenerRef = new WeakReference<>(builder.listener);
        // The view is created before any styling so every set call below has children to find. It
        // receives this presenter, so its clicks route back here.
        view = new FeedbackLayout(builder.context, this);
        highlightColor = builder.goodColor;
        textColor = builder.textColor;

        // A null or empty path falls back to Typeface.DEFAULT. Otherwise the font is loaded from
        // assets, and createFromAsset throws if the file is missing.
        if (builder.headerFontPath != null && !builder.headerFontPath.equals("")) {
            Typeface tf = Typeface.createFromAsset(contextRef.get().getResources().getAssets(), builder.headerFontPath);
            view.setHeaderFontFace(tf);
        } else {
            view.setHeaderFontFace(Typeface.DEFAULT);
        }

        if (builder.textFontPath != null && !builder.textFontPath.equals("")) {
            Typeface tf = Typeface.createFromAsset(contextRef.get().getResources().getAssets(), builder.textFontPath);
            view.setTextFontFace(tf);
        } else {
            view.setTextFontFace(Typeface.DEFAULT);
        }
        view.setHelpAndFeedBackLayoutBackgroundColor(builder.helpBackgroundColor);
        view.setTextColor(builder.textColor);
        view.setHeaderTextColor(builder.headerTextColor);
        view.setTextSize(builder.textSize);
        view.setHeaderTextSize(builder.headerTextSize);
        if (builder.bottomButtonBackgroundName != null && !builder.bottomButtonBackgroundName.equals("")) {
            // getIdentifier returns 0 for an unknown name, so the resId > 0 check skips missing
            // drawables instead of failing.
            int resId = contextRef.get().getResources().getIdentifier(builder.bottomButtonBackgroundName, "drawable", contextRef.get().getPackageName());
            if (resId > 0)
                view.setLayoutBottomButtonBackgroundDrawable(resId);
        }
        // When set, the color is applied after the drawable, and setBackgroundColor replaces the
        // tab backgrounds set just above.
        if (builder.bottomButtonBackgroundColor != null && !builder.bottomButtonBackgroundColor.equals("")) {
            view.setLayoutBottomButtonBackgroundColor(builder.bottomButtonBackgroundColor);
        }


        // -1 and -2 are the match and wrap constants and pass through unchanged; any other value
        // counts as dp and is converted. For example, the default height of 40 becomes 80 px at
        // density 2.0, while the default width of -2 stays as wrap.
        if (builder.bottomButtonWidth != -1 && builder.bottomButtonWidth != -2) {
            builder.bottomButtonWidth = dpToPx(contextRef.get(), builder.bottomButtonWidth);
        }
        if (builder.bottomButtonHeight != -1 && builder.bottomButtonHeight != -2) {
            builder.bottomButtonHeight = dpToPx(contextRef.get(), builder.bottomButtonHeight);
        }
        // Runs while the view is still unattached, so the new LayoutParams values are in place
        // before its first layout.
        view.setTabSize(builder.bottomButtonWidth, builder.bottomButtonHeight);

        if (builder.askForHelpIconName != null && !builder.askForHelpIconName.equals("")) {
            int resId = contextRef.get().getResources().getIdentifier(builder.askForHelpIconName, "drawable", contextRef.get().getPackageName());
            if (resId > 0)
                view.setLayoutBottomAskForHelpButtonImageViewResID(resId);
        }
        if (builder.sendIconName != null && !builder.sendIconName.equals("")) {
            int resId = contextRef.get().getResources().getIdentifier(builder.sendIconName, "drawable", contextRef.get().getPackageName());
            if (resId > 0)
                view.setLayoutBottomSendButtonImageViewResID(resId);
        }

        if (builder.give5StarIconName != null && !builder.give5StarIconName.equals("")) {
            int resId = contextRef.get().getResources().getIdentifier(builder.give5StarIconName, "drawable", contextRef.get().getPackageName());
            if (resId > 0)
                view.setLayoutBottomGive5StarButtonImageViewResID(resId);
        }

        // The six rating icons are only stored at this point. The normal ones are pushed to the
        // view just below, and the alternates wait until a rating is selected.
        if (builder.goodIconName != null && !builder.goodIconName.equals("")) {
            int resId = contextRef.get().getResources().getIdentifier(builder.goodIconName, "drawable", contextRef.get().getPackageName());
            if (resId > 0)
                this.goodIconResId = resId;
        }
        if (builder.goodIcon2Name != null && !builder.goodIcon2Name.equals("")) {
            int resId = contextRef.get().getResources().getIdentifier(builder.goodIcon2Name, "drawable", contextRef.get().getPackageName());
            if (resId > 0)
                this.goodIcon2ResId = resId;
        }
        if (builder.badIconName != null && !builder.badIconName.equals("")) {
            int resId = contextRef.get().getResources().getIdentifier(builder.badIconName, "drawable", contextRef.get().getPackageName());
            if (resId > 0)
                this.badIconResId = resId;
        }
        if (builder.badIcon2Name != null && !builder.badIcon2Name.equals("")) {
            int resId = contextRef.get().getResources().getIdentifier(builder.badIcon2Name, "drawable", contextRef.get().getPackageName());
            if (resId > 0)
                this.badIcon2ResId = resId;
        }
        if (builder.excellentIconName != null && !builder.excellentIconName.equals("")) {
            int resId = contextRef.get().getResources().getIdentifier(builder.excellentIconName, "drawable", contextRef.get().getPackageName());
            if (resId > 0)
                this.excellentIconResId = resId;
        }
        if (builder.excellentIcon2Name != null && !builder.excellentIcon2Name.equals("")) {
            int resId = contextRef.get().getResources().getIdentifier(builder.excellentIcon2Name, "drawable", contextRef.get().getPackageName());
            if (resId > 0)
                this.excellentIcon2ResId = resId;
        }
        // Only icons that resolved are applied, so the layout's own images remain for names that
        // did not.
        if (badIconResId > 0) view.setBadIconImageResId(badIconResId);
        if (goodIconResId > 0) view.setGoodIconImageResId(goodIconResId);
        if (excellentIconResId > 0) view.setExcellentIconImageResId(excellentIconResId);
        // Applied last and to both the root and the inner container, so a background drawable
        // replaces the color set by setHelpAndFeedBackLayoutBackgroundColor above.
        if (builder.backgroundDrawableName != null && !builder.backgroundDrawableName.equals("")) {
            int resId = contextRef.get().getResources().getIdentifier(builder.backgroundDrawableName, "drawable", contextRef.get().getPackageName());
            if (resId > 0) {
                view.setHelpAndFeedBackLayoutBackgroundDrawable(resId);
            }
        }
    }

    /**
     * Switches from instructions to feedback, shows the alternate bad icon next to the normal good
     * and excellent icons, reveals the bad panel and highlights its label. The call order keeps
     * the panel and the label in step.
     */
    @Override
    public void onBadSelected(int viewId, int tabLayoutIdID, int textViewId) {
        if (view != null) {
            view.setLayoutInstructionVisibility(View.GONE);
            view.setLayoutFeedbackVisibility(View.VISIBLE);
            view.setIconResources(badIcon2ResId, goodIconResId, excellentIconResId);
            view.setLayoutSelectedVisibility(tabLayoutIdID);
            view.setSelectedColors(textViewId, highlightColor, textColor);
        }
    }

    /**
     * The Bad and Good tabs both arrive here and become onNegativeTab.
     */
    @Override
    public void onLowTabClicked() {
        if (listenerRef.get() != null)
            listenerRef.get().onNegativeTab();
    }

    /**
     * Only the Excellent tab leads to onPositiveTab.
     */
    @Override
    public void onExcellentTabClicked() {
        if (listenerRef.get() != null)
            listenerRef.get().onPositiveTab();
    }

    /**
     * Same steps as onBadSelected, except that the excellent icon takes its alternate instead.
     */
    @Override
    public void onExcellentSelected(int viewId, int tabLayoutIdID, int textViewId) {
        if (view != null) {
            view.setLayoutInstructionVisibility(View.GONE);
            view.setLayoutFeedbackVisibility(View.VISIBLE);
            view.setIconResources(badIconResId, goodIconResId, excellentIcon2ResId);
            view.setLayoutSelectedVisibility(tabLayoutIdID);
            view.setSelectedColors(textViewId, highlightColor, textColor);
        }

    }

    /**
     * Same steps again, with the good icon swapped for its alternate.
     */
    @Override
    public void onGoodSelected(int viewId, int tabLayoutIdID, int textViewId) {
        if (view != null) {
            view.setLayoutInstructionVisibility(View.GONE);
            view.setLayoutFeedbackVisibility(View.VISIBLE);
            view.setIconResources(badIconResId, goodIcon2ResId, excellentIconResId);
            view.setLayoutSelectedVisibility(tabLayoutIdID);
            view.setSelectedColors(textViewId, highlightColor, textColor);
        }
    }

    /**
     * Returns the inflated layout; the caller attaches it to a window or parent.
     */
    @Override
    public View getView() {
        return (View) view;
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel: 15 dp at density 1.5
     * gives 22.5 + 0.5 = 23. Without a context it returns -1.
     */
    public final int dpToPx(Context context, int dp) {
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * density + 0.5f);
        } else return -1;

    }

    /**
     * A mutable settings holder. The constructor fills in defaults, callers overwrite the public
     * fields, and the result is passed to FeedbackPresenterImpl.
     */
    public static final class Builder {
        /**
         * The names below are drawable resource names, resolved in the app's package; a null or
         * empty name leaves that part of the layout unchanged.
         */
        public String backgroundDrawableName;
        public String bottomButtonBackgroundName;
        /**
         * Null unless set, in which case the tabs keep whatever background they already have.
         */
        public Integer bottomButtonBackgroundColor;
        public String askForHelpIconName;
        public String sendIconName;
        public String give5StarIconName;
        public String goodIconName;
        public String badIconName;
        public String badIcon2Name;
        public String goodIcon2Name;
        public String excellentIconName;
        public String excellentIcon2Name;
        /**
         * In dp, or -1 or -2 for the match and wrap constants.
         */
        public int bottomButtonHeight;
        public int bottomButtonWidth;
        public int headerTextSize;
        public int textSize;
        public int goodColor;
        public int helpBackgroundColor;
        public int textColor;
        public int headerTextColor;
        /**
         * Paths inside the app's assets folder; null means the default typeface.
         */
        public String headerFontPath = null;
        public String textFontPath = null;
        public final FeedbackPresenter.Listener listener;
        public final Context context;

        /**
         * Defaults: transparent background, green highlight, black text, 12 dp body and 18 dp
         * header text, 40 dp tall tabs of wrapped width, and preset icon names. Context and
         * listener are stored unchecked; the presenter's constructor rejects nulls.
         */
        public Builder(final Context context, final FeedbackPresenter.Listener listener) {
            this.helpBackgroundColor = Color.TRANSPARENT;
            this.goodColor = Color.GREEN;
            this.textColor = Color.BLACK;
            this.headerTextColor = Color.BLACK;
            this.textSize = 12;
            this.headerTextSize = 18;
            this.bottomButtonHeight = 40;
            this.bottomButtonWidth = -2;
            this.badIconName = "helpandfeedback_bad_icon";
            this.goodIconName = "helpandfeedback_good_icon";
            this.excellentIconName = "helpandfeedback_excellent_icon";
            this.badIcon2Name = "helpandfeedback_bad_2_icon";
            this.goodIcon2Name = "helpandfeedback_good_2_icon";
            this.excellentIcon2Name = "helpandfeedback_excellent_2_icon";
            this.context = context;
            this.listener = listener;
        }

    }


}
