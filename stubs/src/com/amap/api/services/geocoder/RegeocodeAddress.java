// Stand-in for the AMap search SDK's RegeocodeAddress (com.amap.api.services.geocoder), a client of
// AMap's own servers, not rebuilt here. Written from the app's callers.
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
