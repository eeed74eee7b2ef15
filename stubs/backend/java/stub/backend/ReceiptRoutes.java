/*
 * The backend stand-in's trip-sheet endpoints (new API, see BackendServer): the trip facts
 * a trip sheet resumes from, the receipt preview of a filled-in trip sheet, payment by the
 * customer's code, the submitted receipt with the customer's signature, and a signature added
 * later. Own code, written from the app's callers (DriverPadAPI / DataSourceRepository and the
 * myorder InputInvoice / InvoicePreview / CheckInvoice presenters); data in BackendData.orders
 * (fare, payment type, trip facts) and BackendData.receipts.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

public final class ReceiptRoutes {

    /** One order's receipt as the app sent it. */
    public static final class Receipt {
        public String orderNo;
        public String driverNo;
        /** The last trip sheet previewed (ReceiptPreviewRequest as posted). */
        public JsonObject preview;
        /** The receipt submitted (ReceiptRequest as posted, without the signature); null until submitted. */
        public JsonObject submitted;
        /** The customer's signature, Base64 JPEG or PNG; null: not signed. */
        public String signature;
        /** Payments taken by the customer's code (QRCodePaymentRequest as posted). */
        public List<JsonObject> payments = new ArrayList<>();
    }

    private final BackendData data;

    ReceiptRoutes(BackendData data) {
        this.data = data;
    }

    /** GET order/cache/resume?orderNo&driverNo → OrderCommittedDataResponse: the trip facts the server holds. */
    JsonElement cacheResume(BackendServer.Call c) {
        BackendData.Order o = order(c.query.get("orderNo"), c.query.get("driverNo"));
        JsonObject r = new JsonObject();
        r.addProperty("PuMileage", o.puMileage);
        r.addProperty("DestMileage", o.destMileage);
        r.addProperty("LoadDateTime", o.loadDateTime);
        r.addProperty("UnloadDateTime", o.unloadDateTime);
        return r;
    }

    /**
     * POST receipt/preview ReceiptPreviewRequest → ReceiptResponse {ReceiptH5, ReceiptInfo}: the
     * trip sheet is kept and priced (fare plus the four fees). Refused for an order not got off
     * (unless no-show) or already submitted.
     */
    JsonElement preview(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Order o = order(text(req, "OrderNo"), text(req, "DriverNo"));
        if (o.action == 7 || o.action == 8) {
            throw new BackendServer.Refusal("该订单已提交出车单");
        }
        if (!bool(req, "IsNoShow") && o.action != 9) {
            throw new BackendServer.Refusal("订单尚未到达下车地址");
        }
        Receipt receipt = receiptOf(o);
        if (receipt == null) {
            receipt = new Receipt();
            receipt.orderNo = o.orderNo;
            receipt.driverNo = o.driverNo;
            data.receipts.add(receipt);
        }
        receipt.preview = req;
        return response(o, receipt, req);
    }

    /**
     * POST order/payment/qrcode QRCodePaymentRequest{OrderNo,DriverNo,QRCodeType,PaymentAmount,AuthCode}
     * → true when the code is a payment code (16 to 24 digits), kept on the order's receipt; false
     * otherwise. Refused before a preview.
     */
    JsonElement qrCodePayment(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Order o = order(text(req, "OrderNo"), text(req, "DriverNo"));
        Receipt receipt = receiptOf(o);
        if (receipt == null || receipt.preview == null) {
            throw new BackendServer.Refusal("请先生成电子回单");
        }
        String code = or(text(req, "AuthCode"), "").trim();
        if (!code.matches("\\d{16,24}")) {
            return new JsonPrimitive(false);
        }
        receipt.payments.add(req);
        return new JsonPrimitive(true);
    }

    /**
     * POST receipt/submit ReceiptRequest → true: the receipt is kept, its signature apart, and the
     * order becomes signed (8), or submitted (7) when there is no signature. False, and nothing
     * kept, when the customer's signature is missing (no-show receipts need none), a cash payment
     * has no amount collected, or the signature is not a picture.
     */
    JsonElement submit(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Order o = order(text(req, "OrderNo"), text(req, "DriverNo"));
        if (o.action == 7 || o.action == 8) {
            throw new BackendServer.Refusal("该订单已提交出车单");
        }
        Receipt receipt = receiptOf(o);
        if (receipt == null || receipt.preview == null) {
            throw new BackendServer.Refusal("请先生成电子回单");
        }
        String signature = text(req, "Sinature");
        boolean signed = signature != null && !signature.trim().isEmpty();
        if (!bool(req, "IsNoShow") && !signed) {
            return new JsonPrimitive(false);
        }
        if (number(req, "PaymentType") == 1 && number(req, "DriverCollection") <= 0 && due(o, receipt, req) > 0) {
            return new JsonPrimitive(false);
        }
        if (signed && !isPicture(signature)) {
            return new JsonPrimitive(false);
        }
        JsonObject kept = req.deepCopy();
        kept.remove("Sinature");
        receipt.submitted = kept;
        receipt.signature = signed ? signature : null;
        o.action = signed ? 8 : 7;
        return new JsonPrimitive(true);
    }

    /** GET receipt?orderNo&driverNo → ReceiptResponse of the submitted receipt; refused when none. */
    JsonElement receipt(BackendServer.Call c) {
        BackendData.Order o = order(c.query.get("orderNo"), c.query.get("driverNo"));
        Receipt receipt = receiptOf(o);
        if (receipt == null || receipt.submitted == null) {
            throw new BackendServer.Refusal("该订单没有电子回单");
        }
        return response(o, receipt, receipt.submitted);
    }

    /**
     * POST receipt/signature ReceiptSignatureRequest{Base64Signature,OrderNo,DriverNo} → true: the
     * signature is kept on the submitted receipt and the order becomes signed; false when it is not
     * a picture. Refused when the order has no submitted receipt.
     */
    JsonElement signature(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Order o = order(text(req, "OrderNo"), text(req, "DriverNo"));
        Receipt receipt = receiptOf(o);
        if (receipt == null || receipt.submitted == null) {
            throw new BackendServer.Refusal("该订单没有电子回单");
        }
        String signature = or(text(req, "Base64Signature"), "");
        if (!isPicture(signature)) {
            return new JsonPrimitive(false);
        }
        receipt.signature = signature;
        o.action = 8;
        return new JsonPrimitive(true);
    }

    // ---------------------------------------------------------------- helpers

    /** ReceiptResponse for the trip sheet or receipt req of the order. */
    private JsonObject response(BackendData.Order o, Receipt receipt, JsonObject req) {
        boolean noShow = bool(req, "IsNoShow");
        int paymentType = (int) number(req, "PaymentType");
        if (paymentType <= 0) {
            paymentType = o.paymentType > 0 ? o.paymentType : 1;
        }
        JsonObject info = new JsonObject();
        info.addProperty("PaymentType", String.valueOf(paymentType));
        info.addProperty("PaymentTypeDesc", paymentDesc(paymentType));
        info.addProperty("TotalAmount", total(o, req));
        info.addProperty("DueBalance", due(o, receipt, req));
        info.addProperty("IsNoShow", noShow);
        JsonObject r = new JsonObject();
        r.addProperty("ReceiptH5", page(o, receipt, req, info));
        r.add("ReceiptInfo", info);
        return r;
    }

    /** The fare and the four fees, in whole yuan. */
    private static int total(BackendData.Order o, JsonObject req) {
        return (int) Math.round(o.fare + number(req, "ParkingFee") + number(req, "TollsFee")
                + number(req, "HotelFee") + number(req, "OtherFee"));
    }

    /** What the customer still owes: the total less what was paid by code. */
    private static int due(BackendData.Order o, Receipt receipt, JsonObject req) {
        double paid = 0;
        for (JsonObject p : receipt.payments) {
            paid += number(p, "PaymentAmount");
        }
        return (int) Math.max(0, Math.round(total(o, req) - paid));
    }

    private static String paymentDesc(int paymentType) {
        return paymentType == 1 ? "现金" : paymentType == 6 ? "POS" : paymentType == 22 ? "扫码支付" : "其他";
    }

    private static String page(BackendData.Order o, Receipt receipt, JsonObject req, JsonObject info) {
        StringBuilder h = new StringBuilder("<html><body><h3>电子回单 ").append(esc(o.orderNo)).append("</h3>");
        row(h, "乘客", o.passengerName);
        row(h, bool(req, "IsNoShow") ? "开单走人" : "行程", or(o.tripTypeDesc, "专车"));
        row(h, "上车时间", text(req, "LoadDateTime"));
        row(h, "下车时间", text(req, "UnloadDateTime"));
        row(h, "上车地址", text(req, "PuAddress"));
        row(h, "下车地址", text(req, "DestAddress"));
        if (!bool(req, "IsNoShow")) { // a trip that never started has no drop-off reading (DestMileage 0)
            row(h, "里程", String.format(Locale.CHINA, "%d 公里 (%d - %d)",
                    (int) (number(req, "DestMileage") - number(req, "PuMileage")),
                    (int) number(req, "PuMileage"), (int) number(req, "DestMileage")));
        }
        row(h, "经停", (int) number(req, "StopCount") + " 处");
        row(h, "等待时间", (int) number(req, "WaitingTime") + " 分钟");
        row(h, "停车费", money(number(req, "ParkingFee")));
        row(h, "路桥费", money(number(req, "TollsFee")));
        row(h, "住宿费", money(number(req, "HotelFee")));
        row(h, "其他费用", money(number(req, "OtherFee")));
        row(h, "合计", money(info.get("TotalAmount").getAsInt()));
        row(h, "待付", money(info.get("DueBalance").getAsInt()));
        row(h, "支付方式", info.get("PaymentTypeDesc").getAsString());
        row(h, "备注", text(req, "Comments"));
        if (receipt.signature != null) {
            h.append("<p>客户签名：<img src=\"data:image/jpeg;base64,")
                    .append(receipt.signature.replaceAll("\\s", "")).append("\"/></p>");
        }
        return h.append("</body></html>").toString();
    }

    private static void row(StringBuilder h, String label, String value) {
        h.append("<p>").append(label).append("：").append(esc(or(value, ""))).append("</p>");
    }

    private static String money(double amount) {
        return String.format(Locale.CHINA, "¥%.2f", amount);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The driver's own order; refused for an unknown or another driver's one. */
    private BackendData.Order order(String orderNo, String driverNo) {
        if (orderNo == null || orderNo.trim().isEmpty()) {
            throw new BackendServer.Refusal("订单号不能为空");
        }
        if (driverNo != null) {
            for (BackendData.Order o : data.ordersOf(driverNo.trim())) {
                if (o.orderNo.equalsIgnoreCase(orderNo.trim())) {
                    return o;
                }
            }
        }
        throw new BackendServer.Refusal("未找到订单 " + orderNo.trim());
    }

    private Receipt receiptOf(BackendData.Order o) {
        for (Receipt r : data.receipts) {
            if (r.orderNo.equalsIgnoreCase(o.orderNo)) {
                return r;
            }
        }
        return null;
    }

    /** A Base64 JPEG or PNG. */
    private static boolean isPicture(String base64) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return false;
        }
        boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        boolean png = image.length > 8 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        return jpeg || png;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (NumberFormatException | UnsupportedOperationException ex) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static String or(String s, String fallback) {
        return s == null || s.isEmpty() ? fallback : s;
    }
}
