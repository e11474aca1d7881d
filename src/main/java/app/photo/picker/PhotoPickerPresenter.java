/*
 * Drives the photo-picker screen, with all setup done in the constructor in this order: a
 * storage-permission dialog when either storage permission is missing, the premium page data, a
 * banner ad, a rate-dialog fetch and the more-apps grid. The hosting activity must also implement
 * MainView, and both are held only through weak references, so openPicker and launchPicker return
 * early once the context is gone. Later, openPicker filters rapid taps through isClickAllowed and
 * sends batch picks by non-premium users to the premium page. Otherwise it calls launchPicker,
 * which either requests permissions or starts the media picker for a result. The mode field
 * carries the chosen pick mode from openPicker into launchPicker.
 */
package app.photo.picker;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import app.util.AdPolicy;

import app.photo.ads.BannerAdLoader;

import ads.RateDialog;
import ads.RateDialogErrorListener;
import ads.RateDialogResponseListener;

import ads.controller.MoreAppAdController;
import ads.controller.MoreAppAdPresenter;
import ads.controller.MoreAppErrorListener;
import ads.controller.MoreAppResponseListener;

import app.billing.premium.PremiumPageData;
import app.config.WidgetSettings;
import app.mediapicker2.MediaPickerPresenter.CounterMode;
import app.mediapicker2.MediaPickerPresenter.MediaType;
import app.imagetext.recycler.ColorValue;
import app.imagetext.recycler.ImageTextRecyclerPresenter.SelectionMode;
import app.imagetext.ImageTextPresenter;
import app.permission.dialog.PermissionDialog;
import app.permission.dialog.PermissionDialogView;
import app.permission.dialog.PermissionModel;
import app.permission.PermissionText;

