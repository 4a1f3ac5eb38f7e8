// Stand-in for the AMap search SDK's LatLonPoint (com.amap.api.services.core), a client of AMap's
// own servers, not rebuilt here. Written from the app's callers.
package com.amap.api.services.core;

/**
 * A latitude/longitude pair in degrees, as used by the search services.
 */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
