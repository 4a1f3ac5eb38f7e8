// Stand-in for the AMap map SDK's CircleOptions (com.amap.api.maps.model), a map renderer, not
// rebuilt here. Written from the app's callers.
package com.amap.api.maps.model;

/**
 * Describes a circle to add with {@code AMap.addCircle}. The setters return this for chaining.
 */
public class CircleOptions {

    private LatLng center;
    private double radius;
    // Stroke width and colours are kept as given; this stand-in map draws nothing.
    private float strokeWidth;
    private int fillColor;
    private int strokeColor;

    /** Radius in metres. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
