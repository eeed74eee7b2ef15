/*
 * Receives location updates from an SDCLocationManager it creates and turns each one into a
 * compact JSON record. The record is encrypted with the RSA public key held by TLDataStorage and
 * stored under the location's time. getJSONData later reads the stored records back as a JSONArray
 * for reporting. Nothing is stored while the stored RSA key is empty. Any init(int,int) call must
 * come before start, because the distance and time are passed to the manager only when it is
 * built.
 */
package com.evridor.location.trusted.internal;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;
import android.util.Base64;

import com.symantec.mobile.Detective;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class SDCChangeListener implements SDCExternalListener, DataCollectionIf, MockDataIf {

	/**
	 * Passed to SDCLocationManager only at construction; the defaults 60*1000 = 60000 and 100 come
	 * from the constants below.
	 */
	private int 					sdc_time = SDC_MIN_TIME;
	private int						sdc_distance = SDC_MIN_DISTANCE;
	private SDCLocationManager locationManager;
	public static final String TAG = "SDC_Listener";
	private boolean	dataReady;
	private JSONArray jsonRoot;
	private Context context;
	
	// Various Constants
	private static final String KEY_LAT = "lat";
	private static final String KEY_LON = "lon";
	private static final String KEY_ALTITUDE = "alt";
	private static final String KEY_ACCURACY = "acc";
	private static final String KEY_MOCK = "isMockProvider";
	private static final String KEY_TAMPERED = "tampered";
	private static final String KEY_PROVIDER = "provider";
	/**
	 * Written in place of altitudes outside MIN_ALT..MAX_ALT; it lies below MIN_ALT, so it cannot
	 * be confused with a kept reading.
	 */
	private static final double OUT_OF_RANGE_ALT = -5000.0;
	private static final double MIN_ALT = -315.0;
	private static final double MAX_ALT = 13716.0;
	public static final int SDC_MIN_TIME = 60*1000;
	public static final int SDC_MIN_DISTANCE = 100; 
	/**
	 * getJSONData reads exactly this many stored entries, so TLDataStorage.getSDCValues must
	 * return at least five.
	 */
	private static final int SDC_HISTORY = 5;
	static final String JSON_TAG = "sdc";	
	
	public SDCChangeListener(Context _context) {
		context = _context;
		init();
	}
	
	@Override
	public void setTestData() {
		return;		
	}

	/**
	 * Only affects managers built by a later start; a running manager keeps the values it was
	 * created with.
	 */
	public void init(int _dist, int _time) {
		sdc_distance = _dist;
		sdc_time = _time;
	}
			
	@Override
	public void onSDCEvent(Location _location) {
		TLFileLog.appendLog("SDC location changed" + _location.toString()
				+ "\r\n");
		LogController.d(TAG, "SDC location changed" + _location.toString()	+ "\r\n");
		
		// The first check returns early only when storage exists and its key is empty. If storage
		// is null, encryption later returns null and the null-data warning is logged instead.
		TLDataStorage tlds = TLDataStorage.getInstance();
		if (tlds != null) {
			String rsaKey = tlds.getRSAKey();
			if (rsaKey.equals("")==true) {
				LogController.d(TAG, "SDC Data Warning.  The encryption key is not setup. ");
				return;
			}
		}
		
		DistanceItem di = new DistanceItem(_location);
		try {
			JSONObject t_loc = di.getJSONObject();
			if (t_loc != null) {
				LogController.i("SDC Received", di.getJSONObject_logData().toString() + " encoded to " + t_loc.toString());
				if (tlds != null) {					
					String rsaKey = tlds.getRSAKey();
					if (rsaKey.equals("")==false) {
						tlds.addSDCValue(t_loc.toString());					
					}
					else {
						LogController.w(TAG, "SDC Data Warning.  The encryption key is not setup.  Please register.");					
					}
				}
			}
			else {
				LogController.w(TAG, "The SDC data is null.  Cannot store.");
			}
		} catch (JSONException e) {
			LogController.e(TAG, "Exception parsing JSON", e);
		}
	}
	


	private void init() {
		dataReady = false;
	}
	
	@Override
	public boolean hasData() {
		return dataReady;
	}

	@Override
	public void start(TLReport _report) {
		// stop clears locationManager, so every call builds a fresh manager with the current
		// distance and time and passes this object as its listener.
		stop();
		if (locationManager == null) {
			locationManager = new SDCLocationManager(context, this, sdc_distance, sdc_time);
		}
		else {
			dataReady = false;
		}	
	}

	@Override
	public void stop() {
		if (locationManager != null) {
			dataReady = false;
			locationManager.stop();
			locationManager = null;
		}
	}
	
	// Builds an array of the stored entries, each of the form
	//   {"<location time>":"<base64 encoded encrypted location>"}
	@Override
	public JSONArray getJSONData()  {
		jsonRoot = new JSONArray();
		TLDataStorage tlds = TLDataStorage.getInstance();
		if (tlds == null) {
			return jsonRoot;
		}
		
		String[] savedValues = tlds.getSDCValues();	
		// Empty strings are skipped as unused slots. A malformed stored entry discards everything
		// collected so far and returns an empty array rather than a partial one.
		for (int loop=0; loop<SDC_HISTORY; loop++) {
			try {
				if (savedValues[loop].equals("") == false) {
					JSONObject newjsondata = new JSONObject(savedValues[loop]);
					jsonRoot.put(newjsondata);				
				}
			} catch (JSONException e) {
				LogController.e(TAG, "JSON Exception building SDC Data", e);
				jsonRoot = new JSONArray();
				break;
			}
		}	
		return jsonRoot;
	}
	
	private class DistanceItem {
		private Location location;
		
		public DistanceItem(Location _location) {
			location = _location;
		}
		
		private byte[] encryptData() {
			TLDataStorage tlds = TLDataStorage.getInstance();
			if (tlds == null) return null;		

			String rsaKey = tlds.getRSAKey();
			if (rsaKey.equals("") == true) {
				LogController.w(TAG, "SDC Public key not setup");
				return null;
			}

			byte[] rBytes = null;
			PublicKey myPublicKey = getKey(rsaKey);
			Cipher c;
			try {
				int detectValue = Detective.exec(context);
				int revDetectValue = Integer.reverse(detectValue);
				// The detector result is bit-reversed, and the bit with value 4 of the reversed
				// value sets the tampered flag; getJSONObject_logData uses the same test.
				boolean isTampered = ((revDetectValue & 4 ) == 4);
				
				// Altitudes outside the plausible range are replaced by a marker value
				double safeAltitude = (!(location.getAltitude() < MIN_ALT) && !(location.getAltitude() > MAX_ALT))
						? location.getAltitude() : OUT_OF_RANGE_ALT;
						
				// Locale.US keeps the decimal point a period so the text stays valid JSON; for
				// example, longitude 2.3522 prints as 2.352200 and accuracy 12.34 as 12.3.
				String formattedDataString = String.format(Locale.US, "{\"" + KEY_LON + "\":%.6f,\"" + KEY_LAT + "\":%.6f,\"" + KEY_ACCURACY + "\":%.1f,\"" + KEY_ALTITUDE + "\":%.1f,\"" + KEY_MOCK + "\":%s,\""  + KEY_TAMPERED + "\":%s" + "}", 
														              location.getLongitude(), location.getLatitude(), location.getAccuracy(), safeAltitude, location.isFromMockProvider(), isTampered);
				LogController.i(TAG, "The detective returned = " + detectValue);
				LogController.i(TAG, "SDC unformatted = " + this.getJSONObject_logData());
				LogController.i(TAG, "SDC formatted = " + formattedDataString);
				// With PKCS#1 padding the whole UTF-8 record is encrypted as a single RSA block,
				// so it must fit within the key size less the padding overhead.
				c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				c.init(Cipher.ENCRYPT_MODE, myPublicKey);
				formattedDataString = formattedDataString.trim();
				LogController.i(TAG, "SDC input size is " + formattedDataString.getBytes("UTF-8").length);
								
				InputStream is = new ByteArrayInputStream(formattedDataString.getBytes("UTF-8"));
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				CipherOutputStream cos = new CipherOutputStream(os, c);
				int nRead;
				byte[] data = new byte[32];
				while ((nRead = is.read(data)) != -1) {
					cos.write(data, 0, nRead);						
				}
				// close performs the final cipher step; the RSA cipher buffers its input, so os
				// holds no ciphertext until this call.
				cos.close();
				rBytes = os.toByteArray();

			} catch (Exception e) {
				LogController.e(TAG, "SDC Encryption error", e);
			}
			return rBytes;

		}
		
		private String encodeData(byte[] dataToEncode) {
			String rString = "";
			if (dataToEncode != null) {
				// The URL-safe alphabet without line breaks keeps the ciphertext a single JSON
				// string value.
				rString = Base64.encodeToString(dataToEncode, Base64.URL_SAFE | Base64.NO_WRAP);
			}
			return rString;
		}
		
		private PublicKey getKey(String key) {
			PublicKey rKey;
			try {
				// The key string is Base64 of an X.509 SubjectPublicKeyInfo. Any decoding or
				// parsing failure yields null, which makes Cipher.init throw and encryptData
				// return null.
				byte[] byteKey = Base64.decode(key.getBytes(), Base64.DEFAULT);
				X509EncodedKeySpec X509publicKey = new X509EncodedKeySpec(byteKey);
				KeyFactory kf = KeyFactory.getInstance("RSA", "BC");
				rKey = kf.generatePublic(X509publicKey);
				return rKey;
			} catch (Exception e) {
				LogController.e(TAG, "Exception while getting the public key", e);
			}
			return null;
		}

		
		public JSONObject getJSONObject() {
			JSONObject j = null;
			try {
				// Example: a location time of 123456 produces {"123456":"<Base64 ciphertext>"}.
				String timeIndex = Long.toString(location.getTime());
				byte[] encryptedData = encryptData();
				if (encryptedData != null) {
					String b64Data = encodeData(encryptedData);
					j = new JSONObject();
					j.put(timeIndex, b64Data);
				}
				else {
					LogController.w(TAG, "Problem encrypting SDC data for location "+this.getJSONObject_logData());
					j = null;
				}
			} catch (JSONException e) {
				LogController.e(TAG, "JSON Exception while DataItem getJSON ", e);
				j = null;
			}
			return j;
		}	
		
		/**
		 * Builds an unencrypted copy of the values, including the raw altitude and the provider,
		 * used only in log messages.
		 */
		private JSONObject getJSONObject_logData() throws JSONException {
			JSONObject j = new JSONObject();
			try {
				int detectValue = Detective.exec(context);
				int revDetectValue = Integer.reverse(detectValue);
				boolean isTampered = ((revDetectValue & 4 ) == 4);
				LogController.i(TAG, "The detective returned = " + detectValue);
				j.put(KEY_LON, location.getLongitude());
				j.put(KEY_LAT, location.getLatitude());
				j.put(KEY_ACCURACY, location.getAccuracy());
				j.put(KEY_ALTITUDE, location.getAltitude());
				j.put(KEY_MOCK, location.isFromMockProvider());
				j.put(KEY_PROVIDER, location.getProvider());
				j.put(KEY_MOCK, location.isFromMockProvider());
				j.put(KEY_TAMPERED, isTampered);
			} catch (JSONException je) {
				throw je;
			}
			return j;
		}	
		
	}	
	
	/**
	 * Returns true unless the secure setting reads exactly "0", so a missing (null) setting counts
	 * as on.
	 */
	public static boolean isMockSettingsOn(Context context) {
		boolean rValue = true;
		String mockLocation =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);

		if ("0".equals(mockLocation) == true) {
			rValue = false;
		}
		return rValue;
	}	

}
