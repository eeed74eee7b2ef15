/*
 * Maps OrderDetail objects to rows of the ORDER_DETAIL table for greenDAO's AbstractDao. The base
 * class calls the bind methods when it writes rows and the read methods when it turns cursor rows
 * back into objects. Every method relies on one fixed column order: Property ordinal n is cursor
 * column offset+n and statement parameter n+1, matching the CREATE TABLE order. Rows are keyed by
 * an auto-incremented id that is copied back into the entity after insert, and the session held by
 * the DAO is handed to each entity it attaches.
 */
package com.torvidex.phoenixashes.data.source.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvidex.phoenixashes.data.model.OrderDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_DETAIL".
*/
public class OrderDetailDao extends AbstractDao<OrderDetail, Long> {

    public static final String TABLENAME = "ORDER_DETAIL";

    /**
     * Properties of entity OrderDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 must match the column order in createTable and the positions used in
         * bindValues and readEntity; the true flag marks this property as the primary key.
         */
        public final static Property OrderDetailId = new Property(0, Long.class, "orderDetailId", true, "ORDER_DETAIL_ID");
        public final static Property Action = new Property(1, String.class, "Action", false, "ACTION");
        public final static Property PuAddress = new Property(2, String.class, "PuAddress", false, "PU_ADDRESS");
        public final static Property DestAddress = new Property(3, String.class, "DestAddress", false, "DEST_ADDRESS");
        public final static Property RequestDateTime = new Property(4, String.class, "RequestDateTime", false, "REQUEST_DATE_TIME");
        /**
         * Primitive boolean fields are stored in INTEGER NOT NULL columns holding 1 or 0, so these
         * columns are never null in a row written here.
         */
        public final static Property IsMeetAndGreet = new Property(5, boolean.class, "IsMeetAndGreet", false, "IS_MEET_AND_GREET");
        public final static Property NeedDetailStopInfo = new Property(6, boolean.class, "NeedDetailStopInfo", false, "NEED_DETAIL_STOP_INFO");
        public final static Property IsVIPPassenger = new Property(7, boolean.class, "IsVIPPassenger", false, "IS_VIPPASSENGER");
        public final static Property OrderNo = new Property(8, String.class, "OrderNo", false, "ORDER_NO");
    }

    /**
     * Only the two-argument constructor sets this; with the single-argument constructor it stays
     * null, and attachEntity then passes null to the entity.
     */
    private DaoSession daoSession;


    public OrderDetailDao(DaoConfig config) {
        super(config);
    }
    
    public OrderDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_DETAIL\" (" + //
                "\"ORDER_DETAIL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: orderDetailId
                "\"ACTION\" TEXT," + // 1: Action
                "\"PU_ADDRESS\" TEXT," + // 2: PuAddress
                "\"DEST_ADDRESS\" TEXT," + // 3: DestAddress
                "\"REQUEST_DATE_TIME\" TEXT," + // 4: RequestDateTime
                "\"IS_MEET_AND_GREET\" INTEGER NOT NULL ," + // 5: IsMeetAndGreet
                "\"NEED_DETAIL_STOP_INFO\" INTEGER NOT NULL ," + // 6: NeedDetailStopInfo
                "\"IS_VIPPASSENGER\" INTEGER NOT NULL ," + // 7: IsVIPPassenger
                "\"ORDER_NO\" TEXT);"); // 8: OrderNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderDetail entity) {
        // The statement is reused, and a null field skips its bind, so without clearing first that
        // parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long orderDetailId = entity.getOrderDetailId();
        // A null id leaves parameter 1 NULL, which lets the INTEGER PRIMARY KEY AUTOINCREMENT
        // column assign the next row id.
        if (orderDetailId != null) {
            stmt.bindLong(1, orderDetailId);
        }
 
        String Action = entity.getAction();
        if (Action != null) {
            stmt.bindString(2, Action);
        }
 
        String PuAddress = entity.getPuAddress();
        if (PuAddress != null) {
            stmt.bindString(3, PuAddress);
        }
 
        String DestAddress = entity.getDestAddress();
        if (DestAddress != null) {
            stmt.bindString(4, DestAddress);
        }
 
        String RequestDateTime = entity.getRequestDateTime();
        if (RequestDateTime != null) {
            stmt.bindString(5, RequestDateTime);
        }
        // The parameter index is the ordinal plus one, so IsMeetAndGreet at ordinal 5 binds to 6;
        // true is stored as 1 and false as 0.
        stmt.bindLong(6, entity.getIsMeetAndGreet() ? 1L: 0L);
        stmt.bindLong(7, entity.getNeedDetailStopInfo() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsVIPPassenger() ? 1L: 0L);
 
        String OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindString(9, OrderNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderDetail entity) {
        // Binds exactly as the DatabaseStatement overload does, but for the platform
        // SQLiteStatement, so any column change must be made in both methods.
        stmt.clearBindings();
 
        Long orderDetailId = entity.getOrderDetailId();
        if (orderDetailId != null) {
            stmt.bindLong(1, orderDetailId);
        }
 
        String Action = entity.getAction();
        if (Action != null) {
            stmt.bindString(2, Action);
        }
 
        String PuAddress = entity.getPuAddress();
        if (PuAddress != null) {
            stmt.bindString(3, PuAddress);
        }
 
        String DestAddress = entity.getDestAddress();
        if (DestAddress != null) {
            stmt.bindString(4, DestAddress);
        }
 
        String RequestDateTime = entity.getRequestDateTime();
        if (RequestDateTime != null) {
            stmt.bindString(5, RequestDateTime);
        }
        stmt.bindLong(6, entity.getIsMeetAndGreet() ? 1L: 0L);
        stmt.bindLong(7, entity.getNeedDetailStopInfo() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsVIPPassenger() ? 1L: 0L);
 
        String OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindString(9, OrderNo);
        }
    }

    @Override
    protected final void attachEntity(OrderDetail entity) {
        // Registers the entity with the base class first, then gives it this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's slice of the row; callers pass as offset the
        // cursor column where that slice begins.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OrderDetail readEntity(Cursor cursor, int offset) {
        // Columns are read in constructor order; nullable columns are checked with isNull so
        // absent values become Java null, and the boolean columns read any non-zero value as true,
        // so a stored 1 gives true and 0 gives false.
        OrderDetail entity = new OrderDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // orderDetailId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Action
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // PuAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DestAddress
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // RequestDateTime
            cursor.getShort(offset + 5) != 0, // IsMeetAndGreet
            cursor.getShort(offset + 6) != 0, // NeedDetailStopInfo
            cursor.getShort(offset + 7) != 0, // IsVIPPassenger
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // OrderNo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrderDetail entity, int offset) {
        // Refreshes an existing object in place using the same column mapping as the constructor
        // path, so the two readEntity methods must change together.
        entity.setOrderDetailId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAction(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPuAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDestAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRequestDateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsMeetAndGreet(cursor.getShort(offset + 5) != 0);
        entity.setNeedDetailStopInfo(cursor.getShort(offset + 6) != 0);
        entity.setIsVIPPassenger(cursor.getShort(offset + 7) != 0);
        entity.setOrderNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OrderDetail entity, long rowId) {
        // The new row id from the database, for example 42, is written into the entity so that
        // later updates and deletes address the same row.
        entity.setOrderDetailId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OrderDetail entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getOrderDetailId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that existing rows may be updated from entities.
        return true;
    }
    
}
