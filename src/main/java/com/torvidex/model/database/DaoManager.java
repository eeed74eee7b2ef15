package com.torvidex.model.database;

import android.content.Context;

import com.torvidex.phoenixashes.data.source.local.DBManager;
import com.torvidex.phoenixashes.data.source.local.gen.DaoSession;

/**
 * 旧页面（model.database.dao.BaseDao）使用的数据库管理类。
 * It hands out the DaoSession of phoenixashes.data.source.local.DBManager, so old and new screens
 * work on one database.
 */
public class DaoManager {

    private static final DaoManager manager = new DaoManager();

    private Context context;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return manager;
    }

    /**
     * 初始化（保存 application context），在 getDaoSession 之前调用
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public DaoSession getDaoSession() {
        if (context == null) {
            throw new IllegalStateException("DaoManager.init(Context) must be called first");
        }
        return DBManager.getInstance(context).getDaoSession();
    }

    /**
     * 释放旧页面读出的缓存实体。
     * The SQLite connection itself is not closed: DataSourceRepository keeps using the same
     * session for the life of the process, and closing it would break the new screens.
     */
    public void closeDataBase() {
        if (context != null) {
            DBManager.getInstance(context).getDaoSession().clear();
        }
    }
}
