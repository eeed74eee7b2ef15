/*
 * Maps OrderDetailStop objects to rows of the ORDER_DETAIL_STOP table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, loads and keys entities. The Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind positions and the cursor positions all describe the
 * same fifteen columns in the same order, so a change to one must be made in all of them. The two
 * bindValues methods write rows, readEntity reads them back, and updateKeyAfterInsert carries each
 * new key back to the entity. _queryOrderDetail_Stops lists the stops that share one order number,
 * using a query that is built once and then reused.
 */
package com.torvidex.phoenixashes.data.source.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvidex.phoenixashes.data.model.OrderDetailStop;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "ORDER_DETAIL_STOP".
*/
public class OrderDetailStopDao extends AbstractDao<OrderDetailStop, Long> {

    /**
     * createTable and dropTable write this name out literally instead of using the constant, so
     * renaming the table means changing those strings as well.
     */
    public static final String TABLENAME = "ORDER_DETAIL_STOP";

    /**
     * Properties of entity OrderDetailStop.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, which is read at offset + ordinal
         * and bound at ordinal + 1; for example, City has ordinal 2, is read at offset + 2 and is
         * bound at 3. Only this key passes true as the primary-key flag.
         */
        public final static Property OrderDetailStopId = new Property(0, Long.class, "orderDetailStopId", true, "ORDER_DETAIL_STOP_ID");
        public final static Property OrderNo = new Property(1, String.class, "OrderNo", false, "ORDER_NO");
        public final static Property City = new Property(2, String.class, "City", false, "CITY");
        public final static Property StopAddress = new Property(3, String.class, "StopAddress", false, "STOP_ADDRESS");
        public final static Property StopNameEn = new Property(4, String.class, "StopNameEn", false, "STOP_NAME_EN");
        public final static Property StopLandMark = new Property(5, String.class, "StopLandMark", false, "STOP_LAND_MARK");
        public final static Property AirportName = new Property(6, String.class, "AirportName", false, "AIRPORT_NAME");
        /**
         * The boolean is stored as the INTEGER 1 or 0, not as text; bindValues and readEntity do
         * the conversion.
         */
        public final static Property IsAirport = new Property(7, boolean.class, "IsAirport", false, "IS_AIRPORT");
        public final static Property ArrivalTime = new Property(8, String.class, "ArrivalTime", false, "ARRIVAL_TIME");
        public final static Property LeaveTime = new Property(9, String.class, "LeaveTime", false, "LEAVE_TIME");
        public final static Property Comment = new Property(10, String.class, "Comment", false, "COMMENT");
        /**
         * The four charges are primitive doubles, so the entity can never hold null for them, and
         * the table declares them NOT NULL.
         */
        public final static Property HotelCharge = new Property(11, double.class, "HotelCharge", false, "HOTEL_CHARGE");
        public final static Property TollsCharge = new Property(12, double.class, "TollsCharge", false, "TOLLS_CHARGE");
        public final static Property ParkingCharge = new Property(13, double.class, "ParkingCharge", false, "PARKING_CHARGE");
        public final static Property OtherCharge = new Property(14, double.class, "OtherCharge", false, "OTHER_CHARGE");
    }

    /**
     * Built lazily on the first call to _queryOrderDetail_Stops and shared by every caller after
     * that; only its creation is guarded by the lock.
     */
    private Query<OrderDetailStop> orderDetail_StopsQuery;

    public OrderDetailStopDao(DaoConfig config) {
        super(config);
    }
    
    public OrderDetailStopDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "ORDER_DETAIL_STOP"
        // (...), so a second call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite hand out ids above any it has used
        // before, so ids freed by deletes are not reused. Columns backed by Java primitives are
        // NOT NULL, while the TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_DETAIL_STOP\" (" + //
                "\"ORDER_DETAIL_STOP_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: orderDetailStopId
                "\"ORDER_NO\" TEXT," + // 1: OrderNo
                "\"CITY\" TEXT," + // 2: City
                "\"STOP_ADDRESS\" TEXT," + // 3: StopAddress
                "\"STOP_NAME_EN\" TEXT," + // 4: StopNameEn
                "\"STOP_LAND_MARK\" TEXT," + // 5: StopLandMark
                "\"AIRPORT_NAME\" TEXT," + // 6: AirportName
                "\"IS_AIRPORT\" INTEGER NOT NULL ," + // 7: IsAirport
                "\"ARRIVAL_TIME\" TEXT," + // 8: ArrivalTime
                "\"LEAVE_TIME\" TEXT," + // 9: LeaveTime
                "\"COMMENT\" TEXT," + // 10: Comment
                "\"HOTEL_CHARGE\" REAL NOT NULL ," + // 11: HotelCharge
                "\"TOLLS_CHARGE\" REAL NOT NULL ," + // 12: TollsCharge
                "\"PARKING_CHARGE\" REAL NOT NULL ," + // 13: ParkingCharge
                "\"OTHER_CHARGE\" REAL NOT NULL );"); // 14: OtherCharge
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_DETAIL_STOP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderDetailStop entity) {
        // clearBindings resets every parameter to NULL, so a null field that is skipped below is
        // stored as NULL instead of keeping the value left by the previous entity bound to this
        // reused statement.
        stmt.clearBindings();
 
        Long orderDetailStopId = entity.getOrderDetailStopId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next key on insert, and
        // updateKeyAfterInsert then copies that key back to the entity.
        if (orderDetailStopId != null) {
            stmt.bindLong(1, orderDetailStopId);
        }
 
        String OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindString(2, OrderNo);
        }
 
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(3, City);
        }
 
        String StopAddress = entity.getStopAddress();
        if (StopAddress != null) {
            stmt.bindString(4, StopAddress);
        }
 
        String StopNameEn = entity.getStopNameEn();
        if (StopNameEn != null) {
            stmt.bindString(5, StopNameEn);
        }
 
        String StopLandMark = entity.getStopLandMark();
        if (StopLandMark != null) {
            stmt.bindString(6, StopLandMark);
        }
 
        String AirportName = entity.getAirportName();
        if (AirportName != null) {
            stmt.bindString(7, AirportName);
        }
        // true is bound as 1 and false as 0, matching the getShort(...) != 0 check used when
        // reading.
        stmt.bindLong(8, entity.getIsAirport() ? 1L: 0L);
 
        String ArrivalTime = entity.getArrivalTime();
        if (ArrivalTime != null) {
            stmt.bindString(9, ArrivalTime);
        }
 
        String LeaveTime = entity.getLeaveTime();
        if (LeaveTime != null) {
            stmt.bindString(10, LeaveTime);
        }
 
        String Comment = entity.getComment();
        if (Comment != null) {
            stmt.bindString(11, Comment);
        }
        // Primitive doubles are bound without null checks because they always have a value.
        stmt.bindDouble(12, entity.getHotelCharge());
        stmt.bindDouble(13, entity.getTollsCharge());
        stmt.bindDouble(14, entity.getParkingCharge());
        stmt.bindDouble(15, entity.getOtherCharge());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderDetailStop entity) {
        // Makes the same bindings as the DatabaseStatement overload above, but for a raw Android
        // statement; the two methods must be kept in step.
        stmt.clearBindings();
 
        Long orderDetailStopId = entity.getOrderDetailStopId();
        if (orderDetailStopId != null) {
            stmt.bindLong(1, orderDetailStopId);
        }
 
        String OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindString(2, OrderNo);
        }
 
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(3, City);
        }
 
        String StopAddress = entity.getStopAddress();
        if (StopAddress != null) {
            stmt.bindString(4, StopAddress);
        }
 
        String StopNameEn = entity.getStopNameEn();
        if (StopNameEn != null) {
            stmt.bindString(5, StopNameEn);
        }
 
        String StopLandMark = entity.getStopLandMark();
        if (StopLandMark != null) {
            stmt.bindString(6, StopLandMark);
        }
 
        String AirportName = entity.getAirportName();
        if (AirportName != null) {
            stmt.bindString(7, AirportName);
        }
        stmt.bindLong(8, entity.getIsAirport() ? 1L: 0L);
 
        String ArrivalTime = entity.getArrivalTime();
        if (ArrivalTime != null) {
            stmt.bindString(9, ArrivalTime);
        }
 
        String LeaveTime = entity.getLeaveTime();
        if (LeaveTime != null) {
            stmt.bindString(10, LeaveTime);
        }
 
        String Comment = entity.getComment();
        if (Comment != null) {
            stmt.bindString(11, Comment);
        }
        stmt.bindDouble(12, entity.getHotelCharge());
        stmt.bindDouble(13, entity.getTollsCharge());
        stmt.bindDouble(14, entity.getParkingCharge());
        stmt.bindDouble(15, entity.getOtherCharge());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key is at
        // offset + 0 and becomes null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderDetailStop readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds the constructor argument for ordinal n; for example, with offset
        // 0, CITY comes from column 2. isNull is checked first so that a NULL column becomes a
        // Java null rather than whatever getLong or getString return for it.
        OrderDetailStop entity = new OrderDetailStop( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // orderDetailStopId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OrderNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // City
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // StopAddress
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // StopNameEn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // StopLandMark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // AirportName
            cursor.getShort(offset + 7) != 0, // IsAirport
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ArrivalTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // LeaveTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Comment
            cursor.getDouble(offset + 11), // HotelCharge
            cursor.getDouble(offset + 12), // TollsCharge
            cursor.getDouble(offset + 13), // ParkingCharge
            cursor.getDouble(offset + 14) // OtherCharge
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderDetailStop entity, int offset) {
        // Refills an existing instance instead of creating a new one, using the same column
        // positions as the constructor path above.
        entity.setOrderDetailStopId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStopAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStopNameEn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStopLandMark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAirportName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getShort(...) != 0 turns the stored 1 into true and 0 into false.
        entity.setIsAirport(cursor.getShort(offset + 7) != 0);
        entity.setArrivalTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLeaveTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setComment(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHotelCharge(cursor.getDouble(offset + 11));
        entity.setTollsCharge(cursor.getDouble(offset + 12));
        entity.setParkingCharge(cursor.getDouble(offset + 13));
        entity.setOtherCharge(cursor.getDouble(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrderDetailStop entity, long rowId) {
        // With an INTEGER PRIMARY KEY the rowId returned by the insert is the key itself, so
        // writing it back lets the entity be updated or deleted by key afterwards.
        entity.setOrderDetailStopId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderDetailStop entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getOrderDetailStopId();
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
    
    /** Internal query to resolve the "orderDetail_Stops" to-many relationship. */
    public List<OrderDetailStop> _queryOrderDetail_Stops(String OrderNo) {
        // The lock covers only the one-time build of the shared query; without it, two threads
        // arriving together could both build it.
        synchronized (this) {
            if (orderDetail_StopsQuery == null) {
                QueryBuilder<OrderDetailStop> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder, and each call sets the real
                // order number.
                queryBuilder.where(Properties.OrderNo.eq(null));
                orderDetail_StopsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so the setParameter below
        // does not change the value seen by another thread running the same query.
        Query<OrderDetailStop> query = orderDetail_StopsQuery.forCurrentThread();
        query.setParameter(0, OrderNo);
        // Returns every stop whose ORDER_NO equals the argument, or an empty list when none match.
        return query.list();
    }

}
