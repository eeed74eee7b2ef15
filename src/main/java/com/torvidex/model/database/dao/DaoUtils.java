/*
 * Hands out one lazily created instance of each DAO, held in static fields. The first call builds
 * the DAO with the context it is given, and later calls return that same instance whatever context
 * they pass.
 */
package com.torvidex.model.database.dao;

import android.content.Context;

public class DaoUtils {

    private static UserInfoDao userInfoDao;
    public static UserInfoDao getUserInfoDaoInstance(Context context) {
        if(userInfoDao == null) {
            userInfoDao = new UserInfoDao(context);
        }
        return userInfoDao;
    }

    private static MyOrderDetailDao myOrderDetailDao;
    public static MyOrderDetailDao getMyOrderDetailDao(Context context) {
        if(myOrderDetailDao == null) {
            myOrderDetailDao = new MyOrderDetailDao(context);
        }
        return myOrderDetailDao;
    }

    private static CarDetailInfoDao carDetailInfoDao;
    public static CarDetailInfoDao getCarDetailDao(Context context) {
        if(carDetailInfoDao == null) {
            carDetailInfoDao = new CarDetailInfoDao(context);
        }
        return carDetailInfoDao;
    }
}
