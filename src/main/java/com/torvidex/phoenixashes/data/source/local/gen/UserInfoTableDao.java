package com.torvidex.phoenixashes.data.source.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvidex.model.database.entity.UserInfoTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO_TABLE".
 * One row holds the signed-in driver (old screens, through model.database.dao.UserInfoDao). Every
 * column is text, like the entity's fields.
*/
public class UserInfoTableDao extends AbstractDao<UserInfoTable, Long> {

    public static final String TABLENAME = "USER_INFO_TABLE";

    /**
     * Properties of entity UserInfoTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column position in createTable, the bind index minus one and the
         * cursor offset in readEntity.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "ID");
        public final static Property USER_NAME = new Property(1, String.class, "USER_NAME", false, "USER_NAME");
        public final static Property USER_ID = new Property(2, String.class, "USER_ID", false, "USER_ID");
        public final static Property PASS_WORD = new Property(3, String.class, "PASS_WORD", false, "PASS_WORD");
        public final static Property IS_SAVE = new Property(4, String.class, "IS_SAVE", false, "IS_SAVE");
        public final static Property CITY_VERSION = new Property(5, String.class, "CITY_VERSION", false, "CITY_VERSION");
        public final static Property OPERATING_CONF = new Property(6, String.class, "OPERATING_CONF", false, "OPERATING_CONF");
        public final static Property CURR_MILES = new Property(7, String.class, "CURR_MILES", false, "CURR_MILES");
        public final static Property START_MILES = new Property(8, String.class, "START_MILES", false, "START_MILES");
        public final static Property END_MILES = new Property(9, String.class, "END_MILES", false, "END_MILES");
        public final static Property CAR_NO = new Property(10, String.class, "CAR_NO", false, "CAR_NO");
        public final static Property ISSHOWPAGE = new Property(11, String.class, "ISSHOWPAGE", false, "ISSHOWPAGE");
    }


    public UserInfoTableDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_TABLE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: ID
                "\"USER_NAME\" TEXT," + // 1: USER_NAME
                "\"USER_ID\" TEXT," + // 2: USER_ID
                "\"PASS_WORD\" TEXT," + // 3: PASS_WORD
                "\"IS_SAVE\" TEXT," + // 4: IS_SAVE
                "\"CITY_VERSION\" TEXT," + // 5: CITY_VERSION
                "\"OPERATING_CONF\" TEXT," + // 6: OPERATING_CONF
                "\"CURR_MILES\" TEXT," + // 7: CURR_MILES
                "\"START_MILES\" TEXT," + // 8: START_MILES
                "\"END_MILES\" TEXT," + // 9: END_MILES
                "\"CAR_NO\" TEXT," + // 10: CAR_NO
                "\"ISSHOWPAGE\" TEXT);"); // 11: ISSHOWPAGE
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoTable entity) {
        // Null fields are skipped below; clearing first keeps the previous row's values out.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String USER_NAME = entity.getUSER_NAME();
        if (USER_NAME != null) {
            stmt.bindString(2, USER_NAME);
        }
 
        String USER_ID = entity.getUSER_ID();
        if (USER_ID != null) {
            stmt.bindString(3, USER_ID);
        }
 
        String PASS_WORD = entity.getPASS_WORD();
        if (PASS_WORD != null) {
            stmt.bindString(4, PASS_WORD);
        }
 
        String IS_SAVE = entity.getIS_SAVE();
        if (IS_SAVE != null) {
            stmt.bindString(5, IS_SAVE);
        }
 
        String CITY_VERSION = entity.getCITY_VERSION();
        if (CITY_VERSION != null) {
            stmt.bindString(6, CITY_VERSION);
        }
 
        String OPERATING_CONF = entity.getOPERATING_CONF();
        if (OPERATING_CONF != null) {
            stmt.bindString(7, OPERATING_CONF);
        }
 
        String CURR_MILES = entity.getCURR_MILES();
        if (CURR_MILES != null) {
            stmt.bindString(8, CURR_MILES);
        }
 
        String START_MILES = entity.getSTART_MILES();
        if (START_MILES != null) {
            stmt.bindString(9, START_MILES);
        }
 
        String END_MILES = entity.getEND_MILES();
        if (END_MILES != null) {
            stmt.bindString(10, END_MILES);
        }
 
        String CAR_NO = entity.getCAR_NO();
        if (CAR_NO != null) {
            stmt.bindString(11, CAR_NO);
        }
 
        String ISSHOWPAGE = entity.getISSHOWPAGE();
        if (ISSHOWPAGE != null) {
            stmt.bindString(12, ISSHOWPAGE);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoTable entity) {
        // Same indexes and null handling as the DatabaseStatement version.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String USER_NAME = entity.getUSER_NAME();
        if (USER_NAME != null) {
            stmt.bindString(2, USER_NAME);
        }
 
        String USER_ID = entity.getUSER_ID();
        if (USER_ID != null) {
            stmt.bindString(3, USER_ID);
        }
 
        String PASS_WORD = entity.getPASS_WORD();
        if (PASS_WORD != null) {
            stmt.bindString(4, PASS_WORD);
        }
 
        String IS_SAVE = entity.getIS_SAVE();
        if (IS_SAVE != null) {
            stmt.bindString(5, IS_SAVE);
        }
 
        String CITY_VERSION = entity.getCITY_VERSION();
        if (CITY_VERSION != null) {
            stmt.bindString(6, CITY_VERSION);
        }
 
        String OPERATING_CONF = entity.getOPERATING_CONF();
        if (OPERATING_CONF != null) {
            stmt.bindString(7, OPERATING_CONF);
        }
 
        String CURR_MILES = entity.getCURR_MILES();
        if (CURR_MILES != null) {
            stmt.bindString(8, CURR_MILES);
        }
 
        String START_MILES = entity.getSTART_MILES();
        if (START_MILES != null) {
            stmt.bindString(9, START_MILES);
        }
 
        String END_MILES = entity.getEND_MILES();
        if (END_MILES != null) {
            stmt.bindString(10, END_MILES);
        }
 
        String CAR_NO = entity.getCAR_NO();
        if (CAR_NO != null) {
            stmt.bindString(11, CAR_NO);
        }
 
        String ISSHOWPAGE = entity.getISSHOWPAGE();
        if (ISSHOWPAGE != null) {
            stmt.bindString(12, ISSHOWPAGE);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfoTable readEntity(Cursor cursor, int offset) {
        UserInfoTable entity = new UserInfoTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // USER_NAME
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // USER_ID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PASS_WORD
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // IS_SAVE
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CITY_VERSION
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // OPERATING_CONF
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CURR_MILES
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // START_MILES
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // END_MILES
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CAR_NO
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // ISSHOWPAGE
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfoTable entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUSER_NAME(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUSER_ID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPASS_WORD(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIS_SAVE(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCITY_VERSION(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOPERATING_CONF(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCURR_MILES(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSTART_MILES(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEND_MILES(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCAR_NO(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setISSHOWPAGE(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfoTable entity, long rowId) {
        // The rowid of the insert becomes the key, so the entity can be updated or deleted by key later.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfoTable entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
