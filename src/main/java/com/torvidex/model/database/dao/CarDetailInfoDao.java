/*
 * Stores car detail records keyed by their conf value on top of BaseDao. queryUserInfoTable is the
 * lookup the other methods build on. It returns the first row whose Conf equals the given value,
 * or an unsaved CarDetailInfo carrying that conf when none matches. It never returns null, so
 * callers tell stored rows from placeholders by a null id.
 */
package com.torvidex.model.database.dao;

import android.content.Context;

import com.torvidex.model.database.entity.CarDetailInfo;

import java.util.List;

public class CarDetailInfoDao extends BaseDao<CarDetailInfo> {

    protected CarDetailInfoDao(Context context) {
        super(context);
    }

    /**
     * @decribe:更新操作编号
     */
    public void update(CarDetailInfo carDetailInfo) {
        // Upserts by conf. For a conf "A" with no stored row, the lookup yields a placeholder
        // whose id is null, so the record is inserted. If a row exists, its id is copied across so
        // that the update overwrites that row. Records without a conf are ignored.
        if (carDetailInfo != null && carDetailInfo.getConf() != null && !"".equals(carDetailInfo.getConf())) {
            CarDetailInfo mCarDetailInfo = queryUserInfoTable(carDetailInfo.getConf());
            if (mCarDetailInfo != null && mCarDetailInfo.getId() != null && !"".equals(mCarDetailInfo.getConf())) {
                carDetailInfo.setId(mCarDetailInfo.getId());
                updateObject(carDetailInfo);
            } else {
                insertObject(carDetailInfo);
            }
        }
    }

    /**
     * @decribe:查询操作编号
     */
    public CarDetailInfo queryUserInfoTable(String conf) {
        List<CarDetailInfo> carDetailInfos =
                queryObject(CarDetailInfo.class,
                        com.torvidex.phoenixashes.data.source.local.gen.CarDetailInfoDao.Properties.Conf.eq(conf));
        CarDetailInfo carDetailInfo = null;
        if (carDetailInfos != null && carDetailInfos.size() > 0) {
            carDetailInfo = carDetailInfos.get(0);
        } else {
            carDetailInfo = new CarDetailInfo();
            if (conf != null && !"".equals(conf)) {
                carDetailInfo.setConf(conf);
            }
        }
        return carDetailInfo;
    }

    public void deleteUserInfo(String conf) {
        if (conf != null && !"".equals(conf)) {
            CarDetailInfo carDetailInfo = queryUserInfoTable(conf);
            // When nothing matches, deleteObject receives the unsaved placeholder, and any
            // exception from that is logged inside deleteObject.
            if(carDetailInfo != null) {
                deleteObject(carDetailInfo);
            }
        }
    }

    public CarDetailInfo getCarDetailInfo(String conf) {
        CarDetailInfo carDetailInfo = null;
        // A null or empty conf yields a blank record without querying.
        if(conf == null || "".equals(conf)) {
            carDetailInfo = new CarDetailInfo();
        } else {
            carDetailInfo = queryUserInfoTable(conf);
            if(carDetailInfo == null) {
                carDetailInfo = new CarDetailInfo();
            }
        }
        return carDetailInfo;
    }
}
