package com.torvidex.phoenixashes.data.source.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvidex.phoenixashes.data.model.AirportResponse;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AIRPORT_RESPONSE".
 * Airports from GET CityAirport; the whole table is replaced on each download.
*/
public class AirportResponseDao extends AbstractDao<AirportResponse, Long> {

    public static final String TABLENAME = "AIRPORT_RESPONSE";

    /**
     * Properties of entity AirportResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column position in createTable, the bind index minus one and the
         * cursor offset in readEntity.
         */
        public final static Property AirportResponseId = new Property(0, Long.class, "airportResponseId", true, "AIRPORT_RESPONSE_ID");
        public final static Property City = new Property(1, String.class, "City", false, "CITY");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
    }


    public AirportResponseDao(DaoConfig config) {
        super(config);
    }
    
    public AirportResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AIRPORT_RESPONSE\" (" + //
                "\"AIRPORT_RESPONSE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: airportResponseId
                "\"CITY\" TEXT," + // 1: City
                "\"NAME\" TEXT);"); // 2: Name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AIRPORT_RESPONSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AirportResponse entity) {
        // Null fields are skipped below; clearing first keeps the previous row's values out.
        stmt.clearBindings();
 
        Long airportResponseId = entity.getAirportResponseId();
        if (airportResponseId != null) {
            stmt.bindLong(1, airportResponseId);
        }
 
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(2, City);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AirportResponse entity) {
        // Same indexes and null handling as the DatabaseStatement version.
        stmt.clearBindings();
 
        Long airportResponseId = entity.getAirportResponseId();
        if (airportResponseId != null) {
            stmt.bindLong(1, airportResponseId);
        }
 
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(2, City);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AirportResponse readEntity(Cursor cursor, int offset) {
        AirportResponse entity = new AirportResponse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // airportResponseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // City
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AirportResponse entity, int offset) {
        entity.setAirportResponseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AirportResponse entity, long rowId) {
        // The rowid of the insert becomes the key, so the entity can be updated or deleted by key later.
        entity.setAirportResponseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AirportResponse entity) {
        if(entity != null) {
            return entity.getAirportResponseId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
