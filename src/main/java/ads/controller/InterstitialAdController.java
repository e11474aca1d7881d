package ads.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quareto.ads.R;
import ads.RateDialog;
import ads.model.InterstitialAd;
import ads.view.InterstitialView;

import app.imagetext.ImageTextContract;
import app.imagetext.ImageTextPresenter;
import c.h.a.model.ImageItem;

import app.util.AdPolicy;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the interstitial ad view, picks an ad from the cached ad data and
 * reports analytics.
 */
@SuppressWarnings({"StringBufferReplaceableByString", "unchecked"})
public class InterstitialAdController implements InterstitialAdPresenter {

    // Selected ad and configuration
    public String packageName;
    // These are written by InterstitialFetchTask on its worker thread and read by the listeners at
    // click time. They keep their defaults until an ad is picked.
    public int adId;
    public String imageUrl = null;
    // Stays null when no ad is chosen. The click listener then falls back to the developer page.
    public String targetUrl = null;

    // Listeners for the ad view
    public ImageTextContract.OnCheckedChangeListener clickListener;
    public ImageTextContract.OnItemClickListener dismissListener;
    public String devName;

    // View references
    public WeakReference<Context> contextRef;
    // Both references are weak, so the caller must keep the context and view alive while the ad is
    // in use.
    public WeakReference<InterstitialView> viewRef;
    public ImageTextContract adView;

    public static final class InterstitialConfig {

        /**
         * Default widget size: the whole screen (-1, MATCH_PARENT). Override it on the config
         * before constructing the controller.
         */
        public int imageWidth = -1;
        public int imageHeight = -1;
        public Context context;
        public InterstitialView view;
        public String devName;

        /**
         * Captures required dependencies for the interstitial widget.
         */
        public InterstitialConfig(Context context, InterstitialView view,
                                  String devName) {
            this.context = context;
            this.view = view;
            this.devName = devName;
        }
    }

    /**
     * Creates the interstitial controller from the supplied configuration.
     */
    public InterstitialAdController(InterstitialConfig config,
                                    InterstitialClickListener clickListener) {
        // Only context, view and devName are required. The image size has defaults.
        if (null == config.context) {
            throw new RuntimeException("Context cannot be null");
        }
        if (null == config.view) {
            throw new RuntimeException("InterstitialActivityInterface cannot be null");
        }
        if (null == config.devName || config.devName.equals("")) {
            throw new RuntimeException("DevName cannot be null and not a empty text");
        }

        // The listeners hold this controller and read its fields when clicked, so they see the ad
        // chosen later by the fetch task.
        this.clickListener = new InterstitialClickListener(this);
        this.dismissListener = new InterstitialDismissListener(this);
        this.devName = config.devName;
        WeakReference<Context> contextWeakReference = new WeakReference<>(
                config.context);
        this.contextRef = contextWeakReference;
        // The context was just checked non-null and is strongly held by the config, so get()
        // returns it here.
        Resources res = contextWeakReference.get().getResources();
        // The close icon is decoded once here and handed to the widget.
        Bitmap icon = BitmapFactory.decodeResource(res,
                R.drawable.close);
        this.viewRef = new WeakReference<>(config.view);

        // Build the interstitial image text view
        ImageTextPresenter.Builder builder = new ImageTextPresenter.Builder(
                this.contextRef.get(), this.clickListener);
        builder.onItemClickListener = this.dismissListener;
        builder.scaleType = ImageView.ScaleType.FIT_XY;
        builder.secondaryName = "adloading_01";
        builder.secondaryWidth = 100;
        builder.secondaryHeight = 100;
        builder.viewHeight = config.imageHeight;
        builder.viewWidth = config.imageWidth;
        builder.buttonGravity = RelativeLayout.ALIGN_LEFT;
        builder.buttonBitmap = icon;
        builder.buttonWidth = 9;
        builder.buttonHeight = 9;
        // The widget is built with no item. The ad is bound in onPostExecute once one is chosen.
        this.adView = new ImageTextPresenter(builder);
    }

