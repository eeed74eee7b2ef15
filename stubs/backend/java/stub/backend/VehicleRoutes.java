/*
 * The backend stand-in's vehicle-menu endpoints (old URL API, see BackendServer): kilometres
 * driven outside orders, refuels and their history, a vendor driver's cars and the car he
 * drives, and the traffic tickets of the driver's car with their self-payment. Own code,
 * written from the app's callers (OldURLFactory, ResolveData and the view.impl.login screens);
 * data in BackendData.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class VehicleRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendData data;

    VehicleRoutes(BackendData data) {
        this.data = data;
    }

    /**
     * 119 POST miles?userID&carNo&miles&reason (no body) → "true"/"false". Records the reading
     * and its reason for the driver and makes it his last mileage; a reading not above the last
     * one, an unknown driver or an empty reason is refused.
     */
    String milesRecord(BackendServer.Call c) {
        BackendData.Driver d = data.driver(c.query.get("userID"));
        // The app encodes the reason before MyStringBuffer encodes the query again: decode it once more.
        String reason = c.query.get("reason");
        try {
            reason = reason == null ? null : java.net.URLDecoder.decode(reason, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        int miles = Integer.parseInt(c.query.get("miles"));
        if (d == null || reason == null || reason.trim().isEmpty() || miles <= d.mileage) {
            return "false";
        }
        BackendData.MileRecord r = new BackendData.MileRecord();
        r.carNo = c.query.get("carNo");
        r.miles = miles;
        r.reason = reason;
        r.time = LocalDateTime.now().format(TIME);
        d.mileRecords.add(r);
        d.mileage = miles;
        return "true";
    }

    /**
     * 107 POST oilRecord OilRecord{carNo,driverID,gasType,oilPrice,gasGallon,mileage,cash,
     * oilCardAmount,cardResidual,location} → "true"/"false" (unknown driver). Keeps the refuel for
     * the driver.
     */
    String oilRecord(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Driver d = data.driver(text(req, "driverID"));
        if (d == null) {
            return "false";
        }
        BackendData.OilRecord r = new Gson().fromJson(req, BackendData.OilRecord.class);
        r.time = LocalDateTime.now().format(TIME);
        d.oilRecords.add(r);
        return "true";
    }

    /**
     * 114 GET oilRecord?driverNo → [OilHistoryRecord{oilHtml}]: one record whose oilHtml is the
     * URL-encoded (UTF-8) HTML table of the driver's refuels, newest first.
     */
    String oilHistory(BackendServer.Call c) throws UnsupportedEncodingException {
        BackendData.Driver d = data.driver(c.query.get("driverNo"));
        if (d == null) {
            return "[]";
        }
        StringBuilder html = new StringBuilder("<html><body><h3>加油记录</h3>");
        if (d.oilRecords.isEmpty()) {
            html.append("<p>暂无加油记录</p>");
        } else {
            html.append("<table border=\"1\"><tr><th>时间</th><th>车牌号</th><th>用油类型</th><th>油价(元/升)</th>"
                    + "<th>升数</th><th>公里数</th><th>现金(元)</th><th>油卡(元)</th><th>油卡余额(元)</th><th>地点</th></tr>");
            for (int i = d.oilRecords.size() - 1; i >= 0; i--) {
                BackendData.OilRecord r = d.oilRecords.get(i);
                html.append("<tr>");
                for (Object cell : new Object[]{r.time, r.carNo, r.gasType, money(r.oilPrice), money(r.gasGallon),
                        r.mileage, money(r.cash), money(r.oilCardAmount), money(r.cardResidual), r.location}) {
                    html.append("<td>").append(escape(String.valueOf(cell == null ? "" : cell))).append("</td>");
                }
                html.append("</tr>");
            }
            html.append("</table>");
        }
        html.append("</body></html>");
        JsonObject record = new JsonObject();
        record.addProperty("oilHtml", URLEncoder.encode(html.toString(), "UTF-8"));
        JsonArray list = new JsonArray();
        list.add(record);
        return list.toString();
    }

    /** 131 GET CarList?userID → [MyCarInfo{car_no,CarTypeDesc,year}]: the vendor driver's cars. */
    String carList(BackendServer.Call c) {
        BackendData.Driver d = data.driver(c.query.get("userID"));
        JsonArray list = new JsonArray();
        if (d != null) {
            for (BackendData.Car car : d.cars) {
                JsonObject o = new JsonObject();
                o.addProperty("car_no", car.carNo);
                o.addProperty("CarTypeDesc", car.carTypeDesc);
                o.addProperty("year", car.year);
                list.add(o);
            }
        }
        return list.toString();
    }

    /**
     * 132 POST VendorDriverCarNo?carNo&driverNo → UpdateOurCarInfo{Success,SuccessId,ErrorMessage}.
     * The car must be one of the driver's; it becomes the car he drives (plate, type and year of
     * his next login).
     */
    String vendorDriverCarNo(BackendServer.Call c) {
        BackendData.Driver d = data.driver(c.query.get("driverNo"));
        String carNo = c.query.get("carNo");
        BackendData.Car chosen = null;
        if (d != null) {
            for (BackendData.Car car : d.cars) {
                if (car.carNo.equalsIgnoreCase(carNo == null ? "" : carNo.trim())) {
                    chosen = car;
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("Success", chosen != null);
        if (chosen == null) {
            r.addProperty("ErrorMessage", d == null ? "司机不存在" : "该车辆不属于此司机");
        } else {
            d.plateNo = chosen.carNo;
            d.carTypeName = chosen.carTypeDesc;
            d.year = chosen.year;
            r.addProperty("SuccessId", d.driverNo);
        }
        return r.toString();
    }

    /**
     * 138 GET GetTicketInfoByDriverNo?driverNo&status → TicketInfoResponse{IsSuccess,Msg,Data:[TicketInfo]}:
     * the driver's tickets with that status flag ("" = all), newest first.
     */
    String ticketList(BackendServer.Call c) {
        BackendData.Driver d = data.driver(c.query.get("driverNo"));
        if (d == null) {
            return ticketReply(false, "司机不存在", null);
        }
        String status = c.query.get("status") == null ? "" : c.query.get("status").trim();
        JsonArray list = new JsonArray();
        List<BackendData.Ticket> newestFirst = new ArrayList<>(data.tickets);
        newestFirst.sort(Comparator.comparing((BackendData.Ticket t) -> t.ticketTime).reversed());
        for (BackendData.Ticket t : newestFirst) {
            if (t.driverNo.equalsIgnoreCase(d.driverNo) && (status.isEmpty() || status.equals(t.statusFlag))) {
                JsonObject o = ticketJson(t);
                o.addProperty("TicketPricessTypeName", ticketProcessName(t.statusFlag));
                list.add(o);
            }
        }
        return ticketReply(true, "", list);
    }

    /** 159 GET GetTicketDetailByID?TicketID → BaseResponseInfo<TicketDetailInfo>. */
    String ticketDetail(BackendServer.Call c) {
        BackendData.Ticket t = ticket(c.query.get("TicketID"));
        if (t == null) {
            return ticketReply(false, "罚单不存在", null);
        }
        JsonObject o = ticketJson(t);
        o.addProperty("TicketProcessTypeName", ticketProcessName(t.statusFlag));
        return ticketReply(true, "", o);
    }

    /**
     * 160 POST ViolationSelfPay UpLoadViolationImg{DriverId,OrderId,Images[],TicketId} → BaseResponseInfo.
     * The driver pays his own ticket: it must be his, not handled yet (N) or failed (D), with at
     * least one voucher; it then waits for review (R) with the vouchers kept.
     */
    String violationSelfPay(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Ticket t = ticket(text(req, "TicketId"));
        JsonArray images = req.has("Images") && req.get("Images").isJsonArray() ? req.getAsJsonArray("Images") : new JsonArray();
        String refused = t == null || !t.driverNo.equalsIgnoreCase(String.valueOf(text(req, "DriverId"))) ? "罚单不存在"
                : !"N".equals(t.statusFlag) && !"D".equals(t.statusFlag) ? "该罚单不能自行缴费"
                : images.size() == 0 ? "请上传缴费凭证" : null;
        if (refused != null) {
            return ticketReply(false, refused, null);
        }
        t.selfPayImages.clear();
        for (JsonElement image : images) {
            t.selfPayImages.add(image.getAsString());
        }
        t.statusFlag = "R";
        return ticketReply(true, "提交成功", null);
    }

    private BackendData.Ticket ticket(String id) {
        for (BackendData.Ticket t : data.tickets) {
            if (id != null && String.valueOf(t.ticketId).equals(id.trim())) {
                return t;
            }
        }
        return null;
    }

    private static JsonObject ticketJson(BackendData.Ticket t) {
        JsonObject o = new JsonObject();
        o.addProperty("TicketId", t.ticketId);
        o.addProperty("OrderId", t.orderId);
        o.addProperty("UserId", t.driverNo);
        o.addProperty("CarNo", t.carNo);
        o.addProperty("TicketTime", t.ticketTime);
        o.addProperty("City", t.city);
        o.addProperty("TicketRoad", t.road);
        o.addProperty("TicketContent", t.content);
        o.addProperty("FeeSelf", t.fee);
        o.addProperty("TicketPoint", t.point);
        o.addProperty("TicketProcessType", t.statusFlag);
        o.addProperty("StatusFlag", t.statusFlag);
        o.addProperty("StatusName", "N".equals(t.statusFlag) ? "未审核" : "R".equals(t.statusFlag) ? "待审核"
                : "D".equals(t.statusFlag) ? "审核未通过" : "已审核");
        return o;
    }

    private static String ticketProcessName(String flag) {
        return "N".equals(flag) ? "未处理" : "R".equals(flag) ? "司机自行缴费" : "D".equals(flag) ? "处理失败"
                : "C".equals(flag) ? "车管已处理" : "已完成";
    }

    /** The ticket calls' reply (BaseResponseInfo / TicketInfoResponse): {IsSuccess, Msg, Data}. */
    private static String ticketReply(boolean success, String msg, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", success);
        o.addProperty("Msg", msg);
        o.add("Data", payload);
        return o.toString();
    }

    private static String money(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