import com.ZenneZo.photoexifeditor.R;
import com.fennotro.mediapicker.media_activity.MainPickerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerPresenter implements Presenter {

    /**
     * Both references point to the same activity object; being weak, they don't keep a finished
     * activity alive, and get() may return null.
     */
    public WeakReference<MainView> mainView;
    public WeakReference<Context> contextRef;
    public PremiumPageData premiumPage;

    /**
     * Decides whether the dialog's settings (left) button is shown; nothing in the constructor
     * sets it, so the dialog shown there has that button hidden.
     */
    public boolean permissionVisible = false;

    /**
     * Uptime in milliseconds of the last accepted tap; the starting value of 0 lets the first tap
     * through.
     */
    public long lastClickTime = 0L;

    /**
     * Stays null until openPicker runs; launchPicker treats null like SINGLE.
     */
    public PickMode mode = null;

    /**
     * Stays null for premium users, because it is only created in the non-premium branch of the
     * constructor.
     */
    public FrameLayout adContainer = null;

    /**
     * Set only when the non-premium more-apps block runs; null otherwise.
     */
    public MoreAppAdPresenter moreAppsLoader;

    /**
     * Throws RuntimeException for a null context or for one that does not implement MainView, so
     * callers pass the activity itself. Everything else, including showing dialogs and queuing
     * network requests, happens synchronously here.
     */
    public PhotoPickerPresenter(PresenterArgs args) {

        if (args.context == null) {
            throw new RuntimeException("context can not null");
        }

        if (!(args.context instanceof MainView)) {
            throw new RuntimeException("MainView not implemented");
        }
        mainView = new WeakReference<>((MainView) args.context);

        contextRef = new WeakReference<>(args.context);

        PreferenceManager.getDefaultSharedPreferences(args.context.getApplicationContext());

        // The callback reads permissionDialog when a button is tapped, not when the callback is
        // created, so it dismisses the dialog assigned further down.
        permissionListener = new PermissionDialogView.Callback() {
            @Override
            public void onAccept() {
                // Activity.requestPermissions exists only from API 23, hence the guard; 1922 is
                // the request code the activity's permission result receives.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((Activity) contextRef.get()).requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                            1922);
                }
                permissionDialog.dismiss();
            }


            @Override
            public void onDeny() {
                // Opens this app's system details page so the user can grant storage access by
                // hand; the package name is the scheme-specific part of a package: URI.
                Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package",
                                contextRef.get().getPackageName(),
                                null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) contextRef.get()).startActivityForResult(intent, 1921);
                permissionDialog.dismiss();
            }
        };

        // Below API 23, permissions are granted at install, so no dialog is built and
        // permissionDialog stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (contextRef.get().checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || contextRef.get().checkSelfPermission(WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // A single entry describes the file permission; its icon is given by name for the
                // dialog to resolve.
                ArrayList<PermissionText> items = new ArrayList<>();
                PermissionText item = new PermissionText();
                item.name = contextRef.get().getString(R.string.file);
                item.description = contextRef.get().getString(R.string.file_description);
                item.iconName = "gallery";
                items.add(item);
                permissionDialogConfig = new PermissionModel();
                permissionDialogConfig.headerText = contextRef.get().getString(R.string.permission_text);
                permissionDialogConfig.subHeaderText = contextRef.get().getString(R.string.permission_sub_text);
                permissionDialogConfig.noteText = contextRef.get().getString(R.string.permission_note);
                permissionDialogConfig.leftButtonText = contextRef.get().getString(R.string.setting);
                permissionDialogConfig.rightButtonText = contextRef.get().getString(R.string.ok);
                permissionDialogConfig.items = items;
                PermissionDialog.Builder dialogBuilder = new PermissionDialog.Builder(contextRef.get(),
                        permissionListener);
                dialogBuilder.headerBackgroundColor = Color.TRANSPARENT;
                dialogBuilder.headerTextColor = ContextCompat.getColor(contextRef.get(),
                        R.color.permission_colorSecondary);
                dialogBuilder.headerTextSize = 20;
                dialogBuilder.textSize = 15;
                dialogBuilder.headerFontPath = "ROBOTO-MEDIUM_0.TTF";
                dialogBuilder.fontPath = "ROBOTO-REGULAR_0.TTF";
                dialogBuilder.viewBackgroundColor = ContextCompat.getColor(contextRef.get(), R.color.colorAccent);
                dialogBuilder.textColor = ContextCompat.getColor(contextRef.get(), R.color.white);
                dialogBuilder.buttonTextColor = ContextCompat.getColor(contextRef.get(), R.color.buttonSelector);
                dialogBuilder.buttonTextSize = 15;
                dialogBuilder.underlineColor = contextRef.get().getResources().getColor(R
                        .color.permission_colorSecondary, null);
                dialogBuilder.underlineVisibility = View.VISIBLE;
                dialogBuilder.itemBackgroundColor = Color.TRANSPARENT;
                dialogBuilder.descriptionTextSize = 10;
                permissionDialog = new PermissionDialog(dialogBuilder);
                permissionDialog.bindRequest(permissionDialogConfig);
                // permissionVisible is still false at this point, so this always takes the GONE
                // branch.
                if (permissionVisible)
                    permissionDialog.setLeftButtonVisibility(View.VISIBLE);
                else
                    permissionDialog.setLeftButtonVisibility(View.GONE);
                permissionDialog.show();
            }
        }

        // The premium page data is built on every construction, whatever the premium status,
        // because openPicker may launch it for batch picks.
        List<String> benefits = new ArrayList<>();
        benefits.add(contextRef.get().getResources().getString(R.string.inapp1));
        benefits.add(contextRef.get().getResources().getString(R.string.inapp2));
        benefits.add(contextRef.get().getResources().getString(R.string.inapp3));

        PremiumPageData.PremiumPageBuilder builder = PremiumPageData.newBuilder();
        Resources resources = contextRef.get().getResources();
        builder.subtitle = resources.getString(R.string.monthly_subs_sku);
        builder.footer = resources.getString(R.string.yearly_subs_sku);

        builder.benefits.addAll(benefits);
        builder.accentColor = Color.parseColor("#C5A629");
        builder.closeIconName = "ic_back";
        builder.heroImageUrl = "ROBOTO-MEDIUM_0.TTF";
        builder.heroImageCaption = "ROBOTO-REGULAR_0.TTF";
        builder.elevation = resources.getColor(R.color.white);

        builder.buttonTextColor = resources.getColor(R.color.black);
        builder.buttonBorderWidth = resources.getColor(R.color.colorAccent);
        builder.bulletIconName = "dot";
        builder.bulletColor = resources.getColor(R.color.white);

        builder.bulletTint = resources.getColor(R.color.colorPrimaryDark);
        builder.bannerImageName = "offer_banner";
        builder.bannerColor = resources.getColor(R.color.white);
        builder.bannerTextColor = resources.getColor(R.color.white);
        builder.priceColor = resources.getColor(R.color.white);
        builder.priceStrikeColor = resources.getColor(R.color.white);
        builder.gapTop = 25;
        builder.gapBottom = 20;
        builder.cornerRadius = 5;
        builder.highlightColor = resources.getColor(R.color.colorAccent);
        builder.gapTop = 27;
        builder.gapBottom = 27;
        premiumPage = builder.build();


        // Premium users get no banner, so adContainer stays null for them.
        if (!AdPolicy.isPremium(contextRef.get())) {
            // The container is created with the application context, while the banner loader is
            // given the activity.
            adContainer = new FrameLayout(contextRef.get().getApplicationContext());
            BannerAdLoader adBanner = new BannerAdLoader();
            adBanner.loadBanner((Activity) contextRef.get(), adContainer, true);
        }

        // The rate dialog is created for every user but shown only to non-premium users; its data
        // fetch below runs either way.
        RateDialog rateDialog = new RateDialog(contextRef.get().getApplicationContext(),
                contextRef.get().getPackageName(), contextRef.get().getResources().getString(R.string.dev_name));
        if (!AdPolicy.isPremium(contextRef.get())) {
            rateDialog.show();
        }
        // Queues a Volley GET to the in-house ads service with the package name and account name
        // as query parameters; success and failure go to listeners that wrap rateDialog.
        if (rateDialog.contextRef.get() != null) {
            RequestQueue requestQueue = AdPolicy.getRequestQueue(rateDialog.contextRef.get());
            String url = "http://promo.example/webservices/InHouseAds/MoreApps.php?Package_Name="
                    + rateDialog.packageName + "&Account_Name=" + rateDialog.accountName;
            requestQueue.add(new StringRequest(Request.Method.GET, url, new RateDialogResponseListener(rateDialog),
                    new RateDialogErrorListener(rateDialog)));
        }

        // The more-apps grid is built only for non-premium users; the inner check guards the weak
        // reference.
        if (!AdPolicy.isPremium(contextRef.get())) {
            if (contextRef.get() != null) {
                Animation entranceAnimation = AnimationUtils.loadAnimation(contextRef.get(), R.anim.scale_anim);
                Context context = contextRef.get();
                // The grid uses three columns, one-line labels, image plus text per tile, and the
                // scale animation loaded above.
                MoreAppAdController.MoreAppConfig config = new MoreAppAdController.MoreAppConfig(context);
                config.headerTextSize = 16;
                config.headerText = contextRef.get().getResources().getString(R.string.moreAppHeading);
                config.headerTextColor = Color.BLACK;
                config.headerBackgroundColor = Color.WHITE;
                config.headerBackgroundResource = R.drawable.moreapp_layout_bg_rounded;
                config.headerTextGravity = 9;
                config.adIconResource = R.drawable.ads;
                config.adIconGravity = 11;
                config.headerFontPath = "ROBOTO-MEDIUM_0.TTF";
                config.aspectRatio = new ColorValue(1.0F, 1.0F);
                config.columnCount = 3;
                config.elevation = 3;
                config.cornerRadius = 3;
                config.secondaryTextSize = 12;
                config.maxLines = 1;
                config.layoutType = ImageTextPresenter.DisplayMode.BOTH_IMAGE_TEXT;
                config.viewBackgroundColor = 0x00000000;
                config.labelTextColor = 0xffffffff;
                config.labelTypeFace = "ROBOTO-REGULAR_0.TTF";
                config.entranceAnimation = entranceAnimation;
                config.loadingImageName = "loading";
                MoreAppAdController moreAppController = new MoreAppAdController(config, null);
                moreAppsLoader = moreAppController;
                String developerName = contextRef.get().getResources().getString(R.string.dev_name);
                // If a static RateDialog instance exists, the controller runs its own MoreAppFetchTask.
                // Otherwise the Volley request below is issued here.
                boolean hasRateDialog = RateDialog.instance != null;
                if (hasRateDialog) {
                    // Spaces become '+' so the name fits a query string, e.g. "My Dev Name"
                    // becomes "My+Dev+Name".
                    moreAppController.accountName = developerName.replaceAll(" ", "+");
                    moreAppController.new MoreAppFetchTask().execute(new String[0]);
                } else {
                    // This is the same kind of request the rate dialog issues, but its response
                    // goes to the more-apps listeners that wrap the controller.
                    String packageName = moreAppController.contextRef.get().getPackageName();
                    moreAppController.accountName = developerName.replaceAll(" ", "+");
                    RequestQueue requestQueue = AdPolicy.getRequestQueue(moreAppController.contextRef.get());
                    String url = "http://promo.example/webservices/InHouseAds/MoreApps.php?Package_Name="
                            + packageName + "&Account_Name=" + developerName.replaceAll(" ", "+");
                    requestQueue.add(new StringRequest(Request.Method.GET, url, new MoreAppResponseListener(moreAppController),
                            new MoreAppErrorListener(moreAppController)));
                }
                // The view is handed to the activity right away, before either fetch returns, and
                // only if the activity is still alive.
                View view = (View) ((MoreAppAdController) moreAppsLoader).moreAppView;
                if (this.mainView.get() != null) {
                    this.mainView.get().displayMoreAppView(view);
                }
            }
        }

    }

    public PermissionDialogView.Callback permissionListener;
    public PermissionModel permissionDialogConfig;
    public PermissionDialogView permissionDialog;

    /**
     * Entry point for the pick buttons; the requested mode decides between the premium page and
     * the picker.
     */
    public void openPicker(PickMode mode) {


        // Taps within 1.5 s of the last accepted tap are dropped.
        if (!isClickAllowed()) return;

        if (contextRef.get() == null) return;

        // A non-premium batch pick opens the premium page with request code 1904 instead of the
        // picker. The mode is still stored, so a later launchPicker call, which reads this field,
        // selects MULTIPLE.
        if (mode == PickMode.BATCH) {
            if (!AdPolicy.isPremium(contextRef.get())) {
                this.mode = mode;
                premiumPage.launch(contextRef.get(), 1904);
                return;
            }
        }

        this.mode = mode;
        launchPicker();

    }

    /**
     * Uses elapsedRealtime, which is monotonic and unaffected by wall-clock changes. Example: a
     * tap accepted at 10,000 ms, then a call at 11,200 gives 1,200 < 1,500, returns false and
     * leaves lastClickTime unchanged. A call at 11,600 returns true and sets lastClickTime to
     * 11,600, so rejected taps don't extend the window.
     */
    public final boolean isClickAllowed() {

        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
            return false;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            return true;
        }
    }

    /**
     * Either requests both storage permissions with code 1901 and returns without launching, or
     * builds the picker settings and starts MainPickerActivity for result 1902. It does not wait
     * for the permission answer, so the picker opens only on a later call.
     */
    public final void launchPicker() {

        if (contextRef.get() == null) return;
        Activity activity = (Activity) contextRef.get();
        if (ContextCompat.checkSelfPermission(contextRef.get(), READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(contextRef.get(), WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                    1901);
        } else {
            if (contextRef.get() != null) {
                // BATCH maps to MULTIPLE; SINGLE and a null mode both give SINGLE.
                SelectionMode selectionMode = (mode == PickMode.BATCH) ? SelectionMode.MULTIPLE : SelectionMode.SINGLE;

                // Extension whitelist passed to the picker as settingsBuilder.labels; upper- and
                // lower-case spellings are each listed.
                String whiteList[] = {"png", "PNG", "jpg", "jpeg", "JPG", "JPEG"};

                int backgroundColor = ContextCompat.getColor(contextRef.get(), R.color.colorAccent);
                int albumBackgroundColor = ContextCompat.getColor(contextRef.get(), R.color.colorAccent);
                ContextCompat.getColor(contextRef.get(), R.color.white);
                ContextCompat.getColor(contextRef.get(), R.color.lightGray);
                ContextCompat.getColor(contextRef.get(), R.color.white);
                // Content is limited to images, and the title shows a counter of selected items
                // out of the allowed maximum.
                WidgetSettings.Builder settingsBuilder = WidgetSettings.newBuilder();
                settingsBuilder.contentType = MediaType.IMAGE;
                settingsBuilder.titleMode = CounterMode.SELECTED_NUMBER_OUT_OF_MAX_ALLOWED;
                settingsBuilder.lineSpacing = 30;
                settingsBuilder.prefix = "ic_back";
                settingsBuilder.lineWidth = 40;
                settingsBuilder.endOffset = 40;
                settingsBuilder.duration = 10;
                settingsBuilder.labels = whiteList;
                ColorValue aspectRatio = new ColorValue(1.0F, 1.0F);
                settingsBuilder.alpha = 3;
                settingsBuilder.colorFrom = aspectRatio;
                settingsBuilder.elevation = 3;
                settingsBuilder.radiusX = 3;
                settingsBuilder.strokeWidth = albumBackgroundColor;
                settingsBuilder.textColor = Color.BLACK;
                // White item and selected item text, so labels and the sort menu read on black.
                settingsBuilder.shadowRadius = Color.WHITE;
                settingsBuilder.shadowColor = Color.WHITE;
                settingsBuilder.overlayAlpha = 2;
                settingsBuilder.borderColor = backgroundColor;
                settingsBuilder.overlayColor = Color.WHITE;
                settingsBuilder.tag = "loading";
                settingsBuilder.scaleType = ImageView.ScaleType.CENTER_CROP;
                settingsBuilder.selectionMode = selectionMode;
                settingsBuilder.checked = true;
                settingsBuilder.animated = true;
                settingsBuilder.marginLeft = Color.WHITE;
                settingsBuilder.hint = "";
                settingsBuilder.marginTop = albumBackgroundColor;
                // The built settings go to the picker under the intent extra key
                // "MediaPickerInfo".
                WidgetSettings settings = new WidgetSettings(settingsBuilder);
                Context context = this.contextRef.get();
                Intent mediaPickerIntent = new Intent(context, MainPickerActivity.class);
                mediaPickerIntent.putExtra("MediaPickerInfo", settings);
                Activity mediaPickerActivity = (Activity) context;
                // contextRef is read again just above, so it may have been cleared since the
                // earlier check; startActivityForResult needs an Activity.
                if (mediaPickerActivity != null) {
                    mediaPickerActivity.startActivityForResult(mediaPickerIntent, 1902);
                }

            }
        }

    }

    /**
     * Holds the single constructor argument; the context must be an Activity that implements
     * MainView, because the presenter casts it to both.
     */
    public static final class PresenterArgs {
        public final Context context;

        public PresenterArgs(Context context) {
            this.context = context;
        }
    }

}
