/*
 * Implements DataSource as one shared object over three kinds of storage. greenDAO tables hold
 * cities, airports, order details with their passengers and stops, and queued order update
 * requests. Per-order trip values (addresses, load and unload times, locations, mileages, no-show
 * flag) and the login response and request are read and written through YHYYUtils. Network calls
 * are forwarded to two Retrofit interfaces. Several remote calls take the driver number from the
 * cached login response, so a login response must be saved before those calls are made.
 */
package com.torvidex.phoenixashes.data.source;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.entity.PostLongCharterPhoto;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.data.model.ActionResponse;
import com.torvidex.phoenixashes.data.model.AirportResponse;
import com.torvidex.phoenixashes.data.model.CityAirportResponse;
import com.torvidex.phoenixashes.data.model.CityResponse;
import com.torvidex.phoenixashes.data.model.DriverAmountReimbursementMdl;
import com.torvidex.phoenixashes.data.model.GrabOrderRequest;
import com.torvidex.phoenixashes.data.model.GrabOrderResponse;
import com.torvidex.phoenixashes.data.model.LeaveAttachement;
import com.torvidex.phoenixashes.data.model.LeaveAttachementUploadRequest;
import com.torvidex.phoenixashes.data.model.LeaveCancelRequest;
import com.torvidex.phoenixashes.data.model.LeaveDetailResponse;
import com.torvidex.phoenixashes.data.model.LeaveList;
import com.torvidex.phoenixashes.data.model.LeaveRequest;
import com.torvidex.phoenixashes.data.model.LeaveTypeResponse;
import com.torvidex.phoenixashes.data.model.OldResponseModel;
import com.torvidex.phoenixashes.data.model.OrderCommittedDataResponse;
import com.torvidex.phoenixashes.data.model.OrderDetail;
import com.torvidex.phoenixashes.data.model.OrderDetailPassengers;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.data.model.OrderUpdateRequest;
import com.torvidex.phoenixashes.data.model.OrderUpdateResponse;
import com.torvidex.phoenixashes.data.model.PaperyReceiptRequest;
import com.torvidex.phoenixashes.data.model.PasswordValidatingRequest;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.data.model.QRCodePaymentRequest;
import com.torvidex.phoenixashes.data.model.ReceiptPreviewRequest;
import com.torvidex.phoenixashes.data.model.ReceiptRequest;
import com.torvidex.phoenixashes.data.model.ReceiptResponse;
import com.torvidex.phoenixashes.data.model.ReceiptSignatureRequest;
import com.torvidex.phoenixashes.data.model.ScheduleSignMdl;
import com.torvidex.phoenixashes.data.model.SubmitReimbursementMdl;
import com.torvidex.phoenixashes.data.model.UploadRecordChartResponse;
import com.torvidex.phoenixashes.data.source.local.DBManager;
import com.torvidex.phoenixashes.data.source.local.gen.AirportResponseDao;
import com.torvidex.phoenixashes.data.source.local.gen.CityResponseDao;
import com.torvidex.phoenixashes.data.source.local.gen.DaoSession;
import com.torvidex.phoenixashes.data.source.local.gen.OrderDetailDao;
import com.torvidex.phoenixashes.data.source.local.gen.OrderDetailPassengersDao;
import com.torvidex.phoenixashes.data.source.local.gen.OrderDetailStopDao;
import com.torvidex.phoenixashes.data.source.local.gen.OrderUpdateRequestDao;
import com.torvidex.phoenixashes.data.source.remote.client.DriverPadAPI;
import com.torvidex.phoenixashes.data.source.remote.client.NewDriverClient;
import com.torvidex.phoenixashes.data.source.remote.client.OldDriverApi;
import com.torvidex.phoenixashes.data.source.remote.client.OldRetrofitClient;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.Query;

public class DataSourceRepository implements DataSource {
    /**
     * Filled lazily by getInstance; the class keeps no other static state.
     */
    private static DataSourceRepository dataSource;
    /**
     * In-memory copy of the login response. It is set by savePasswordValidatingResponse or loaded
     * on first read by getPasswordValidatingResponse, and saveLastMile and changeUserOnDutyStatus
     * change it alongside the persisted copy.
     */
    private PasswordValidatingResponse validatingResponse;
    /**
     * Retrofit interface for the newer endpoints; most remote methods below go through it.
     */
    private DriverPadAPI driverApi = NewDriverClient.getInstance().getRetrofit().create(DriverPadAPI.class);
    /**
     * Second Retrofit client; the endpoints whose results are wrapped in OldResponseModel go
     * through this one.
     */
    private final OldDriverApi oldDriverApi = OldRetrofitClient.getInstance().getRetrofit().create(OldDriverApi.class);

