// Stand-in for the Baidu search SDK's GeoCoder (the SDK is not served by any registry).
// Looks addresses up with Android's own android.location.Geocoder on a worker thread and reports
// to the listener on the main thread. Where the device has no geocoder (or it fails), the
// listener gets a result whose error is not NO_ERROR.
package com.baidu.mapapi.search.geocode;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeoCoder {

    private static final String TAG = "GeoCoder";
    /** How many places around a point a reverse lookup asks for. */
    private static final int MAX_POI = 10;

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
        final Locale locale = Locale.getDefault();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = lookUpPoint(point, locale);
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
        String query = option.address;
        if (option.city != null && !query.contains(option.city)) {
            query = option.city + query;
        }
        final String address = query;
        final Locale locale = Locale.getDefault();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final GeoCodeResult result = lookUpAddress(address, locale);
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

    private ReverseGeoCodeResult lookUpPoint(LatLng point, Locale locale) {
        Geocoder geocoder = geocoder(locale);
        if (geocoder == null) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null, new ArrayList<PoiInfo>());
        }
        try {
            List<Address> addresses = geocoder.getFromLocation(point.latitude, point.longitude, MAX_POI);
            if (addresses == null || addresses.isEmpty()) {
                return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null, new ArrayList<PoiInfo>());
            }
            List<PoiInfo> pois = new ArrayList<>();
            for (Address a : addresses) {
                PoiInfo poi = new PoiInfo();
                poi.address = addressText(a);
                poi.name = a.getFeatureName() != null ? a.getFeatureName() : poi.address;
                poi.city = city(a);
                pois.add(poi);
            }
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, addressText(addresses.get(0)), point, pois);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "reverse geocoding failed", e);
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.NETWORK_ERROR, null, null, new ArrayList<PoiInfo>());
        }
    }

    private GeoCodeResult lookUpAddress(String address, Locale locale) {
        Geocoder geocoder = geocoder(locale);
        if (geocoder == null) {
            return new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, address, null);
        }
        try {
            List<Address> addresses = geocoder.getFromLocationName(address, 1);
            if (addresses == null || addresses.isEmpty() || !addresses.get(0).hasLatitude()
                    || !addresses.get(0).hasLongitude()) {
                return new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, address, null);
            }
            Address a = addresses.get(0);
            return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address, new LatLng(a.getLatitude(), a.getLongitude()));
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "geocoding failed", e);
            return new GeoCodeResult(SearchResult.ERRORNO.NETWORK_ERROR, address, null);
        }
    }

    private static String addressText(Address a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            if (a.getAddressLine(i) != null) {
                sb.append(a.getAddressLine(i));
            }
        }
        return sb.length() > 0 ? sb.toString() : a.getFeatureName();
    }

    private static String city(Address a) {
        if (a.getLocality() != null) {
            return a.getLocality();
        }
        return a.getSubAdminArea() != null ? a.getSubAdminArea() : a.getAdminArea();
    }

    /** Android's geocoder for the running application, or null when the device has none. */
    private static Geocoder geocoder(Locale locale) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        Context context = currentApplication();
        return context == null ? null : new Geocoder(context, locale);
    }

    /**
     * The SDK is used without a Context (newInstance() takes none), so the running Application
     * is asked from the framework.
     */
    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Log.w(TAG, "no application context", e);
            return null;
        }
    }
}
