/*
 * Sends one device registration to the server and passes progress and the outcome to the listener.
 * startRequest builds the registration JSON on the calling thread. An HttpRequestThread then POSTs
 * its Base64 form to the server URL plus /web/register, retrying connection failures with a
 * doubling delay. When a response arrives, the body is read, any encryptionKey and configSignature
 * are stored in TLDataStorage, and sendResponse reports success or a mapped LTKError; every other
 * ending produces an error callback. Lookups at construction supply a default line number and
 * adapter MAC, which the setters can replace. The listener must be set before startRequest.
 */
package com.evridor.location.trusted.internal;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.evridor.location.trusted.LTKContext;
import com.evridor.location.trusted.LTKError;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceRegistrationRequestImpl implements DeviceRegistrationRequest {
    private static final String TAG                           = "DeviceRegistrationReqImpl";
    private static final String AUTH_HEADER_KEY               = "Authorization";
    private static final String REGISTRATION_REQUEST_THREADNAME = "RegRequest";

    private static final String KEY_MSGTYPE                    = "msgType";
    private static final String KEY_PUB_KEY                    = "encryptionKey";
    private static final String KEY_CONFIG_SIG                 = "configSignature";
    private static final String KEY_LOCATABLEID                = "locatableID";
    private static final String KEY_DEVMODEL                   = "setModel";
    private static final String KEY_OSTYPE                     = "osType";
    private static final String KEY_LIBVERSION                 = "libVersion";
    private static final String KEY_LIBBUILD                   = "libBuild";
    private static final String KEY_DEV_REG                    = "deviceReg";
    private static final String KEY_EXPINT                     = "expInterval";
    private static final String KEY_DEVTOKEN                   = "deviceToken";
    private static final String KEY_DEVMDN                     = "deviceMDN";
    private static final String KEY_APPID                      = "appID";
    private static final String KEY_WIFIMAC                    = "wifiMAC";
    private static final String KEY_ERROR                      = "error";
    /**
     * Counts total connection attempts, including the first, not extra retries after it.
     */
    private static final int    MAX_RETRY                      = 5;
    /**
     * Base delay in ms, used for the first connect timeout and as the starting point of the
     * backoff, which doubles on each failure.
     */
    private static final int    RETRY_DELAY                    = 5000;

    /**
     * Only this exact status counts as success; any other 2xx code takes the error path.
     */
    private static final int    SUCCESS_CODE                   = 200;

    /**
     * state of the request, whether it's running or not.
     */
    private boolean                         inProgress;

    private LTKContext                      ltkContext;

    private String                          applicationID;

    /**
     * Sent as the string "1" under msgType. init fixes this value and no setter changes it.
     */
    private int                             messageType;
    private String                          locatableID;
    private String                          deviceModel;
    private String                          osType;
    private String                          tl_libVersion;
    private int                             tl_libBuild;
    private long                            registrationExpInterval;
    private String                          deviceToken;
    private String                          deviceMDN;
    private String                          wifiMAC;
    /**
     * Filled by buildJSONData and encoded by getRegistrationBody; it stays null until startRequest
     * has run.
     */
    private JSONObject                      jsonRoot;

    /**
     * Receives every progress message and the final outcome. Callbacks made after startRequest
     * returns run on the worker thread.
     */
    private DeviceRegistrationRequest.Listener registrationListener;

    public DeviceRegistrationRequestImpl(LTKContext context, String applicationId, String locatableId) {
        applicationID = applicationId;
        locatableID = locatableId;
        ltkContext = context;

        init();
    }

    /**
     * Without an app context, the number and MAC stay null unless the setters supply them.
     */
    private void init() {
        inProgress = false;
        messageType = 1;
        deviceModel = Build.MODEL;
        osType = "Android";
        tl_libVersion = "1.0.0";
        tl_libBuild = 110;
        registrationExpInterval = 0L;
        deviceToken = null;
        deviceMDN = null;
        wifiMAC = null;

        // Try and get default MDN, if available and WiFi MAC also
        Context appContext = ltkContext.getAppContext();
        if (appContext != null) {
            TelephonyManager tm = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceMDN = tm.getLine1Number();

            long t_start = System.currentTimeMillis();
            WifiManager wifiManager = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The field starts with the adapter MAC. setDeviceWifiMAC later replaces
            // it and falls back to the adapter MAC only for a null or empty argument.
            wifiMAC = wifiInfo.getMacAddress();
            long t_end = System.currentTimeMillis();

            LogController.i(TAG, "Registration");
            LogController.profileTime("wifiMAC", t_start, t_end);

        }

    }

    /**
     * Rebuilt on each attempt, so every retry reads the context's current server URL.
     */
    private String getRegistrationEndPoint() {
        return ltkContext.getServerUrl() + "/web/register";
    }

    /**
     * Nests every field under deviceReg. Null values such as the token, number or MAC drop their
     * keys, because org.json put removes the mapping for null. The listener calls here run before
     * the request thread starts, so the listener must already be set.
     */
    private void buildJSONData() {
        JSONObject json = new JSONObject();
        jsonRoot = new JSONObject();

        try {
            json.put(KEY_MSGTYPE, Integer.toString(messageType));
            json.put(KEY_LOCATABLEID, locatableID);
            json.put(KEY_DEVMODEL, deviceModel);
            json.put(KEY_OSTYPE, osType);
            json.put(KEY_LIBVERSION, tl_libVersion);
            json.put(KEY_LIBBUILD, tl_libBuild);
            json.put(KEY_EXPINT, registrationExpInterval);
            json.put(KEY_APPID, applicationID);
            json.put(KEY_DEVTOKEN, deviceToken);
            json.put(KEY_DEVMDN, deviceMDN);
            json.put(KEY_WIFIMAC, wifiMAC);
            jsonRoot.put(KEY_DEV_REG, json);
        } catch (JSONException je) {
            LogController.e(TAG, "JSONException while creating registration request", je);
        }
        registrationListener.message("Sending JSON Object:");
        registrationListener.message(jsonRoot.toString());
        LogController.i(TAG, "Sending JSON Object: " + jsonRoot.toString());
    }

    /**
     * URL_SAFE uses - and _ in place of + and /, and NO_WRAP leaves out line breaks, so the text
     * can serve as the raw form body. Returns null if buildJSONData has not run.
     */
    private String getRegistrationBody() {
        String base64JSON = null;
        if (jsonRoot != null) {
            base64JSON = Base64.encodeToString(jsonRoot.toString().getBytes(),
                    Base64.URL_SAFE | Base64.NO_WRAP);
            registrationListener.message("\nEncoded Data:");
            registrationListener.message(base64JSON);
        }
        return base64JSON;
    }

    /**
     * Only the JSON build happens on the caller's thread. The network work runs on a new named
     * thread, so this method returns before any response arrives, and each call starts another
     * thread.
     */
    @Override
    public void startRequest() {
        registrationListener.message("Sending Registration Request...");

        LogController.i(TAG, "Sending Registration Request...");

        inProgress = true;
        buildJSONData();
        HttpRequestThread registrationRequest = new HttpRequestThread();
        registrationRequest.setName(REGISTRATION_REQUEST_THREADNAME);
        registrationRequest.start();
    }

    private void sendMessage(String message) {
        registrationListener.message(message);
    }

    /**
     * Outcome mapping: status 200 with a non-empty body is success; 200 with an empty body gives
     * REGISTRATION_ERROR_UNKNOWN; any other status goes to LTKError.getRegistrationError together
     * with the body's error code.
     */
    private void sendResponse(String result, int statusCode) {
        LogController.i(TAG, "Server Response:" + result);
        if (statusCode == SUCCESS_CODE) {
            if ("".equals(result)) {
                registrationListener.message("\nServer returned Success but response could not be parsed.");
                registrationListener
                        .onRequestError(LTKError.REGISTRATION_ERROR_UNKNOWN, this);
                LogController.w(TAG, "Server returned Success but response could not be parsed.");
            } else {
                registrationListener.success();
                registrationListener.message("Server Response:");
                registrationListener.message(result);
            }
        } else {
            // For example, status 401 with body {"error":3} passes (401, 3), while a body without
            // an integer error field passes (401, -1).
            int errorCode = getErrorCode(result);
            LTKError error = LTKError.getRegistrationError(statusCode, errorCode);
            registrationListener.onRequestError(error, this);
            registrationListener.message("Server Response:");
            registrationListener.message(result);
        }
    }

    private void sendErrorMessage(LTKError error) {
        registrationListener.onRequestError(error, this);
    }

    /**
     * Returns -1 when the body is not JSON or has no integer error field.
     */
    private static int getErrorCode(String result) {
        int errorCode = -1;
        try {
            JSONObject jsonResult = new JSONObject(result);
            errorCode = jsonResult.getInt(KEY_ERROR);
        } catch (JSONException e) {
            LogController.e(TAG, "JSONException while extracting error code", e);
        }

        return errorCode;
    }

    /**
     * Runs on every response body, error bodies included. It stores the key and the signature only
     * when both string fields parse; otherwise it logs and leaves storage unchanged. A null
     * storage instance also skips the store.
     */
    private static void processResult(String result) {
        String rsaKey = "";
        String configSig = "";

        try {
            JSONObject jsonResult = new JSONObject(result);
            rsaKey = jsonResult.getString(KEY_PUB_KEY);
            configSig = jsonResult.getString(KEY_CONFIG_SIG);
            LogController.i(TAG, "RSA Key received:" + rsaKey);
        } catch (JSONException e) {
            LogController.e(TAG, "JSONException while extracting encryption key", e);
            return;
        }catch (RuntimeException e) {
			LogController.e(TAG, "Runtime while extracting encryption key", e);
			return;
		}

        TLDataStorage tlds = TLDataStorage.getInstance();
        if ( tlds != null ) {
            tlds.setRSAKey(rsaKey);
            tlds.setConfigSignature(configSig);
        }
    }

    /**
     * readLine strips line terminators, so a body of "a\nb" comes back as "ab". If an IOException
     * happens partway through, the text read so far is returned. The stream is not closed here;
     * the caller's later disconnect ends the connection.
     */
    private static String processResponse(InputStream inStream) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    inStream));
            String textLine = "";
            LogController.w(TAG, "The number of bytes available is " + inStream.available());

            textLine = bufferedReader.readLine();
            while ( textLine != null ) {
                sb.append(textLine);
                textLine = bufferedReader.readLine();
            }
        } catch (IOException ioe) {
            LogController.e(TAG, "IOException while processing response " + inStream.toString(), ioe);
        }
        return sb.toString();
    }

    /**
     * Worker body: up to MAX_RETRY connection attempts, then response handling, then disconnect
     * and clearing inProgress. An attempt counts as done once a status code and a stream are
     * obtained, and only an IOException leads to another try.
     */
    public class HttpRequestThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection connection = null;
            int code = -1;
            int tries = 0;
            // Also used as the connect timeout, so later attempts allow longer to connect: 5000 ms
            // on the first, then 10000, 20000 and so on.
            int retryDelay = RETRY_DELAY;
            boolean waitForDisconnect = false;
            InputStream inputStream = null;
            while (tries < MAX_RETRY) {
                try {
                    URL url = new URL(getRegistrationEndPoint());
                    sendMessage("\nConnecting to:" + getRegistrationEndPoint());
                    connection = (HttpURLConnection)url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty(AUTH_HEADER_KEY, ltkContext.getBasicAuth());
                    connection.setConnectTimeout(retryDelay);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Encodes the same jsonRoot again on every attempt and echoes it to the
                    // listener each time.
                    String body = getRegistrationBody();
                    // The length is the byte count of the Base64 text. That text is ASCII, so the
                    // count matches the bytes that writeBytes sends.
                    connection.setRequestProperty("Content-Length", "" + Integer.toString(body.getBytes().length));
                    connection.setRequestProperty("Content-Language", "en-US");
                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);

                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(body);
                    wr.flush();
                    wr.close();

                    LogController.i(TAG, "Sending to URL:" + getRegistrationEndPoint());
                    code = connection.getResponseCode();

                    // Non-200 responses are read from the error stream. HttpURLConnection returns
                    // null there when there is no error body, and that null leads to
                    // REGISTRATION_ERROR_UNKNOWN below.
                    if (code == SUCCESS_CODE) {
                        inputStream = connection.getInputStream();
                    } else {
                        inputStream = connection.getErrorStream();
                    }
                    // Marks a completed exchange: the finally block then keeps the connection
                    // open, and the loop exits so the stream can be read.
                    waitForDisconnect = true;
                } catch (IOException e) {
                    LogController.e(TAG, "IOException while connecting to server", e);
                    tries++;
                    // Doubling before the sleep gives waits of 10000, 20000, 40000, 80000 and
                    // 160000 ms for failures 1 to 5; the fifth wait still happens before the loop
                    // gives up.
                    retryDelay <<= 1;

                    try {
                        sendMessage("\nCould not connect to server.  Delay registration by " + retryDelay
                                + "ms");
                        LogController
                                .w(TAG, "Could not connect to server.  Delay registration by "
                                        + retryDelay
                                        + "ms");
                        sleep(retryDelay);
                    } catch (InterruptedException ie) {
                        LogController.e(TAG, "Thread interrupted while sleeping.", ie);
                    }

                    String log_text = "Registration: Couldn't get connection, trying again:"
                            + tries
                            + "/" + MAX_RETRY;
                    sendMessage(log_text);
                } finally {
                    if (!waitForDisconnect) {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }

                // keep the connection open for reading the response once it succeeded
                if (waitForDisconnect) {
                    break;
                }
            }

            String resultText = "";
            // tries < MAX_RETRY holds only when the loop broke after a response. Five failures
            // leave tries at 5, which leads to the timeout error.
            if (tries < MAX_RETRY && connection != null) {
                try {
                    code = connection.getResponseCode();
                    if (inputStream != null) {
                        resultText = processResponse(inputStream);
                        // processResult runs before sendResponse, so the key is already stored
                        // when the listener hears of success.
                        processResult(resultText);
                        sendResponse(resultText, code);
                    } else {
                        sendErrorMessage(LTKError.REGISTRATION_ERROR_UNKNOWN);
                    }
                } catch (IOException ioe) {
                    LogController.e(TAG, "IOException while processing the response.", ioe);
                    sendErrorMessage(LTKError.REGISTRATION_ERROR_UNKNOWN);
                }
            } else {
                sendErrorMessage(LTKError.LTK_ERROR_NETWORK_TIMEOUT);
            }

            LogController.i(TAG, "HTTP POST - Result:" + resultText + " Code:" + code);

            // Reached on every path, so the connection kept open for reading is closed here.
            if (connection != null) {
                connection.disconnect();
            }
            // Cleared after failures as well, so isRequestInProgress turns false once any outcome
            // has been reported.
            inProgress = false;
        }
    }

    @Override
    public boolean isRequestInProgress() {
        return inProgress;
    }

    @Override
    public void cancelRequest() {
        // Only clears the flag; a worker thread that has already started keeps running and still
        // reports its outcome.
        inProgress = false;
    }

    @Override
    public Object getInternalObject() {
        return null;
    }

    public void setSuccessListener(DeviceRegistrationRequest.Listener sl) {
        registrationListener = sl;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setLocatableID(String uuid) {
        locatableID = uuid;
    }

    public void setExpirationInterval(long interval) {
        registrationExpInterval = interval;
    }

    /**
     * With an app context, a null or empty number causes the device line number to be read again.
     * Without one, the argument is stored as given.
     */
    public void setDeviceMDN(String mdn) {
        this.deviceMDN = mdn;

        // In case it's null, get it again.
        Context appContext = ltkContext.getAppContext();
        if ((mdn == null || mdn.length() == 0) && appContext != null) {
            TelephonyManager tm = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceMDN = tm.getLine1Number();
        }
    }

    public void setDeviceWifiMAC(String mac) {
        wifiMAC = mac;

        // In case it's null, get it again.
        Context appContext = ltkContext.getAppContext();
        // The fallback reads the adapter MAC, as init does.
        if ((mac == null || mac.length() == 0) && appContext != null) {
            WifiManager wifiManager = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiMAC = wifiInfo.getMacAddress();
        }
    }
}
