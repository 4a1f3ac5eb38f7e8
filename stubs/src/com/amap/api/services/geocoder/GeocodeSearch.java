// Stand-in for the AMap search SDK's GeocodeSearch (com.amap.api.services.geocoder), a client of
// AMap's own servers, not rebuilt here. Written from the app's callers. It asks no server: the
// address of a point is the point's own coordinates as text.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

/**
 * Reverse geocoding. {@link #getFromLocationAsyn} answers through the
 * {@link OnGeocodeSearchListener} on the main thread, with code 1000 (success) and an
 * address whose format address is the point as "latitude,longitude" with six decimals.
 */
public class GeocodeSearch {

    /** Coordinates in the AMap (GCJ-02) system. */
    public static final String AMAP = "autonavi";

    /** The result code of a successful search. */
    private static final int SUCCESS_CODE = 1000;

    /** Hears the answers of a GeocodeSearch. */
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks up the address of the query's point; the answer is posted to the main thread. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // Only the query's point is read, so its radius and coordinate type change nothing here,
        // whereas AMap's own service uses both in its search.
        LatLonPoint point = query.getPoint();
        String text = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(text));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, SUCCESS_CODE);
                }
            }
        });
    }
}
