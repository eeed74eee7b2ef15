/*
 * Holds process-wide temporary data in two static maps keyed by the string constants declared
 * here: one map stores linked lists of ISignRequestData, the other stores arbitrary objects. Both
 * maps are created on the first set call, and each getter returns null until then, so reading
 * before any write is allowed. clearInfo drops only the order-detail and order-receipt lists from
 * the list map, while it discards the general map completely. Every member is static, so all
 * callers see the same entries.
 */
package com.torvidex.model.data;

import com.torvidex.model.interfaces.ISignRequestData;

import java.util.HashMap;
import java.util.LinkedList;

public class MapData {

	/**
	 * The constants serve as map keys, and a key is matched by its exact text, so the text decides
	 * which entry is read or written, not the constant's name.
	 */
	public static final String TICKET_LIST = "TICKET_LIST";

	public static final String SIGNED = "SIGNED";

	public static final String SEARCH_MAP_INFO = "SEARCH_MAP_INFO";

	public static final String GET_GRAB_RESERVA = "GET_GRAB_RESERVA";

	public static final String BACK_ORDER_RESULT = "BACK_ORDER_RESULT";

	public static final String BACK_ORDER_LIST = "BACK_ORDER_LIST";

	public static final String GET_BRAB_LIST = "GET_BRAB_LIST";

	public static final String All_CITY_INFO = "All_CITY_INFO";

	/**
	 * The trailing underscore belongs to the key text.
	 */
	public static final String MYORDER_ACTIVITY = "MYORDER_ACTIVITY_";

	/**
	 * The key text ends in TWO, which differs from the constant's name; entries are stored under
	 * that text.
	 */
	public static final String INVOICE_ACTIVITY_Or = "INVOICE_ACTIVITY_TWO";

	public static final String INVOICE_ACTIVITY = "INVOICE_ACTIVITY";

	public static final String GET_ORDER_IMAGE = "GET_ORDER_IMAGE";

	/**
	 * Same text as BACK_ORDER_RESULT, so both constants read and write the same entry in either
	 * map.
	 */
	public static final String ORDER_CHANGED_RESULT = "BACK_ORDER_RESULT";
	// 消息中心推送消息
	public static final String DRIVER_MSG = "DRIVER_MSG";
	// 消息中心历史消息
	public static final String DRIVER_HISTORY_MSG = "DRIVER_HISTORY_MSG";

	public static final String GET_NO_PAY_ORDER = "GET_NO_PAY_ORDER";

	public static final String CHECK_DRIVER_UPLOADE_FEE_MONTH_EXIST = "CHECK_DRIVER_UPLOADE_FEE_MONTH_EXIST";

	public static final String USER_INFO = "USER_INFO";

	public static final String MY_ORDER = "MY_ORDER";

	public static final String MY_ORDER_DETAIL = "MY_ORDER_DETAIL";

	public static final String MY_ORDER_RECEIPT = "MY_ORDER_RECEIPT";

	public static final String MY_AC_RECEIPT = "MY_AC_RECEIPT";

	public static final String PRICE = "PRICE";

	public static final String ADD_DRIVER_WORKING_RECORD = "ADD_DRIVER_WORKING_RECORD";

	public static final String ADD_DRIVER_WORK_DAY_STOP = "ADD_DRIVER_WORK_DAY_STOP";
	
	public static final String UPDATE_DRIVER_WORK_DAY_STOP = "UPDATE_DRIVER_WORK_DAY_STOP";
	
	public static final String UPDATE_CAR_INFO = "UPDATE_CAR_INFO";
	
	/**
	 * The leading space is part of this key and of several keys below, so the same name typed
	 * without it points to a different entry.
	 */
	public static final String GET_TICKET_DETAIL_BY_ID = " GET_TICKET_DETAIL_BY_ID";

	public static final String POST_LONG_CHRTER_PHOTO = " POST_LONG_CHRTER_PHOTO";

	public static final String QR_CODE = " QR_CODE";

	public static final String ADD_DRIVER_FEE_MONTH_DETAIL = " ADD_DRIVER_FEE_MONTH_DETAIL";

	public static final String GET_ACCOUNT_INFO_BY_DRIVER_NO = " GET_ACCOUNT_INFO_BY_DRIVER_NO";

	public static final String CHECK_DRIVER_FEE_MONTH_EXIST = " CHECK_DRIVER_FEE_MONTH_EXIST";

