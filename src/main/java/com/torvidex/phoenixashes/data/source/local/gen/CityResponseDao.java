package com.torvidex.phoenixashes.data.source.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvidex.phoenixashes.data.model.CityResponse;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CITY_RESPONSE".
 * Cities from GET CityAirport; the whole table is replaced on each download.
*/
public class CityResponseDao extends AbstractDao<CityResponse, Long> {

    public static final String TABLENAME = "CITY_RESPONSE";

    /**
     * Properties of entity CityResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column position in createTable, the bind index minus one and the
         * cursor offset in readEntity.
         */
        public final static Property CityResponseId = new Property(0, Long.class, "cityResponseId", true, "CITY_RESPONSE_ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property NameEn = new Property(2, String.class, "NameEn", false, "NAME_EN");
    }


    public CityResponseDao(DaoConfig config) {
        super(config);
    }
    
    public CityResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_RESPONSE\" (" + //
                "\"CITY_RESPONSE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: cityResponseId
                "\"NAME\" TEXT," + // 1: Name
                "\"NAME_EN\" TEXT);"); // 2: NameEn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_RESPONSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityResponse entity) {
        // Null fields are skipped below; clearing first keeps the previous row's values out.
        stmt.clearBindings();
 
        Long cityResponseId = entity.getCityResponseId();
        if (cityResponseId != null) {
            stmt.bindLong(1, cityResponseId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String NameEn = entity.getNameEn();
        if (NameEn != null) {
            stmt.bindString(3, NameEn);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityResponse entity) {
        // Same indexes and null handling as the DatabaseStatement version.
        stmt.clearBindings();
 
        Long cityResponseId = entity.getCityResponseId();
        if (cityResponseId != null) {
            stmt.bindLong(1, cityResponseId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String NameEn = entity.getNameEn();
        if (NameEn != null) {
            stmt.bindString(3, NameEn);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CityResponse readEntity(Cursor cursor, int offset) {
        CityResponse entity = new CityResponse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cityResponseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // NameEn
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CityResponse entity, int offset) {
        entity.setCityResponseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNameEn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CityResponse entity, long rowId) {
        // The rowid of the insert becomes the key, so the entity can be updated or deleted by key later.
        entity.setCityResponseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CityResponse entity) {
        if(entity != null) {
            return entity.getCityResponseId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
