/*
 * Lets the user pick a map point and sends it back to the calling activity as "lat" and "lng"
 * extras. onCreate reads the "geoLocation" string and two font names from the intent, then builds
 * a GeoLocationPresenter. It chooses a starting point, either parsed from the string or taken from
 * the presenter's getCoordinates, and stores it in latitude and longitude. The map arrives later
 * in onMapReady, which sets it up and draws that stored point. Map taps and address searches all
 * go through updateLocation, which replaces the marker and the stored point.
 * getLatLngAndFinishActivity returns whatever point was stored last.
 */
package com.simple.geolocationfinder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.Helpers;

import app.geolocation.DismissListener;
import app.geolocation.GeoLocationPresenter;
import app.geolocation.GeoLocationView;
import app.geolocation.GeoPresenter;
import app.geolocation.LocationSettingsListener;
import app.geolocation.R;
import app.util.AdPolicy;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

/**
 * The activity serves as the presenter's view, as the map's ready callback and as its click and
 * long-click listener, so every path that changes the point ends in this one object.
 */
public class GeoLocationActivity extends FragmentActivity implements GeoLocationView, OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener {

    // our presenter
    public GeoPresenter presenter = null;

    // reference to the map
    public GoogleMap googleMap;

    // variables to store lat and lng
    public double latitude = 0.0, longitude = 0.0;