	public static final String DRIVER_MONTH_FEE_DETAIL_REQ = " DRIVER_MONTH_FEE_DETAIL_REQ";

	public static final String GET_DRIVER_WORKING_CALENDAR = "GET_DRIVER_WORKING_CALENDAR";

	public static final String GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID = " GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID";

	public static final String GET_DRIVER_WORK_DAYLIST = " GET_DRIVER_WORK_DAYLIST";

	public static final String GET_OUT_CAR = "GET_OUT_CAR";

	public static final String FINISH_JOURNEY = "FINISH_JOURNEY";

	public static final String GET_DRIVER_GRAB = "GET_DRIVER_GRAB";

	public static final String GET_SUPER_MILEAGE = "GET_SUPER_MILEAGE";

	public static final String GET_WORK_RECORD = "GET_WORK_RECORD";

	public static final String MAP_SEARCH_TYPE = "MAP_SEARCH_TYPE";

	public static final String POST_PHOTO = "POST_PHOTO";

	public static final String UNLOAD_TYPE = "UNLOAD_TYPE";

	public static final String UPDATE_DRIVER_ON_SCENE_DATE = "UPDATE_DRIVER_ON_SCENE_DATE";

	public static final String UPDATE_DRIVER_UNLOAD_DATE = "UPDATE_DRIVER_UNLOAD_DATE";
	
	//司机节假日
	public static final String DRIVER_REST = "DRIVER_REST";

	public static final String OIL_HISTORY_INFO = "OIL_HISTORY_INFO";
	
	//封装司机节假日
	public static final String DRIVER_BREAK = "DRIVER_BREAK";
	//保存司机休息
	public static final String ON_OFF_WORK = "ON_OFF_WORK";
	// 获取用户节假日
	public static final String GET_BREAK_INFO = "GET_BREAK_INFO";

	public static final String SCAN_CODE_PAYMENT = " SCAN_CODE_PAYMENT";

	public static final String VIOLATION_SELF_PAY = " VIOLATION_SELF_PAY";

	public static final String ROUTINE_CHECK = " ROUTINE_CHECK";

	public static final String OIL_RECORD = "OIL_RECORD";
	//B2C离线抢单
	public static final String B2C_GRAP = "B2C_GRAP";
    
	/**
	 * Stays null until the first setInfo call creates it.
	 */
	private static HashMap<String, LinkedList<ISignRequestData>> infoMap = null;

	/**
	 * Created on the first setGeneralInfo call and set back to null by clearInfo.
	 */
	private static HashMap<String, Object> generalInfoMap = null;

	/**
	 * 根据传入的值设置临时对象
	 */
	public static void setInfo(final String infoName, final LinkedList<ISignRequestData> infoValue) {
		if (infoMap == null) {
			infoMap = new HashMap<String, LinkedList<ISignRequestData>>();
		}
		// A second put under the same name replaces the earlier list; storing a null list makes
		// getInfo return null, just as for a missing key.
		infoMap.put(infoName, infoValue);
	}

	/**
	 * Returns null both before any setInfo call and for a name that was never stored.
	 */
	public static final LinkedList<ISignRequestData> getInfo(final String infoName) {
		if (infoMap == null) {
			return null;
		} else {
			return infoMap.get(infoName);
		}
	}

	public static void setGeneralInfo(final String infoName, final Object infoValue) {
		if (generalInfoMap == null) {
			generalInfoMap = new HashMap<String, Object>();
		}
		// Replaces any earlier value stored under the same name.
		generalInfoMap.put(infoName, infoValue);
	}

	public static final Object getGeneralInfo(final String infoName) {
		if (generalInfoMap == null) {
			return null;
		} else {
			return generalInfoMap.get(infoName);
		}
	}

	/**
	 * Removes only two list entries, so other lists survive: for example, a TICKET_LIST stored
	 * earlier still comes back from getInfo afterward. The general map is emptied and dropped, so
	 * getGeneralInfo returns null for every name until the next setGeneralInfo creates a new map.
	 */
	public static void clearInfo() {
		if (infoMap != null) {
			infoMap.remove(MY_ORDER_DETAIL);
			infoMap.remove(MY_ORDER_RECEIPT);
		}
		if (generalInfoMap != null) {
			generalInfoMap.clear();
			generalInfoMap = null;
		}

	}
}
