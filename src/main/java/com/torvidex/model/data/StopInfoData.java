/*
 * Reads and writes one stop-over record in the StopInfoTable table through DataBase: a conf value
 * plus five numbered slots, each with an airport, state, stop, city, arrive and leave times, four
 * kinds of fee and comments. getStopInfo asks DataBase.queryData for the columns and hands it an
 * IDataBase callback that copies the cursor's current row into a StopOverInfo. The result goes out
 * through the static info field, which both the method and its callback write. setStopInfo calls
 * getStopInfo first and uses the stored conf to choose between inserting with saveData and
 * overwriting with updateData.
 */
package com.torvidex.model.data;

import android.content.Context;
import android.database.Cursor;

import com.torvidex.model.entity.FileType;
import com.torvidex.model.entity.StopOverInfo;
import com.torvidex.model.interfaces.IDataBase;

/**
 * Only static members, so no instance state exists and each call works on the shared static
 * fields.
 */
public final class StopInfoData {

	/**
	 * Record built by the last getStopInfo call. It is a field rather than a local because the
	 * anonymous callback must be able to replace it with a new object in its catch block, and Java
	 * does not let an inner class reassign a local variable. Each getStopInfo call starts it over,
	 * and any later call, including the one inside setStopInfo, replaces it.
	 */
	private static StopOverInfo info;

	/**
	 * Table name comes from the simple name of the nested class, so it is "StopInfoTable", and
	 * renaming that class changes which table every query, insert and update here touches.
	 */
	private static String tableName = DataBase.StopInfoTable.class
			.getSimpleName();

