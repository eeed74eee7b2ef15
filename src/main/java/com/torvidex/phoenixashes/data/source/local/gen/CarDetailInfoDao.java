/*
 * Maps CarDetailInfo entities to rows of the CAR_DETAIL_INFO SQLite table for greenDAO's
 * AbstractDao, keyed by a Long id stored in the "_id" column. Properties, createTable, both
 * bindValues overloads and both readEntity methods depend on one shared order of 18 columns, so
 * adding or moving a column means changing all of them together. Writes go from entity to
 * statement through bindValues, reads go from cursor to entity through readEntity, and after an
 * insert updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.torvidex.phoenixashes.data.source.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvidex.model.database.entity.CarDetailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CAR_DETAIL_INFO".
*/
public class CarDetailInfoDao extends AbstractDao<CarDetailInfo, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable, since queries built from
     * Properties refer to this table.
     */
    public static final String TABLENAME = "CAR_DETAIL_INFO";

    /**
     * Properties of entity CarDetailInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its 0-based ordinal, which is also its column's
         * position relative to the offset in readEntity; its bind index in bindValues is the
         * ordinal plus one. Only Id is flagged as primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GetOnTime = new Property(1, String.class, "getOnTime", false, "GET_ON_TIME");
        public final static Property GetOffTime = new Property(2, String.class, "getOffTime", false, "GET_OFF_TIME");
        /**
         * Primitive-typed properties such as this int have NOT NULL columns, so they are always
         * bound and read without a null check, unlike the String and Long ones.
         */
        public final static Property GetOnMile = new Property(3, int.class, "getOnMile", false, "GET_ON_MILE");
        public final static Property GetOffMile = new Property(4, int.class, "getOffMile", false, "GET_OFF_MILE");
        public final static Property DepartMile = new Property(5, int.class, "departMile", false, "DEPART_MILE");
        public final static Property BaiduDistance = new Property(6, float.class, "baiduDistance", false, "BAIDU_DISTANCE");
        public final static Property GetOnAddress = new Property(7, String.class, "getOnAddress", false, "GET_ON_ADDRESS");
        public final static Property GetOffAddress = new Property(8, String.class, "getOffAddress", false, "GET_OFF_ADDRESS");
        public final static Property Conf = new Property(9, String.class, "conf", false, "CONF");
        /**
         * Stored in an INTEGER column holding 1 for true and 0 for false.
         */
        public final static Property IsOrderGo = new Property(10, boolean.class, "isOrderGo", false, "IS_ORDER_GO");
        public final static Property PuLat = new Property(11, double.class, "puLat", false, "PU_LAT");
        public final static Property PuLng = new Property(12, double.class, "puLng", false, "PU_LNG");
        public final static Property DestLat = new Property(13, double.class, "destLat", false, "DEST_LAT");
        public final static Property DestLng = new Property(14, double.class, "destLng", false, "DEST_LNG");
        public final static Property VerifyTime = new Property(15, String.class, "verifyTime", false, "VERIFY_TIME");
        public final static Property DepartTime = new Property(16, String.class, "departTime", false, "DEPART_TIME");
        public final static Property ArriveTime = new Property(17, String.class, "arriveTime", false, "ARRIVE_TIME");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the two-argument constructor instead.
     */
    public CarDetailInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Called by DaoSession, which passes in a config it has cloned for itself along with itself.
     */
    public CarDetailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CAR_DETAIL_INFO"
        // (...), so running it against a database that already has the table does nothing; with
        // false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the id the SQLite rowid, so a row inserted with a NULL
        // id is given a fresh key by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_DETAIL_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GET_ON_TIME\" TEXT," + // 1: getOnTime
                "\"GET_OFF_TIME\" TEXT," + // 2: getOffTime
                "\"GET_ON_MILE\" INTEGER NOT NULL ," + // 3: getOnMile
                "\"GET_OFF_MILE\" INTEGER NOT NULL ," + // 4: getOffMile
                "\"DEPART_MILE\" INTEGER NOT NULL ," + // 5: departMile
                "\"BAIDU_DISTANCE\" REAL NOT NULL ," + // 6: baiduDistance
                "\"GET_ON_ADDRESS\" TEXT," + // 7: getOnAddress
                "\"GET_OFF_ADDRESS\" TEXT," + // 8: getOffAddress
                "\"CONF\" TEXT," + // 9: conf
                "\"IS_ORDER_GO\" INTEGER NOT NULL ," + // 10: isOrderGo
                "\"PU_LAT\" REAL NOT NULL ," + // 11: puLat
                "\"PU_LNG\" REAL NOT NULL ," + // 12: puLng
                "\"DEST_LAT\" REAL NOT NULL ," + // 13: destLat
                "\"DEST_LNG\" REAL NOT NULL ," + // 14: destLng
                "\"VERIFY_TIME\" TEXT," + // 15: verifyTime
                "\"DEPART_TIME\" TEXT," + // 16: departTime
                "\"ARRIVE_TIME\" TEXT);"); // 17: arriveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_DETAIL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarDetailInfo entity) {
        // The statement is reused across entities, so without clearing, a null field of this
        // entity would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound and so goes in as NULL, which lets SQLite choose the row id on
        // insert; updateKeyAfterInsert then stores it back in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String getOnTime = entity.getGetOnTime();
        if (getOnTime != null) {
            stmt.bindString(2, getOnTime);
        }
 
        String getOffTime = entity.getGetOffTime();
        if (getOffTime != null) {
            stmt.bindString(3, getOffTime);
        }
        // Mile and distance fields are primitives, bound to indexes 4 to 7 every time.
        stmt.bindLong(4, entity.getGetOnMile());
        stmt.bindLong(5, entity.getGetOffMile());
        stmt.bindLong(6, entity.getDepartMile());
        // The float is widened to double for binding and narrowed again by getFloat in readEntity,
        // so a value such as 12.5f round-trips exactly.
        stmt.bindDouble(7, entity.getBaiduDistance());
 
        String getOnAddress = entity.getGetOnAddress();
        if (getOnAddress != null) {
            stmt.bindString(8, getOnAddress);
        }
 
        String getOffAddress = entity.getGetOffAddress();
        if (getOffAddress != null) {
            stmt.bindString(9, getOffAddress);
        }
 
        String conf = entity.getConf();
        if (conf != null) {
            stmt.bindString(10, conf);
        }
        // true is bound as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(11, entity.getIsOrderGo() ? 1L: 0L);
        stmt.bindDouble(12, entity.getPuLat());
        stmt.bindDouble(13, entity.getPuLng());
        stmt.bindDouble(14, entity.getDestLat());
        stmt.bindDouble(15, entity.getDestLng());
 
        String verifyTime = entity.getVerifyTime();
        if (verifyTime != null) {
            stmt.bindString(16, verifyTime);
        }
 
        String departTime = entity.getDepartTime();
        if (departTime != null) {
            stmt.bindString(17, departTime);
        }
 
        String arriveTime = entity.getArriveTime();
        if (arriveTime != null) {
            stmt.bindString(18, arriveTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarDetailInfo entity) {
        // Binds exactly as the DatabaseStatement overload does, but for Android's own
        // SQLiteStatement; both must keep identical indexes, or rows written through the two paths
        // would differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String getOnTime = entity.getGetOnTime();
        if (getOnTime != null) {
            stmt.bindString(2, getOnTime);
        }
 
        String getOffTime = entity.getGetOffTime();
        if (getOffTime != null) {
            stmt.bindString(3, getOffTime);
        }
        stmt.bindLong(4, entity.getGetOnMile());
        stmt.bindLong(5, entity.getGetOffMile());
        stmt.bindLong(6, entity.getDepartMile());
        stmt.bindDouble(7, entity.getBaiduDistance());
 
        String getOnAddress = entity.getGetOnAddress();
        if (getOnAddress != null) {
            stmt.bindString(8, getOnAddress);
        }
 
        String getOffAddress = entity.getGetOffAddress();
        if (getOffAddress != null) {
            stmt.bindString(9, getOffAddress);
        }
 
        String conf = entity.getConf();
        if (conf != null) {
            stmt.bindString(10, conf);
        }
        stmt.bindLong(11, entity.getIsOrderGo() ? 1L: 0L);
        stmt.bindDouble(12, entity.getPuLat());
        stmt.bindDouble(13, entity.getPuLng());
        stmt.bindDouble(14, entity.getDestLat());
        stmt.bindDouble(15, entity.getDestLng());
 
        String verifyTime = entity.getVerifyTime();
        if (verifyTime != null) {
            stmt.bindString(16, verifyTime);
        }
 
        String departTime = entity.getDepartTime();
        if (departTime != null) {
            stmt.bindString(17, departTime);
        }
 
        String arriveTime = entity.getArriveTime();
        if (arriveTime != null) {
            stmt.bindString(18, arriveTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CarDetailInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 18 consecutive columns starting at offset; with offset 3, for
        // example, id comes from cursor column 3 and arriveTime from column 20. Nullable String
        // and Long columns are checked with isNull so that SQL NULL becomes Java null, while
        // primitive columns are read directly.
        CarDetailInfo entity = new CarDetailInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // getOnTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // getOffTime
            cursor.getInt(offset + 3), // getOnMile
            cursor.getInt(offset + 4), // getOffMile
            cursor.getInt(offset + 5), // departMile
            cursor.getFloat(offset + 6), // baiduDistance
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // getOnAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // getOffAddress
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // conf
            cursor.getShort(offset + 10) != 0, // isOrderGo
            cursor.getDouble(offset + 11), // puLat
            cursor.getDouble(offset + 12), // puLng
            cursor.getDouble(offset + 13), // destLat
            cursor.getDouble(offset + 14), // destLng
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // verifyTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // departTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // arriveTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CarDetailInfo entity, int offset) {
        // Overwrites every field of an existing entity from the row, with the same offsets and
        // null handling as the constructor path, so no field keeps a stale value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGetOnTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGetOffTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGetOnMile(cursor.getInt(offset + 3));
        entity.setGetOffMile(cursor.getInt(offset + 4));
        entity.setDepartMile(cursor.getInt(offset + 5));
        entity.setBaiduDistance(cursor.getFloat(offset + 6));
        entity.setGetOnAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGetOffAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setConf(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The 0/1 integer written by bindValues is read as a short and compared against zero.
        entity.setIsOrderGo(cursor.getShort(offset + 10) != 0);
        entity.setPuLat(cursor.getDouble(offset + 11));
        entity.setPuLng(cursor.getDouble(offset + 12));
        entity.setDestLat(cursor.getDouble(offset + 13));
        entity.setDestLng(cursor.getDouble(offset + 14));
        entity.setVerifyTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDepartTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setArriveTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CarDetailInfo entity, long rowId) {
        // Receives the row id SQLite assigned on insert; writing it into the entity keeps the
        // object matched to its row, and the returned value serves as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CarDetailInfo entity) {
        // A null entity has no key, so this returns null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Every column has a setter, used here by updateKeyAfterInsert and the in-place
        // readEntity, and true reports these entities to the base class as updateable.
        return true;
    }
    
}
