/*
 * The backend stand-in's order-record endpoints (old URL API, see BackendServer):
 * charge-back records and requests, unpaid orders, a past trip's photos (and the images
 * themselves), and the H5 page of a driver's completed orders by month. Own code, written from
 * the app's callers (OldURLFactory, ResolveData, the view.impl.login.main.myorder screens); data
 * in BackendData.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

final class RecordRoutes {

    /** DES key the app encrypts the H5 page's query with (MyMonthOrderActivity). */
    private static final String H5_KEY = "CHANGEME";

    private final BackendData data;

    RecordRoutes(BackendData data) {
        this.data = data;
    }

    /** 135 GET GetChargeBackOrderList?driverId → [BackOrderInfo{OrderNo,Flag,DateTime}]: the driver's completed orders, newest first. */
    String chargeBackList(BackendServer.Call c) {
        JsonArray list = new JsonArray();
        for (BackendData.Order o : completed(c.query.get("driverId"))) {
            JsonObject r = new JsonObject();
            r.addProperty("OrderNo", o.orderNo);
            r.addProperty("Flag", o.chargeBack == null ? "" : o.chargeBack);
            r.addProperty("DateTime", o.dateTime);
            list.add(r);
        }
        return list.toString();
    }

    /**
     * 136 POST ChargeBackOrderReq {OrderNo,DriverNo,Comment} → BackOrderResult{Msg}. A completed
     * order of the driver, not yet charged back, with a reason: the request is kept (Flag N,
     * pending). Anything else is declined with the reason in Msg.
     */
    String chargeBack(BackendServer.Call c) {
        JsonObject req = c.json();
        String driverNo = text(req, "DriverNo");
        String orderNo = text(req, "OrderNo");
        String comment = text(req, "Comment");
        BackendData.Order order = null;
        for (BackendData.Order o : completed(driverNo)) {
            if (o.orderNo.equalsIgnoreCase(orderNo == null ? "" : orderNo.trim())) {
                order = o;
            }
        }
        String msg;
        if (order == null) {
            msg = "退单失败：该司机没有此已完成订单";
        } else if (order.chargeBack != null && !order.chargeBack.isEmpty()) {
            msg = "退单失败：该订单已申请退单";
        } else if (comment == null || comment.trim().isEmpty()) {
            msg = "退单失败：退单原因不能为空";
        } else {
            order.chargeBack = "N";
            order.chargeBackComment = comment.trim();
            msg = "退单申请已提交，等待处理";
        }
        JsonObject r = new JsonObject();
        r.addProperty("Msg", msg);
        return r.toString();
    }

    /** 125 GET DriverNotPay?driverNo → [NoPayOrderInfo{confirmation_no,req_date_time,unpaid}]: the driver's orders with a fee still owed. */
    String notPaid(BackendServer.Call c) {
        JsonArray list = new JsonArray();
        String driverNo = c.query.get("driverNo");
        if (driverNo != null) {
            for (BackendData.Order o : data.ordersOf(driverNo.trim())) {
                if (o.unpaid != null && !o.unpaid.isEmpty()) {
                    JsonObject r = new JsonObject();
                    r.addProperty("confirmation_no", o.orderNo);
                    r.addProperty("req_date_time", o.dateTime);
                    r.addProperty("unpaid", o.unpaid);
                    list.add(r);
                }
            }
        }
        return list.toString();
    }

    /** 126 GET DriverPic?driverNo&conf → array of the photo URLs of that order of the driver (none for another driver's order). */
    String driverPic(BackendServer.Call c) throws IOException {
        JsonArray urls = new JsonArray();
        BackendData.Order o = order(c.query.get("driverNo"), c.query.get("conf"));
        if (o != null) {
            for (String name : o.photos) {
                urls.add("http://" + c.host + "/driverpad/OrderPic?conf=" + URLEncoder.encode(o.orderNo, "UTF-8")
                        + "&name=" + URLEncoder.encode(name, "UTF-8"));
            }
        }
        return urls.toString();
    }

    /** GET /driverpad/OrderPic?conf&name → the photo as PNG (a picture drawn for it: its colours follow the name); null (404) if the order has no such photo. */
    BackendServer.Page photo(BackendServer.Call c) throws IOException {
        String conf = c.query.get("conf");
        String name = c.query.get("name");
        for (BackendData.Order o : data.orders) {
            if (o.orderNo.equals(conf) && o.photos.contains(name)) {
                int seed = (o.orderNo + "/" + name).hashCode();
                BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 240; y++) {
                    for (int x = 0; x < 320; x++) {
                        image.setRGB(x, y, y < 40 ? 0x202020 : (x / 40 + y / 40) % 2 == 0 ? seed & 0xFFFFFF : ~seed & 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return new BackendServer.Page("image/png", png.toByteArray());
            }
        }
        return null;
    }

    /**
     * GET /driverpad/H5/CompletedOrder.aspx?query=DES("driverId=…") → HTML page of the driver's
     * completed orders grouped by month, newest month first; a query that does not decrypt or names
     * no driver gets a page saying so.
     */
    BackendServer.Page completedOrderPage(BackendServer.Call c) {
        String driverNo = null;
        try {
            for (String part : desDecrypt(c.query.get("query")).split("&")) {
                if (part.startsWith("driverId=")) {
                    driverNo = part.substring("driverId=".length());
                }
            }
        } catch (Exception e) {
            driverNo = null;
        }
        BackendData.Driver d = data.driver(driverNo);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>按月查询订单</title></head><body>");
        if (d == null) {
            html.append("<p>查询参数无效</p>");
        } else {
            Map<String, List<BackendData.Order>> months = new TreeMap<>(java.util.Collections.reverseOrder());
            for (BackendData.Order o : completed(d.driverNo)) {
                String month = o.dateTime == null || o.dateTime.length() < 7 ? "未知" : o.dateTime.substring(0, 7);
                months.computeIfAbsent(month, k -> new ArrayList<>()).add(o);
            }
            html.append("<h3>").append(escape(d.driverName)).append(" 已完成订单</h3>");
            if (months.isEmpty()) {
                html.append("<p>暂无已完成订单</p>");
            }
            for (Map.Entry<String, List<BackendData.Order>> m : months.entrySet()) {
                html.append("<h4>").append(m.getKey()).append("（").append(m.getValue().size()).append("单）</h4><table border=\"1\">")
                        .append("<tr><th>订单号</th><th>用车时间</th></tr>");
                for (BackendData.Order o : m.getValue()) {
                    html.append("<tr><td>").append(escape(o.orderNo)).append("</td><td>")
                            .append(escape(o.dateTime == null ? "" : o.dateTime)).append("</td></tr>");
                }
                html.append("</table>");
            }
        }
        html.append("</body></html>");
        return new BackendServer.Page("text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The driver's completed orders (trip sheet submitted: action 7 or 8), newest first. */
    private List<BackendData.Order> completed(String driverNo) {
        List<BackendData.Order> list = new ArrayList<>();
        if (driverNo != null) {
            for (BackendData.Order o : data.ordersOf(driverNo.trim())) {
                if (o.action == 7 || o.action == 8) {
                    list.add(o);
                }
            }
        }
        list.sort((a, b) -> String.valueOf(b.dateTime).compareTo(String.valueOf(a.dateTime)));
        return list;
    }

    private BackendData.Order order(String driverNo, String orderNo) {
        if (driverNo == null || orderNo == null) {
            return null;
        }
        for (BackendData.Order o : data.ordersOf(driverNo.trim())) {
            if (o.orderNo.equalsIgnoreCase(orderNo.trim())) {
                return o;
            }
        }
        return null;
    }

    /** The reverse of the app's DesUtils.encode: DES/CBC/PKCS5Padding, IV = key, Base64 text. */
    private static String desDecrypt(String base64) throws Exception {
        byte[] key = H5_KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key, 0, DESKeySpec.DES_KEY_LEN));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String text(JsonObject o, String key) {
        com.google.gson.JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
