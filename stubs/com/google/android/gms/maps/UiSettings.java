// Stand-in for Google Maps' UiSettings (the map renderer isn't available here): it only keeps the
// switches that the app turns on.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls, compass, rotateGestures, tiltGestures, zoomGestures;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
