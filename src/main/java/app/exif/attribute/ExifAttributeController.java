/*
 * Drives one EXIF attribute row. The Builder supplies the context, model, listener, fonts and
 * edit-button visibility, and the constructor builds an ExifAttributeLayout, applies fonts and the
 * lock icon, then binds the model. bindModel writes the tag and value to the view. For a
 * Geolocation tag with coordinates it may also start a background geocoder look-up whose address
 * line later replaces them. Edit taps come back from the layout through onEditClicked, which
 * throttles them and hands this row and its model to the listener; updateValue stores a changed
 * value and rebinds.
 */
package app.exif.attribute;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import app.util.AdPolicy;

import com.ZenneZo.photoexifeditor.model.ExifDataModel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class ExifAttributeController implements ExifAttributePresenter {

    /**
     * Time of the last accepted edit tap, in SystemClock.elapsedRealtime milliseconds; the
     * starting zero lets the first tap through.
     */
    public long lastClickTime = 0;
    public ExifDataModel model;
    public WeakReference<Context> contextRef;
    public WeakReference<ExifAttributePresenter.Listener> listenerRef;
    /**
     * When false, every bindModel call hides the edit button, and nothing here shows it again.
     */
    public boolean editButtonVisible;
    public ExifAttributeView view;

    /**
     * A null context or listener throws before any view is built; empty or null font paths keep
     * the layout's default typefaces.
     */
    public ExifAttributeController(ExifAttributeController.Builder builder) {
        if (builder.context != null) {
            contextRef = new WeakReference<>(builder.context);
        } else {
            throw new RuntimeException("Context Cannot Be Null");
        }
        if (builder.listener != null) {
            listenerRef = new WeakReference<>(builder.listener);
        } else {
            throw new RuntimeException("ExifAttributeListenerInterface cannot be null");
        }
        this.editButtonVisible = builder.editButtonVisible;
        PreferenceManager.getDefaultSharedPreferences(contextRef.get().getApplicationContext());
        this.view = new ExifAttributeLayout(builder.context, this);

        if (builder.headerFontPath != null && !builder.headerFontPath.equals("")) {
            Typeface headerTextTypeface = Typeface.createFromAsset(contextRef.get().getAssets(), builder.headerFontPath);
            this.view.setHeaderTextFont(headerTextTypeface);
        }

        if (builder.simpleFontPath != null && !builder.simpleFontPath.equals("")) {
            Typeface simpleTextTypeface = Typeface.createFromAsset(contextRef.get().getAssets(), builder.simpleFontPath);
            this.view.setSimpleTextFont(simpleTextTypeface);
        }
        // Rows in the ADVANCED or PROFESSIONAL category get the lock icon while premium is not
        // unlocked; other categories keep the layout's default button image.
        if ((builder.model.getAttributeCategory() == ExifDataModel.AttributeCategory.ADVANCED || builder.model.getAttributeCategory() == ExifDataModel.AttributeCategory.PROFESSIONAL) && contextRef.get() != null && !AdPolicy.isPremiumUnlocked(contextRef.get())) {
            this.view.showLockIcon();
        }
        this.bindModel(builder.model);
    }

    /**
     * Replaces the bound model and redraws the row; when the context has been collected the model
     * is still stored but the view is left as it was.
     */
    public void bindModel(ExifDataModel model) {
        this.model = model;
        if (contextRef.get() != null) {
            String value = model.getValue();
            if (model.getTag().equals("Geolocation")) {
                Context context = this.contextRef.get();
                // Empty, "Multiple" and "Unknown" values are shown as they are, with no look-up.
                if (!value.equals("") && !value.equals("Multiple") && !value.equals("Unknown")) {
                    // a "latitude,longitude" value is shown as an address line when one can be resolved
                    try {
                        // Example: "48.85,2.35" splits into two parts, latitude 48.85 and
                        // longitude 2.35; any other number of parts skips the look-up, and a
                        // non-numeric part throws, is caught below, and leaves the raw text.
                        String[] arr = value.split(",");
                        if (arr.length == 2) {
                            double latitude = new Double(arr[0]);
                            double longitude = new Double(arr[1]);
                            boolean internet = AdPolicy.isNetworkAvailable(context);
                            // With no network, no result or a geocoder error, the raw coordinate
                            // text stays.
                            if (internet) {
                                // The look-up goes over the network, so it runs off the UI thread,
                                // and its address line replaces the coordinates when it comes back.
                                final String coordinates = value;
                                new AsyncTask<Double, Void, String>() {
                                    @Override
                                    protected String doInBackground(Double... point) {
                                        String areaName = "";
                                        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                                        try {
                                            // Up to five results are asked for but only the first
                                            // address line is used; any geocoder exception leaves
                                            // the name empty.
                                            List<Address> resultList = geocoder.getFromLocation(point[0], point[1], 5);
                                            if (resultList != null && resultList.size() != 0) {
                                                areaName = resultList.get(0).getAddressLine(0);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return areaName;
                                    }

                                    @Override
                                    protected void onPostExecute(String areaName) {
                                        // A row whose value changed meanwhile keeps the new value.
                                        if (areaName != null && !areaName.equals("") && coordinates.equals(ExifAttributeController.this.model.getValue())) {
                                            view.setTitleAndValue(ExifAttributeController.this.model.getTag(), areaName);
                                        }
                                    }
                                }.execute(latitude, longitude);
                            } else {
                                Log.e("network issue", "please check your internet connection");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The coordinates are drawn at once; a later geocoder result overwrites them in
                // onPostExecute.
                this.view.setTitleAndValue(model.getTag(), value);
            } else {
                this.view.setTitleAndValue(model.getTag(), model.getValue());
            }

            if (!this.editButtonVisible) {
                this.view.hideEditButton();
            }
        }
    }


    @Override
    public void refreshEditIcon() {
        if (view != null) {
            if (!AdPolicy.isPremiumUnlocked(contextRef.get())) {
                view.showLockIcon();
            } else {
                view.showEditIcon();
            }
        }
    }

    @Override
    public void onEditClicked() {
        if (listenerRef.get() != null) {
            // Taps within 1500 ms of the last accepted one are dropped: last accepted at 10000 ms,
            // a tap at 11200 ms is ignored, one at 11500 ms passes and becomes the new time.
            if (SystemClock.elapsedRealtime() - lastClickTime >= 1500) {
                //click is not fast
                lastClickTime = SystemClock.elapsedRealtime();
                listenerRef.get().onAttributeEdit(this, model);
            }
        }
    }
    @Override
    public void updateValue(String tag, String value) {
        // An equal value leaves the model and its changed flag untouched; a different one is
        // stored, flagged and redrawn, which can start a new geolocation look-up.
        if (!model.getValue().equals(value)) {
            model.setValue(value);
            model.setValueChanged(true);
            this.bindModel(model);
        }
    }
    @Override
    public ExifDataModel getModel() {
        return model;
    }

    /**
     * Font paths default to empty, meaning no custom typeface, and the edit button defaults to
     * visible; the model must be non-null because the controller reads its category while
     * constructing.
     */
    public static final class Builder {
        public final Context context;
        public final ExifAttributePresenter.Listener listener;
        public final ExifDataModel model;
        public String headerFontPath = "";
        public String simpleFontPath = "";
        public boolean editButtonVisible = true;

        public Builder(Context context, ExifDataModel model, ExifAttributePresenter.Listener listener) {
            this.context = context;
            this.listener = listener;
            this.model = model;
        }
    }
}
