/*
 * Maps OrderUpdateRequest objects to rows of the ORDER_UPDATE_REQUEST table for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, loads and keys entities. The Properties
 * ordinals, the CREATE TABLE column order, the bind positions (ordinal + 1) and the cursor
 * positions (offset + ordinal) describe the same ten columns, so they must change together.
 * bindValues writes an entity into an insert or update statement, readEntity builds a new entity
 * or refills an existing one from a cursor row, and updateKeyAfterInsert stores the new row id in
 * the entity.
 */
package com.torvidex.phoenixashes.data.source.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvidex.phoenixashes.data.model.OrderUpdateRequest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_UPDATE_REQUEST".
*/
public class OrderUpdateRequestDao extends AbstractDao<OrderUpdateRequest, Long> {

    /**
     * createTable and dropTable write this name out literally, so renaming the table means
     * changing those strings as well.
     */
    public static final String TABLENAME = "ORDER_UPDATE_REQUEST";

    /**
     * Properties of entity OrderUpdateRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and every property is bound at ordinal + 1; for example,
         * Miles (ordinal 5) is bound at 6.
         */
        public final static Property OrderUpdateId = new Property(0, Long.class, "orderUpdateId", true, "ORDER_UPDATE_ID");
        public final static Property DriverNo = new Property(1, String.class, "DriverNo", false, "DRIVER_NO");
        public final static Property PlateNo = new Property(2, String.class, "PlateNo", false, "PLATE_NO");
        public final static Property OrderNo = new Property(3, String.class, "OrderNo", false, "ORDER_NO");
        public final static Property Action = new Property(4, String.class, "Action", false, "ACTION");
        /**
         * Miles, Latitude, Longitude and ProcessingOrder are Java primitives, so the table marks
         * them NOT NULL and the code reads them without isNull checks.
         */
        public final static Property Miles = new Property(5, int.class, "Miles", false, "MILES");
        public final static Property Latitude = new Property(6, double.class, "Latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, double.class, "Longitude", false, "LONGITUDE");
        public final static Property UpdatedDateTime = new Property(8, String.class, "UpdatedDateTime", false, "UPDATED_DATE_TIME");
        public final static Property ProcessingOrder = new Property(9, int.class, "ProcessingOrder", false, "PROCESSING_ORDER");
    }


    public OrderUpdateRequestDao(DaoConfig config) {
        super(config);
    }
    
    public OrderUpdateRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps ids from being reused after deletes, and only the TEXT columns can
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_UPDATE_REQUEST\" (" + //
                "\"ORDER_UPDATE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: orderUpdateId
                "\"DRIVER_NO\" TEXT," + // 1: DriverNo
                "\"PLATE_NO\" TEXT," + // 2: PlateNo
                "\"ORDER_NO\" TEXT," + // 3: OrderNo
                "\"ACTION\" TEXT," + // 4: Action
                "\"MILES\" INTEGER NOT NULL ," + // 5: Miles
                "\"LATITUDE\" REAL NOT NULL ," + // 6: Latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 7: Longitude
                "\"UPDATED_DATE_TIME\" TEXT," + // 8: UpdatedDateTime
                "\"PROCESSING_ORDER\" INTEGER NOT NULL );"); // 9: ProcessingOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_UPDATE_REQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderUpdateRequest entity) {
        // clearBindings sets every parameter back to NULL, so a null String field is left unbound
        // and stored as NULL rather than inheriting the previous entity's value on this reused
        // statement.
        stmt.clearBindings();
 
        Long orderUpdateId = entity.getOrderUpdateId();
        // A new entity leaves this parameter NULL so that SQLite picks the key, which then reaches
        // the entity through updateKeyAfterInsert.
        if (orderUpdateId != null) {
            stmt.bindLong(1, orderUpdateId);
        }
 
        String DriverNo = entity.getDriverNo();
        if (DriverNo != null) {
            stmt.bindString(2, DriverNo);
        }
 
        String PlateNo = entity.getPlateNo();
        if (PlateNo != null) {
            stmt.bindString(3, PlateNo);
        }
 
        String OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindString(4, OrderNo);
        }
 
        String Action = entity.getAction();
        if (Action != null) {
            stmt.bindString(5, Action);
        }
        // The int is widened to long for bindLong; for example, 120 is stored as the INTEGER 120.
        stmt.bindLong(6, entity.getMiles());
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
 
        String UpdatedDateTime = entity.getUpdatedDateTime();
        if (UpdatedDateTime != null) {
            stmt.bindString(9, UpdatedDateTime);
        }
        stmt.bindLong(10, entity.getProcessingOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderUpdateRequest entity) {
        // Makes the same bindings as the DatabaseStatement version, but for a plain Android
        // statement; both methods must stay identical.
        stmt.clearBindings();
 
        Long orderUpdateId = entity.getOrderUpdateId();
        if (orderUpdateId != null) {
            stmt.bindLong(1, orderUpdateId);
        }
 
        String DriverNo = entity.getDriverNo();
        if (DriverNo != null) {
            stmt.bindString(2, DriverNo);
        }
 
        String PlateNo = entity.getPlateNo();
        if (PlateNo != null) {
            stmt.bindString(3, PlateNo);
        }
 
        String OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindString(4, OrderNo);
        }
 
        String Action = entity.getAction();
        if (Action != null) {
            stmt.bindString(5, Action);
        }
        stmt.bindLong(6, entity.getMiles());
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
 
        String UpdatedDateTime = entity.getUpdatedDateTime();
        if (UpdatedDateTime != null) {
            stmt.bindString(9, UpdatedDateTime);
        }
        stmt.bindLong(10, entity.getProcessingOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, and a NULL there becomes a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderUpdateRequest readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds the argument for ordinal n; for example, with offset 0, ACTION
        // comes from column 4. The isNull guards turn NULL text into null, while the primitive
        // columns are read directly.
        OrderUpdateRequest entity = new OrderUpdateRequest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // orderUpdateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // DriverNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // PlateNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // OrderNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Action
            cursor.getInt(offset + 5), // Miles
            cursor.getDouble(offset + 6), // Latitude
            cursor.getDouble(offset + 7), // Longitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // UpdatedDateTime
            cursor.getInt(offset + 9) // ProcessingOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderUpdateRequest entity, int offset) {
        // Refills the given instance in place, using the same column positions as the constructor
        // path above.
        entity.setOrderUpdateId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDriverNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlateNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMiles(cursor.getInt(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setLongitude(cursor.getDouble(offset + 7));
        entity.setUpdatedDateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProcessingOrder(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrderUpdateRequest entity, long rowId) {
        // The rowId returned by the insert is the INTEGER PRIMARY KEY value, so this gives the
        // entity its new key.
        entity.setOrderUpdateId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderUpdateRequest entity) {
        // Returns null both for a null entity and for one whose key has not been assigned yet.
        if(entity != null) {
            return entity.getOrderUpdateId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that the base class may change this entity's fields in place.
        return true;
    }
    
}
