/*
 * Collects cell-tower data for a TLReport and turns it into JSON. start() registers this object as
 * a signal-strength listener and launches a CellInfoThread. That thread polls the network operator
 * and cell location with doubling delays until hasData() holds, the retry limit is reached, or
 * stop() clears its flag. It then logs cell details and calls onCellInfoReceived, which hands this
 * object to the report through setCellInfo. getJSONData prefers the live list from getAllCellInfo
 * and falls back to the operator and cell-location fields the thread filled in; start() must run
 * first, since it sets the TelephonyManager these methods use.
 */
package com.evridor.location.trusted.internal;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the PhoneStateListener that keeps the latest SignalStrength and as the data
 * source the report reads. Its fields are written by the polling thread and the listener callback
 * and read by report code.
 */
final class TLCellInfo extends PhoneStateListener implements DataCollectionIf, MockDataIf
{
    public static final String TAG = "cellInfo";
    public static final String JSON_TAG = "cellInfo";
    /**
     * JSON keys inside each per-cell object; the legacy single-cell path uses only mcc, mnc, lac,
     * cid, psc, sid, nid, bid, dbm, asu_level and level.
     */
    public static final String KEY_MCC = "mcc";
    public static final String KEY_MNC = "mnc";
    public static final String KEY_LAC = "lac";
    public static final String KEY_CELL_ID = "cellId";
    public static final String KEY_PSC = "psc";
    public static final String KEY_cdma_dbm = "cdma_dbm";
    public static final String KEY_cdma_ecio = "cdma_ecio";
    public static final String KEY_cdma_level = "cdma_level";
    public static final String KEY_dbm = "dbm";
    public static final String KEY_evdo_dbm = "evdo_dbm";
    public static final String KEY_evdo_ecio = "evdo_ecio";
    public static final String KEY_evdo_level = "evdo_level";
    public static final String KEY_evdo_snr = "evdo_snr";
    public static final String KEY_level = "level";
    public static final String KEY_NETWORK_TYPE = "networkType";
    public static final String KEY_RADIO_TYPE = "radioType";
    public static final String KEY_asu_level = "asu_level";
    public static final String KEY_NID = "nid";
    public static final String KEY_BID = "bid";
    public static final String KEY_CID = "cid";
    public static final String KEY_SID = "sid";
    public static final String KEY_EARFCN = "earfcn";
    public static final String KEY_CI = "ci";
    public static final String KEY_PCI = "pci";
    public static final String KEY_TAC = "tac";
    public static final String KEY_lte_signal_strength = "lte_signal_strength";
    public static final String KEY_UARFCN = "uarfcn";
    public static final String KEY_ARFCN = "arfcn";
    public static final String KEY_BSIC = "bsic";

    /**
     * Keys that wrap each per-cell object, one per radio family; WCDMA cells are also written
     * under gsm.
     */
    public static final String VALUE_GSM = "gsm";
    public static final String VALUE_CDMA = "cdma";
    public static final String VALUE_LTE = "lte";
    public static final String VALUE_WCDMA = "wcdma";

    /**
     * Outcome codes passed from CellInfoThread.run to onCellInfoReceived; only DATA_RECIEVED and
     * DATA_TIMEOUT lead to report.setCellInfo.
     */
    private static final int DATA_RECIEVED = 0;
    private static final int DATA_STOPPED = 1;
    private static final int DATA_TIMEOUT = 2;

    /**
     * Initial retry sleep in milliseconds, doubled after each failed try; with MAX_RETRY at 5 the
     * sleeps are 1000, 2000, 4000, 8000 and 16000 ms, about 31 s in total before a timeout.
     */
    public static final long RETRY_DELAY = 1000;
    public static final int MAX_RETRY = 5;

    private Context context;
    private TelephonyManager telephonyManager;
    /**
     * Legacy values filled by retryDataCollection from the operator string and CellLocation.
     * radioType is "1" for GSM, "2" for CDMA and "-1" when neither location type applies, and it
     * selects the branch taken in getV2JSONData().
     */
    private String networkType;
    private String mnc;
    private String mcc;
    private String lac;
    private String cellID;
    private String radioType;
    private String bid;
    private String nid;
    private String sid;
    /**
     * Latest snapshot from onSignalStrengthsChanged; while it is null, hasData ignores the live
     * cell list and the legacy JSON omits signal fields.
     */
    SignalStrength mSignalStrength = null;
    private CellInfoThread ciThread;

