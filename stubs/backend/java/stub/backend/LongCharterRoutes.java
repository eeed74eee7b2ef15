/*
 * The backend stand-in's long-charter endpoints (old URL API BlockOrder/... and the old
 * Retrofit API, see BackendServer): the work calendar, work days (start work, rest, off duty) and
 * their journeys, the monthly upload (record photo, fee sheet, customer's signature). Own code,
 * written from the app's callers (OldURLFactory, ResolveData, OldDriverApi and the
 * view.impl.longcharter screens); data in BackendData.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

final class LongCharterRoutes {

    private static final int ON_DUTY = 2;
    private static final int FINISHED = 3;
    private static final int REST = 4;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendData data;

    LongCharterRoutes(BackendData data) {
        this.data = data;
    }

    /**
     * 140 GET BlockOrder/GetDriverWorkingCalendar?DriverNo&StrActionMonth=yyyy-MM →
     * BaseResponseInfo<List<WorkCalendarInfo>>, one entry per day of the month from the 1st
     * (the screen reads day - 1): the day's work day (WorkdayId, WorkStatus) if one exists, else
     * WorkdayId 0 and status 0 on a day of the driver's long-charter account, 1 on a day without one.
     */
    String workingCalendar(BackendServer.Call c) {
        String driverNo = c.query.get("DriverNo");
        if (data.driver(driverNo) == null) {
            return baseResponse(false, "司机不存在", null);
        }
        YearMonth month = YearMonth.parse(c.query.get("StrActionMonth"));
        JsonArray days = new JsonArray();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            String day = month.atDay(d).toString();
            BackendData.Workday w = workday(driverNo, day);
            BackendData.Account a = data.accountOf(driverNo, day);
            JsonObject o = new JsonObject();
            o.addProperty("WorkdayId", w == null ? 0 : w.workdayId);
            o.addProperty("WorkStatus", w != null ? w.workStatus : a != null ? 0 : 1);
            o.addProperty("OrderNo", w != null ? w.orderNo : a != null ? a.orderNo : null);
            o.addProperty("StrActionDate", day);
            days.add(o);
        }
        return baseResponse(true, "", days);
    }

    /**
     * 141 GET BlockOrder/CheckDriverIsNeedSubmintLastMonthFee?DriverNo&StrActionDate=yyyy-MM-d →
     * BaseResponseInfo; Msg non-empty: the month before had a long-charter account and its fee
     * sheet was not submitted.
     */
    String checkLastMonthFee(BackendServer.Call c) {
        String driverNo = c.query.get("DriverNo");
        if (data.driver(driverNo) == null) {
            return baseResponse(false, "司机不存在", null);
        }
        YearMonth last = YearMonth.from(day(c.query.get("StrActionDate"))).minusMonths(1);
        boolean served = data.accountOf(driverNo, last.atDay(1).toString()) != null
                || data.accountOf(driverNo, last.atEndOfMonth().toString()) != null;
        for (BackendData.MonthFee f : data.monthFees) {
            if (f.driverNo.equalsIgnoreCase(driverNo) && f.month.equals(last.toString())) {
                served = false;
            }
        }
        return baseResponse(true, served ? "您" + last + "的月度费用尚未上传，请尽快上传" : "", null);
    }

    /**
     * 165 GET BlockOrder/GetDriverWorkdayByWorkdayId?workdayId&IsNeedSchedule → BaseResponseInfo<
     * DriverWorkdayShowMdl> with its journeys' amounts summed (as 148); an unknown id fails.
     */
    String workdayById(BackendServer.Call c) {
        BackendData.Workday w = workday(Integer.parseInt(c.query.get("workdayId")));
        if (w == null) {
            return baseResponse(false, "工作日不存在", null);
        }
        JsonObject m = new JsonObject();
        m.addProperty("WorkDayId", w.workdayId);
        m.addProperty("StrActionDate", w.date);
        m.addProperty("WorkStatus", w.workStatus);
        m.addProperty("StrWorkStatus", w.workStatus == ON_DUTY ? "已上班" : w.workStatus == FINISHED ? "已下班" : "休息");
        m.addProperty("StrOnSceneDate", w.onSceneDate);
        m.addProperty("OnSceneLocation", w.onSceneLocation);
        m.addProperty("OnSceneMileage", w.onSceneMileage);
        m.addProperty("StrUnloadDate", w.unloadDate);
        m.addProperty("UnloadLocation", w.unloadLocation);
        m.addProperty("UnloadMileage", w.unloadMileage);
        copyFees(w, m);
        JsonArray codes = new JsonArray();
        if ("true".equalsIgnoreCase(c.query.get("IsNeedSchedule"))) {
            for (BackendData.Schedule s : w.schedules) {
                codes.add(s.scheduleCode);
            }
        }
        m.add("ScheduleCodeList", codes);
        return baseResponse(true, "", m);
    }

    /**
     * 142 POST BlockOrder/DriverRestNew DriverRestInfo{DriverNo,StrActionDate,OrderNo} →
     * DriverRestResponseInfo{IsSuccess,Msg}: makes that day a rest day; refused on a day without
     * the driver's account or one already worked.
     */
    String rest(BackendServer.Call c) {
        JsonObject req = c.json();
        String driverNo = text(req, "DriverNo");
        String day = day(text(req, "StrActionDate")).toString();
        BackendData.Account a = data.accountOf(driverNo, day);
        if (data.driver(driverNo) == null || a == null) {
            return result(false, "当日没有长包订单");
        }
        BackendData.Workday w = workday(driverNo, day);
        if (w != null && (w.workStatus == ON_DUTY || w.workStatus == FINISHED)) {
            return result(false, "当日已上班，不能休息");
        }
        if (w == null) {
            w = newWorkday(driverNo, a, day);
        }
        w.workStatus = REST;
        return result(true, "");
    }

    /**
     * 144 POST BlockOrder/DriverStartWork UpdateDriverOnSceneInfo{DriverNo,OrderNo,StrOnSceneDate,
     * OnSceneLocation,OnSceneMileage} → BaseResponseInfo, Msg = the work day's id. The day is that
     * of StrOnSceneDate; refused without an account that day, on a finished day, or without the
     * odometer reading.
     */
    String startWork(BackendServer.Call c) {
        JsonObject req = c.json();
        String driverNo = text(req, "DriverNo");
        String when = text(req, "StrOnSceneDate");
        String day = day(when).toString();
        BackendData.Account a = data.accountOf(driverNo, day);
        if (data.driver(driverNo) == null || a == null) {
            return baseResponse(false, "当日没有长包订单", null);
        }
        double mileage = req.has("OnSceneMileage") ? req.get("OnSceneMileage").getAsDouble() : 0;
        if (mileage <= 0) {
            return baseResponse(false, "请填写上班里程", null);
        }
        BackendData.Workday w = workday(driverNo, day);
        if (w != null && w.workStatus == FINISHED) {
            return baseResponse(false, "当日已下班", null);
        }
        if (w == null) {
            w = newWorkday(driverNo, a, day);
        }
        w.workStatus = ON_DUTY;
        w.onSceneDate = time(when);
        w.onSceneLocation = text(req, "OnSceneLocation");
        w.onSceneMileage = mileage;
        return baseResponse(true, String.valueOf(w.workdayId), null);
    }

    /**
     * 146 POST BlockOrder/DriverUnload?DriverNo UpdateDriverUnloadDateInfo{workDayId,strUnloadDate,
     * unloadLocation,unloadMileage, amounts} → BaseResponseInfo. Refused unless the day is on duty,
     * a journey is still open, or the reading is below the start-work one.
     */
    String offDuty(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Workday w = workday(req.get("workDayId").getAsInt());
        if (w == null || !w.driverNo.equalsIgnoreCase(c.query.get("DriverNo")) || w.workStatus != ON_DUTY) {
            return baseResponse(false, "当日尚未上班", null);
        }
        for (BackendData.Schedule s : w.schedules) {
            if (s.statusFlag != 2) {
                return baseResponse(false, "还有未结束的行程", null);
            }
        }
        double mileage = req.has("unloadMileage") ? req.get("unloadMileage").getAsDouble() : 0;
        if (w.onSceneMileage != null && mileage < w.onSceneMileage) {
            return baseResponse(false, "下班里程不能小于上班里程", null);
        }
        w.workStatus = FINISHED;
        w.unloadDate = time(text(req, "strUnloadDate"));
        w.unloadLocation = text(req, "unloadLocation");
        w.unloadMileage = mileage;
        w.fuelAmount = number(req, "fuelAmount");
        w.overtimeWorkAmount = number(req, "overtimeWorkAmount");
        w.overtimeMealAmount = number(req, "overtimeMealAmount");
        w.mealAmount = number(req, "MealAmount");
        w.travellingAmount = number(req, "travellingAmount");
        w.clearCarAmount = number(req, "clearCarAmount");
        return baseResponse(true, "", null);
    }

    /**
     * OLDR GET BlockOrder/GetDriverScheduleByWorkdayId?workdayId → OldResponseModel<List<
     * DriverScheduleMdl>>: the day's journeys, first first.
     */
    String schedulesOfWorkday(BackendServer.Call c) {
        BackendData.Workday w = workday(Integer.parseInt(c.query.get("workdayId")));
        if (w == null) {
            return oldResponse(false, "工作日不存在", null);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < w.schedules.size(); i++) {
            BackendData.Schedule s = w.schedules.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("ScheduleId", s.scheduleId);
            o.addProperty("ScheduleIndex", i + 1);
            o.addProperty("ScheduleCode", s.scheduleCode);
            o.addProperty("WorkdayId", w.workdayId);
            o.addProperty("StrStartDate", s.startDate);
            o.addProperty("StartLocation", s.startLocation);
            o.addProperty("StartMileage", s.startMileage);
            o.addProperty("StrUnloadDate", s.unloadDate);
            o.addProperty("UnloadLocation", s.unloadLocation);
            o.addProperty("UnloadMileage", s.unloadMileage);
            o.addProperty("StatusFlag", s.statusFlag);
            o.addProperty("StrStatusFlag", s.statusFlag == 2 ? "已完成" : "进行中");
            o.addProperty("TollAmount", String.valueOf(tolls(s)));
            o.addProperty("StopAmount", String.valueOf(parking(s)));
            o.addProperty("StopCount", s.stops.size());
                list.add(o);
        }
        return oldResponse(true, "", list);
    }

    /**
     * 143 POST BlockOrder/ScheduleStart?DriverNo AddDriverWorkingInfo{WorkdayId,ScheduleCode,
     * StrStartDate,StartLocation,StartMileage} → BaseResponseInfo, Msg = the journey's code. A known
     * ScheduleCode corrects that journey's departure; else a new journey starts. Refused unless the
     * day is on duty, while another journey is open, or below the start-work reading.
     */
    String scheduleStart(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Workday w = workday(req.has("WorkdayId") ? req.get("WorkdayId").getAsInt() : 0);
        if (w == null || !w.driverNo.equalsIgnoreCase(c.query.get("DriverNo")) || w.workStatus != ON_DUTY) {
            return baseResponse(false, "请先上班", null);
        }
        double mileage = req.has("StartMileage") ? req.get("StartMileage").getAsDouble() : 0;
        if (w.onSceneMileage != null && mileage < w.onSceneMileage) {
            return baseResponse(false, "出发里程不能小于上班里程", null);
        }
        BackendData.Schedule s = schedule(w, text(req, "ScheduleCode"));
        if (s == null) {
            for (BackendData.Schedule open : w.schedules) {
                if (open.statusFlag != 2) {
                    return baseResponse(false, "还有未结束的行程", null);
                }
            }
            s = new BackendData.Schedule();
            s.scheduleId = nextScheduleId();
            s.scheduleCode = "S" + w.workdayId + "-" + (w.schedules.size() + 1);
            s.statusFlag = 1;
            w.schedules.add(s);
        }
        s.startDate = time(text(req, "StrStartDate"));
        s.startLocation = text(req, "StartLocation");
        s.startMileage = mileage;
        return baseResponse(true, s.scheduleCode, null);
    }

    /**
     * 147 GET BlockOrder/GetDriverScheduleByScheduleCode?workdayId&scheduleCode&IsNeedStop →
     * BaseResponseInfo<GetJourneyInfo> with its stops.
     */
    String scheduleByCode(BackendServer.Call c) {
        BackendData.Workday w = workday(Integer.parseInt(c.query.get("workdayId")));
        BackendData.Schedule s = w == null ? null : schedule(w, c.query.get("scheduleCode"));
        if (s == null) {
            return baseResponse(false, "行程不存在", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ScheduleId", s.scheduleId);
        o.addProperty("ScheduleIndex", w.schedules.indexOf(s) + 1);
        o.addProperty("ScheduleCode", s.scheduleCode);
        o.addProperty("WorkdayId", w.workdayId);
        o.addProperty("StrStartDate", s.startDate);
        o.addProperty("StartLocation", s.startLocation);
        o.addProperty("StartMileage", s.startMileage);
        o.addProperty("UnloadDate", s.unloadDate);
        o.addProperty("StrUnloadDate", s.unloadDate);
        o.addProperty("UnloadLocation", s.unloadLocation);
        if (s.statusFlag == 2) {
            o.addProperty("UnloadMileage", s.unloadMileage);
        }
        o.addProperty("OutTownServiceAmount", s.outTownServiceAmount);
        o.addProperty("LodgingAmount", s.lodgingAmount);
        o.addProperty("OtherAmount", s.otherAmount);
        o.addProperty("OtherAmountRemark", s.otherAmountRemark);
        o.addProperty("Remark", s.remark);
        o.addProperty("TollAmount", tolls(s));
        o.addProperty("StopAmount", parking(s));
        o.addProperty("StopCount", s.stops.size());
        o.addProperty("StatusFlag", s.statusFlag);
        JsonArray stops = new JsonArray();
        if ("true".equalsIgnoreCase(c.query.get("IsNeedStop"))) {
            for (BackendData.Stop p : s.stops) {
                JsonObject so = new JsonObject();
                so.addProperty("StopId", p.stopId);
                so.addProperty("ScheduleId", s.scheduleId);
                so.addProperty("WorkDayId", w.workdayId);
                so.addProperty("StrStopDate", p.date);
                so.addProperty("StopLocation", p.location);
                so.addProperty("StopMileage", p.mileage);
                so.addProperty("TollAmount", p.tollAmount);
                so.addProperty("StopAmount", p.stopAmount);
                so.addProperty("StatusFlag", s.statusFlag == 2);
                stops.add(so);
            }
        }
        o.add("StopList", stops);
        return baseResponse(true, "", o);
    }

    /**
     * 145 POST BlockOrder/DriverStopAdd?DriverNo BlockOrderDriverWorkDayStopInfo{ScheduleCode,
     * WorkDayId,StrStopDate,StopLocation,StopMileage,TollAmount,StopAmount} → BaseResponseInfo;
     * refused on a journey not under way or below its departure reading.
     */
    String stopAdd(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Workday w = workday(req.get("WorkDayId").getAsInt());
        BackendData.Schedule s = w == null || !w.driverNo.equalsIgnoreCase(c.query.get("DriverNo"))
                ? null : schedule(w, text(req, "ScheduleCode"));
        if (s == null || s.statusFlag != 1) {
            return baseResponse(false, "行程未在进行中", null);
        }
        BackendData.Stop p = new BackendData.Stop();
        int max = 0;
        for (BackendData.Workday d : data.workdays) {
            for (BackendData.Schedule x : d.schedules) {
                for (BackendData.Stop y : x.stops) {
                    max = Math.max(max, y.stopId);
                }
            }
        }
        p.stopId = max + 1;
        String refused = fillStop(p, req, s);
        if (refused != null) {
            return baseResponse(false, refused, null);
        }
        s.stops.add(p);
        return baseResponse(true, "", null);
    }

    /**
     * 157 POST BlockOrder/DriverStopUpdate?DriverNo GetDriverWorkingStopByWorkInfo{StopId,WorkDayId,
     * StrStopDate,StopLocation,StopMileage,TollAmount,StopAmount} → BaseResponseInfo; the stop's
     * journey must still be under way.
     */
    String stopUpdate(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Workday w = workday(req.get("WorkDayId").getAsInt());
        int stopId = req.get("StopId").getAsInt();
        if (w != null && w.driverNo.equalsIgnoreCase(c.query.get("DriverNo"))) {
            for (BackendData.Schedule s : w.schedules) {
                for (BackendData.Stop p : s.stops) {
                    if (p.stopId == stopId) {
                        if (s.statusFlag != 1) {
                            return baseResponse(false, "行程已结束，不能修改", null);
                        }
                        String refused = fillStop(p, req, s);
                        return refused == null ? baseResponse(true, "", null) : baseResponse(false, refused, null);
                    }
                }
            }
        }
        return baseResponse(false, "停靠记录不存在", null);
    }

    /**
     * 166 POST BlockOrder/ScheduleEnd?DriverNo ScheduleEndMdl{ScheduleCode,WorkdayId,StrUnloadDate,
     * UnloadLocation,UnloadMileage, amounts, Remark} → BaseResponseInfo; refused below the last
     * reading of the journey.
     */
    String scheduleEnd(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Workday w = workday(req.has("WorkdayId") ? req.get("WorkdayId").getAsInt() : 0);
        BackendData.Schedule s = w == null || !w.driverNo.equalsIgnoreCase(c.query.get("DriverNo"))
                ? null : schedule(w, text(req, "ScheduleCode"));
        if (s == null || s.statusFlag != 1) {
            return baseResponse(false, "行程未在进行中", null);
        }
        double mileage = req.has("UnloadMileage") ? req.get("UnloadMileage").getAsDouble() : 0;
        double last = s.startMileage;
        for (BackendData.Stop p : s.stops) {
            last = Math.max(last, p.mileage);
        }
        if (mileage < last) {
            return baseResponse(false, "结束里程不能小于行程中的里程", null);
        }
        s.statusFlag = 2;
        s.unloadDate = time(text(req, "StrUnloadDate"));
        s.unloadLocation = text(req, "UnloadLocation");
        s.unloadMileage = mileage;
        s.outTownServiceAmount = number(req, "OutTownServiceAmount");
        s.lodgingAmount = number(req, "LodgingAmount");
        s.otherAmount = number(req, "OtherAmount");
        s.otherAmountRemark = text(req, "OtherAmountRemark");
        s.remark = text(req, "Remark");
        return baseResponse(true, "", null);
    }

    /**
     * OLDR POST BlockOrder/ScheduleSignature?DriverNo ScheduleSignMdl{FileName,StrFileStream
     * (Base64 JPEG),ScheduleId,Type 2 signature / 3 photo} → OldResponseModel: keeps the image
     * with the driver's journey; refused for another driver's journey or a body that is no JPEG.
     */
    String scheduleSignature(BackendServer.Call c) {
        JsonObject req = c.json();
        int type = req.has("Type") ? req.get("Type").getAsInt() : 0;
        int scheduleId = req.has("ScheduleId") ? req.get("ScheduleId").getAsInt() : 0;
        String image = text(req, "StrFileStream");
        byte[] bytes;
        try {
            bytes = image == null ? new byte[0] : java.util.Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length < 3 || (bytes[0] & 0xff) != 0xFF || (bytes[1] & 0xff) != 0xD8) {
            return oldResponse(false, "图片格式错误", null);
        }
        for (BackendData.Workday w : data.workdays) {
            for (BackendData.Schedule s : w.schedules) {
                if (s.scheduleId == scheduleId && w.driverNo.equalsIgnoreCase(c.query.get("DriverNo"))) {
                    if (type == 2) {
                        s.signature = image;
                    } else if (type == 3) {
                        s.photo = image;
                    } else {
                        return oldResponse(false, "不支持的图片类型", null);
                    }
                    return oldResponse(true, "上传成功", null);
                }
            }
        }
        return oldResponse(false, "行程不存在", null);
    }

    private static String fillStop(BackendData.Stop p, JsonObject req, BackendData.Schedule s) {
        double mileage = req.has("StopMileage") ? req.get("StopMileage").getAsDouble() : 0;
        if (mileage < s.startMileage) {
            return "停靠里程不能小于出发里程";
        }
        p.date = time(text(req, "StrStopDate"));
        p.location = text(req, "StopLocation");
        p.mileage = mileage;
        p.tollAmount = req.has("TollAmount") ? req.get("TollAmount").getAsDouble() : 0;
        p.stopAmount = req.has("StopAmount") ? req.get("StopAmount").getAsDouble() : 0;
        return null;
    }

    private static double tolls(BackendData.Schedule s) {
        double sum = 0;
        for (BackendData.Stop p : s.stops) {
            sum += p.tollAmount;
        }
        return sum;
    }

    private static double parking(BackendData.Schedule s) {
        double sum = 0;
        for (BackendData.Stop p : s.stops) {
            sum += p.stopAmount;
        }
        return sum;
    }

    private static BackendData.Schedule schedule(BackendData.Workday w, String code) {
        for (BackendData.Schedule s : w.schedules) {
            if (s.scheduleCode.equals(code)) {
                return s;
            }
        }
        return null;
    }

    private int nextScheduleId() {
        int max = 5000;
        for (BackendData.Workday d : data.workdays) {
            for (BackendData.Schedule x : d.schedules) {
                max = Math.max(max, x.scheduleId);
            }
        }
        return max + 1;
    }

    // ---------------------------------------------------------------- work records, service page

    /**
     * 148 GET BlockOrder/GetDriverWorkdayByDriverNo?driverNo&StrMonth=yyyy-MM → BaseResponseInfo<
     * List<DriverWorkdayShowMdl>>: the driver's work days of that month by date, each with its
     * journeys' amounts summed.
     */
    String workdaysOfMonth(BackendServer.Call c) {
        String driverNo = c.query.get("driverNo");
        String month = c.query.get("StrMonth");
        if (data.driver(driverNo) == null || month == null || !month.matches("\\d{4}-\\d{2}")) {
            return baseResponse(false, "查询参数无效", null);
        }
        java.util.List<BackendData.Workday> days = new java.util.ArrayList<>();
        for (BackendData.Workday w : data.workdays) {
            if (w.driverNo.equalsIgnoreCase(driverNo) && w.date.startsWith(month + "-")) {
                days.add(w);
            }
        }
        days.sort((a, b) -> a.date.compareTo(b.date));
        JsonArray list = new JsonArray();
        for (BackendData.Workday w : days) {
            JsonObject m = new JsonObject();
            m.addProperty("WorkDayId", w.workdayId);
            m.addProperty("OrderNo", w.orderNo);
            m.addProperty("StrActionDate", w.date);
            m.addProperty("WorkStatus", w.workStatus);
            m.addProperty("StrOnSceneDate", w.onSceneDate);
            m.addProperty("OnSceneLocation", w.onSceneLocation);
            m.addProperty("OnSceneMileage", w.onSceneMileage);
            m.addProperty("StrUnloadDate", w.unloadDate);
            m.addProperty("UnloadLocation", w.unloadLocation);
            m.addProperty("UnloadMileage", w.unloadMileage);
            copyFees(w, m);
            list.add(m);
        }
        return baseResponse(true, "", list);
    }

    /**
     * 149 POST GetDriverWorkDayStopList GetDriverWorkDayInfo{DriverNo,StrActionMonth} →
     * BaseResponseInfo<List<GetDriverWorkingStopByWorkInfo>>: the stops of the driver's journeys
     * in that month, by time.
     */
    String stopsOfMonth(BackendServer.Call c) {
        JsonObject req = c.json();
        String driverNo = text(req, "DriverNo");
        String month = text(req, "StrActionMonth");
        if (data.driver(driverNo) == null || month == null || !month.matches("\\d{4}-\\d{2}")) {
            return baseResponse(false, "查询参数无效", null);
        }
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (BackendData.Workday w : data.workdays) {
            if (!w.driverNo.equalsIgnoreCase(driverNo) || !w.date.startsWith(month + "-")) {
                continue;
            }
            for (BackendData.Schedule s : w.schedules) {
                for (BackendData.Stop p : s.stops) {
                    JsonObject so = new JsonObject();
                    so.addProperty("WorkDayId", w.workdayId);
                    so.addProperty("ScheduleId", s.scheduleId);
                    so.addProperty("StopId", p.stopId);
                    so.addProperty("StrStopDate", p.date);
                    so.addProperty("StopLocation", p.location);
                    so.addProperty("StopMileage", p.mileage);
                    so.addProperty("TollAmount", p.tollAmount);
                    so.addProperty("StopAmount", p.stopAmount);
                    so.addProperty("StatusFlag", s.statusFlag == 2);
                    rows.add(so);
                }
            }
        }
        rows.sort((a, b) -> String.valueOf(text(a, "StrStopDate")).compareTo(String.valueOf(text(b, "StrStopDate"))));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return baseResponse(true, "", list);
    }

    /**
     * GET /driverpad/H5/BlockOrderAccountService.aspx?driverId (ServiceDescriptionActivity) → the
     * driver's long-charter accounts and what they cover; an unknown driver gets a notice.
     */
    BackendServer.Page accountServicePage(BackendServer.Call c) {
        BackendData.Driver d = data.driver(c.query.get("driverId"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>服务说明</title></head><body>");
        if (d == null) {
            html.append("<p>查询参数无效</p>");
        } else {
            boolean any = false;
            for (BackendData.Account a : data.accounts) {
                if (a.driverNo.equalsIgnoreCase(d.driverNo)) {
                    any = true;
                    html.append("<h3>").append(escape(a.accountName)).append("</h3><p>长包订单 ").append(escape(a.orderNo))
                            .append("，服务期 ").append(a.from == null ? "不限" : a.from).append(" 至 ")
                            .append(a.to == null ? "不限" : a.to).append("</p>");
                }
            }
            if (!any) {
                html.append("<p>").append(escape(d.driverName)).append("暂无长包账户</p>");
            }
        }
        html.append("</body></html>");
        return new BackendServer.Page("text/html; charset=UTF-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- monthly upload

    /** Kilometres a long-charter month includes; each one beyond costs OVER_KM_PRICE. */
    private static final double MONTH_KM_ALLOWANCE = 3000;
    private static final double OVER_KM_PRICE = 1.5;

    /**
     * OLDR GET BlockOrder/GetServiceAcctOrder?DriverNo&FromDate&ToDate (yyyy-MM-dd) →
     * OldResponseModel<List<UploadRecordChartResponse>>: each long-charter account of the driver
     * within those dates with its days in them (yyyy-MM-ddT00:00:00) and the month's MonthId (0
     * before anything was uploaded); NeedUploadPhoto until a record photo came, NeedUploadFee
     * until the month's fee sheet was submitted, after which a Message says so.
     */
    String serviceAcctOrders(BackendServer.Call c) {
        BackendData.Driver d = data.driver(c.query.get("DriverNo"));
        if (d == null || c.query.get("FromDate") == null || c.query.get("ToDate") == null) {
            return oldResponse(false, "查询参数无效", null);
        }
        LocalDate start = day(c.query.get("FromDate"));
        LocalDate end = day(c.query.get("ToDate"));
        JsonArray list = new JsonArray();
        for (BackendData.Account a : data.accounts) {
            if (!a.driverNo.equalsIgnoreCase(d.driverNo)) {
                continue;
            }
            LocalDate from = a.from == null || day(a.from).isBefore(start) ? start : day(a.from);
            LocalDate to = a.to == null || day(a.to).isAfter(end) ? end : day(a.to);
            if (from.isAfter(to)) {
                continue;
            }
            String month = YearMonth.from(from).toString();
            BackendData.MonthRecord r = monthRecord(d.driverNo, a.orderNo, month);
            BackendData.MonthFee f = monthFee(d.driverNo, a.orderNo, month);
            JsonObject o = new JsonObject();
            o.addProperty("OrderNo", a.orderNo);
            o.addProperty("DriverNo", d.driverNo);
            o.addProperty("CarNo", d.plateNo);
            o.addProperty("FromDate", from + "T00:00:00");
            o.addProperty("ToDate", to + "T00:00:00");
            o.addProperty("AccountID", a.accountId);
            o.addProperty("AccountName", a.accountName);
            o.addProperty("Logon", a.accountLogOn);
            o.addProperty("MonthId", f != null && f.monthId > 0 ? f.monthId : r != null ? r.monthId : 0);
            o.addProperty("NeedUploadPhoto", r == null || r.photos.isEmpty());
            o.addProperty("NeedUploadFee", f == null);
            o.addProperty("Message", f == null ? null : "该月费用已上传");
            list.add(o);
        }
        return oldResponse(true, "", list);
    }

    /**
     * 150 POST BlockOrder/GetMonthFee DriverMonthFeeDetailReq{driverNo,OrderNo,monthId,fromDate,
     * toDate} → BaseResponseInfo<BlockOrderDriverMonthFeeDetailDto>: a submitted sheet as it was
     * sent; else the month worked out from the driver's work days of that order in those dates:
     * the odometer at the first start of work and the last off duty, the kilometres between and
     * their over-kilometre fee, the work days' and journeys' amounts under their FeeIDs (not
     * editable) and the other fees at 0, editable.
     */
    String monthFeeSheet(BackendServer.Call c) {
        JsonObject req = c.json();
        String driverNo = text(req, "driverNo");
        String orderNo = text(req, "OrderNo");
        BackendData.Account a = account(driverNo, orderNo);
        if (a == null || text(req, "fromDate") == null || text(req, "toDate") == null) {
            return baseResponse(false, "订单不存在", null);
        }
        LocalDate from = day(text(req, "fromDate"));
        LocalDate to = day(text(req, "toDate"));
        String month = YearMonth.from(from).toString();
        BackendData.Driver d = data.driver(driverNo);
        BackendData.MonthRecord r = monthRecord(driverNo, orderNo, month);
        BackendData.MonthFee f = monthFee(driverNo, orderNo, month);
        java.util.Map<Integer, Double> fees = new java.util.TreeMap<>();
        java.util.Set<Integer> fixed = new java.util.HashSet<>();
        Double kmStart = null;
        Double kmEnd = null;
        StringBuilder remark = new StringBuilder();
        if (f != null) {
            fees.putAll(f.fees);
            fixed.addAll(f.fees.keySet());
            kmStart = f.ultraKmStart;
            kmEnd = f.ultraKmEnd;
        } else {
            for (int id : new int[]{9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 22, 25, 26}) {
                fees.put(id, 0.0);
            }
            fixed.addAll(java.util.Arrays.asList(9, 10, 11, 12, 14, 16, 18, 19, 20, 22));
            java.util.List<BackendData.Workday> days = new java.util.ArrayList<>();
            for (BackendData.Workday w : data.workdays) {
                LocalDate date = day(w.date);
                if (w.driverNo.equalsIgnoreCase(driverNo) && orderNo.equals(w.orderNo)
                        && !date.isBefore(from) && !date.isAfter(to)) {
                    days.add(w);
                }
            }
            days.sort((x, y) -> x.date.compareTo(y.date));
            for (BackendData.Workday w : days) {
                if (kmStart == null && w.onSceneMileage != null) {
                    kmStart = w.onSceneMileage;
                }
                if (w.unloadMileage != null) {
                    kmEnd = w.unloadMileage;
                }
                add(fees, 10, w.overtimeWorkAmount);
                add(fees, 12, w.mealAmount);
                add(fees, 12, w.overtimeMealAmount);
                add(fees, 14, w.travellingAmount);
                add(fees, 18, w.clearCarAmount);
                add(fees, 19, w.fuelAmount);
                for (BackendData.Schedule s : w.schedules) {
                    add(fees, 11, s.outTownServiceAmount);
                    add(fees, 14, s.lodgingAmount);
                    add(fees, 16, parking(s));
                    add(fees, 20, tolls(s));
                    add(fees, 22, s.otherAmount);
                    if (s.otherAmountRemark != null && !s.otherAmountRemark.isEmpty()) {
                        remark.append(remark.length() == 0 ? "" : "；").append(s.otherAmountRemark);
                    }
                }
            }
            if (kmStart != null && kmEnd != null) {
                fees.put(9, overKmFee(Math.max(0, kmEnd - kmStart)));
            }
        }
        JsonArray details = new JsonArray();
        double total = 0;
        for (java.util.Map.Entry<Integer, Double> e : fees.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("FeeID", e.getKey());
            o.addProperty("FeeAmount", e.getValue());
            o.addProperty("MonthID", r == null ? 0 : r.monthId);
            o.addProperty("IsEdit", !fixed.contains(e.getKey()));
            details.add(o);
            total += e.getValue();
        }
        JsonObject m = new JsonObject();
        m.addProperty("DriverNo", a.driverNo);
        m.addProperty("OrderNo", orderNo);
        m.addProperty("FromDate", text(req, "fromDate"));
        m.addProperty("ToDate", text(req, "toDate"));
        m.addProperty("AcctName", f != null && f.acctName != null ? f.acctName : a.accountName);
        m.addProperty("MonthID", r == null ? 0 : r.monthId);
        m.addProperty("TotalAmount", f != null && f.totalAmount != null ? f.totalAmount : Math.round(total * 100) / 100.0);
        m.addProperty("ActiveFlag", true);
        m.addProperty("StatusFlag", f == null ? 0 : 1);
        m.addProperty("OtherMoneyRemark", remark.length() == 0 ? null : remark.toString());
        m.addProperty("UltraKmStart", kmStart);
        m.addProperty("UltraKmEnd", kmEnd);
        m.addProperty("UltraKmActual", f != null ? f.ultraKmActual
                : kmStart != null && kmEnd != null ? Math.max(0, kmEnd - kmStart) : null);
        m.addProperty("DriverName", d.driverName);
        m.addProperty("DriverPhone", d.mobilePhone);
        m.add("DetailList", details);
        return baseResponse(true, "", m);
    }

    /**
     * 167 GET BlockOrder/GetOverKilometersFee?orderNo&UltraKmActual → BaseResponseInfo<Double>:
     * the fee for the kilometres beyond the month's allowance; refused for an unknown order.
     */
    String overKilometersFee(BackendServer.Call c) {
        String orderNo = c.query.get("orderNo");
        for (BackendData.Account a : data.accounts) {
            if (a.orderNo.equals(orderNo)) {
                double km = Double.parseDouble(c.query.get("UltraKmActual"));
                return baseResponse(true, "", new JsonPrimitive(overKmFee(km)));
            }
        }
        return baseResponse(false, "订单不存在", null);
    }

    /**
     * OLDR and 156 POST BlockOrder/UploadMonthPhoto PostLongCharterPhoto{Type "0" record photo /
     * "1" customer's signature, DriverNo, MonthID, OrderNo, FromDate, ToDate, FileName,
     * StrFileStream (Base64 JPEG or PNG)} → {IsSuccess, Msg, Data = MonthID}, read by both
     * OldResponseModel and BaseResponseInfo: keeps the image with the month, which its first
     * upload opens; refused for an order not the driver's or a body that is no image.
     */
    String uploadMonthPhoto(BackendServer.Call c) {
        JsonObject req = c.json();
        String driverNo = text(req, "DriverNo");
        String orderNo = text(req, "OrderNo");
        String type = text(req, "Type");
        if (account(driverNo, orderNo) == null || text(req, "FromDate") == null) {
            return baseResponse(false, "订单不存在", null);
        }
        String image = text(req, "StrFileStream");
        byte[] bytes;
        try {
            bytes = image == null ? new byte[0] : java.util.Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        boolean jpeg = bytes.length > 2 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8;
        boolean png = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        if (!jpeg && !png) {
            return baseResponse(false, "图片格式错误", null);
        }
        if (!"0".equals(type) && !"1".equals(type)) {
            return baseResponse(false, "不支持的图片类型", null);
        }
        String month = YearMonth.from(day(text(req, "FromDate"))).toString();
        BackendData.MonthRecord r = monthRecord(driverNo, orderNo, month);
        if (r == null) {
            r = new BackendData.MonthRecord();
            int max = 7000;
            for (BackendData.MonthRecord o : data.monthRecords) {
                max = Math.max(max, o.monthId);
            }
            r.monthId = max + 1;
            r.driverNo = data.driver(driverNo).driverNo;
            r.orderNo = orderNo;
            r.month = month;
            data.monthRecords.add(r);
        }
        if ("0".equals(type)) {
            r.photos.add(image);
        } else {
            r.signature = image;
        }
        return baseResponse(true, "上传成功", new JsonPrimitive(r.monthId));
    }

    /**
     * 152 POST BlockOrder/MonthFee BlockOrderDriverMonthFeeDetailDto → BaseResponseInfo<Integer>
     * MonthID: keeps the month's sheet as sent, which marks the month submitted (see 141); refused
     * before the customer's signature for that month was uploaded, or for a month submitted already.
     */
    String submitMonthFee(BackendServer.Call c) {
        JsonObject req = c.json();
        String driverNo = text(req, "DriverNo");
        String orderNo = text(req, "OrderNo");
        BackendData.Account a = account(driverNo, orderNo);
        if (a == null || text(req, "FromDate") == null) {
            return baseResponse(false, "订单不存在", null);
        }
        String month = YearMonth.from(day(text(req, "FromDate"))).toString();
        BackendData.MonthRecord r = monthRecord(driverNo, orderNo, month);
        if (r == null || r.signature == null) {
            return baseResponse(false, "请先上传客户签名", null);
        }
        if (monthFee(driverNo, orderNo, month) != null) {
            return baseResponse(false, "该月费用已上传", null);
        }
        BackendData.MonthFee f = new BackendData.MonthFee();
        f.driverNo = a.driverNo;
        f.month = month;
        f.orderNo = orderNo;
        f.monthId = r.monthId;
        f.acctName = text(req, "AcctName");
        f.totalAmount = number(req, "TotalAmount");
        f.ultraKmStart = number(req, "UltraKmStart");
        f.ultraKmEnd = number(req, "UltraKmEnd");
        f.ultraKmActual = number(req, "UltraKmActual");
        if (req.has("DetailList") && req.get("DetailList").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("DetailList")) {
                JsonObject o = e.getAsJsonObject();
                Double amount = number(o, "FeeAmount");
                f.fees.put(o.get("FeeID").getAsInt(), amount == null ? 0.0 : amount);
            }
        }
        data.monthFees.add(f);
        return baseResponse(true, "", new JsonPrimitive(r.monthId));
    }

    private static double overKmFee(double km) {
        return Math.round(Math.max(0, km - MONTH_KM_ALLOWANCE) * OVER_KM_PRICE * 100) / 100.0;
    }

    private static void add(java.util.Map<Integer, Double> fees, int feeId, Double amount) {
        if (amount != null) {
            fees.put(feeId, Math.round((fees.get(feeId) + amount) * 100) / 100.0);
        }
    }

    private BackendData.Account account(String driverNo, String orderNo) {
        for (BackendData.Account a : data.accounts) {
            if (a.driverNo.equalsIgnoreCase(String.valueOf(driverNo)) && a.orderNo.equals(orderNo)) {
                return a;
            }
        }
        return null;
    }

    private BackendData.MonthRecord monthRecord(String driverNo, String orderNo, String month) {
        for (BackendData.MonthRecord r : data.monthRecords) {
            if (r.driverNo.equalsIgnoreCase(driverNo) && r.orderNo.equals(orderNo) && r.month.equals(month)) {
                return r;
            }
        }
        return null;
    }

    /** The month's submitted sheet; one only marked submitted (no order) counts for every order. */
    private BackendData.MonthFee monthFee(String driverNo, String orderNo, String month) {
        for (BackendData.MonthFee f : data.monthFees) {
            if (f.driverNo.equalsIgnoreCase(driverNo) && f.month.equals(month)
                    && (f.orderNo == null || f.orderNo.equals(orderNo))) {
                return f;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The work day's fee fields (as set by off duty) and its journeys' amounts summed into a
     * reply's DriverWorkdayShowMdl.
     */
    private static void copyFees(BackendData.Workday w, JsonObject m) {
        m.addProperty("FuelAmount", w.fuelAmount);
        m.addProperty("OvertimeWorkAmount", w.overtimeWorkAmount);
        m.addProperty("OvertimeMealAmount", w.overtimeMealAmount);
        m.addProperty("MealAmount", w.mealAmount);
        m.addProperty("TravellingAmount", w.travellingAmount);
        m.addProperty("ClearCarAmount", w.clearCarAmount);
        double toll = 0, stop = 0, outTown = 0, lodging = 0, other = 0;
        int stops = 0;
        for (BackendData.Schedule s : w.schedules) {
            toll += tolls(s);
            stop += parking(s);
            stops += s.stops.size();
            outTown += s.outTownServiceAmount == null ? 0 : s.outTownServiceAmount;
            lodging += s.lodgingAmount == null ? 0 : s.lodgingAmount;
            other += s.otherAmount == null ? 0 : s.otherAmount;
        }
        m.addProperty("TollAmount", toll);
        m.addProperty("StopAmount", stop);
        m.addProperty("StopCount", stops);
        m.addProperty("OutTownServiceAmount", outTown);
        m.addProperty("LodgingAmount", lodging);
        m.addProperty("OtherAmount", other);
    }

    private BackendData.Workday workday(String driverNo, String day) {
        for (BackendData.Workday w : data.workdays) {
            if (w.driverNo.equalsIgnoreCase(driverNo) && w.date.equals(day)) {
                return w;
            }
        }
        return null;
    }

    private BackendData.Workday workday(int id) {
        for (BackendData.Workday w : data.workdays) {
            if (w.workdayId == id) {
                return w;
            }
        }
        return null;
    }

    private BackendData.Workday newWorkday(String driverNo, BackendData.Account a, String day) {
        BackendData.Workday w = new BackendData.Workday();
        int max = 1000;
        for (BackendData.Workday o : data.workdays) {
            max = Math.max(max, o.workdayId);
        }
        w.workdayId = max + 1;
        w.driverNo = data.driver(driverNo).driverNo;
        w.orderNo = a.orderNo;
        w.date = day;
        data.workdays.add(w);
        return w;
    }

    /** "yyyy-M-d[ HH:mm[:ss]]" (month and day padded or not) → the date. */
    static LocalDate day(String text) {
        String[] p = text.trim().split("[ T]")[0].split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** A time the app sends, "yyyy-M-d HH:mm[:ss]" (its picker's has no seconds), kept as a date-time: "yyyy-MM-dd HH:mm:ss". */
    private static String time(String text) {
        return text == null ? null : day(text).atTime(LocalTime.parse(text.trim().split("[ T]")[1])).format(TIME);
    }

    private static Double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** model.entity.BaseResponseInfo: {IsSuccess, Msg, Data}. */
    static String baseResponse(boolean success, String msg, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", success);
        o.addProperty("Msg", msg);
        o.add("Data", payload == null ? JsonNull.INSTANCE : payload);
        return o.toString();
    }

    /** A reply without Data (DriverRestResponseInfo): {IsSuccess, Msg}. */
    private static String result(boolean success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", success);
        o.addProperty("Msg", msg);
        return o.toString();
    }

    /** The old Retrofit API's envelope OldResponseModel: {isSuccess, msg, message, errorCode, data}. */
    static String oldResponse(boolean success, String msg, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", success);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        o.addProperty("errorCode", success ? 0 : 1);
        o.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return o.toString();
    }
}
