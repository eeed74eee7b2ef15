/*
 * Collects GPS fixes for a TLReport and passes itself to the report through
 * setAccurateLocationInfo whenever there is something to read. start checks that the gps provider
 * is enabled; if not, it notifies the report at once. Otherwise it arms a 30-second timeout and
 * asks for continuous GPS updates. Each fix replaces the stored location under this object's lock
 * and notifies the report again, and updates keep flowing until stop or the timeout. getJSONData
 * reads and clears the stored fix, so each fix is serialized at most once.
 */
package com.evridor.location.trusted.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 final class AccurateLocation implements LocationListener, DataCollectionIf, MockDataIf
{
    private static final String TAG                 = "AccurateLocation";
    /**
     * The time field is written under "tm".
     */
    private static final String KEY_TIME             = "tm";
    private static final String KEY_ACCURACY         = "accuracy";
    private static final String KEY_ALTITUDE         = "altitude";
    private static final String KEY_BEARING         = "bearing";
    private static final String KEY_MOCK             = "isMockProvider";
    private static final String KEY_LONGITUDE         = "longitude";
    private static final String KEY_PROVIDER         = "provider";
    private static final String KEY_LATITUDE         = "latitude";
    private static final String KEY_SPEED             = "speed";

    /**
     * The no-argument Handler binds to the constructing thread's looper, where timeout work is
     * posted.
     */
    final Handler                handler             = new Handler();

    /**
     * 30000 ms, i.e. 30 seconds from start.
     */
    private final long           LOCATION_TIMEOUT     = 30000;

    // Timer related
    private Timer                timer;
    private TimerTask            timerTask;
    private boolean              timedOut             = false;
    private long                 startCollectionTime = -1L;

    private boolean              providerAvailable     = true;

    /**
     * Latest fix, guarded by this; written by onLocationChanged and cleared by getJSONData.
     */
    private Location             location             = null;
    private LocationManager      locationManager;

    // Reference
    private TLReport             report;

    // JSON tag.
    public static final String    JSON_TAG             = "locations";

    public AccurateLocation(Context appContext)
    {
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void setTestData() {

    }
    @Override
    public void stop()
    {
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
        synchronized (this)
        {
            return location != null;
        }
    }

    /**
     * Precondition: hasData must be true, as a null location makes these getters throw
     * NullPointerException.
     */
    double getLatitude()
    {
        synchronized (this)
        {
            return location.getLatitude();
        }
    }

    double getLongitude()
    {
        synchronized (this)
        {
            return location.getLongitude();
        }
    }

    float getAccuracy()
    {
        synchronized (this)
        {
            return location.getAccuracy();
        }
    }

    public Object getJSONData()
    {
        JSONArray jsonRoot = new JSONArray();
        JSONObject jLocObject = new JSONObject();
        // These early checks read state outside the lock.
        if (!providerAvailable)
        {
            LogController.i(TAG, "The GPS Provider is not available to collect data.");
            return jsonRoot;
        }
        else if (location == null && timedOut)
        {
            LogController.i(TAG, "The GPS Provider timed out collecting data.");
            return jsonRoot;
        }
        synchronized (this)
        {
            if (location == null)
            {
                LogController.i(TAG, "There is no location for this GPS Provider");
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
                    jsonRoot = new JSONArray();
                }
                // Cleared after reading, so an immediate second call returns an empty array until
                // another fix arrives.
                location = null;
            }
        }
        return jsonRoot;
    }

    public void onLocationChanged(Location location)
    {
        // Each update replaces the previous fix and sends a status message; report must already be
        // set by start.
        synchronized (this)
        {
            report.sendStatusMessage("Accurate location received: " + location.toString());
            this.location = location;
        }
        // Called after releasing this object's lock, so only the report's lock is held while
        // notifying.
        setReadyState();
    }

    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }

    public void onProviderEnabled(String provider)
    {

    }

    public void onProviderDisabled(String provider)
    {

    }

    private void setReadyState()
    {
        // Locking the report serializes this notification with others that lock the same report,
        // such as those from CoarseLocation and BarometerReading.
        synchronized (report)
        {
            long endCollectionTime = System.currentTimeMillis();
            report.setAccurateLocationInfo(this);
            LogController.profileTime("locations_Accurate", startCollectionTime,
                    endCollectionTime);
        }
    }

    public void start(TLReport report)
    {
        startCollectionTime = System.currentTimeMillis();
        this.report = report;

        // "gps" is the value of LocationManager.GPS_PROVIDER.
        providerAvailable = locationManager.isProviderEnabled("gps");
        if (!providerAvailable)
        {
            setReadyState();
        }
        else
        {
            timer = new Timer();
            initializeTimerTask();
            timer.schedule(timerTask, LOCATION_TIMEOUT);

            // minTime 0 and minDistance 0 ask for every available fix; this overload delivers on
            // the calling thread's looper.
            locationManager.requestLocationUpdates("gps", 0, 0, this);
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
                // Moves from the Timer thread onto the handler's thread.
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        LogController.i(TAG, "Location Data timed out.");
                        // A fix already held is kept; stop cancels the timer and removes updates
                        // before the report is notified.
                        timedOut = true;
                        stop();
                        setReadyState();
                    }
                });
            }
        };
    }

    public boolean isProviderEnabled()
    {
        return providerAvailable;
    }

}
