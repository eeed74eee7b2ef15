/*
 * Declares the app's local storage operations. These cover city and airport tables, order details
 * and stops, queued order update requests, and per-order values such as load and unload positions,
 * times, addresses, mileage and no-show state. It also covers a last mileage, duty status and
 * stored password-validation data. List reads come back as RxJava Observables, while counts,
 * single values and writes return directly. Several operations expect a check first, such as
 * counting an order before choosing between insertOrderDetail and updateOrderDetail.
 */
package com.torvidex.phoenixashes.data.source.local;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.torvidex.phoenixashes.data.model.AirportResponse;
import com.torvidex.phoenixashes.data.model.CityResponse;
import com.torvidex.phoenixashes.data.model.OrderDetail;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;
import com.torvidex.phoenixashes.data.model.OrderUpdateRequest;
import com.torvidex.phoenixashes.data.model.PasswordValidatingRequest;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * <p>Description  : 数据本地入口，支持SP，File，Sqlite相关操作.<br>
 */

public interface LocalDataSource {

    /**
     * 检查是否已经存在了缓存文件,请求前可先检查.
     *
     * @param cacheFileAbsPath 文件的 getAbsolutePath().
     * @return 不存在, true; 存在,false;
     */
    boolean checkCacheIsNull(String cacheFileAbsPath);

    /* Sqlite related actions - START */

    /**
     * 获取所有城市信息
     */
    Observable<List<CityResponse>> getAllCityResponses();

    /**
     * 插入数据前可以先使用 isEmpty() 做判断.
     */
    void insertCityResponse(@NonNull List<CityResponse> cityResponses);

    /**
     * 获取所有机场信息
     */
    Observable<List<AirportResponse>> getAllAirportResponses();

    /**
     * 获取指定城市的机场信息
     */
    Observable<List<AirportResponse>> getAirportResponses(String cityCode);

    /**
     * 插入数据前可以先使用 isEmpty() 做判断.
     */
    void insertAirportResponse(@NonNull List<AirportResponse> airportResponses);


    /**
     * Returns how many airports are stored for a city code, letting callers test for presence
     * without loading the list.
     */
    long countAirportResponses(String cityCode);


    /**
     * 保存被排除的Action,后续不再处理.
     *
     * @param orderNo    订单号
     * @param actionCode 服务器动作码
     */
    void clearErrorAction(String orderNo, int actionCode);

    /**
     * 保存订单详情,请求前可先检查订单是否存在以确定调用insert或update方法
     */
    void insertOrderDetail(OrderDetail orderDetail);


    /**
     * 是否需要更新机场/城市数据库, true表示可更新, false 不需要更新
     */
    boolean isNeedUpdateAirportCity();
    /* Sqlite related actions - END */


    /**
     * 更新订单详情
     */
    void updateOrderDetail(OrderDetail updateDetail);

    /**
     * Stores one pending order update request. The overload below stores a whole list.
     */
    void saveUpdateRequest(OrderUpdateRequest request);

    void saveUpdateRequest(List<OrderUpdateRequest> requestList);

    /**
     * Returns every stored update request. The overload below narrows the result to one order.
     */
    Observable<List<OrderUpdateRequest>> getOrderUpdateRequests();

    Observable<List<OrderUpdateRequest>> getOrderUpdateRequests(String orderNo);

    /**
     * Counts update requests for one order. The no-argument overload counts them all.
     */
    long countOrderUpdateRequests(String orderNo);

    long countOrderUpdateRequests();

    /**
     * There are three ways to remove requests: one given request, every request of an order, or an
     * order's requests for one field name.
     */
    void deleteUpdateRequest(OrderUpdateRequest deleteItem);

    void deleteUpdateRequest(String orderNo);

    void deleteUpdateRequest(String orderNo, String fieldName);

    /**
     * 保存货物装载位置
     */
    void saveLoadLocation(double latitude, double longitude, String orderId);

    /**
     * 保存货物卸下位置
     */
    void saveUnLoadLocation(double latitude, double longitude, String orderId);

    /**
     * 获取货物装载位置
     */
    LatLng getLoadLocation(String orderId);

    /**
     * 获取货物卸下位置
     */
    LatLng getUnLoadLocation(String orderId);

    /**
     * 移除货物装载位置
     */
    void removeLoadLocation(String orderId);

    /**
     * 移除货物卸下位置
     */
    void removeUnLoadLocation(String orderId);

    /**
     * Counts the stops stored for an order.
     */
    long countOrderDetailStops(String orderNo);

    /**
     * Counts stored details for an order number. A count of 0 means insertOrderDetail applies;
     * otherwise updateOrderDetail does.
     */
    long countOrderDetail(String orderNo);

    /**
     * Stops are saved as a list and read back per order. removeStops drops all stops of one order.
     */
    void saveStops(List<OrderDetailStop> stopList);

    Observable<List<OrderDetailStop>> getStopsByOrder(String orderNo);

    void removeStops(String orderNo);

    /**
     * 保存实际的PU地点
     */
    void saveActualPuAddress(String orderNo, String address);

    /**
     * Reads the pickup address stored by saveActualPuAddress for the same order number.
     */
    String getActualPuAddress(String orderNo);

    void removeActualPuAddress(String orderNo);

    /**
     * The destination-address counterpart of the pickup-address methods, also keyed by order
     * number.
     */
    void saveActualDestAddress(String orderNo, String address);

    String getActualDestAddress(String orderNo);

    void removeActualDestAddress(String orderNo);

    /**
     * Load and unload date-times are stored as strings keyed by order number. Matching getters and
     * removers follow.
     */
    void saveLoadDateTime(String orderNo, String loadDt);

    void saveUnLoadDateTime(String orderNo, String unLoadDt);

    String getLoadDateTime(String orderNo);

    String getUnLoadDateTime(String orderNo);

    void removeLoadDateTime(String orderNo);

    void removeUnLoadDateTime(String orderNo);

    /**
     * 暂存 NoShow 状态
     */
    void updateIsNoShow(String orderNo, boolean isNoShow);

    /**
     * Reads the value stored by updateIsNoShow. removeOrderIsNoShow clears it.
     */
    boolean isNoShowOrder(String orderNo);

    void removeOrderIsNoShow(String orderNo);

    /**
     * Returns stop charge totals for an order as a map of string keys to string values, wrapped in
     * an Observable.
     */
    Observable<Map<String, String>> sumStopCharge(String orderNo);

    /**
     * 暂存装载里程/卸下里程
     */
    void saveLoadMile(int miles, String orderNo);

    /**
     * Unload mileage is an int per order. The getters pair with saveLoadMile and saveUnLoadMile,
     * and the removers clear those values.
     */
    void saveUnLoadMile(int miles, String orderNo);

    int getLoadMile(String orderNo);

    int getUnLoadMile(String orderNo);

    void removeLoadMile(String orderNo);

    void removeUnLoadMile(String orderNo);

    /**
     * 保存上一次的里程
     */
    void saveLastMile(int mile);

    /**
     * Returns the mileage saved by saveLastMile. Unlike the per-order mileage, it has no order
     * key.
     */
    int getLastMile();

    /**
     * user change duty
     */
    void changeUserOnDutyStatus(boolean isOnDuty);

    /**
     * The password-validation request and response are each stored as a single value, not per
     * order. A clear method exists for the request.
     */
    void savePasswordValidatingRequest(PasswordValidatingRequest request);

    PasswordValidatingRequest getPasswordValidatingRequest();

    void clearPasswordValidatingRequest();

    void savePasswordValidatingResponse(PasswordValidatingResponse response);

    PasswordValidatingResponse getPasswordValidatingResponse();
}
