// Stand-in for Google Maps' CameraUpdate (the map renderer isn't available here): a new target,
// or a whole new camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final CameraPosition position;

    CameraUpdate(LatLng target, CameraPosition position) {
        this.target = target;
        this.position = position;
    }

    CameraPosition applyTo(CameraPosition current) {
        return position != null ? position : new CameraPosition(target, current.zoom, current.tilt, current.bearing);
    }
}
