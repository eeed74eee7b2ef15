package com.torvidex.model.interfaces;

import android.database.Cursor;

/**
 * 数据库接口
 */
public interface IDataBase {
	
	/**
	 * A callback that receives a query result Cursor and reads its rows.
	 */
	public void execute(Cursor cursor);
}
