// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (the SDK is not served by any registry).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Result of a point lookup: the address of the point, the point itself and the places found
 * around it. On failure address and location are null and the list is empty.
 */
public class ReverseGeoCodeResult extends SearchResult {

    private String address;
    private LatLng location;
    private List<PoiInfo> poiList;

    ReverseGeoCodeResult(ERRORNO error, String address, LatLng location, List<PoiInfo> poiList) {
        this.error = error;
        this.address = address;
        this.location = location;
        this.poiList = poiList;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
