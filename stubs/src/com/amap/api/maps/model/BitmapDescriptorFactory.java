// Stand-in for the AMap map SDK's BitmapDescriptorFactory (com.amap.api.maps.model), a map
// renderer, not rebuilt here. Written from the app's callers.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** Wraps the bitmap; a null bitmap gives null, as there is nothing to draw. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDescriptor(bitmap);
    }
}
