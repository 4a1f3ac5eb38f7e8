// Stand-in for the AMap map SDK's MapView (com.amap.api.maps), a map renderer, not rebuilt here.
// Written from the app's callers. A plain FrameLayout that holds an AMap; it draws no map tiles.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that hosts an {@link AMap}. The host forwards its lifecycle calls to it; the camera
 * survives a state save and restore through {@link #onSaveInstanceState} and {@link #onCreate}.
 */
public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by {@link #onSaveInstanceState}, if any. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            map.restoreCamera(savedInstanceState);
        }
    }

    /** Nothing runs in the background, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing runs in the background, so there is nothing to pause. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        map.saveCamera(outState);
    }

    /** Drops the map's markers, circles and listeners. */
    public void onDestroy() {
        map.destroy();
    }
}
