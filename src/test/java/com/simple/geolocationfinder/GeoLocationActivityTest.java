/*
 * Robolectric tests for the map screen that picks a geolocation. open() launches the activity with
 * a "geoLocation" extra, either a "lat,lng" string or a value that is not a point, plus two font
 * names. The tests then check the single marker, the camera, the dialogs and the result intent.
 * Address searches are served by a dynamic proxy installed as the platform location binder. The
 * old binder is kept in savedLocationService and put back after each test by
 * restoreLocationService.
 */
package com.simple.geolocationfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.ILocationManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.provider.IGeocodeCallback;
import android.net.ConnectivityManager;
import android.os.IInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GeoLocationActivityTest {
    /**
     * The location binder in place before answerAddressSearches replaced it; it stays null in
     * tests that never replace it.
     */
    private Object savedLocationService;

    private static GeoLocationActivity open(String geoLocation) {
        // The font extras name asset files that the activity is given along with the point.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeoLocationActivity.class)
                .putExtra("geoLocation", geoLocation)
                .putExtra("headerFontName", "ROBOTO-MEDIUM_0.TTF")
                .putExtra("simpleFontName", "ROBOTO-REGULAR_0.TTF");
        // setup() runs the lifecycle through resume, so the map, marker and any dialog already
        // exist when this returns.
        return Robolectric.buildActivity(GeoLocationActivity.class, intent).setup().get();
    }

    private static LatLng markedPoint(GeoLocationActivity activity) {
        // Exactly one marker is required; a second marker left over after a move would fail here.
        List<Marker> markers = activity.googleMap.getMarkers();
        assertEquals(1, markers.size());
        return markers.get(0).getPosition();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Drains the main looper so the work posted by the click has finished before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString();
    }

    private static Address place(double lat, double lng) {
        // Only latitude and longitude are set, since those are the only fields the search test
        // reads back.
        Address address = new Address(Locale.US);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /** Answers the platform's address searches with these places (Robolectric's shadow answers only reverse look-ups). */
    private void answerAddressSearches(Address... places) {
        // Robolectric keeps its binder services in the static map "binderServices", which is read
        // through reflection so the original entry can be saved.
        Map<String, Object> services = ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices");
        savedLocationService = services.get(Context.LOCATION_SERVICE);
        // The proxy implements ILocationManager. Only forwardGeocode answers, by handing the given
        // places to the callback found in its second argument; every other call returns null.
        ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class, (IInterface) Proxy.newProxyInstance(
                ILocationManager.class.getClassLoader(), new Class<?>[] {ILocationManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("forwardGeocode")) {
                        ((IGeocodeCallback) args[1]).onResults(Arrays.asList(places));
                    }
                    return null;
                }));
    }

    @After
    public void restoreLocationService() {
        // The map is shared across tests, so the saved binder is put back only in tests that
        // replaced it.
        if (savedLocationService != null) {
            Map<String, Object> services = ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices");
            services.put(Context.LOCATION_SERVICE, savedLocationService);
        }
    }

    @Test
    public void opensOnTheGivenPointWithItsMarker() {
        GeoLocationActivity activity = open("12.5,45.25");

        // "12.5,45.25" is read as latitude 12.5 and longitude 45.25, with no rounding, since the
        // delta is 0.
        assertEquals(12.5, markedPoint(activity).latitude, 0);
        assertEquals(45.25, markedPoint(activity).longitude, 0);
        // The marker's snippet repeats both coordinates in the format "Lat : x , Long: y".
        assertEquals("Lat : 12.5 , Long: 45.25", activity.googleMap.getMarkers().get(0).getSnippet());
        assertEquals(12.5, activity.googleMap.getCameraPosition().target.latitude, 0);
        // The camera centres on the point at zoom 17, and a valid point opens with no dialog.
        assertEquals(17, activity.googleMap.getCameraPosition().zoom, 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAPointOpensOnTheLastNetworkFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is off and the network provider is on with a known fix, so the expected marker can
        // only have come from the network fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.2);
        fix.setLongitude(16.37);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        // "Multiple" is not a point, so the activity has to fall back to the device location.
        GeoLocationActivity activity = open("Multiple");

        assertEquals(48.2, markedPoint(activity).latitude, 0);
        assertEquals(16.37, markedPoint(activity).longitude, 0);
    }

    @Test
    public void withNoLocationKnownOffersTheLocationSettings() {
        // An empty point with no permission and no known fix leads to the dialog that offers the
        // location settings, with a visible cancel button.
        GeoLocationActivity activity = open("");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.gpsDescription), latestDialogMessage());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());

        // OK starts the system location settings and dismisses the dialog.
        dialog.findViewById(R.id.btn_ok).performClick();

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTapMovesTheMarkerAndDoneReturnsIt() {
        GeoLocationActivity activity = open("12.5,45.25");
        EditText search = activity.findViewById(R.id.edit_search);
        // Text is put in the search box so the test can see that a map tap clears it.
        search.setText("somewhere");

        activity.googleMap.click(new LatLng(41.9, 12.48));

        assertEquals(41.9, markedPoint(activity).latitude, 0);
        assertEquals("", search.getText().toString());
        // The tap moves the marker but not the camera, which stays on the starting latitude 12.5.
        assertEquals(12.5, activity.googleMap.getCameraPosition().target.latitude, 0);

        click(activity, R.id.ibtn_done);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Done returns the tapped point in the "lat" and "lng" double extras with RESULT_OK.
        assertEquals(41.9, shadowOf(activity).getResultIntent().getDoubleExtra("lat", 0), 0);
        assertEquals(12.48, shadowOf(activity).getResultIntent().getDoubleExtra("lng", 0), 0);
    }

    @Test
    public void backClosesWithoutAResult() {
        GeoLocationActivity activity = open("12.5,45.25");

        // The back button finishes with RESULT_CANCELED and no coordinates.
        click(activity, R.id.ibtn_back);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void mapTypeButtonSwitchesBetweenNormalAndSatellite() {
        GeoLocationActivity activity = open("12.5,45.25");

        click(activity, R.id.ibtn_Type);
        // Each press toggles the map type: 2 is satellite and 1 is normal in the Google Maps
        // constants.
        assertEquals(2, activity.googleMap.getMapType());
        click(activity, R.id.ibtn_Type);
        assertEquals(1, activity.googleMap.getMapType());
    }

    @Test
    public void searchMovesTheMapToTheFirstMatch() {
        // Two matches are offered; the asserts expect only the first, 40.71,-74.0, to be used.
        answerAddressSearches(place(40.71, -74.0), place(34.05, -118.24));
        GeoLocationActivity activity = open("12.5,45.25");
        ((EditText) activity.findViewById(R.id.edit_search)).setText("1 Main Street");

        click(activity, R.id.ibtn_search);

        assertEquals(40.71, markedPoint(activity).latitude, 0);
        assertEquals(-74.0, markedPoint(activity).longitude, 0);
        assertEquals(40.71, activity.googleMap.getCameraPosition().target.latitude, 0);
        // A search match gets the same zoom, 17, as the opening point.
        assertEquals(17, activity.googleMap.getCameraPosition().zoom, 0);
    }

    @Test
    public void searchSaysWhenTheAddressIsEmptyUnknownOrOffline() {
        // With no places given, every search returns an empty list.
        answerAddressSearches();
        GeoLocationActivity activity = open("12.5,45.25");

        // An empty search box shows the search hint without consulting the geocoder.
        click(activity, R.id.ibtn_search);
        assertEquals(activity.getString(R.string.search_hint), latestDialogMessage());

        ((EditText) activity.findViewById(R.id.edit_search)).setText("Nowhere Lane");
        click(activity, R.id.ibtn_search);
        assertEquals(activity.getString(R.string.address_invalid), latestDialogMessage());
        // A search with no match leaves the marker on the starting point.
        assertEquals(12.5, markedPoint(activity).latitude, 0);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity report the lack of a connection instead of
        // searching.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity, R.id.ibtn_search);
        assertEquals(activity.getString(R.string.internetConnectionError), latestDialogMessage());
    }
}
