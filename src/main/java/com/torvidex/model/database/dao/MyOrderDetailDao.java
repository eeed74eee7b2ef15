/*
 * Wraps BaseDao for order detail records. It adds lookups by id, removal of the row with the
 * smallest Id, and a list of every stored conf value.
 */
package com.torvidex.model.database.dao;

import android.content.Context;

import com.torvidex.model.database.entity.MyOrderDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailDao extends BaseDao<MyOrderDetailInfo> {
    public MyOrderDetailDao(Context context) {
        super(context);
    }
    public void insert(MyOrderDetailInfo myOrderDetailInfo) {
        // The boolean from insertObject is discarded, so callers cannot see a failed insert.
        insertObject(myOrderDetailInfo);
    }
    public void updateIsSendSMS(MyOrderDetailInfo myOrderDetailInfo) {
        // Only isSendSMS is copied onto the stored row, so the argument's other fields never reach
        // the database. Nothing happens when no row has that id.
        MyOrderDetailInfo mMyOrderDetailInfo = queryById(myOrderDetailInfo.getId(), MyOrderDetailInfo.class);
        if (mMyOrderDetailInfo != null && mMyOrderDetailInfo.getId() != null) {
            mMyOrderDetailInfo.setIsSendSMS(myOrderDetailInfo.getIsSendSMS());
            updateObject(mMyOrderDetailInfo);
        }
    }

    public void deleteAll() {
        deleteAll(MyOrderDetailInfo.class);
    }

    public void deleteFirst() {
        // queryFristObject returns the row with the smallest Id, or null on an empty table, in
        // which case nothing is deleted.
        MyOrderDetailInfo myOrderDetailInfo= queryFristObject(MyOrderDetailInfo.class);
        if(myOrderDetailInfo != null) {
            deleteObject(myOrderDetailInfo);
        }
    }

    public ArrayList<String> getAllMyOrderDetailConf() {
        ArrayList<String> confList = new ArrayList<String>();
        List<MyOrderDetailInfo> myOrderDetailList = queryAll(MyOrderDetailInfo.class);
        // Keeps the order in which rows were loaded and adds null conf values as they are.
        for (int i=0; i<myOrderDetailList.size(); i++) {
            confList.add(myOrderDetailList.get(i).getConf());
        }
        return confList;
    }

    public MyOrderDetailInfo getLastOrderDetail() {
        return queryLastObject(MyOrderDetailInfo.class);
    }

    public MyOrderDetailInfo getFirstOrderDetail() {
        return queryFristObject(MyOrderDetailInfo.class);
    }

    public MyOrderDetailInfo getMyOrderDetail(long id) {
        MyOrderDetailInfo myOrderDetailInfo = queryById(id, MyOrderDetailInfo.class);
        // Never returns null: an id with no row gives a blank record.
        if(myOrderDetailInfo == null) {
            myOrderDetailInfo = new MyOrderDetailInfo();
        }
        return myOrderDetailInfo;
    }
}
