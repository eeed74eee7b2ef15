/*
 * Keeps GPS points in the User_Gps table of a database opened through GpsDbHelper. One shared
 * instance from getManager holds a writable handle opened in the constructor, and insert, the two
 * queries and deleteAll all use it. After close(), OpenDB must be called before reuse, because
 * insert and the queries quietly do nothing while the handle is closed.
 */
package com.torvidex.model.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvidex.model.entity.DriverGpsInfo;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	/**
	 * Built once by the first context passed to getManager; later contexts are ignored.
	 */
	private static DBManager dbManager = null;
	private SQLiteDatabase db = null;
	private GpsDbHelper dbHelper;
	private Context mContext;

	public DBManager(Context c) {
		dbHelper = GpsDbHelper.getSqlHelper(c);
		db = dbHelper.getWritableDatabase();
	}

	public static DBManager getManager(Context c) {
		if (dbManager == null) {
			dbManager = new DBManager(c);
		}
		return dbManager;
	}

	/**
	 * Reopens the handle after close(), since getManager keeps returning the same instance.
	 */
	public void OpenDB() {
		if(!db.isOpen()){
			db = dbHelper.getWritableDatabase();
		}
	}

	public void insert(String orderId, String time, double lon, double lat,
			int gpsOpen) {
		try {
			if (db.isOpen()) {
				// The leading null lets the first column take its own value; the other values
				// follow in the order order_id, time, lon, lat, gps_open.
				db.execSQL(
						"INSERT INTO User_Gps values(null,?,?,?,?,?)",
						new Object[] { orderId, time, lon, lat, gpsOpen });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<DriverGpsInfo> quaryAll() {
		List<DriverGpsInfo> mList = new ArrayList<DriverGpsInfo>();
		Cursor cursor=null;
		if(db.isOpen()){
			cursor = db.query("User_Gps", null, null, null, null, null,
					null);
		}
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Only latitude, longitude and gpsOpen are filled here; time and order id stay
				// unset.
				DriverGpsInfo info = new DriverGpsInfo();
				info.setLatitude(cursor.getDouble(cursor
						.getColumnIndex("gps_lat")));
				info.setLongitude(cursor.getDouble(cursor
						.getColumnIndex("gps_lon")));
				info.setGpsOpen(cursor.getInt(cursor
						.getColumnIndex("gps_open")));
				mList.add(info);
			}
			cursor.close();
		}
		return mList;
	}

	public List<DriverGpsInfo> quaryOrderId(String orderId) {
		List<DriverGpsInfo> mList = new ArrayList<DriverGpsInfo>();
		Cursor cursor =null;
		if(db.isOpen()){
			cursor = db.query("User_Gps", null,
					"order_id = ? ", new String[]{orderId}, null, null, null);
		}
		if (cursor != null) {
			while (cursor.moveToNext()) {
				DriverGpsInfo info = new DriverGpsInfo();
				info.setLatitude(cursor.getDouble(cursor
						.getColumnIndex("gps_lat")));
				info.setLongitude(cursor.getDouble(cursor
						.getColumnIndex("gps_lon")));
				info.setTime(cursor.getString(cursor
						.getColumnIndex("gps_time")));
				info.setConf_no(cursor.getString(cursor.
						getColumnIndex("order_id")));
				info.setGpsOpen(cursor.getInt(cursor
						.getColumnIndex("gps_open")));
				mList.add(info);
			}
			cursor.close();
		}
		return mList;

	}

	public void deleteAll() {
		// Removes every row without checking whether the handle is open.
		db.delete("User_Gps", null, null);
	}

	public void close() {
		if (db != null) {
			// Any open transaction is ended before the handle closes.
			if (db.inTransaction()) {
				db.endTransaction();
			}
			db.close();
		}
	}
	
}
