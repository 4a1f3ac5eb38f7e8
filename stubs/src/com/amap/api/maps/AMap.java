// Stand-in for the AMap map SDK's AMap controller (com.amap.api.maps), a map renderer, not rebuilt
// here. Written from the app's callers. It renders no tiles: it keeps the markers, circles, camera
// and listeners the app gives it, and lets a test tap or drag a marker as the map would.
package com.amap.api.maps;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a {@link MapView}, obtained through {@link MapView#getMap()}.
 */
public class AMap {

    /** Hears taps on markers. Returning true consumes the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Hears a draggable marker being dragged. */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private LatLng cameraTarget;
    private float cameraZoom = 10f;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    /** Adds a marker at the options' position; {@link Marker#remove()} takes it off again. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        mapView.invalidate();
        return circle;
    }

    /** Moves the camera to the update's target and zoom. The move is applied at once. */
    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
        // The zoom is stored as given, while the AMap map keeps it within its supported zoom
        // levels.
        cameraZoom = update.zoom;
        mapView.invalidate();
    }

    /** Redraws the map with its current markers and circles. */
    public void reloadMap() {
        mapView.invalidate();
    }

    /** The markers currently on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // Every added marker is returned here, while the AMap map returns only those inside the
        // visible screen area.
        return new ArrayList<Marker>(markers);
    }

    /** Test hook: where the camera points; null until the camera was first moved. */
    public LatLng getCameraTargetForTest() {
        return cameraTarget;
    }

    /**
     * Test hook: taps a marker as the map would, handing it to the OnMarkerClickListener.
     *
     * @return the listener's answer; false when the marker is not on the map or no listener is
     * set
     */
    public boolean clickMarker(Marker marker) {
        if (!markers.contains(marker) || markerClickListener == null) {
            return false;
        }
        return markerClickListener.onMarkerClick(marker);
    }

    /**
     * Test hook: drags a draggable marker to a new position as the map would, calling the
     * OnMarkerDragListener's start, drag and end callbacks around the move. A marker that is not
     * on the map or not draggable stays where it is.
     */
    public void dragMarker(Marker marker, LatLng to) {
        if (!markers.contains(marker) || !marker.isDraggable()) {
            return;
        }
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (markerDragListener != null) {
            // onMarkerDrag fires once here, while on the AMap map it fires repeatedly as the
            // marker moves.
            markerDragListener.onMarkerDrag(marker);
            markerDragListener.onMarkerDragEnd(marker);
        }
        mapView.invalidate();
    }

    void saveCamera(android.os.Bundle outState) {
        if (cameraTarget != null) {
            outState.putDouble(KEY_LAT, cameraTarget.latitude);
            outState.putDouble(KEY_LNG, cameraTarget.longitude);
        }
        outState.putFloat(KEY_ZOOM, cameraZoom);
    }

    void restoreCamera(android.os.Bundle savedState) {
        if (savedState.containsKey(KEY_LAT) && savedState.containsKey(KEY_LNG)) {
            cameraTarget = new LatLng(savedState.getDouble(KEY_LAT), savedState.getDouble(KEY_LNG));
        }
        if (savedState.containsKey(KEY_ZOOM)) {
            cameraZoom = savedState.getFloat(KEY_ZOOM);
        }
    }

    void destroy() {
        markers.clear();
        circles.clear();
        markerClickListener = null;
        markerDragListener = null;
    }

    private static final String KEY_LAT = "com.amap.api.maps.camera.lat";
    private static final String KEY_LNG = "com.amap.api.maps.camera.lng";
    private static final String KEY_ZOOM = "com.amap.api.maps.camera.zoom";
}
