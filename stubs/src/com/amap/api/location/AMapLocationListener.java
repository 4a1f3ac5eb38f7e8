// Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api.location), a device
// location service, not rebuilt here. Written from the app's callers.
package com.amap.api.location;

/**
 * Hears each fix of a started {@link AMapLocationClient}, on the main thread.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
