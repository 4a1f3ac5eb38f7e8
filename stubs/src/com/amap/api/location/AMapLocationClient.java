// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location), a device
// location service, not rebuilt here. Written from the app's callers. It reads the device's
// location from Android's own LocationManager instead of the AMap location service.
package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Delivers the device's location to its {@link AMapLocationListener} while started: once at
 * {@link #startLocation()} and then every {@link AMapLocationClientOption#setInterval interval}
 * milliseconds, on the main thread. Each delivery reads
 * {@link LocationManager#getLastKnownLocation} of the gps, network and passive providers and
 * hands over the best fix as an {@link AMapLocation}; when no provider has a fix (or the app
 * lacks the location permission) nothing is delivered that round.
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER
    };

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private AMapLocation lastLocation;
    private int backgroundNotificationId;
    private boolean backgroundEnabled;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = readDeviceLocation();
            // A round with no fix delivers nothing here, while the AMap SDK calls the listener
            // with an AMapLocation that carries a non-zero error code.
            if (location != null) {
                lastLocation = location;
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
            if (option.isOnceLocation()) {
                started = false;
            } else if (started) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Starts delivering fixes; the first round runs at once (posted to the main thread). */
    public void startLocation() {
        handler.removeCallbacks(locateTask);
        started = true;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public boolean isStarted() {
        return started;
    }

    /** Stops for good and drops the listener. */
    public void onDestroy() {
        stopLocation();
        if (backgroundEnabled) {
            disableBackgroundLocation(true);
        }
        listener = null;
    }

    /**
     * The device's last known location read now from the LocationManager; when it has none, the
     * last fix this client delivered (if the option allows the cache); otherwise null.
     */
    public AMapLocation getLastKnownLocation() {
        AMapLocation location = readDeviceLocation();
        if (location == null && option.isLocationCacheEnable()) {
            location = lastLocation;
        }
        return location;
    }

    /**
     * Keeps location going while the app is in the background, showing the given notification
     * under notificationId meanwhile.
     */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        // This only posts the notification; the AMap SDK also runs location in a foreground
        // service that shows it.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && notification != null) {
            manager.notify(notificationId, notification);
        }
        backgroundNotificationId = notificationId;
        backgroundEnabled = true;
    }

    /** Ends background location; removeNotification also takes its notification away. */
    public void disableBackgroundLocation(boolean removeNotification) {
        if (backgroundEnabled && removeNotification) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(backgroundNotificationId);
            }
        }
        backgroundEnabled = false;
    }

    /**
     * Reads the last known location of each provider. With GPS first a GPS fix wins; otherwise
     * the newest fix wins.
     */
    private AMapLocation readDeviceLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : PROVIDERS) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // No location permission: no fix.
                location = null;
            } catch (IllegalArgumentException e) {
                // The device has no such provider.
                location = null;
            }
            if (location == null) {
                continue;
            }
            if (option.isGpsFirst() && LocationManager.GPS_PROVIDER.equals(provider)) {
                best = location;
                break;
            }
            if (best == null || location.getTime() > best.getTime()) {
                best = location;
            }
        }
        return best == null ? null : new AMapLocation(best);
    }
}
