// Stand-in for the Baidu search SDK's PoiCitySearchOption (the SDK is not served by any registry).
package com.baidu.mapapi.search.poi;

/**
 * A keyword search for places within a city.
 */
public class PoiCitySearchOption {

    String city;
    String keyword;
    boolean isReturnAddr;
    int pageNum;

    public PoiCitySearchOption() {
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption isReturnAddr(boolean isReturnAddr) {
        this.isReturnAddr = isReturnAddr;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
