package com.evridor.location.trusted.internal;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

final class NmeaInfo implements GpsStatus.NmeaListener,
		DataCollectionIf, MockDataIf, LocationListener {

	private static final String TAG = "NmeaInfo";
	public static final String JSON_TAG = "nmea";
	private static final String KEY_GPGGA = "GPGGA";
	private static final String KEY_GPGSV = "GPGSV";

	private static final String KEY_GLGSV = "GLGSV";	

	private static final String KEY_NMEA_TIME = "nmeaTime";
	private static final String KEY_GNGGA = "GNGGA";
	private static final String KEY_GNGSV = "GNGSV";

	private static final int GGA_GPS_FIX = 1;
	private static final int GGA_DIFFERENTIAL_GPS_FIX = 2;

	enum CollectionState {
		WAITING_ON_GPS, WAITING_ON_VALID_GGA, WAITING_ON_GSV, WAITING_ON_SECOND_VALID_GGA, COMPLETE
	}

	private static final int GGA_COUNT = 2;
	private int gsvCount = -1;
	private int GSV_FIELD_TOTAL_NUMBER_MESSAGES = 1;
	private int GSV_FIELD_VISIBLE_SATS = 3;

	private long nmeaTime;
	private long tStart;
	private List<String> gpggaList;
	private List<String> gpgsvList;
	private List<String> gnggaList;
	private List<String> gngsvList;

	private List<String> glgsvList;

	private JSONObject jsonRoot;
	private boolean reportSent = false;
	private String nmeaString;

	private LocationManager locationManager;

	private TLReport report;

	final Handler handler = new Handler();

	private final long NMEA_TIMEOUT = 30000;
	private boolean timedOut = false;
	private Timer timer;
	private TimerTask timerTask;
	private boolean providerAvailable = true;
	private boolean startGLGSV = false;
	private String firstValidGLGSV = null;

	/**
	 * The states for the state machine. Allowed transitions are: WAITING_ON_GPS
	 * WAITING_ON_VALID_GGA WAITING_ON_GSV WAITING_ON_SECOND_VALID_GGA COMPLETE
	 */
	private CollectionState state = CollectionState.WAITING_ON_GPS;

	private OnNmeaMessageListener NMEA_Listener = null;

	/* Needed for Android Build.VERSION.SDK_INT >= 24 */
	class NewNmeaListener implements OnNmeaMessageListener {
		NmeaInfo mSelf = null;

		public NewNmeaListener(NmeaInfo self) {
			mSelf = self;
		}

		@Override
		public void onNmeaMessage(String s, long l) {
			if (mSelf != null)
				mSelf.onNmeaReceived(l, s);
		}
	}

	public NmeaInfo(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		init();
	}

	private void init() {
		nmeaTime = 0;
		gpggaList = new Vector<String>();
		gpgsvList = new Vector<String>();

		gnggaList = new Vector<String>();
		gngsvList = new Vector<String>();

		glgsvList = new Vector<String>();

		nmeaString = "";
		report = null;

		reportSent = false;
	}

	public boolean hasData() {
		// Without a complete set, partial data is accepted once collection has timed out.
		return state == CollectionState.COMPLETE
				|| ((timedOut) && ((gpggaList.size() > 0 || glgsvList.size() > 0
						|| gnggaList.size() > 0 || gngsvList.size() > 0)));
	}

	public boolean collectionTimedOut() {
		return timedOut;
	}

	private void initializeTimerTask() {
		timerTask = new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						LogController.i(TAG, "NMEA Data timed out.");
						timedOut = true;
						NmeaInfo.this.stop();
						updateState();
					}
				});
			}
		};
	}

	public boolean isGPSEnabled() {
		return providerAvailable;
	}

	public void start(TLReport report) {

		this.report = report;
		tStart = System.currentTimeMillis();

		if (locationManager != null
				&& locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 1L, 1f, this);

			if (Build.VERSION.SDK_INT < 24)
			{
				locationManager.addNmeaListener(this);
			} else
			{
				NMEA_Listener = new NewNmeaListener(this);
				locationManager.addNmeaListener(NMEA_Listener);
			}
			nmeaTime = System.currentTimeMillis();
			timer = new Timer();
			initializeTimerTask();
			timer.schedule(timerTask, NMEA_TIMEOUT);
		} else { // provider not enabled, so no data.
			providerAvailable = false;
			LogController.w(TAG, "GPS Provider not enabled");
			updateState();
		}
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
		if (locationManager != null) {
			if (Build.VERSION.SDK_INT < 24)
			{
				locationManager.removeNmeaListener(this);
			} else {
				// Use newer NmeaListener.class ...
				locationManager.removeNmeaListener(NMEA_Listener);
				NMEA_Listener = null;
			}
			locationManager.removeUpdates(this);
		}
	}

	/**
	 * Returns the NMEA type (e.g., GPGSV or GPGGA) if not null, otherwise
	 * returns a null string.
	 * 
	 * @param nmea
	 *            NMEA sentence to check
	 * @return The pre-fix of the sentence. May be null if one can't be
	 *         identified.
	 */
	private static String getNmeaType(String nmea) {
		String rType = null;
		if (nmea != null) {
			int index = nmea.indexOf(',');
			if (index > 0) {
				rType = nmea.substring(0, index);

				// strip a leading $ from the type
				if (rType.startsWith("$")) {
					rType = rType.substring(1);
				}
			}
		}
		return rType;
	}

	/**
	 * Adds the NMEA sentence to the list if the type matches an expected type.
	 * If not added, then it's ignored.
	 * 
	 * @param sentence
	 *            NMEA sentence
	 */
	private void trySetNmeaSentence(String sentence) {
		if (sentence != null) {
			String type = getNmeaType(sentence);
			if (type != null) {
				// check to see if GGA. If so, check GGA for validity. If valid,
				// store, else throw away
				if ((type.equals(KEY_GPGGA) || type.equals(KEY_GNGGA))
						&& (state == CollectionState.WAITING_ON_VALID_GGA || state == CollectionState.WAITING_ON_SECOND_VALID_GGA)) {
					addGGA(sentence);
				} else if (type.equals(KEY_GPGSV)
						&& state == CollectionState.WAITING_ON_GSV) {
					addGPGSV(sentence);
				}

				// GLONASS satellites in view
				else if (type.equals(KEY_GLGSV)) {
					if (collectGLGSV(sentence)) {
						addGLGSV(sentence);
					}
				} else if (type.equals(KEY_GNGSV)
						&& state == CollectionState.WAITING_ON_GSV) {
					addGNGSV(sentence);
				}
			}
		}
	}

	/**
	 * Returns true if the data indicates a valid GGA sentence.
	 * 
	 * @param data
	 *            GGA sentence
	 * @return
	 */
	private static boolean isValidGGA(String data) {
		boolean valid = false;
		String[] tokens = data.split(",");

		if (tokens.length > 6) {
			try {
				int gpsQualityIndicator = Integer.parseInt(tokens[6]);

				if (gpsQualityIndicator == GGA_GPS_FIX
						|| gpsQualityIndicator == GGA_DIFFERENTIAL_GPS_FIX) {
					valid = true;
				}

			} catch (RuntimeException re) {
				LogController.e(TAG, "Exception parsing GGA data", re);
			}
		}

		return valid;
	}

	/**
	 * Returns true if the data indicates a GLGSV sentence to collect.
	 * 
	 * @param data
	 *            GLGSV sentence
	 * @return
	 */
	private boolean collectGLGSV(String data) {
		boolean valid = false;
		String[] tokens = data.split(",");

		if (tokens.length > 3) {
			try {
				int glgsvSeq = Integer.parseInt(tokens[2]);

				if (startGLGSV) {
					if (glgsvSeq > 1) {
						valid = true;
					} else {
						startGLGSV = false;
						valid = false;
					}
				} else {
					if (glgsvSeq == 1 && firstValidGLGSV == null) {
						startGLGSV = true;
						firstValidGLGSV = data;
						valid = true;
					} else {
						startGLGSV = false;
						valid = false;
					}
				}

			} catch (RuntimeException re) {
				LogController.e(TAG, "Exception parsing GLGSV data", re);
			}
		}
		return valid;

	}

	private String firstValidGGA = null;

	/**
	 * If we don't have 2 GGA nmea sentences and both indicate valid location
	 * fixes then add the new GGA ignore.
	 * 
	 * @param data
	 *            GGA Sentence
	 */
	private void addGGA(String data) {
		// Need 2 GGA messages - the first indicates we should wait for
		// GSV. A second one indicates we are done.

		if (data != null && gpggaList.size() < GGA_COUNT && isValidGGA(data)) {
			report.sendStatusMessage("Gpgga / Gngga received :" + data);
			String type = getNmeaType(data);
			data = data.replace("\r\n", "");
			if (type.equals(KEY_GPGGA)) {
				gpggaList.add(data);
			} else if (type.equals(KEY_GNGGA)) {
				gnggaList.add(data);
			}
			if (isValidGGA(data)) {
				if (firstValidGGA == null) {
					report.sendStatusMessage("Valid Gpgga / Gngga received :"
							+ gpggaList.size() + "\nCollect GCV ");
					firstValidGGA = data;
					state = CollectionState.WAITING_ON_GSV;
				} else if (!data.equalsIgnoreCase(firstValidGGA)) {
					report.sendStatusMessage("Valid Gpgga / Gngga received :"
							+ gpggaList.size() + "\nComplete NMEA");
					state = CollectionState.COMPLETE;
				}
			}

			if (gpggaList.size() >= GGA_COUNT) {
				state = CollectionState.COMPLETE;
			}
		}
	}

	/**
	 * If a GPGSV message is to be collected and we don't have all of the
	 * GPGSV's yet, then try to collect the next one. When we have all, then
	 * move to the next state.
	 * 
	 * @param gpg
	 *            GPGSV sentence
	 */
	private void addGPGSV(String gpg) {
		if (gpg != null) {
			String[] tokens = gpg.split(",");

			if (gsvCount == -1) {
				gsvCount = Integer.parseInt(tokens[GSV_FIELD_TOTAL_NUMBER_MESSAGES]);
			}

			report.sendStatusMessage("Gpgsv received :" + gpg);
			gpgsvList.add(gpg);
			report.sendStatusMessage("Gpgsv received :" + gpgsvList.size());
			--gsvCount;

			if (gsvCount == 0) {
				state = CollectionState.WAITING_ON_SECOND_VALID_GGA;
			}
		}
	}

	/**
	 * If a GNGSV message is to be collected and we don't have all of the
	 * GNGSV's yet, then try to collect the next one. When we have all, then
	 * move to the next state.
	 * 
	 * @param gn
	 *            GNGSV sentence
	 */
	private void addGNGSV(String gn) {
		if (gn != null) {
			String[] tokens = gn.split(",");

			if (gsvCount == -1) {
				gsvCount = Integer.parseInt(tokens[GSV_FIELD_TOTAL_NUMBER_MESSAGES]);
			}

			report.sendStatusMessage("Gngsv received :" + gn);
			gngsvList.add(gn);
			report.sendStatusMessage("Gngsv received :" + gngsvList.size());
			--gsvCount;

			if (gsvCount == 0) {
				state = CollectionState.WAITING_ON_SECOND_VALID_GGA;
			}
		}
	}

	/**
	 * If a GLGSV message collect it.
	 * 
	 * @param gl
	 *            GLGSV sentence
	 */
	private void addGLGSV(String gl) {
		if (gl != null) {
			report.sendStatusMessage("Glgsv received :" + gl);
			glgsvList.add(gl);
			report.sendStatusMessage("Glgsv received :" + glgsvList.size());
		}
	}

	public JSONObject getJSONData() {

		this.jsonRoot = new JSONObject();
		try {
			jsonRoot.put(KEY_NMEA_TIME, nmeaTime);

			StringBuffer t_buffer = new StringBuffer();
			for (String s : gpggaList) {
				t_buffer.append(s);
			}
			jsonRoot.put(KEY_GPGGA, t_buffer.toString());

			t_buffer = new StringBuffer();
			for (String s : gnggaList) {
				t_buffer.append(s);
			}
			jsonRoot.put(KEY_GNGGA, t_buffer.toString());

			t_buffer = new StringBuffer();
			for (String s : gpgsvList) {
				t_buffer.append(s);
			}
			jsonRoot.put(KEY_GPGSV, t_buffer.toString());

			t_buffer = new StringBuffer();
			for (String s : gngsvList) {
				t_buffer.append(s);
			}
			jsonRoot.put(KEY_GNGSV, t_buffer.toString());

			t_buffer = new StringBuffer();
			for (String s : glgsvList) {
				t_buffer.append(s);
			}
			jsonRoot.put(KEY_GLGSV, t_buffer.toString());

		} catch (JSONException e) {
			LogController.e(TAG,
					"JSONException while building JSON data", e);
			jsonRoot = new JSONObject();
		}
		return jsonRoot;
	}

	int getVisSatCount() {
		int visibleSatCount = -1;

		if (hasData() && gpgsvList.size() != 0) {
			visibleSatCount = Integer.parseInt(gpgsvList.get(0).split(",")[GSV_FIELD_VISIBLE_SATS]);
		}

		return visibleSatCount;
	}

	/**
	 * If we have not finished getting NMEA, then use the sentence and
	 * timestamp. Once the result has been reported, ignore this callback.
	 * 
	 * @param timestamp
	 *            The time stamp at which the NMEA sentence was received
	 * @param nmea
	 *            The NMEA string received
	 */
	public void onNmeaReceived(long timestamp, String nmea) {
		if (reportSent == false) {
			nmeaString = nmeaString + "\n" + nmea;
			nmeaTime = System.currentTimeMillis();

			// strip a leading $ from the sentence
			if (nmea.startsWith("$")) {
				nmea = nmea.substring(1);
			}

			LogController.i(TAG, "NMEA received at "
					+ timestamp + " with string " + nmea);

			trySetNmeaSentence(nmea);
			updateState();
		}
	}

	/**
	 * Checks to see if we're all done with the state machine, GPS is
	 * unavailable or collection timed out. If so set the result.
	 */
	private void updateState() {
		if (state == CollectionState.COMPLETE || !isGPSEnabled() || timedOut) {

			synchronized (report) {
				LogController.profileTime("nmea", tStart,
						System.currentTimeMillis());
				reportSent = true;
				report.setNmeaInfo(this);
				stop();
			}
		}
	}

	public void setTestData() {

	}

	/*
	 * Starts NMEA data collection following the first GPS location.
	 */
	public void onLocationChanged(Location loc) {
		// listen for first report of good location info
		// if you get it then start listening for NMEA info
		if (state == CollectionState.WAITING_ON_GPS) {
			LogController
					.i(TAG,
							"NMEA Accurate location received.  Time to collect NMEA data");
			state = CollectionState.WAITING_ON_VALID_GGA;
		}
	}

	public void onProviderDisabled(String arg0) {
	}

	public void onProviderEnabled(String arg0) {
	}

	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}
}
