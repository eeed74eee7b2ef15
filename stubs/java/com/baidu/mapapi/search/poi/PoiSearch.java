// Stand-in for the Baidu search SDK's PoiSearch (the SDK is not served by any registry).
// Baidu's place database is not available here, so every search is answered, on the main thread,
// with a PoiResult whose error is RESULT_NOT_FOUND and which holds no places.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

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
     * (not found) result comes through the listener
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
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
