/*
 * The backend stand-in's personal-menu endpoints (new API, see BackendServer): leave records of a
 * driver by month, a leave's detail, revoking a pending leave, the leave type the company gives a
 * time range, uploading a leave's attachment picture, and applying for leave. Own code, written from the app's callers
 * (DataSourceRepository / DriverPadAPI and the personalmanager presenters); data in BackendData.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

final class PersonalRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final BackendData data;
    /** Uploaded leave attachments: Url → driver number of the uploader. */
    private final Map<String, String> uploads = new HashMap<>();

    PersonalRoutes(BackendData data) {
        this.data = data;
    }

    /**
     * POST leave/attachment LeaveAttachementUploadRequest{DriverNo,Base64Image} → LeaveAttachement
     * {Id,Url}, numbered after the files there are (the seed's too). The picture must be a JPEG or
     * PNG image.
     */
    JsonElement postAttachment(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Driver d = driver(text(req, "DriverNo"));
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(text(req, "Base64Image") == null ? "" : text(req, "Base64Image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        boolean png = image.length > 8 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        if (!jpeg && !png) {
            throw new BackendServer.Refusal("附件不是图片");
        }
        int id = 1 + Stream.concat(uploads.keySet().stream(), data.leaves.stream().flatMap(l -> l.attachments.stream()))
                .mapToInt(url -> Integer.parseInt(url.replaceAll(".*/|\\..*", ""))).max().orElse(0);
        String url = "http://" + c.host + "/leave/attachment/" + id + (jpeg ? ".jpg" : ".png");
        uploads.put(url, d.driverNo);
        JsonObject r = new JsonObject();
        r.addProperty("Id", id);
        r.addProperty("Url", url);
        return r;
    }

    /**
     * GET leave/list?driverNo&year&month → LeaveList {Year, Month, Leaves[{Id,Type,Status,
     * StartDateTime,EndDateTime}]}: the driver's leaves starting in that month, newest first. An
     * empty year or month (the app's first page) means the current month.
     */
    JsonElement leaveList(BackendServer.Call c) {
        BackendData.Driver d = driver(c.query.get("driverNo"));
        String y = c.query.get("year");
        String m = c.query.get("month");
        LocalDate today = LocalDate.now();
        int year = y == null || y.isEmpty() ? today.getYear() : Integer.parseInt(y);
        int month = m == null || m.isEmpty() ? today.getMonthValue() : Integer.parseInt(m);
        if (month < 1 || month > 12) {
            throw new BackendServer.Refusal("月份不正确");
        }
        String prefix = String.format("%04d-%02d-", year, month);
        List<BackendData.Leave> found = new ArrayList<>();
        for (BackendData.Leave l : data.leaves) {
            if (l.driverNo.equalsIgnoreCase(d.driverNo) && l.startDateTime.startsWith(prefix)) {
                found.add(l);
            }
        }
        found.sort((a, b) -> b.startDateTime.compareTo(a.startDateTime));
        JsonArray leaves = new JsonArray();
        for (BackendData.Leave l : found) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", l.id);
            o.addProperty("Type", typeName(l.typeCode));
            o.addProperty("Status", statusName(l.status));
            o.addProperty("StartDateTime", l.startDateTime);
            o.addProperty("EndDateTime", l.endDateTime);
            leaves.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("Year", year);
        r.addProperty("Month", month);
        r.add("Leaves", leaves);
        return r;
    }

    /** GET leave?id → LeaveDetailResponse {Type,Status,StatusCode,StartDateTime,EndDateTime,Reason,Attachments[url]}. */
    JsonElement leaveDetail(BackendServer.Call c) {
        BackendData.Leave l = leave(Integer.parseInt(c.query.get("id")));
        JsonObject r = new JsonObject();
        r.addProperty("Type", typeName(l.typeCode));
        r.addProperty("Status", statusName(l.status));
        r.addProperty("StatusCode", l.status);
        r.addProperty("StartDateTime", l.startDateTime);
        r.addProperty("EndDateTime", l.endDateTime);
        r.addProperty("Reason", l.reason);
        JsonArray attachments = new JsonArray();
        for (String url : l.attachments) {
            attachments.add(url);
        }
        r.add("Attachments", attachments);
        return r;
    }

    /** PUT leavel/cancel/byid LeaveCancelRequest{Id,DriverNo} → true; only the driver's own leave still pending (N). */
    JsonElement cancelLeave(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Leave l = leave(req.get("Id").getAsInt());
        if (!req.has("DriverNo") || !l.driverNo.equalsIgnoreCase(req.get("DriverNo").getAsString())) {
            throw new BackendServer.Refusal("只能撤销自己的请假");
        }
        if (!"N".equals(l.status)) {
            throw new BackendServer.Refusal("该请假已" + statusName(l.status) + "，不能撤销");
        }
        l.status = "C";
        return new JsonPrimitive(true);
    }

    /**
     * GET leave/type?driverNo&startDateTime&endDateTime → LeaveTypeResponse {TypeCode,Type,
     * NeedAttachment}: see typeFor.
     */
    JsonElement leaveType(BackendServer.Call c) {
        driver(c.query.get("driverNo"));
        BackendData.LeaveType t = typeFor(time(c.query.get("startDateTime")), time(c.query.get("endDateTime")));
        JsonObject r = new JsonObject();
        r.addProperty("TypeCode", t.code);
        r.addProperty("Type", t.name);
        r.addProperty("NeedAttachment", t.needAttachment);
        return r;
    }

    /**
     * POST leave LeaveRequest{DriverNo,StartDateTime,EndDateTime,TypeCode,Reason,Attachments} →
     * true; the leave is stored pending (N). The type must be the one the range gets, the reason
     * given, attachments uploaded by the driver (one at least when the type asks), and the range free of the driver's
     * other pending or approved leaves.
     */
    JsonElement postLeave(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Driver d = driver(text(req, "DriverNo"));
        String start = text(req, "StartDateTime");
        String end = text(req, "EndDateTime");
        LocalDateTime from = time(start);
        LocalDateTime to = time(end);
        BackendData.LeaveType t = typeFor(from, to);
        if (!t.code.equals(text(req, "TypeCode"))) {
            throw new BackendServer.Refusal("请假类型不符，请重新选择请假时间");
        }
        String reason = text(req, "Reason");
        if (reason == null || reason.trim().isEmpty()) {
            throw new BackendServer.Refusal("请填写请假事由");
        }
        List<String> urls = new ArrayList<>();
        if (req.has("Attachments") && req.get("Attachments").isJsonArray()) {
            for (JsonElement a : req.getAsJsonArray("Attachments")) {
                String url = text(a.getAsJsonObject(), "Url");
                if (!d.driverNo.equals(uploads.get(url))) {
                    throw new BackendServer.Refusal("附件不存在，请重新上传");
                }
                urls.add(url);
            }
        }
        if (t.needAttachment && urls.isEmpty()) {
            throw new BackendServer.Refusal("请上传附件");
        }
        int nextId = 1;
        for (BackendData.Leave l : data.leaves) {
            nextId = Math.max(nextId, l.id + 1);
            boolean live = "N".equals(l.status) || "Y".equals(l.status);
            if (live && l.driverNo.equalsIgnoreCase(d.driverNo)
                    && time(l.startDateTime).isBefore(to) && from.isBefore(time(l.endDateTime))) {
                throw new BackendServer.Refusal("该时间段已有请假");
            }
        }
        BackendData.Leave l = new BackendData.Leave();
        l.id = nextId;
        l.driverNo = d.driverNo;
        l.typeCode = t.code;
        l.startDateTime = start;
        l.endDateTime = end;
        l.reason = reason.trim();
        l.status = "N";
        l.attachments = urls;
        data.leaves.add(l);
        return new JsonPrimitive(true);
    }

    /**
     * The company's rule: a leave for a day already past is sick leave (病假, with a doctor's note
     * attached); from today on it is personal leave (事假). The end must come after the start.
     */
    private BackendData.LeaveType typeFor(LocalDateTime from, LocalDateTime to) {
        if (!to.isAfter(from)) {
            throw new BackendServer.Refusal("请假结束时间须晚于开始时间");
        }
        String code = from.toLocalDate().isBefore(LocalDate.now()) ? "BJ" : "SJ";
        for (BackendData.LeaveType t : data.leaveTypes) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new BackendServer.Refusal("没有可用的请假类型");
    }

    private BackendData.Driver driver(String driverNo) {
        BackendData.Driver d = data.driver(driverNo);
        if (d == null) {
            throw new BackendServer.Refusal("司机不存在");
        }
        return d;
    }

    private BackendData.Leave leave(int id) {
        for (BackendData.Leave l : data.leaves) {
            if (l.id == id) {
                return l;
            }
        }
        throw new BackendServer.Refusal("请假记录不存在");
    }

    private String typeName(String code) {
        for (BackendData.LeaveType t : data.leaveTypes) {
            if (t.code.equals(code)) {
                return t.name;
            }
        }
        return code;
    }

    /** Status codes: N 审核中 (pending), Y 已通过, R 未通过, C 已撤销. */
    private static String statusName(String code) {
        switch (code) {
            case "N":
                return "审核中";
            case "Y":
                return "已通过";
            case "R":
                return "未通过";
            case "C":
                return "已撤销";
            default:
                return code;
        }
    }

    private static LocalDateTime time(String s) {
        try {
            return LocalDateTime.parse(s == null ? "" : s.trim(), TIME);
        } catch (DateTimeParseException e) {
            throw new BackendServer.Refusal("请假时间格式不正确");
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
