// Stand-in for the AMap map SDK's Circle (com.amap.api.maps.model), a map renderer, not rebuilt
// here. Written from the app's callers.
package com.amap.api.maps.model;

/**
 * A circle on the map, returned by {@code AMap.addCircle}. Its center and radius can be changed
 * after it was added.
 */
public class Circle {

    private LatLng center;
    private double radius;

    /** Made by the map from the options it was given. */
    public Circle(CircleOptions options) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /** Radius in metres. */
    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
