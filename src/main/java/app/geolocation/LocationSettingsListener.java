/*
 * On click, opens the system location-source settings screen from the activity and then dismisses
 * the dialog given at construction.
 */
package app.geolocation;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.simple.geolocationfinder.GeoLocationActivity;

public class LocationSettingsListener implements View.OnClickListener {
    public final GeoLocationActivity activity;
    public final Dialog dialog;

    public LocationSettingsListener(GeoLocationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent callGPSSettingIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The settings screen is started first and the dialog is dismissed afterwards, so when the
        // user comes back from settings the dialog is already gone.
        activity.startActivity(callGPSSettingIntent);
        dialog.dismiss();
    }
}
