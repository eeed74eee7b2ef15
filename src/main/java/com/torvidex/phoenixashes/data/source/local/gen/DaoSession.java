/*
 * Holds one DAO per entity type for a single database, each built from its own copy of a shared
 * DaoConfig so that this session owns its identity scopes. The constructor first copies and
 * prepares the configs, then builds the DAOs from them, then registers each DAO under its entity
 * class so the base session can look it up. clear() empties the scopes of all nine configs, and
 * the getters return the DAOs created once in the constructor.
 */
package com.torvidex.phoenixashes.data.source.local.gen;

import com.torvidex.model.database.entity.CarDetailInfo;
import com.torvidex.model.database.entity.MyOrderDetailInfo;
import com.torvidex.model.database.entity.UserInfoTable;
import com.torvidex.phoenixashes.data.model.AirportResponse;
import com.torvidex.phoenixashes.data.model.CityResponse;
import com.torvidex.phoenixashes.data.model.OrderDetail;
import com.torvidex.phoenixashes.data.model.OrderDetailPassengers;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;
import com.torvidex.phoenixashes.data.model.OrderUpdateRequest;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each one carries the identity scope that its DAO caches entities
     * in.
     */
    private final DaoConfig carDetailInfoDaoConfig;
    private final DaoConfig myOrderDetailInfoDaoConfig;
    private final DaoConfig userInfoTableDaoConfig;
    private final DaoConfig airportResponseDaoConfig;
    private final DaoConfig cityResponseDaoConfig;
    private final DaoConfig orderDetailDaoConfig;
    private final DaoConfig orderDetailPassengersDaoConfig;
    private final DaoConfig orderDetailStopDaoConfig;
    private final DaoConfig orderUpdateRequestDaoConfig;

    /**
     * Final and built once, so each getter always returns the same instance.
     */
    private final CarDetailInfoDao carDetailInfoDao;
    private final MyOrderDetailInfoDao myOrderDetailInfoDao;
    private final UserInfoTableDao userInfoTableDao;
    private final AirportResponseDao airportResponseDao;
    private final CityResponseDao cityResponseDao;
    private final OrderDetailDao orderDetailDao;
    private final OrderDetailPassengersDao orderDetailPassengersDao;
    private final OrderDetailStopDao orderDetailStopDao;
    private final OrderUpdateRequestDao orderUpdateRequestDao;

    /**
     * daoConfigMap must hold an entry for each of the nine DAO classes; if one is missing, get
     * returns null and the clone call throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line out of the shared config in the
        // map, so two sessions built from the same map do not share cached entities.
        carDetailInfoDaoConfig = daoConfigMap.get(CarDetailInfoDao.class).clone();
        // The scope type passed in decides what kind of entity cache, if any, this DAO's config
        // gets.
        carDetailInfoDaoConfig.initIdentityScope(type);

        myOrderDetailInfoDaoConfig = daoConfigMap.get(MyOrderDetailInfoDao.class).clone();
        myOrderDetailInfoDaoConfig.initIdentityScope(type);

        userInfoTableDaoConfig = daoConfigMap.get(UserInfoTableDao.class).clone();
        userInfoTableDaoConfig.initIdentityScope(type);

        airportResponseDaoConfig = daoConfigMap.get(AirportResponseDao.class).clone();
        airportResponseDaoConfig.initIdentityScope(type);

        cityResponseDaoConfig = daoConfigMap.get(CityResponseDao.class).clone();
        cityResponseDaoConfig.initIdentityScope(type);

        orderDetailDaoConfig = daoConfigMap.get(OrderDetailDao.class).clone();
        orderDetailDaoConfig.initIdentityScope(type);

        orderDetailPassengersDaoConfig = daoConfigMap.get(OrderDetailPassengersDao.class).clone();
        orderDetailPassengersDaoConfig.initIdentityScope(type);

        orderDetailStopDaoConfig = daoConfigMap.get(OrderDetailStopDao.class).clone();
        orderDetailStopDaoConfig.initIdentityScope(type);

        orderUpdateRequestDaoConfig = daoConfigMap.get(OrderUpdateRequestDao.class).clone();
        orderUpdateRequestDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is prepared, because each constructor takes its
        // config and this session.
        carDetailInfoDao = new CarDetailInfoDao(carDetailInfoDaoConfig, this);
        myOrderDetailInfoDao = new MyOrderDetailInfoDao(myOrderDetailInfoDaoConfig, this);
        userInfoTableDao = new UserInfoTableDao(userInfoTableDaoConfig, this);
        airportResponseDao = new AirportResponseDao(airportResponseDaoConfig, this);
        cityResponseDao = new CityResponseDao(cityResponseDaoConfig, this);
        orderDetailDao = new OrderDetailDao(orderDetailDaoConfig, this);
        orderDetailPassengersDao = new OrderDetailPassengersDao(orderDetailPassengersDaoConfig, this);
        orderDetailStopDao = new OrderDetailStopDao(orderDetailStopDaoConfig, this);
        orderUpdateRequestDao = new OrderUpdateRequestDao(orderUpdateRequestDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic methods
        // that take an entity or a class can find the right DAO.
        registerDao(CarDetailInfo.class, carDetailInfoDao);
        registerDao(MyOrderDetailInfo.class, myOrderDetailInfoDao);
        registerDao(UserInfoTable.class, userInfoTableDao);

        registerDao(AirportResponse.class, airportResponseDao);
        registerDao(CityResponse.class, cityResponseDao);
        registerDao(OrderDetail.class, orderDetailDao);
        registerDao(OrderDetailPassengers.class, orderDetailPassengersDao);
        registerDao(OrderDetailStop.class, orderDetailStopDao);
        registerDao(OrderUpdateRequest.class, orderUpdateRequestDao);
    }

    /**
     * Empties each DAO's identity scope, so later loads read rows from the database instead of
     * returning cached objects; table contents are left unchanged.
     */
    public void clear() {
        carDetailInfoDaoConfig.getIdentityScope().clear();
        myOrderDetailInfoDaoConfig.getIdentityScope().clear();
        userInfoTableDaoConfig.getIdentityScope().clear();

        airportResponseDaoConfig.getIdentityScope().clear();
        cityResponseDaoConfig.getIdentityScope().clear();
        orderDetailDaoConfig.getIdentityScope().clear();
        orderDetailPassengersDaoConfig.getIdentityScope().clear();
        orderDetailStopDaoConfig.getIdentityScope().clear();
        orderUpdateRequestDaoConfig.getIdentityScope().clear();
    }

    public CarDetailInfoDao getCarDetailInfoDao() {
        return carDetailInfoDao;
    }

    public MyOrderDetailInfoDao getMyOrderDetailInfoDao() {
        return myOrderDetailInfoDao;
    }

    public UserInfoTableDao getUserInfoTableDao() {
        return userInfoTableDao;
    }

    public AirportResponseDao getAirportResponseDao() {
        return airportResponseDao;
    }

    public CityResponseDao getCityResponseDao() {
        return cityResponseDao;
    }

    public OrderDetailDao getOrderDetailDao() {
        return orderDetailDao;
    }

    public OrderDetailPassengersDao getOrderDetailPassengersDao() {
        return orderDetailPassengersDao;
    }

    public OrderDetailStopDao getOrderDetailStopDao() {
        return orderDetailStopDao;
    }

    public OrderUpdateRequestDao getOrderUpdateRequestDao() {
        return orderUpdateRequestDao;
    }

}
