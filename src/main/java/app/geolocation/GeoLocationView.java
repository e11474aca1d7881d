/*
 * Screen operations for the geolocation feature. GeoLocationPresenter calls the two typeface
 * setters during construction. Its implementer must be the same Context that is given to the
 * presenter's Builder.
 */
package app.geolocation;

import android.graphics.Typeface;

import com.google.android.gms.maps.model.LatLng;

public interface GeoLocationView {
    void showText(String message);

    void showGpsDialog();

    void showCoordinates(double lat, double lon);

    void showLatLng(LatLng latLng);

    void showMapType(int mapType);

    void setTitleTypeface(Typeface tf);

    void setMessageTypeface(Typeface tf);

}