    private List<CellInfo> cellInfoList;

    /**
     * Set when the operator string is read, when the thread reports success, or by setTestData;
     * only init clears it, so once set hasData stays true.
     */
    private boolean dataReceived;

    /**
     * Replaced by a new array on each getV2JSONData call, so an array returned earlier is not
     * changed by later calls.
     */
    private JSONArray jsonRoot;
    /**
     * Wall-clock ms for profiling collection time; tStart is set in start(), tEnd when the thread
     * reports.
     */
    private long tStart;
    private long tEnd;

    /**
     * Set by start(); onCellInfoReceived uses it both as the lock and as the target of
     * setCellInfo.
     */
    private TLReport report;
    private TLReport.TLReportStatusListener statusListener;

    /**
     * Constructor, initializes the member variables.
     */
    public TLCellInfo(Context c)
    {
        context = c;
        init();
    }
    /**
     * Initiates the member variables.
     */
    private void init()
    {
        // networkType starts as null, unlike the other strings, and stays so until
        // retryDataCollection reads a usable operator string.
        networkType = null;
        mnc = "";
        mcc = "";
        lac = "";
        cellID = "";
        radioType = "";
        bid = "";
        nid = "";
        sid = "";
        dataReceived = false;
        ciThread = null;
        telephonyManager = null;
        report = null;
    }

    /**
     * Must be set before start(): the thread messages this listener on each failed try, when it
     * logs cell details and on timeout, with no null check.
     */
    public void setTLReportStatusListener(TLReport.TLReportStatusListener rsl) {
        statusListener = rsl;
    }

    /**
     * Returns the live cell list as JSON when the platform supplies a non-empty one. Otherwise it
     * returns the legacy single-cell object if the operator was read, or null when neither source
     * has data. telephonyManager must already be set by start().
     */
    public JSONArray getJSONData() {
        List<CellInfo> cellList = telephonyManager.getAllCellInfo();

        if(cellList != null && cellList.size() > 0) {
            return getV2JSONData(cellList);
        }
        else if(dataReceived) {
            return getV2JSONData();
        }

        return null;
    }

    /**
     * Builds a one-element array from the legacy fields. radioType "1" adds a gsm object with psc
     * fixed at -1, and "2" adds a cdma object. Any other value, such as "-1" or the initial "",
     * leaves only radioType and networkType in the element.
     */
    private JSONArray getV2JSONData() {
        try
        {
            jsonRoot = new JSONArray();

            JSONObject jCellRoot = new JSONObject();
            JSONObject jCellInfo  = new JSONObject();
            if( radioType.compareToIgnoreCase(String.valueOf(1)) ==0)
            {
                jCellInfo.put(KEY_CID, cellID);
                jCellInfo.put(KEY_MNC, mnc);
                jCellInfo.put(KEY_MCC, mcc);
                jCellInfo.put(KEY_PSC, -1);
                jCellInfo.put(KEY_LAC, lac);
                if( mSignalStrength != null) {
                    // These values are read by reflection and come out as -1 when the method
                    // cannot be called; the CDMA branch reads getCdmaDbm directly instead.
                    jCellInfo.put(KEY_dbm, getSignalStrengthByName(mSignalStrength, "getDbm"));
                    jCellInfo.put(KEY_asu_level, getSignalStrengthByName(mSignalStrength, "getAsuLevel"));
                    jCellInfo.put(KEY_level, getSignalStrengthByName(mSignalStrength, "getLevel"));
                }
                jCellRoot.put(VALUE_GSM, jCellInfo);
            }

            else if( radioType.compareToIgnoreCase(String.valueOf(2)) ==0)
            {
                jCellInfo.put(KEY_SID, sid);
                jCellInfo.put(KEY_NID, nid);
                jCellInfo.put(KEY_BID, bid);
                if( mSignalStrength != null) {
                    jCellInfo.put(KEY_dbm, mSignalStrength.getCdmaDbm());
                    jCellInfo.put(KEY_asu_level, getSignalStrengthByName(mSignalStrength, "getAsuLevel"));
                    jCellInfo.put(KEY_level, getSignalStrengthByName(mSignalStrength, "getLevel"));
                }
                jCellRoot.put(VALUE_CDMA, jCellInfo);
            }

            jCellRoot.put(KEY_RADIO_TYPE, radioType);
            jCellRoot.put(KEY_NETWORK_TYPE, networkType);

            jsonRoot.put(jCellRoot);
        }
        catch(JSONException je)
        {
            // The partly built object is dropped and an empty array is returned.
            LogController.e(TAG, "JSONException while trying to build data.", je);
            jsonRoot = new JSONArray();
        }

        return jsonRoot;
    }
    /**
     * Class.forName on SignalStrength's own name resolves to SignalStrength itself.
     * getDeclaredMethod then finds a no-argument method declared on that class (not inherited),
     * calls it on the instance and unboxes the result as Integer. Any exception, such as a missing
     * method or a non-Integer result, yields -1.
     */
    private int getSignalStrengthByName(SignalStrength signalStrength, String methodName) {
        int i = -1;
        Object object;
        try {
            Class classFromName = Class.forName(SignalStrength.class.getName());
            Method method = classFromName.getDeclaredMethod(methodName);
            object = method.invoke(signalStrength);
            i = (Integer) object;

        } catch (Exception e) {
            // method not available, keep -1
        }
        return i;
    }

