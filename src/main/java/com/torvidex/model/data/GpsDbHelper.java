/*
 * Manages a separate SQLite database whose file name equals its User_Gps table, with order id,
 * time, longitude, latitude and gps_open columns. getSqlHelper hands out one cached instance.
 * onCreate builds the full table at version 2, and onUpgrade adds the gps_open column for
 * databases created at a lower version.
 */
package com.torvidex.model.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GpsDbHelper extends SQLiteOpenHelper {
	
	private static final int CURRENT_VERSION = 2;
	public static final String TABLE_NAME = "User_Gps";
	public static final String TABLE_ORDER_ID = "order_id";
	public static final String TABLE_TIME = "gps_time";
	public static final String TABLE_GPS_LON = "gps_lon";
	public static final String TABLE_GPS_LAT = "gps_lat";
	public static final String TABLE_GPS_OPEN = "gps_open";
	private static GpsDbHelper dataHelper = null;
	
	public GpsDbHelper(Context context) {
		super(context,TABLE_NAME, null, CURRENT_VERSION);
	}
	
	/**
	 * Caches the first instance for the process lifetime; later calls ignore their context.
	 */
	public static GpsDbHelper getSqlHelper(Context context){
		if(dataHelper == null){
			dataHelper = new GpsDbHelper(context);
		}
		return dataHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"(_id INTEGER PRIMARY KEY AUTOINCREMENT, "+TABLE_ORDER_ID
				+" VARCHAR, "
				+TABLE_TIME+" VARCHAR, "
				+TABLE_GPS_LON+" REAL,"
				+TABLE_GPS_LAT+" REAL,"
				+TABLE_GPS_OPEN+" INTEGER )");
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		updateTable(db);
	}

	private void updateTable(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN "+TABLE_GPS_OPEN+" INTEGER");
	}

}