    /**
     * Shared session; besides handing out the DAOs, it is cleared after bulk deletes and used
     * directly for the raw SQL in sumStopCharge and clearErrorAction.
     */
    private final DaoSession daoSession;

    private AirportResponseDao airportResponseDao;
    private CityResponseDao cityResponseDao;
    private OrderDetailDao detailDao;
    private OrderDetailPassengersDao detailPassengersDao;
    private OrderUpdateRequestDao orderUpdateRequestDao;
    private OrderDetailStopDao detailStopDao;

    /**
     * Private so that instances come only from getInstance; all DAOs are taken from the same
     * session so they share one identity cache.
     */
    private DataSourceRepository(Context context) {
        daoSession = DBManager.getInstance(context).getDaoSession();
        airportResponseDao = daoSession.getAirportResponseDao();
        cityResponseDao = daoSession.getCityResponseDao();
        detailDao = daoSession.getOrderDetailDao();
        detailPassengersDao = daoSession.getOrderDetailPassengersDao();
        orderUpdateRequestDao = daoSession.getOrderUpdateRequestDao();
        detailStopDao = daoSession.getOrderDetailStopDao();
    }

    /**
     * Creates the instance on the first call; later calls return that same instance and ignore
     * their context argument.
     */
    public static DataSourceRepository getInstance(Context context) {
        if (dataSource == null) {
            dataSource = new DataSourceRepository(context);
        }
        return dataSource;
    }

    @Override
    public void insertCityResponse(@NonNull List<CityResponse> cityResponses) {
        // Replaces the whole table instead of merging. The delete runs outside the insert
        // transaction, so if the insert fails the table is left empty and isNeedUpdateAirportCity
        // reports that a refresh is needed.
        cityResponseDao.deleteAll();
        cityResponseDao.insertInTx(cityResponses);
    }

    @Override
    public void insertAirportResponse(@NonNull List<AirportResponse> airportResponses) {
        airportResponseDao.deleteAll();
        airportResponseDao.insertInTx(airportResponses);
    }

    @Override
    public boolean isNeedUpdateAirportCity() {
        // True when either table is empty, for example when 40 airports are stored but no cities.
        return airportResponseDao.count() <= 0 || cityResponseDao.count() <= 0;
    }

    @Override
    public Observable<List<CityResponse>> getAllCityResponses() {
        // The table is read at call time, not on subscription, and the whole list is emitted as a
        // single item.
        return Observable.fromArray(cityResponseDao.loadAll());
    }

    @Override
    public Observable<List<AirportResponse>> getAllAirportResponses() {
        return Observable.fromArray(airportResponseDao.loadAll());
    }

    @Override
    public Observable<List<AirportResponse>> getAirportResponses(String city) {
        // Exact match on the city column; a city with no airports yields an empty list emitted as
        // one item.
        List<AirportResponse> airportResponses = airportResponseDao.queryBuilder()
                .where(AirportResponseDao.Properties.City.eq(city))
                .build().list();
        return Observable.fromArray(airportResponses);
    }

    @Override
    public long countAirportResponses(String city) {
        return airportResponseDao.queryBuilder().where(AirportResponseDao.Properties.City.eq(city)).buildCount().count();
    }

    @Override
    public void insertOrderDetail(OrderDetail orderDetail) {
        // A null detail is ignored without touching any table.
        if (orderDetail == null) {
            return;
        }

        // Plain insert, not insert-or-replace, so this is for orders not yet stored;
        // updateOrderDetail handles an order that already has a row.
        detailDao.insert(orderDetail);

        if (orderDetail.getObjPassengers() != null) {
            // Passengers are stamped with the order number first so they can be found by order
            // later.
            detailPassengersDao.insertInTx(dealPassengerData(orderDetail.getOrderNo(), orderDetail.getObjPassengers()));
        }

        // Stops go through saveStops, which replaces rows that have the same key instead of
        // duplicating them.
        if (orderDetail.getObjStops() != null && !orderDetail.getObjStops().isEmpty()) {
            saveStops(orderDetail.getObjStops());
        }
    }

