// Stand-in for the AMap map SDK's Marker (com.amap.api.maps.model), a map renderer, not rebuilt
// here. Written from the app's callers.
package com.amap.api.maps.model;

import java.util.Collection;

/**
 * A marker on the map, returned by {@code AMap.addMarker}. It keeps the options it was added with
 * and its current position.
 */
public class Marker {

    private final MarkerOptions options;
    private final Collection<Marker> mapMarkers;
    private LatLng position;

    /**
     * Made by the map: mapMarkers is the map's own list, which already holds this marker once
     * the map has added it.
     */
    public Marker(MarkerOptions options, Collection<Marker> mapMarkers) {
        this.options = options;
        this.mapMarkers = mapMarkers;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }

    /** Takes the marker off its map. */
    public void remove() {
        mapMarkers.remove(this);
    }
}
