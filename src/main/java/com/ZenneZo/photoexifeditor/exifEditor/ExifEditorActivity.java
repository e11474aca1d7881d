package com.ZenneZo.photoexifeditor.exifEditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.exif.ui.DismissClickListener;
import app.exif.ui.ExifEditorPresenter;
import app.exif.ui.ExifEditorPresenterInterface;
import app.exif.ui.ExifEditorView;
import app.exif.ui.ExitClickListener;

import com.ZenneZo.photoexifeditor.R;

/** This class implements the routines needed by the application
 * to display images and support **exif data** manipulation.
 *
 *
 * @see Activity
 * @see View
 * @see Intent
 * @see Bundle
 * @see ExifEditorView
 */

public class ExifEditorActivity extends Activity implements ExifEditorView {

    /** the presenter for the MVP design pattern for this view */
    public ExifEditorPresenterInterface presenter = null;

    /** main dialog for expanding views in the UI */
    public Dialog dialog;


    //implementation of          public interface ExifEditorView

    @Override
    public void showExifAttributeCatalogueView(View view) {
        // Adds to whatever the layout already holds, so a second call adds a second view instead
        // of replacing the first.
        LinearLayout activityLayout = findViewById(R.id.display_attribute_linearLayout);
        activityLayout.addView(view);
    }

    @Override
    public void showRecyclerGridLayoutView(View view) {
        RelativeLayout activityLayout = findViewById(R.id.recyclerGridLayout);
        activityLayout.addView(view);
    }

    @Override
    public void showMessage(String message, boolean closeApplication){

        // Copied into a final local so the anonymous listener can read it.
        final boolean terminate = closeApplication;
        final Dialog messageDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setCancelable(true);
        messageDialog.setContentView(R.layout.message_display_dialog);

        TextView textMessage = messageDialog.findViewById(R.id.txt_message);
        Button btnOkay = messageDialog.findViewById(R.id.btn_ok);


        textMessage.setText(message);
        btnOkay.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The activity is finished first and the dialog is dismissed afterwards.
                if(terminate == true) {
                    finish();
                }
                messageDialog.dismiss();
            }
        });

        messageDialog.show();

    }

    @Override
    public void displayEditExifAttributeView(View view) {

        // Stored in the field so clearResults() can dismiss it. Each call replaces the reference,
        // so only the latest edit dialog can be dismissed through it.
        dialog = new Dialog(this, R.style.DialogTheme);
        Window dialogWindow;
        WindowManager.LayoutParams lp;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.display_dialog);

        lp = new WindowManager.LayoutParams();
        // Starts from the dialog window's own attributes so that only width, height and dimming
        // change. The same params serve as the added view's layout params and as the window
        // attributes.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // With a null view the dialog is built but never shown.
        if (view != null) {
            LinearLayout imgLayout = dialog.findViewById(R.id.layout_addView);
            imgLayout.removeAllViews();
            imgLayout.addView(view, lp);


            // Together with FLAG_DIM_BEHIND, this darkens the content behind the dialog by 70
            // percent.
            lp.dimAmount = 0.7f;
            dialog.show();
            dialogWindow = dialog.getWindow();
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }


    /**
     * The presenter shares the saved photos.
     */
    @Override
    public void onSaveSucceeded() {
        presenter.share();
    }

    /** Dismisses the attribute edit dialog if one was shown. */
    @Override
    public void clearResults() {
        if(dialog != null)
        {
            dialog.dismiss();
        }
    }


    /** Parent class override call for Activity Results.
     * The request code, result code and data are passed on to the presenter,
     * if one has been created.
     *
     * @param requestCode - the request code the activity was started with.
     * @param resultCode - the result code returned by the activity.
     * @param data contains the intent returned by the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only once onCreate() has created the presenter.
        if ( presenter != null ) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {

        // This local dialog shadows the field, so clearResults() does not dismiss the leave
        // confirmation.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.backpressed_dialog);
        TextView txtHeading = dialog.findViewById(R.id.txtappTitle);
        TextView txtBody = dialog.findViewById(R.id.txt_msg);
        Button btnYes = dialog.findViewById(R.id.btn_yes);

        txtHeading.setText(getResources().getString(R.string.pageLeaveTitle));
        txtBody.setText(getResources().getString(R.string.txt_leave));
        // Both listeners are given the dialog so they can close it.
        btnYes.setOnClickListener(new ExitClickListener(this, dialog));
        Button btnNo = dialog.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();

    }

    /** This method is invoked when user requests navigate back.
     *
     * @param view is the back navigation button in UI.
     */
    public void onButtonBackPressed(View view) {
        this.onBackPressed();
    }



    /** implementation of the android Activity supper class
     * Initializes all needed elements for low level data manipulation / editor view processing.
     *
     * @param savedInstanceState save instance of super class to be passed as argument for view's onCreate routine.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.activity_exif_editor);

        //get intent object sent to this activity and it's contents as needed for processing business logic
        Intent intent = this.getIntent();
        // The presenter gets this activity as its view together with the intent that started it.
        presenter = new ExifEditorPresenter( new ExifEditorPresenter.IntentArgs(this, intent) );

        //show the images and load their exif data
        if(presenter != null) {
            presenter.start();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These only request finalization and garbage collection, and the runtime may ignore them.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void onSaveButtonClick(View v){
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // Reuses the leave-confirmation layout, with its title, text and button labels replaced.
        dialog.setContentView(R.layout.backpressed_dialog);
        TextView txtHeading = dialog.findViewById(R.id.txtappTitle);
        TextView txtBody = dialog.findViewById(R.id.txt_msg);
        Button btnLeft = dialog.findViewById(R.id.btn_yes);
        Button btnRight = dialog.findViewById(R.id.btn_no);

        txtHeading.setText(getResources().getString(R.string.save_option_header));
        txtBody.setText(getResources().getString(R.string.saving_option_text));

        // set positive button Save as Copy and its click listener
        btnLeft.setText(R.string.saving_option_create_copy);
        // "Create copy" calls save(false) and "Modify original" calls save(true).
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.save(false);
                dialog.dismiss();
            }
        });

        // set negative button Modify Original and its click listener
        btnRight.setText(R.string.saving_option_modify_original);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.save(true);
                dialog.dismiss();
            }
        });

        // display alert dialog
        dialog.show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            // Only the request code and grant results are passed on, and the permission names are
            // dropped.
            if ( presenter != null ) {
                presenter.onRequestPermissionsResult(requestCode, grantResults);
            }

    }

    @Override
    public void displayResultView(View v, boolean shareOnDone) {
        // When this is true, Done triggers share() before the dialog closes.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.image_status_display_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // With a null view, no result dialog is shown.
        if (v != null) {
            LinearLayout imgLayout = dialog.findViewById(R.id.failed_image_linearLayout);
            imgLayout.removeAllViews();
            imgLayout.addView(v, lp);


            Button dialogDone= dialog.findViewById(R.id.btn_done);

            dialogDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(shareOnDone) {
                        presenter.share();
                    }
                    dialog.dismiss();
                }
            });

            lp.dimAmount = 0.7f;
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

}
