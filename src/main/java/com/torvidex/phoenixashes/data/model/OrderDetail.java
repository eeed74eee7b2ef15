package com.torvidex.phoenixashes.data.model;

import com.torvidex.phoenixashes.data.source.local.gen.DaoSession;
import com.torvidex.phoenixashes.data.source.local.gen.OrderDetailDao;
import com.torvidex.phoenixashes.data.source.local.gen.OrderDetailPassengersDao;
import com.torvidex.phoenixashes.data.source.local.gen.OrderDetailStopDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Order entity stored through OrderDetailDao. Stops and Passengers are looked up by OrderNo, not
 * by orderDetailId, so OrderNo must be set before the lazy getters run.
 */
public class OrderDetail extends BaseModel {

    private Long orderDetailId;
    /**
     * OrderNo : string
     * Action : string
     * PuAddress : string
     * DestAddress : string
     * RequestDateTime : 2016-09-29T08:18:52.062Z
     * IsMeetAndGreet : true
     * NeedDetailStopInfo : true
     * Passengers : [{"BasicInfo":"string","MobilePhone":"string"}]
     * Stops : [{"City":"string","StopAddress":"string","StopNameEn":"string","StopLandMark":"string","AirportName":"string","IsAirport":true,"ArrivalTime":"string","LeaveTime":"string","Comment":"string","HotelCharge":0,"TollsCharge":0,"ParkingCharge":0,"OtherCharge":0}]
     * IsVIPPassenger : true
     */
    private String Action;
    private String PuAddress;
    private String DestAddress;
    private String RequestDateTime;
    private boolean IsMeetAndGreet;
    private boolean NeedDetailStopInfo;
    private boolean IsVIPPassenger;

    private String OrderNo;

    private List<OrderDetailPassengers> Passengers;
    private List<OrderDetailStop> Stops;


    /**
     * Used for active entity operations.
     */

    private transient OrderDetailDao myDao;

    /**
     * Both transient fields are set together by __setDaoSession. While they are null the entity is
     * detached: refresh, update and delete throw DaoException, and so do getStops and
     * getPassengers when their list is still null.
     */
    private transient DaoSession daoSession;

    /**
     * Passengers and Stops are not constructor arguments. They stay null until set or lazily
     * loaded.
     */
    public OrderDetail(Long orderDetailId, String Action, String PuAddress, String DestAddress,
            String RequestDateTime, boolean IsMeetAndGreet, boolean NeedDetailStopInfo,
            boolean IsVIPPassenger, String OrderNo) {
        this.orderDetailId = orderDetailId;
        this.Action = Action;
        this.PuAddress = PuAddress;
        this.DestAddress = DestAddress;
        this.RequestDateTime = RequestDateTime;
        this.IsMeetAndGreet = IsMeetAndGreet;
        this.NeedDetailStopInfo = NeedDetailStopInfo;
        this.IsVIPPassenger = IsVIPPassenger;
        this.OrderNo = OrderNo;
    }

    public OrderDetail() {
    }

    /**
     * isMeetAndGreet, isIsMeetAndGreet and getIsMeetAndGreet all read the same field.
     * setMeetAndGreet and setIsMeetAndGreet both write it.
     */
    public boolean isMeetAndGreet() {
        return IsMeetAndGreet;
    }

    public void setMeetAndGreet(boolean meetAndGreet) {
        IsMeetAndGreet = meetAndGreet;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getPuAddress() {
        return PuAddress;
    }

    public void setPuAddress(String puAddress) {
        PuAddress = puAddress;
    }

    public String getDestAddress() {
        return DestAddress;
    }

    public void setDestAddress(String destAddress) {
        DestAddress = destAddress;
    }

    public String getRequestDateTime() {
        return RequestDateTime;
    }

    public void setRequestDateTime(String requestDateTime) {
        RequestDateTime = requestDateTime;
    }

    public boolean isIsMeetAndGreet() {
        return IsMeetAndGreet;
    }

    public void setIsMeetAndGreet(boolean isMeetAndGreet) {
        IsMeetAndGreet = isMeetAndGreet;
    }

    public boolean isNeedDetailStopInfo() {
        return NeedDetailStopInfo;
    }

    public void setNeedDetailStopInfo(boolean needDetailStopInfo) {
        NeedDetailStopInfo = needDetailStopInfo;
    }

    /**
     * Returns the field as is, with no database query, so it may be null. This works on an
     * instance without a session, where getPassengers throws if the list is null.
     */
    public List<OrderDetailPassengers> getObjPassengers() {
        return Passengers;
    }

    public List<OrderDetailStop> getObjStops() {
        return Stops;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public boolean getNeedDetailStopInfo() {
        return this.NeedDetailStopInfo;
    }

    public boolean getIsMeetAndGreet() {
        return this.IsMeetAndGreet;
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public Long getOrderDetailId() {
        return this.orderDetailId;
    }

    public void setOrderDetailId(Long orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    /**
     * Replaces the cached list only, and nothing is written to the database. While the list is
     * non-null, getPassengers returns it instead of querying.
     */
    public void setPassengers(List<OrderDetailPassengers> passengers) {
        this.Passengers = passengers;
    }

    public void setStops(List<OrderDetailStop> stops) {
        this.Stops = stops;
    }

    public boolean getIsVIPPassenger() {
        return this.IsVIPPassenger;
    }

    public void setIsVIPPassenger(boolean IsVIPPassenger) {
        this.IsVIPPassenger = IsVIPPassenger;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public synchronized void resetStops() {
        // After this, the next getStops call queries the database again.
        Stops = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OrderDetailStop> getStops() {
        if (Stops == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderDetailStopDao targetDao = daoSession.getOrderDetailStopDao();
            // The query runs outside the lock, so two threads may both query. Only the first
            // result to reach the synchronized block is kept, and every caller gets that list.
            List<OrderDetailStop> StopsNew = targetDao._queryOrderDetail_Stops(OrderNo);
            synchronized (this) {
                if (Stops == null) {
                    Stops = StopsNew;
                }
            }
        }
        return Stops;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public synchronized void resetPassengers() {
        Passengers = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OrderDetailPassengers> getPassengers() {
        if (Passengers == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderDetailPassengersDao targetDao = daoSession.getOrderDetailPassengersDao();
            // Same pattern as getStops: the query runs unlocked, and the first stored result wins.
            List<OrderDetailPassengers> PassengersNew = targetDao._queryOrderDetail_Passengers(
                    OrderNo);
            synchronized (this) {
                if (Passengers == null) {
                    Passengers = PassengersNew;
                }
            }
        }
        return Passengers;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity and clears both the session and myDao.
        myDao = daoSession != null ? daoSession.getOrderDetailDao() : null;
    }
}
