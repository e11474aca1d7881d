/*
 * Runs the start screen. onCreate sets up mobile ads, sets up billing with the monthly and yearly
 * subscription SKUs, and creates a PhotoPickerPresenter. The click handlers and the Android result
 * callbacks all work through that presenter. Permission and subscription results call launchPicker
 * once they allow it. The picker's result, under PICK_IMAGES, passes the chosen image URIs on to
 * ExifEditorActivity. The presenter holds the context and view as references read through get(),
 * and it also holds state this activity reads and changes: adContainer, permissionDialog,
 * permissionVisible and mode.
 */
package com.ZenneZo.photoexifeditor.main;

import app.util.AdPolicy;
import app.photo.picker.MainView;
import app.photo.picker.PhotoPickerPresenter;
import app.photo.picker.PickMode;
import app.photo.picker.Presenter;
import app.photo.ads.BannerAdLoader;
import app.billing.BillingImpl;
import app.billing.PurchaseCallbacks;
import app.billing.premium.PurchaseRecord;
import app.permission.dialog.PermissionDialogView;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.exifEditor.ExifEditorActivity;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class MainActivity extends Activity implements MainView {
    /**
     * Set once in onCreate. Every handler except onPrivacyPolicyClick checks it for null, then
     * casts it to PhotoPickerPresenter to reach that class's fields.
     */
    public Presenter presenter;
    /**
     * Request code that onActivityResult matches to take the picker's result (single or batch).
     */
    private static final int PICK_IMAGES = 1902;
    /**
     * Permission request code of the storage dialog; onRequestPermissionsResult also takes 1901 (launchPicker).
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_WRITE_STORAGE = 1922;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String admobAppId = getResources().getString(R.string.app_ad_id);
        // Ads are set up here, at the start of onCreate, ahead of any banner load in
        // showExitDialog.
        MobileAds.initialize(this, admobAppId);
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add(getResources().getString(R.string.monthly_subs_sku));
        skuList.add(getResources().getString(R.string.yearly_subs_sku));
        // Both subscription SKUs are passed to billing, but the purchase callbacks below are
        // empty. Purchase state is read from AdPolicy.getIsAppPurchaseDone in onActivityResult,
        // onResume and onBackPressed instead.
        BillingImpl.Builder builder = BillingImpl.newBuilder(this);
        builder.subscriptionList = skuList;
        builder.listener = new PurchaseCallbacks.PurchaseCallback(){
            @Override
            public void onPurchase(PurchaseRecord purchaseRecord) {
            }

            @Override
            public void onPurchaseError(String message) {
            }
        };
        builder.build();
        PhotoPickerPresenter.PresenterArgs presenterArgs = new PhotoPickerPresenter.PresenterArgs(this);
        presenter = new PhotoPickerPresenter(presenterArgs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference, so the presenter stops calling back into this
        // activity once it is destroyed.
        if(presenter != null){
            ((PhotoPickerPresenter)presenter).mainView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(presenter != null){
            PhotoPickerPresenter pickerPresenter = (PhotoPickerPresenter)presenter;
            // returned from the subscription screen: go on once the purchase is registered
            if(requestCode == 1904 && resultCode == RESULT_OK && pickerPresenter.contextRef.get() != null
                    && AdPolicy.getIsAppPurchaseDone(pickerPresenter.contextRef.get())){
                pickerPresenter.launchPicker();
            }
            if(requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null){
                // The picker returns its selection as a parcelable URI list under the key
                // "imageUriList", and the same key passes it on to the editor.
                ArrayList<Uri> imageUriList = data.getExtras().getParcelableArrayList("imageUriList");
                // A selection of at least one image opens the editor. An empty list shows the
                // no-images message instead.
                if(imageUriList.size() > 0){
                    Intent exifEditorIntent = new Intent(pickerPresenter.contextRef.get(), ExifEditorActivity.class);
                    exifEditorIntent.putParcelableArrayListExtra("imageUriList", imageUriList);
                    pickerPresenter.contextRef.get().startActivity(exifEditorIntent);
                }
                else if(pickerPresenter.mainView.get() != null && pickerPresenter.contextRef.get() != null){
                    pickerPresenter.mainView.get().showMessage(pickerPresenter.contextRef.get().getString(R.string.no_images_selected));
                }
            }
        }
    }

    public void onSingleButtonClick(View view)
    {
        if(presenter != null)
        {
            ((PhotoPickerPresenter)presenter).openPicker(PickMode.SINGLE);
        }
    }

    public void onPremiumButtonClick(View view){
        if(presenter != null)
        {
            PhotoPickerPresenter pickerPresenter = (PhotoPickerPresenter)presenter;
            // No pick mode is set on this path, unlike openPicker: mode is cleared before the
            // premium page opens with request code 1903.
            pickerPresenter.mode = null;
            // The premium page opens only while the context is still available and the presenter's
            // isClickAllowed check passes.
            if(pickerPresenter.contextRef.get() != null && pickerPresenter.isClickAllowed())
            {
                pickerPresenter.premiumPage.launch(pickerPresenter.contextRef.get(), 1903);
            }
        }
    }

    public void onBatchButtonClick(View view)
    {
        if(presenter != null)
        {
            ((PhotoPickerPresenter)presenter).openPicker(PickMode.BATCH);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if(presenter != null)
        {
            PhotoPickerPresenter pickerPresenter = (PhotoPickerPresenter)presenter;
            // The picker asked for storage under 1901 (launchPicker): once both are granted, it opens.
            if(requestCode == 1901 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
                pickerPresenter.launchPicker();
            }
            // Request 1922 belongs to the storage dialog. The dialog is shown again only on API 23
            // and up, and only while read or write storage is still denied.
            if(requestCode == MY_PERMISSIONS_REQUEST_READ_WRITE_STORAGE && Build.VERSION.SDK_INT >= 23
                    && (pickerPresenter.contextRef.get().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                    || pickerPresenter.contextRef.get().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED))
            {
                PermissionDialogView permissionDialog = pickerPresenter.permissionDialog;
                if(permissionDialog != null)
                {
                    // The first denial sets permissionVisible, so later results take this branch.
                    // The dialog state is 0 on both paths.
                    if(pickerPresenter.permissionVisible)
                    {
                        permissionDialog.setLeftButtonVisibility(View.VISIBLE);
                    }
                    else
                    {
                        permissionDialog.setLeftButtonVisibility(View.VISIBLE);
                        pickerPresenter.permissionVisible = true;
                    }
                    pickerPresenter.permissionDialog.show();
                }
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if(presenter != null)
        {
            PhotoPickerPresenter pickerPresenter = (PhotoPickerPresenter)presenter;
            // Each time the activity returns to the foreground on API 23 and up, the storage
            // dialog is shown again while either storage permission is missing.
            if(Build.VERSION.SDK_INT >= 23
                    && (pickerPresenter.contextRef.get().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                    || pickerPresenter.contextRef.get().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED))
            {
                PermissionDialogView permissionDialog = pickerPresenter.permissionDialog;
                if(permissionDialog != null)
                {
                    permissionDialog.show();
                }
            }
        }

        // After a purchase the "more apps" section is hidden. The check runs on every resume, so
        // it also takes effect right after returning from the subscription screen.
        if(AdPolicy.getIsAppPurchaseDone(this))
        {
            ((LinearLayout)findViewById(R.id.layout_displayMoreApp)).setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String toastMessage)
    {
        // Builds a dialog with no title that can be cancelled, with the message and one OK button
        // that dismisses it. It shows presenter messages such as the empty-selection notice.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.message_display_dialog);
        TextView mToastTxt = (TextView) dialog.findViewById(R.id.txt_message);
        Button btn_ok_msg = (Button) dialog.findViewById(R.id.btn_ok);
        mToastTxt.setText(toastMessage);
        btn_ok_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void showExitDialog(boolean isPurchase, FrameLayout mAdView){

        // Exit confirmation: Yes finishes the activity and No only dismisses the dialog. When the
        // purchase flag is false, the ad container shared through the presenter is placed in the
        // dialog's frame.
        final Dialog dialog2 = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.backpressed_dialog);
        dialog2.setCancelable(true);
        if(!isPurchase && mAdView != null){
            try {
                FrameLayout frameLayout = (FrameLayout) dialog2.findViewById(R.id.frameLayout);
                // The same exitAdLayout is reused across back presses, and addView throws if the
                // view already has a parent, so it is taken from the last dialog first. The catch keeps
                // the dialog working without the ad if adding fails.
                if(mAdView.getParent() != null) ((ViewGroup)mAdView.getParent()).removeView(mAdView);
                frameLayout.addView(mAdView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextView txt_title = (TextView) dialog2.findViewById(R.id.txtappTitle);
        TextView txt_message = (TextView) dialog2.findViewById(R.id.txt_msg);
        txt_title.setText(getResources().getString(R.string.appExitTitle));
        txt_message.setText(getResources().getString(R.string.txt_app_exit));
        Button buttonYes = (Button) dialog2.findViewById(R.id.btn_yes);
        Button buttonNo = (Button) dialog2.findViewById(R.id.btn_no);

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog2.dismiss();
            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        dialog2.show();

        // When the purchase flag is false, dismissing the dialog loads a new banner into the same
        // container, so the next exit dialog has an ad ready.
        if(!isPurchase ) {
            dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    new BannerAdLoader().loadBanner(MainActivity.this, mAdView, true);
                }
            });
        }

    }
    @Override
    public void onBackPressed()
    {
        if(presenter != null)
        {
            PhotoPickerPresenter pickerPresenter = (PhotoPickerPresenter)presenter;
            if(pickerPresenter.mainView.get() != null && pickerPresenter.contextRef.get() != null)
            {
                // The ad container is created once and kept on the presenter, so every back press
                // reuses the same FrameLayout. When the purchase flag is true, showExitDialog
                // ignores whatever container it gets.
                if(!AdPolicy.getIsAppPurchaseDone(pickerPresenter.contextRef.get()) && pickerPresenter.adContainer == null)
                {
                    pickerPresenter.adContainer = new FrameLayout(pickerPresenter.contextRef.get());
                }
                // The back press does not finish the activity itself. It only opens the exit
                // dialog through the presenter's view reference.
                pickerPresenter.mainView.get().showExitDialog(AdPolicy.getIsAppPurchaseDone(pickerPresenter.contextRef.get()), pickerPresenter.adContainer);
            }
        }
    }

    @Override
    public void displayMoreAppView(View displayMoreAppItem){
        ((LinearLayout)findViewById(R.id.layout_displayMoreApp)).addView(displayMoreAppItem);
    }

   public void onPrivacyPolicyClick(View view)
   {
       PhotoPickerPresenter pickerPresenter = (PhotoPickerPresenter)presenter;
       if(pickerPresenter.contextRef.get() != null && pickerPresenter.isClickAllowed())
       {
           // Opens the privacy policy URL from resources with ACTION_VIEW, starting it from the
           // presenter's context cast to Activity.
           Activity activity = (Activity)pickerPresenter.contextRef.get();
           if(activity != null)
           {
               String privacyPolicyUrl = pickerPresenter.contextRef.get().getResources().getString(R.string.privacy_policy);
               Intent intent = new Intent(Intent.ACTION_VIEW);
               intent.setData(Uri.parse(privacyPolicyUrl));
               activity.startActivity(intent);
           }
       }
   }
}
