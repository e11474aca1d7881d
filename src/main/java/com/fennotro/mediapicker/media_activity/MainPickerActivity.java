/*
 * Hosts a media picker screen that a presenter drives. onCreate reads a WidgetSettings parcel from
 * the intent and builds a MediaPickerPresenter with this activity as its view. The presenter then
 * calls back through the MediaPickerView methods to add the picker view, set backgrounds, show
 * messages or close the screen. Back presses and permission results go to the presenter. onDestroy
 * clears the presenter's references to the activity and its state.
 */
package com.fennotro.mediapicker.media_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.picker.media.PickerLayouts;
import app.config.ResourceIds;
import app.config.StringIds;
import app.config.WidgetSettings;
import app.mediapicker.MediaPickerContract;
import app.mediapicker.MediaPickerPresenter;
import app.mediapicker.MediaPickerView;
import app.mediapicker2.PickerPresenter;

public class MainPickerActivity extends Activity implements MediaPickerView
{
    /**
     * Typed as the contract, but every use here casts it to MediaPickerPresenter to reach its
     * fields.
     */
    public MediaPickerContract presenter;
    public WidgetSettings pickerInfo;
    /**
     * Keeps a second message dialog from opening while one is on screen. showMessage sets it, and
     * the dialog's dismiss listener clears it.
     */
    public boolean isDialogShowing = false;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(PickerLayouts.mediapicker_activity);

        // Held in a field so that showMessage can style its dialog from the same settings later
        // on.
        pickerInfo = getIntent().getParcelableExtra("MediaPickerInfo");
        presenter = new MediaPickerPresenter(new MediaPickerPresenter.MediaPickerInfo(
                MainPickerActivity.this,pickerInfo
        ));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Nulling each presenter field drops the references the presenter holds to this activity
        // and to picker state once the activity is gone.
        if(presenter!=null)
        {
            MediaPickerPresenter mediaPresenter = (MediaPickerPresenter) presenter;
            mediaPresenter.viewRef = null;
            mediaPresenter.contextRef = null;
            mediaPresenter.pickerModel = null;
            mediaPresenter.pickerConfig = null;
            mediaPresenter.mediaType = null;
            mediaPresenter.selectionListener = null;
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        }
    }

    @Override
    public void onBackPressed()
    {
        if(presenter!=null)
        {
            // The back key never reaches super.onBackPressed here. The picker model decides what
            // back means, and it can leave through closePicker. If there is no model, back does
            // nothing.
            PickerPresenter pickerScreen = ((MediaPickerPresenter) presenter).pickerModel;
            if (pickerScreen != null)
            {
                pickerScreen.onBackClicked();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(presenter!=null)
        {
            MediaPickerPresenter mediaPresenter = (MediaPickerPresenter) presenter;
            // 1901 must match the request code used wherever the permission request is made.
            if (requestCode == 1901)
            {
                // A value of 0 is PERMISSION_GRANTED, and both the first and second results must
                // be granted before the picker opens. Otherwise a permission message is shown, but
                // only while the presenter's weak view and context references are still alive.
                if (grantResults.length > 0 && grantResults[0] == 0 && grantResults[1] == 0)
                    mediaPresenter.openPicker();
                else if (mediaPresenter.viewRef.get() != null && mediaPresenter.contextRef.get() != null)
                    mediaPresenter.viewRef.get().showMessage(mediaPresenter.contextRef.get().getString(StringIds.permission_not_granted));
            }
        }

    }

    @Override
    public void closePicker()
    {
        // Calls the superclass directly, because this class's own onBackPressed only hands back
        // presses to the picker model and would not leave the screen.
        super.onBackPressed();
    }

    @Override
    public void setBackgroundColor(int color)
    {
        ((LinearLayout)findViewById(ResourceIds.view_linearLayout)).setBackgroundColor(color);
    }

    @Override
    public void setDisplayMediaPickerView(View pickerView)
    {
        ((LinearLayout)findViewById(ResourceIds.view_linearLayout)).addView(pickerView);
    }

    @Override
    public void showMessage(String msg)
    {
        // Later messages are dropped, not queued, while a dialog is showing.
        if (isDialogShowing)
            return;

        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(PickerLayouts.mediapicker_dialog);


        // The dialog background comes from minHeight if set, or else from strokeWidth. If neither
        // is set, the layout's own background stays.
        if(pickerInfo.minHeight!=null)
            ((LinearLayout)dialog.findViewById(ResourceIds.dialog_layout)).setBackgroundColor(pickerInfo.minHeight);
        else if(pickerInfo.strokeWidth!=null)
            ((LinearLayout)dialog.findViewById(ResourceIds.dialog_layout)).setBackgroundColor(pickerInfo.strokeWidth);

        // cornerRadius is used as the text colour for both the header and the message.
        if(pickerInfo.cornerRadius!=null)
        {
            ((TextView) dialog.findViewById(ResourceIds.textHeader)).setTextColor(pickerInfo.cornerRadius.intValue());
            ((TextView) dialog.findViewById(ResourceIds.txt_message)).setTextColor(pickerInfo.cornerRadius.intValue());
        }

        TextView txt_message = (TextView) dialog.findViewById(ResourceIds.txt_message);
        Button btn_ok = (Button) dialog.findViewById(ResourceIds.btn_ok);


        txt_message.setText(msg);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The dismiss listener is what clears the flag. Back, touching outside the dialog (it is
        // cancelable) and the OK button all end in dismissal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDialogShowing = false;
            }
        });
        isDialogShowing = true;
    }

    @Override
    public void setBackgroundResource(int resId) {
        ((LinearLayout) findViewById(ResourceIds.view_linearLayout)).setBackgroundResource(resId);
    }

}