    /**
     * Builds one JSON object per live cell, wrapped by radio family, with identity fields and
     * signal measures; cells of other subtypes are skipped. Every object also carries the legacy
     * radioType and networkType from the thread's last poll, so these are the same for all cells.
     */
    private JSONArray getV2JSONData(List<CellInfo> cellList) {
        jsonRoot = new JSONArray();
        try
        {
        if (cellList != null) {
            for (CellInfo ci : cellList) {
                JSONObject jCellRoot = new JSONObject();
                JSONObject jCellInfo = new JSONObject();
                if (ci instanceof CellInfoCdma) {
                    CellInfoCdma cell = (CellInfoCdma) ci;

                    jCellInfo.put(KEY_SID, cell.getCellIdentity().getSystemId());
                    jCellInfo.put(KEY_NID, cell.getCellIdentity().getNetworkId());
                    jCellInfo.put(KEY_BID, cell.getCellIdentity().getBasestationId());
                    jCellInfo.put(KEY_evdo_dbm, cell.getCellSignalStrength().getEvdoDbm());
                    jCellInfo.put(KEY_asu_level, cell.getCellSignalStrength().getAsuLevel());
                    jCellInfo.put(KEY_cdma_dbm, cell.getCellSignalStrength().getCdmaDbm());
                    jCellInfo.put(KEY_cdma_ecio, cell.getCellSignalStrength().getCdmaEcio());
                    jCellInfo.put(KEY_cdma_level, cell.getCellSignalStrength().getCdmaLevel());
                    jCellInfo.put(KEY_dbm, cell.getCellSignalStrength().getDbm());
                    jCellInfo.put(KEY_evdo_ecio, cell.getCellSignalStrength().getEvdoEcio());
                    jCellInfo.put(KEY_evdo_level, cell.getCellSignalStrength().getEvdoLevel());
                    jCellInfo.put(KEY_evdo_snr, cell.getCellSignalStrength().getEvdoSnr());
                    jCellInfo.put(KEY_level, cell.getCellSignalStrength().getLevel());

                    jCellRoot.put(VALUE_CDMA, jCellInfo);

                } else if (ci instanceof CellInfoGsm) {
                    CellInfoGsm cell = (CellInfoGsm) ci;

                    jCellInfo.put(KEY_CID, cell.getCellIdentity().getCid());
                    // getArfcn and getBsic exist only from API level 24, so older devices leave
                    // out these keys.
                    if (Build.VERSION.SDK_INT >= 24) {
                        jCellInfo.put(KEY_ARFCN, cell.getCellIdentity().getArfcn());
                        jCellInfo.put(KEY_BSIC, cell.getCellIdentity().getBsic());
                    }
                    jCellInfo.put(KEY_MNC, cell.getCellIdentity().getMnc());
                    jCellInfo.put(KEY_MCC, cell.getCellIdentity().getMcc());
                    jCellInfo.put(KEY_PSC, cell.getCellIdentity().getPsc());
                    jCellInfo.put(KEY_LAC, cell.getCellIdentity().getLac());
                    jCellInfo.put(KEY_asu_level, cell.getCellSignalStrength().getAsuLevel());
                    jCellInfo.put(KEY_dbm, cell.getCellSignalStrength().getDbm());
                    jCellInfo.put(KEY_level, cell.getCellSignalStrength().getLevel());

                    jCellRoot.put(VALUE_GSM, jCellInfo);

                } else if (ci instanceof CellInfoLte) {
                    CellInfoLte cell = (CellInfoLte) ci;

                    jCellInfo.put(KEY_CI, cell.getCellIdentity().getCi());
                    // getEarfcn exists only from API level 24.
                    if (Build.VERSION.SDK_INT >= 24) {
                        jCellInfo.put(KEY_EARFCN, cell.getCellIdentity().getEarfcn());
                    }
                    jCellInfo.put(KEY_MNC, cell.getCellIdentity().getMnc());
                    jCellInfo.put(KEY_MCC, cell.getCellIdentity().getMcc());
                    jCellInfo.put(KEY_PCI, cell.getCellIdentity().getPci());
                    jCellInfo.put(KEY_TAC, cell.getCellIdentity().getTac());
                    jCellInfo.put(KEY_asu_level, cell.getCellSignalStrength().getAsuLevel());
                    jCellInfo.put(KEY_dbm, cell.getCellSignalStrength().getDbm());
                    jCellInfo.put(KEY_level, cell.getCellSignalStrength().getLevel());
                    // Stores the platform's text form of the LTE signal strength as well as the
                    // individual numbers.
                    jCellInfo.put(KEY_lte_signal_strength, cell.getCellSignalStrength().toString());

                    jCellRoot.put(VALUE_LTE, jCellInfo);

                } else if (ci instanceof CellInfoWcdma) {
                    CellInfoWcdma cell = (CellInfoWcdma) ci;

                    jCellInfo.put(KEY_CID, cell.getCellIdentity().getCid());
                    // getUarfcn exists only from API level 24.
                    if (Build.VERSION.SDK_INT >= 24) {
                        jCellInfo.put(KEY_UARFCN, cell.getCellIdentity().getUarfcn());
                    }
                    jCellInfo.put(KEY_MNC, cell.getCellIdentity().getMnc());
                    jCellInfo.put(KEY_MCC, cell.getCellIdentity().getMcc());
                    jCellInfo.put(KEY_PSC, cell.getCellIdentity().getPsc());
                    jCellInfo.put(KEY_LAC, cell.getCellIdentity().getLac());
                    jCellInfo.put(KEY_asu_level, cell.getCellSignalStrength().getAsuLevel());
                    jCellInfo.put(KEY_dbm, cell.getCellSignalStrength().getDbm());
                    jCellInfo.put(KEY_level, cell.getCellSignalStrength().getLevel());

                    // WCDMA cells are wrapped under the gsm key, the same as GSM cells.
                    jCellRoot.put(VALUE_GSM, jCellInfo);

                } else {
                    // A cell of any other subtype is skipped; later cells are still processed.
                    continue;
                }

                jCellRoot.put(KEY_RADIO_TYPE, radioType);
                jCellRoot.put(KEY_NETWORK_TYPE, networkType);

                jsonRoot.put(jCellRoot);
            }
        }
        }

        catch(JSONException je)
    {
        // Any JSONException discards all cells gathered so far and returns an empty array.
        LogController.e(TAG, "JSONException while trying to build data.", je);
        jsonRoot = new JSONArray();
    }

        return jsonRoot;

    }

