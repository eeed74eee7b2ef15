package com.evridor.location.trusted.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Significant data change (SDC) watcher: listens to the GPS and network providers with the given
 * minimum distance and time, and reports each move to the SDCExternalListener.
 */
public class SDCLocationManager implements LocationListener {

    private static final String TAG = "SDCLocationManager";

    private final LocationManager locationManager;
    private final SDCExternalListener listener;

    /**
     * Starts the updates at once, on the calling thread's looper (the main looper when the
     * calling thread has none).
     *
     * @param minDistance minimum displacement in metres between reports
     * @param minTime     minimum interval in milliseconds between reports
     */
    public SDCLocationManager(Context context, SDCExternalListener listener, int minDistance, int minTime) {
        this.listener = listener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            LogController.w(TAG, "no LocationManager");
            return;
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        requestUpdates(LocationManager.GPS_PROVIDER, minDistance, minTime, looper);
        requestUpdates(LocationManager.NETWORK_PROVIDER, minDistance, minTime, looper);
    }

    private void requestUpdates(String provider, int minDistance, int minTime, Looper looper) {
        try {
            locationManager.requestLocationUpdates(provider, minTime, minDistance, this, looper);
        } catch (SecurityException e) {
            LogController.e(TAG, "no location permission for " + provider, e);
        } catch (IllegalArgumentException e) {
            // The device has no such provider.
            LogController.e(TAG, "cannot listen to " + provider, e);
        }
    }

    /**
     * Removes the location updates; no event is reported afterwards.
     */
    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null && listener != null) {
            listener.onSDCEvent(location);
        }
    }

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
