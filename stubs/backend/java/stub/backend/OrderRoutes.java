/*
 * The backend stand-in's "my orders" endpoints (new API, see BackendServer): a driver's order list,
 * one order's detail, its comments, its current action, the trip steps the app sends (confirm,
 * set out, arrived, passenger on, got off) and the photo of an order's paper trip sheet. Own code, written from the app's callers
 * (DriverPadAPI / DataSourceRepository and the myorder presenters); data in BackendData.orders.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

final class OrderRoutes {

    /** Action codes in trip order (ActionEnum): unconfirmed, confirmed, set out, arrived, on board, got off, report, signed. */
    private static final List<Integer> FLOW = Arrays.asList(0, 3, 4, 5, 6, 9, 7, 8);
    private static final String[] FLOW_DESC = {"未确定", "已确定", "已出发", "已到达", "已上车", "已下车", "已提交", "已签名"};
    private static final DateTimeFormatter SEED_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendData data;

    OrderRoutes(BackendData data) {
        this.data = data;
    }

    /** GET order/list?driverNo → List&lt;OrderResponse&gt; of the driver's orders, earliest first. */
    JsonElement orderList(BackendServer.Call c) {
        String driverNo = required(c, "driverNo", "司机编号不能为空");
        List<BackendData.Order> orders = data.ordersOf(driverNo);
        orders.sort(Comparator.comparing(OrderRoutes::time));
        JsonArray list = new JsonArray();
        for (BackendData.Order o : orders) {
            JsonObject r = new JsonObject();
            r.addProperty("OrderNo", o.orderNo);
            r.addProperty("RequestDateTime", time(o).format(APP_TIME));
            r.addProperty("Action", String.valueOf(o.action));
            r.addProperty("ActionDesc", desc(o.action));
            r.addProperty("Comments", or(o.comments, ""));
            r.addProperty("DayType", dayType(time(o)));
            r.addProperty("PuAddress", or(o.puAddress, "乘客安排"));
            r.addProperty("DestAddress", or(o.destAddress, "乘客安排"));
            r.addProperty("TripTypeDesc", or(o.tripTypeDesc, "专车"));
            list.add(r);
        }
        return list;
    }

    /** GET order?orderNo&driverNo → OrderDetailResponse {orderInfo: OrderDetail, OrderDetailH5}; refused for an unknown or another driver's order. */
    JsonElement order(BackendServer.Call c) {
        BackendData.Order o = own(c);
        JsonObject info = new JsonObject();
        info.addProperty("OrderNo", o.orderNo);
        info.addProperty("Action", String.valueOf(o.action));
        info.addProperty("PuAddress", or(o.puAddress, "乘客安排"));
        info.addProperty("DestAddress", or(o.destAddress, "乘客安排"));
        info.addProperty("RequestDateTime", time(o).format(APP_TIME));
        info.addProperty("IsMeetAndGreet", o.meetAndGreet);
        info.addProperty("NeedDetailStopInfo", o.needDetailStopInfo);
        info.addProperty("IsVIPPassenger", o.vipPassenger);
        JsonArray passengers = new JsonArray();
        if (o.passengerName != null) {
            JsonObject p = new JsonObject();
            p.addProperty("BasicInfo", o.passengerName);
            p.addProperty("MobilePhone", or(o.passengerPhone, ""));
            p.addProperty("OrderNo", o.orderNo);
            passengers.add(p);
        }
        info.add("Passengers", passengers);
        info.add("Stops", new JsonArray());
        JsonObject r = new JsonObject();
        r.add("orderInfo", info);
        r.addProperty("OrderDetailH5", "<html><body><h3>订单 " + o.orderNo + "</h3>"
                + "<p>" + or(o.tripTypeDesc, "专车") + " · " + desc(o.action) + "</p>"
                + "<p>用车时间：" + time(o).format(SEED_TIME) + "</p>"
                + "<p>上车地址：" + or(o.puAddress, "乘客安排") + "</p>"
                + "<p>下车地址：" + or(o.destAddress, "乘客安排") + "</p>"
                + "<p>乘客：" + or(o.passengerName, "") + "</p>"
                + "<p>备注：" + or(o.comments, "无") + "</p>" + PlacardRoutes.link(c.host, o) + "</body></html>");
        return r;
    }

    /** GET order/comments?orderNo&driverNo → the passenger's comments as text ("" when none). */
    JsonElement comments(BackendServer.Call c) {
        return new JsonPrimitive(or(own(c).comments, ""));
    }

    /** GET order/action?orderNo&driverNo → ActionResponse {OrderNo, Action}: the order's current state. */
    JsonElement action(BackendServer.Call c) {
        BackendData.Order o = own(c);
        JsonObject r = new JsonObject();
        r.addProperty("OrderNo", o.orderNo);
        r.addProperty("Action", String.valueOf(o.action));
        return r;
    }

    /**
     * PUT order [OrderUpdateRequest{DriverNo,PlateNo,OrderNo,Action,Miles,Latitude,Longitude,
     * UpdatedDateTime,ProcessingOrder}] → [OrderUpdateResponse{IsSuccess,OrderNo,Action}], one per
     * request, applied in trip order. A step succeeds for the driver's own order when it is not
     * behind the order's state (the same step again changes nothing); it moves the order on and
     * records the odometer and position, and on arriving, on board and getting off the trip facts.
     */
    JsonElement putOrder(BackendServer.Call c) {
        List<JsonObject> requests = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) {
            requests.add(e.getAsJsonObject());
        }
        requests.sort(Comparator.comparing(r -> FLOW.indexOf(number(text(r, "Action")))));
        JsonArray answers = new JsonArray();
        for (JsonObject req : requests) {
            String orderNo = text(req, "OrderNo");
            String action = text(req, "Action");
            BackendData.Order o = find(orderNo, text(req, "DriverNo"));
            int step = FLOW.indexOf(number(action));
            boolean ok = o != null && step >= 0 && step >= FLOW.indexOf(o.action);
            if (ok && step > FLOW.indexOf(o.action)) {
                o.action = FLOW.get(step);
                o.miles = req.has("Miles") ? req.get("Miles").getAsInt() : 0;
                o.latitude = req.has("Latitude") ? req.get("Latitude").getAsDouble() : 0;
                o.longitude = req.has("Longitude") ? req.get("Longitude").getAsDouble() : 0;
                // The trip facts the trip sheet resumes from (ReceiptRoutes.cacheResume).
                if (o.action == 5) {
                    o.puMileage = o.miles;
                } else if (o.action == 6) {
                    o.loadDateTime = text(req, "UpdatedDateTime");
                } else if (o.action == 9) {
                    o.destMileage = o.miles;
                    o.unloadDateTime = text(req, "UpdatedDateTime");
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("IsSuccess", ok);
            r.addProperty("OrderNo", orderNo);
            r.addProperty("Action", action);
            answers.add(r);
        }
        return answers;
    }

    /**
     * POST receipt/screenshot PaperyReceiptRequest{DriverNo,OrderNo,ScreenShot: Base64 JPEG/PNG} →
     * true; the photo of the paper trip sheet is kept on the driver's order. Refused when the
     * order is not the driver's or the upload is not a picture.
     */
    JsonElement receiptScreenshot(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Order o = find(text(req, "OrderNo"), text(req, "DriverNo"));
        if (o == null) {
            throw new BackendServer.Refusal("未找到该订单");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(or(text(req, "ScreenShot"), ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        boolean png = image.length > 8 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        if (!jpeg && !png) {
            throw new BackendServer.Refusal("出车单照片不是图片");
        }
        o.receiptScreenshot = image;
        return new JsonPrimitive(true);
    }

    // ---------------------------------------------------------------- helpers

    private BackendData.Order own(BackendServer.Call c) {
        String orderNo = required(c, "orderNo", "订单号不能为空");
        BackendData.Order o = find(orderNo, c.query.get("driverNo"));
        if (o == null) {
            throw new BackendServer.Refusal("未找到订单 " + orderNo.trim());
        }
        return o;
    }

    private BackendData.Order find(String orderNo, String driverNo) {
        if (orderNo == null || driverNo == null) {
            return null;
        }
        for (BackendData.Order o : data.ordersOf(driverNo.trim())) {
            if (o.orderNo.equalsIgnoreCase(orderNo.trim())) {
                return o;
            }
        }
        return null;
    }

    /** The pickup time: dateTime "yyyy-MM-dd HH:mm"; none or unreadable → today 09:00. */
    private static LocalDateTime time(BackendData.Order o) {
        try {
            return LocalDateTime.parse(o.dateTime, SEED_TIME);
        } catch (DateTimeParseException | NullPointerException e) {
            return LocalDate.now().atTime(9, 0);
        }
    }

    /** DayType the app groups by (R.array.tv_order_key, compared lower-cased); earlier days count as today. */
    private static String dayType(LocalDateTime t) {
        long days = ChronoUnit.DAYS.between(LocalDate.now(), t.toLocalDate());
        return days <= 0 ? "Today" : days == 1 ? "Tomorrow" : days == 2 ? "AfterTomorrow" : "More";
    }

    private static String desc(int action) {
        int i = FLOW.indexOf(action);
        return i < 0 ? "" : FLOW_DESC[i];
    }

    private static String required(BackendServer.Call c, String key, String message) {
        String v = c.query.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new BackendServer.Refusal(message);
        }
        return v;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String or(String s, String fallback) {
        return s == null || s.isEmpty() ? fallback : s;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
