package ads.controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import ads.RateDialog;
import ads.model.MoreAppInfo;
import ads.view.MoreAppAdView;
import ads.view.MoreAppAdViewInterface;

import app.imagetext.recycler.ColorValue;
import app.imagetext.recycler.ImageTextPresenter;
import app.imagetext.recycler.ImageTextRecyclerPresenter;
import app.imagetext.ImageTextPresenter.DisplayMode;
import c.h.a.model.ImageItem;

import app.util.AdPolicy;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Coordinates loading, state, and interactions for the More App ad module.
 */
@SuppressWarnings({"StringBufferReplaceableByString", "unchecked"})
public class MoreAppAdController implements MoreAppAdPresenter {

    // Parsed advertisement models
    public ArrayList<ImageItem> adList = new ArrayList<>();
    // moreAppsList and adList are appended together, so index i in one matches index i in the
    // other. Both lists are only ever appended to.
    public ArrayList<MoreAppInfo> moreAppsList = new ArrayList<>();

    public ImageTextPresenter moreAppGrid;
    // Read by MoreAppItemClickListener as the developer id in the Play Store fallback URL.
    public String accountName = null;
    public ImageTextPresenter.OnItemRemovedListener itemClickListener;
    public WeakReference<Context> contextRef;
    public MoreAppAdViewInterface moreAppView;

    public static class MoreAppConfig {

        public int headerTextColor = Color.BLACK;
        public int headerBackgroundColor = Color.TRANSPARENT;
        public String headerFontPath = "";
        public String headerText = "";
        public int headerTextSize = 16;
        public int headerTextGravity = RelativeLayout.CENTER_IN_PARENT;
        public int secondaryTextSize = 12;
        public int maxLines = 1;
        public int imageSize = -1;
        public int padding = 0;
        public int adIconResource = 0;
        public int adIconGravity = RelativeLayout.ALIGN_PARENT_RIGHT;
        public int headerBackgroundResource = 0;
        /**
         * A 1:1 item aspect ratio, passed to setGrid together with columnCount.
         */
        public ColorValue aspectRatio = new ColorValue(1f, 1f);
        /**
         * Default of 3 grid columns.
         */
        public int columnCount = 3;
        public int viewBackgroundColor = Color.TRANSPARENT;
        public String itemTag;
        public String loadingImageName = "adloading_01";
        public Context context;
        public DisplayMode layoutType = DisplayMode.BOTH_IMAGE_TEXT;
        public Animation entranceAnimation;
        public int cornerRadius;
        public int elevation;
        public int labelTextColor = Color.BLACK;
        public String labelTypeFace;

        /**
         * Captures master dependencies required to configure the More App module.
         */
        public MoreAppConfig(Context context) {
            this.context = context;
        }
    }

    /**
     * Creates the More App ad controller and wires up recycler presentation.
     */
    public MoreAppAdController(MoreAppConfig config,
                               MoreAppItemClickListener itemClickListener) {
        // Only the context is required. Every other config field has a default.
        if (null == config.context) {
            throw new RuntimeException("Context cannot be null !");
        }
        // Held weakly, so the caller must keep the Context alive while the module is in use.
        this.contextRef = new WeakReference<>(config.context);

        this.itemClickListener = new MoreAppItemClickListener(this);

        // The view must exist before the styling calls below, since they all go through
        // moreAppView.
        this.moreAppView = new MoreAppAdView(this.contextRef.get(),
                this);

        ImageTextRecyclerPresenter.Builder imageTextRecyclerBuilder = ImageTextRecyclerPresenter
                .builder(this.contextRef.get(), this.itemClickListener);

        imageTextRecyclerBuilder
                .grid(config.columnCount, config.aspectRatio);

        final int imageSize = config.imageSize;
        imageTextRecyclerBuilder.itemWidth = imageTextRecyclerBuilder.itemHeight = imageSize;

        imageTextRecyclerBuilder.setSecondaryImageName(config.loadingImageName, -1, -1);

        imageTextRecyclerBuilder.setTextSize(config.secondaryTextSize);
        imageTextRecyclerBuilder.setTextColors(config.labelTextColor, config.labelTextColor);
        imageTextRecyclerBuilder.font = config.labelTypeFace;
        imageTextRecyclerBuilder.setMaxLines(config.maxLines);

        imageTextRecyclerBuilder.cornerRadius = config.cornerRadius;
        imageTextRecyclerBuilder.setElevation(config.elevation);
        imageTextRecyclerBuilder.animation = config.entranceAnimation;
        imageTextRecyclerBuilder.displayMode = config.layoutType;

        // Items are not draggable.
        imageTextRecyclerBuilder.draggable = false;
        imageTextRecyclerBuilder.setViewPadding(config.padding);
        // Every builder setting above must be made before build().
        this.moreAppGrid = imageTextRecyclerBuilder.build();

        moreAppView.setHeaderTextColor(config.headerTextColor);

        moreAppView.setHeaderBackgroundColor(config.headerBackgroundColor);

        // A null or empty path keeps the default typeface. Typeface.createFromAsset throws when
        // the asset is missing.
        if (config.headerFontPath != null && !config.headerFontPath.equals("")) {
            Typeface typeface = Typeface.createFromAsset(this.contextRef.get().getResources()
                    .getAssets(), config.headerFontPath);
            if (typeface != null) {
                moreAppView.setHeaderTypeFace(typeface);
            }
        }

        moreAppView.setHeaderTextSizeInSp(config.headerTextSize);

        moreAppView.setViewBackgroundColor(config.viewBackgroundColor);

        // 0 means no header background resource, so nothing is applied.
        if (config.headerBackgroundResource != 0) {
            moreAppView.setHeaderBackgroundResource(config.headerBackgroundResource);
        }

        // Adds the gravity rule to the header text's existing layout params.
        moreAppView.setHeaderTextGravity(config.headerTextGravity);

        // The icon and its gravity are applied only when a resource is given.
        if (config.adIconResource != 0) {
            moreAppView.setAdIcon(config.adIconResource, config.adIconGravity);
        }

        // Empty or null header text leaves the layout's own text in place.
        if (null != this.moreAppView && null != config.headerText && !config.headerText.equals("")) {
            this.moreAppView.setHeaderText(config.headerText);
        }
    }

