/*
 * Builds and owns a non-cancelable Dialog whose content is a GeneralDialogView, styled from
 * Builder values. Clicks travel from a button listener to this presenter through the view's weak
 * reference, then to the caller's PresenterListener through another weak reference. The presenter
 * only forwards done and cancel clicks; the caller must call dismiss(). Because both links are
 * weak, the caller must keep the presenter and the listener strongly referenced, or clicks
 * silently do nothing.
 */
package app.generaldialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

public class GeneralDialogPresenter implements DialogPresenter {

    /**
     * Weak so the presenter does not keep an activity alive. The constructor reads it while the
     * caller still holds the context.
     */
    public WeakReference<Context> contextRef;
    /**
     * Weak, so an anonymous listener with no other strong reference can be collected, and onDone
     * and onCancel then become no-ops.
     */
    public WeakReference<PresenterListener> listenerRef;
    public DialogViewApi dialogView;

    /**
     * Holds the view through setContentView, and the view holds this presenter only weakly.
     */
    public Dialog dialog;

    /**
     * Fails fast with RuntimeException on a null context or listener before it makes any view.
     * Then it applies every Builder value to a new view and wraps that view in a Dialog.
     */
    public GeneralDialogPresenter(Builder build) {

        if (build.context == null) {
            throw new RuntimeException("context cannot be null");
        }

        if (build.listener == null) {
            throw new RuntimeException("GeneralDialogPresenterListener cannot be null");
        }

        // Both refs are read right after this in the constructor, while the Builder still holds
        // the objects strongly, so get() cannot return null during construction.
        this.contextRef = new WeakReference<Context>(build.context);
        this.listenerRef = new WeakReference<PresenterListener>(build.listener);

        // Passing this lets the view's button listeners reach onDone and onCancel.
        this.dialogView = new GeneralDialogView(this.contextRef.get(), this);
        this.dialogView.setTextColor(build.textColor);
        this.dialogView.setTitleTextColor(build.titleTextColor);

        // A null or empty path keeps the layout's font. Any other path is opened from the app
        // assets, and createFromAsset throws if no such asset exists.
        String titleTextFontPath = build.titleFontPath;
        if (titleTextFontPath != null && !titleTextFontPath.equals("")) {
            Typeface titleFont = Typeface.createFromAsset(this.contextRef.get().getResources().getAssets(), build.titleFontPath);
            this.dialogView.setTitleTextFontFace(titleFont);
        }

        String textFontPath = build.textFontPath;
        if (textFontPath != null && !textFontPath.equals("")) {
            Typeface textFont = Typeface.createFromAsset(this.contextRef.get().getResources().getAssets(), build.textFontPath );
            this.dialogView.setTextFontFace(textFont);
        }

        // Sizes are applied in sp by the view. With the Builder defaults, the header is 16sp and
        // the description and both buttons are 12sp.
        this.dialogView.setHeaderTextSize(build.headerTextSize);
        this.dialogView.setTextSize(build.textSize);
        this.dialogView.setButtonTextSize(build.buttonTextSize);

        // Builder colors default to 0, which is a fully transparent ARGB value, so unset
        // backgrounds show whatever lies beneath.
        this.dialogView.setHeaderBackgroundColor(build.headerBackgroundColor);
        this.dialogView.setViewBackgroundColor(build.viewBackgroundColor);
        this.dialogView.setButtonBackgroundColor(build.buttonBackgroundColor);
        this.dialogView.setButtonTextColor(build.buttonTextColor);
        this.dialogView.setCancelBtnBackgroundColor(build.cancelBtnBackgroundColor);

        this.dialogView.setDoneBtnVisibility(build.doneBtnVisibility);


        // FEATURE_NO_TITLE has to be requested before setContentView, or Dialog throws.
        dialog = new Dialog(this.contextRef.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with setCancelable(false), neither outside touches nor the back key close the
        // dialog. It goes away only through dismiss().
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView((View) this.dialogView);
        dialog.setCancelable(false);
    }

    //setters
    @Override
    public void setTexts(DialogText dialogText) {

        // Each text is applied only when non-null and non-empty, so a partial DialogText changes
        // only the fields it carries. A null dialogText throws NullPointerException.
        if (dialogText.title != null && !dialogText.title.equals("")) {
            this.dialogView.setTitleText(dialogText.title);
        }

        if (dialogText.description != null && !dialogText.description.equals("")) {
            this.dialogView.setDialogDescriptionText(dialogText.description);
        }

        if (dialogText.cancelText != null && !dialogText.cancelText.equals("")) {
            this.dialogView.setCancelButtonText(dialogText.cancelText);
        }
    }


    /**
     * Reached from DoneClickListener. It does not dismiss the dialog; the listener decides.
     */
    @Override
    public void onDone() {
        if (listenerRef.get() != null) {
            this.listenerRef.get().onDone();
        }
    }

    @Override
    public void show() {
        // Shows the one Dialog made in the constructor. show and dismiss can be called more than
        // once on it.
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }


    /**
     * Reached from CancelClickListener. Like onDone, it forwards only and leaves the dialog
     * showing.
     */
    @Override
    public void onCancel() {
        if (listenerRef.get() != null) {
            listenerRef.get().onCancel();
        }
    }

    /**
     * Collects styling before the presenter is made. Context and listener are required up front,
     * and the setters return this for chaining.
     */
    public static class Builder {

        public Context context;
        public PresenterListener listener;

        public int headerTextSize = 16;
        public int textSize = 12;
        public int buttonTextSize = 12;

        public String titleFontPath;
        public String textFontPath;

        public int headerBackgroundColor = 0;
        public int viewBackgroundColor = 0;
        public int buttonBackgroundColor = 0;
        public int cancelBtnBackgroundColor = 0;

        /**
         * No initializer, so both text colors stay 0, which is transparent, unless they are set.
         */
        public int titleTextColor;
        public int textColor;

        public int buttonTextColor = Color.BLACK;

        /**
         * Passed straight to setVisibility of the done button, so it must be one of the View
         * visibility constants.
         */
        public int doneBtnVisibility = View.VISIBLE;

        public Builder(Context context, PresenterListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTextFont(String value) {
            this.textFontPath = value;
            return this;
        }

        public Builder setTitleFont(String value) {
            this.titleFontPath = value;
            return this;
        }

        public Builder setButtonBackgroundColor(int value) {
            this.buttonBackgroundColor = value;
            return this;
        }

        public Builder setButtonTextColor(int value) {
            this.buttonTextColor = value;
            return this;
        }

        public Builder setButtonTextSize(int value) {
            this.buttonTextSize = value;
            return this;
        }

        public Builder setCancelBtnBackgroundColor(int value) {
            this.cancelBtnBackgroundColor = value;
            return this;
        }

        public Builder setTitleTextColor(int value) {
            this.titleTextColor = value;
            return this;
        }

        public Builder setHeaderBackgroundColor(int value) {
            this.headerBackgroundColor = value;
            return this;
        }

        public Builder setHeaderTextSize(int value) {
            this.headerTextSize = value;
            return this;
        }

        public Builder setTextSize(int value) {
            this.textSize = value;
            return this;
        }

        public Builder setTextColor(int value) {
            this.textColor = value;
            return this;
        }

        public Builder setRightDoneBtnVisibility(int value) {
            this.doneBtnVisibility = value;
            return this;
        }

        public Builder setViewBackgroundColor(int value) {
            this.viewBackgroundColor = value;
            return this;
        }

        /**
         * Each call makes a new presenter, view and Dialog.
         */
        public GeneralDialogPresenter build() {
            return new GeneralDialogPresenter(this);
        }
    }


}
