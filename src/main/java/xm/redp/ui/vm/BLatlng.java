/*
 * Immutable latitude/longitude pair carried as an event. Both values are stored exactly as given,
 * with no range check, and toString prints them for logs.
 */
package xm.redp.ui.vm;

/**
 * Event: a location fix of the phone.
 */
public class BLatlng {

    private final double latitude;
    private final double longitude;

    public BLatlng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "BLatlng{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
