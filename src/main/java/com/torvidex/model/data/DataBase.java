/*
 * Wraps one SQLite database, named by DB_NAME, in static methods that build SQL text from FileType
 * column descriptors and value arrays, then run it. Each public read or write method follows the
 * same path. getDbHelper creates or reuses the shared helper, and getSqliteDB opens a writable
 * database from it. A Prepare* method then builds the statement, and the work runs, with writes
 * inside a transaction. Afterwards the database and helper are closed and the static fields set
 * back to null. How columns and literals are formatted depends on getPosition, which maps a
 * value's class to an index.
 */
package com.torvidex.model.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torvidex.R;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.entity.FileType;
import com.torvidex.model.interfaces.IDataBase;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.util.MyLogger;

import java.util.LinkedList;

final public class DataBase {
	private static MyLogger logger = MyLogger.getLogger("DataBase");
	public static final String DB_NAME = "myHai.db";
	/**
	 * Helper, database and cursor are shared by every method; each operation assigns them on entry
	 * and, on its normal path, closes them and sets them back to null before returning.
	 */
	private static DBHelper helper = null;
	private static SQLiteDatabase sqliteDB = null;
	private static Cursor cursor = null;
	/**
	 * 用户的信息
	 */
	public static final class UserInfoTable {
		/**
		 * Values are the literal SQL column names, which can differ from the constant names, e.g.
		 * CURR_MILES maps to lastMileage.
		 */
		public static final String 
			USER_ID = "userId", 
			CAR_NO = "CAR_NO", 
			USER_NAME = "userName",
			PASS_WORD = "passWord", 
			OPERATING_CONF = "operatingConf", 
			IS_SAVE = "isSave",
			CURR_MILES = "lastMileage", 
			END_MILES = "endMileage", 
			START_MILES = "startMileage",
			CITY_VERSION = "cityVersion",
			ISSHOWPAGE = "PAGE_SHOW";
	}

	/**
	 * 所有的城市和机场数据
	 */
	public static final class CityAirportsTable {
		public static final String STATE_NAME = "state", CITY_NAME = "city",
				AIRPORT_NAME = "airport", NAME_EN = "name_en";
	}

	/**
	 * 当前订单的机场信息
	 */
	public static final class StopInfoTable {
		/**
		 * Five parallel column groups, suffixed 1 to 5, each with state, airport, city, times,
		 * fees and comments, plus one conf column.
		 */
		public static final String STATE1 = "state1", AIRPORT1 = "airport1",
				CITY1 = "city1", LEAVETIME1 = "leaveTime1", STOP1 = "stop1",
				ARRIVETIME1 = "arriveTime1", TOLLSFEE1 = "tollsFee1",
				PARKINGFEE1 = "parkingFee1", LODGINGFEE1 = "lodgingFee1",
				OTHERFEE1 = "otherFee1", COMMENTS1 = "comments1",
				STATE2 = "state2", AIRPORT2 = "airport2", CITY2 = "city2",
				LEAVETIME2 = "leaveTime2", STOP2 = "stop2",
				ARRIVETIME2 = "arriveTime2", TOLLSFEE2 = "tollsFee2",
				PARKINGFEE2 = "parkingFee2", LODGINGFEE2 = "lodgingFee2",
				OTHERFEE2 = "otherFee2", COMMENTS2 = "comments2",
				STATE3 = "state3", AIRPORT3 = "airport3", CITY3 = "city3",
				LEAVETIME3 = "leaveTime3", STOP3 = "stop3",
				ARRIVETIME3 = "arriveTime3", TOLLSFEE3 = "tollsFee3",
				PARKINGFEE3 = "parkingFee3", LODGINGFEE3 = "lodgingFee3",
				OTHERFEE3 = "otherFee3", COMMENTS3 = "comments3",
				STATE4 = "state4", AIRPORT4 = "airport4", CITY4 = "city4",
				LEAVETIME4 = "leaveTime4", STOP4 = "stop4",
				ARRIVETIME4 = "arriveTime4", TOLLSFEE4 = "tollsFee4",
				PARKINGFEE4 = "parkingFee4", LODGINGFEE4 = "lodgingFee4",
				OTHERFEE4 = "otherFee4", COMMENTS4 = "comments4",
				STATE5 = "state5", AIRPORT5 = "airport5", CITY5 = "city5",
				LEAVETIME5 = "leaveTime5", STOP5 = "stop5",
				ARRIVETIME5 = "arriveTime5", TOLLSFEE5 = "tollsFee5",
				PARKINGFEE5 = "parkingFee5", LODGINGFEE5 = "lodgingFee5",
				OTHERFEE5 = "otherFee5", COMMENTS5 = "comments5",
				CONF="conf";
	}
	
