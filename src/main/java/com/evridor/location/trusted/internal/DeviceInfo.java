/*
 * Gathers device facts when started and serves them as one JSON object: OS version, phone type,
 * line number, the mock-location setting and a tampering flag. start stores the TLReport and runs
 * populateDeviceInfo, which reads the telephony service, the secure settings and Detective.exec,
 * and posts each decoded Detective flag to the report as a status message. Until start or
 * setTestData runs, getJSONData reports the constructor defaults: the real OS release, no number,
 * not tampered and phone type "None". setTestData overwrites every field with fixed sample values
 * instead.
 */
package com.evridor.location.trusted.internal;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.symantec.mobile.Detective;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfo implements MockDataIf, DataCollectionIf {
    public static final String  JSON_TAG            = "devInfo";

    private static final String KEY_TAMPERED        = "tampered";
    private static final String KEY_MOCKLOCATION    = "mockOn";
    private static final String KEY_OSVERSION       = "osVersion";
    private static final String KEY_OSTYPE          = "osType";
    private static final String KEY_DEVICEMDN       = "mdn";
    private static final String KEY_DEVICETYPE      = "phoneType";

    private static final String TAG                 = "DeviceInfo";
    private static final String TYPE_GSM            = "GSM";
    private static final String TYPE_CDMA           = "CDMA";
    private static final String TYPE_NONE           = "None";

    private boolean             isRooted;
    private boolean             mockLocationOn;
    private String              osVersion;
    private String              osType;
    private String              deviceMDN;
    /**
     * Raw TelephonyManager phone-type code, kept as an int; getPhoneType turns it into a label
     * only when the JSON is built.
     */
    private int                 deviceType;
    private Context             context;

    /**
     * Set by start and needed by populateDeviceInfo, which posts its status messages here; it
     * stays null until start is called.
     */
    private TLReport            report;

    public DeviceInfo(Context _context) {
        context = _context;

        init();
    }

    /**
     * deviceType 0 equals PHONE_TYPE_NONE, so before collection the JSON reports phoneType "None".
     */
    private void init() {
        isRooted = false;
        mockLocationOn = false;
        osVersion = Build.VERSION.RELEASE;
        osType = "Android";
        deviceMDN = null;
        deviceType = 0;
    }

    @Override
    public JSONObject getJSONData() {
        JSONObject jsonRoot = new JSONObject();

        // A null deviceMDN drops the mdn key, since org.json put with a null value removes the
        // mapping. On a JSONException the partly filled object is thrown away and an empty one is
        // returned instead.
        try {
            jsonRoot.put(KEY_TAMPERED, isRooted);
            jsonRoot.put(KEY_MOCKLOCATION, mockLocationOn);
            jsonRoot.put(KEY_OSVERSION, osVersion);
            jsonRoot.put(KEY_OSTYPE, osType);
            jsonRoot.put(KEY_DEVICEMDN, deviceMDN);
            jsonRoot.put(KEY_DEVICETYPE, getPhoneType());
        } catch (JSONException je) {
            LogController.e(TAG, "Exception parsing JSON", je);
            jsonRoot = new JSONObject();
        }

        LogController.i(TAG + " Received", jsonRoot.toString());
        return jsonRoot;
    }

    /**
     * Requires report to have been set by start. Profiling records two spans: the whole method as
     * devInfo, and the Detective call plus its status messages separately.
     */
    private void populateDeviceInfo() {
        Long    tStart = System.currentTimeMillis() ;
        TelephonyManager tm = ( TelephonyManager ) context.getSystemService( Context.TELEPHONY_SERVICE );
        osVersion = Build.VERSION.RELEASE;
        osType = "Android";
        deviceType = tm.getPhoneType();
        deviceMDN = tm.getLine1Number();

        mockLocationOn = isMockSettingsOn( context ) ;

        Long    symStart = System.currentTimeMillis() ;

        int     result = Detective.exec(context);
        LogController.i(TAG, "The detective returned = " + result);
        // the detective's flags are read from the bit-reversed result
        int     reversed = Integer.reverse(result);
        // Integer.reverse moves bit i to bit 31-i, so mask 4 (bit 2) tests bit 29 of the raw
        // result; for example, result 0x20000000 reverses to 4 and sets isRooted to true.
        isRooted = ( (reversed & 4) == 4 );

        // Each message below tests one bit of reversed, and the rooted line uses the same mask 4
        // as isRooted, so the status stream and the JSON flag agree.
        report.sendStatusMessage("The detective returned = " + result);
        report.sendStatusMessage("The reverse detective is = " + reversed);
        report.sendStatusMessage("The reverse detective shows Running on an Android emulator = " + ( (reversed & 1) == 1));
        report.sendStatusMessage("The reverse detective Debugging option is currently turned on or debugger is currently connected = " + ( (reversed & 2) == 2));
        report.sendStatusMessage("The reverse detective Running on a rooted device = " + ( (reversed & 4) == 4));
        report.sendStatusMessage("The reverse detective Developer options turned on for application = " + ( (reversed & 8) == 8));
        report.sendStatusMessage("The reverse detective Attempt has been made to hide root = " + ( (reversed & 16) == 16));
        report.sendStatusMessage("The reverse detective No security concern detected = " + ( (reversed & 128) == 128));
        Long    symEnd = System.currentTimeMillis() ;

        Long    tEnd = System.currentTimeMillis() ;
        LogController.profileTime("devInfo", tStart, tEnd) ;
        LogController.profileTime("symantec", symStart, symEnd) ;
    }

    /**
     * Any value other than "0", or none, counts as enabled, so an unexpected setting string is treated as
     * mock locations allowed.
     */
    private static boolean isMockSettingsOn( Context c ) {
        String mockSettings = Settings.Secure.getString( c.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION ) ;

        boolean rValue = true ;
        if ( "0".equals( mockSettings ) ) rValue = false ;
        return rValue ;
    }

    /**
     * Only GSM and CDMA get their own labels; NONE, SIP and any unknown code all reach the default
     * and keep "None".
     */
    private String getPhoneType() {
        String rType = TYPE_NONE ;

        switch (deviceType) {
        case TelephonyManager.PHONE_TYPE_GSM:
            rType = TYPE_GSM;
            break;
        case TelephonyManager.PHONE_TYPE_CDMA:
            rType = TYPE_CDMA;
            break;
        case TelephonyManager.PHONE_TYPE_NONE:
            // fall through:
        case TelephonyManager.PHONE_TYPE_SIP:
            // fall through:
        default:
            break;
        }

        return rType;
    }

    @Override
    public void setTestData() {
        isRooted = false;
        mockLocationOn = false;
        osVersion = "4.4.4" ;
        osType = "Android";
        deviceMDN = "15555550100";
        deviceType = TelephonyManager.PHONE_TYPE_GSM;
    }

    @Override
    public void start(TLReport report) {
        this.report = report;
        populateDeviceInfo();
    }

    @Override
    public void stop() {
        // Not needed
    }

    /**
     * Returns false whether or not start has collected anything.
     */
    @Override
    public boolean hasData() {
        return false;
    }
}