    /**
     * Parses the cached interstitial data off the main thread and shows a
     * randomly chosen ad whose app is not installed.
     */
    public class InterstitialFetchTask extends
            AsyncTask<String, String, String> {

        /**
         * Taken from RateDialog.interstitialData in onPreExecute. If it is null, doInBackground
         * cancels the task.
         */
        public String jsonData = null;
        public ArrayList<InterstitialAd> adList;
        public ProgressDialog progressDialog;

        /**
         * Creates the progress dialog shown while the ad is loading.
         */
        public InterstitialFetchTask() {
            // Built with contextRef.get(), so the context must still be alive when the task is
            // created.
            this.progressDialog = new ProgressDialog(
                    InterstitialAdController.this.contextRef.get(),
                    R.style.AppCompatAlertDialogStyle);
            this.adList = new ArrayList<>();
        }

        /**
         * Reads the cached ad data and shows the progress dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            jsonData = RateDialog.interstitialData;
            this.progressDialog.setMessage(InterstitialAdController.this.contextRef.get().getResources()
                    .getString(R.string.loading_ads));
            // The back key cannot cancel the dialog. The cancel listener below fires only on an
            // explicit cancel() call.
            this.progressDialog.setCancelable(false);

            this.progressDialog.show();

            this.progressDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // cancel(true) makes AsyncTask call onCancelled instead of
                            // onPostExecute.
                            InterstitialFetchTask.this.cancel(true);
                        }
                    });
        }

        /**
         * Parses the ad list, skipping installed apps, and picks one ad at random.
         */
        @Override
        protected String doInBackground(String... params) {
            if (jsonData != null) {

                try {
                    JSONObject rootJsonObject = new JSONObject(jsonData);

                    // optJSONArray returns null when "data" is missing. data.length() then throws,
                    // the exception is caught below, and no ad is chosen.
                    JSONArray data = rootJsonObject.optJSONArray("data");

                    for (int i = 0; i < data.length(); i++) {

                        JSONObject jsonObject1 = data.getJSONObject(i);

                        // Ads for apps already installed on the device are skipped. The check runs
                        // on the worker thread.
                        if (!isInstalled(jsonObject1.optString("Package_Name"))) {

                            InterstitialAd ad = new InterstitialAd();
                            // The opt getters default to 0 and "", so a missing key yields an
                            // empty value, never null.
                            ad.adId = jsonObject1.optInt("Id");
                            ad.imageUrl = jsonObject1.optString("Ad_Image");
                            ad.packageName = jsonObject1.optString("Package_Name");
                            ad.url = jsonObject1.optString("URL");

                            this.adList.add(ad);

                        }
                    }

                    // With an empty list nothing is chosen, imageUrl keeps its value, and the
                    // screen closes on a first run. Example: with 4 eligible ads, nextInt(4) picks
                    // index 0 to 3 with equal chance.
                    if (this.adList.size() > 0) {
                        int max = this.adList.size();
                        Random rand = new Random();
                        int randomNum = rand.nextInt(max);
                        InterstitialAdController.this.adId = this.adList.get(randomNum).adId;
                        InterstitialAdController.this.imageUrl = this.adList.get(randomNum).imageUrl;
                        InterstitialAdController.this.packageName = this.adList.get(randomNum).packageName;
                        InterstitialAdController.this.targetUrl = this.adList.get(randomNum).url;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no cached data, onPostExecute is not called, so the binding step never
                // runs. onCancelled closes the dialog and the screen instead.
                this.cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled(String result) {
            this.progressDialog.dismiss();
            if (null != InterstitialAdController.this.viewRef.get()) {
                // No ad data to show: the screen closes.
                InterstitialAdController.this.viewRef.get().finish();
            }
        }

        /**
         * Reports the shown ad and binds it to the interstitial view.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            // A non-null imageUrl means an ad was chosen, because optString never returns null.
            if (InterstitialAdController.this.imageUrl != null) {
                // Analytics
                try {
                    if (null != InterstitialAdController.this.contextRef.get()) {
                        // The impression reports this app's package name. A click reports the ad's
                        // package name instead.
                        trackAnalytics(InterstitialAdController.this.contextRef.get(),
                                InterstitialAdController.this.adId,
                                InterstitialAdController.this.adId,
                                InterstitialAdController.this.contextRef.get().getPackageName());
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                try {

                    // This checks the reference object itself, not its referent. A collected view
                    // makes the get() below throw, which the catch blocks absorb.
                    if (null != InterstitialAdController.this.viewRef && null != InterstitialAdController.this.contextRef.get()) {
                        // The item is keyed by adId, which InterstitialClickListener compares with
                        // the clicked position.
                        ImageItem item = new ImageItem(
                                InterstitialAdController.this.adId);
                        item.name = InterstitialAdController.this.imageUrl;
                        item.selected = false;
                        if (null != InterstitialAdController.this.adView) {
                            // The item is bound before the widget's view is handed to the host
                            // screen.
                            InterstitialAdController.this.adView.bind(item);
                            InterstitialAdController.this.viewRef.get().addImageTextView(InterstitialAdController.this.adView.getView());
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (null != InterstitialAdController.this.viewRef.get()) {
                // No ad to show: the screen closes.
                InterstitialAdController.this.viewRef.get().finish();
            }
        }

    }

    /**
     * Checks if this application is installed in device.
     */
    private boolean isInstalled(String pkgName) {
        // Called from doInBackground, so the context must still be alive on the worker thread.
        PackageManager pm = this.contextRef.get().getPackageManager();
        boolean appInstalled;
        try {
            // NameNotFoundException is the only signal for "not installed". Any other outcome
            // counts as installed.
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * Sends an analytics request for the given ad.
     */
    public void trackAnalytics(Context context, int Id, int Ad_Id, String Package_Name) {

        // Uses the shared queue from AdPolicy. The request runs asynchronously.
        RequestQueue queue = AdPolicy.getRequestQueue(context);
        // Values are concatenated into the query as given. Example: Id=7 and package com.x give
        // "?Id=7&Ad_Id=7&Package_Name=com.x".
        String uri = "http://adserver.example/ads/webservices/InHouseAds/InterstitialAnalytics.php?Id=" + Id + "&Ad_Id=" + Ad_Id + "&Package_Name=" + Package_Name;
        StringRequest request = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The outcome is only logged and never reported back to the caller.
                        Log.e("Analytics Response", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Analytics Response", "Error While getting Analytics Response: " + error.toString());
                    }
                }
        );
        queue.add(request);

    }


}