    @Override
    public long countOrderDetail(String orderNo) {
        return detailDao.queryBuilder().where(OrderDetailDao.Properties.OrderNo.eq(orderNo)).buildCount().count();
    }

    @Override
    public long countOrderDetailStops(String orderNo) {
        return detailStopDao.queryBuilder()
                .where(OrderDetailStopDao.Properties.OrderNo.eq(orderNo))
                .buildCount().count();
    }

    /**
     * Mutates the given passengers in place; the returned list holds the same objects, not copies.
     */
    private List<OrderDetailPassengers> dealPassengerData(@NonNull final String orderNo, @NonNull List<OrderDetailPassengers> passengers) {
        List<OrderDetailPassengers> list = new ArrayList<>();
        for (OrderDetailPassengers passenger : passengers) {
            passenger.setOrderNo(orderNo);
            list.add(passenger);
        }
        return list;
    }

    @Override
    public Observable<List<OrderDetailStop>> getStopsByOrder(String orderNo) {
        Query<OrderDetailStop> query = detailStopDao.queryBuilder().where(OrderDetailStopDao.Properties.OrderNo.eq(orderNo)).build();
        return Observable.fromArray(query.list());
    }

    @Override
    public void saveStops(List<OrderDetailStop> stops) {
        // One transaction; a stop whose key already exists overwrites the stored row.
        detailStopDao.insertOrReplaceInTx(stops);
    }

    @Override
    public void removeStops(String orderNo) {
        // The bulk delete skips greenDAO's identity cache, so the session is cleared afterwards;
        // without that, later loads could return cached stop objects whose rows are gone.
        detailStopDao.queryBuilder().where(OrderDetailStopDao.Properties.OrderNo.eq(orderNo)).buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    @Override
    public Observable<Map<String, String>> sumStopCharge(String orderNo) {
        Map<String, String> map = new HashMap<>();
        Observable<Map<String, String>> observable;
        // Without stops, every charge is an empty string rather than null or zero, so callers
        // always get all four keys.
        if (countOrderDetailStops(orderNo) <= 0) {
            map.put("HotelCharge", "");
            map.put("TollsCharge", "");
            map.put("ParkingCharge", "");
            map.put("OtherCharge", "");
            observable = Observable.just(map);
        } else {
            // Each column is summed over all stops of the order. For example, hotel charges of 100
            // and 50 on two stops give a HotelCharge total of 150; a column that is null on every
            // stop sums to SQL NULL and its entry comes back null.
            String sql = "select sum(hotel_charge),sum(tolls_charge),sum(parking_charge),sum(other_charge) from order_detail_stop where ORDER_NO = ?";
            Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{orderNo});
            String hotelCharge = "", tollsCharge = "", parkingCharge = "", otherCharge = "";
            if (cursor.moveToFirst()) {
                hotelCharge = cursor.getString(0);
                tollsCharge = cursor.getString(1);
                parkingCharge = cursor.getString(2);
                otherCharge = cursor.getString(3);
            }
            // Closed before the map is built so the cursor never outlives the call.
            cursor.close();
            map.put("HotelCharge", hotelCharge);
            map.put("TollsCharge", tollsCharge);
            map.put("ParkingCharge", parkingCharge);
            map.put("OtherCharge", otherCharge);
            observable = Observable.just(map);
        }
        return observable;
    }

    @Override
    public void updateOrderDetail(OrderDetail orderDetail) {
        // Precondition: a row with this order number must already exist. Its generated id is
        // copied onto the incoming object because greenDAO's update matches rows by key, not by
        // order number.
        OrderDetail temp = detailDao.queryBuilder()
                .where(OrderDetailDao.Properties.OrderNo.eq(orderDetail.getOrderNo()))
                .build().unique();
        orderDetail.setOrderDetailId(temp.getOrderDetailId());
        detailDao.update(orderDetail);
    }

    @Override
    public void updateIsNoShow(String orderNo, boolean isNoShow) {
        // An empty order number is ignored, so nothing is stored under a blank key.
        if (!TextUtils.isEmpty(orderNo)) {
            YHYYUtils.saveOrderIsNoShow(TorviDexApp.getTorviDexApp(), orderNo, isNoShow);
        }
    }

