// Stand-in for the Baidu search SDK's PoiSearch (the SDK is not served by any registry).
// Baidu's place database is not available here, so a search looks in the stand-ins' place list
// (core.Places): the places of the option's city whose name or address holds the keyword, answered
// on the main thread; none (or an empty keyword) gives RESULT_NOT_FOUND with no places.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * @return false if the option is null or this search is destroyed; otherwise true, and the
     * result comes through the listener
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final List<PoiInfo> found = new ArrayList<>();
        for (Places.Place place : Places.search(option.city, option.keyword)) {
            found.add(place.toPoiInfo());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(found.isEmpty()
                            ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                            : new PoiResult(SearchResult.ERRORNO.NO_ERROR, found));
                }
            }
        });
        return true;
    }

    /** Releases the search; results still pending are not reported. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
