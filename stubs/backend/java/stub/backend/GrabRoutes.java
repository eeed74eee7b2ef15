/*
 * The backend stand-in's grab-order and push-answer endpoints (see BackendServer): new API, the
 * orders open for grabbing in the driver's city and grabbing one (alone or with its related
 * order); old URL API, the driver's answer to a pushed B2C offer (139), to a changed order
 * (137) and to a pushed grab offer (127), a pushed order's details (103), and failing push
 * connection reports (128/129) on demand. Own code, written from the app's callers (DriverPadAPI, graborder.GrabOrderPresenter,
 * B2CPushMessageDialog, ConfirmOrderChangedActivity); data in BackendData.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

final class GrabRoutes {

    private final BackendData data;

    GrabRoutes(BackendData data) {
        this.data = data;
    }

    /**
     * GET order/grab/list?driverNo → List&lt;GrabOrderResponse&gt;: the open orders of the driver's
     * city. DayType (matched by the app to R.array.tv_grab_order_key) from the order's date:
     * today, tomorrow, aftertomorrow, else more; IsSameCarLevel: the order needs the driver's car
     * level; the related order's data while it is still open.
     */
    JsonElement list(BackendServer.Call c) {
        BackendData.Driver d = driver(c.query.get("driverNo"));
        JsonArray list = new JsonArray();
        for (BackendData.GrabOrder g : data.grabOrders) {
            if (d.city != null && !d.city.equals(g.city)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("OrderNo", g.orderNo);
            o.addProperty("ReqDateTime", isoTime(g.reqDateTime));
            o.addProperty("PuAddress", g.puAddress);
            o.addProperty("DestAddress", g.destAddress);
            o.addProperty("TripDesc", g.tripDesc);
            o.addProperty("TripDescEn", g.tripDescEn);
            o.addProperty("DayType", dayType(g.reqDateTime));
            o.addProperty("IsSameCarLevel", g.carTypeLevel == d.carTypeLevel);
            BackendData.GrabOrder related = open(g.relatedOrderNo);
            if (related != null) {
                o.addProperty("RelatedOrderNo", related.orderNo);
                o.addProperty("RelatedOrderPuDate", isoTime(related.reqDateTime));
                o.addProperty("RelatedOrderPuAddress", related.puAddress);
                o.addProperty("RelatedOrderDestAddress", related.destAddress);
            }
            o.addProperty("VendorDriverPrice", g.vendorDriverPrice);
            list.add(o);
        }
        return list;
    }

    /**
     * POST order/grab GrabOrderRequest{DriverNo,OrderNo,PlateNo,RelatedOrderNo} → true. The first
     * driver to grab gets the order (and the related one when asked for): it leaves the open list
     * and joins his orders as confirmed (Action 3, the driver took it himself). An order already
     * taken is refused.
     */
    JsonElement grab(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Driver d = driver(text(req, "DriverNo"));
        BackendData.GrabOrder main = open(text(req, "OrderNo"));
        String relatedNo = text(req, "RelatedOrderNo");
        BackendData.GrabOrder related = relatedNo == null || relatedNo.isEmpty() ? null : open(relatedNo);
        if (main == null || (relatedNo != null && !relatedNo.isEmpty() && related == null)) {
            throw new BackendServer.Refusal("订单已被其他司机抢走");
        }
        take(main, d);
        if (related != null) {
            take(related, d);
        }
        return new JsonPrimitive(true);
    }

    /**
     * 139 POST DriverAcceptOrder {Channel,DriverId,GrapStatus 8 accept / 4 decline,Latitude,
     * Longitude,OrderNo,PlateNo,RequestId,ResponseId} → B2CGrap {Msg,IsSuccess}: records the
     * driver's answer to the offer pushed to him; an offer not his or already answered is refused.
     */
    String b2cAnswer(BackendServer.Call c) {
        JsonObject req = c.json();
        String driverNo = text(req, "DriverId");
        int status = req.get("GrapStatus").getAsInt();
        BackendData.B2COffer offer = null;
        for (BackendData.B2COffer o : data.b2cOffers) {
            if (o.requestId.equals(text(req, "RequestId")) && o.responseId.equals(text(req, "ResponseId"))
                    && o.orderNo.equals(text(req, "OrderNo")) && o.driverNo.equalsIgnoreCase(String.valueOf(driverNo))) {
                offer = o;
            }
        }
        if (offer == null) {
            return result(false, "抢单信息不存在");
        }
        if (offer.status != 0) {
            return result(false, "该抢单信息已处理");
        }
        if (status != 8 && status != 4) {
            return result(false, "抢单状态错误");
        }
        offer.status = status;
        offer.latitude = req.get("Latitude").getAsDouble();
        offer.longitude = req.get("Longitude").getAsDouble();
        return result(true, status == 8 ? "抢单请求已提交" : "已放弃该订单");
    }

    /**
     * 137 POST UpDateOrderDriverMarkerInfo {CarNo,ConfirmationNo,DriverNo,StatusFlag} →
     * OrderChangedResult {Msg,IsSuccess}. 1: the driver keeps the changed order; 2: he gives it
     * back (it leaves his orders for dispatch). Only his own order.
     */
    String orderChanged(BackendServer.Call c) {
        JsonObject req = c.json();
        String driverNo = text(req, "DriverNo");
        BackendData.Order order = null;
        for (BackendData.Order o : data.ordersOf(String.valueOf(driverNo))) {
            if (o.orderNo.equals(text(req, "ConfirmationNo"))) {
                order = o;
            }
        }
        if (order == null) {
            return result(false, "订单不存在或已不属于您");
        }
        int flag = req.get("StatusFlag").getAsInt();
        if (flag == 2) {
            order.driverNo = null;
            return result(true, "已取消，订单将另行派送");
        }
        return flag == 1 ? result(true, "已确认订单变更") : result(false, "状态错误");
    }

    /**
     * 127 POST grabOrder DriverGrab{requestId,responseId,carNo,driverNo,confNo,isAccept} → "true" /
     * "false" (TemplateActivity's boolean body). isAccept 1: the pushed order (push MsgType 2) goes
     * to the driver if it is still open, as POST order/grab; taken or unknown → "false". isAccept
     * 0: the driver declined, nothing changes.
     */
    String pushGrab(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Driver d = data.driver(text(req, "driverNo"));
        if (d == null) {
            return "false";
        }
        if (req.get("isAccept").getAsInt() != 1) {
            return "true";
        }
        BackendData.GrabOrder g = open(text(req, "confNo"));
        if (g == null) {
            return "false";
        }
        take(g, d);
        return "true";
    }

    /**
     * 103 GET orderDetails?userID&conf → OrderDetailsForHtml (ResolveData MY_ORDER_DETAIL) of the
     * driver's own order; another's or an unknown one → "false".
     */
    String orderDetails(BackendServer.Call c) {
        for (BackendData.Order o : data.ordersOf(String.valueOf(c.query.get("userID")))) {
            if (o.orderNo.equalsIgnoreCase(String.valueOf(c.query.get("conf")))) {
                JsonObject r = new JsonObject();
                r.addProperty("conf", o.orderNo);
                r.addProperty("actionStatus", o.action);
                r.addProperty("puAddress", o.puAddress == null ? "" : o.puAddress);
                r.addProperty("destAddress", o.destAddress == null ? "" : o.destAddress);
                return r.toString();
            }
        }
        return "false";
    }

    /**
     * 128/129 DriverConnection while BackendData.driverConnectionFailures is above 0: that attempt
     * fails (answer "0", as when the push registry is down) and the count goes down by one.
     */
    boolean connectionFails() {
        if (data.driverConnectionFailures > 0) {
            data.driverConnectionFailures--;
            return true;
        }
        return false;
    }

    private static String result(boolean success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Msg", msg);
        o.addProperty("IsSuccess", success);
        return o.toString();
    }

    private void take(BackendData.GrabOrder g, BackendData.Driver d) {
        data.grabOrders.remove(g);
        BackendData.Order order = new BackendData.Order(g.orderNo, d.driverNo, 3);
        order.dateTime = g.reqDateTime;
        order.puAddress = g.puAddress;
        order.destAddress = g.destAddress;
        order.tripTypeDesc = g.tripDesc;
        data.orders.add(order);
    }

    private BackendData.GrabOrder open(String orderNo) {
        for (BackendData.GrabOrder g : data.grabOrders) {
            if (g.orderNo.equalsIgnoreCase(orderNo == null ? "" : orderNo.trim())) {
                return g;
            }
        }
        return null;
    }

    private BackendData.Driver driver(String driverNo) {
        BackendData.Driver d = data.driver(driverNo);
        if (d == null) {
            throw new BackendServer.Refusal("司机不存在");
        }
        return d;
    }

    /** "yyyy-MM-dd HH:mm" → "yyyy-MM-ddTHH:mm:00" (local time, as the app reads a date without zone). */
    private static String isoTime(String time) {
        return time.replace(' ', 'T') + ":00";
    }

    private static String dayType(String time) {
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(time.substring(0, 10)));
        return days == 0 ? "Today" : days == 1 ? "Tomorrow" : days == 2 ? "AfterTomorrow" : "More";
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
