/*
 * Custom RelativeLayout that inflates the general dialog layout into itself and implements
 * DialogViewApi. Each setter finds its child by id and changes it. The done and cancel buttons
 * report to the presenter through listeners that read presenterRef.
 */
package app.generaldialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.billing.DialogResLayouts;
import app.billing.IdResources;

import java.lang.ref.WeakReference;

public class GeneralDialogView extends RelativeLayout implements DialogViewApi {


    /**
     * Weak so the view, which the Dialog holds, does not keep the presenter alive on its own.
     */
    public WeakReference<DialogPresenter> presenterRef;

    /**
     * Must store presenterRef before wiring the listeners, since they read it on click.
     */
    public GeneralDialogView(Context context, DialogPresenter presenter) {
        super(context);


        this.presenterRef = new WeakReference<DialogPresenter>(presenter);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below and in the setters find them.
        inflater.inflate(DialogResLayouts.general_dialog_view, this, true);

        // Each call makes a new listener bound to this view, so resetting a click listener
        // elsewhere would cut the button off from the presenter.
        findViewById(IdResources.general_dialog_cancel_textView).setOnClickListener(new CancelClickListener(this));
        findViewById(IdResources.general_dialog_done_textView).setOnClickListener(new DoneClickListener(this));
    }

    //=======view setters

    public void setDoneButtonText(String text) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_done_textView)).setText(text);
    }

    @Override
    public void setCancelButtonText(String text) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_cancel_textView)).setText(text);
    }

    @Override
    public void setDialogDescriptionText(String text) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_title_description_textView)).setText(text);
    }

    /**
     * Despite the parameter name, the value is applied in sp, so 16 gives 16sp, which scales with
     * the user's font setting.
     */
    @Override
    public void setHeaderTextSize(int px) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_title_textView)).setTextSize(TypedValue.COMPLEX_UNIT_SP, px);
    }

    @Override
    public void setTextSize(int px) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_title_description_textView)).setTextSize(TypedValue.COMPLEX_UNIT_SP, px);
    }

    /**
     * The same size goes to both buttons. They cannot be sized separately through this interface.
     */
    @Override
    public void setButtonTextSize(int px) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_done_textView)).setTextSize(TypedValue.COMPLEX_UNIT_SP, px);
        ((AppCompatTextView) findViewById(IdResources.general_dialog_cancel_textView)).setTextSize(TypedValue.COMPLEX_UNIT_SP, px);
    }

    @Override
    public void setHeaderBackgroundColor(int color) {
        findViewById(IdResources.general_dialog_header_constraint).setBackgroundColor(color);
    }

    @Override
    public void setViewBackgroundColor(int color) {
        findViewById(IdResources.general_dialog_parent_constraint).setBackgroundColor(color);
    }

    @Override
    public void setDoneBtnVisibility(int visibility) {
        findViewById(IdResources.general_dialog_done_textView).setVisibility(visibility);
    }

    /**
     * Not part of DialogViewApi, like setDoneButtonText, so the presenter, which holds only that
     * type, cannot call it.
     */
    public void setCloseBtnTextVisibility(int visibility) {
        findViewById(IdResources.general_dialog_cancel_textView).setVisibility(visibility);
    }

    @Override
    public void setTitleText(String title) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_title_textView)).setText(title);
    }

    @Override
    public void setTitleTextFontFace(Typeface typeface) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_title_textView)).setTypeface(typeface);
    }

    @Override
    public void setTitleTextColor(int color) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_title_textView)).setTextColor(color);
    }

    @Override
    public void setTextColor(int color) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_title_description_textView)).setTextColor(color);
    }

    @Override
    public void setTextFontFace(Typeface typeface) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_title_description_textView)).setTypeface(typeface);
    }

    /**
     * One color for both button texts, while their backgrounds are set separately below.
     */
    @Override
    public void setButtonTextColor(int color) {
        ((AppCompatTextView) findViewById(IdResources.general_dialog_cancel_textView)).setTextColor(color);
        ((AppCompatTextView) findViewById(IdResources.general_dialog_done_textView)).setTextColor(color);
    }

    /**
     * Only the done button; the cancel background comes from setCancelBtnBackgroundColor.
     */
    @Override
    public void setButtonBackgroundColor(int color) {
        findViewById(IdResources.general_dialog_done_textView).setBackgroundColor(color);
    }

    @Override
    public void setCancelBtnBackgroundColor(int color) {
        findViewById(IdResources.general_dialog_cancel_textView).setBackgroundColor(color);
    }

}
