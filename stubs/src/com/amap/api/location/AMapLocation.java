// Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location), a device location
// service, not rebuilt here. Written from the app's callers.
package com.amap.api.location;

import android.location.Location;

/**
 * A location fix delivered by {@link AMapLocationClient}: a copy of the device location read
 * from Android's LocationManager.
 */
public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        // Coordinates are copied as the device gives them (WGS-84), not converted to GCJ-02, which
        // AMap's own fixes use inside mainland China.
        super(location);
    }
}
