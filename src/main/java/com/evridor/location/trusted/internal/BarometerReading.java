/*
 * Takes one atmospheric pressure reading for a TLReport. start registers for the default pressure
 * sensor at UI rate. The first event after that stores values[0], logs the elapsed time and hands
 * this object to report.setBarometerReading, and later events are ignored while dataReady stays
 * true. A device with no pressure sensor is flagged unavailable and reported at once, and
 * getJSONData wraps the stored value under "pressure".
 */
package com.evridor.location.trusted.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.json.JSONException;
import org.json.JSONObject;

 final class BarometerReading implements SensorEventListener, DataCollectionIf, MockDataIf
{

    public static final String TAG                 = "BarometerReading";

    // The only key is pressure
    public static final String KEY_PRESSURE       = "pressure";

    // JSON root.
    public static final String JSON_TAG           = "barometer";

    // The Android manager that manages the readings.
    private SensorManager      sensorManager;
    private Sensor             barometerSensor;

    // Is the data ready.
    private boolean            dataReady           = false;

    // Is the barometer available.
    private boolean            barometerUnavailable = false;

    // The barometer value.
    private float              barometerValue;

    // the root object.
    private JSONObject         jsonRoot;
    /**
     * Start and first-reading times, used only for the profile log.
     */
    private long                tStart;
    private long                tEnd;

    // Reference
    private TLReport report;
    /**
     * The constructor for the device barometer sensor.
     *
     * @param context
     *            Context
     */
    public BarometerReading(Context context)
    {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null when the device has no pressure sensor; start checks this.
        barometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        init();
    }

    /**
     * Initialize the reading state.
     */
    private void init()
    {
        barometerValue = 0;
        dataReady = false;
        barometerUnavailable = false;
    }

    public boolean hasData()
    {
        return dataReady;
    }

    /**
     * Do we have a barometer.
     *
     * @return boolean
     */
    public boolean hasBarometer()
    {
        return !barometerUnavailable;
    }

    public void start(TLReport report)
    {
        this.report = report;
        tStart = System.currentTimeMillis();
        // With no SensorManager, start does nothing, so the report is never notified.
        if (sensorManager != null)
        {
            String t_log;
            if (barometerSensor != null)
            {
                // Cleared so the first event after registering counts as a new reading.
                dataReady = false;
                sensorManager.registerListener(this, barometerSensor, SensorManager.SENSOR_DELAY_UI);
                t_log = "Barometer collection started";
            }
            else
            {
                barometerUnavailable = true;
                // Nothing is registered yet; stop here only logs and keeps dataReady false, so
                // hasData stays false.
                stop();
                synchronized (report) {
                    report.setBarometerReading(this);
                    t_log = "Barometer unavailable on device";
                }
            }

            LogController.i(TAG, t_log);
        }
    }

    public void stop()
    {
        if (sensorManager != null)
        {
            LogController.i(TAG, "Barometer data collection stopped");

            // hasData returns false after stop, even when a reading was taken.
            dataReady = false;
            sensorManager.unregisterListener(this);
        }
    }

    public JSONObject getJSONData()
    {
        // Built fresh each call; barometerValue is 0 when no reading arrived, so an unavailable
        // sensor yields pressure 0.
        jsonRoot = new JSONObject();
        try
        {
            jsonRoot.put(KEY_PRESSURE, barometerValue);
        }
        catch (JSONException je)
        {
            LogController.e(TAG, "Exception building JSON", je);
            jsonRoot = new JSONObject();
        }
        return jsonRoot;
    }

    public void onSensorChanged(SensorEvent event)
    {
        // The listener stays registered after the first reading; dataReady makes later events
        // no-ops until stop.
        if (!dataReady)
        {
            dataReady = true;
            // For TYPE_PRESSURE, values[0] is pressure in hPa.
            barometerValue = event.values[0];
            tEnd = System.currentTimeMillis();
            LogController.profileTime(JSON_TAG, tStart, tEnd);            
            // Report notification is serialized with other collectors that lock the same report.
            synchronized (report) {
                report.setBarometerReading(this);
            }

        }
    }


    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        LogController.i(TAG, "The sensor " + sensor.getName() + " accuracy has change to " + accuracy);
    }

    @Override
    public void setTestData() {
        // Sets only the value; dataReady is untouched, so hasData is unaffected.
        barometerValue = 960;
    }
}
