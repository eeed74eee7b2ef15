/*
 * Turns a server reply, already given as a JSON array, into typed lists and files each list in the
 * shared MapData store under a string key. getResolveObjectData picks a private handler from the
 * message's msgType. Each handler builds a Gson TypeToken for a LinkedList of one entity class,
 * often wrapped in BaseResponseInfo, parses the array's text and calls MapData.setInfo under a
 * fixed key. Anything reading a result back must use exactly the same key, including the leading
 * space that several keys carry. Some message types share a handler or a key, and the
 * operate-detail handler reads the stored order detail before it writes. Unknown types store
 * nothing, and a parse failure propagates to the caller.
 */
package com.torvidex.model.util;

import android.support.annotation.NonNull;
import android.util.Log;

import com.torvidex.model.data.MapData;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.AccountInfoMdl;
import com.torvidex.model.entity.B2CGrap;
import com.torvidex.model.entity.BackOrderInfo;
import com.torvidex.model.entity.BackOrderResult;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.GetDriverWorkingStopByWorkInfo;
import com.torvidex.model.entity.BlockOrderDriverMonthFeeDetailDto;
import com.torvidex.model.entity.CheckDriverUploadFeeMonthInfo;
import com.torvidex.model.entity.CityAirportsInfo;
import com.torvidex.model.entity.DriverBreak;
import com.torvidex.model.entity.DriverGrabInfo;
import com.torvidex.model.entity.DriverGrabListInfo;
import com.torvidex.model.entity.DriverHistoryMsg;
import com.torvidex.model.entity.DriverRestResponseInfo;
import com.torvidex.model.entity.DriverWorkdayShowMdl;
import com.torvidex.model.entity.GetJourneyInfo;
import com.torvidex.model.entity.MyCarInfo;
import com.torvidex.model.entity.NoPayOrderInfo;
import com.torvidex.model.entity.OilHistoryRecord;
import com.torvidex.model.entity.OrderChangedResult;
import com.torvidex.model.entity.OrderDetailsForHtml;
import com.torvidex.model.entity.OrderImageUrlInfo;
import com.torvidex.model.entity.OrderInfo;
import com.torvidex.model.entity.Prices;
import com.torvidex.model.entity.ShareFriendsInfo;
import com.torvidex.model.entity.TicketDetailInfo;
import com.torvidex.model.entity.TicketInfoResponse;
import com.torvidex.model.entity.UpdateOurCarInfo;
import com.torvidex.model.entity.WorkCalendarInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields and every handler is static; apart from two debug logs, its only lasting
 * effect is a MapData.setInfo call, so the order of calls matters only through what MapData
 * already holds.
 */
