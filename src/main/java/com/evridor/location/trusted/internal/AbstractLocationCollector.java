/*
 * Base for a one-shot location collector that is tied to one named provider and feeds a TLReport.
 * start records the start time and checks the provider; if the provider is disabled, the
 * subclass's setReadyState runs at once. Otherwise a 30-second Timer is armed and a single update
 * is requested on the calling thread's looper. A fix stores the location, cancels the timer and
 * updates, and calls setReadyState; a timeout instead sets timedOut and does the same. getJSONData
 * then renders the outcome as a JSON array of zero or one location object.
 */
package com.evridor.location.trusted.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 abstract class AbstractLocationCollector implements LocationListener, DataCollectionIf, MockDataIf
{
    static final String KEY_TIME = "time";
    static final String KEY_ACCURACY = "accuracy";
    static final String KEY_ALTITUDE = "altitude";
    static final String KEY_BEARING = "bearing";
    static final String KEY_MOCK = "isMockProvider";
    static final String KEY_LONGITUDE = "longitude";
    static final String KEY_PROVIDER = "provider";
    static final String KEY_LATITUDE = "latitude";
    static final String KEY_SPEED = "speed";
    // JSON tag.
    public static final String JSON_TAG = "locations";

    /**
     * Bound to the constructing thread's looper; the timeout is posted here so its work runs on
     * that thread instead of the Timer thread.
     */
    final Handler handler = new Handler(Looper.myLooper());

    // Collection timeout, 30 seconds.
    final long LOCATION_TIMEOUT = 30000;

    // Timer related
    Timer timer;
    TimerTask timerTask;
    boolean timedOut = false;
    /**
     * Stays -1 until start records the wall-clock time.
     */
    long startCollectionTime = -1L;

    /**
     * True until start checks the provider, so before start getJSONData falls through to the
     * no-location branch.
     */
    boolean providerAvailable = true;

    Location location = null;
    LocationManager locationManager;
    String provider;
    String TAG;

    // Reference
    TLReport report;

    AbstractLocationCollector(Context appContext, String provider)
    {
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        this.provider = provider;
        // Taken from the concrete subclass so log lines name it.
        this.TAG = this.getClass().getSimpleName();
    }

    public void setTestData()
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onProviderDisabled(String provider)
    {

    }

    @Override
    public void stop()
    {
        // timer is null before start and when the provider was disabled.
        if (timer != null)
        {
            timer.cancel();
        }

        if (locationManager != null)
        {
            locationManager.removeUpdates(this);
        }
    }

    public boolean hasData()
    {
        return location != null;
    }

    public Object getJSONData()
    {
        JSONArray jsonRoot = new JSONArray();
        JSONObject jLocObject = new JSONObject();
        // An unavailable provider or a timeout yields an empty array even if location is set; the
        // time field goes under "time".
        if (!providerAvailable)
        {
            LogController.i(TAG, "The " + provider + " Provider is not available to collect data.");
            return jsonRoot;
        }
        else if (timedOut)
        {
            LogController.i(TAG, "The " + provider + " Provider timed out collecting data.");
            return jsonRoot;
        }

        if (location == null)
        {
            LogController.i(TAG, "There is no location for this " + provider + " Provider");
        }
        else
        {
            try
            {
                jLocObject.put(KEY_PROVIDER, location.getProvider());
                jLocObject.put(KEY_LONGITUDE, location.getLongitude());
                jLocObject.put(KEY_LATITUDE, location.getLatitude());
                jLocObject.put(KEY_ACCURACY, location.getAccuracy());
                jLocObject.put(KEY_ALTITUDE, location.getAltitude());
                jLocObject.put(KEY_MOCK, location.isFromMockProvider());
                jLocObject.put(KEY_SPEED, location.getSpeed());
                jLocObject.put(KEY_BEARING, location.getBearing());
                jLocObject.put(KEY_TIME, location.getTime());
                jsonRoot.put(jLocObject);
            }
            catch (JSONException je)
            {
                LogController.e(TAG, "JSONException building data", je);
                // A failed put discards the partly built object and returns an empty array.
                jsonRoot = new JSONArray();
            }
        }
        return jsonRoot;
    }

    public void onLocationChanged(Location location)
    {
        // The fix is never cleared here, so hasData stays true once any fix has arrived.
        this.location = location;
        stop();
        setReadyState();
    }

    abstract void setReadyState();

    public void start(TLReport report)
    {
        startCollectionTime = System.currentTimeMillis();
        this.report = report;

        // Checked anew on each start.
        providerAvailable = locationManager.isProviderEnabled(provider);
        if (!providerAvailable)
        {
            setReadyState();
        }
        else
        {
            timer = new Timer();
            initializeTimerTask();
            timer.schedule(timerTask, LOCATION_TIMEOUT);

            // A single fix is requested, delivered on the looper of the thread calling start.
            locationManager.requestSingleUpdate(provider, this, Looper.myLooper());
        }
    }

    public boolean collectionTimedOut()
    {
        return timedOut;
    }

    private void initializeTimerTask()
    {
        timerTask = new TimerTask()
        {
            public void run()
            {
                // Hops from the Timer thread to the handler's thread before touching state.
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        LogController.i(TAG, "Location Data timed out.");
                        // Relies on report having been set by start.
                        report.sendStatusMessage("Location Data timed out.");
                        timedOut = true;
                        stop();
                        setReadyState();
                    }
                });
            }
        };
    }
}
