// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (the SDK is not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Makes {@link MapStatusUpdate}s.
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    /** Centre the map on latLng at the given zoom level. */
    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(latLng, zoom, 0);
    }

    static MapStatusUpdate zoomBy(float amount) {
        return new MapStatusUpdate(null, null, amount);
    }
}
