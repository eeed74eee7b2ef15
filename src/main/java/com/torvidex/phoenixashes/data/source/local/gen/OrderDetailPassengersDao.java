/*
 * Maps OrderDetailPassengers objects to rows of the ORDER_DETAIL_PASSENGERS table for greenDAO's
 * AbstractDao, using the same scheme: Property ordinal n is cursor column offset+n and statement
 * parameter n+1. Each passenger row carries an order number as plain text.
 * _queryOrderDetail_Passengers returns the passengers whose order number equals a given value. It
 * builds its query once, caches it in a field, and reuses it per thread with a fresh parameter on
 * each call. Unlike OrderDetailDao, this DAO keeps no session and gives none to its entities.
 */
package com.torvidex.phoenixashes.data.source.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvidex.phoenixashes.data.model.OrderDetailPassengers;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "ORDER_DETAIL_PASSENGERS".
*/
public class OrderDetailPassengersDao extends AbstractDao<OrderDetailPassengers, Long> {

    public static final String TABLENAME = "ORDER_DETAIL_PASSENGERS";

    /**
     * Properties of entity OrderDetailPassengers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must stay in step with createTable, bindValues and readEntity;
         * PassengerId is the primary key.
         */
        public final static Property PassengerId = new Property(0, Long.class, "passengerId", true, "PASSENGER_ID");
        public final static Property BasicInfo = new Property(1, String.class, "BasicInfo", false, "BASIC_INFO");
        public final static Property MobilePhone = new Property(2, String.class, "MobilePhone", false, "MOBILE_PHONE");
        /**
         * _queryOrderDetail_Passengers matches on this column by value; createTable declares no
         * foreign key or index on it.
         */
        public final static Property OrderNo = new Property(3, String.class, "OrderNo", false, "ORDER_NO");
    }


    public OrderDetailPassengersDao(DaoConfig config) {
        super(config);
    }
    
    public OrderDetailPassengersDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; this DAO keeps no field for it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_DETAIL_PASSENGERS\" (" + //
                "\"PASSENGER_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: passengerId
                "\"BASIC_INFO\" TEXT," + // 1: BasicInfo
                "\"MOBILE_PHONE\" TEXT," + // 2: MobilePhone
                "\"ORDER_NO\" TEXT);"); // 3: OrderNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_DETAIL_PASSENGERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderDetailPassengers entity) {
        // Cleared first so that a null field, which is skipped below, is bound as NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long passengerId = entity.getPassengerId();
        if (passengerId != null) {
            // Left unbound when null so AUTOINCREMENT assigns the id.
            stmt.bindLong(1, passengerId);
        }
 
        String BasicInfo = entity.getBasicInfo();
        if (BasicInfo != null) {
            stmt.bindString(2, BasicInfo);
        }
 
        String MobilePhone = entity.getMobilePhone();
        if (MobilePhone != null) {
            stmt.bindString(3, MobilePhone);
        }
 
        String OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindString(4, OrderNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderDetailPassengers entity) {
        // Must bind the same four parameters, in the same positions, as the DatabaseStatement
        // overload.
        stmt.clearBindings();
 
        Long passengerId = entity.getPassengerId();
        if (passengerId != null) {
            stmt.bindLong(1, passengerId);
        }
 
        String BasicInfo = entity.getBasicInfo();
        if (BasicInfo != null) {
            stmt.bindString(2, BasicInfo);
        }
 
        String MobilePhone = entity.getMobilePhone();
        if (MobilePhone != null) {
            stmt.bindString(3, MobilePhone);
        }
 
        String OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindString(4, OrderNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OrderDetailPassengers readEntity(Cursor cursor, int offset) {
        // Each text column is checked with isNull first so absent values become Java null rather
        // than a cursor default.
        OrderDetailPassengers entity = new OrderDetailPassengers( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // passengerId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // BasicInfo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // MobilePhone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // OrderNo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrderDetailPassengers entity, int offset) {
        entity.setPassengerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBasicInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobilePhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OrderDetailPassengers entity, long rowId) {
        // Stores the new row id in the entity, so a passenger inserted with a null id holds, say,
        // 7 afterwards.
        entity.setPassengerId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OrderDetailPassengers entity) {
        if(entity != null) {
            return entity.getPassengerId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the passengers to-many relationship of OrderDetail by order number. */
    public List<OrderDetailPassengers> _queryOrderDetail_Passengers(String OrderNo) {
        // Locking on the DAO means only one thread builds and assigns the cached query.
        synchronized (this) {
            if (orderDetailPassengersQuery == null) {
                QueryBuilder<OrderDetailPassengers> queryBuilder = queryBuilder();
                // The null here only reserves parameter 0, which is replaced with the real order
                // number on every call below.
                queryBuilder.where(Properties.OrderNo.eq(null));
                orderDetailPassengersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not disturb callers on other threads.
        Query<OrderDetailPassengers> query = orderDetailPassengersQuery.forCurrentThread();
        query.setParameter(0, OrderNo);
        return query.list();
    }

    /**
     * Built on the first lookup and then reused for the life of the DAO; the synchronized block
     * guards only its creation.
     */
    private Query<OrderDetailPassengers> orderDetailPassengersQuery;

}