    @Override
    public void removeOrderIsNoShow(String orderNo) {
        // Same guard as updateIsNoShow: an empty order number removes nothing.
        if (!TextUtils.isEmpty(orderNo)) {
            YHYYUtils.removeOrderIsNoShow(TorviDexApp.getTorviDexApp(), orderNo);
        }
    }

    @Override
    public Observable<List<OrderUpdateRequest>> getOrderUpdateRequests(String orderNo) {
        // Returns every queued request for the order as one emitted list, read at call time.
        Query<OrderUpdateRequest> query = orderUpdateRequestDao.queryBuilder().where(OrderUpdateRequestDao.Properties.OrderNo.eq(orderNo)).build();
        return Observable.fromArray(query.list());
    }

    @Override
    public Observable<List<OrderUpdateRequest>> getOrderUpdateRequests() {
        List<OrderUpdateRequest> requests = orderUpdateRequestDao.queryBuilder().list();
        return Observable.fromArray(requests);
    }

    @Override
    public long countOrderUpdateRequests(String orderNo) {
        // Counts the matching rows in the database without loading them.
        return orderUpdateRequestDao.queryBuilder().where(OrderUpdateRequestDao.Properties.OrderNo.eq(orderNo)).count();
    }

    @Override
    public long countOrderUpdateRequests() {
        return orderUpdateRequestDao.count();
    }

    @Override
    public void saveUpdateRequest(OrderUpdateRequest request) {
        // A request whose key is already stored replaces the stored row.
        orderUpdateRequestDao.insertOrReplace(request);
    }

    @Override
    public void saveUpdateRequest(List<OrderUpdateRequest> requests) {
        orderUpdateRequestDao.insertOrReplaceInTx(requests);
    }

    @Override
    public void deleteUpdateRequest(String orderNo, String action) {
        // Removes only the queued requests that match both the order and the action; other actions
        // for the same order stay queued.
        orderUpdateRequestDao
                .queryBuilder()
                .where(OrderUpdateRequestDao.Properties.OrderNo.eq(orderNo), OrderUpdateRequestDao.Properties.Action.eq(action))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Cleared for the same reason as in removeStops: the bulk delete leaves cached entities
        // behind.
        daoSession.clear();
    }

