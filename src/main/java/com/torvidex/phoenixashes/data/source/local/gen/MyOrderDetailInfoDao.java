/*
 * Maps MyOrderDetailInfo entities to rows of the MY_ORDER_DETAIL_INFO table through greenDAO's
 * AbstractDao, using a Long id in the "_id" column as the key. A fixed order of seven columns ties
 * together Properties, createTable, bindValues and readEntity: each property's ordinal is its read
 * offset and one less than its bind index. Inserts go through bindValues and then
 * updateKeyAfterInsert, which copies the new row id into the entity; loads go through readEntity.
 */
package com.torvidex.phoenixashes.data.source.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvidex.model.database.entity.MyOrderDetailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MY_ORDER_DETAIL_INFO".
*/
public class MyOrderDetailInfoDao extends AbstractDao<MyOrderDetailInfo, Long> {

    /**
     * Must match the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "MY_ORDER_DETAIL_INFO";

    /**
     * Properties of entity MyOrderDetailInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must stay in step with the CREATE TABLE column list and with the offsets
         * used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DriverId = new Property(1, String.class, "driverId", false, "DRIVER_ID");
        public final static Property Conf = new Property(2, String.class, "conf", false, "CONF");
        public final static Property EtaShort = new Property(3, int.class, "etaShort", false, "ETA_SHORT");
        public final static Property EtaInt = new Property(4, int.class, "etaInt", false, "ETA_INT");
        public final static Property Count = new Property(5, int.class, "count", false, "COUNT");
        /**
         * Stored as TEXT rather than as an integer flag, so any string or null round-trips
         * unchanged.
         */
        public final static Property IsSendSMS = new Property(6, String.class, "isSendSMS", false, "IS_SEND_SMS");
    }


    public MyOrderDetailInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MyOrderDetailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gets IF NOT EXISTS, so running it again on an
        // existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three int columns are NOT NULL; the String columns and the key may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_ORDER_DETAIL_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DRIVER_ID\" TEXT," + // 1: driverId
                "\"CONF\" TEXT," + // 2: conf
                "\"ETA_SHORT\" INTEGER NOT NULL ," + // 3: etaShort
                "\"ETA_INT\" INTEGER NOT NULL ," + // 4: etaInt
                "\"COUNT\" INTEGER NOT NULL ," + // 5: count
                "\"IS_SEND_SMS\" TEXT);"); // 6: isSendSMS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_ORDER_DETAIL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyOrderDetailInfo entity) {
        // Clears values left by the previous entity on this reused statement, so a null driverId,
        // conf or isSendSMS binds as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id left unbound makes SQLite assign the row id on insert, because "_id" is an
        // INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(2, driverId);
        }
 
        String conf = entity.getConf();
        if (conf != null) {
            stmt.bindString(3, conf);
        }
        // The int fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getEtaShort());
        stmt.bindLong(5, entity.getEtaInt());
        stmt.bindLong(6, entity.getCount());
 
        String isSendSMS = entity.getIsSendSMS();
        if (isSendSMS != null) {
            stmt.bindString(7, isSendSMS);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyOrderDetailInfo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both overloads
        // must keep the same bind indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(2, driverId);
        }
 
        String conf = entity.getConf();
        if (conf != null) {
            stmt.bindString(3, conf);
        }
        stmt.bindLong(4, entity.getEtaShort());
        stmt.bindLong(5, entity.getEtaInt());
        stmt.bindLong(6, entity.getCount());
 
        String isSendSMS = entity.getIsSendSMS();
        if (isSendSMS != null) {
            stmt.bindString(7, isSendSMS);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyOrderDetailInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+6; with offset 0, as in a plain query on this table,
        // id comes from column 0 and isSendSMS from column 6.
        MyOrderDetailInfo entity = new MyOrderDetailInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // driverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // conf
            cursor.getInt(offset + 3), // etaShort
            cursor.getInt(offset + 4), // etaInt
            cursor.getInt(offset + 5), // count
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // isSendSMS
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyOrderDetailInfo entity, int offset) {
        // Refills an existing object in place and sets all seven fields, so none keeps a value
        // from an earlier row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDriverId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConf(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEtaShort(cursor.getInt(offset + 3));
        entity.setEtaInt(cursor.getInt(offset + 4));
        entity.setCount(cursor.getInt(offset + 5));
        entity.setIsSendSMS(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MyOrderDetailInfo entity, long rowId) {
        // Stores the row id SQLite assigned, so an entity inserted with a null id now carries its
        // real key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyOrderDetailInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Every column has a setter, used by readEntity and updateKeyAfterInsert, and true reports
        // the entity to the base class as updateable.
        return true;
    }
    
}
