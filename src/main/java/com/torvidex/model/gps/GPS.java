package com.torvidex.model.gps;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.torvidex.model.util.MyLogger;

/**
 * 内部类应该直接从Outer类中获得. 对于一个内部类对象的创建是用"outerobject.innerclass"方式, 
 * 例如: outerclass对象.new innerclass(args)
 * 
 */
public final class GPS {
	/**
	 * Every field is static, so all callers share one manager, one pair of listeners and one
	 * current fix.
	 */
	private static MyLogger log = MyLogger.getLogger("GPS");
	private static LocationManager locationManager;
	private static LocationListener gpsListener = null;
	private static LocationListener networkListner = null;
	private static Location currentLocation = null;
	/**
	 * 30000 ms, or 30 s. Two fixes further apart than this are ranked by time alone, and accuracy
	 * is ignored.
	 */
	private static final int CHECK_INTERVAL = 1000 * 30;

	/**
	 * Never returns null. Before any fix arrives, it returns a GPS-tagged placeholder at latitude
	 * 0, longitude 0 and keeps it as the current fix. Its time is 0, so the first real fix is more
	 * than 30 s newer and always replaces it.
	 */
	public static Location getCurrentLocation(){
	   if (currentLocation == null){
		    currentLocation = new Location(LocationManager.GPS_PROVIDER);
		    currentLocation.setLatitude(0);
		    currentLocation.setLongitude(0);
	   }
	   return currentLocation;
	}
	
	/**
	 * Non-static inner class, so each listener needs an enclosing instance (new GPS().new ...).
	 * Both listeners write the shared static current fix.
	 */
	private class MyLocationListner implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			// The null branch is taken only if getCurrentLocation has not yet stored its
			// placeholder.
			if (currentLocation != null) {
				if (isBetterLocation(location, currentLocation)) {
					currentLocation = location;
				}
			} else {
				currentLocation = location;
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}
	}
	
	/**
	 * 判断最新获取的定位信息是否比上次获取的精确
	 * 
	 * @param location 最新的定位信息
	 * @param currentBestLocation 上一次的定位信息
	 * @return 用来判断最新获取的定位信息是否比上次获取的精确及定位时间比上次获取的定位时间晚
	 */
	private boolean isBetterLocation(Location location,Location currentBestLocation) {
		// 新的位置方案
		boolean isBetterFlag = false;
		
		// A new location is always better than no location
		if (currentBestLocation == null) {
			isBetterFlag = true;
		}else{
			// 计算时间
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			// The delta is in milliseconds. Example: +45000 means newer by more than 30 s, so it
			// is accepted; -45000 is rejected; +10000 falls through to the accuracy checks.
			boolean isSignificantlyNewer = timeDelta > CHECK_INTERVAL;
			boolean isSignificantlyOlder = timeDelta < -CHECK_INTERVAL;
			boolean isNewer = timeDelta > 0;
	
			if (isSignificantlyNewer) {
				isBetterFlag = true; // 时间比三十秒后，不要去管方案
			} else if (isSignificantlyOlder) {
				isBetterFlag = false; // 时间比三十秒前，不使用方案
			} else{
				// 从较低的精度到较高的精度
				int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				// True only when the new fix is more than 200 m worse.
				boolean isSignificantlyLessAccurate = accuracyDelta > 200;
	
				boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
				if (isMoreAccurate) {
					isBetterFlag = true; // 精度比精确
				} else if (isNewer && !isLessAccurate) {
					isBetterFlag = true; // 时间不比精度高
				} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
					isBetterFlag = true; // 时间比精度低，不显著低精度，从同一供应商
				}
			}
		}
		return isBetterFlag;
	}
	
	/**
	 * 计较定位信息是否从相同的提供商
	 * 
	 * @param provider1 现有的定位信息
	 * @param provider2 将定位信息提供商
	 * @return 现有的定位信息和将定位信息提供商是否相同
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		// Null-safe; two null providers count as the same.
		return (provider1 == null) ? (provider2 == null): provider1.equals(provider2);

	}

	/**
	 * 注册监听
	 */
	private static void registerLocationListener() {
		// Each provider registers in its own try block. A failure on one, such as an absent
		// provider or a missing permission, is only logged and does not stop the other. A minimum
		// distance of 0 makes the updates purely time-based.
		try {
			/**
			 * 添加网络检查监听事件
			 */
			networkListner = new GPS().new MyLocationListner();
	
			// 通过网络，每隔3000毫秒将定位信息进行更新
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, networkListner);
		} catch (Exception e) {
			log.e(e);
		}

		try {
			/**
			 * 添加Gps检查监听事件
			 */
			gpsListener = new GPS().new MyLocationListner();
			
			// 通过GPS，每隔5000毫秒将定位信息进行更新
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, gpsListener);
		} catch (Exception e) {
			log.e(e);
		}
	} 
	
	/**
	 * 开启Gps
	 * 
	 * @param context
	 *            上下文
	 */
	public static void startGPS(Context context) {
		// Instance LocationManager
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		
		// This only warns the user. The listeners are still registered, so network fixes can
		// arrive while GPS is off.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Toast.makeText(context, "请开启手机GPS", Toast.LENGTH_LONG).show();
		}
		
		// 注册监听
		registerLocationListener();
	}	
	
	/**
	 * 移出监听事件
	 */
	public static void removeListener(){
		// The manager is null if startGPS was never called.
		if(gpsListener != null && locationManager!=null){
			locationManager.removeUpdates(gpsListener);		
		}
		
		if(networkListner != null && locationManager!=null){
			locationManager.removeUpdates(networkListner);
		}
	}
	
	/**
	 * 打开GPS
	 * 
	 * @param context
	 *            上下文
	 */
	public static final void openGPS(Context context) {
		Intent GPSIntent = new Intent();
		GPSIntent.setClassName("com.android.settings","com.android.settings.widget.SettingsAppWidgetProvider");
		GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
		GPSIntent.setData(Uri.parse("custom:3"));
		// A cancelled intent is only logged; the caller is not told whether the broadcast went
		// out.
		try {
			PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			log.e(e);
		}
	}
}
