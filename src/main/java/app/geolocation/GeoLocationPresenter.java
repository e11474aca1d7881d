/*
 * Drives a geolocation screen whose activity is both the Context and the GeoLocationView.
 * Construction applies optional title and message fonts to that view. getCoordinates queries the
 * last known GPS fix and the last known network fix through getLastLocation. It prefers the GPS
 * fix, then the network fix, and otherwise falls back to (0.0, 0.0). The view and context fields
 * refer to the same object and are both held weakly.
 */
package app.geolocation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class GeoLocationPresenter implements GeoPresenter{
    public WeakReference<GeoLocationView> view;
    public WeakReference<Context> context;

    /**
     * Throws if the context is null or does not implement GeoLocationView. An empty or null font
     * path leaves that text's typeface unchanged.
     */
    public GeoLocationPresenter(Builder builder){
        if (builder.context != null) {
            if (builder.context instanceof GeoLocationView) {
                view = new WeakReference<>((GeoLocationView) builder.context);
                context = new WeakReference<>(builder.context);
                if (builder.titleFontPath != null && !(builder.titleFontPath.equals(""))) {
                    Typeface tf = Typeface.createFromAsset(context.get().getAssets(), builder.titleFontPath);
                    view.get().setTitleTypeface(tf);
                }
                if (builder.messageFontPath != null && !(builder.messageFontPath.equals(""))) {
                    Typeface tf = Typeface.createFromAsset(context.get().getAssets(), builder.messageFontPath);
                    view.get().setMessageTypeface(tf);
                }

            } else {
                throw new RuntimeException("GeoLocationViewInterface not implemented");
            }
        } else {
            throw new RuntimeException("Context Cannot be null");
        }
    }


    //This is Responsible to get the Coordinates
    public double[] getCoordinates(Context context) {

        // Index 0 holds the latitude and index 1 the longitude.
        double[] coOrdinates = new double[2];

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are queried before the choice is made, so the network lookup runs even
        // when a GPS fix exists.
        Location gpsLocation = getLastLocation(context, manager, LocationManager.GPS_PROVIDER);
        Location networkLocation = getLastLocation(context, manager, LocationManager.NETWORK_PROVIDER);
        if (gpsLocation != null) {
            coOrdinates[0] = gpsLocation.getLatitude();
            coOrdinates[1] = gpsLocation.getLongitude();

        } else {
            if (networkLocation != null) {
                coOrdinates[0] = networkLocation.getLatitude();
                coOrdinates[1] = networkLocation.getLongitude();

            } else {
                // Reached when neither provider yielded a fix. Callers get (0.0, 0.0), which looks
                // the same as a real fix at that exact point.
                coOrdinates[0] = 0.0;
                coOrdinates[1] = 0.0;
            }
        }

        return coOrdinates;
    }

    //This Returns Last Known Location
    public Location getLastLocation(Context context, LocationManager manager, String provider) {
        // Returns null when the provider is disabled, when both fine and coarse location
        // permission are denied, or when the system has no cached fix for that provider. It never
        // requests a new fix or asks for permission.
        Location location;
        if (manager.isProviderEnabled(provider)) {
            // Either permission alone is enough; null is returned early only when both are
            // missing.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {

                return null;
            }
            location = manager.getLastKnownLocation(provider);
        } else {
            location = null;
        }
        return  location;
    }

    public static final class Builder{
        public final Context context;
        /**
         * As with the editor builder, an empty path means no custom font. Set these before passing
         * the builder to the GeoLocationPresenter constructor.
         */
        public String titleFontPath = "", messageFontPath = "";

        public Builder(Context context){
           this.context = context;
        }
    }
}