	/**
	 * Starts from an empty StopOverInfo, lets queryData drive the callback, then returns whatever
	 * the field holds. If queryData never calls execute, the empty object is returned. If it calls
	 * execute more than once, each call overwrites every setter, so the last row read wins. Any
	 * failure inside execute yields an empty object, not a partly filled one.
	 */
	public static final StopOverInfo getStopInfo(Context context) {
		info = new StopOverInfo();
		// Callback that maps one cursor row onto the shared info field. It reads by column name,
		// so it does not depend on the order of the names passed to queryData.
		IDataBase iDataBase = new IDataBase() {

			@Override
			public void execute(Cursor cursor) {
				try {
					// getColumnIndex gives -1 for a column the cursor lacks, and the getString
					// call on that index then throws, which lands in the catch block below.
					int index_conf = cursor.getColumnIndex("conf");
					int index_airport1 = cursor.getColumnIndex("airport1");
					int index_airport2 = cursor.getColumnIndex("airport2");
					int index_airport3 = cursor.getColumnIndex("airport3");
					int index_airport4 = cursor.getColumnIndex("airport4");
					int index_airport5 = cursor.getColumnIndex("airport5");
					int index_state1 = cursor.getColumnIndex("state1");
					int index_state2 = cursor.getColumnIndex("state2");
					int index_state3 = cursor.getColumnIndex("state3");
					int index_state4 = cursor.getColumnIndex("state4");
					int index_state5 = cursor.getColumnIndex("state5");

					int index_stop1 = cursor.getColumnIndex("stop1");
					int index_stop2 = cursor.getColumnIndex("stop2");
					int index_stop3 = cursor.getColumnIndex("stop3");
					int index_stop4 = cursor.getColumnIndex("stop4");
					int index_stop5 = cursor.getColumnIndex("stop5");
					int index_city1 = cursor.getColumnIndex("city1");
					int index_city2 = cursor.getColumnIndex("city2");
					int index_city3 = cursor.getColumnIndex("city3");
					int index_city4 = cursor.getColumnIndex("city4");
					int index_city5 = cursor.getColumnIndex("city5");

					int index_arriveTime1 = cursor.getColumnIndex("arriveTime1");
					int index_arriveTime2 = cursor.getColumnIndex("arriveTime2");
					int index_arriveTime3 = cursor.getColumnIndex("arriveTime3");
					int index_arriveTime4 = cursor.getColumnIndex("arriveTime4");
					int index_arriveTime5 = cursor.getColumnIndex("arriveTime5");
					int index_leaveTime1 = cursor.getColumnIndex("leaveTime1");
					int index_leaveTime2 = cursor.getColumnIndex("leaveTime2");
					int index_leaveTime3 = cursor.getColumnIndex("leaveTime3");
					int index_leaveTime4 = cursor.getColumnIndex("leaveTime4");
					int index_leaveTime5 = cursor.getColumnIndex("leaveTime5");

					int index_lodgingFee1 = cursor.getColumnIndex("lodgingFee1");
					int index_lodgingFee2 = cursor.getColumnIndex("lodgingFee2");
					int index_lodgingFee3 = cursor.getColumnIndex("lodgingFee3");
					int index_lodgingFee4 = cursor.getColumnIndex("lodgingFee4");
					int index_lodgingFee5 = cursor.getColumnIndex("lodgingFee5");
					int index_tollsFee1 = cursor.getColumnIndex("tollsFee1");
					int index_tollsFee2 = cursor.getColumnIndex("tollsFee2");
					int index_tollsFee3 = cursor.getColumnIndex("tollsFee3");
					int index_tollsFee4 = cursor.getColumnIndex("tollsFee4");
					int index_tollsFee5 = cursor.getColumnIndex("tollsFee5");
					int index_parkingFee1 = cursor.getColumnIndex("parkingFee1");
					int index_parkingFee2 = cursor.getColumnIndex("parkingFee2");
					int index_parkingFee3 = cursor.getColumnIndex("parkingFee3");
					int index_parkingFee4 = cursor.getColumnIndex("parkingFee4");
					int index_parkingFee5 = cursor.getColumnIndex("parkingFee5");
					int index_otherFee1 = cursor.getColumnIndex("otherFee1");
					int index_otherFee2 = cursor.getColumnIndex("otherFee2");
					int index_otherFee3 = cursor.getColumnIndex("otherFee3");
					int index_otherFee4 = cursor.getColumnIndex("otherFee4");
					int index_otherFee5 = cursor.getColumnIndex("otherFee5");

					int index_comments1 = cursor.getColumnIndex("comments1");
					int index_comments2 = cursor.getColumnIndex("comments2");
					int index_comments3 = cursor.getColumnIndex("comments3");
					int index_comments4 = cursor.getColumnIndex("comments4");
					int index_comments5 = cursor.getColumnIndex("comments5");

					// getString reads the row the cursor is on now. Nothing here moves the cursor,
					// so the caller of execute must have positioned it on a row first.
					String conf = cursor.getString(index_conf);
					String airport1 = cursor.getString(index_airport1);
					String airport2 = cursor.getString(index_airport2);
					String airport3 = cursor.getString(index_airport3);
					String airport4 = cursor.getString(index_airport4);
					String airport5 = cursor.getString(index_airport5);
					String state1 = cursor.getString(index_state1);
					String state2 = cursor.getString(index_state2);
					String state3 = cursor.getString(index_state3);
					String state4 = cursor.getString(index_state4);
					String state5 = cursor.getString(index_state5);
					String stop1 = cursor.getString(index_stop1);
					String stop2 = cursor.getString(index_stop2);
					String stop3 = cursor.getString(index_stop3);
					String stop4 = cursor.getString(index_stop4);
					String stop5 = cursor.getString(index_stop5);
					String city1 = cursor.getString(index_city1);
					String city2 = cursor.getString(index_city2);
					String city3 = cursor.getString(index_city3);
					String city4 = cursor.getString(index_city4);
					String city5 = cursor.getString(index_city5);

					String arriveTime1 = cursor.getString(index_arriveTime1);
					String arriveTime2 = cursor.getString(index_arriveTime2);
					String arriveTime3 = cursor.getString(index_arriveTime3);
					String arriveTime4 = cursor.getString(index_arriveTime4);
					String arriveTime5 = cursor.getString(index_arriveTime5);
					String leaveTime1 = cursor.getString(index_leaveTime1);
					String leaveTime2 = cursor.getString(index_leaveTime2);
					String leaveTime3 = cursor.getString(index_leaveTime3);
					String leaveTime4 = cursor.getString(index_leaveTime4);
					String leaveTime5 = cursor.getString(index_leaveTime5);

					String lodgingFee1 = cursor.getString(index_lodgingFee1);
					String lodgingFee2 = cursor.getString(index_lodgingFee2);
					String lodgingFee3 = cursor.getString(index_lodgingFee3);
					String lodgingFee4 = cursor.getString(index_lodgingFee4);
					String lodgingFee5 = cursor.getString(index_lodgingFee5);
					String tollsFee1 = cursor.getString(index_tollsFee1);
					String tollsFee2 = cursor.getString(index_tollsFee2);
					String tollsFee3 = cursor.getString(index_tollsFee3);
					String tollsFee4 = cursor.getString(index_tollsFee4);
					String tollsFee5 = cursor.getString(index_tollsFee5);
					String parkingFee1 = cursor.getString(index_parkingFee1);
					String parkingFee2 = cursor.getString(index_parkingFee2);
					String parkingFee3 = cursor.getString(index_parkingFee3);
					String parkingFee4 = cursor.getString(index_parkingFee4);
					String parkingFee5 = cursor.getString(index_parkingFee5);
					String otherFee1 = cursor.getString(index_otherFee1);
					String otherFee2 = cursor.getString(index_otherFee2);
					String otherFee3 = cursor.getString(index_otherFee3);
					String otherFee4 = cursor.getString(index_otherFee4);
					String otherFee5 = cursor.getString(index_otherFee5);

					String comments1 = cursor.getString(index_comments1);
					String comments2 = cursor.getString(index_comments2);
					String comments3 = cursor.getString(index_comments3);
					String comments4 = cursor.getString(index_comments4);
					String comments5 = cursor.getString(index_comments5);

					// Text fields are copied as they are, nulls included. Only the fee columns
					// below are converted.
					info.setConf(conf);
					info.setAirport1(airport1);
					info.setAirport2(airport2);
					info.setAirport3(airport3);
					info.setAirport4(airport4);
					info.setAirport5(airport5);
					info.setState1(state1);
					info.setState2(state2);
					info.setState3(state3);
					info.setState4(state4);
					info.setState5(state5);
					info.setStop1(stop1);
					info.setStop2(stop2);
					info.setStop3(stop3);
					info.setStop4(stop4);
					info.setStop5(stop5);
					info.setCity1(city1);
					info.setCity2(city2);
					info.setCity3(city3);
					info.setCity4(city4);
					info.setCity5(city5);

					info.setLeaveTime1(leaveTime1);
					info.setLeaveTime2(leaveTime2);
					info.setLeaveTime3(leaveTime3);
					info.setLeaveTime4(leaveTime4);
					info.setLeaveTime5(leaveTime5);
					info.setArriveTime1(arriveTime1);
					info.setArriveTime2(arriveTime2);
					info.setArriveTime3(arriveTime3);
					info.setArriveTime4(arriveTime4);
					info.setArriveTime5(arriveTime5);

					// Each fee is stored as text and parsed here. Double.valueOf("12.50") gives
					// 12.5, but null throws NullPointerException and "" or "abc" throws
					// NumberFormatException. One bad fee among the twenty therefore sends control
					// to the catch block and loses the whole row.
					info.setLodgingFee1(Double.valueOf(lodgingFee1));
					info.setLodgingFee2(Double.valueOf(lodgingFee2));
					info.setLodgingFee3(Double.valueOf(lodgingFee3));
					info.setLodgingFee4(Double.valueOf(lodgingFee4));
					info.setLodgingFee5(Double.valueOf(lodgingFee5));
					info.setTollsFee1(Double.valueOf(tollsFee1));
					info.setTollsFee2(Double.valueOf(tollsFee2));
					info.setTollsFee3(Double.valueOf(tollsFee3));
					info.setTollsFee4(Double.valueOf(tollsFee4));
					info.setTollsFee5(Double.valueOf(tollsFee5));
					info.setParkingFee1(Double.valueOf(parkingFee1));
					info.setParkingFee2(Double.valueOf(parkingFee2));
					info.setParkingFee3(Double.valueOf(parkingFee3));
					info.setParkingFee4(Double.valueOf(parkingFee4));
					info.setParkingFee5(Double.valueOf(parkingFee5));
					info.setOtherFee1(Double.valueOf(otherFee1));
					info.setOtherFee2(Double.valueOf(otherFee2));
					info.setOtherFee3(Double.valueOf(otherFee3));
					info.setOtherFee4(Double.valueOf(otherFee4));
					info.setOtherFee5(Double.valueOf(otherFee5));

					info.setComments1(comments1);
					info.setComments2(comments2);
					info.setComments3(comments3);
					info.setComments4(comments4);
					info.setComments5(comments5);
				} catch (Exception e) {
					// Replaces the partly filled object with a fresh one, so the strings set above
					// are discarded too. The failure is swallowed, and callers cannot tell it
					// apart from an empty table except by the empty fields.
					info = new StopOverInfo();
				}
			}

		};

		// Column names are wrapped in FileType objects. The fee order here (lodging, parking,
		// tolls, other) differs from the order the callback reads them, which does no harm because
		// the callback looks each column up by name.
		DataBase.queryData(context, tableName, new FileType[] {
				new FileType("conf"), new FileType("airport1"),
				new FileType("airport2"), new FileType("airport3"),
				new FileType("airport4"), new FileType("airport5"),
				new FileType("state1"), new FileType("state2"),
				new FileType("state3"), new FileType("state4"),
				new FileType("state5"), new FileType("stop1"),
				new FileType("stop2"), new FileType("stop3"),
				new FileType("stop4"), new FileType("stop5"),
				new FileType("city1"), new FileType("city2"),
				new FileType("city3"), new FileType("city4"),
				new FileType("city5"), new FileType("leaveTime1"),
				new FileType("leaveTime2"), new FileType("leaveTime3"),
				new FileType("leaveTime4"), new FileType("leaveTime5"),
				new FileType("arriveTime1"), new FileType("arriveTime2"),
				new FileType("arriveTime3"), new FileType("arriveTime4"),
				new FileType("arriveTime5"),

				new FileType("lodgingFee1"), new FileType("lodgingFee2"),
				new FileType("lodgingFee3"), new FileType("lodgingFee4"),
				new FileType("lodgingFee5"), new FileType("parkingFee1"),
				new FileType("parkingFee2"), new FileType("parkingFee3"),
				new FileType("parkingFee4"), new FileType("parkingFee5"),
				new FileType("tollsFee1"), new FileType("tollsFee2"),
				new FileType("tollsFee3"), new FileType("tollsFee4"),
				new FileType("tollsFee5"), new FileType("otherFee1"),
				new FileType("otherFee2"), new FileType("otherFee3"),
				new FileType("otherFee4"), new FileType("otherFee5"),

				new FileType("comments1"), new FileType("comments2"),
				new FileType("comments3"), new FileType("comments4"),
				new FileType("comments5") }, iDataBase);
		// Returns the static field rather than a local, because the callback may have swapped in a
		// new object on failure.
		return info;
	}

