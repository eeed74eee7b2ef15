/*
 * The backend stand-in's long-charter reimbursement endpoints (OldDriverApi through
 * OldRetrofitClient, under /driverpad/ServiceV5/, reply OldResponseModel {isSuccess, msg,
 * message, errorCode, data}): the driver's pending reimbursement, its voucher pictures and its
 * submission. Own code, written from the app's callers (LongCharterReimburseEnsurePresenter and
 * its adapter); data in BackendData.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Locale;

final class ReimburseRoutes {

    /** ScheduleSignMdl Type of a reimbursement voucher (LongCharterReimburseEnsureContract.UPLOAD_REIMBURSE_FILE_TYPE). */
    static final int VOUCHER_TYPE = 4;
    private static final int MAX_VOUCHERS = 6;
    private static final int ROAD_AND_BRIDGE = 20;

    private final BackendData data;

    ReimburseRoutes(BackendData data) {
        this.data = data;
    }

    /**
     * GET BlockOrder/GetReimbursementAmountByDriverV2?DriverNo → DriverAmountReimbursementMdl of
     * the driver's reimbursement not yet submitted; data null when there is none.
     */
    String amount(BackendServer.Call c) {
        BackendData.Reimbursement r = pending(c.query.get("DriverNo"));
        if (r == null) {
            return reply(true, "没有要报销的费用", null);
        }
        JsonObject m = new JsonObject();
        m.addProperty("SummaryID", r.summaryId);
        m.addProperty("FlowNo", "LC" + r.summaryId);
        m.addProperty("OrderNo", r.orderNo);
        m.addProperty("DriverNo", r.driverNo);
        m.addProperty("PostYear", r.postYear);
        m.addProperty("PostMonth", r.postMonth);
        m.addProperty("FromDate", r.fromDate);
        m.addProperty("ToDate", r.toDate);
        double total = 0;
        JsonArray details = new JsonArray();
        for (BackendData.Fee f : r.fees) {
            total += f.amount;
            JsonObject d = new JsonObject();
            d.addProperty("SummaryID", r.summaryId);
            d.addProperty("FeeID", f.feeId);
            d.addProperty("FeeDesc", f.feeDesc);
            d.addProperty("FeeAmount", money(f.amount));
            d.addProperty("ReimbursementAmount", money(f.amount));
            details.add(d);
        }
        m.addProperty("ReimbursementAmout", money(total));
        m.addProperty("ReimbursementNo", r.reimbursementNo);
        m.addProperty("ReimbursementStatus", r.status);
        m.addProperty("FinancialStatus", "unpaid");
        JsonObject bank = new JsonObject();
        bank.addProperty("UserCode", r.driverNo);
        bank.addProperty("third_part_account_name", r.accountName);
        bank.addProperty("third_part_bank_name", r.bankName);
        bank.addProperty("third_part_account_no", r.accountNo);
        m.add("DriverBank", bank);
        m.add("DetailList", details);
        return reply(true, "", m);
    }

    /** True for a BlockOrder/ScheduleSignature request carrying a reimbursement voucher (Type 4). */
    static boolean isVoucher(BackendServer.Call c) {
        JsonObject req = c.json();
        return req.has("Type") && !req.get("Type").isJsonNull() && req.get("Type").getAsInt() == VOUCHER_TYPE;
    }

    /**
     * POST BlockOrder/ScheduleSignature?DriverNo {FileName, StrFileStream (Base64 JPEG), ScheduleId =
     * SummaryID, Type 4}: keeps a voucher picture for the driver's pending reimbursement, six at most.
     */
    String voucher(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Reimbursement r = pending(c.query.get("DriverNo"));
        int summaryId = req.has("ScheduleId") && !req.get("ScheduleId").isJsonNull() ? req.get("ScheduleId").getAsInt() : 0;
        String image = req.has("StrFileStream") && !req.get("StrFileStream").isJsonNull() ? req.get("StrFileStream").getAsString() : "";
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (r == null || r.summaryId != summaryId) {
            return reply(false, "报销单不存在或已提交", null);
        }
        if (bytes.length < 3 || (bytes[0] & 0xff) != 0xFF || (bytes[1] & 0xff) != 0xD8) {
            return reply(false, "图片格式错误", null);
        }
        if (r.vouchers.size() >= MAX_VOUCHERS) {
            return reply(false, "图片上传达到最大限量", null);
        }
        r.vouchers.add(image.replaceAll("\\s", ""));
        return reply(true, "上传成功", null);
    }

    /**
     * POST BlockOrder/SubmitReimbursementV2?ReimbursementAmout SubmitReimbursementMdl → the
     * reimbursement is submitted when it is the driver's and pending, plate and bank details are
     * given, the road and bridge split stays within that fee and the amount asked is the other fees
     * plus the split. Declined otherwise, with the reason in message.
     */
    String submit(BackendServer.Call c) {
        JsonObject req = c.json();
        int summaryId = req.has("SummaryID") ? req.get("SummaryID").getAsInt() : 0;
        BackendData.Reimbursement r = pending(text(req, "UserCode"));
        if (r == null || r.summaryId != summaryId) {
            return reply(false, "报销单不存在或已提交", null);
        }
        String carNo = text(req, "CarNo");
        String accountName = text(req, "third_part_account_name");
        String bankName = text(req, "third_part_bank_name");
        String accountNo = text(req, "third_part_account_no");
        if (blank(carNo) || blank(accountName) || blank(bankName) || blank(accountNo)) {
            return reply(false, "车牌号和收款银行信息不能为空", null);
        }
        double[] split = {number(req, "FinancialAmount"), number(req, "HighwayAmount"),
                number(req, "ExpresswayAmount"), number(req, "ETCAmount")};
        double splitSum = 0;
        for (double part : split) {
            if (part < 0) {
                return reply(false, "路桥费不能为负数", null);
            }
            splitSum += part;
        }
        double others = 0;
        double roadAndBridge = 0;
        for (BackendData.Fee f : r.fees) {
            if (f.feeId == ROAD_AND_BRIDGE) {
                roadAndBridge += f.amount;
            } else {
                others += f.amount;
            }
        }
        if (splitSum > roadAndBridge + 0.005) {
            return reply(false, "四项费用总和不可大于过路桥费", null);
        }
        double asked = Double.parseDouble(c.query.getOrDefault("ReimbursementAmout", "0"));
        if (Math.abs(asked - (others + splitSum)) > 0.005) {
            return reply(false, "报销金额不符", null);
        }
        r.carNo = carNo.trim();
        r.accountName = accountName.trim();
        r.bankName = bankName.trim();
        r.accountNo = accountNo.trim();
        r.financialAmount = split[0];
        r.highwayAmount = split[1];
        r.expresswayAmount = split[2];
        r.etcAmount = split[3];
        r.amount = asked;
        r.status = "submitted";
        return reply(true, "提交成功", null);
    }

    private BackendData.Reimbursement pending(String driverNo) {
        for (BackendData.Reimbursement r : data.reimbursements) {
            if (driverNo != null && r.driverNo.equalsIgnoreCase(driverNo.trim()) && "pending".equals(r.status)) {
                return r;
            }
        }
        return null;
    }

    /** OldResponseModel: {isSuccess, msg, message, errorCode, data}. */
    private static String reply(boolean success, String message, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", success);
        o.addProperty("msg", success ? "" : message);
        o.addProperty("message", message);
        o.addProperty("errorCode", success ? 0 : 1);
        o.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return o.toString();
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