    @Override
    public void deleteUpdateRequest(String orderNo) {
        orderUpdateRequestDao.queryBuilder().where(OrderUpdateRequestDao.Properties.OrderNo.eq(orderNo)).buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    @Override
    public void deleteUpdateRequest(OrderUpdateRequest request) {
        // Deletes by the entity's key, so the object must come from or have been saved to this
        // DAO.
        orderUpdateRequestDao.delete(request);
    }

    /**
     * This method and the ones down to removeLoadMile pass through to YHYYUtils, keyed by order
     * number, using the application object as context; each value has its own save, get and
     * remove.
     */
    @Override
    public void saveActualPuAddress(String orderNo, String address) {
        YHYYUtils.saveActualPuAddress(TorviDexApp.getTorviDexApp(), orderNo, address);
    }

    @Override
    public String getActualPuAddress(String orderNo) {
        return YHYYUtils.getActualPuAddress(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void removeActualPuAddress(String orderNo) {
        YHYYUtils.removeActualPuAddress(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void saveActualDestAddress(String orderNo, String address) {
        YHYYUtils.saveActualDestAddress(TorviDexApp.getTorviDexApp(), orderNo, address);
    }

    @Override
    public String getActualDestAddress(String orderNo) {
        return YHYYUtils.getActualDestAddress(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void removeActualDestAddress(String orderNo) {
        YHYYUtils.removeActualDestAddress(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void saveLoadDateTime(String time, String orderNo) {
        YHYYUtils.saveLoadDateTime(TorviDexApp.getTorviDexApp(), time, orderNo);
    }

    @Override
    public String getLoadDateTime(String orderNo) {
        return YHYYUtils.getLoadDateTime(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void removeLoadDateTime(String orderNo) {
        YHYYUtils.removeLoadDateTime(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void saveUnLoadDateTime(String time, String orderNo) {
        YHYYUtils.saveUnLoadDateTime(TorviDexApp.getTorviDexApp(), time, orderNo);
    }

    @Override
    public String getUnLoadDateTime(String orderNo) {
        return YHYYUtils.getUnLoadDateTime(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void removeUnLoadDateTime(String orderNo) {
        YHYYUtils.removeUnLoadDateTime(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void saveUnLoadLocation(double lat, double lng, String orderNo) {
        YHYYUtils.saveUnLoadLocation(TorviDexApp.getTorviDexApp(), lat, lng, orderNo);
    }

    @Override
    public LatLng getUnLoadLocation(String orderNo) {
        return YHYYUtils.getUnLoadLocation(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void removeUnLoadLocation(String orderNo) {
        YHYYUtils.removeUnLoadLocation(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void saveLoadLocation(double lat, double lng, String orderNo) {
        YHYYUtils.saveLoadLocation(TorviDexApp.getTorviDexApp(), lat, lng, orderNo);
    }

    @Override
    public LatLng getLoadLocation(String orderNo) {
        return YHYYUtils.getLoadLocation(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void removeLoadLocation(String orderNo) {
        YHYYUtils.removeLoadLocation(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public boolean isNoShowOrder(String orderNo) {
        // Reads the flag stored by updateIsNoShow for this order.
        return YHYYUtils.isOrderIsNoShow(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void saveUnLoadMile(int mileage, String orderNo) {
        YHYYUtils.saveUnLoadMile(TorviDexApp.getTorviDexApp(), mileage, orderNo);
    }

    @Override
    public int getUnLoadMile(String orderNo) {
        return YHYYUtils.getUnLoadMile(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void removeUnLoadMile(String orderNo) {
        YHYYUtils.removeUnLoadMile(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void saveLoadMile(int mileage, String orderNo) {
        YHYYUtils.saveLoadMile(TorviDexApp.getTorviDexApp(), mileage, orderNo);
    }

    @Override
    public int getLoadMile(String orderNo) {
        return YHYYUtils.getLoadMile(TorviDexApp.getTorviDexApp(), orderNo);
    }

    @Override
    public void removeLoadMile(String orderNo) {
        YHYYUtils.removeLoadMile(TorviDexApp.getTorviDexApp(), orderNo);
    }

    /**
     * Keeps the in-memory response and the persisted one in step. The stored copy is read, changed
     * and written back, so nothing is written when no login response has been saved yet.
     */
    @Override
    public void saveLastMile(int mileage) {
        if (validatingResponse != null) {
            validatingResponse.setMileage(mileage);
        }
        PasswordValidatingResponse temp = YHYYUtils.getPasswordValidatingResponse(TorviDexApp.getTorviDexApp());
        if (temp != null) {
            temp.setMileage(mileage);
            YHYYUtils.savePasswordValidatingResponse(temp, TorviDexApp.getTorviDexApp());
        }
    }

    @Override
    public int getLastMile() {
        // Goes through the lazy getter, so this works before any response has been cached in
        // memory; with none stored at all it returns 0.
        PasswordValidatingResponse temp = getPasswordValidatingResponse();
        return temp != null ? temp.getMileage() : 0;
    }

    @Override
    public void savePasswordValidatingResponse(PasswordValidatingResponse response) {
        // The in-memory copy is set first, then persisted, then the user info is published under
        // "USER_INFO" in MapData as a one-element list.
        this.validatingResponse = response;
        YHYYUtils.savePasswordValidatingResponse(response, TorviDexApp.getTorviDexApp());
        LinkedList<ISignRequestData> datas = new LinkedList<>();
        datas.add(TorviDexApp.getUserInfo());
        MapData.setInfo("USER_INFO", datas);
    }

    @Override
    public PasswordValidatingResponse getPasswordValidatingResponse() {
        // Loads from persisted storage only once; if none is stored this stays null and is retried
        // on the next call.
        if (validatingResponse == null) {
            validatingResponse = YHYYUtils.getPasswordValidatingResponse(TorviDexApp.getTorviDexApp());
        }
        return validatingResponse;
    }

    @Override
    public void savePasswordValidatingRequest(PasswordValidatingRequest request) {
        YHYYUtils.savePasswordValidatingRequest(request, TorviDexApp.getTorviDexApp());
    }

    @Override
    public void clearPasswordValidatingRequest() {
        YHYYUtils.clearPasswordValidatingRequest(TorviDexApp.getTorviDexApp());
    }

    @Override
    public PasswordValidatingRequest getPasswordValidatingRequest() {
        return YHYYUtils.getPasswordValidatingRequest(TorviDexApp.getTorviDexApp());
    }

    @Override
    public void clearErrorAction(String orderNo, int processingOrder) {
        // Deletes every queued request for the order whose processing order is at or below the
        // given value. For example, with value 3, rows with processing order 1, 2 and 3 go and row
        // 4 stays. The int is joined into the SQL and the order number is bound as an argument.
        String sql = "DElETE FROM ORDER_UPDATE_REQUEST WHERE processing_order <= " + processingOrder + " AND ORDER_NO = ?";
        daoSession.getDatabase().execSQL(sql, new Object[]{orderNo});
    }

    @Override
    public void changeUserOnDutyStatus(boolean isOnDuty) {
        // Updates the cached response only if one is already loaded; the persisted value is
        // changed by YHYYUtils in either case.
        if (validatingResponse != null) {
            validatingResponse.setOnDuty(isOnDuty);
        }
        YHYYUtils.changeUserOnDutyStatus(TorviDexApp.getTorviDexApp(), isOnDuty);
    }

    @Override
    public boolean checkCacheIsNull(String orderNo) {
        // True when any of the four trip values is missing: an unload or load time that is empty
        // after trimming, or a load or unload mileage of zero or less. The time getters are
        // expected to return non-null strings, since trim is called on them directly.
        return TextUtils.isEmpty(dataSource.getUnLoadDateTime(orderNo).trim())
                || TextUtils.isEmpty(dataSource.getLoadDateTime(orderNo).trim())
                || dataSource.getLoadMile(orderNo) <= 0 || dataSource.getUnLoadMile(orderNo) <= 0;
    }

    @Override
    public Observable<List<OrderResponse>> getOrderList(String driverNo) {
        // The network methods from here on pass their arguments straight to the Retrofit
        // interfaces; the returned Observable sends the request only when it is subscribed.
        return driverApi.getOrderList(driverNo);
    }

    @Override
    public Observable<String> getOrderComments(String orderNo, String driverNo) {
        return driverApi.getOrderComments(orderNo, driverNo);
    }

    @Override
    public Observable<OrderDetailResponse> getOrder(String orderNo, String driverNo) {
        return driverApi.getOrder(orderNo, driverNo);
    }

    @Override
    public Observable<List<GrabOrderResponse>> getGrabOrderList(String driverNo) {
        return driverApi.getGrabOrderList(driverNo);
    }

    @Override
    public Observable<Boolean> postGrab(GrabOrderRequest grabOrderRequest) {
        return driverApi.postGrab(grabOrderRequest);
    }

    @Override
    public Observable<Boolean> postReceiptScreenshot(PaperyReceiptRequest receiptRequest) {
        return driverApi.postReceiptScreenshot(receiptRequest);
    }

    @Override
    public Observable<CityAirportResponse> getCityAirport() {
        return driverApi.getCityAirport();
    }

    @Override
    public Observable<ReceiptResponse> postReceiptPreview(ReceiptPreviewRequest request) {
        return driverApi.postReceiptPreview(request);
    }

    @Override
    public Observable<List<OrderUpdateResponse>> putOrder(List<OrderUpdateRequest> requests) {
        return driverApi.putOrder(requests);
    }

    @Override
    public Observable<Boolean> postReceiptSubmit(ReceiptRequest receiptRequest) {
        return driverApi.postReceiptSubmit(receiptRequest);
    }

    @Override
    public Observable<Boolean> postPaymentQRCode(QRCodePaymentRequest paymentRequest) {
        return driverApi.postPaymentQRCode(paymentRequest);
    }

    @Override
    public Observable<PasswordValidatingResponse> postUserLogin(PasswordValidatingRequest passwordValidatingRequest) {
        return driverApi.postUserLogin(passwordValidatingRequest);
    }

    @Override
    public Observable<Integer> getOrderCountUnconfirmed(String driverNo) {
        return driverApi.getOrderCountUnconfirmed(driverNo);
    }

    @Override
    public Observable<LeaveDetailResponse> getLeaveResponse(int id) {
        return driverApi.getLeaveResponse(id);
    }

    @Override
    public Observable<Boolean> requestRevertLeaving(int id) {
        // The driver number comes from the cached login response, which must exist, as in the
        // other leave calls below.
        return driverApi.requestRevertLeaving(new LeaveCancelRequest(id, getPasswordValidatingResponse().getDriverNo()));
    }

    @Override
    public Observable<Boolean> postLeave(String startDateTime, String endDateTime, String typeCode, String reason, List<LeaveAttachement> attachements) {
        // Builds the request body from the cached driver number and the caller's leave fields,
        // passed in the order the constructor takes them.
        return driverApi.postLeave(new LeaveRequest(getPasswordValidatingResponse().getDriverNo(),
                startDateTime, endDateTime, typeCode, reason, attachements));
    }

    @Override
    public Observable<LeaveTypeResponse> getLeaveTypeResponse(String startDateTime, String endDateTime) {
        String driverNo = getPasswordValidatingResponse().getDriverNo();
        return driverApi.getLeaveTypeResponse(driverNo, startDateTime, endDateTime);
    }

    @Override
    public Observable<LeaveAttachement> postLeaveAttachment(String Base64Image) {
        // The image is sent as the Base64 string the caller gives; the server's reply is emitted
        // as a LeaveAttachement.
        return driverApi.postLeaveAttachment(new LeaveAttachementUploadRequest(getPasswordValidatingResponse().getDriverNo(), Base64Image));
    }

    @Override
    public Observable<LeaveList> getLeaveList(int year, int month) {
        // A year or month of 0 is sent as an empty string, so year 0 with month 5 sends "" and
        // "5".
        return driverApi.getLeaveList(getPasswordValidatingResponse().getDriverNo(), year == 0 ? "" : String.valueOf(year), month == 0 ? "" : String.valueOf(month));
    }

    @Override
    public Observable<ReceiptResponse> getReceipt(String orderNo) {
        // The receipt is fetched for the cached driver, not for a driver number given by the
        // caller.
        return driverApi.getReceipt(orderNo, getPasswordValidatingResponse().getDriverNo());
    }

    @Override
    public Observable<Boolean> postSignature(ReceiptSignatureRequest request) {
        return driverApi.postSignature(request);
    }

    @Override
    public Observable<OldResponseModel<DriverAmountReimbursementMdl>> requestDriverAmountReimbursementInfo(String driverNo) {
        // Goes through the older client; its reply comes wrapped in OldResponseModel.
        return oldDriverApi.requestDriverAmountReimbursementInfo(driverNo);
    }

    @Override
    public Observable<OldResponseModel> submitReimbursement(SubmitReimbursementMdl reimbursementMdl, double reimburseAmout) {
        return oldDriverApi.submitReimbursement(reimbursementMdl, reimburseAmout);
    }

    @Override
    public Observable<OldResponseModel> uploadFile(String driverNo, ScheduleSignMdl scheduleSignMdl) {
        // Forwards to the older client's schedule-signature upload, so the name uploadFile differs
        // from the call it makes.
        return oldDriverApi.uploadScheduleSignature(driverNo, scheduleSignMdl);
    }

    @Override
    public Observable<ActionResponse> getAction(String orderNo, String driverNo) {
        return driverApi.getAction(orderNo, driverNo);
    }

    @Override
    public Observable<OldResponseModel<List<UploadRecordChartResponse>>> getServiceAcctOrder(String driverNo, String fromDate, String toDate) {
        // Also on the older client; the date strings are passed through unchanged.
        return oldDriverApi.getServiceAcctOrder(driverNo, fromDate, toDate);
    }

    @Override
    public Observable<OldResponseModel<Integer>> uploadRecordChartPhoto(PostLongCharterPhoto requestBody) {
        return oldDriverApi.uploadRecordChartPhoto(requestBody);
    }

    @Override
    public Observable<Integer> getOrderCountUnfinished(String driverNo) {
        return driverApi.getOrderCountUnfinished(driverNo);
    }

    @Override
    public Observable<OrderCommittedDataResponse> getOrderCacheResume(String orderNo, String driverNo) {
        return driverApi.getOrderCacheResume(orderNo, driverNo);
    }
}
