/*
 * A click handler that dismisses the dialog given at construction; the activity is stored but
 * onClick does not touch it.
 */
package app.geolocation;

import android.app.Dialog;
import android.view.View;

import com.simple.geolocationfinder.GeoLocationActivity;

public class DismissListener implements View.OnClickListener {
    public final GeoLocationActivity activity;
    public final Dialog dialog;

    public DismissListener(GeoLocationActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
