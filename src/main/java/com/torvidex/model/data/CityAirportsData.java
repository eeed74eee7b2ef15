/*
 * Stores city and airport rows in a local table and reads them back by building a WHERE clause
 * from parallel condition arrays. Saving goes through DataBase.saveData with an IAction callback
 * that turns each CityInfo into an Object array whose order matches the FileType column list.
 * Queries go through DataBase.queryData with an IDataBase callback that gets each cursor row and
 * fills a result list. getWhereValueCondition decides whether each condition value is written as a
 * quoted string or written as it is.
 */
package com.torvidex.model.data;

import android.content.Context;
import android.database.Cursor;

import com.torvidex.model.entity.CityAirportsInfo;
import com.torvidex.model.entity.CityInfo;
import com.torvidex.model.entity.CityList;
import com.torvidex.model.entity.FileType;
import com.torvidex.model.interfaces.IDataBase;
import com.torvidex.model.interfaces.ISignRequestData;

import java.util.LinkedList;

public class CityAirportsData {
	
	/**
	 * The table name is the simple class name of DataBase.CityAirportsTable, shared by the save
	 * and both query methods.
	 */
	private static String tableName = DataBase.CityAirportsTable.class.getSimpleName();
	
	/**
	 * 将city_airports信息装入数据库表
	 * @param context  上下文
	 * @param airportsInfo  城市及机场信息
	 */
	public final static void setCityAirports(Context context , LinkedList<ISignRequestData> airportsInfo){
		
		DataBase.IAction action = new DataBase.IAction() { // 自己添加接口回调
			public Object[] execute(ISignRequestData obj) {
				CityInfo city = (CityInfo)obj;
				
				// A missing English name is stored as "#" rather than null, and the passed
				// CityInfo object itself is changed.
				if(null == city.getName_en()){
					city.setName_en("#");
				}
				
				// The order here must match the FileType array passed to saveData: airport, city,
				// state, name_en.
				Object[] value = { 
						city.getAirport(),
						city.getCity(),
						city.getState(),
						city.getName_en(),
				};
				return value;
			}
		};
		
		// Only the first element of airportsInfo is used, and its getList() supplies every row; an
		// empty list makes LinkedList.get(0) throw.
		CityAirportsInfo info = (CityAirportsInfo) airportsInfo.get(0);
		DataBase.saveData(context, tableName, 
				new FileType[]{
					new FileType("airport"), 
					new FileType("city"), 
					new FileType("state"),
					new FileType("name_en")
				},
				info.getList(), action);
	}
	
	/**
	 * 根据提供的条件查询相关的城市或机场信息
	 * @param context  上下文
	 * @param fileName    查找的字段
	 * @param fileCondition  查找的条件字段数组
	 * @param valueCondition  查找的条件数组
	 * @return   返回查找到的结果
	 */
	public final static LinkedList<String> getCityInfo(Context context, final String fileName, String[] fileCondition,Object[] valueCondition){
		
		final LinkedList<String> values = new LinkedList<String>();
		
		IDataBase iDataBase = new IDataBase() {
			
			public void execute(Cursor cursor) {
				try {
					// Any exception while reading a row is swallowed, so that row adds nothing.
					int column = cursor.getColumnIndex(fileName);
					String value = cursor.getString(column);
					// Null or all-whitespace values are skipped.
					if(null != value && value.trim().length() != 0){
						values.add(value);
					}
				} catch (Exception e) {}
			}
		};
		
		//组装sql语句数据
		StringBuffer data = new StringBuffer();
        // fileCondition and valueCondition are parallel arrays, and the first becomes "where" and
        // the rest "and"; e.g. {"city","state"} with string values {"Paris","TX"} gives " where
        // city='Paris' and state='TX'".
        for (int i = 0; i < fileCondition.length; i++) {
        	int position = DataBase.getPosition(valueCondition[i]);
        	if(i == 0){
        		data.append(" where ").append(fileCondition[i]).append("=");
        		getWhereValueCondition(data, valueCondition[i].toString(), position);
        	}else{
        		data.append(" and ").append(fileCondition[i]).append("=");
        		getWhereValueCondition(data, valueCondition[i].toString(), position);
        	}
		}
        
		DataBase.queryData(context, tableName, 
				new FileType[]{new FileType(true, fileName)}, 
				iDataBase, data.toString());
		return values;
	}
	
	/**
	 * 按条件查询名称及其首字母
	 */
	public final static LinkedList<CityList> getCityInfoNew(Context context, final String[] fileName, String[] fileCondition,Object[] valueCondition){
		
		final LinkedList<CityList> values = new LinkedList<CityList>();
		
		IDataBase iDataBase = new IDataBase() {
			
			public void execute(Cursor cursor) {
				try {
					CityList cityList = new CityList();
					int column = cursor.getColumnIndex(fileName[0]);
					String value = cursor.getString(column);
					if(null != value && value.trim().length() != 0){
						cityList.name = value;
					}
					int table = cursor.getColumnIndex(fileName[1]);
					// FirstLetter is the first character of the upper-cased second column, e.g.
					// "paris" gives "P".
					String table1 = cursor.getString(table).toUpperCase();
					if(null != table1 && table1.trim().length() != 0){
						cityList.FirstLetter = table1.subSequence(0, 1).toString();
					}
					// A row is kept only when both the name and the letter column are non-empty.
					if(!table1.equalsIgnoreCase("")&&!value.equalsIgnoreCase("")){
					
					values.add(cityList);
					
					}
					
				} catch (Exception e) {}
			}
		};
		
		//组装sql语句数据
		StringBuffer data = new StringBuffer();
        for (int i = 0; i < fileCondition.length; i++) {
        	int position = DataBase.getPosition(valueCondition[i]);
        	if(i == 0){
        		data.append(" where ").append(fileCondition[i]).append("=");
        		getWhereValueCondition(data, valueCondition[i].toString(), position);
        	}else{
        		data.append(" and ").append(fileCondition[i]).append("=");
        		getWhereValueCondition(data, valueCondition[i].toString(), position);
        	}
		}
        
		DataBase.queryData(context, tableName, 
				new FileType[]{
			new FileType(true, fileName[0]),
			new FileType(false,fileName[1])}, 
				iDataBase, data.toString());
		return values;
	}
	/**
	 * When DataBase.getPosition returned 0 the value is written as a quoted literal with inner
	 * quotes doubled, e.g. O'Hare becomes 'O''Hare'; any other position appends the text unquoted.
	 */
	private static void getWhereValueCondition(StringBuffer data,
			String  valueCondition, int position) {
		if(position == 0){
			// 字符串值加引号，内部单引号转义
    		data.append("'").append(valueCondition.replace("'", "''")).append("'");
    	}else{
    		data.append(valueCondition);
    	}
	}

}
