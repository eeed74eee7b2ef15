package com.torvidex.phoenixashes.data.source.local;

import android.content.Context;

import com.torvidex.phoenixashes.data.source.local.gen.DaoMaster;
import com.torvidex.phoenixashes.data.source.local.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 本地数据库（greenDAO）入口：整个应用只打开一个数据库、一个 DaoMaster 和一个 DaoSession，
 * 新页面（DataSourceRepository）与旧页面（model.database.DaoManager）共用。
 * The connection stays open for the life of the process, since both keep the session.
 * Not to be confused with model.data.DBManager, the raw SQLite store of User_Gps.
 */
public class DBManager {

    public static final String DB_NAME = "torvidex_greendao.db";

    private static volatile DBManager instance;

    private final DaoSession daoSession;

    private DBManager(Context context) {
        // The application context keeps the database from holding on to an activity.
        OpenHelper openHelper = new OpenHelper(context.getApplicationContext(), DB_NAME);
        DaoMaster daoMaster = new DaoMaster(openHelper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    /**
     * Only the first call opens the database; later contexts are ignored.
     */
    public static DBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Upgrades keep the stored rows (the offline order-update queue among them): tables added in
     * a later schema are created, existing ones are left alone.
     */
    private static class OpenHelper extends DaoMaster.OpenHelper {
        OpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            DaoMaster.createAllTables(db, true);
        }
    }
}
