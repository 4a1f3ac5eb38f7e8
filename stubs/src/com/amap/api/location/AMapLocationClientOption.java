// Stand-in for the AMap location SDK's AMapLocationClientOption (com.amap.api.location), a device
// location service, not rebuilt here. Written from the app's callers.
package com.amap.api.location;

/**
 * Settings of an {@link AMapLocationClient}. The client reads the device's location from
 * Android's LocationManager, so only the interval, the single-fix switch, GPS preference and the
 * cache switch change what it does; the network, sensor, Wi-Fi and address settings are kept as
 * given and have no effect here.
 */
public class AMapLocationClientOption {

    /** How the location is found. */
    public enum AMapLocationMode {
        /** GPS and network together. */
        Hight_Accuracy
    }

    /** The protocol of the location service's network requests. */
    public enum AMapLocationProtocol {
        HTTP
    }

    private static AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;
    private long httpTimeOut = 30000;
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean sensorEnable;
    private boolean wifiScan = true;
    private boolean locationCacheEnable = true;

    /** Applies to every client in the process. */
    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        locationProtocol = protocol;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    /** Prefers a GPS fix over a newer fix from another provider. */
    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        // Applied to every round here; the AMap SDK applies GPS-first only to single-fix requests
        // in high-accuracy mode.
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    /** Milliseconds between fixes while the client is started. */
    public AMapLocationClientOption setInterval(long interval) {
        // Any value is accepted here, with 0 or less repeating at once, while the AMap SDK
        // enforces a 1000 ms minimum.
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** When true the client delivers one fix and then stops. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        // Stored only; in the AMap SDK it makes a single-fix request wait for the most accurate
        // recent result.
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
        return this;
    }

    /** When true, getLastKnownLocation may answer with the client's last delivered fix. */
    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    boolean isGpsFirst() {
        return gpsFirst;
    }

    long getInterval() {
        return interval;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }
}
