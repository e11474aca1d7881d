/*
 * Shows the edited images as a grid the user can select from, and shares the selection. onCreate
 * builds a ShareController from the intent and wraps each image URI in an ImageItem. It then sets
 * up a four-column ImageTextRecyclerPresenter with multiple selection and selects the first item.
 * The Share button shares a single selected file directly and runs ZipSaveTask otherwise. Home
 * opens a feedback dialog while the "feedBack" preference is false, and otherwise returns to the
 * main screen. The controller calls back into this activity through ShareView to place the grid,
 * the dialog and the attribute view.
 */
package com.ZenneZo.photoexifeditor.share;

import app.share.ShareController;
import app.share.ShareTarget;
import app.share.ShareView;
import app.share.SelectionListener;
import app.share.ToggleListener;
import app.feedback.FeedbackPresenterImpl;
import app.imagetext.recycler.ImageTextRecyclerPresenter;
import app.imagetext.recycler.ColorValue;
import c.h.a.model.ImageItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ZenneZo.photoexifeditor.R;
import com.google.android.gms.ads.AdView;

public class ShareImageActivity extends Activity implements ShareView {

    /**
     * Created in onCreate. Each handler checks it for null and casts it to ShareController.
     */
    public ShareTarget presenter;
    /**
     * Kept so that onFeedbackDone can dismiss the dialog that showViewInDialog opened.
     */
    public Dialog helpDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        AdView mAdView = (AdView) findViewById(R.id.adView);

        ShareController.ShareArgs shareArgs = new ShareController.ShareArgs(this, getIntent(), mAdView, null);
        presenter = new ShareController(shareArgs);
        ShareController controller = (ShareController)presenter;
        // build the image grid and select the first image
        if(controller.images.length > 0){
            controller.gridItems.clear();
            for(int position = 0; position < controller.images.length; position++){
                // Items are numbered 0 to n-1 in the order of the controller's images array, and
                // each starts unselected.
                ImageItem imageItem = new ImageItem(position);
                imageItem.position = position;
                imageItem.uri = controller.images[position].getImageURI();
                imageItem.selected = false;
                controller.gridItems.add(imageItem);
            }
            controller.selectionListener = new SelectionListener(controller);
            controller.toggleListener = new ToggleListener(controller);
            ImageTextRecyclerPresenter.Builder builder = ImageTextRecyclerPresenter.builder(controller.contextRef.get(), controller.selectionListener);
            builder.grid(4, new ColorValue(1.0F, 1.0F));
            builder.setTextSize(12);
            builder.setViewMargin(3);
            builder.scaleType = ImageView.ScaleType.CENTER_INSIDE;
            builder.setMaxLines(2);
            builder.setStrokeColors(Color.GRAY, controller.contextRef.get().getResources().getColor(R.color.colorAccent), 2);
            builder.setViewCornerRadius(2);
            builder.showCheckIcon = false;
            // Both controller listeners are passed in: selectionListener to builder() and
            // toggleListener as the builder's selectionListener field.
            builder.selectionListener = controller.toggleListener;
            builder.setTextColors(Color.WHITE, Color.BLACK);
            // The check icon is turned off twice: through showCheckIcon and again through
            // setCheckIcon.
            builder.setCheckIcon(false, "", "", 0, 0, 0, 0);
            builder.placeHolder = "loading";
            builder.selectionMode = ImageTextRecyclerPresenter.SelectionMode.MULTIPLE;
            controller.gridPresenter = builder.build();
            controller.gridPresenter.setItems(controller.gridItems);
            View recyclerView = controller.gridPresenter.getView();
            controller.viewRef.get().showRecyclerGridLayoutView(recyclerView);
            // The first item is marked in the grid and its position is passed to updateSelection.
            // With three images, item 0 starts selected.
            int firstPosition = controller.gridItems.get(0).position;
            controller.gridPresenter.setSelected(firstPosition, true);
            controller.updateSelection(firstPosition);
        }

