// Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener (the SDK is not served by any registry).
package com.baidu.mapapi.search.poi;

/**
 * Receives {@link PoiSearch} results on the main thread.
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
