// Stand-in for Google Maps' OnMapReadyCallback (the map renderer isn't available here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
