/*
 * Runs one trusted-location request: startRequest creates the data collectors and starts each one
 * filling the shared TLReport, and the send methods stop some or all of them and upload the
 * report. sendReport Base64-encodes the report text and hands it to an HttpRequestThread, which
 * POSTs it with retries and then maps the response to success or an LTKError. Results, errors and
 * progress text go to the listeners only through Runnables posted on the Handler from setHandler.
 * A FIRST report leaves collection running, while a LAST, ONLY or failed report ends with cleanUp,
 * which stops the collectors and drops them.
 */
package com.evridor.location.trusted.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Base64;

import com.evridor.location.trusted.LTKContext;
import com.evridor.location.trusted.LTKError;
import com.evridor.location.trusted.LTKRequest;
import com.evridor.location.trusted.LocationRequestListener;
import com.evridor.location.trusted.MessageListener;
import com.evridor.location.trusted.TrustedLocationRequest;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrustedLocationRequestImpl implements TrustedLocationRequest,
		TLReport.TLReportStatusListener, LocationRequestListener, SDCExternalListener {
	
	private static final int MAX_RETRY = 5;
	private static final String TAG = "LocationUploadReqImpl";
	private static final String KEY_ERROR = "error";
	private static final int SUCCESS_CODE = 200;
	/**
	 * Base delay in ms; with MAX_RETRY at 5 the sleeps after failed attempts are 2000, 4000, 8000,
	 * 16000 and 32000 ms.
	 */
	private static final int RETRY_DELAY = 1000;

	private LTKContext ltkContext;
	
	/*
	 * LocationRequestListener
	 */
	private LocationRequestListener requestListener;
	/*
	 * MessageListener
	 */
	private MessageListener messageListener;
	/*
	 * Used to send messages and errors to trusted location from the async tasks
	 */
	private Handler handler;
	/*
	 * Set once the first report was sent successfully
	 */	
	private boolean firstSuccess = false;
	
	/**
	 * True from startRequest until the request ends; cleanUp, cancelRequest and the upload thread
	 * after any non-FIRST report set it back to false.
	 */
	private boolean inProgress;
	
	/**
	 * Start time of the current request, used for the elapsed times reported by the three send
	 * methods.
	 */
	private long tStartRequest;
	
	/**
	 * Created once by init and not recreated by startRequest, so every request fills the same
	 * TLReport object.
	 */
	private TLReport uploadReport;
	/**
	 * Collectors are created by startRequest or setTestData and set back to null by cleanUp, so
	 * code that may run after cleanUp must allow null.
	 */
	private CoarseLocation coarseLocationInfo;
	private AccurateLocation accurateLocationInfo;
	private TLCellInfo cellInfo;
	private BarometerReading barometerData;	
	private DeviceInfo deviceInfo;	
	private LastKnownLocation lastKnownLocation;	
	private WifiList wifiList;
	private NmeaInfo nmeaData;
	private SDCChangeListener sdcList;
	private WifiProvider wifiProvider;

	public TrustedLocationRequestImpl(LTKContext ltkContext) {
		this.ltkContext = ltkContext;
		init();
	}

	/**
	 * Receives updates when the SDC changes
	 * @param loc
	 */
	@Override
	public void onSDCEvent(Location loc) {
		// Only logs the event; the passed location is not used.
		TLFileLog.appendLog("TrustedLocationRequestImpl : received SDCEvent");
		LogController.d(TAG, "TrustedLocationRequestImpl : received onSDCEvent");
	}
		
	private void sendErrorMessage(LTKError error) {
		// Going through onRequestError means the listener is called on the handler's thread, not
		// on the upload thread.
		this.onRequestError(error, this);
	}
	
	/*
	 * Maps the server status and error code to an LTKError
	 * @param status
	 * @param response
	 */
	private LTKError handleErrorCode(int status, String response) {
		
		LTKError retVal = null;
		int errorCode;
		
		try {
			// Expects a body such as {"error": n}; a non-JSON body or a missing or non-integer
			// "error" key lands in the catch.
			JSONObject j = new JSONObject(response);
			errorCode = j.getInt(KEY_ERROR);
			
		} catch (JSONException e) {
			LogController.e(TAG, "Exception parsing error code", e);
			//Unknown Error.
			errorCode = 3;
		}
		
		// The error depends on both the HTTP status and the server's code, so the same code can
		// map differently under different statuses.
		retVal = LTKError.getRequestError(status, errorCode);
		
		//If its a insufficient data error check if its due to location services not being enabled.
		if (retVal.equals(LTKError.LOCATION_REQUEST_ERROR_INSUFFCIENT_DATA)) {
			
		     LocationManager  locationManager = (LocationManager) 
		    		 ltkContext.getAppContext().getSystemService(Context.LOCATION_SERVICE);

			// Checks run from general to specific: services off wins, then exactly one enabled
			// provider picks NETWORK_ONLY or GPS_ONLY; with both providers on, or both off while
			// services count as enabled, the error stays INSUFFICIENT_DATA.
			if (!SystemUtilities.isLocationEnabled(ltkContext.getAppContext())) {
				retVal = LTKError.LOCATION_REQUEST_ERROR_LOCATION_SERVICES_OFF;
				
			} else if (!locationManager.isProviderEnabled (LocationManager.GPS_PROVIDER) &&
					locationManager.isProviderEnabled (LocationManager.NETWORK_PROVIDER)) {
				
				retVal = LTKError.LOCATION_REQUEST_ERROR_LOCATION_SERVICES_NETWORK_ONLY;
				
			} else if (locationManager.isProviderEnabled (LocationManager.GPS_PROVIDER) &&
					!locationManager.isProviderEnabled (LocationManager.NETWORK_PROVIDER)) {
				
				retVal = LTKError.LOCATION_REQUEST_ERROR_LOCATION_SERVICES_GPS_ONLY;				
			}			
			
			// Runs after the provider checks so a collection timeout overrides them. Either
			// collector may already have been dropped by cleanUp.
			final CoarseLocation coarse = coarseLocationInfo;
			final AccurateLocation accurate = accurateLocationInfo;
			if ((coarse != null && coarse.collectionTimedOut())
					|| (accurate != null && accurate.collectionTimedOut())) {
				retVal = LTKError.LOCATION_REQUEST_ERROR_LOCATION_TIMEOUT;
			}			
		}
		
		LogController.i(TAG, "UploadRequest Stopping data collection: Error" + status + " Status:" + status);
		
		// Only the unknown case is echoed to the message listener, with the raw status and code
		// for diagnosis.
		if (LTKError.LOCATION_REQUEST_ERROR_UNKNOWN == retVal) {
			message("Error sending report.  Status Code = " + status + " Error Code " + errorCode);
		}
		
		return retVal;		
	}

	/**
	 * Registers this as the report's status listener and sets the report's locatable ID, which
	 * startRequest sets again in case the context's ID has changed.
	 */
	public void init() {
		inProgress = false;
		uploadReport = new TLReport();
		uploadReport.setLocatableID(ltkContext.getLocatableId());
		uploadReport.setStatusListener(this);
	}
	
	public boolean inProgress() {
		return inProgress;
	}
	
	/*
	 * Creates the Trusted Location Request URL.
	 * @return
	 */
	private String getLocationRequestEndPoint() { 
		// The path is appended directly, so a server URL ending in a slash gives a double slash.
		return ltkContext.getServerUrl() + "/web/v2/payload";	
	}
	
	/**
	 * Stops all reporting tasks and timers
	 */
	@Override
	public void stopReports() {	
		// Each check lets this run before startRequest or after cleanUp without a
		// NullPointerException.
		if (cellInfo != null) cellInfo.stop();
		if (barometerData != null) barometerData.stop();
		if (coarseLocationInfo != null) coarseLocationInfo.stop();
		if (accurateLocationInfo != null) accurateLocationInfo.stop();
		if (nmeaData != null) nmeaData.stop();
		if (sdcList != null) sdcList.stop();
		if (wifiProvider != null) wifiProvider.stop();
		if (wifiList != null) wifiList.stop();	
	}
	
	/**
	 * Stops data collection and sends the only report.
	 */
	@Override
	public void sendOnlyReport() {
		final	long tEndOnly = System.currentTimeMillis();
		
		// Unlike stopReports, this leaves sdcList and wifiList running.
		if (cellInfo != null) cellInfo.stop();
		if (barometerData != null) barometerData.stop();
		if (coarseLocationInfo != null) coarseLocationInfo.stop();
		if (accurateLocationInfo != null) accurateLocationInfo.stop();
		if (nmeaData != null) nmeaData.stop();	
		if (wifiProvider != null) wifiProvider.stop();
		
		message("\nONLY REPORT...");
		message("Time elapsed from request: " + (tEndOnly - tStartRequest) + " ms");		
		LogController.i(TAG, "Sending ONLY Report");
		LogController.profileTime("Report_collection_time", tStartRequest, tEndOnly);
		sendReport();
	}

	/**
	 * Stops cell data collection and sends the first report immediately.
	 */
	@Override
	public void sendFirstReport() {
		final	long tEndFirst = System.currentTimeMillis();

		message("\nFIRST REPORT...");
		message("Time elapsed from request: " + (tEndFirst - tStartRequest) + " ms");
		LogController.i(TAG,"Sending First Report");
		LogController.profileTime("First_collection_time", tStartRequest, tEndFirst);
		
		// Only cell collection stops here; the other collectors keep filling the report for the
		// later LAST report.
		if (cellInfo != null) cellInfo.stop();
		sendReport();
	}
	
	/**
	 * Event indicating we should send all collected data.
	 * Stop data collection and send the last report.
	 */
	@Override
	public void sendLastReport() {
		final	long tEndLast = System.currentTimeMillis();

		// These calls are unchecked, so this must only run while the collectors exist, after
		// startRequest and before cleanUp.
		barometerData.stop();
		wifiProvider.stop();
		accurateLocationInfo.stop();
		coarseLocationInfo.stop();
		nmeaData.stop();
		
		message("\nLAST REPORT...");
		message("Time elapsed from request: " + (tEndLast - tStartRequest) + " ms");
		LogController.i(TAG,"Sending LAST Report");
		LogController.profileTime("Last_collection_time", tStartRequest, tEndLast);

		sendReport();
	}
	
	@Override
	public void startRequest() {		
		this.tStartRequest = System.currentTimeMillis();		
		this.inProgress = true;
		
		message("Starting Upload Request...");
		LogController.i(TAG,"Starting Upload Request...");
		
		// With a null app context no collector is created or started, and only the start message
		// is sent.
		Context appContext = ltkContext.getAppContext();
		
		//Start collecting data
		if (appContext != null) {
			// Every collector is created fresh on each request, replacing any left from an earlier
			// one.
			cellInfo = new TLCellInfo(appContext);
			barometerData = new BarometerReading(appContext);
			deviceInfo = new DeviceInfo(appContext);
			lastKnownLocation = new LastKnownLocation(appContext);
			coarseLocationInfo = new CoarseLocation(appContext);
			accurateLocationInfo = new AccurateLocation(appContext);
			nmeaData = new NmeaInfo(appContext);
			sdcList = new SDCChangeListener(appContext);
			wifiProvider = new WifiProvider(appContext);
			wifiList = new WifiList();
			
			uploadReport.setMessageType(1);
			uploadReport.setLocatableID(ltkContext.getLocatableId());
			uploadReport.setDeviceInfo(deviceInfo);
			uploadReport.setSDCInfo(sdcList);
	
			//Starts all data collection			
			deviceInfo.start(uploadReport);
			// wifiList gets the report before it is registered with wifiProvider and before
			// wifiProvider.start, so scan results cannot reach a WifiList whose report is still
			// null.
			wifiList.start(uploadReport);
			
			wifiProvider.setWifiProviderListener(wifiList);
			
			// Registers this on the cell collector before it starts, so its status events can
			// reach this object from the very start.
			cellInfo.setTLReportStatusListener(this);
			cellInfo.start(uploadReport);
	   		
			barometerData.start(uploadReport);
	   		lastKnownLocation.start(uploadReport);
			sdcList.start(uploadReport);
			coarseLocationInfo.start(uploadReport);
			accurateLocationInfo.start(uploadReport);
			nmeaData.start(uploadReport);
			wifiProvider.start();
   		
		}
		
	}
	
	/**
	 * Sends data to the Trusted Location Server.  If an error occurs, we try again
	 * up to MAX_RETRY times using an exponential back off
	 */
	public void sendReport() {
		//Get the formatted report
		final String t_reportText = uploadReport.getReportData();
		message("Sending Upload Request...");
		message(t_reportText);
		LogController.i(TAG, "ReportText: " + t_reportText);
		
		final String t_base64Data;
		// URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP adds no line breaks, so
		// the text can be sent as a form-encoded body without escaping; getBytes uses the platform
		// default charset.
		t_base64Data = Base64.encodeToString(t_reportText.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);

		LogController.i(TAG, "Report Data Base64 " + t_base64Data);		
		// The report type is read now, so the thread acts on the type the report had when it was
		// sent.
		final HttpRequestThread t_thread = new HttpRequestThread(t_base64Data, uploadReport.getReportType());
		// The network work runs off the calling thread, and its outcome comes back only through
		// the handler-posted callbacks.
		t_thread.start();			
	}
	
	/**
	 * Stops every collector and drops the references, so the next startRequest begins with new
	 * ones; handleErrorCode copies the collector fields into locals because of this.
	 */
	private void cleanUp() {
		stopReports();
		inProgress = false;
		barometerData = null;
		cellInfo = null;
		deviceInfo = null;
		coarseLocationInfo = null;
		accurateLocationInfo = null;
		nmeaData = null;
		sdcList = null;
		wifiList = null;			
		wifiProvider = null;
	}
	
	/**
	 * Joins the lines with no separators; on an IOException it returns whatever was read so far,
	 * and the stream is left for the caller to close.
	 */
	private static String processResponse(InputStream responseIs) {
		final StringBuilder sb = new StringBuilder();
		
		try {
			final BufferedReader in = new BufferedReader(
					new InputStreamReader(responseIs));
			
			String line = in.readLine();
			
			while (line != null) {
				sb.append(line);
				line = in.readLine();
			}
		} catch (IOException e) {
			LogController.e(TAG, "IOException parsing the result.  ", e);
		}
		
		return sb.toString();
	}
	
	@Override
	public boolean isRequestInProgress() {
		return inProgress;
	}

	@Override
	public void cancelRequest() {
		// Stops collection but keeps the collectors; an upload thread that is already running
		// still finishes and may call the listeners.
		stopReports();
		inProgress = false;
	}

	@Override
	public String getRequestID() {
		// Returns null only if there is no report.
		return uploadReport == null ? null : uploadReport.getRequestUUID();
	}

	@Override
	public Object getInternalObject() {
		return null;
	}

	public void setRequestListener(LocationRequestListener listener) {
		requestListener = listener;
	}

	public void setMessageListener(MessageListener listener) {
		messageListener = listener;
	}
	
	/**
	 * Must be set before any callback fires, because message, success and onRequestError post
	 * through it whenever their listener is set.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/*
	 * Helper class that sends data to the server asynchronously
	 */
	public class HttpRequestThread extends Thread {
		
		/**
		 * Header name for the credentials taken from the context.
		 */
		private static final String AUTH_HEADER_KEY = "Authorization";	

		private static final String REPORT_THREADNAME = "ReportThread";
		
		/**
		 * Base64 text that is written unchanged as the POST body.
		 */
		private String reportData;
		
		private TLReport.ReportType reportType; 
		
		public HttpRequestThread(String reportData, TLReport.ReportType reportType) {
			this.reportData = reportData;
			this.reportType = reportType;

			this.setName(REPORT_THREADNAME);
		}
		
		@Override
		public void run() {
			// Kept outside the loop so that, after a break, the same connection is read below and
			// disconnected at the end.
			HttpURLConnection httpConnection = null;
			int status = -1;
			int count = 0;
			// Used both as the connect timeout of the next attempt and, once doubled, as the sleep
			// after a failure; attempt 1 gets a 1000 ms timeout, attempt 2 a 2000 ms one, and so
			// on.
			int waitTime = RETRY_DELAY;
			// Set only on a received response, so finally keeps this connection open for the
			// response to be read below.
			boolean urlConnectionDisconnected = false;
			
			//REST call result.
			String result = "";
			
			InputStream inputStream = null;
			
			// count rises only on an IOException, so after five failed attempts the loop ends with
			// count equal to MAX_RETRY.
			while (count < MAX_RETRY) {		
				try {
					final URL url = new URL(getLocationRequestEndPoint());
					
					httpConnection = (HttpURLConnection) url.openConnection();
					//set the op as POST.
					httpConnection.setRequestMethod("POST");
					httpConnection.setRequestProperty(AUTH_HEADER_KEY, ltkContext.getBasicAuth());
					
					//Set the connection timeout.
					httpConnection.setConnectTimeout(waitTime);
					httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					// Base64 output is ASCII, so its byte count equals its character count and
					// matches the bytes writeBytes sends.
					httpConnection.setRequestProperty("Content-Length", ""+Integer.toString(reportData.getBytes().length));
					httpConnection.setRequestProperty("Content-Language", "en-US");  
					httpConnection.setUseCaches(false);
					httpConnection.setDoInput(true);
					httpConnection.setDoOutput(true);

					// Opening the output stream connects; a connect failure or timeout here is
					// caught below as another attempt.
					final DataOutputStream wr = new DataOutputStream(httpConnection.getOutputStream());
					wr.writeBytes(reportData);
					wr.flush();
					wr.close();
					
					LogController.i(TAG, "Sending to URL:" + getLocationRequestEndPoint());
					// Blocks until the server answers; any status counts as a response and ends
					// the retries, since only IOExceptions are retried.
					status = httpConnection.getResponseCode();
					
					if (status == SUCCESS_CODE) {
						//Success, so read the response
						inputStream = httpConnection.getInputStream();
						LogController.i(TAG, "Successfully send payload");
					}
					else {
						// A non-200 status puts the body in the error stream, which carries the
						// JSON that handleErrorCode parses.
						inputStream = httpConnection.getErrorStream();
					}
					
					//mark disconnected flag that we don't disconnect twice.
					urlConnectionDisconnected = true;
					
					break;
					
				} catch (IOException e) {
					LogController.e(TAG, "IOException while connecting to server", e);
					count++;
					
					// Doubles before sleeping, so the first sleep is 2000 ms, not RETRY_DELAY.
					waitTime <<= 1;
					
					try {
						// An interrupt only shortens this wait; the loop keeps trying.
						sleep(waitTime);
					} catch (InterruptedException e1) {
						LogController.e(TAG, "Thread interrupted while sleeping.", e1);
					}			
					
					String t_logText = reportType.getName()		
							+ ": Couldn't get connection, trying again:"
							+ count + "/" + MAX_RETRY;
					
					message(t_logText);
				}
				finally {
					// Failed attempts drop their connection here, so each retry opens a new one.
					if ((!urlConnectionDisconnected) && (httpConnection != null)) {
						httpConnection.disconnect();
					}
				}
			}
			
			//Check to see if we connected
			if ((count < MAX_RETRY) && (httpConnection != null)) {
				// count below MAX_RETRY means the loop ended on a break, so a response was
				// received.
				try {
					
					// Reads the status again from the same open connection.
					status = httpConnection.getResponseCode();
					if (inputStream != null) {
						
						result = processResponse(inputStream);
						
						if (status != SUCCESS_CODE) {
							
							LTKError errorType = handleErrorCode(status, result);
							sendErrorMessage(handleErrorCode(status, result));
							
							// A location timeout after a FIRST report has already succeeded is
							// treated as the end of a successful request.
							if (errorType == LTKError.LOCATION_REQUEST_ERROR_LOCATION_TIMEOUT && firstSuccess) {									
								cleanUp();
								success();
							}

							// A failed ONLY report ends the request, since no further report will
							// follow.
							if (reportType == TLReport.ReportType.ONLY) {
								cleanUp();
							}
						}
						else {
							// Lets the report react to a successful upload before any collectors
							// are dropped.
							uploadReport.notifyReportSuccess();
							message("\nReport " + reportType.getName() + " sent successfully\n");

							// Records that the FIRST report got through, which turns a later
							// location timeout into success.
							if (TLReport.ReportType.FIRST == reportType) {
								firstSuccess = true;
							}
							
							// LAST and ONLY end the request; a FIRST success leaves the collectors
							// running for the LAST report.
							if (reportType == TLReport.ReportType.LAST || reportType == TLReport.ReportType.ONLY) {
								cleanUp();
								success();
							}
						}
						
						inputStream.close();						
					} else {
						// A response with no readable stream becomes an unknown error without
						// cleanUp.
						sendErrorMessage(LTKError.LOCATION_REQUEST_ERROR_UNKNOWN);
					}	
					
				} catch (IOException e) {
					LogController.e(TAG, "IOException while processing the response.", e);
					sendErrorMessage(LTKError.LOCATION_REQUEST_ERROR_UNKNOWN);
				}
				
			} else {
				// All attempts failed, so the request ends with a network timeout and collection
				// stops.
				sendErrorMessage(LTKError.LTK_ERROR_NETWORK_TIMEOUT);	
				cleanUp();
			}				
	
			LogController.i(TAG,"HTTP POST - Result:" + result + " Code:" + status);
			// A FIRST report leaves collection running; any other report ends the request, and
			// cleanUp clears inProgress wherever it ends collection.
			if (reportType != TLReport.ReportType.FIRST) {
				inProgress = false;
			}
		
			if (httpConnection != null) {
				// Closes the connection kept open after a received response; a connection that
				// already failed was disconnected in finally.
				httpConnection.disconnect();
			}
		}
	}

	/**
	 * Replaces the collectors with new ones filled with fixed test values, without starting them
	 * or attaching a report.
	 */
	public void setTestData() {
		Context appContext = ltkContext.getAppContext();
		
		this.deviceInfo = new DeviceInfo(appContext);
		deviceInfo.setTestData();
		
		this.coarseLocationInfo = new CoarseLocation(appContext);
		coarseLocationInfo.setTestData();
		
		this.accurateLocationInfo = new AccurateLocation(appContext);
		accurateLocationInfo.setTestData();
		
		this.cellInfo = new TLCellInfo(appContext);
		cellInfo.setTestData();
		
		this.wifiList = new WifiList();
		wifiList.setTestData();
		
		this.sdcList = new SDCChangeListener(appContext);
		sdcList.setTestData();
		
		this.nmeaData = new NmeaInfo(appContext);
		nmeaData.setTestData();
		

		this.barometerData = new BarometerReading(appContext);
		barometerData.setTestData();
	}
	
	@Override
	public void onRequestError(final LTKError error, final LTKRequest request) {
		// With no listener the error is dropped; otherwise it is posted so the listener runs on
		// the handler's thread.
		if(requestListener == null) return;
		handler.post(new Runnable() {
            @Override
            public void run() {
            	requestListener.onRequestError(error, request);
            }
        });
	}
	
	@Override
	public void message(final String message) {
		// Posting keeps listener calls on the handler's thread even when the upload thread sends
		// the text.
		if(messageListener == null) return;
		handler.post(new Runnable() {
            @Override
            public void run() {
            	messageListener.message(message);
            }
        });
	}
	
	@Override
	public void success() {
		// Like the other callbacks, this is dropped if no listener is set and posted otherwise.
		if(requestListener == null) return;
		handler.post(new Runnable() {
            @Override
            public void run() {
            	requestListener.success();
            }
        });
	}
}
