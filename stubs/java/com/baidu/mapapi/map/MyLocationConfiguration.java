// Stand-in for the Baidu map SDK's MyLocationConfiguration (the SDK is not served by any registry).
package com.baidu.mapapi.map;

/**
 * How the "my location" layer is shown. The stand-in map keeps it and draws the marker; it does
 * not move the map by itself in any mode (the app centres it with setMapStatus).
 */
public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL,
        FOLLOWING,
        COMPASS
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