public class ResolveData {
    /**
     * mp must be non-null, since msgType is read before anything else. The array must be the reply
     * for that type, because each handler fixes the class it parses into. Nothing here is caught:
     * JSONException from the wrapping loops and Gson's unchecked parse errors both leave through
     * this method.
     */
    public static void getResolveObjectData(MessageParameter mp, JSONArray jsonArray) throws Exception {
        switch (mp.msgType) {
            case MessageType.LOGIN_TYPE:
                getLoginData(jsonArray);

                break;
            case MessageType.MY_ORDER_TYPE:
                getMyOrderData(jsonArray);
                break;
            case MessageType.MY_ORDER_DETAIL_TYPE:
                getMyOrderDetailData("MY_ORDER_DETAIL", jsonArray);
                break;
            // The operate reply merges into whatever the last detail or journey-report reply
            // stored under MY_ORDER_DETAIL rather than simply replacing it.
            case MessageType.MY_ORDER_DETAIL_OPERATE:
                getMyOrderDetailOperateData("MY_ORDER_DETAIL", jsonArray);
                break;
            case MessageType.CITY_INFO:
                getCityInfo(jsonArray);
                break;
            // A journey report is parsed as OrderDetailsForHtml like a plain detail and written to
            // the same MY_ORDER_DETAIL entry, so it also becomes the base that a later operate
            // reply merges into.
            case MessageType.JOURNEY_REPORT_INFO:
                getMyOrderDetailData("MY_ORDER_DETAIL", jsonArray);
                break;
            case MessageType.DRIVER_HISTORY_MSG:
                getHistoryMsgData(jsonArray);
                break;
            case MessageType.OIL_HISTORY_TYPE:
                getOilHistoryData(jsonArray);
                break;
            // Receipts reuse the detail parser under MY_ORDER_RECEIPT, so they leave the
            // MY_ORDER_DETAIL entry used for merging untouched.
            case MessageType.RECEIPT_TYPE:
                getMyOrderDetailData("MY_ORDER_RECEIPT", jsonArray);
                break;
            // Both break-related message types reach the same handler and the same GET_BREAK_INFO
            // key, so a reader cannot tell which request produced the list.
            case MessageType.DRIVER_BREAK:
            case MessageType.GET_BREAK_INFO:
                getBreakInfoData(jsonArray);
                break;
            case MessageType.PRICE:
                getPriceData(jsonArray);
                break;
            // Parsed exactly like a detail reply but stored under MY_AC_RECEIPT.
            case MessageType.ACRECEIPT_TYPE:
                getMyDetailData("MY_AC_RECEIPT", jsonArray);
                break;
            case MessageType.LOOK_NO_PAY_ORDER:
                // Logs a fixed tag at debug level before parsing; the payload itself is not
                // logged.
                Log.d("----------s","LOOK_NO_PAY_ORDER");
                getNoPayOrder(jsonArray);
                break;
            case MessageType.LOOK_PHOTO:
                Log.d("----------s","LOOK_PHOTO");
                getOrderPhoto(jsonArray);
                break;
            case MessageType.DRIVER_GRAP:
                getDriverGrab(jsonArray);
                break;
            case MessageType.GET_OUT_CAR_LIST:
                getOutCarList(jsonArray);
                break;
            case MessageType.UPDATE_OUT_CAR:
                updateOutCarList(jsonArray);
                break;
            case MessageType.GET_GRAB_LIST:
                getGrabList(jsonArray);
                break;
            case MessageType.GET_GRAB_RESERVA:
                getGetGrabReserva(jsonArray);
                break;
            case MessageType.GET_BACK_ORDER:
                getBackOrderData(jsonArray);
                break;
            case MessageType.BACK_ORDER:
                getBackOrderResult(jsonArray);
                break;
            // getOrderChangedResult writes the BACK_ORDER_RESULT key that the BACK_ORDER reply
            // also writes, but with OrderChangedResult elements, so a reader of that key must be
            // ready for either class.
            case MessageType.ORDER_CHANGED:
                getOrderChangedResult(jsonArray);
                break;
            case MessageType.GET_TICKET_LIST:
                getTicketData(jsonArray);
                break;
            case MessageType.B2C_GRAP:
                getB2CGrap(jsonArray);
                break;
            case MessageType.GET_DRIVER_WORKING_CALENDAR:
                getDriverWorkingCalendar(jsonArray);
                break;
            case MessageType.CHECK_DRIVER_UPLOADE_FEE_MONTH_EXIST:
                checkDriverUploadFeeMonthExist(jsonArray);
                break;
            case MessageType.DRIVER_REST:
                driverRest(jsonArray);
                break;
            case MessageType.ADD_DRIVER_WORKING_RECORD:
                addDriverWorkingRecord(jsonArray);
                break;
            case MessageType.UPDATE_DRIVER_ON_SCENE_DATE:
                updateDriverOnSceneDate(jsonArray);
                break;
            case MessageType.ADD_DRIVER_WORK_DAY_STOP:
                addDriverWorkDayStop(jsonArray);
                break;
            case MessageType.UPDATE_DRIVER_UNLOAD_DATE:
                updateDriverUnloadDate(jsonArray);
                break;
            // Stores BaseResponseInfo<GetJourneyInfo> under the key, leading space included, that
            // GET_DRIVER_WORK_DAY_STOP_LIST also writes.
            case MessageType.GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID:
                getDriverWorkingStopByWorkDayId(jsonArray);
                break;
            case MessageType.GET_DRIVER_WORK_DAYLIST:
                getDriverWorkDayList(jsonArray);
                break;
            // 149: the month's stops, a list of GetDriverWorkingStopByWorkInfo, under the key StopDuringMonthActivity reads.
            case MessageType.GET_DRIVER_WORK_DAY_STOP_LIST:
                // getDriverWorkingStopByWorkDayId writes this same key with a single
                // GetJourneyInfo payload, so whichever of the two replies arrived last decides the
                // payload type a reader finds.
                MapData.setInfo(" GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID", new Gson().<LinkedList<ISignRequestData>>fromJson(jsonArray.toString(),
                        new TypeToken<LinkedList<BaseResponseInfo<List<GetDriverWorkingStopByWorkInfo>>>>() {}.getType()));
                break;
            case MessageType.DRIVER_MONTH_FEE_DETAIL_REQ:
                getDriverFeeMonth(jsonArray);
                break;
            case MessageType.GET_ACCOUNT_INFO_BY_DRIVER_NO:
                getAccountInfoByDriverNo(jsonArray);
                break;
            case MessageType.ADD_DRIVER_FEE_MONTH_DETAIL:
                addDriverFeeMonthDetail(jsonArray);
                break;
            // A routine check and the is-submitted query both land in routineCheck and share its "
            // ROUTINE_CHECK" key.
            case MessageType.ROUTINE_CHECK:
                routineCheck(jsonArray);
                break;
            case MessageType.CHECK_DRIVER_FEE_MONTH_EXIST:
                checkDriverFeeMonthExist(jsonArray);
                break;
            case MessageType.POST_LONG_CHRTER_PHOTO:
                driverUploadVoucherOrSignature(jsonArray);
                break;
            case MessageType.ROUTINE_CHECK_IS_SUBMITTED:
                routineCheck(jsonArray);
                break;
            case MessageType.UPDATE_DRIVER_WORK_DAY_STOP:
                updateDriverWorkDayStop(jsonArray);
                break;
            // SCAN_CODE_PAYMENT and SCAN_CODE_PAY share a handler and the " SCAN_CODE_PAYMENT"
            // key.
            case MessageType.SCAN_CODE_PAYMENT:
                scanCodePayment(jsonArray);
                break;
            case MessageType.VIOLATION_SELF_PAY:
                violationSelfPay(jsonArray);
                break;
            // The result is filed under " QR_CODE", a key that differs from the message type's
            // name.
            case MessageType.QRCODE:
                getShareFriendInfo(jsonArray);
                break;
            case MessageType.SCAN_CODE_PAY:
                scanCodePayment(jsonArray);
                break;
            case MessageType.GET_WORK_RECORD:
                getDriverWorkRecord(jsonArray);
                break;
            case MessageType.FINISH_JOURNEY:
                finishJourney(jsonArray);
                break;
            case MessageType.CACULATE_SUPER_MILEAGE:
                getSuperMileage(jsonArray);
                break;
            case MessageType.GET_TICKET_DETAIL_BY_ID:
                ticketDetail(jsonArray);
                break;
            // An unlisted msgType ignores the array, stores nothing and throws nothing.
            default:
                break;
        }
    }

