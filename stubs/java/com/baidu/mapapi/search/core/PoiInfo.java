// Stand-in for the Baidu search SDK's PoiInfo (the SDK is not served by any registry).
package com.baidu.mapapi.search.core;

/**
 * A point of interest: its name, address and city. Plain fields, so Gson can copy it.
 */
public class PoiInfo {

    public String name;
    public String address;
    public String city;

    public PoiInfo() {
    }
}
