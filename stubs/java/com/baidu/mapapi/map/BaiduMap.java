// Stand-in for the Baidu map SDK's BaiduMap (the SDK is not served by any registry).
// It keeps the map's status (centre, zoom), type and "my location" layer for the stand-in MapView,
// and tells the OnMapStatusChangeListener about every change of the status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    /** Centre of Beijing at zoom 12, where the SDK's map opens before anything is set. */
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationConfiguration myLocationConfiguration =
            new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener onMapStatusChangeListener;

    private final MapView mapView;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMapStatusChangeListener {

        /** The status starts changing (a setMapStatus call or a drag begins). */
        void onMapStatusChangeStart(MapStatus status);

        /** The status changed (called repeatedly while the map is dragged). */
        void onMapStatusChange(MapStatus status);

        /** The change is over. */
        void onMapStatusChangeFinish(MapStatus status);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        mapView.invalidate();
    }

    int getMapType() {
        return mapType;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
        mapView.invalidate();
    }

    MyLocationConfiguration getLocationConfiguration() {
        return myLocationConfiguration;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.onMapStatusChangeListener = listener;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
        mapView.invalidate();
    }

    MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        mapView.invalidate();
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /**
     * Applies the update and calls the listener's start, change and finish with the new status.
     */
    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        changeStart();
        change(update.applyTo(mapStatus));
        changeFinish();
    }

    void changeStart() {
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeStart(mapStatus);
        }
    }

    void change(MapStatus newStatus) {
        mapStatus = newStatus;
        mapView.invalidate();
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChange(mapStatus);
        }
    }

    void changeFinish() {
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    void release() {
        onMapStatusChangeListener = null;
    }
}
