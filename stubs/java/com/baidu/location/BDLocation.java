// Stand-in for the Baidu location SDK's BDLocation (the SDK is not served by any registry).
// Holds one result of the stand-in LocationClient, which takes it from Android's LocationManager.
package com.baidu.location;

/**
 * One location result. {@link #getLocType()} tells success (61 GPS, 161 network, 66 cached/offline)
 * from failure (62: no usable provider, no permission or no fix in time).
 * Coordinates are the provider's own (WGS84); no datum conversion is done by the stand-in.
 */
public class BDLocation {

    /** Fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** No usable location source (providers off, no permission, or no fix before the timeout). */
    public static final int TypeCriteriaException = 62;
    /** An older fix the device already had, served without a new measurement. */
    public static final int TypeOffLineLocation = 66;
    /** Fix from the network (or another non-GPS) provider. */
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String city;

    BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Full address, when the option asked for it and the device's Geocoder found one; else null. */
    public String getAddrStr() {
        return addrStr;
    }

    /** City name, when the option asked for the address and the device's Geocoder found one; else null. */
    public String getCity() {
        return city;
    }

    void setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    void setAddress(String addrStr, String city) {
        this.addrStr = addrStr;
        this.city = city;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude
 + ", addrStr=" + addrStr + ", city=" + city + "}";
    }
}
