/*
 * Stores and reads socket message records in a local database table through DataBase, mapping the
 * columns id, msgType, msgTitle, msgContent and msgTag to and from SocketMessageBody fields. Reads
 * pass an IDataBase callback whose execute method copies a cursor row into a body. The two
 * single-row readers share the static info field with their callbacks, while the list reader
 * collects rows into a local list. Each write inserts one body, and the deletes remove rows by id
 * or clear the table.
 */
package com.torvidex.model.data;

import android.content.Context;
import android.database.Cursor;

import com.torvidex.model.entity.FileType;
import com.torvidex.model.interfaces.IDataBase;
import com.torvidex.model.push.SocketMessageBody;
import com.torvidex.model.util.MyLogger;

import java.util.ArrayList;

public final class SocketMsgData {
	/**
	 * Both getMyOrderDetail overloads and their callbacks write this result holder, and the
	 * overloads return it; they are synchronized so that one call does not replace it while
	 * another is still filling it.
	 */
	private static SocketMessageBody info;
	static MyLogger log = MyLogger.getLogger(SocketMsgData.class.getSimpleName());
	/**
	 * The table name is the simple name of the DataBase.SocketMsgData class, not of this class.
	 */
	private static String tableName = DataBase.SocketMsgData.class.getSimpleName();

	public static final synchronized SocketMessageBody getMyOrderDetail(Context context) {
		// Each call starts with a fresh body, so if no row reaches the callback the caller gets
		// this empty body instead of an earlier result.
		info = new SocketMessageBody();
		IDataBase db = new IDataBase() {
			@Override
			public void execute(Cursor c) {
				try {
					// Column indexes are looked up by name, so reading does not depend on the
					// order of columnList.
					int SendMessageIDCid = c.getColumnIndex("id");
					int msgTypeIDCid = c.getColumnIndex("msgType");
					int msgTitleIDCid = c.getColumnIndex("msgTitle");
					int msgContentIDCid = c.getColumnIndex("msgContent");
					int msgTagCid = c.getColumnIndex("msgTag");
					int SendMessageID = c.getInt(SendMessageIDCid);
					info.setSendMessageID(SendMessageID);
					int msgTypeID = c.getInt(msgTypeIDCid);
					info.setMsgType(msgTypeID);
					String msgTitleID = c.getString(msgTitleIDCid);
					info.setMsgTitle(msgTitleID);
					String msgContentID = c.getString(msgContentIDCid);
					info.setMsgContent(msgContentID);
					String msgTag = c.getString(msgTagCid);
					info.setMsgTag(msgTag);
				} catch (Exception e) {
					// 如果出现异常则变为空，内部的代码不需要变化
					info = new SocketMessageBody();
				}
			}
		};
		FileType[] columnList = new FileType[] { new FileType("id"), new FileType("msgType"), new FileType("msgTitle"),
				new FileType("msgContent"),
				new FileType("msgTag") };
		// Orders by id ascending and keeps one row, so the body holds the stored message with the
		// lowest id.
		String where = " order by  id  ASC limit 1 ";

		DataBase.queryData(context, tableName, columnList, db, where);
		return info;
	}
	public static final synchronized SocketMessageBody getMyOrderDetail(Context context,String mesType) {
		info = new SocketMessageBody();
		IDataBase db = new IDataBase() {
			@Override
			public void execute(Cursor c) {
				try {
					int SendMessageIDCid = c.getColumnIndex("id");
					int msgTypeIDCid = c.getColumnIndex("msgType");
					int msgTitleIDCid = c.getColumnIndex("msgTitle");
					int msgContentIDCid = c.getColumnIndex("msgContent");
					int msgTagCid = c.getColumnIndex("msgTag");
					int SendMessageID = c.getInt(SendMessageIDCid);
					info.setSendMessageID(SendMessageID);
					int msgTypeID = c.getInt(msgTypeIDCid);
					info.setMsgType(msgTypeID);
					String msgTitleID = c.getString(msgTitleIDCid);
					info.setMsgTitle(msgTitleID);
					String msgContentID = c.getString(msgContentIDCid);
					info.setMsgContent(msgContentID);
					String msgTag = c.getString(msgTagCid);
					info.setMsgTag(msgTag);
				} catch (Exception e) {
					// 如果出现异常则变为空，内部的代码不需要变化
					info = new SocketMessageBody();
				}
			}
		};
		FileType[] columnList = new FileType[] { new FileType("id"), new FileType("msgType"), new FileType("msgTitle"),
				new FileType("msgContent"),
				new FileType("msgTag") };
		// For mesType "3" the full text becomes "where msgType= 3 order by  id  DESC limit 1 ",
		// which selects the newest message of that type; mesType is inserted unquoted.
		String whereClause="where msgType= "+mesType;
		String where = " order by  id  DESC limit 1 ";

		DataBase.queryData(context, tableName, columnList, db, whereClause+where);
		return info;
	}
	/**
	 * Not synchronized because each call builds its own list; a row that throws while being read
	 * is printed and left out, so the list can be shorter than the table.
	 */
	public static final ArrayList<SocketMessageBody> getMyOrderDetailAllConf(Context context) {
		final ArrayList<SocketMessageBody> list = new ArrayList<SocketMessageBody>();
		IDataBase db = new IDataBase() {
			@Override
			public void execute(Cursor c) {
				try {
					SocketMessageBody info = new SocketMessageBody();
					int SendMessageIDCid = c.getColumnIndex("id");
					int msgTypeIDCid = c.getColumnIndex("msgType");
					int msgTitleIDCid = c.getColumnIndex("msgTitle");
					int msgContentIDCid = c.getColumnIndex("msgContent");
					int msgTagCid = c.getColumnIndex("msgTag");
					int SendMessageID = c.getInt(SendMessageIDCid);
					info.setSendMessageID(SendMessageID);
					int msgTypeID = c.getInt(msgTypeIDCid);
					info.setMsgType(msgTypeID);
					String msgTitleID = c.getString(msgTitleIDCid);
					info.setMsgTitle(msgTitleID);
					String msgContentID = c.getString(msgContentIDCid);
					info.setMsgContent(msgContentID);
					String msgTag = c.getString(msgTagCid);
					info.setMsgTag(msgTag);
					list.add(info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		FileType[] columnList = new FileType[] { new FileType("id"), new FileType("msgType"), new FileType("msgTitle"),
				new FileType("msgContent"),
				new FileType("msgTag") };
		DataBase.queryData(context, tableName, columnList, db);
		return list;
	}

	public static final void setMyOrderDetail(Context context, SocketMessageBody msg) {
		FileType[] columnList = new FileType[] { new FileType("id"), new FileType("msgType"), new FileType("msgTitle"),
				new FileType("msgContent"),
				new FileType("msgTag") };

		// Values follow the order of columnList; the body's sendMessageID goes into the id column,
		// which is the id used for ordering and for deletion.
		Object[] data = new Object[] { msg.getSendMessageID(), msg.getMsgType(), msg.getMsgTitle(), msg.getMsgContent(),
				msg.getMsgTag() };
		DataBase.insertData(context, tableName, columnList, data);
	}

	public static final void deleteMyOrderDetail(Context context, int id) {
		// Matches rows whose id equals the given value, that is, a sendMessageID stored by
		// setMyOrderDetail.
		String part = "where id=" + id;
		DataBase.deleteDataWhere(context, tableName, part);
	}

	public static final void deleteMyOrderDetailAll(Context context) {
		DataBase.deleteData(context, tableName);
	}
}
