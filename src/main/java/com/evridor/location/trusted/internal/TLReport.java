package com.evridor.location.trusted.internal;

import android.os.Environment;

import com.evridor.location.trusted.MessageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class TLReport {

    public static final String KEY_LOCATABLE_ID = "locatableID";
    public static final String KEY_REQUEST_ID = "requestID";
    public static final String KEY_REPORT_TYPE = "reportType";
    public static final String KEY_REPORT_MESSAGETYPE = "msgType";
    public static final String KEY_REPORT_TIME = "reportTime";
    public static final String TAG = "TLReport";

    private static final String FILE_DIR = "tl_data";
    private static final String FILE_NAME = "tl_data_collection.csv";

    public enum ReportType {
        NONE (0, "None"),
        FIRST (1, "First"),
        LAST  (2, "Last"),
        ONLY  (3, "Only");

        private final int value;
        private final String name;

        private ReportType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return this.value;
        }

        public String getName() {
            return this.name;
        }
    }

    public enum ReportState {
        NO_REPORT,
        COLLECTING,
        FIRST_READY, LAST_READY, ONLY_READY,
        FIRST_SENT, LAST_SENT, ONLY_SENT,
        REPORT_COMPLETE
    }

    /***
     * The listener interface for receiving callbacks to TLReport operations.
     */
    public interface TLReportStatusListener extends MessageListener {
        public void sendFirstReport();
        public void sendLastReport();
        public void sendOnlyReport();
        public void stopReports();
    }

    /**
     * Type of the report being generated.  Starts as None.  Becomes Only if all
     * of the information necessary to generate the Only message is received
     * right away, otherwise First.
     */
    private ReportType reportType;

    private ReportState state;

    /** ID of the request you are reporting for */
    private String requestUUID;

    /** Type of message coming in */
    private int messageType;

    /** Callback for letting the controller know that the report is ready */
    private TLReportStatusListener statusListener;


    /** Collected LBS locatable information */
    private String locatableID;
    
    /** Collected Last Known Location */
    private LastKnownLocation lastKnownLocation;
    
    /** Collected Coarse LBS location */
    private CoarseLocation coarseLocationInfo;

    /** Collected Accurate LBS location */
    private AccurateLocation accurateLocationInfo;

    /** Collected LBS barometer reading. */
    private BarometerReading barometerReading;

    /** Collected LBS cell information. */
    private TLCellInfo cellInfo;

    /** Collected LBS device information. */
    private DeviceInfo deviceInfo;

    /** Collected WifiList information */
    private WifiList wifiList;

    /** Collected LBS NmeaInfo information. */
    private NmeaInfo nmeaInfo;

    /** Collected SDC information */
    private SDCChangeListener sdcChangeListener;

    /** Constructor */
    public TLReport() {
        this.init();
    }

    /** Called to reset all pointers and things to null, etc */
    private void init() {
        this.reportType = TLReport.ReportType.NONE;
        this.requestUUID = UUID.randomUUID().toString();
        this.messageType = 0;
        this.statusListener = null;
        this.barometerReading = null;
        this.cellInfo = null;
        this.deviceInfo = null;
        this.coarseLocationInfo = null;
        this.lastKnownLocation = null;
        this.accurateLocationInfo = null;
        this.nmeaInfo = null;
        this.sdcChangeListener = null;
        this.wifiList = null;
        this.state = ReportState.COLLECTING;
    }

    /** Sets the status listener that tells the controller to send the first/last report */
    public void setStatusListener(TLReportStatusListener rsl) {
        this.statusListener = rsl;
    }

    public void sendStatusMessage(String message) {
        this.statusListener.message(message);
    }

    public ReportType getReportType() {
        return reportType;
    }

    public String getRequestUUID() {
        return requestUUID;
    }

    public void setLocatableID(String lid) {
        locatableID = lid;
    }

    public String getLocatableID() {
        return locatableID;
    }

    public void setMessageType(int type) {
        this.messageType = type;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setBarometerReading(BarometerReading barometer) {
        this.barometerReading = barometer;
        statusListener.message("Barometer received...");
        updateState();
    }

    public void setCellInfo(TLCellInfo ci) {
        cellInfo = ci;
        statusListener.message("CellInfo received...");
        updateState();
    }

    public void setDeviceInfo(DeviceInfo di) {
        this.deviceInfo = di;
        statusListener.message("DeviceInfo received...");
    }

    public void setCoarseLocationInfo(CoarseLocation li) {
        this.coarseLocationInfo = li;
        if (li.hasData()) {
            statusListener.message("Coarse LocationInfo received...");
        } else if (!li.isProviderEnabled() ) {
            statusListener.message("Coarse LocationInfo provider disabled...");
        } else if (li.collectionTimedOut()) {
            statusListener.message("Coarse LocationInfo collection timed out...");
        }
        updateState();
    }

    public void setLastKnownInfo(LastKnownLocation lkl) {
        this.lastKnownLocation = lkl;
        
        if (lkl.hasData()) {
            statusListener.message("Last Known Info received...");
        } else {
            statusListener.message("Last Known Info invalid...");
        }
        updateState();        
    }
    
    public void setAccurateLocationInfo(AccurateLocation li) {
        this.accurateLocationInfo = li;
        if (li.hasData()) {
            statusListener.message("Accurate LocationInfo received...");
        } else if (!li.isProviderEnabled() ) {
            statusListener.message("Accurate LocationInfo provider disabled...");
        } else if (li.collectionTimedOut()) {
            statusListener.message("Accurate LocationInfo collection timed out...");
        }
        updateState();
    }

    public void setNmeaInfo(NmeaInfo ni) {
        nmeaInfo = ni;
        if (ni.hasData()) {
            statusListener.message("NmeaInfo received...");
        } else if (!ni.isGPSEnabled()) {
            statusListener.message("NmeaInfo provider disabled...");
        } else if (ni.collectionTimedOut()) {
            statusListener.message("NmeaInfo collection timed out...");
        }
        updateState();
    }

    public void setSDCInfo(SDCChangeListener sdcl) {
        sdcChangeListener = sdcl;
        statusListener.message("SDC received...");
        updateState();
    }

    public void setWifiList(WifiList wl) {
        wifiList = wl;
        statusListener.message("WifiList received...");
        updateState();
    }

    public void notifyReportSuccess() {
        switch(reportType) {
        case ONLY:
            state = ReportState.ONLY_SENT;
            break;
        case FIRST:
            state = ReportState.FIRST_SENT;
            break;
        case LAST:
            state = ReportState.LAST_SENT;
            break;
        }
    }

    private ReportState updateState() {
        if (state == ReportState.REPORT_COMPLETE) {
            return ReportState.REPORT_COMPLETE;
        }
        switch (state) {
        case COLLECTING:
        switch (reportType) {
        case ONLY:
        LogController.i(TAG, "ReportType.ONLY");
        break;

        case FIRST:
        LogController.i(TAG, "ReportType.FIRST");
        break;

        case LAST:
        LogController.i(TAG, "ReportType.LAST");
        break;

        case NONE:
        default:
            if (cellInfo != null && deviceInfo != null &&
                    (lastKnownLocation != null || coarseLocationInfo != null || accurateLocationInfo != null ) &&
                    sdcChangeListener != null) {
                if (nmeaInfo != null &&
                        wifiList != null &&
                        coarseLocationInfo != null &&
                        accurateLocationInfo != null) {
                    reportType = ReportType.ONLY;
                    state = ReportState.ONLY_SENT;
                    statusListener.sendOnlyReport();

                } else if ( (lastKnownLocation != null && lastKnownLocation.hasData() ) ||
                            (coarseLocationInfo != null && coarseLocationInfo.hasData() ) ||
                            (accurateLocationInfo != null && accurateLocationInfo.hasData() ) ) {
                    reportType = ReportType.FIRST;
                    state = ReportState.FIRST_SENT;
                    statusListener.sendFirstReport();
                }
            }
            break;
        } // switch report type
        break;

        case FIRST_READY:
        LogController.i(TAG, "ReportState.FIRST_READY");
        break;

        case LAST_READY:
        LogController.i(TAG, "ReportState.LAST_READY");
        break;

        case ONLY_READY:
        LogController.i(TAG, "ReportState.ONLY_READY");
        break;

        case FIRST_SENT:
        // check to see if we are ready for a last report
        if (nmeaInfo != null &&
        ( nmeaInfo.hasData() || nmeaInfo.collectionTimedOut() || !nmeaInfo.isGPSEnabled() ) &&
        accurateLocationInfo != null &&
        (accurateLocationInfo.hasData() || accurateLocationInfo.collectionTimedOut() || !accurateLocationInfo.isProviderEnabled()) &&
        ( (accurateLocationInfo != null && accurateLocationInfo.hasData()) ||
          (coarseLocationInfo != null &&
           ( coarseLocationInfo.hasData() || coarseLocationInfo.collectionTimedOut() || !coarseLocationInfo.isProviderEnabled() ) )
        )
        ) {
            reportType = ReportType.LAST;
            state = ReportState.REPORT_COMPLETE;
            statusListener.sendLastReport();
        }

        break;

        case LAST_SENT:
        LogController.i(TAG, "ReportState.LAST_SENT");
        break;

        case ONLY_SENT:
        LogController.i(TAG, "ReportState.ONLY_SENT");
        break;

            default:
                break;
        }
        return state;
    }

    public String getReportData() {

        String rString = "";

        switch (reportType) {
        case ONLY:
            logDataToCSV();
            rString = getOnlyReportData();
            LogController.i(TAG, "Report Data Only report:");
            break;

        case FIRST:
            rString = getFirstReportData();
            LogController.i(TAG, "Report Data First report:");
            break;

        case LAST:
            logDataToCSV();
            rString = getLastReportData();
            LogController.i(TAG, "Report Data Last report:");
            break;

        case NONE:
        default:
            break;
        }

        LogController.i("Report JSON", rString);
        TLFileLog.appendLog(rString);

        return rString;
    }

    public String getOnlyReportData() {
        JSONObject jsonRoot = new JSONObject();

        try {
            jsonRoot.put(KEY_REPORT_TYPE, reportType.getName());
            jsonRoot.put(KEY_REPORT_TIME, System.currentTimeMillis());
            jsonRoot.put(KEY_REQUEST_ID , requestUUID);
            jsonRoot.put(KEY_LOCATABLE_ID , locatableID);
            jsonRoot.put(KEY_REPORT_MESSAGETYPE , messageType);

            jsonRoot.put("devInfo", deviceInfo.getJSONData() );

            if (cellInfo.hasData()) {
                jsonRoot.put("cellInfo", cellInfo.getJSONData() );
            }

            if (accurateLocationInfo != null && accurateLocationInfo.hasData()) {
                jsonRoot.put("locations", accurateLocationInfo.getJSONData() );
            } else if (coarseLocationInfo != null && coarseLocationInfo.hasData() ) {
                    jsonRoot.put("locations", coarseLocationInfo.getJSONData() );
            }


            jsonRoot.put("wifiList", wifiList.getJSONData() );

            jsonRoot.put("sdc", sdcChangeListener.getJSONData() );
            if (barometerReading.hasBarometer()) {
                jsonRoot.put("barometer", barometerReading.getJSONData() );
            }
            if (nmeaInfo != null && nmeaInfo.hasData() ) {
                jsonRoot.put("nmea", nmeaInfo.getJSONData() );
            }

        } catch (JSONException je) {
            LogController.e(TLReport.TAG, "JSON Exception generating the only report data.", je);
            jsonRoot = new JSONObject();
        } catch (RuntimeException re) {
            LogController.e(TLReport.TAG, "Exception generating the Only report data.", re);
        }
        return jsonRoot.toString();
    }

    public String getFirstReportData() {
        JSONObject jsonRoot = new JSONObject();

        try {
            jsonRoot.put(KEY_REPORT_TYPE, reportType.getName());
            jsonRoot.put(KEY_REPORT_TIME, System.currentTimeMillis());
            jsonRoot.put(KEY_REQUEST_ID , requestUUID);
            jsonRoot.put(KEY_LOCATABLE_ID , locatableID);
            jsonRoot.put(KEY_REPORT_MESSAGETYPE , messageType);

            jsonRoot.put("devInfo", deviceInfo.getJSONData() );

            if (cellInfo.hasData()) {
                jsonRoot.put("cellInfo", cellInfo.getJSONData() );
            }

            if (accurateLocationInfo != null && accurateLocationInfo.hasData()) {
                jsonRoot.put("locations", accurateLocationInfo.getJSONData() );
            } else if (coarseLocationInfo != null && coarseLocationInfo.hasData() ) {
                jsonRoot.put("locations", coarseLocationInfo.getJSONData() );
            } else if (lastKnownLocation != null && lastKnownLocation.hasData() ) {
                jsonRoot.put("locations", lastKnownLocation.getJSONData() );                
            }

            jsonRoot.put("sdc", sdcChangeListener.getJSONData() );

        } catch (JSONException je) {
            LogController.e(TLReport.TAG, "JSON Exception generating the First report data.", je);
            jsonRoot = new JSONObject();
        } catch (RuntimeException re) {
            LogController.e(TLReport.TAG, "Exception generating the Last report data.", re);
        }
        return jsonRoot.toString();
    }

    public String getLastReportData() {
        JSONObject jsonRoot = new JSONObject();

        try {

            jsonRoot.put(KEY_REPORT_TYPE, reportType.getName());
            jsonRoot.put(KEY_REPORT_TIME, System.currentTimeMillis());
            jsonRoot.put(KEY_REQUEST_ID , requestUUID);
            jsonRoot.put(KEY_LOCATABLE_ID , locatableID);
            jsonRoot.put(KEY_REPORT_MESSAGETYPE , messageType);

            jsonRoot.put("devInfo", deviceInfo.getJSONData() );

            if (accurateLocationInfo != null && accurateLocationInfo.hasData()) {
                jsonRoot.put("locations", accurateLocationInfo.getJSONData() );
            } else if (coarseLocationInfo != null && coarseLocationInfo.hasData() ) {
                jsonRoot.put("locations", coarseLocationInfo.getJSONData() );
            } else if (lastKnownLocation != null && lastKnownLocation.hasData() ) {
                jsonRoot.put("locations", lastKnownLocation.getJSONData() );                
            }

            if (wifiList != null) {
                jsonRoot.put("wifiList", wifiList.getJSONData() );
            }

            if (nmeaInfo != null && nmeaInfo.hasData() ) {
                jsonRoot.put("nmea", nmeaInfo.getJSONData() );
            }

            if (barometerReading.hasBarometer() ) {
                jsonRoot.put("barometer", barometerReading.getJSONData() );
            }

        } catch (JSONException je) {
            LogController.e(TLReport.TAG, "JSON Exception generating the Last report data.", je);
            jsonRoot = new JSONObject();
        } catch (RuntimeException re) {
            LogController.e(TLReport.TAG, "Exception generating the Last report data.", re);
        }
        return jsonRoot.toString();

    }

    private void logDataToCSV() {
        try {
            File external = Environment.getExternalStorageDirectory();
            File directory = new File(external.getAbsoluteFile() + "/" + FILE_DIR);

            if (!directory.exists()) {
                directory.mkdir();
            }

            File myFile = new File(directory, FILE_NAME);
            if (!myFile.exists())
            {
                myFile.createNewFile();
            }
            FileOutputStream foStream = null;
            foStream = new FileOutputStream(myFile, true);
            foStream.write(requestUUID.getBytes());
            foStream.write(",".getBytes());
            foStream.write(cellInfo.getMCC().getBytes());
            foStream.write(",".getBytes());
            foStream.write(cellInfo.getMNC().getBytes());
            foStream.write(",".getBytes());
            foStream.write(Long.toString(System.currentTimeMillis()).getBytes());
            foStream.write(",".getBytes());
            if (accurateLocationInfo.hasData()) {
                foStream.write(Double.toString(accurateLocationInfo.getLatitude()).getBytes());
                foStream.write(",".getBytes());
                foStream.write(Double.toString(accurateLocationInfo.getLongitude()).getBytes());
                foStream.write(",".getBytes());
                foStream.write(Float.toString(accurateLocationInfo.getAccuracy()).getBytes());                    
            } else if (coarseLocationInfo.hasData()) {
                foStream.write(Double.toString(coarseLocationInfo.getLatitude()).getBytes());
                foStream.write(",".getBytes());
                foStream.write(Double.toString(coarseLocationInfo.getLongitude()).getBytes());
                foStream.write(",".getBytes());
                foStream.write(Float.toString(coarseLocationInfo.getAccuracy()).getBytes());
            } else {
                foStream.write("".getBytes());
                foStream.write(",".getBytes());
                foStream.write("".getBytes());
                foStream.write(",".getBytes());
                foStream.write("".getBytes());
            }
            foStream.write(",".getBytes());
            foStream.write(Integer.toString(nmeaInfo.getVisSatCount()).getBytes());
            foStream.write(cellInfo.getAllCellInfoForBoyd().getBytes());
            foStream.write("\n".getBytes());

            foStream.flush();
            foStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }        
    }
}