        ((LinearLayout)findViewById(R.id.lay_Share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(presenter != null){
                    ShareController shareController = (ShareController)presenter;
                    if(shareController.contextRef.get() != null){
                        // ignore taps that come within 1.5 seconds of the last one
                        boolean isClickAllowed;
                        // Example: a tap at 10,000 ms passes and sets timestamp. A tap at 11,200
                        // ms is 1,200 ms later, so it is ignored and timestamp does not move. A
                        // tap at 11,600 ms passes.
                        if(SystemClock.elapsedRealtime() - shareController.timestamp < 1500L){
                            isClickAllowed = false;
                        }
                        else{
                            shareController.timestamp = SystemClock.elapsedRealtime();
                            isClickAllowed = true;
                        }
                        if(isClickAllowed){
                            // Exactly one selected image is shared by its file path. Zero or
                            // several selected images go through ZipSaveTask.
                            if(shareController.selectedList.size() == 1){
                                shareController.shareFile(shareController.selectedList.get(0).getImageURI().getPath(), true);
                            }
                            else{
                                shareController.new ZipSaveTask(null).execute();
                            }
                        }
                    }
                }
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever returns with code 1924 sends the user back to the main screen, whatever the
        // result code.
        if(requestCode == 1924){
            if(presenter != null){
                ((ShareController)presenter).returnToMain();
            }
        }
    }

    public void onHomeButtonClick(View view)
    {
        if(presenter != null){
            ShareController controller = (ShareController)presenter;
            if(controller.contextRef.get() != null){
                // The preference defaults to false when it is missing, so the feedback dialog
                // shows until something sets "feedBack" to true.
                if(!controller.prefs.getBoolean("feedBack", false)){
                    Context context = controller.contextRef.get();
                    FeedbackPresenterImpl.Builder feedbackBuilder = new FeedbackPresenterImpl.Builder(context, controller);
                    // The font paths, background colour and text colours are all passed to the
                    // feedback builder.
                    feedbackBuilder.headerFontPath = "ROBOTO-MEDIUM_0.TTF";
                    feedbackBuilder.textFontPath = "ROBOTO-REGULAR_0.TTF";
                    feedbackBuilder.helpBackgroundColor = controller.contextRef.get().getResources().getColor(R.color.backtheme);
                    feedbackBuilder.headerTextColor = controller.contextRef.get().getResources().getColor(R.color.white);
                    feedbackBuilder.textColor = controller.contextRef.get().getResources().getColor(R.color.white);
                    controller.feedbackPresenter = new FeedbackPresenterImpl(feedbackBuilder);
                    View feedbackView = controller.feedbackPresenter.getView();
                    if(controller.viewRef.get() != null){
                        controller.viewRef.get().showViewInDialog(feedbackView);
                    }
                }
                else{
                    controller.returnToMain();
                }
            }
        }
    }

    public void onButtonBackPressed(View view)
    {
        // Calls super.onBackPressed directly, the same as the hardware back key.
        super.onBackPressed();
    }

    @Override
    public void showRecyclerGridLayoutView(View recyclerGridLayoutView){
        ((RelativeLayout)findViewById(R.id.recyclerGridLayout)).addView(recyclerGridLayoutView);
    }

    @Override
    public void showViewInDialog(View view){

        // helpDialog is replaced on every call, even when view is null and no dialog is shown.
        helpDialog = new Dialog(ShareImageActivity.this, R.style.DialogTheme);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.display_helpandfeedback_dialog);
        // lp copies the dialog window's attributes, then serves first as layout params for the
        // added view and later as the window's own attributes.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(helpDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if(view !=null){
            LinearLayout liner_view = (LinearLayout)helpDialog.findViewById(R.id.layout_addHelpAndFeedback);
            liner_view.addView(view,lp);
            ImageButton button_cancel = (ImageButton)helpDialog.findViewById(R.id.btn_cancel);
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog and also returns to the main screen.
                    helpDialog.dismiss();
                    if(presenter != null){
                        ((ShareController)presenter).returnToMain();
                    }
                }
            });
            lp.dimAmount=0.7f;
            helpDialog.show();
            // After show(), the same lp applies full width, content height and a dim of 0.7, and
            // FLAG_DIM_BEHIND turns the dim on.
            helpDialog.getWindow().setAttributes(lp);
            helpDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

    }

    @Override
    public void onFeedbackDone(){
        // helpDialog is null until showViewInDialog has run at least once.
        if(helpDialog != null){
            helpDialog.dismiss();
        }
    }

    @Override
    //show attribute view
    public void showExifAttributeCatalogueView(View attributeView){
        ((LinearLayout)findViewById(R.id.linearLayout_attribute)).removeAllViews();
        // The addView is posted to the layout's message queue, so it runs after this call returns
        // rather than during it. The share button shows only when there is an attribute view.
        if(attributeView != null){
            (findViewById(R.id.linearLayout_attribute)).post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayout)findViewById(R.id.linearLayout_attribute)).addView(attributeView);
                }
            });
            ((LinearLayout)findViewById(R.id.lay_Share)).setVisibility(View.VISIBLE);
        }
        else{
            ((LinearLayout)findViewById(R.id.lay_Share)).setVisibility(View.GONE);
        }
    }
}
