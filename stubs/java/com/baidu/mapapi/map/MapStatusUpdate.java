// Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK is not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change of the map's status, made by {@link MapStatusUpdateFactory}: a new centre (or null to
 * keep it) and a new zoom level (or a zoom step).
 */
public final class MapStatusUpdate {

    final LatLng target;
    final Float zoom;
    final float zoomBy;

    MapStatusUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? zoom : current.zoom + zoomBy;
        newZoom = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, newZoom));
        return new MapStatus(newTarget, newZoom);
    }
}