    /**
     * Registering the listener before the thread starts lets a SignalStrength arrive while the
     * thread polls. getJSONData, hasData and getAllCellInfoForBoyd depend on the TelephonyManager
     * obtained here.
     */
    public void start(TLReport report)
    {
        // start the cellInfo thread to get data.
        // get data from the network operator.
        this.report = report;
        tStart = System.currentTimeMillis();

        telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this, LISTEN_SIGNAL_STRENGTHS);
        ciThread = new CellInfoThread(this);
        ciThread.start();
    }

    /**
     * Clears the running flag and unregisters the signal-strength listener. The thread leaves its
     * loop at the next check, possibly after a sleep of up to 16 s. It then reports DATA_STOPPED,
     * which notifies nobody.
     */
    public void stop()
    {
        // stop the CellInfoThread
        if(ciThread != null) {
            ciThread.stopCollection();
        }
        if(telephonyManager != null) {
            // LISTEN_NONE unregisters this listener; mSignalStrength keeps its last value.
            telephonyManager.listen(this, LISTEN_NONE);
        }
    }
    /**
     * Platform callback for LISTEN_SIGNAL_STRENGTHS. It keeps only the latest value, which hasData
     * and the legacy JSON path read.
     */
    public  void onSignalStrengthsChanged(SignalStrength sig){
        mSignalStrength = sig;

    }
    /**
     * Runs on CellInfoThread at the end of run. DATA_RECIEVED and DATA_TIMEOUT both record the
     * elapsed time and hand this object to the report, so the report receives it even after a
     * timeout. DATA_STOPPED falls to default and does nothing.
     */
    public void onCellInfoReceived(int val)
    {
        switch( val)
        {
            case DATA_RECIEVED:
                this.dataReceived = true;
                // The report is the lock, so timing and setCellInfo run exclusively with any other
                // code that locks the same report.
                synchronized (report) {
                    tEnd = System.currentTimeMillis();
                    LogController.profileTime("cellInfo", tStart, tEnd);
                    report.setCellInfo(this);
                }
                break;
            case DATA_TIMEOUT:
                String t_logText = "Couldn't get CellInfo, try resending report later.";
                statusListener.message(t_logText);
                LogController.i("cellInfo", t_logText);
                synchronized (report) {
                    tEnd = System.currentTimeMillis();
                    LogController.profileTime("cellInfo", tStart, tEnd);
                    report.setCellInfo(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * True once dataReceived is set, or when the live cell list is non-empty and a SignalStrength
     * has arrived. Example: a non-empty list with mSignalStrength still null gives false unless
     * the operator string was already read.
     */
    public boolean hasData()
    {
        boolean retval = false;

        List<CellInfo> cellList = telephonyManager.getAllCellInfo();
        if(cellList != null && cellList.size() >0) {
            retval = true;
        }
        if ((retval == true) && (mSignalStrength != null))
            retval = true;
        else
            retval = false;

        if(dataReceived || retval)
            return true;

        return false;
    }

    /**
     * Maps TelephonyManager network type codes to short names; any code not listed, including
     * NETWORK_TYPE_UNKNOWN, gives "UNKNOWN".
     */
    public static String networkTypeToString(int networkType)
    {
        String nettype;
        switch(networkType)
        {
            case TelephonyManager.NETWORK_TYPE_EDGE:
                nettype = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                nettype = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                nettype = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                nettype = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                nettype = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                nettype = "HSPAP";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                nettype = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                nettype = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                nettype = "EHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                nettype = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                nettype = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                nettype = "EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                nettype = "EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                nettype = "IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                nettype = "EVDO_B";
                break;
            default:
                nettype = "UNKNOWN";
                break;
        }
        return nettype;
    }

    /**
     * Returns "" in place of null so callers can use the operator codes directly.
     */
    String getMCC()
    {
    	return mcc == null ? "" : mcc;
    }
    String getMNC()
    {
    	return mnc == null ? "" : mnc;
    }
    /**
     * Fills the legacy fields with fixed values and marks data as received. radioType "1" makes
     * getV2JSONData() write a gsm object. getJSONData still prefers a non-empty live cell list,
     * and start() must have run so it has a TelephonyManager.
     */
    public void setTestData()
    {
        this.networkType = "UMTS";
        this.mnc = "720";
        this.mcc = "302";
        this.lac = "62220";
        this.cellID = "2745722";
        this.radioType = "1";
        this.dataReceived = true;
    }

    /**
     * Builds a text fragment. It starts with the cellInfo JSON when hasData holds, then the text
     * of each live cell's identity and signal strength, then one brace-wrapped entry per
     * neighboring cell. Cell parts begin with a comma, and a cell of another subtype adds only ",
     * ".
     */
    String getAllCellInfoForBoyd() {

        List<CellInfo> cellList = telephonyManager.getAllCellInfo();

        StringBuilder sb = new StringBuilder();

        // With hasData true, getJSONData returns an array here, as long as the cell list does not
        // change between the two calls.
        if(hasData()) {
            sb.append(",\"cellInfo\":" + getJSONData().toString());
        }

        if(cellList != null) {
            for(CellInfo ci : cellList) {
                if(ci instanceof CellInfoCdma) {
                    CellInfoCdma cell = (CellInfoCdma) ci;
                    sb.append("," + cell.getCellIdentity());
                    sb.append("," + cell.getCellSignalStrength());
                }
                else if(ci instanceof CellInfoGsm)
                {
                    CellInfoGsm cell = (CellInfoGsm) ci;
                    sb.append("," + cell.getCellIdentity());
                    sb.append("," + cell.getCellSignalStrength());
                }
                else if(ci instanceof CellInfoLte)
                {
                    CellInfoLte cell = (CellInfoLte) ci;
                    sb.append("," + cell.getCellIdentity());
                    sb.append("," + cell.getCellSignalStrength());
                }
                else if(ci instanceof CellInfoWcdma)
                {
                    CellInfoWcdma cell = (CellInfoWcdma) ci;
                    sb.append("," + cell.getCellIdentity());
                    sb.append("," + cell.getCellSignalStrength());
                }
                else
                {
                    sb.append(", ");
                }

            }
        }

        List<NeighboringCellInfo> nCellList = telephonyManager.getNeighboringCellInfo();
        if(nCellList != null) {
            for (NeighboringCellInfo ci : nCellList) {
                // UNKNOWN_CID is written as the word UNKNOWN rather than its numeric value.
                if(ci.getCid() == NeighboringCellInfo.UNKNOWN_CID) {
                    sb.append("{CID=UNKNOWN");
                }
                else {
                    sb.append("{CID=" + ci.getCid());
                }
                sb.append(" network_type=" + networkTypeToString(ci.getNetworkType()));
                sb.append(" rssi=" + ci.getRssi());
                sb.append(" lac" + ci.getLac() + "}");
            }
        }
        return sb.toString();
    }

    /**
     * Being an inner class, it reads the outer object's telephonyManager and statusListener
     * directly as well as through cellInfo, which start() sets to that same outer object.
     */
    public class CellInfoThread extends Thread {

        private static final String THREAD_NAME = "CellInfoThread";

        private TLCellInfo cellInfo;

        /**
         * volatile, so a stopCollection call from another thread is seen by the loop at its next
         * check.
         */
        private volatile boolean running;

        public CellInfoThread(TLCellInfo ci) {
            this.cellInfo = ci;
            this.running = false;
            setName(THREAD_NAME);
        }

        public void stopCollection() {
            running = false;
        }

        /**
         * Polls until hasData holds, stopCollection is called, or MAX_RETRY failed tries pass.
         * rValue starts at 0, which is DATA_RECIEVED, and becomes DATA_TIMEOUT after five failures
         * or DATA_STOPPED when stopped first. The timeout check comes first, so a stop during the
         * last sleep still reports a timeout. In every case, logging of neighbor and live cells
         * runs before the result is delivered.
         */
        public void run() {

            running = true;
            boolean hasData = false;
            int tries = 0;
            int rValue = 0;
            long retryDelay = RETRY_DELAY;

            while(running && !hasData && tries < MAX_RETRY)
            {
                retryDataCollection();
                hasData = cellInfo.hasData();
                if(!hasData) {
                    try {
                        // An interrupt cuts the sleep short but is only logged; the try still
                        // counts and the delay still doubles.
                        sleep(retryDelay);
                    } catch (InterruptedException e) {
                        LogController.e(TAG, "Interrupted exception while trying to sleep.", e);
                    }
                    tries++;
                    retryDelay = retryDelay << 1;
                    // The count runs from 1/5 to 5/5; after 5/5 the loop ends with a timeout.
                    String t_logText = "Couldn't get CellInfo, trying again:" + tries + "/" + MAX_RETRY;
                    statusListener.message(t_logText);
                    LogController.i("cellInfo", t_logText);
                }

            }

            if(tries >= MAX_RETRY) {
                rValue =  DATA_TIMEOUT;
            }
            else if(!running) {
                rValue = DATA_STOPPED;
            }
            getNeighbouringCellInfo();
            getAllCellInfo();
            cellInfo.onCellInfoReceived(rValue);
        }
        /**
         * Sends a readable dump of every live cell to the status listener and the log. A null list
         * sends only a marker message, and an empty list sends an empty message.
         */
        private void getAllCellInfo() {
            List<CellInfo> cellList = telephonyManager.getAllCellInfo();

            StringBuilder sb = new StringBuilder();

            if(cellList == null) {
                statusListener.message("****Cell list is NULL*****");
            }
            else {
                for(CellInfo ci : cellList) {
                    if(ci instanceof CellInfoCdma) {
                        CellInfoCdma cell = (CellInfoCdma) ci;
                        sb.append("\nCDMA*****************");
                        sb.append("\n Cell Identity = " + cell.getCellIdentity());
                        sb.append("\n Cell Signal Strength = " + cell.getCellSignalStrength());
                    }
                    else if(ci instanceof CellInfoGsm)
                    {
                        CellInfoGsm cell = (CellInfoGsm) ci;
                        sb.append("\nGSM*****************");
                        sb.append("\n Cell Identity = " + cell.getCellIdentity());
                        sb.append("\n Cell Signal Strength = " + cell.getCellSignalStrength());
                    }
                    else if(ci instanceof CellInfoLte)
                    {
                        CellInfoLte cell = (CellInfoLte) ci;
                        sb.append("\nLTE*****************");
                        sb.append("\n Cell Identity = " + cell.getCellIdentity());
                        sb.append("\n Cell Signal Strength = " + cell.getCellSignalStrength());
                    }
                    else if(ci instanceof CellInfoWcdma)
                    {
                        CellInfoWcdma cell = (CellInfoWcdma) ci;
                        sb.append("\nWCDMA*****************");
                        sb.append("\n Cell Identity = " + cell.getCellIdentity());
                        sb.append("\n Cell Signal Strength = " + cell.getCellSignalStrength());
                    }
                    else
                    {
                        sb.append("\nUNKNOWN*****************");
                    }
                }

                statusListener.message(sb.toString());
                LogController.i("cellInfo", sb.toString());
            }
        }

        /**
         * Below API level 24 it dumps neighboring cells like getAllCellInfo does for live cells,
         * one block each; from 24 on it does nothing.
         */
        private void getNeighbouringCellInfo() {


            if (Build.VERSION.SDK_INT < 24) {
                List<NeighboringCellInfo> cellList = telephonyManager.getNeighboringCellInfo();

                StringBuilder sb = new StringBuilder();

                if (cellList == null) {
                    statusListener.message("****Cell list is NULL*****");
                } else {
                    for (NeighboringCellInfo ci : cellList) {
                        sb.append("\nNeighbour Cell *****************");
                        if (ci.getCid() == NeighboringCellInfo.UNKNOWN_CID) {
                            sb.append("\n Cell Identity = UNKNOWN");
                        } else {
                            sb.append("\n Cell Identity = " + ci.getCid());
                        }
                        sb.append("\n Cell Network Type = " + networkTypeToString(ci.getNetworkType()));
                        sb.append("\n Cell RSSI = " + ci.getRssi());
                        sb.append("\n Cell LAC = " + ci.getLac());
                    }

                    statusListener.message(sb.toString());
                    LogController.i("cellInfo", sb.toString());
                }
            }
        }

        /**
         * The first three characters of the operator string are the MCC and the rest the MNC:
         * "12345" gives mcc "123" and mnc "45". Any string of 4 or more characters sets
         * dataReceived, which alone makes hasData true, so polling ends after the first such read.
         */
        private void retryDataCollection() {

            String operatorString = cellInfo.telephonyManager.getNetworkOperator();

            if(null != operatorString && operatorString.length() >= 4)
            {
                cellInfo.dataReceived = true;
                cellInfo.mcc = operatorString.substring(0, 3);
                cellInfo.mnc = operatorString.substring(3);

                // radioType resets to "-1" on each pass and stays so when there is no cell
                // location or it is neither GSM nor CDMA. lac, cellID, sid, nid and bid keep any
                // values from earlier passes.
                cellInfo.radioType = "-1";
                CellLocation cellLoc = telephonyManager.getCellLocation();
                if( null != cellLoc)
                {

                    if( GsmCellLocation.class.isInstance(cellLoc))
                    {
                        cellInfo.radioType = String.valueOf(1);
                        cellInfo.lac = String.valueOf(((GsmCellLocation)cellLoc).getLac());
                        cellInfo.cellID = String.valueOf(((GsmCellLocation)cellLoc).getCid());
                    }
                    else if( CdmaCellLocation.class.isInstance(cellLoc))
                    {
                        cellInfo.radioType = String.valueOf(2);
                        cellInfo.nid = String.valueOf(((CdmaCellLocation)cellLoc).getNetworkId());
                        cellInfo.bid = String.valueOf(((CdmaCellLocation)cellLoc).getBaseStationId());
                        cellInfo.sid = String.valueOf(((CdmaCellLocation)cellLoc).getSystemId());
                    }
                }

                // networkType is updated only on passes where the operator string was usable.
                String nettype = networkTypeToString(telephonyManager.getNetworkType());
                cellInfo.networkType = nettype;
            }
        }

    }
}