    //登录返回数据
    private static void getLoginData(JSONArray jsonArray) throws JSONException {
        // Each array element becomes one UserInfo, and the whole list is stored under USER_INFO,
        // not just the first user; an empty array yields an empty list.
        LinkedList<ISignRequestData> info;
        // The anonymous TypeToken subclass keeps LinkedList<UserInfo> readable at runtime, which
        // Gson needs in order to build UserInfo objects instead of generic maps; every handler
        // below repeats this pattern.
        Type listType = new TypeToken<LinkedList<UserInfo>>() {
        }.getType();
        // A fresh default Gson is built on each call, so JSON field names must match the entity's
        // fields as Gson maps them by default.
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("USER_INFO", info);

    }

    //获取价格
    private static void getPriceData(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> price;
        // One Prices object per array element, stored under PRICE.
        Type listTypePrice = new TypeToken<LinkedList<Prices>>() {
        }.getType();
        Gson gson = new Gson();
        price = gson.fromJson(jsonArray.toString(), listTypePrice);
        MapData.setInfo("PRICE", price);
    }

    //获取我的用车
    private static void getMyOrderData(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // One OrderInfo per array element, stored under MY_ORDER.
        Type listType = new TypeToken<LinkedList<OrderInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("MY_ORDER", info);
    }

