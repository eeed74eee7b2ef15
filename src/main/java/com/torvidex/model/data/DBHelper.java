package com.torvidex.model.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * myHai.db 的打开助手. 表由 DataBase 在读写前用 CREATE TABLE IF NOT EXISTS 自行建立,
 * 所以这里建库时不建表; 每次保存都会先清空再写入, 升级时原有数据保持不动.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 表结构由调用方在使用时创建
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 表结构不随版本变化, 沿用已有的表
	}
}
