/*
 * Gathers the results of one Wi-Fi scan into WifiItems and hands itself to the TLReport, whose
 * setWifiList is called while holding the report's lock. start attaches the report and arms a 30 s
 * timer; the first scan update cancels the timer, and if none arrives the timeout marks timedOut
 * and hands over whatever the list holds. getJSONData turns the items into a JSON array when the
 * report is built.
 */
package com.evridor.location.trusted.internal;

import android.net.wifi.ScanResult;
import android.os.Handler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WifiList implements DataCollectionIf, WifiProvider.WifiProviderListener, MockDataIf {
	
	private static final String TAG = "WifiList";
	
	public static final String JSON_TAG = "wifiList";
	public static final String KEY_BSSID = "bssid";
	public static final String KEY_SSID = "ssid";
	public static final String KEY_RSSI = "rssi";
	public static final String KEY_FREQ = "freq";
	
	/**
	 * Time in ms after start before collection is treated as timed out.
	 */
	private final long WIFI_TIMEOUT = 30000;
	
	private List<WifiItem> wifiList;
	private TLReport report;
	private Timer timer;
	/**
	 * Created with the constructing thread's Looper, so WifiList must be built on a thread that
	 * has one; timeout work runs on that thread.
	 */
	final Handler handler = new Handler();
	private TimerTask timerTask;
	private boolean timedOut = false;
	private JSONArray jsonRoot;

	public WifiList() {
		init();
	}
	
	private void init() {
		// A Vector, so adds and the loop in getJSONData are done under its lock.
		wifiList = new Vector<WifiItem>();
		report = null;
	}
		
	@Override
	public JSONArray getJSONData() {
		// Builds a new array on each call; any JSONException gives an empty array rather than a
		// partial one.
		jsonRoot = new JSONArray();
		
		try {
			for (WifiItem t_item : wifiList) {
				jsonRoot.put(t_item.getJSONObject());
			}
		} catch (JSONException je) {
			LogController.e(TAG, "JSON Exception building wifi JSON data", je);
			jsonRoot = new JSONArray();
		}

		return jsonRoot; 
	}
	
	public class WifiItem {
		public String bssid = null;
		public String ssid = null;
		public int rssi = 0;
		public int freq = 0;
				
		public WifiItem(String bssid, String ssid, int rssi, int freq) {
			this.bssid = bssid;
			this.ssid = ssid;
			this.rssi = rssi;
			this.freq = freq;
		}
		
		/**
		 * A null result leaves null strings and zero numbers.
		 */
		public WifiItem(ScanResult result) {
			if (result != null) {
				ssid = result.SSID;
				bssid = result.BSSID;
				freq = result.frequency;
				rssi = result.level;
			}
		}	
		
		public JSONObject getJSONObject() throws JSONException {
			JSONObject jsonMacroWifi = new JSONObject();
			
			try {			
				// With org.json, putting a null value removes the key, so a null bssid or ssid is
				// left out of the object.
				jsonMacroWifi.put(KEY_BSSID, bssid);
				jsonMacroWifi.put(KEY_SSID, ssid);
				jsonMacroWifi.put(KEY_RSSI, rssi);
				jsonMacroWifi.put(KEY_FREQ, freq);
			}
			catch (JSONException je) {
				throw je;	
			}
			
			return jsonMacroWifi;
		}
	}

	/**
	 * Stops the timer first, so the timeout cannot fire after real results. Items are added, not
	 * replaced, so a second update appends to the first. Requires start to have run, since
	 * synchronizing on a null report throws.
	 */
	@Override
	public void onWifiListUpdate(List<ScanResult> wifiScanList) {
		//Only need one.
		stop();
		
		if (wifiScanList != null) {
			for (ScanResult result : wifiScanList) {
				 WifiItem t_item = new WifiItem(result);			
				 wifiList.add(t_item);
			 }
		}
		
		LogController.i(TAG, "WifiList received:");		
		
		synchronized (report) {
			report.setWifiList(this);
 		}
	}

	@Override
	public void setTestData() {
		WifiItem t_item = new WifiItem("00:1a:30:c1:ee:61", "WirelessGuest", -54, 2462);			
		wifiList.add(t_item);
		t_item = new WifiItem("00:1a:30:c1:71:31", "WirelessGuest", -60, 2412);			
		wifiList.add(t_item);		
		
		//No report is attached before start()
		if (report != null) {
			synchronized (report) {
				report.setWifiList(this);
	 		}
		}
	}

	@Override
	public boolean hasData() {
		return false;
	}

	@Override
	public void start(TLReport report ) {
		this.report = report;	
		
		//Set a timer to stop collecting wifi info.  We don't want it running forever.
		timer = new Timer();
		
		// A new TimerTask is needed for each schedule, because a TimerTask cannot be scheduled
		// twice.
		initializeTimerTask();
		
		//Schedule the collection timeout.
		timer.schedule(timerTask, WIFI_TIMEOUT);
	}

	@Override
	public void stop() {
		// A no-op before start; cancelling an already cancelled Timer has no effect.
		if (timer != null) {
			timer.cancel();			
		}
	}	
	
	public boolean collectionTimedOut() {
		return timedOut;
	}
	
	private void initializeTimerTask() {
		timerTask = new TimerTask() {
			
			@Override
			public void run() {
				// The Timer's own thread posts the work to the handler, so the report update runs
				// on the handler's thread.
				handler.post(new Runnable()  {
					@Override
					public void run() {
						LogController.i(TAG, "Wifi Data timed out.");
						report.sendStatusMessage("Wifi Data timed out.");
						
						// Set before the report update, so code called from setWifiList sees that
						// the scan timed out.
						timedOut = true;
						stop();
				
						synchronized (report) {
							report.setWifiList(WifiList.this);
				 		}						
					}
				});
			}
		};		
	}	
}
