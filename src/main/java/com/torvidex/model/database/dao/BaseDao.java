/*
 * Generic greenDAO helper that each subclass uses for one entity type. The constructor initialises
 * the shared DaoManager with a context and caches its DaoSession, and the protected methods wrap
 * insert, update, delete and query calls on that session. Most methods catch any exception, log it
 * under TAG and report failure as false or null instead of throwing, while queryById and
 * CloseDataBase wrap nothing. Batch writes run inside one session transaction, and the first/last
 * helpers sort by the order-detail Id property.
 */
package com.torvidex.model.database.dao;

import android.content.Context;
import android.util.Log;

import com.torvidex.model.database.DaoManager;
import com.torvidex.phoenixashes.data.source.local.gen.DaoSession;
import com.torvidex.phoenixashes.data.source.local.gen.MyOrderDetailInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * @describe: 数据库操作公共类
 */
public class BaseDao<T> {
	public static final String TAG = BaseDao.class.getSimpleName();
	// 数据库操作
	public DaoManager manager = DaoManager.getInstance();
    public DaoSession daoSession;

    protected BaseDao(Context context) {
    	// init must run before getDaoSession, so that the cached session comes from a manager set
    	// up with this context.
    	manager.init(context);
        daoSession = manager.getDaoSession();
    }

    /**
     * @decribe:插入单个实体类
     */
    protected boolean insertObject(final T inmodel) {
    	boolean flag = false;
        try {
        	// greenDAO insert returns the new row id, so -1 counts as failure; a thrown exception
        	// also leaves flag false.
        	if(-1 != manager.getDaoSession().insert(inmodel)){
        		flag = true;
        	}
        } catch (Exception e) {
        	Log.e(TAG, e.toString());
        }
        return flag;
    }

    /**
     * @decribe:插入多个实体类
     */
    protected boolean insertMultObject(final List<T> inmodels) {
    	boolean isSuccess = false;
        try {
        	// A null or empty list returns false without opening a transaction.
        	if(inmodels == null || inmodels.isEmpty()) {
        		return isSuccess;
        	}
        	// runInTx commits only if run() finishes, so if any insertOrReplace throws, the batch
        	// is rolled back and the catch returns false. Rows with an existing key are
        	// overwritten rather than duplicated.
        	manager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T inmodel : inmodels) {
                    	manager.getDaoSession().insertOrReplace(inmodel);
                    }
                }
            });
        	isSuccess = true;
        } catch (Exception e) {
        	Log.e(TAG, e.toString());
        }
        return isSuccess;
    }

    /**
     * @decribe:更新实体类或字段
     */
    protected void updateObject(T inmodel) {
        try {
            // A null entity is skipped silently, and the caller gets no result either way.
            if (inmodel != null) {
            	manager.getDaoSession().update(inmodel);
            }
        } catch (Exception e) {
        	Log.e(TAG, e.toString());
        }
    }

    /**
     * @decribe:更新多个实体类
     */
    protected void updateMultObject(final List<T> inmodels,Class clazz) {
        try {
        	// A null or empty list returns at once; otherwise all updates share one transaction.
        	if(inmodels == null || inmodels.isEmpty()) {
        		return;
        	}
        	daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T inmodel : inmodels) {
                        daoSession.update(inmodel);
                    }
                }
            });
        } catch (Exception e) {
        	Log.e(TAG, e.toString());
        }
    }

    /**
     * @decribe:删除表
     */
	protected boolean deleteAll(Class clazz) {
		boolean flag = false;
		try {
			// Removes every row of the table for clazz and returns true unless the call throws.
			manager.getDaoSession().deleteAll(clazz);
			flag = true;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return flag;
	}

	/**
	 * @decribe:删除实体类
	 */
	protected void deleteObject(T inmodel) {
		try {
			// There is no null check here, and an exception from delete is only logged.
			daoSession.delete(inmodel);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

    /**
     * @decribe:删除多个实体类
     */
    protected boolean deleteMultObject(final List<T> inmodels,Class clazz) {
        boolean flag = false;
        try {
            // Returns false for a null or empty list, and true only after the whole transaction
            // completes.
            if (inmodels!=null && !inmodels.isEmpty()) {
                daoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        for (T inmodel : inmodels) {
                            daoSession.delete(inmodel);
                        }
                    }
                });
                flag = true;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return flag;
    }

    /**
     * @decribe:根据id查询实体类
     */
	protected T queryById(long id,Class clazz){
		// greenDAO load returns null when no row has this key. The cast to T is unchecked, and
		// exceptions are not caught here.
		return (T) daoSession.load(clazz, id);
	}

	/**
	 * @decribe:根据字段值查询实体类(多个)
	 * @param:where 查询条件  Properties.Date.eq(date)
	 */
	protected List<T> queryObject(Class clazz,WhereCondition where) {
		List<T> objects = null;
		try {
			Object outModel = daoSession.getDao(clazz);
			// Returns null when no DAO is found or when the query throws, so callers must check
			// for null as well as for an empty list.
			if(outModel == null){
				return null;
			}
			objects = daoSession.getDao(clazz).queryBuilder().where(where).build().list();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return objects;
	}

	/**
	 * @decribe:查询实体类(单个)
	 */
	protected T queryFristObject(Class clazz) {
		T modle = null;
		try {
			Object outModel = daoSession.getDao(clazz);
			if (outModel == null) {
				return null;
			}
			// Sorts ascending by the order-detail Id property and keeps one row. On an empty table
			// get(0) throws, the catch logs it, and null is returned.
			List<T> objects = daoSession.getDao(clazz).queryBuilder()
					.orderAsc(MyOrderDetailInfoDao.Properties.Id).limit(1).build().list();
			if (objects != null) {
					modle = objects.get(0);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return modle;
	}

	/**
	 * @decribe:查询实体类(单个)
	 */
	protected T queryLastObject(Class clazz) {
		T modle = null;
		try {
			Object outModel = daoSession.getDao(clazz);
			if (outModel == null) {
				return null;
			}
			// Works like queryFristObject but sorts descending, so it yields the row with the
			// largest Id, or null when there is none.
			List<T> objects = daoSession.getDao(clazz).queryBuilder()
					.orderDesc(MyOrderDetailInfoDao.Properties.Id).limit(1).build().list();
			if (objects != null) {
					modle = objects.get(0);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return modle;
	}

	/**
	 * @decribe:查询实体类(多个)
	 */
	protected List<T> queryAll(Class clazz) {
		List<T> objects = null;
		try {
			// Returns null, not an empty list, if loading fails.
			objects = daoSession.getDao(clazz).loadAll();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return objects;
	}

    /**
     * 关闭数据库
     */
	protected void CloseDataBase() {
		// Delegates to the manager; the cached daoSession field is left as it is.
		manager.closeDataBase();
	}
}