    /**
     * Sends an analytics request for a tapped More App item.
     */
    public void trackAnalytics(Context context, int Ad_Id, int SeqNo, String Package_Name) {

        RequestQueue queue = AdPolicy.getRequestQueue(context);
        // Example: Ad_Id=12, SeqNo=3 and package com.a give
        // "?Ad_Id=12&SeqNo=3&Package_Name=com.a".
        String uri = "http://adserver.example/ads/webservices/InHouseAds/MoreAppsAnalytics.php?Ad_Id=" + Ad_Id + "&SeqNo=" + SeqNo + "&Package_Name=" + Package_Name;
        StringRequest request = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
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

    /**
     * MoreAppFetchTask parses the cached More App data off the main thread.
     */
    public class MoreAppFetchTask extends AsyncTask<String, String, String> {
        /**
         * Snapshot of RateDialog.moreAppData taken in onPreExecute.
         */
        public String jsonData = null;

        /**
         * Reads the cached More App payload when the task starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            jsonData = RateDialog.moreAppData;
        }

        /**
         * Parses the payload into the More App models, skipping installed apps.
         */
        @Override
        protected String doInBackground(String... params) {
            // If the data is null, the task is cancelled, onPostExecute does not run, and the
            // visibility stays as it was.
            if (jsonData != null) {

                try {

                    JSONObject rootJsonObject = new JSONObject(jsonData);

                    JSONArray data = rootJsonObject.optJSONArray("data");
                    // itemId counts only kept entries, so ImageItem ids match moreAppsList indices.
                    // Example: with entries A (installed), B and C, B gets 0 and C gets 1.
                    int itemId = 0;
                    for (int i = 0; i < data.length(); i++) {


                        JSONObject jsonObject1 = data.getJSONObject(i);

                        // Apps already installed on the device are skipped.
                        if (!isInstalled(jsonObject1.optString("Package_Name"))) {
                            MoreAppInfo moreApp = new MoreAppInfo();
                            // getInt and getString throw on a missing key and end the loop,
                            // keeping the entries added so far. Every required key is read before
                            // either list grows, so the two lists stay the same length.
                            moreApp.moreAppId = jsonObject1.getInt("Id");
                            String AppName = jsonObject1.optString("App_Name");
                            String Package_Name = jsonObject1.getString("Package_Name");
                            String AppIcon = jsonObject1.getString("App_Icon");
                            moreApp.moreAppUrl = jsonObject1.getString("URL");
                            moreApp.sequenceNo = jsonObject1.getInt("SequenceNo");

                            String Requesting_App = jsonObject1.getString("Requesting_App");
                            String Account_Name = jsonObject1.getString("Account_Name");
                            String Status = jsonObject1.getString("Status");
                            String Created_Date = jsonObject1.getString("Created_Date");
                            MoreAppAdController.this.moreAppsList.add(moreApp);

                            ImageItem imageModel = new ImageItem(itemId);
                            // path carries the app name and name carries the App_Icon value.
                            imageModel.path = jsonObject1.optString("App_Name");
                            imageModel.name = jsonObject1.getString("App_Icon");
                            MoreAppAdController.this.adList.add(imageModel);
                            itemId++;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.cancel(true);
            }
            return null;
        }

        /**
         * Update UI components with newly parsed advertisement data.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The grid is shown only when at least one entry was kept. Otherwise the whole view is
            // hidden.
            if (null != MoreAppAdController.this.moreAppsList && MoreAppAdController.this.moreAppsList.size() > 0 && null != MoreAppAdController.this.moreAppGrid) {

                // adList is handed over in the same order as moreAppsList, which the click
                // listener indexes by position.
                MoreAppAdController.this.moreAppGrid.setItems(MoreAppAdController.this.adList);

                //Ad Loader to MoreAppView
                MoreAppAdController.this.moreAppView.addMoreAppView(MoreAppAdController.this.moreAppGrid.getView());

                //set AdLibraryLinearLayout visibility to VISIBLE
                MoreAppAdController.this.moreAppView.setAdLibraryLinearLayoutVisibility(View.VISIBLE);

            } else if (null != MoreAppAdController.this.moreAppView) {
                //Hide AdLibraryLinearLayout visibility to Gone.
                MoreAppAdController.this.moreAppView.setAdLibraryLinearLayoutVisibility(View.GONE);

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


}
