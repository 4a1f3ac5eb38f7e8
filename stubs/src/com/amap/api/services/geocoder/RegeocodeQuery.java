// Stand-in for the AMap search SDK's RegeocodeQuery (com.amap.api.services.geocoder), a client of
// AMap's own servers, not rebuilt here. Written from the app's callers.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A reverse geocoding request for a point, searched within radius metres, with coordinates of
 * the given type (e.g. {@link GeocodeSearch#AMAP}).
 */
public class RegeocodeQuery {

    private final LatLonPoint point;
    /**
     * Kept but never read in this stub; AMap's service searches within this radius.
     */
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
