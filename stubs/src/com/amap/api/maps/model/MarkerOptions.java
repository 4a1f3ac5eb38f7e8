// Stand-in for the AMap map SDK's MarkerOptions (com.amap.api.maps.model), a map renderer, not
// rebuilt here. Written from the app's callers.
package com.amap.api.maps.model;

/**
 * Describes a marker to add with {@code AMap.addMarker}. The setters return this for chaining.
 */
public class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
