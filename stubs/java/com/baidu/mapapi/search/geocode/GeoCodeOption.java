// Stand-in for the Baidu search SDK's GeoCodeOption (the SDK is not served by any registry).
package com.baidu.mapapi.search.geocode;

/**
 * Address to look up: the city it lies in and the address text.
 */
public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption() {
    }

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