	/**
	 * 当前订单的信息
	 */
	public static final class MyOrderDetailTable {
		public static final String ID = "id", 
				ETAINT = "etaInt",
				ETASHORT = "etaShort",
				CONF = "conf",
				ISSENDMSG="isSendSMS",
				COUNT = "count";
	}
	/**
	 * 
	 * @ClassName: SocketMsgData
	 * @Description: Socket推送的未读消息
	 */
	public static final class SocketMsgData {
		public static final String ID = "id", 
				TITLE = "msgTitle",
				TAG = "msgTag",
				CONTENT = "msgContent",
				TYPE ="msgType";
	}
	/**
	 * Runs SELECT over the given columns of the whole table and passes the shared cursor to
	 * iDataBase.execute once per row, in cursor order. The callback may only read the current row,
	 * because the cursor is closed afterwards. Any failure, including a query on a missing table,
	 * is swallowed, so the caller sees zero callbacks rather than an exception.
	 */
	public static void queryData(Context context,
			String tableName, FileType[] fieldName, IDataBase iDataBase) {
		try {
			helper = getDbHelper(context);
			sqliteDB = getSqliteDB();
			String fieldCreate = PrepareSQLForSelect(tableName, fieldName);
			try {
				// A failed rawQuery closes everything, then rethrows so the row loop is skipped
				// and control lands in the outer catch.
				cursor = sqliteDB.rawQuery(fieldCreate, null);
			} catch (Exception e) {
				closeSQLite();
				throw new Exception();
			}
			while (cursor != null && cursor.moveToNext()) {
				iDataBase.execute(cursor);
			}
			closeSQLite();
		} catch (Exception e) {
			// Reached on any failure; this handler closes only the cursor, not the database or
			// helper.
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
				cursor = null;
			}
		}
	}

	/**
	 * Same as the other queryData, but appends where after the table name; where is raw SQL that
	 * carries its own WHERE keyword, e.g. "WHERE id=3" gives SELECT id  FROM t  WHERE id=3.
	 */
	public static void queryData(Context context,
			String tableName, FileType[] fieldName, IDataBase iDataBase,
			String where) {
		
		try {
			helper = getDbHelper(context);
			sqliteDB = getSqliteDB();
			String fieldCreate = PrepareSQLForSelect(tableName, fieldName,
					where);
			
			try {
				cursor = sqliteDB.rawQuery(fieldCreate, null);
			} catch (Exception e) {
				closeSQLite();
				throw new Exception();
			}
			while (cursor != null && cursor.moveToNext()) {
				iDataBase.execute(cursor);
			}
			closeSQLite();
		} catch (Exception e) {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
				cursor = null;
			}
		}
	}

	/**
	 * Closes in the order cursor, database, helper and nulls each field, so the next getDbHelper
	 * call builds a new helper; a second call in a row finds all three null and does nothing.
	 */
	public static  void closeSQLite() {
		if (cursor != null) {
				cursor.close();
				cursor = null;
		}
		if (sqliteDB != null) {
			sqliteDB.close();
			sqliteDB = null;
		}
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	/**
	 * 保存数据
	 * 
	 * @param context
	 * @param tableName
	 *            表名
	 * @param fieldName
	 *            列名
	 * @param fieldValues
	 *            列的值
	 */
	public static void saveData(Context context,
			String tableName, FileType[] fieldName, Object[] fieldValues) {
		// Creates the table if absent, deletes every row, then inserts fieldValues as the only
		// row, all in one transaction. If any statement throws, setTransactionSuccessful is
		// skipped and the old rows stay; errors are only logged.
		helper = getDbHelper(context);
		sqliteDB = getSqliteDB();
		String fieldCreate = PrepareSQLForCreateTable(tableName, fieldName);
		String fieldInsert = PrepareSQLForSave(tableName, fieldName, fieldValues);
		String delteField = PrepareSQLForDelete(tableName);
		
		sqliteDB.beginTransaction();
		try {
			sqliteDB.execSQL(fieldCreate);
			sqliteDB.execSQL(delteField);
			sqliteDB.execSQL(fieldInsert);
			sqliteDB.setTransactionSuccessful();
				
		} catch (Exception ex) {
			logger.e(ex.getMessage());
		} finally {
			if(sqliteDB != null){
				// endTransaction commits only when setTransactionSuccessful was reached, otherwise
				// it rolls back, and it must come before close.
				sqliteDB.endTransaction();
				sqliteDB.close();
				sqliteDB = null;
				if(helper != null){
					helper.close();
					helper = null;
				}
			}
		}
	}
	
	/**
	 * Empties the table in a transaction; if the table does not exist the DELETE throws, the error
	 * is logged and nothing changes.
	 */
	public static void deleteData (Context context,
			String tableName) {
		helper = getDbHelper(context);
		sqliteDB = getSqliteDB();
		String delteField = PrepareSQLForDelete(tableName);
		
		sqliteDB.beginTransaction();
		try {
			sqliteDB.execSQL(delteField);
			sqliteDB.setTransactionSuccessful();
				
		} catch (Exception ex) {
			logger.e(ex.getMessage());
		} finally {
			if(sqliteDB != null){
				sqliteDB.endTransaction();
				sqliteDB.close();
				sqliteDB = null;
				if(helper != null){
					helper.close();
					helper = null;
				}
			}
		}
	}
	
	/**
	 * Deletes rows matching where, but only when the order detail DAO's getFirstOrderDetail
	 * returns non-null; otherwise the transaction commits with no statement run. It shares the
	 * class lock with getDbHelper and getSqliteDB, so those cannot run on another thread at the
	 * same time.
	 */
	public static synchronized void deleteDataWhere (Context context,
			String tableName, String where) {
		helper = getDbHelper(context);
		sqliteDB = getSqliteDB();
		String delteField = PrepareSQLForDelete(tableName, where);
		logger.d(delteField);
		try {
			// getSqliteDB was just called, so this branch only reopens when that database came
			// back closed, reusing helper if it is still set.
			if (!sqliteDB.isOpen()){				
				if(helper == null){
					helper = getDbHelper(context);
				}
				sqliteDB = getSqliteDB();
			}
			sqliteDB.beginTransaction();
			if(DaoUtils.getMyOrderDetailDao(context).getFirstOrderDetail() !=null){
				sqliteDB.execSQL(delteField);
			}	
			sqliteDB.setTransactionSuccessful();
				
		} catch (Exception ex) {
			logger.e(ex.getMessage());
		} finally {
			if(sqliteDB != null){
				sqliteDB.endTransaction();
				sqliteDB.close();
				sqliteDB = null;
				if(helper != null){
					helper.close();
					helper = null;
				}
			}
		}
	}

	/**
	 * Like saveData but appends a row without deleting existing ones. The table is created first
	 * so the insert works on a fresh database, and failures print a stack trace instead of going
	 * to the logger.
	 */
	public static void insertData(Context context,String tableName, FileType[] fieldName, Object[] fieldValues) {
		helper = getDbHelper(context);
		sqliteDB = getSqliteDB();
		String fieldCreate = PrepareSQLForCreateTable(tableName, fieldName);
		String fieldInsert = PrepareSQLForSave(tableName, fieldName, fieldValues);
		logger.d(fieldInsert);
		sqliteDB.beginTransaction();
		try {
			sqliteDB.execSQL(fieldCreate);
			sqliteDB.execSQL(fieldInsert);
			sqliteDB.setTransactionSuccessful();
				
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if(sqliteDB != null){
				sqliteDB.endTransaction();
				sqliteDB.close();
				sqliteDB = null;
				if(helper != null){
					helper.close();
					helper = null;
				}
			}
		}
	}
	
	/**
	 * 保存数据
	 * 
	 * @param context
	 * @param tableName
	 *            表名
	 * @param fieldName
	 *            列名
	 * 
	 */
	public static void saveData(Context context,
			String tableName, FileType[] fieldName,
			LinkedList<ISignRequestData> iSignRequestDatas, IAction action) {

		// Converts each request item to a value row through action before the transaction starts.
		// It then replaces the table contents with those rows: create if absent, delete all, one
		// INSERT per row in list order. One failing insert rolls back the delete too, so the table
		// is either fully replaced or unchanged; an empty list leaves it empty.
		helper = getDbHelper(context);
		sqliteDB = getSqliteDB();
		LinkedList<Object[]> values = getValues(iSignRequestDatas, action);
		String fieldCreate = PrepareSQLForCreateTable(tableName, fieldName);
		String delteField = PrepareSQLForDelete(tableName);
		sqliteDB.beginTransaction();
		try {
			
			sqliteDB.execSQL(fieldCreate);
			sqliteDB.execSQL(delteField);
			
			for (int i = 0; i < values.size(); i++) {
				Object[] fieldValues =values.get(i);
				String fieldInsert = PrepareSQLForSave(tableName, fieldName,
						fieldValues);
				Log.d("机场信息",fieldInsert);
				sqliteDB.execSQL(fieldInsert);
			}
			sqliteDB.setTransactionSuccessful();
				
		} catch (Exception ex) {
			logger.e(ex.getMessage());
		} finally {
			if(sqliteDB != null){
				sqliteDB.endTransaction();
				sqliteDB.close();
				sqliteDB = null;
				if(helper != null){
					helper.close();
					helper = null;
				}
			}
		}

	}

	/**
	 * Sets the given columns on every row, since PrepareSQLForUpdate adds no WHERE clause.
	 * Creating the table first makes an update of a missing table touch zero rows instead of
	 * throwing.
	 */
	public static void updateData(Context context,
			String tableName, FileType[] fieldName, Object[] values) {
		helper = getDbHelper(context);
		sqliteDB = getSqliteDB();
		sqliteDB.beginTransaction();
		try {
			String fieldCreate = PrepareSQLForCreateTable(tableName, fieldName);
			String updateField = PrepareSQLForUpdate(tableName, fieldName,
					values);
			sqliteDB.execSQL(fieldCreate);
			sqliteDB.execSQL(updateField);
			sqliteDB.setTransactionSuccessful();

		} catch (Exception e) {
			logger.e(e.getMessage());
		} finally {
			if(sqliteDB != null){
				sqliteDB.endTransaction();
				sqliteDB.close();
				sqliteDB = null;
				if(helper != null){
					helper.close();
					helper = null;
				}
			}
		}
	}

	/**
	 * Unlike updateData, this does not create the table first, so a missing table makes the UPDATE
	 * throw; the error is logged and the transaction rolls back.
	 */
	public static void updateDataWhere(Context context,String tableName, String where, FileType[] fieldName, Object[] values) {
		helper = getDbHelper(context);
		sqliteDB = getSqliteDB();
		sqliteDB.beginTransaction();
		try {
			String updateField = PrepareSQLForUpdateWhere(tableName, where,
					fieldName, values);
			sqliteDB.execSQL(updateField);
			sqliteDB.setTransactionSuccessful();

		} catch (Exception e) {
			logger.e(e.getMessage());
		} finally {
			if(sqliteDB != null){
				sqliteDB.endTransaction();
				sqliteDB.close();
				sqliteDB = null;
				if(helper != null){
					helper.close();
					helper = null;
				}
			}
		}
	}

	/**
	 * Builds an INSERT whose loop length comes from fieldValues, so fieldName needs at least that
	 * many entries and extra names are ignored. Null becomes NULL, index 0 from getPosition is
	 * quoted with quotes doubled, and any other value is appended through its toString. Example:
	 * id, name with 3 and "O'Hara" give INSERT INTO t(id  , name ) VALUES  (3 , 'O''Hara').
	 */
	private static String PrepareSQLForSave(String tableName,
			FileType[] fieldName, Object[] fieldValues) {

		StringBuffer field = new StringBuffer();
		field.append("INSERT INTO ").append(tableName);
		int position = 0;
		field.append("(");
		int  length = fieldValues.length;
		for (int i = 0; i < length; i++) {
			// i < length always holds inside the loop, so this adds a separator before every entry
			// but the first.
			if (i > 0 && i < length) {
				field.append(" , ");
			}
			
			field.append(fieldName[i].getFileName()).append(" ");
		}
		field.append(") VALUES  (");
		for (int i = 0; i < length; i++) {
			if (i > 0 && i < length) {
				field.append(" , ");
			}
			// A Boolean gets index 4 and reaches the last branch, so it is written as true or
			// false.
			position = getPosition(fieldValues[i]);
			if (fieldValues[i] == null) {
				field.append("NULL");
			} else if (position==0) {
				// quotes inside text values are doubled so they stay inside the literal
				field.append("'").append(String.valueOf(fieldValues[i]).replace("'", "''")).append("'");
			}else{
				field.append(fieldValues[i]);
			}
			
		}
		
		
		field.append(")");
		return field.toString();
	}

	/**
	 * Builds CREATE TABLE IF NOT EXISTS with one column per FileType. getType receives the column
	 * name, a String, so getPosition returns 0 and every column is declared nvarchar. Example: id
	 * and name give CREATE TABLE IF NOT EXISTS t(id  nvarchar  , name  nvarchar ).
	 */
	private static String PrepareSQLForCreateTable(String tableName,
			FileType[] fieldName) {
		StringBuffer field = new StringBuffer();
		field.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
		field.append("(");
		int  length = fieldName.length;
		for (int i = 0; i < length; i++) {
			if (i > 0 && i < length) {
				field.append(" , ");
			}
			String name = fieldName[i].getFileName();
			String fieldType = getType(name);
			field.append(name).append(" ").append(fieldType);
		}
		field.append(")");
		return field.toString();
	}

	private static String PrepareSQLForDelete(String tableName) {
		StringBuffer data = new StringBuffer();
		data.append("DELETE   FROM ").append(tableName);
		return data.toString();
	}

	/**
	 * where is added after two spaces and must include its own WHERE keyword.
	 */
	private static String PrepareSQLForDelete(String tableName,String where) {
		StringBuffer data = new StringBuffer();
		data.append("DELETE   FROM ").append(tableName).append("  "+where);
		return data.toString();
	}

	private static String PrepareSQLForSelect(String tableName,FileType[] fieldName) {
		StringBuffer data = new StringBuffer();
		data.append("SELECT ");
		for (int i = 0; i < fieldName.length; i++) {
			if (i > 0) {
				data.append(",");
			}
			appendColumn(data,fieldName[i]);
		}
		data.append("  FROM ").append(tableName);
		return data.toString();
	}

	/**
	 * SQLite accepts DISTINCT only right after SELECT, so only a distinct first column yields
	 * valid SQL.
	 */
	private static void appendColumn(StringBuffer data, FileType fileType) {
		if (fileType.isDistinct()) {
			data.append("DISTINCT  ");
		}
		data.append(fileType.getFileName());
	}
	
	private static String PrepareSQLForSelect(String tableName,
			FileType[] fieldName, String where) {
		StringBuffer data = new StringBuffer();
		data.append("SELECT ");
		for (int i = 0; i < fieldName.length; i++) {
			if (i > 0) {
				data.append(",");
			}
			appendColumn(data,fieldName[i]);
		}
		data.append("  FROM ").append(tableName).append("  ").append(where);

		return data.toString();
	}

	/**
	 * Builds UPDATE  t SET id=3  ,name='x' style text with the same literal rules as
	 * PrepareSQLForSave and no WHERE clause; values needs at least fieldName.length entries.
	 */
	private static String PrepareSQLForUpdate(String tableName,
			FileType[] fieldName, Object[] values) {
		int position;
		StringBuffer data = new StringBuffer();
		data.append("UPDATE  ").append(tableName).append(" SET ");
		for (int i = 0; i < fieldName.length; i++) {
			if (i > 0) {
				data.append("  ,");
			}
			data.append(fieldName[i].getFileName()).append("=");
			position = getPosition(values[i]);
			if(values[i] == null){
				data.append("NULL");
			}else if(position ==0){
				data.append("'").append(String.valueOf(values[i]).replace("'", "''")).append("'");
			}else{
				data.append(values[i]);
			}
		}
		return data.toString();
	}

	/**
	 * where is appended with no separator after the last assignment, so it must start with a
	 * space, e.g. " WHERE id=3" gives UPDATE  t SET name='x' WHERE id=3.
	 */
	private static String PrepareSQLForUpdateWhere(String tableName,
			String where, FileType[] fieldName, Object[] values) {
		int position;
		StringBuffer data = new StringBuffer();
		data.append("UPDATE  ").append(tableName).append(" SET ");
		for (int i = 0; i < fieldName.length; i++) {
			if (i > 0) {
				data.append("  ,");
			}
			data.append(fieldName[i].getFileName()).append("=");
			position = getPosition(values[i]);
			if(values[i] == null){
				data.append("NULL");
			}else if(position ==0){
				data.append("'").append(String.valueOf(values[i]).replace("'", "''")).append("'");
			}else{
				data.append(values[i]);
			}
		}
		data.append(where);
		return data.toString();
	}

	/**
	 * Maps getPosition's index to a space-padded SQL type keyword; the empty default is never
	 * reached, because getPosition returns only 0 to 7.
	 */
	private static String getType(Object obj) {
		int posotion = getPosition(obj);
		String data = "";
		switch (posotion) {
		case 0:
			data = " nvarchar ";
			break;
		case 1:
			data = " int  ";
			break;
		case 2:
			data = " float  ";
			break;
		case 3:
			data = " real ";
			break;
		case 4:
			data = " bit ";
			break;
		case 5:
			data = " blob ";
			break;
		case 6:
			data = " short ";
			break;
		case 7:
			data = " long ";
			break;
		default:
			break;
		}
		return data;
	}

	/**
	 * Returns the index of obj's class in the list below: String 0, Integer 1, Float 2, Double 3,
	 * Boolean 4, Byte 5, Short 6, Long 7. Null and any other class, e.g. Character, return 0 and
	 * are treated as text.
	 */
	public static int getPosition(Object obj) {
		int posotion = 0;
		if (obj != null) {
			String objName = obj.getClass().getName();
			String[] whichName = { String.class.getName(),
					Integer.class.getName(), Float.class.getName(),
					Double.class.getName(), Boolean.class.getName(),
					Byte.class.getName(), Short.class.getName(),
					Long.class.getName() };
			for (int i = 0; i < whichName.length; i++) {
				if (whichName[i].equals(objName)) {
					posotion = i;
					break;
				}
			}

			return posotion;
		}
		return posotion;
	}

	/**
	 * Reads versionCode from the installed package info for com.torvidex, falling back to the
	 * versionCode integer resource when that package is not found. A new DBHelper gets this
	 * version only when none is cached; an existing helper keeps the version it was built with.
	 */
	private synchronized static DBHelper getDbHelper(Context context) {
		
		int versionCode;
    	try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo("com.torvidex",PackageManager.GET_CONFIGURATIONS);
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = context.getResources().getInteger(R.integer.versionCode);
		}
		if (helper == null) {
			helper = new DBHelper(context, DB_NAME, null, versionCode);
		}
		return helper;
	}

	/**
	 * Calls action once per item in list order, so rows are later inserted in the same order as
	 * the input.
	 */
	private static LinkedList<Object[]> getValues(
			LinkedList<ISignRequestData> airportsInfo,
			IAction action) {
		LinkedList<Object[]> values = new LinkedList<Object[]>();
		for (int i = 0; i < airportsInfo.size(); i++) {			
			values.add(action.execute(airportsInfo.get(i)));
		}

		return values;
	}

	/**
	 * Turns one request item into the value array for one row; its entries must line up index by
	 * index with the fieldName array passed to saveData.
	 */
	interface IAction {
		/**
		 * 
		 * @param iSignRequestData
		 * @return 将查询到的数据囊括一个Object[]数组里
		 */
		Object[] execute(ISignRequestData iSignRequestData);
	}

	/**
	 * Requires helper to be set by getDbHelper first, otherwise this throws NullPointerException;
	 * it also overwrites the shared sqliteDB field.
	 */
	private static synchronized SQLiteDatabase getSqliteDB() {
		sqliteDB = helper.getWritableDatabase();
		return sqliteDB;
	}
	
}
