/*
 * Runs a Wi-Fi access-point scan and hands the resulting list to a single registered listener.
 * start() registers this receiver for scan-result broadcasts and asks WifiManager to scan.
 * onReceive() then reads the results and passes them through updateWifiState(), which delivers at
 * most one list per start() and records how long it took. stop() unregisters the receiver and
 * drops the listener.
 */
package com.evridor.location.trusted.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;
import java.util.Vector;

final class WifiProvider extends BroadcastReceiver {

    public interface WifiProviderListener {
        void onWifiListUpdate(List<ScanResult> wifiScanList);

        void setTestData();
    }

    private static final String TAG = "WifiProvider";

    private Context mContext;

    private WifiManager mWifiManager;

    private WifiProviderListener mWifiProviderListener;

    private boolean mContinuousScan;

    private boolean mStartedScan;

    /**
     * Becomes true once a list has been handed on for the current start(); start() and stop()
     * reset it to false.
     */
    private boolean mDataReady;

    /**
     * Wall-clock bounds used only to log the time from start() to the first delivered list.
     */
    private long mTStart, mTEnd;
    
    /**
     * Instantiates a new wifi provider.
     * 
     * @param context
     *            the context
     */
    public WifiProvider(Context context) {
        mContext = context;
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        init();
    }

    private void init() {
        mStartedScan = false;
        mContinuousScan = false;
        mWifiProviderListener = null;
        mDataReady = false;
    }

    public boolean isDataReady() {
        return mDataReady;
    }

    /**
     * Sets the wifi provider listener.
     * 
     * @param wifiProviderListener
     *            the new wifi provider listener
     */
    public void setWifiProviderListener(WifiProviderListener wifiProviderListener) {
        mWifiProviderListener = wifiProviderListener;
    }

    /**
     * Start to scan the whole wifi list.
     */
    public void start() {
        // Guards against registering the receiver twice when start() is called again before
        // stop().
        if (!mStartedScan) {
            mTStart = System.currentTimeMillis();
            mDataReady = false;
            mContext.registerReceiver(this, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            mStartedScan = true;
            // When the scan request is refused, an empty list is delivered at once, so a listener
            // still gets an answer; any later broadcast is ignored because mDataReady is then
            // true.
            if (!mWifiManager.startScan()) {
                LogController.i(TAG, "wifiManager could not start the scan");
                List<ScanResult> result = new Vector<ScanResult>();
                updateWifiState(result);
            }
        }
    }

    public void stop() {
        if (mStartedScan) {
            mDataReady = false;
            mContext.unregisterReceiver(this);
            // The listener is cleared here, so it must be set again before the next start() to
            // receive results.
            mWifiProviderListener = null;
            mStartedScan = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<ScanResult> wifiScanList = mWifiManager.getScanResults();
        updateWifiState(wifiScanList);
    }

    private void updateWifiState(List<ScanResult> wifiScanList) {
        // If no listener is set, the list is dropped but still marks the data as ready.
        if (!mDataReady) {
            if (mWifiProviderListener != null) {
                mWifiProviderListener.onWifiListUpdate(wifiScanList);
            }

            if (mContinuousScan && !mWifiManager.startScan()) {
                LogController.i(TAG, "wifiManager could not start the continuous scan");
            }
            mDataReady = true;
            mTEnd = System.currentTimeMillis();
            LogController.profileTime("wifiList", mTStart, mTEnd);
        }
    }

    /**
     * Sets static test data objects. Must have a referenced {@link WifiProviderListener}
     */
    public void setTestData() {
        if (mWifiProviderListener != null)
            mWifiProviderListener.setTestData();
    }
}
