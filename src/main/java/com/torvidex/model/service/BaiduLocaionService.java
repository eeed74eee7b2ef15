/*
 * Runs a Baidu location client as a background service that keeps the latest fix in static
 * latitude and longitude fields and on the application object. A 30 s timer posts that fix as JSON
 * to a server endpoint, and processThread then resets both coordinates to zero. A start with
 * action "Order_Gps" reads the order conf from the map cache, starts a 5 s timer that inserts each
 * nonzero fix with a GPS-enabled flag into the database, and puts the service in the foreground;
 * any other start only restarts the location client. Both timers read the static coordinates that
 * onReceiveLocation writes, and onDestroy stops the client, both timers and the database.
 */
package com.torvidex.model.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.connection.MD5Util;
import com.torvidex.model.data.DBManager;
import com.torvidex.model.data.MapData;
import com.torvidex.model.entity.OrderDetailsForHtml;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.util.MyLogger;
import com.torvidex.model.util.UrlUtil;
import com.torvidex.model.util.YHYYUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class BaiduLocaionService extends Service implements BDLocationListener {

	/**
	 * Returning null means the service can only be started, not bound.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	private LocationClient mLocationClient;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getAction() != null
				&& intent.getAction().equals("Order_Gps")) {
			// The client is stopped first so that startGps restarts it with the 5 s scan span
			// rather than stacking a second start.
			deactivate();
			dbManager = DBManager.getManager(getApplicationContext());
			// onDestroy closes the shared manager, so a later start opens it again.
			dbManager.OpenDB();
			LinkedList<ISignRequestData> infos = MapData
					.getInfo("MY_ORDER_DETAIL");
			// Only the first cached entry is read, and it must be an OrderDetailsForHtml; an empty
			// list throws here. With no cache, orderConf keeps its previous value, and while
			// that is empty the order timer writes nothing.
			if (infos != null) {
				OrderDetailsForHtml detailInfo = (OrderDetailsForHtml) infos
						.get(0);
				orderConf = detailInfo.getConf();
			}
			startGps();
			// Foreground id 12 keeps order tracking running; onDestroy removes the notification
			// with stopForeground(true).
			startForeground(12, serviceNotification());
		} else {
			// Any other start, including a null intent, only restarts location updates, without
			// the track timer, database or foreground notification.
			deactivate();
			activate();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Deprecated
	private Notification serviceNotification2() {
		Notification mNotification = new Notification();
		mNotification.icon = R.mipmap.logo; // 通知图标
		mNotification.tickerText = "一嗨司机专用"; // 状态栏显示的通知文本提示
		mNotification.when = System.currentTimeMillis(); // 通知产生的时间，会在通知信息里显示
		mNotification.flags = Notification.FLAG_FOREGROUND_SERVICE;
		PendingIntent.getActivity(
				getApplicationContext(), 0, new Intent(), 1 << 28);
		return mNotification;
	}

	/**
	 * Builds the foreground notification with a fixed ticker, title and text, and
	 * FLAG_FOREGROUND_SERVICE keeps it ongoing.
	 */
	private Notification serviceNotification() {
		Notification.Builder builder = new Notification.Builder(
				getApplicationContext());
		builder.setSmallIcon(R.drawable.icon);// 设置顶部图标
		builder.setTicker("一嗨司机专用");
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle("一嗨司机专用");
		builder.setContentText("一嗨司机专用正在运行中");
		Notification notification = builder.build();
		notification.flags = Notification.FLAG_FOREGROUND_SERVICE;// 设置常驻
		return notification;
	}

	/**
	 * Sampled on create and again on each accepted fix; the track task stores it as 1 or 0 in
	 * every row.
	 */
	private boolean gpsIsOpen;

	@Override
	public void onCreate() {
		super.onCreate();
		initLocation();
		gpsIsOpen = gpsIsOpen();
		uploadTimer = new Timer(true);
		uploadTask = new TimerTask() {
			@Override
			public void run() {
				uploadLocationInfo();
			}
		};
		// First upload after 30 s, then every 30 s, on the timer's daemon thread.
		uploadTimer.schedule(uploadTask, 1000 * 30, 1000 * 30);
	}

	/**
	 * One shared option object: initLocation sets the fixed parts, and activate or activateGps set
	 * the mode and the 5 s scan span before each start.
	 */
	private LocationClientOption mLocationOption = new LocationClientOption();

	private void initLocation() {
		mLocationClient = new LocationClient(TorviDexApp.getTorviDexApp()
				.getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(this); // 注册监听函数

		mLocationOption.setCoorType("bd09ll");
		mLocationOption.setIsNeedAddress(true);
		mLocationOption.setIsNeedLocationPoiList(true);
		mLocationOption.setOpenGps(true);
		mLocationOption.setLocationNotify(true);
		mLocationOption.setIsNeedLocationDescribe(false);// 可选，设置是否需要地址描述
		mLocationOption.setIsNeedLocationPoiList(false);// 可选，设置是否需要POI结果
		mLocationOption.setIgnoreKillProcess(true);// 可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
		mLocationOption.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
		mLocationOption.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤gps仿真结果，默认需要
		mLocationClient.setLocOption(mLocationOption);
	}

	/**
	 * Written by onReceiveLocation and zeroed by processThread after each send; 0.0 in either
	 * field means no fresh fix, so the upload and the track task both skip.
	 */
	public static double latitude = 0.0;
	public static double longitude = 0.0;

	/**
	 * Only GPS, network and offline fix types are accepted; any other result code leaves the
	 * stored coordinates as they were. Accepted fixes also go to the application's lat and lng,
	 * which getHttpContent puts in the Accept header.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeOffLineLocation) {
			// Rechecked on every fix so the track rows follow the user switching GPS on or off.
			gpsIsOpen = gpsIsOpen();
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			TorviDexApp.getTorviDexApp().lat = latitude;
			TorviDexApp.getTorviDexApp().lng = longitude;
		}

	}

	public void onConnectHotSpotMessage(String s, int i) {

	}

	private static TimerTask trackTask = null;
	private static Timer trackTimer = null;
	/**
	 * Opened in onStartCommand for "Order_Gps", used from the track timer thread and closed in
	 * stopGps.
	 */
	private static DBManager dbManager;
	private static StringBuffer stringBuffer = new StringBuffer();
	private static MyLogger logger = MyLogger.getLogger("LocaionService");

	/**
	 * Runs on the 30 s timer thread: posts the last fix (msg 130 clientGPS). processThread clears
	 * the coordinates after a send, so nothing is posted until a fresh fix arrives.
	 */
	private void uploadLocationInfo() {
		if (latitude != 0.0 && longitude != 0.0) {
			MessageParameter mp = new MessageParameter();
			mp.msgType = MessageType.DRIVER_GPS;
			processThread(mp);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		deactivate();
		stopGps();
		stopForeground(true);
		if (uploadTimer != null) {
			uploadTimer.cancel();
			uploadTimer = null;
		}
		if (uploadTask != null) {
			uploadTask.cancel();
			uploadTask = null;
		}
	}

	private TimerTask uploadTask = null;
	private Timer uploadTimer = null;

	private void activate() {
		mLocationOption
				.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		mLocationOption.setScanSpan(5000);// 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
		mLocationClient.start();// 启动定位SDK
		mLocationClient.requestLocation();
	}

	private void activateGps() {
		mLocationOption
				.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		mLocationOption.setScanSpan(5000);// 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
		mLocationClient.start();// 启动定位SDK
		mLocationClient.requestLocation();
	}

	private void deactivate() {
		mLocationClient.stop();
	}

	private static String md5Key = "YOUR_MD5_KEY";

	private static String md5code = null;
	private String carNo = "";
	private String userNo = "";

	/**
	 * Sends nothing when prepareURL returns null, yields an empty URL or throws; otherwise it
	 * posts synchronously on the calling thread and ignores the response text.
	 */
	protected void processThread(final MessageParameter msgParameter) {

		String URL = "";
		URLInfo info;
		try {
			info = prepareURL(msgParameter);
			if (info == null) {
				return;
			}
			URL = info.getUrl();
			if (URL == "" || URL == null) {
				return;
			}
		} catch (Exception ex) {
			logger.e(ex);
			return;
		}
		logger.v(URL);
		new Message();
		getHttpContent(URL, info.getJsonEntity());
		// The reset happens even when the post failed, because getHttpContent catches its own
		// errors and returns a message instead of throwing.
		latitude = 0.0;
		longitude = 0.0;
	}

	/**
	 * Only DRIVER_GPS builds a URLInfo; any other type returns null, which processThread treats as
	 * nothing to send.
	 */
	private URLInfo prepareURL(MessageParameter msgParameter) {
		URLInfo URL = null;
		String platform = "";
		switch (msgParameter.msgType) {
		case MessageType.DRIVER_GPS:
			platform = "";
			String baseURL = "";
			String devModel = TorviDexApp.getTorviDexApp().getDevModel();
			// The endpoint is the device model's base URL (index 0) plus "clientGPS", since
			// platform stays empty.
			baseURL = new UrlUtil(this).getBaseUrl(devModel,
					0);
			URL = new URLInfo();
			URL.setUrl(baseURL + platform + "clientGPS");
			JSONObject jsonObject = new JSONObject();
			carNo = YHYYUtils.getCarNo(getApplicationContext());
			userNo = YHYYUtils.getUserIP(getApplicationContext());
			// Without a car number or user number, null is returned, so processThread exits before
			// clearing the coordinates and the next tick can try again.
			if (carNo.equals("") || userNo.equals("")) {
				return null;
			}
			try {
				jsonObject.put("carNo", carNo);
				jsonObject.put("latitude", latitude);
				jsonObject.put("longitude", longitude);
				jsonObject.put("userNo", userNo);
				jsonObject.put("version", getApplicationContext()
						.getResources().getString(R.string.versionName));
			} catch (JSONException e) {
				// A failed put is only logged; the partly filled object is still sent.
				logger.e(e);
			}
			URL.setJsonEntity(jsonObject);

			break;

		}
		return URL;
	}

	/**
	 * Posts the JSON body with 20 s connect and read timeouts and returns the response body, or a
	 * fixed error text on any failure. A new client is created for each call and shut down at the
	 * end.
	 */
	private static String getHttpContent(String url, JSONObject jsonEntity) {
		int timeoutConnection = 20000;
		int timeoutSocket = 20000;

		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpRequestBase http = null;
		http = new HttpPost(url);
		StringEntity reqEntity = null;

		if (jsonEntity != null) {
			try {
				reqEntity = new StringEntity(jsonEntity.toString(), "UTF-8");
				((HttpPost) http).setEntity(reqEntity);
			} catch (UnsupportedEncodingException e) {
				logger.e(e);
			}
		}

		http.setHeader("Content-Type", "application/json");
		// The Authorization value is an MD5 of the key followed by the URL, so it is the same for
		// every upload to the same endpoint.
		md5code = MD5Util.getMD5Str(md5Key + url);
		http.setHeader("Authorization", md5code);

		// Location and version for the Accept header come from the application object and fall
		// back to 0, 0 and "0" on failure. For example, version "2.1", lat 31.2 and lon 121.4 give
		// {version:'2.1',channelType:1,lat:31.2,lon:121.4}.
		double lat = 0;
		double lon = 0;
		String version = "0";
		try {
			lat = TorviDexApp.getTorviDexApp().lat;
			lon = TorviDexApp.getTorviDexApp().lng;
			version = TorviDexApp
					.getTorviDexApp()
					.getResources()
					.getString(
							com.torvidex.R.string.versionName);
		} catch (Exception e) {
			logger.e(e);
			lat = 0;
			lon = 0;
			version = "0";
		}
		http.setHeader(
				"Accept",
				"{version:'" + version + "',channelType:1,lat:" + lat + ",lon:"
						+ lon + "}");

		StringBuilder result = new StringBuilder();
		InputStream webContent = null;
		BufferedReader bufferedReader = null;
		String reStr = "";
		try {
			webContent = httpclient.execute(http).getEntity().getContent();

			bufferedReader = new BufferedReader(new InputStreamReader(
					webContent, "UTF-8"));

			String line;
			// readLine drops line breaks, so a multi-line response comes back joined into one
			// line.
			while ((line = bufferedReader.readLine()) != null) {
				result.append(line);
			}
			reStr = result.toString();
		} catch (Exception e) {
			reStr = "网络连接出现异常";
			logger.e(e);
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if (webContent != null) {
					webContent.close();
				}
			} catch (IOException e) {
				logger.e(e);
			}
			// Runs whether or not the request succeeded, releasing the per-call client's
			// connections.
			httpclient.getConnectionManager().shutdown();
		}
		return reStr;
	}

	/**
	 * Static, so it acts on the single shared track timer and database manager; the manager is
	 * reopened on the next "Order_Gps" start.
	 */
	private static void stopGps() {
		logger.d("stopGps", new Object[0]);
		if (trackTimer != null) {
			trackTimer.cancel();
			trackTimer = null;
		}
		if (trackTask != null) {
			trackTask.cancel();
			trackTask = null;
		}
		if (dbManager != null) {
			dbManager.close();
		}
	}

	/**
	 * While this stays empty, the track task writes no rows.
	 */
	private String orderConf = "";

	/**
	 * Any running track timer is cancelled and replaced so only one task writes rows; the first
	 * tick comes after 1 s, then one every 5 s.
	 */
	private void startGps() {
		logger.d("startGps", new Object[0]);
		activateGps();
		if (trackTimer != null) {
			trackTimer.cancel();
		}
		trackTimer = new Timer(true);
		trackTask = new TimerTask() {
			@Override
			public void run() {
				// A new SimpleDateFormat on each tick means no formatter is shared between
				// threads; times look like 2024-01-05 08:30:00.
				Date nowData = new Date();
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				String loadCarTime = format.format(nowData);
				if (!orderConf.equalsIgnoreCase("")) {

					// Because processThread zeroes the coordinates after each upload, ticks
					// between an upload and the next fix insert nothing.
					if (longitude != 0.0 && latitude != 0.0) {
						int gpsFlag = gpsIsOpen ? 1 : 0;
						dbManager.insert(orderConf, loadCarTime, longitude,
								latitude, gpsFlag);
					}
				}
			}
		};
		trackTimer.schedule(trackTask, 1000, 1000 * 5);
	}

	/**
	 * Static and based on the application context, so it works without a service instance; it
	 * checks only the GPS provider, not network location.
	 */
	public static boolean gpsIsOpen() {
		LocationManager locationManager = (LocationManager) TorviDexApp
				.getTorviDexApp().getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
		return locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
	}
}