    // font names
    public String headerFontName, simpleFontName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_geo_location);

        Bundle extras = getIntent().getExtras();

        // Without extras the activity finishes at once and presenter stays null.
        if (extras != null) {
            String geoLocation = extras.getString("geoLocation");
            headerFontName = extras.getString("headerFontName");
            simpleFontName = extras.getString("simpleFontName");

            // building the presenter
            GeoLocationPresenter.Builder builder = new GeoLocationPresenter.Builder(this);
            builder.titleFontPath = headerFontName;
            builder.messageFontPath = simpleFontName;
            GeoLocationPresenter locationPresenter = new GeoLocationPresenter(builder);
            presenter = locationPresenter;

            // showing the passed coordinates, or the current ones when the passed ones are unusable
            if (locationPresenter.view.get() != null && locationPresenter.context.get() != null) {
                double lat;
                double lng;
                // The empty string and the words "Multiple" and "Unknown" skip parsing and go
                // straight to the presenter's coordinates.
                if (!geoLocation.equals("") && !geoLocation.equals("Multiple") && !geoLocation.equals("Unknown")) {
                    try {
                        // Example: "52.5,13.4" splits into two parts and gives lat 52.5 and lng
                        // 13.4. "52.5" gives one part, and "1,2,3" gives three, so both of those
                        // fall back to getCoordinates.
                        String[] parts = geoLocation.split(",");
                        if (parts.length == 2) {
                            lat = new Double(parts[0]);
                            lng = new Double(parts[1]);
                        } else {
                            double[] coordinates = locationPresenter.getCoordinates(locationPresenter.context.get());
                            lat = coordinates[0];
                            lng = coordinates[1];
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        double[] coordinates = locationPresenter.getCoordinates(locationPresenter.context.get());
                        lat = coordinates[0];
                        lng = coordinates[1];
                    }
                } else {
                    double[] coordinates = locationPresenter.getCoordinates(locationPresenter.context.get());
                    lat = coordinates[0];
                    lng = coordinates[1];
                }
                // This only stores the point in the fields. Nothing is drawn until the map is
                // ready, when onMapReady() centers on these fields.
                locationPresenter.view.get().showCoordinates(lat, lng);

                // no location known, asking the user to turn on GPS
                if (lat == 0.0 && lng == 0.0) {
                    locationPresenter.view.get().showGpsDialog();
                }
            }

            // initialize the map
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // If the map already exists, the callback is handed over at once. Otherwise this
            // activity is queued, and onMapReady() runs after the map is created.
            mapFragment.getMapAsync(this);


            // showing a simple dialog in case of internet connection error
            if (!AdPolicy.isNetworkAvailable(this)) {
                showText(getResources().getString(R.string.internetConnectionError));
            }

        } else {
            finish();
        }
    }

    @Override
    public void setTitleTypeface(Typeface typeface) {}

    @Override
    public void setMessageTypeface(Typeface typeface) {
        EditText searchBox = (EditText) findViewById(R.id.edit_search);
        searchBox.setTypeface(typeface);
    }

    @Override
    public void showText(String message) {
        // Each call builds and shows a new dialog, so repeated errors stack dialogs rather than
        // reusing one.
        final Dialog messageDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setCancelable(true);
        messageDialog.setContentView(R.layout.message_display_dialog1);

        Typeface headerTypeface = Helpers.headerTypeface(
                this, headerFontName);
        Typeface messageTypeface = Helpers.messageTypeface(
                this, simpleFontName);

        TextView headerTextView = (TextView) messageDialog.findViewById(R.id.textHeader);
        headerTextView.setText(getResources().getString(R.string.location));
        headerTextView.setTypeface(headerTypeface);

        TextView txt_message = (TextView) messageDialog.findViewById(R.id.txt_message);
        Button btn_ok = (Button) messageDialog.findViewById(R.id.btn_ok);

        txt_message.setTypeface(messageTypeface);
        btn_ok.setTypeface(messageTypeface);

        txt_message.setText(message);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });

        messageDialog.show();
    }

    @Override
    public void showGpsDialog() {
        // Uses the same layout as showText but relabels the OK button and shows the cancel button,
        // which showText leaves as the layout defines it.
        final Dialog gpsDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        gpsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gpsDialog.setCancelable(true);
        gpsDialog.setContentView(R.layout.message_display_dialog1);

        Typeface headerTypeface = Helpers.headerTypeface(
                this, headerFontName);
        Typeface messageTypeface = Helpers.messageTypeface(
                this, simpleFontName);

        TextView headerTextView = (TextView) gpsDialog.findViewById(R.id.textHeader);
        headerTextView.setText(getResources().getString(R.string.gpsTitle));
        headerTextView.setTypeface(headerTypeface);

        TextView txt_message = (TextView) gpsDialog.findViewById(R.id.txt_message);
        Button btn_ok = (Button) gpsDialog.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) gpsDialog.findViewById(R.id.btn_cancel);

        btn_ok.setText(getResources().getString(R.string.settings));

        txt_message.setTypeface(messageTypeface);
        btn_ok.setTypeface(messageTypeface);
        btn_cancel.setTypeface(messageTypeface);
        btn_cancel.setVisibility(View.VISIBLE);

        txt_message.setText(getResources().getString(R.string.gpsDescription));

        btn_ok.setOnClickListener(new LocationSettingsListener(this, gpsDialog));
        btn_cancel.setOnClickListener(new DismissListener(this, gpsDialog));

        gpsDialog.show();
    }

    @Override
    public void showMapType(int mapType) {
        // The value goes to the same call that onMapReady() uses to set map type 1. Here it is
        // the map type chosen in onClickChangeMapType.
        googleMap.setMapType(mapType);
    }

    @Override
    public void showLatLng(LatLng latLng) {
        updateLocation(latLng, true);
    }

    @Override
    public void showCoordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void onClickChangeMapType(View view) {
        // Before onMapReady there is no map to switch.
        if (googleMap == null) {
            return;
        }
        int mapType = googleMap.getMapType();

        // switching between the normal (1) and the satellite (2) map type
        GeoLocationPresenter locationPresenter = (GeoLocationPresenter) presenter;
        // Type 1 becomes 2, and any other current type, 2 included, becomes 1. The change is
        // routed through the presenter's view rather than set directly.
        int newMapType = 1;
        if (mapType == 1) {
            newMapType = 2;
        }
        if (locationPresenter.view.get() != null) {
            locationPresenter.view.get().showMapType(newMapType);
        }
    }

    public void getLatLngFromAddress(View view) {
        // getting the address from edit text
        String address = ((EditText) findViewById(R.id.edit_search))
                .getText().toString();

        // The View parameter is the clicked view and is not read. The same holds for the other
        // click handlers below.
        GeoLocationPresenter locationPresenter = (GeoLocationPresenter) presenter;

        // hiding the keyboard
        if (locationPresenter.context.get() != null) {
            Activity activity = (Activity) locationPresenter.context.get();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = activity.getCurrentFocus();
            // When nothing has focus, a new View stands in so a window token can still be asked
            // for.
            inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus)
                    .getWindowToken(), 0);
        }

        // looking up lat and lng of the address
        if (locationPresenter.context.get() != null) {
            // Checks run in a fixed order: network first, then a non-empty address, and each
            // failure shows its own message. The address is never checked when the network is
            // down.
            if (AdPolicy.isNetworkAvailable(locationPresenter.context.get())) {
                if (!address.equals("") && locationPresenter.view.get() != null) {
                    Context context = locationPresenter.context.get();
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    LatLng latLng = null;
                    try {
                        // Asks for up to 5 matches, but only the first is used. An empty list
                        // makes get(0) throw inside the try, so latLng stays null and the
                        // invalid-address message is shown.
                        List<Address> addresses = geocoder.getFromLocationName(address, 5);
                        if (addresses != null) {
                            Address firstAddress = addresses.get(0);
                            latLng = new LatLng(firstAddress.getLatitude(), firstAddress.getLongitude());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (latLng != null) {
                        // Ends in updateLocation with animation, so the camera flies to the found
                        // place and the returned point changes to it.
                        locationPresenter.view.get().showLatLng(latLng);
                    } else {
                        locationPresenter.view.get().showText(locationPresenter.context.get().getResources().getString(R.string.address_invalid));
                    }
                } else {
                    locationPresenter.view.get().showText(locationPresenter.context.get().getResources().getString(R.string.search_hint));
                }
            } else {
                locationPresenter.view.get().showText(locationPresenter.context.get().getResources().getString(R.string.internetConnectionError));
            }
        }
    }

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED and no "lat" or
     * "lng" extras.
     */
    public void onButtonBackPressed(View view) {
        finish();
    }

    public void getLatLngAndFinishActivity(View view) {
        GeoLocationPresenter locationPresenter = (GeoLocationPresenter) presenter;

        // returning the chosen lat and lng to the calling activity
        Bundle bundle = new Bundle();
        // These are the last stored values. They can still be the onCreate starting point,
        // including 0.0, 0.0, if the user never tapped or searched.
        bundle.putDouble("lat", latitude);
        bundle.putDouble("lng", longitude);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // If the presenter's context reference is empty, no result is set and the activity stays
        // open.
        if (locationPresenter.context.get() != null) {
            Activity activity = (Activity) locationPresenter.context.get();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // normal map type
        this.googleMap.setMapType(1);

        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        this.googleMap.setBuildingsEnabled(true);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(true);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(true);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);

        // click and long click listeners
        this.googleMap.setOnMapClickListener(this);
        this.googleMap.setOnMapLongClickListener(this);

        // Draws the point that onCreate stored through showCoordinates. Before this call only the
        // fields held it.
        updateLocation(new LatLng(latitude, longitude), true);
    }

    public final void updateLocation(LatLng latLng, boolean animation) {
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        // Before onMapReady only the point is kept; onMapReady then draws it.
        if (googleMap == null) {
            return;
        }

        // Clearing first removes the previous marker, so at most one marker is on the map.
        googleMap.clear();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title(getString(R.string.marker_title));
        markerOptions.position(latLng);
        // Example: for 52.5, 13.4 the snippet reads "Lat : 52.5 , Long: 13.4".
        markerOptions.snippet("Lat : " + latLng.latitude + " , " + "Long: " + latLng.longitude);
        googleMap.addMarker(markerOptions);

        if(animation) {
            // The move jumps to the point at the current zoom. The animation that follows then
            // zooms to 17, tilts by 40 degrees and faces north with bearing 0.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

            CameraPosition cameraPosition = new CameraPosition(latLng, 17, 40, 0);
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // clearing the search term in the edit text
        EditText searchBox = (EditText) findViewById(R.id.edit_search);
        searchBox.setText("");

        // updating the location
        updateLocation(latLng, false);
    }

    /**
     * Same as onMapClick(): clears the search text and moves the marker without camera animation.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        // clearing the search term in the edit text
        EditText searchBox = (EditText) findViewById(R.id.edit_search);
        searchBox.setText("");

        // updating the location
        updateLocation(latLng, false);
    }
}