	/**
	 * Upsert of a single record: reads the current one to see whether a row with a conf exists,
	 * then inserts or updates. The read overwrites the static info field as a side effect, so a
	 * StopOverInfo obtained earlier from getStopInfo is no longer the one the field holds.
	 */
	public static final void setStopInfo(Context context, StopOverInfo stopInfo) {
		StopOverInfo obj = getStopInfo(context);
		String conf = obj.getConf();
		// A null or whitespace-only conf counts as no stored record. For example, a conf of "  "
		// trims to length 0 and leads to saveData, while "A1" leads to updateData. A read that
		// failed in the callback also returns a fresh object, so it takes whichever branch that
		// object's conf selects.
		if (conf == null || conf.trim().length() == 0) {
			// Column names and values are parallel arrays of 56 entries each, matched by position:
			// conf, then five each of airport, state, stop, city, leave time, arrive time,
			// lodging, parking, tolls and other fees, then five comments. Adding, removing or
			// reordering a name without doing the same to its value puts data in the wrong column.
			DataBase.saveData(context, tableName, new FileType[] {
					new FileType("conf"), new FileType("airport1"),
					new FileType("airport2"), new FileType("airport3"),
					new FileType("airport4"), new FileType("airport5"),
					new FileType("state1"), new FileType("state2"),
					new FileType("state3"), new FileType("state4"),
					new FileType("state5"), new FileType("stop1"),
					new FileType("stop2"), new FileType("stop3"),
					new FileType("stop4"), new FileType("stop5"),
					new FileType("city1"), new FileType("city2"),
					new FileType("city3"), new FileType("city4"),
					new FileType("city5"), new FileType("leaveTime1"),
					new FileType("leaveTime2"), new FileType("leaveTime3"),
					new FileType("leaveTime4"), new FileType("leaveTime5"),
					new FileType("arriveTime1"), new FileType("arriveTime2"),
					new FileType("arriveTime3"), new FileType("arriveTime4"),
					new FileType("arriveTime5"),

					new FileType("lodgingFee1"), new FileType("lodgingFee2"),
					new FileType("lodgingFee3"), new FileType("lodgingFee4"),
					new FileType("lodgingFee5"), new FileType("parkingFee1"),
					new FileType("parkingFee2"), new FileType("parkingFee3"),
					new FileType("parkingFee4"), new FileType("parkingFee5"),
					new FileType("tollsFee1"), new FileType("tollsFee2"),
					new FileType("tollsFee3"), new FileType("tollsFee4"),
					new FileType("tollsFee5"), new FileType("otherFee1"),
					new FileType("otherFee2"), new FileType("otherFee3"),
					new FileType("otherFee4"), new FileType("otherFee5"),

					new FileType("comments1"), new FileType("comments2"),
					new FileType("comments3"), new FileType("comments4"),
					new FileType("comments5") }, new Object[] {
					stopInfo.getConf(), stopInfo.getAirport1(),
					stopInfo.getAirport2(), stopInfo.getAirport3(),
					stopInfo.getAirport4(), stopInfo.getAirport5(),
					stopInfo.getState1(), stopInfo.getState2(),
					stopInfo.getState3(), stopInfo.getState4(),
					stopInfo.getState5(), stopInfo.getStop1(),
					stopInfo.getStop2(), stopInfo.getStop3(),
					stopInfo.getStop4(), stopInfo.getStop5(),
					stopInfo.getCity1(), stopInfo.getCity2(),
					stopInfo.getCity3(), stopInfo.getCity4(),
					stopInfo.getCity5(),

					stopInfo.getLeaveTime1(), stopInfo.getLeaveTime2(),
					stopInfo.getLeaveTime3(), stopInfo.getLeaveTime4(),
					stopInfo.getLeaveTime5(), stopInfo.getArriveTime1(),
					stopInfo.getArriveTime2(), stopInfo.getArriveTime3(),
					stopInfo.getArriveTime4(), stopInfo.getArriveTime5(),

					stopInfo.getLodgingFee1(), stopInfo.getLodgingFee2(),
					stopInfo.getLodgingFee3(), stopInfo.getLodgingFee4(),
					stopInfo.getLodgingFee5(), stopInfo.getParkingFee1(),
					stopInfo.getParkingFee2(), stopInfo.getParkingFee3(),
					stopInfo.getParkingFee4(), stopInfo.getParkingFee5(),
					stopInfo.getTollsFee1(), stopInfo.getTollsFee2(),
					stopInfo.getTollsFee3(), stopInfo.getTollsFee4(),
					stopInfo.getTollsFee5(), stopInfo.getOtherFee1(),
					stopInfo.getOtherFee2(), stopInfo.getOtherFee3(),
					stopInfo.getOtherFee4(), stopInfo.getOtherFee5(),

					stopInfo.getComments1(), stopInfo.getComments2(),
					stopInfo.getComments3(), stopInfo.getComments4(),
					stopInfo.getComments5() });
		} else {
			// Passes the same 56 names and 56 values as the insert branch, in the same order. No
			// selection is given from here, so which rows get overwritten is left to updateData.
			// Both arrays must change together, just as in the save branch.
			DataBase.updateData(context, tableName, new FileType[] {
					new FileType("conf"), new FileType("airport1"),
					new FileType("airport2"), new FileType("airport3"),
					new FileType("airport4"), new FileType("airport5"),
					new FileType("state1"), new FileType("state2"),
					new FileType("state3"), new FileType("state4"),
					new FileType("state5"), new FileType("stop1"),
					new FileType("stop2"), new FileType("stop3"),
					new FileType("stop4"), new FileType("stop5"),
					new FileType("city1"), new FileType("city2"),
					new FileType("city3"), new FileType("city4"),
					new FileType("city5"), new FileType("leaveTime1"),
					new FileType("leaveTime2"), new FileType("leaveTime3"),
					new FileType("leaveTime4"), new FileType("leaveTime5"),
					new FileType("arriveTime1"), new FileType("arriveTime2"),
					new FileType("arriveTime3"), new FileType("arriveTime4"),
					new FileType("arriveTime5"),

					new FileType("lodgingFee1"), new FileType("lodgingFee2"),
					new FileType("lodgingFee3"), new FileType("lodgingFee4"),
					new FileType("lodgingFee5"), new FileType("parkingFee1"),
					new FileType("parkingFee2"), new FileType("parkingFee3"),
					new FileType("parkingFee4"), new FileType("parkingFee5"),
					new FileType("tollsFee1"), new FileType("tollsFee2"),
					new FileType("tollsFee3"), new FileType("tollsFee4"),
					new FileType("tollsFee5"), new FileType("otherFee1"),
					new FileType("otherFee2"), new FileType("otherFee3"),
					new FileType("otherFee4"), new FileType("otherFee5"),

					new FileType("comments1"), new FileType("comments2"),

					new FileType("comments3"), new FileType("comments4"),
					new FileType("comments5") }, new Object[] {
					stopInfo.getConf(), stopInfo.getAirport1(),
					stopInfo.getAirport2(), stopInfo.getAirport3(),
					stopInfo.getAirport4(), stopInfo.getAirport5(),
					stopInfo.getState1(), stopInfo.getState2(),
					stopInfo.getState3(), stopInfo.getState4(),
					stopInfo.getState5(), stopInfo.getStop1(),
					stopInfo.getStop2(), stopInfo.getStop3(),
					stopInfo.getStop4(), stopInfo.getStop5(),
					stopInfo.getCity1(), stopInfo.getCity2(),

					stopInfo.getCity3(), stopInfo.getCity4(),
					stopInfo.getCity5(),

					stopInfo.getLeaveTime1(), stopInfo.getLeaveTime2(),
					stopInfo.getLeaveTime3(), stopInfo.getLeaveTime4(),
					stopInfo.getLeaveTime5(), stopInfo.getArriveTime1(),
					stopInfo.getArriveTime2(), stopInfo.getArriveTime3(),
					stopInfo.getArriveTime4(), stopInfo.getArriveTime5(),

					stopInfo.getLodgingFee1(), stopInfo.getLodgingFee2(),
					stopInfo.getLodgingFee3(), stopInfo.getLodgingFee4(),
					stopInfo.getLodgingFee5(), stopInfo.getParkingFee1(),
					stopInfo.getParkingFee2(), stopInfo.getParkingFee3(),
					stopInfo.getParkingFee4(), stopInfo.getParkingFee5(),
					stopInfo.getTollsFee1(), stopInfo.getTollsFee2(),
					stopInfo.getTollsFee3(), stopInfo.getTollsFee4(),
					stopInfo.getTollsFee5(), stopInfo.getOtherFee1(),
					stopInfo.getOtherFee2(), stopInfo.getOtherFee3(),
					stopInfo.getOtherFee4(), stopInfo.getOtherFee5(),

					stopInfo.getComments1(), stopInfo.getComments2(),
					stopInfo.getComments3(), stopInfo.getComments4(),
					stopInfo.getComments5() });
		}
	}
}
