// Stand-in for the AMap map SDK's BitmapDescriptor (com.amap.api.maps.model), a map renderer, not
// rebuilt here. Written from the app's callers.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * The image of a marker. Made by {@link BitmapDescriptorFactory}.
 */
public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
