/*
 * Chooses the fresher of the GPS and network last-known fixes, drops it if it comes from a mock
 * provider or is two minutes old or more, and otherwise widens its accuracy by its age. start
 * stores the result in the location field and passes this object to the report. hasData and
 * getJSONData then read that field, so they reflect a fix only after start has run. The kept fix
 * is serialized as a one-element JSON array, or as an empty array when no fix survives.
 */
package com.evridor.location.trusted.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LastKnownLocation implements DataCollectionIf, MockDataIf {

	private static final String TAG = "CoarseLocation";
	public static final String JSON_TAG = "locations";

	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_SPEED = "speed";
	private static final String KEY_ACCURACY = "accuracy";
	private static final String KEY_ALTITUDE = "altitude";
	private static final String KEY_BEARING = "bearing";
	private static final String KEY_TIME = "tm";
	private static final String KEY_MOCK = "isMockProvider";
	private static final String KEY_PROVIDER = "provider";

	/** 2 minutes gap to decide if last location is valid */
	private static long VALID_TIME_FROM_CURRENT = 2 * 60 * 1000;
	
	/** SpeedGuess is multiplied with age of location to estimate its accuracy. */
	private static float AVERAGE_SPEED_GUESS = 0.05f;

	private LocationManager locationManager;
	private Location location = null;

	public LastKnownLocation(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setTestData() {

	}

	public void start(TLReport report) {

		Location gpsLocation = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location networkLocation = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		// If neither provider has a fix, no branch runs and location keeps whatever value it held
		// before this call.
		if (gpsLocation != null && networkLocation != null) {

			// Equal timestamps fall to the network fix.
			if (gpsLocation.getTime() > networkLocation.getTime()) {
				location = gpsLocation;
			} else {
				location = networkLocation;
			}
		} else if (gpsLocation != null) {
			location = gpsLocation;
		} else if (networkLocation != null) {
			location = networkLocation;
		}

		if (location != null && location.isFromMockProvider()) {
			location = null;
		}

		if (location != null) {
			long timeDiffFromCur = System.currentTimeMillis()
					- location.getTime();
			// A fix exactly 120000 ms old is already rejected, since the test is >=.
			if (timeDiffFromCur >= VALID_TIME_FROM_CURRENT) {
				location = null;
			} else {
				float accBasedOnTime = location.getAccuracy();
				// Age in ms times 0.05: a fix 60000 ms old gives 3000, which replaces a reported
				// accuracy of 20 but not one of 5000.
				float speedBasedAcc = timeDiffFromCur * AVERAGE_SPEED_GUESS;
				if (speedBasedAcc > accBasedOnTime) {
					location.setAccuracy(speedBasedAcc);
				}
			}
		}
		// Called even when location ended up null, so the report must check hasData.
		report.setLastKnownInfo(this);
	}

	public void stop() {
		// Do nothing
	}

	public boolean hasData() {
		boolean hasData = false;
		if (location != null) {
			hasData = true;
		}
		return hasData;
	}

	public Object getJSONData() {

		JSONArray jsonRoot = new JSONArray();
		JSONObject jLocObject = new JSONObject();

		// An empty array, not null, signals that no fix was kept.
		if (location == null) {
			LogController
					.i(TAG, "There is no location for this Provider");
			return jsonRoot;
		}

		try {
			jLocObject.put(KEY_PROVIDER, location.getProvider());
			jLocObject.put(KEY_LONGITUDE, location.getLongitude());
			jLocObject.put(KEY_LATITUDE, location.getLatitude());
			jLocObject.put(KEY_ACCURACY, location.getAccuracy());
			jLocObject.put(KEY_ALTITUDE, location.getAltitude());
			// Always false for a fix kept by start, which discards mock fixes.
			jLocObject.put(KEY_MOCK, location.isFromMockProvider());
			jLocObject.put(KEY_SPEED, location.getSpeed());
			jLocObject.put(KEY_BEARING, location.getBearing());
			jLocObject.put(KEY_TIME, location.getTime());

			jsonRoot.put(jLocObject);
		} catch (JSONException je) {
			LogController.e(TAG, "JSONException building data", je);
			// probably not recoverable, return the empty root
			jsonRoot = new JSONArray();
		}

		return jsonRoot;
	}
	
}
