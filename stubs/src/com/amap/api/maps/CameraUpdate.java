// Stand-in for the AMap map SDK's CameraUpdate (com.amap.api.maps), a map renderer, not rebuilt
// here. Written from the app's callers.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * A camera move made by {@link CameraUpdateFactory} and applied with {@link AMap#animateCamera}.
 */
public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
