// Stand-in for the Baidu search SDK's GeoCoder (the SDK is not served by any registry).
// Looks addresses up in the stand-ins' place list (core.Places) on a worker thread and reports to
// the listener on the main thread: a point gives the nearest place's address and the places within
// 3 km, an address gives the point of the first place of its city whose name or address holds it.
// Nothing found: a result whose error is RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeoCoder {

    /** How many places around a point a reverse lookup hands out. */
    private static final int MAX_POI = 10;
    /** How far from the point a place may lie to count as nearby. */
    private static final double RADIUS_METERS = 3000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the address of a point and the places around it.
     *
     * @return false if the option has no point or this coder is destroyed; true if the lookup
     * was started (its result comes through the listener)
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final LatLng point = option.location;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = lookUpPoint(point);
                post(new Runnable() {
                    @Override
                    public void run() {
                        OnGetGeoCoderResultListener l = listener;
                        if (l != null) {
                            l.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        });
        return true;
    }

    /**
     * Looks up the point of an address within a city.
     *
     * @return false if the option has no address or this coder is destroyed; true if the lookup
     * was started (its result comes through the listener)
     */
    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null || option.address == null) {
            return false;
        }
        final String city = option.city;
        final String address = option.address;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final GeoCodeResult result = lookUpAddress(city, address);
                post(new Runnable() {
                    @Override
                    public void run() {
                        OnGetGeoCoderResultListener l = listener;
                        if (l != null) {
                            l.onGetGeoCodeResult(result);
                        }
                    }
                });
            }
        });
        return true;
    }

    /** Releases the coder; results still pending are not reported. */
    public void destroy() {
        destroyed = true;
        listener = null;
        executor.shutdownNow();
    }

    private void post(Runnable r) {
        if (!destroyed) {
            mainHandler.post(r);
        }
    }

    /** Reverse lookup: the nearest place's address and the places around the point, nearest first. */
    private ReverseGeoCodeResult lookUpPoint(LatLng point) {
        List<Places.Place> near = Places.near(point, RADIUS_METERS);
        if (near.isEmpty()) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null, new ArrayList<PoiInfo>());
        }
        List<PoiInfo> pois = new ArrayList<>();
        for (Places.Place place : near.subList(0, Math.min(MAX_POI, near.size()))) {
            pois.add(place.toPoiInfo());
        }
        return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, near.get(0).address, point, pois);
    }

    /** Forward lookup: the first place of the city whose name or address holds the address text. */
    private GeoCodeResult lookUpAddress(String city, String address) {
        List<Places.Place> found = Places.search(city, address);
        if (found.isEmpty()) {
            return new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, address, null);
        }
        return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address, found.get(0).location);
    }
}
