// Stand-in for the Baidu location SDK's LocationClient (the SDK is not served by any registry).
// It locates with Android's own LocationManager: the last known fix when it is recent, otherwise a
// new fix from the GPS and/or network provider, and reports each result as a BDLocation on the main
// thread. The address (when asked for) comes from android.location.Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {

    private static final String TAG = "LocationClient";

    /** requestLocation results, as the SDK numbers them. */
    private static final int REQUEST_ACCEPTED = 0;
    private static final int REQUEST_NOT_STARTED = 1;
    private static final int REQUEST_NO_LISTENER = 2;
    private static final int REQUEST_TOO_FREQUENT = 6;

    /** Two requestLocation calls closer than this are refused (6). */
    private static final long MIN_REQUEST_INTERVAL_MS = 1000;
    /** A last known fix younger than this counts as a new fix. */
    private static final long FRESH_FIX_AGE_MS = 30 * 1000;
    /** How long a single request waits for a new fix before reporting what it has. */
    private static final long SINGLE_FIX_TIMEOUT_MS = 20 * 1000;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();

    private LocationClientOption option = new LocationClientOption();
    private ExecutorService addressExecutor;

    private boolean started;
    /** Bumped by stop(), so results still in flight for an earlier start are dropped. */
    private int generation;
    private long lastRequestTime;
    /** When locateOnce last ran; a request right after it (e.g. just after start()) joins it. */
    private long lastLocateOnceTime;
    private boolean singleRequestPending;
    private long lastContinuousDelivery;

    private final LocationListener singleListener = new SimpleLocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            finishSingleRequest();
            deliver(location, true);
        }
    };

    private final LocationListener continuousListener = new SimpleLocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            long now = SystemClock.elapsedRealtime();
            // GPS and network both report; one result per scan span is passed on.
            if (lastContinuousDelivery != 0 && now - lastContinuousDelivery < option.scanSpan * 9L / 10) {
                return;
            }
            lastContinuousDelivery = now;
            deliver(location, true);
        }
    };

    private final Runnable singleTimeout = new Runnable() {
        @Override
        public void run() {
            if (!singleRequestPending) {
                return;
            }
            finishSingleRequest();
            Location last = bestLastKnown(enabledProviders());
            if (last != null && !option.disableCache) {
                deliver(last, false);
            } else {
                deliverFailure();
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Keeps the option object itself: changes made to it later (e.g. the scan span) take effect
     * at the next start(). A running client applies a new option at once.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
        if (started) {
            removeContinuousUpdates();
            if (this.option.scanSpan >= 1000) {
                startContinuousUpdates();
            }
        }
    }

    /**
     * Starts the client and locates once; with a scan span of 1000 ms or more it then keeps
     * reporting at that interval until stop(). A second start() while running does nothing.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        lastContinuousDelivery = 0;
        if (option.scanSpan >= 1000) {
            startContinuousUpdates();
        }
        locateOnce();
    }

    /** Stops locating; no result is reported after this. */
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        generation++;
        finishSingleRequest();
        removeContinuousUpdates();
    }

    /**
     * Asks for one more result.
     *
     * @return 0 accepted, 1 client not started, 2 no listener registered, 6 asked again within
     * one second
     */
    public int requestLocation() {
        if (!started) {
            return REQUEST_NOT_STARTED;
        }
        if (listeners.isEmpty()) {
            return REQUEST_NO_LISTENER;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastRequestTime != 0 && now - lastRequestTime < MIN_REQUEST_INTERVAL_MS) {
            return REQUEST_TOO_FREQUENT;
        }
        lastRequestTime = now;
        if (!singleRequestPending && (lastLocateOnceTime == 0 || now - lastLocateOnceTime >= MIN_REQUEST_INTERVAL_MS)) {
            locateOnce();
        }
        return REQUEST_ACCEPTED;
    }

    // ---------------------------------------------------------------------------------------------

    /** Providers the option's mode prefers, among those switched on; else any switched on. */
    private List<String> enabledProviders() {
        List<String> preferred = new ArrayList<>();
        LocationClientOption.LocationMode mode = option.locationMode != null
                ? option.locationMode : LocationClientOption.LocationMode.Hight_Accuracy;
        switch (mode) {
            case Battery_Saving:
                preferred.add(LocationManager.NETWORK_PROVIDER);
                break;
            case Device_Sensors:
                preferred.add(LocationManager.GPS_PROVIDER);
                break;
            default:
                if (option.openGps) {
                    preferred.add(LocationManager.GPS_PROVIDER);
                }
                preferred.add(LocationManager.NETWORK_PROVIDER);
                break;
        }
        List<String> enabled = new ArrayList<>();
        if (locationManager == null) {
            return enabled;
        }
        for (String p : preferred) {
            if (isEnabled(p)) {
                enabled.add(p);
            }
        }
        if (enabled.isEmpty()) {
            for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (isEnabled(p)) {
                    enabled.add(p);
                }
            }
        }
        return enabled;
    }

    private boolean isEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Location bestLastKnown(List<String> providers) {
        Location best = null;
        for (String p : providers) {
            Location l;
            try {
                l = locationManager.getLastKnownLocation(p);
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for last known location of " + p);
                continue;
            }
            if (l != null && (best == null || ageMs(l) < ageMs(best))) {
                best = l;
            }
        }
        return best;
    }

    /** Age of a fix; a fix carrying no timestamp at all counts as new. */
    private static long ageMs(Location l) {
        if (Build.VERSION.SDK_INT >= 17 && l.getElapsedRealtimeNanos() > 0) {
            return (SystemClock.elapsedRealtimeNanos() - l.getElapsedRealtimeNanos()) / 1000000L;
        }
        if (l.getTime() > 0) {
            return System.currentTimeMillis() - l.getTime();
        }
        return 0;
    }

    private void locateOnce() {
        lastLocateOnceTime = SystemClock.elapsedRealtime();
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            Log.w(TAG, "no location provider is switched on");
            deliverFailure();
            return;
        }
        Location last = bestLastKnown(providers);
        if (last != null && ageMs(last) <= FRESH_FIX_AGE_MS) {
            deliver(last, true);
            return;
        }
        boolean requested = false;
        for (String p : providers) {
            try {
                locationManager.requestSingleUpdate(p, singleListener, Looper.getMainLooper());
                requested = true;
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for " + p);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "cannot use provider " + p, e);
            }
        }
        if (!requested) {
            deliverFailure();
            return;
        }
        singleRequestPending = true;
        mainHandler.postDelayed(singleTimeout, SINGLE_FIX_TIMEOUT_MS);
    }

    private void finishSingleRequest() {
        singleRequestPending = false;
        mainHandler.removeCallbacks(singleTimeout);
        if (locationManager != null) {
            locationManager.removeUpdates(singleListener);
        }
    }

    private void startContinuousUpdates() {
        for (String p : enabledProviders()) {
            try {
                locationManager.requestLocationUpdates(p, option.scanSpan, 0, continuousListener,
                        Looper.getMainLooper());
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for " + p);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "cannot use provider " + p, e);
            }
        }
    }

    private void removeContinuousUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(continuousListener);
        }
    }

    /**
     * Reports a fix: a new one as GPS (61) or network (161) by its provider, an older one as
     * offline (66).
     */
    private void deliver(Location location, boolean fresh) {
        int type;
        if (!fresh) {
            type = BDLocation.TypeOffLineLocation;
        } else if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            type = BDLocation.TypeGpsLocation;
        } else {
            type = BDLocation.TypeNetWorkLocation;
        }
        final BDLocation result = new BDLocation(type);
        result.setPosition(location.getLatitude(), location.getLongitude());
        final int gen = generation;
        if (option.isNeedAddress && Geocoder.isPresent()) {
            if (addressExecutor == null) {
                addressExecutor = Executors.newSingleThreadExecutor();
            }
            final Locale locale = Locale.getDefault();
            addressExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    fillAddress(result, locale);
                    postToListeners(result, gen);
                }
            });
        } else {
            postToListeners(result, gen);
        }
    }

    private void fillAddress(BDLocation result, Locale locale) {
        try {
            List<Address> list = new Geocoder(context, locale)
                    .getFromLocation(result.getLatitude(), result.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                    if (a.getAddressLine(i) != null) {
                        sb.append(a.getAddressLine(i));
                    }
                }
                String city = a.getLocality() != null ? a.getLocality()
                        : a.getSubAdminArea() != null ? a.getSubAdminArea() : a.getAdminArea();
                result.setAddress(sb.length() > 0 ? sb.toString() : null, city);
            }
        } catch (Exception e) {
            Log.w(TAG, "address lookup failed", e);
        }
    }

    private void deliverFailure() {
        BDLocation result = new BDLocation(BDLocation.TypeCriteriaException);
        postToListeners(result, generation);
    }

    private void postToListeners(final BDLocation result, final int gen) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || gen != generation) {
                    return;
                }
                for (BDLocationListener l : listeners) {
                    l.onReceiveLocation(result);
                }
            }
        });
    }

    private abstract static class SimpleLocationListener implements LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
