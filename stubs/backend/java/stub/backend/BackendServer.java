/*
 * Stand-in for the company's backend that the driver app talks to: a small in-process HTTP server
 * (own code, written from the app's callers) answering from BackendData, seeded by
 * stubs/backend/seed.json. It serves
 *  - the new API under /V2/api/ (DriverPadAPI via NewDriverClient): request body and GET query
 *    encrypted (see Crypto), reply {"IsSuccess","Message","Data"} encrypted the same way;
 *  - the old URL API under /driverpad/EhiService/ and /driverpad/EhiServiceV5/ (also /Service/, /ServiceV5/) (OldURLFactory +
 *    Connection): plain JSON in, plain text out, shaped as ResolveData / TemplateActivity read it;
 *  - /download/driverpad.apk, the update package named by the version check.
 * Routes are keyed "VERB path" (lower case) per API in routes(); unknown ones get 404.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {

    private static final String NEW_API = "/v2/api/";
    private static final String[] OLD_API = {"/driverpad/ehiservicev5/", "/driverpad/ehiservice/", "/driverpad/servicev5/", "/driverpad/service/"};
    private static final String APK_PATH = "/download/driverpad.apk";
    private static final String TEXT = "text/plain; charset=UTF-8";
    private static final String JSON = "application/json; charset=UTF-8";

    private final BackendData data;
    private final Crypto crypto;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> newRoutes = new HashMap<>();
    private final Map<String, Route> oldRoutes = new HashMap<>();
    /** Other pages and files (H5 pages, images), keyed "verb /full/path" (lower case); the route returns a Page or null (404). */
    private final Map<String, Route> pageRoutes = new HashMap<>();

    /** One endpoint. New API: returns the envelope's Data (null allowed). Old API: returns the body text. */
    private interface Route {
        Object answer(Call call) throws Exception;
    }

    /** A request as the routes see it: query and body already decrypted for the new API. */
    static final class Call {
        final Map<String, String> query;
        final String body;
        final String host;

        Call(Map<String, String> query, String body, String host) {
            this.query = query;
            this.body = body;
            this.host = host;
        }

        JsonObject json() {
            if (body == null || body.trim().isEmpty()) {
                throw new Refusal("请求内容为空");
            }
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** A page or file answer: its content type and bytes. */
    static final class Page {
        final String type;
        final byte[] bytes;

        Page(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A request the backend declines: new API answers IsSuccess false with this Message. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private BackendServer(BackendData data, int port) throws IOException {
        this.data = data;
        this.crypto = new Crypto(data.aesKey, data.aesIv);
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** The port the app's url setting (res/raw/url) names for this machine. */
    public static final int PORT = 18080;

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(BackendData.load(), port);
        server.http.start();
        System.out.println("[backend] listening on http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public BackendData data() {
        return data;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        Thread.currentThread().join();
    }

    private void routes() {
        // new API (DriverPadAPI)
        newRoutes.put("get cityairport", this::cityAirport);
        newRoutes.put("post user/login", this::login);
        newRoutes.put("get order/count/unfinished", c -> orderCount(c, true));
        newRoutes.put("get order/count/unconfirmed", c -> orderCount(c, false));
        PersonalRoutes personal = new PersonalRoutes(data);
        newRoutes.put("get leave/list", personal::leaveList);
        newRoutes.put("get leave", personal::leaveDetail);
        newRoutes.put("put leavel/cancel/byid", personal::cancelLeave);
        newRoutes.put("get leave/type", personal::leaveType);
        newRoutes.put("post leave", personal::postLeave);
        newRoutes.put("post leave/attachment", personal::postAttachment);
        // grab orders and push
        GrabRoutes grab = new GrabRoutes(data);
        newRoutes.put("get order/grab/list", grab::list);
        newRoutes.put("post order/grab", grab::grab);
        // my orders: OrderRoutes
        OrderRoutes orders = new OrderRoutes(data);
        newRoutes.put("get order/list", orders::orderList);
        newRoutes.put("get order", orders::order);
        newRoutes.put("get order/comments", orders::comments);
        newRoutes.put("get order/action", orders::action);
        newRoutes.put("put order", orders::putOrder);
        newRoutes.put("post receipt/screenshot", orders::receiptScreenshot);
        // trip sheet, receipt preview and receipt view: ReceiptRoutes
        ReceiptRoutes receipts = new ReceiptRoutes(data);
        newRoutes.put("get order/cache/resume", receipts::cacheResume);
        newRoutes.put("post receipt/preview", receipts::preview);
        newRoutes.put("post order/payment/qrcode", receipts::qrCodePayment);
        newRoutes.put("post receipt/submit", receipts::submit);
        newRoutes.put("get receipt", receipts::receipt);
        newRoutes.put("post receipt/signature", receipts::signature);
        pageRoutes.put("get " + PlacardRoutes.PATH.toLowerCase(Locale.ROOT), new PlacardRoutes(data)::placard); // pickup placard
        // old URL API (OldURLFactory), msgType in the comment
        oldRoutes.put("get other/getlastversion", this::lastVersion);                       // 163
        oldRoutes.put("get routinecheckissubmitted", this::routineCheckIsSubmitted);        // 154
        oldRoutes.put("post routinecheck", this::routineCheck);                             // 153
        oldRoutes.put("put miles", this::onOffWork);                                        // 110, 111
        oldRoutes.put("get blockorder/getaccountinfobydriverno", this::accountInfo);        // 151
        oldRoutes.put("post driverconnection", c -> grab.connectionFails() ? "0" : driverConnection(c)); // 128, 129
        oldRoutes.put("post driveracceptorder", grab::b2cAnswer);                           // 139
        oldRoutes.put("post updateorderdrivermarkerinfo", grab::orderChanged);              // 137
        oldRoutes.put("post graborder", grab::pushGrab);                                   // 127
        oldRoutes.put("get orderdetails", grab::orderDetails);                              // 103
        VehicleRoutes vehicle = new VehicleRoutes(data);
        oldRoutes.put("post miles", vehicle::milesRecord);                                  // 119
        oldRoutes.put("post oilrecord", vehicle::oilRecord);                                // 107
        oldRoutes.put("get oilrecord", vehicle::oilHistory);                                // 114
        oldRoutes.put("get carlist", vehicle::carList);                                     // 131
        oldRoutes.put("post vendordrivercarno", vehicle::vendorDriverCarNo);                // 132
        // order records (RecordRoutes)
        RecordRoutes records = new RecordRoutes(data);
        oldRoutes.put("get getchargebackorderlist", records::chargeBackList);               // 135
        oldRoutes.put("post chargebackorderreq", records::chargeBack);                      // 136
        oldRoutes.put("get drivernotpay", records::notPaid);                                // 125
        oldRoutes.put("get driverpic", records::driverPic);                                 // 126
        pageRoutes.put("get /driverpad/orderpic", records::photo);
        pageRoutes.put("get /driverpad/h5/completedorder.aspx", records::completedOrderPage);
        oldRoutes.put("get getticketinfobydriverno", vehicle::ticketList);                  // 138
        oldRoutes.put("get getticketdetailbyid", vehicle::ticketDetail);                    // 159
        oldRoutes.put("post violationselfpay", vehicle::violationSelfPay);                  // 160
        ReimburseRoutes reimburse = new ReimburseRoutes(data);
        oldRoutes.put("get blockorder/getreimbursementamountbydriverv2", reimburse::amount);  // OLDR
        oldRoutes.put("post blockorder/submitreimbursementv2", reimburse::submit);           // OLDR
        // long charter: LongCharterRoutes
        LongCharterRoutes longCharter = new LongCharterRoutes(data);
        oldRoutes.put("get blockorder/getdriverworkingcalendar", longCharter::workingCalendar);         // 140
        oldRoutes.put("get blockorder/checkdriverisneedsubmintlastmonthfee", longCharter::checkLastMonthFee); // 141
        oldRoutes.put("get blockorder/getdriverworkdaybyworkdayid", longCharter::workdayById);           // 165
        oldRoutes.put("post blockorder/driverrestnew", longCharter::rest);                               // 142
        oldRoutes.put("post blockorder/driverstartwork", longCharter::startWork);                        // 144
        oldRoutes.put("post blockorder/driverunload", longCharter::offDuty);                             // 146
        oldRoutes.put("get blockorder/getdriverschedulebyworkdayid", longCharter::schedulesOfWorkday);   // OLDR
        oldRoutes.put("post blockorder/schedulestart", longCharter::scheduleStart);                      // 143
        oldRoutes.put("get blockorder/getdriverschedulebyschedulecode", longCharter::scheduleByCode);     // 147
        oldRoutes.put("post blockorder/driverstopadd", longCharter::stopAdd);                            // 145
        oldRoutes.put("post blockorder/driverstopupdate", longCharter::stopUpdate);                      // 157
        oldRoutes.put("post blockorder/scheduleend", longCharter::scheduleEnd);                          // 166
        oldRoutes.put("post blockorder/schedulesignature", c -> ReimburseRoutes.isVoucher(c)
                ? reimburse.voucher(c) : longCharter.scheduleSignature(c));                      // OLDR, Type 2/3; Type 4 reimbursement vouchers
        // long charter: work records, month's stops, service page
        oldRoutes.put("get blockorder/getdriverworkdaybydriverno", longCharter::workdaysOfMonth);        // 148
        oldRoutes.put("post getdriverworkdaystoplist", longCharter::stopsOfMonth);                      // 149
        pageRoutes.put("get /driverpad/h5/blockorderaccountservice.aspx", longCharter::accountServicePage);
        // long charter: monthly upload
        oldRoutes.put("get blockorder/getserviceacctorder", longCharter::serviceAcctOrders);           // OLDR
        oldRoutes.put("post blockorder/uploadmonthphoto", longCharter::uploadMonthPhoto);              // OLDR Type 0, 156 Type 1
        oldRoutes.put("post blockorder/getmonthfee", longCharter::monthFeeSheet);                      // 150
        oldRoutes.put("get blockorder/getoverkilometersfee", longCharter::overKilometersFee);          // 167
        oldRoutes.put("post blockorder/monthfee", longCharter::submitMonthFee);                        // 152
        // background location: BackgroundRoutes
        BackgroundRoutes background = new BackgroundRoutes(data);
        oldRoutes.put("post clientgps", background::clientGps);                             // 130
        // personal and company menus: CompanyRoutes
        CompanyRoutes company = new CompanyRoutes(data);
        oldRoutes.put("put password", company::passWord);                                   // 116
        oldRoutes.put("post drivermsg", company::sendMsg);                                  // 108
        oldRoutes.put("get drivermsg", company::historyMsg);                                // 109
        oldRoutes.put("post qrcode/qrcodeimage", company::qrCode);                          // 161
        pageRoutes.put("get " + CompanyRoutes.SHARE_PATH.toLowerCase(Locale.ROOT), company::sharePage);
        pageRoutes.put("get /driverpad/update/post.htm", company::announcements);
        pageRoutes.put("get /driverpad/", company::training);                             // training under LOCAL: the base folder
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getRawPath();
        String lower = path.toLowerCase(Locale.ROOT);
        String note = "";
        int status;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + http.getAddress().getPort();
            }
            String oldSub = null;
            for (String prefix : OLD_API) {
                if (lower.startsWith(prefix)) {
                    oldSub = lower.substring(prefix.length());
                    break;
                }
            }
            if (lower.startsWith(NEW_API)) {
                String[] plainQuery = new String[1];
                status = newApi(ex, method, lower.substring(NEW_API.length()), host, plainQuery);
                note = plainQuery[0] == null || plainQuery[0].isEmpty() ? "" : "  [" + plainQuery[0] + "]";
            } else if (oldSub != null) {
                Route route = oldRoutes.get(method.toLowerCase(Locale.ROOT) + " " + oldSub);
                if (route == null) {
                    status = send(ex, 404, TEXT, "no such endpoint: " + method + " " + path);
                } else {
                    Call call = new Call(parseQuery(ex.getRequestURI().getRawQuery()), readBody(ex), host);
                    String body = null;
                    String refused = null;
                    try {
                        synchronized (data) {
                            body = (String) route.answer(call);
                        }
                    } catch (Refusal | JsonParseException | IllegalStateException | NumberFormatException e) {
                        refused = "bad request: " + e.getMessage();
                    }
                    status = body == null ? send(ex, 400, TEXT, refused)
                            : send(ex, 200, body.startsWith("{") || body.startsWith("[") ? JSON : TEXT, body);
                }
            } else if (pageRoutes.containsKey(method.toLowerCase(Locale.ROOT) + " " + lower)) {
                Call call = new Call(parseQuery(ex.getRequestURI().getRawQuery()), readBody(ex), host);
                Page page;
                synchronized (data) {
                    page = (Page) pageRoutes.get(method.toLowerCase(Locale.ROOT) + " " + lower).answer(call);
                }
                status = page == null ? send(ex, 404, TEXT, "not found: " + path) : sendBytes(ex, 200, page.type, page.bytes);
            } else if (lower.equals(APK_PATH) && method.equals("GET")) {
                status = sendBytes(ex, 200, "application/vnd.android.package-archive", apk());
            } else {
                status = send(ex, 404, TEXT, "no such endpoint: " + method + " " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            try {
                send(ex, 500, TEXT, "server error: " + e);
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
        System.out.println("[backend] " + method + " " + ex.getRequestURI() + " -> " + status + note);
    }

    /** New API: decrypts query/body, runs the route, answers the encrypted envelope. */
    private int newApi(HttpExchange ex, String method, String sub, String host, String[] plainQuery) throws Exception {
        Route route = newRoutes.get(method.toLowerCase(Locale.ROOT) + " " + sub);
        if (route == null) {
            return sendSealed(ex, 404, envelope(false, "接口不存在: " + method + " " + sub, null));
        }
        String query;
        String body;
        try {
            String rawQuery = ex.getRequestURI().getRawQuery();
            query = rawQuery == null || rawQuery.isEmpty() ? "" : crypto.open(percentDecode(rawQuery));
            String rawBody = readBody(ex);
            body = rawBody.isEmpty() ? rawBody : crypto.open(rawBody);
        } catch (Exception e) {
            return sendSealed(ex, 400, envelope(false, "请求解密失败", null));
        }
        plainQuery[0] = query;
        Call call = new Call(parseQuery(query), body, host);
        JsonObject reply;
        try {
            Object answer;
            synchronized (data) {
                answer = route.answer(call);
            }
            reply = envelope(true, "", (JsonElement) answer);
        } catch (Refusal r) {
            reply = envelope(false, r.getMessage(), null);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            return sendSealed(ex, 400, envelope(false, "请求格式错误", null));
        }
        return sendSealed(ex, 200, reply);
    }

    private static JsonObject envelope(boolean success, String message, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", success);
        o.addProperty("Message", message);
        o.add("Data", payload == null ? JsonNull.INSTANCE : payload);
        return o;
    }

    // ---------------------------------------------------------------- new API routes

    /** GET CityAirport → CityAirportResponse {Cities[{Name,NameEn}], Airports[{City,Name}]}. */
    private JsonElement cityAirport(Call c) {
        JsonArray cities = new JsonArray();
        for (BackendData.City city : data.cities) {
            JsonObject o = new JsonObject();
            o.addProperty("Name", city.name);
            o.addProperty("NameEn", city.nameEn);
            cities.add(o);
        }
        JsonArray airports = new JsonArray();
        for (BackendData.Airport airport : data.airports) {
            JsonObject o = new JsonObject();
            o.addProperty("City", airport.city);
            o.addProperty("Name", airport.name);
            airports.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("Cities", cities);
        r.add("Airports", airports);
        return r;
    }

    /**
     * POST user/login {Username,Password,AuthNo,ICCID} → PasswordValidatingResponse. Unknown driver
     * or wrong password: success with null Data, which LoginPresenter shows as 用户名或密码错误.
     * Records the device (AuthNo = IMEI, ICCID) of a successful login.
     */
    private JsonElement login(Call c) {
        JsonObject req = c.json();
        BackendData.Driver d = data.driver(text(req, "Username"));
        if (d == null || d.password == null || !d.password.equals(text(req, "Password"))) {
            return null;
        }
        if (d.locked) {
            throw new Refusal("该账号已被锁定，请联系调度");
        }
        d.imei = text(req, "AuthNo");
        d.iccid = text(req, "ICCID");
        JsonObject r = new JsonObject();
        r.addProperty("DriverNo", d.driverNo);
        r.addProperty("DriverName", d.driverName);
        r.addProperty("IsVendor", d.vendor);
        r.addProperty("MobilePhone", d.mobilePhone);
        r.addProperty("City", d.city);
        r.addProperty("Grade", d.grade);
        r.addProperty("CanSpeakEnglish", d.canSpeakEnglish);
        r.addProperty("EmployeeType", d.employeeType);
        r.addProperty("PlateNo", d.plateNo);
        r.addProperty("CarTypeCrade", d.carTypeGrade);
        r.addProperty("CarTypeId", d.carTypeId);
        r.addProperty("CarTypeName", d.carTypeName);
        r.addProperty("CarTypeLevel", d.carTypeLevel);
        r.addProperty("MaxPassenger", d.maxPassenger);
        r.addProperty("Year", d.year);
        r.addProperty("Mileage", d.mileage);
        r.addProperty("VendorId", d.vendorId);
        r.addProperty("IsLocked", d.locked);
        r.addProperty("IsOnDuty", d.onDuty);
        r.addProperty("IsShowPage", d.showPage);
        return r;
    }

    /** GET order/count/unfinished|unconfirmed?driverNo → the driver's orders in that state. */
    private JsonElement orderCount(Call c, boolean unfinished) {
        String driverNo = c.query.get("driverNo");
        if (driverNo == null || driverNo.isEmpty()) {
            throw new Refusal("司机编号不能为空");
        }
        int n = 0;
        for (BackendData.Order o : data.ordersOf(driverNo)) {
            if (unfinished ? o.isUnfinished() : o.isUnconfirmed()) {
                n++;
            }
        }
        return new JsonPrimitive(n);
    }

    // ---------------------------------------------------------------- old URL API routes

    /**
     * 163 GET Other/GetLastVersion?CurrentVersion&phoneType → PackageInfoRespon {IsSuccess, Data:
     * PackageInfo}. PadMustUpdate: the current version is below the oldest supported one;
     * PadNeedUpdate (the app then downloads CurrentVersionUrl): a newer version exists and it is
     * marked required, or the current one is no longer supported.
     */
    private String lastVersion(Call c) {
        BackendData.AppVersion v = data.appVersion;
        String current = c.query.get("CurrentVersion");
        boolean newer = compareVersions(v.latestVersion, current) > 0;
        boolean mustUpdate = v.supportVersion != null && compareVersions(current, v.supportVersion) < 0;
        JsonObject info = new JsonObject();
        info.addProperty("SupportVersionNo", v.supportVersion);
        info.addProperty("PadMustUpdate", mustUpdate);
        info.addProperty("PadNeedUpdate", newer && (v.updateRequired || mustUpdate));
        info.addProperty("CurrentVersionDesc", v.description);
        info.addProperty("CurrentVersionNo", v.latestVersion);
        info.addProperty("CurrentVersionUrl", "http://" + c.host + APK_PATH);
        JsonObject r = new JsonObject();
        r.addProperty("IsSuccess", true);
        r.add("Data", info);
        return r.toString();
    }

    /** 154 GET RoutineCheckIsSubmitted?driverId → BaseResponseInfo, IsSuccess = today's check is done. */
    private String routineCheckIsSubmitted(Call c) {
        BackendData.Driver d = data.driver(c.query.get("driverId"));
        if (d == null) {
            return baseResponse(false, "司机不存在", null);
        }
        boolean done = d.isRoutineCheckDone(LocalDate.now());
        return baseResponse(done, done ? "今日车辆日检单已提交" : "今日车辆日检单未提交", null);
    }

    /** 153 POST RoutineCheck RoutineCheckInfo{DriverNo,CheckDate,Remark,Details} → BaseResponseInfo; marks that day's check done. */
    private String routineCheck(Call c) {
        JsonObject req = c.json();
        BackendData.Driver d = data.driver(text(req, "DriverNo"));
        if (d == null) {
            return baseResponse(false, "司机不存在", null);
        }
        String checkDate = text(req, "CheckDate");
        d.routineCheckDate = checkDate != null && checkDate.length() >= 10
                ? checkDate.substring(0, 10) : LocalDate.now().toString();
        d.routineCheckRemark = text(req, "Remark");
        d.routineCheckDetails = req.has("Details") ? req.get("Details").toString() : null;
        return baseResponse(true, "提交成功", null);
    }

    /** 110/111 PUT miles OnOffWork{miles,userID,type 1 on / 2 off} → "true"/"false"; sets duty and mileage. */
    private String onOffWork(Call c) {
        JsonObject req = c.json();
        BackendData.Driver d = data.driver(text(req, "userID"));
        int type = req.has("type") ? req.get("type").getAsInt() : 0;
        int miles = req.has("miles") ? req.get("miles").getAsInt() : -1;
        if (d == null || (type != 1 && type != 2) || miles < d.mileage) {
            return "false";
        }
        d.onDuty = type == 1;
        d.mileage = miles;
        return "true";
    }

    /** 151 GET BlockOrder/GetAccountInfoByDriverNo?driverNo&strDate → BaseResponseInfo<AccountInfoMdl> (Data null: no account that day). */
    private String accountInfo(Call c) {
        String driverNo = c.query.get("driverNo");
        if (data.driver(driverNo) == null) {
            return baseResponse(false, "司机不存在", null);
        }
        String day = c.query.get("strDate");
        BackendData.Account a = data.accountOf(driverNo, day == null || day.isEmpty() ? LocalDate.now().toString() : day);
        if (a == null) {
            return baseResponse(true, "当日没有长包账户", null);
        }
        JsonObject m = new JsonObject();
        m.addProperty("AccountLogOn", a.accountLogOn);
        m.addProperty("AccountName", a.accountName);
        m.addProperty("DisplayValue", a.displayValue);
        m.addProperty("AccountId", a.accountId);
        return baseResponse(true, "", m);
    }

    /** 128/129 POST DriverConnection DriverConnInfo{driverID,isConn Y/N,iPAddressPort,...} → "1", or "-1" for an unknown driver. */
    private String driverConnection(Call c) {
        JsonObject req = c.json();
        BackendData.Driver d = data.driver(text(req, "driverID"));
        if (d == null) {
            return "-1";
        }
        d.pushConnected = "Y".equalsIgnoreCase(text(req, "isConn"));
        d.pushAddress = text(req, "iPAddressPort");
        return "1";
    }

    /** The old API's common reply (model.entity.BaseResponseInfo): {IsSuccess, Msg, Data}. */
    private static String baseResponse(boolean success, String msg, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", success);
        o.addProperty("Msg", msg);
        o.add("Data", payload == null ? JsonNull.INSTANCE : payload);
        return o.toString();
    }

    /** The update package: a small zip (an APK is one) naming the latest version. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("driverpad " + data.appVersion.latestVersion + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    /** Numeric dotted compare ("2.0.10" > "2.0.9"); a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(number(x, i), number(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** a=1&b=x%20y → map with case-insensitive keys; empty parts (as after "?&") are skipped. */
    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (query == null) {
            return map;
        }
        for (String part : query.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    /** %xx escapes only: the new API's encrypted query is Base64, whose '+' is not a space. */
    private static String percentDecode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '%' && i + 2 < s.length()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.write(ch);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private int sendSealed(HttpExchange ex, int status, JsonObject envelope) throws Exception {
        return send(ex, status, TEXT, crypto.seal(envelope.toString()));
    }

    private static int send(HttpExchange ex, int status, String type, String body) throws IOException {
        return sendBytes(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static int sendBytes(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        return status;
    }
}