    //获取司机休息状态
    private static void getBreakInfoData(@NonNull JSONArray jsonArray) throws JSONException {
        // @NonNull only annotates; toString() is called on the array straight away, so a null
        // array throws NullPointerException.
        LinkedList<ISignRequestData> breakInfo;

        Type listType = new TypeToken<LinkedList<DriverBreak>>() {
        }.getType();
        Gson gson = new Gson();
        breakInfo = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("GET_BREAK_INFO", breakInfo);
    }

    //获取订单详情（用于在HTML页面显示）
    private static void getMyOrderDetailData(String mapName, JSONArray jsonArray) throws JSONException {
        // The key comes from the caller, which lets one parser serve detail, journey-report and
        // receipt replies without change.
        LinkedList<ISignRequestData> info;
        Type listType = new TypeToken<LinkedList<OrderDetailsForHtml>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString().trim(), listType);
        MapData.setInfo(mapName, info);
    }

    //获取订单详情（用于在HTML页面显示）
    private static void getMyDetailData(String mapName, JSONArray jsonArray) throws JSONException {
        // Same parse as getMyOrderDetailData without the trim; in this class it is reached from
        // ACRECEIPT_TYPE alone.
        LinkedList<ISignRequestData> info;
        Type listType = new TypeToken<LinkedList<OrderDetailsForHtml>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(mapName, info);
    }

    //获取订单操作后的订单详情
    private static void getMyOrderDetailOperateData(String mapName, JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        Type listType = new TypeToken<LinkedList<OrderDetailsForHtml>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);

        // An empty array gives an empty list, so it is checked along with null before
        // info.get(0).
        if (info != null && !info.isEmpty()) {
            // Only the first parsed element is used; when a stored detail exists, any further
            // elements in the reply are dropped.
            OrderDetailsForHtml detailsForHtml = (OrderDetailsForHtml) info.get(0);
            // In this class only OrderDetailsForHtml parsers write MY_ORDER_DETAIL, which is what
            // the cast below relies on.
            LinkedList<ISignRequestData> infoMap = MapData.getInfo(mapName);
            if (infoMap != null && !infoMap.isEmpty()) {
                OrderDetailsForHtml detailsForHtmlMap = (OrderDetailsForHtml) infoMap.get(0);
                // Worked case: a stored detail A and a reply detail B. After these four setters, A
                // keeps every other field it had, while its actionStatus, journeyReport, conf and
                // htmlDetails equal B's. No other field of B is carried over.
                detailsForHtmlMap.setActionStatus(detailsForHtml.getActionStatus());
                detailsForHtmlMap.setJourneyReport(detailsForHtml.getJourneyReport());
                detailsForHtmlMap.setConf(detailsForHtml.getConf());
                detailsForHtmlMap.setHtmlDetails(detailsForHtml.getHtmlDetails());
                info = infoMap;
            }
        }
        // For message 104, the updated stored list is kept under mapName when one exists;
        // otherwise the list parsed in this call is stored.
        MapData.setInfo(mapName, info);
    }

    //获取司机历史消息
    private static void getHistoryMsgData(JSONArray jsonArray) throws JSONException {
        // One DriverHistoryMsg per element, stored under DRIVER_HISTORY_MSG.
        LinkedList<ISignRequestData> info;
        Type listType = new TypeToken<LinkedList<DriverHistoryMsg>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("DRIVER_HISTORY_MSG", info);
    }

    //获取所有城市信息
    private final static void getCityInfo(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // The key All_CITY_INFO is mixed case and must be matched exactly by readers.
        Type listType = new TypeToken<LinkedList<CityAirportsInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("All_CITY_INFO", info);
    }

    //加油历史记录
    private final static void getOilHistoryData(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // One OilHistoryRecord per element, stored under OIL_HISTORY_INFO.
        Type listType = new TypeToken<LinkedList<OilHistoryRecord>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("OIL_HISTORY_INFO", info);
    }

    //司机客户未支付订单列表
    private final static void getNoPayOrder(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // One NoPayOrderInfo per element, stored under GET_NO_PAY_ORDER.
        Type listType = new TypeToken<LinkedList<NoPayOrderInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("GET_NO_PAY_ORDER", info);
    }

    //获取订单照片
    private final static void getOrderPhoto(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        //将每个元素包装为带url字段的对象
        JSONArray newJsonArray = new JSONArray();
        JSONObject jsonObject;
        // For a reply ["a","b"] the loop builds [{"url":"a"},{"url":"b"}], so Gson yields two
        // OrderImageUrlInfo objects whose url holds each element; an empty reply stores an empty
        // list.
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = new JSONObject();
            jsonObject.put("url",jsonArray.get(i));
            newJsonArray.put(jsonObject);
        }

        Type listType = new TypeToken<LinkedList<OrderImageUrlInfo>>() {
        }.getType();
        Gson gson = new Gson();
        // Parses the wrapped array rather than the received one, since the bare elements carry no
        // field name for Gson to map.
        info = gson.fromJson(newJsonArray.toString(), listType);
        MapData.setInfo("GET_ORDER_IMAGE", info);
    }

    //获取司机预约列表
    private final static void getGetGrabReserva(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Each element is a BaseResponseInfo wrapper whose payload is one DriverGrabInfo. This is
        // stored under GET_GRAB_RESERVA, apart from the plain DriverGrabInfo list kept at
        // GET_DRIVER_GRAB.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo  <DriverGrabInfo>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("GET_GRAB_RESERVA", info);
    }

    //获取司机抢单列表
    private final static void getDriverGrab(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Elements are bare DriverGrabInfo objects with no BaseResponseInfo wrapper, unlike the
        // reservation reply.
        Type listType = new TypeToken<LinkedList<DriverGrabInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("GET_DRIVER_GRAB", info);
    }

    //获取出车信息
    private final static void getOutCarList(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        //将每个元素包装为带isResult字段的对象
        JSONArray newJsonArray = new JSONArray();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = new JSONObject();
            jsonObject.put("isResult",jsonArray.get(i));
            newJsonArray.put(jsonObject);
        }
        Type listType = new TypeToken<LinkedList<MyCarInfo >>() {
        }.getType();
        Gson gson = new Gson();
        // Gson maps each element of the received array to one MyCarInfo, stored under GET_OUT_CAR.
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("GET_OUT_CAR", info);
    }

    //更新车辆信息
    private final static void updateOutCarList(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        //将每个元素包装为带isResult字段的对象
        JSONArray newJsonArray = new JSONArray();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = new JSONObject();
            jsonObject.put("isResult",jsonArray.get(i));
            newJsonArray.put(jsonObject);
        }
        Type listType = new TypeToken<LinkedList<UpdateOurCarInfo>>() {
        }.getType();
        Gson gson = new Gson();
        // Each element of the received array becomes an UpdateOurCarInfo, stored under
        // UPDATE_CAR_INFO.
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("UPDATE_CAR_INFO", info);
    }

    //获取抢单项目列表
    private final static void getGrabList(JSONArray jsonArray) throws Exception {
        LinkedList<ISignRequestData> info;
        //将每个元素包装为带isResult字段的对象
        JSONArray newJsonArray = new JSONArray();
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = new JSONObject();
                jsonObject.put("isResult",jsonArray.get(i));
                newJsonArray.put(jsonObject);
            }

        // Nested type: each element is a BaseResponseInfo whose payload is itself a LinkedList of
        // DriverGrabListInfo. The key is GET_BRAB_LIST as written, and readers must use that exact
        // string.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<LinkedList<DriverGrabListInfo>>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("GET_BRAB_LIST", info);
    }

    //获取退单订单列表
    private static void getBackOrderData(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // One BackOrderInfo per element, stored under BACK_ORDER_LIST.
        Type listType = new TypeToken<LinkedList<BackOrderInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("BACK_ORDER_LIST", info);
    }

    //获取退单结果列表
    private final static void getBackOrderResult(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // The list stored here can be replaced by an order-changed reply, which uses the same
        // BACK_ORDER_RESULT key.
        Type listType = new TypeToken<LinkedList<BackOrderResult>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("BACK_ORDER_RESULT", info);
    }

    //获取订单变更结果列表
    private final static void getOrderChangedResult(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        Type listType = new TypeToken<LinkedList<OrderChangedResult>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        // Same key as getBackOrderResult, so the entry holds OrderChangedResult or BackOrderResult
        // elements depending on which reply came last.
        MapData.setInfo("BACK_ORDER_RESULT", info);
    }

    //获取票据列表
    private static void getTicketData(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // One TicketInfoResponse per element, stored under TICKET_LIST.
        Type listType = new TypeToken<LinkedList<TicketInfoResponse>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("TICKET_LIST", info);
    }

    //B2C抢单列表
    private final static void getB2CGrap(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // One B2CGrap per element, stored under B2C_GRAP.
        Type listType = new TypeToken<LinkedList<B2CGrap>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("B2C_GRAP", info);
    }

    //获取司机出勤日历
    private final static void getDriverWorkingCalendar(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Each wrapper carries a List of WorkCalendarInfo entries as its payload.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<List<WorkCalendarInfo>>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("GET_DRIVER_WORKING_CALENDAR", info);
    }

    //检查司机指定月费用上传的月费用是否存在（返回是否存在）
    private final static void checkDriverUploadFeeMonthExist(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // BaseResponseInfo is given no type argument, so Gson has no payload class to apply, and
        // any generic payload is parsed in Gson's default object form. The same raw wrapper is
        // used by several handlers below.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("CHECK_DRIVER_UPLOADE_FEE_MONTH_EXIST", info);
    }

    //司机休息
    private final static void driverRest(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // DriverRestResponseInfo elements are parsed directly, without a BaseResponseInfo wrapper,
        // and stored under DRIVER_REST.
        Type listType = new TypeToken<LinkedList<DriverRestResponseInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("DRIVER_REST", info);
    }

    //添加司机的出勤记录
    private final static void addDriverWorkingRecord(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Raw wrapper stored under ADD_DRIVER_WORKING_RECORD, with no leading space.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("ADD_DRIVER_WORKING_RECORD", info);
    }

    //更新指定出勤记录的现场时间
    private final static void updateDriverOnSceneDate(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Raw wrapper stored under UPDATE_DRIVER_ON_SCENE_DATE.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("UPDATE_DRIVER_ON_SCENE_DATE", info);
    }

    //添加站点到司机的出勤记录当中
    private final static void addDriverWorkDayStop(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Raw wrapper stored under ADD_DRIVER_WORK_DAY_STOP.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("ADD_DRIVER_WORK_DAY_STOP", info);
    }

    //完成行程
    private final static void finishJourney(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Raw wrapper stored under FINISH_JOURNEY.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("FINISH_JOURNEY", info);
    }

    //更新出勤记录中的站点
    private final static void updateDriverWorkDayStop(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Raw wrapper stored under UPDATE_DRIVER_WORK_DAY_STOP.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("UPDATE_DRIVER_WORK_DAY_STOP", info);
    }

    //更新指定出勤记录的开始卸货时间
    private final static void updateDriverUnloadDate(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Raw wrapper stored under UPDATE_DRIVER_UNLOAD_DATE.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("UPDATE_DRIVER_UNLOAD_DATE", info);
    }

    //获取出勤记录的站点
    private final static void getDriverWorkingStopByWorkDayId(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Serves 147. The payload is one GetJourneyInfo per wrapper.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<GetJourneyInfo>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        // The key starts with a space, so readers must pass this exact string; the month stop-list
        // reply shares it.
        MapData.setInfo(" GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID", info);
    }

    //获取司机出勤记录
    private final static void getDriverWorkRecord(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // A single DriverWorkdayShowMdl per wrapper, stored under GET_WORK_RECORD without a
        // leading space, unlike the day-list key below.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<DriverWorkdayShowMdl>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("GET_WORK_RECORD", info);
    }

    //获取司机出勤记录列表
    private final static void getDriverWorkDayList(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Each wrapper holds a List of DriverWorkdayShowMdl, and the key "
        // GET_DRIVER_WORK_DAYLIST" starts with a space.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<List<DriverWorkdayShowMdl>>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(" GET_DRIVER_WORK_DAYLIST", info);
    }

    //司机查詢月收入
    private static final void getDriverFeeMonth(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // One BlockOrderDriverMonthFeeDetailDto per wrapper, under a key with a leading space.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<BlockOrderDriverMonthFeeDetailDto>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(" DRIVER_MONTH_FEE_DETAIL_REQ", info);
    }

    //根据司机編号查詢賬戶信息
    private static final void getAccountInfoByDriverNo(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // One AccountInfoMdl per wrapper, under " GET_ACCOUNT_INFO_BY_DRIVER_NO".
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<AccountInfoMdl>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(" GET_ACCOUNT_INFO_BY_DRIVER_NO", info);
    }

    //添加司机提交阻断订单的费用到指定月费用当中
    private static final void addDriverFeeMonthDetail(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // An Integer payload: a payload of 5 gives Integer 5, while 5.5 makes Gson throw
        // JsonSyntaxException, which reaches the caller of getResolveObjectData unhandled.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<Integer>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(" ADD_DRIVER_FEE_MONTH_DETAIL", info);
    }

    //例行检查
    private static final void routineCheck(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Raw wrapper; both routine-check message types overwrite this one key.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(" ROUTINE_CHECK", info);
    }

    //检查司机月费用是否存在
    private static final void checkDriverFeeMonthExist(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Unlike checkDriverUploadFeeMonthExist, the payload here is typed as
        // CheckDriverUploadFeeMonthInfo, so Gson builds that class instead of a default object.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<CheckDriverUploadFeeMonthInfo>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(" CHECK_DRIVER_FEE_MONTH_EXIST", info);
    }

    //预约包车司机上传凭证/签字
    private static final void driverUploadVoucherOrSignature(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Integer payload, with the same whole-number rule as addDriverFeeMonthDetail, stored
        // under " POST_LONG_CHRTER_PHOTO".
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<Integer>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(" POST_LONG_CHRTER_PHOTO", info);
    }

    //获取超里程收费
    private static final void getSuperMileage(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // A Double payload accepts both 12 and 12.5, giving 12.0 and 12.5. The key
        // GET_SUPER_MILEAGE has no leading space.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<Double>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo("GET_SUPER_MILEAGE", info);
    }

    //扫码支付
    private static final void scanCodePayment(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // Raw wrapper, written by both scan-code message types.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(" SCAN_CODE_PAYMENT", info);
    }

    //获取票据详情
    private static final void ticketDetail(JSONArray jsonArray) throws JSONException {
        LinkedList<ISignRequestData> info;
        // One TicketDetailInfo per wrapper, under " GET_TICKET_DETAIL_BY_ID".
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<TicketDetailInfo>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(" GET_TICKET_DETAIL_BY_ID", info);
    }

    //违章自行缴费
    private static final void violationSelfPay(JSONArray jsonArray) throws JSONException{
        LinkedList<ISignRequestData> info;
        // Raw wrapper stored under " VIOLATION_SELF_PAY".
        Type listType = new TypeToken<LinkedList<BaseResponseInfo>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(" VIOLATION_SELF_PAY", info);
    }

    //获取分享二维码
    private static final void getShareFriendInfo(JSONArray jsonArray)throws JSONException {
        LinkedList<ISignRequestData> info;
        // One ShareFriendsInfo per wrapper, stored under " QR_CODE", the key the QRCODE message
        // type maps to.
        Type listType = new TypeToken<LinkedList<BaseResponseInfo<ShareFriendsInfo>>>() {
        }.getType();
        Gson gson = new Gson();
        info = gson.fromJson(jsonArray.toString(), listType);
        MapData.setInfo(" QR_CODE", info);
    }
}
