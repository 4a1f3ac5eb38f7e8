// Stand-in for the AMap search SDK's RegeocodeAddress (com.amap.api.services.geocoder), which no
// package registry serves. Written from the app's callers.
package com.amap.api.services.geocoder;

/**
 * The address found for a point by reverse geocoding.
 */
public class RegeocodeAddress {

    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** The whole address as one line of text. */
    public String getFormatAddress() {
        return formatAddress;
    }
}
