// Stand-in for the AMap search SDK's GeocodeResult (com.amap.api.services.geocoder), a client of
// AMap's own servers, not rebuilt here. Written from the app's callers, which only receive it in
// GeocodeSearch.OnGeocodeSearchListener.onGeocodeSearched; this stand-in runs no forward geocoding,
// so it never makes one.
package com.amap.api.services.geocoder;

/**
 * The answer to a forward geocoding (address to point) request.
 */
public class GeocodeResult {

    private GeocodeResult() {
    }
}
