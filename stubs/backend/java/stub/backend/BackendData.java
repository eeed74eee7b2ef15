/*
 * Stand-in for the company's backend (driver app server): its data, held in memory. Own code,
 * written from the app's callers; seeded from stubs/backend/seed.json and changed only by the
 * requests the app sends. Tests may read and change the public fields directly.
 */
package stub.backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public final class BackendData {

    /** System property naming another seed file. */
    public static final String SEED_PROPERTY = "backend.seed";
    private static final String SEED_PATH = "stubs/backend/seed.json";

    /** Key and IV strings of the new API's AES (padded or cut to 16 bytes, like the app). */
    public String aesKey;
    public String aesIv;
    public AppVersion appVersion = new AppVersion();
    public List<Driver> drivers = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    public List<Airport> airports = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    /** Long-charter work days, created by start work or rest; month fee sheets submitted. */
    public List<Workday> workdays = new ArrayList<>();
    public List<MonthFee> monthFees = new ArrayList<>();
    /** Long-charter months being reported (UploadMonthPhoto): MonthID, record photos, customer's signature. */
    public List<MonthRecord> monthRecords = new ArrayList<>();
    /** Orders open for grabbing (new API order/grab/list); a grabbed one moves to orders. */
    public List<GrabOrder> grabOrders = new ArrayList<>();
    /** B2C offers pushed to drivers (push MsgType 7) and their answers (old API 139). */
    public List<B2COffer> b2cOffers = new ArrayList<>();
    /** Push connection reports (old API 128/129) to fail before one succeeds; 0 in the seed. */
    public int driverConnectionFailures;
    public List<Leave> leaves = new ArrayList<>();
    public List<LeaveType> leaveTypes = new ArrayList<>();
    /** Traffic tickets of the drivers' cars (old API 138/159/160). */
    public List<Ticket> tickets = new ArrayList<>();
    /** Long-charter reimbursements (OldDriverApi BlockOrder/*ReimbursementV2). */
    public List<Reimbursement> reimbursements = new ArrayList<>();
    /** Company announcements, training courses and driver <-> fleet-captain messages (CompanyRoutes). */
    public List<CompanyRoutes.Notice> announcements = new ArrayList<>();
    public List<CompanyRoutes.Course> trainings = new ArrayList<>();
    public List<CompanyRoutes.DriverMessage> driverMessages = new ArrayList<>();
    /** Trip-sheet receipts (ReceiptRoutes): previewed, paid by code, submitted, signed. */
    public List<ReceiptRoutes.Receipt> receipts = new ArrayList<>();

    /** Latest version of the app and whether the app must take it. */
    public static final class AppVersion {
        public String latestVersion;
        /** Oldest version still allowed to run; below it the update is required in any case. */
        public String supportVersion;
        public boolean updateRequired;
        public String description;
    }

    public static final class Driver {
        public String driverNo;
        public String password;
        public String driverName;
        public String mobilePhone;
        public String city;
        public String grade;
        public boolean canSpeakEnglish;
        public int employeeType;
        /** Null or empty: the driver has no car of his own. */
        public String plateNo;
        public int carTypeId;
        public String carTypeName;
        public int carTypeLevel;
        public int carTypeGrade;
        public int maxPassenger;
        public String year;
        public int mileage;
        public boolean vendor;
        public int vendorId;
        public boolean locked;
        public boolean onDuty;
        public boolean showPage;
        /** yyyy-MM-dd of the last vehicle check (the seed may say "today"); null if none. */
        public String routineCheckDate;
        /** Remark and item results of the last vehicle check, as the app sent them. */
        public String routineCheckRemark;
        public String routineCheckDetails;
        /** Device of the last login. */
        public String imei;
        public String iccid;
        /** Push connection state the app last reported (DriverConnection). */
        public boolean pushConnected;
        public String pushAddress;
        /** A vendor driver's cars. */
        public List<Car> cars = new ArrayList<>();
        /** Kilometres recorded outside orders (old API 119), oldest first. */
        public List<MileRecord> mileRecords = new ArrayList<>();
        /** Refuels the driver logged (old API 107), oldest first. */
        public List<OilRecord> oilRecords = new ArrayList<>();
        /** Positions the app posted (old API 130 clientGPS), oldest first. */
        public List<BackgroundRoutes.GpsReport> gpsReports = new ArrayList<>();

        public boolean isRoutineCheckDone(LocalDate day) {
            return day.toString().equals(routineCheckDate);
        }
    }

    public static final class Car {
        public String carNo;
        public String carTypeDesc;
        public String year;
    }

    /** Kilometres driven outside orders: the odometer reading and why; time yyyy-MM-dd HH:mm:ss. */
    public static final class MileRecord {
        public String carNo;
        public int miles;
        public String reason;
        public String time;
    }

    /** A refuel as the app sends it (model.entity.OilRecord); time yyyy-MM-dd HH:mm:ss of receipt. */
    public static final class OilRecord {
        public String carNo;
        public String gasType;
        public float oilPrice;
        public float gasGallon;
        public float cash;
        public float oilCardAmount;
        public float cardResidual;
        public int mileage;
        public String location;
        public String time;
    }

    public static final class City {
        public String name;
        public String nameEn;
    }

    public static final class Airport {
        public String city;
        public String name;
    }

    /** A long-charter (长包) customer account a driver serves from one date to another. */
    public static final class Account {
        public String driverNo;
        public String accountId;
        public String accountName;
        public String accountLogOn;
        public String displayValue;
        /** The long-charter order the account's work days belong to. */
        public String orderNo;
        /** yyyy-MM-dd, inclusive; null = open. */
        public String from;
        public String to;

        public boolean covers(String day) {
            return (from == null || from.compareTo(day) <= 0) && (to == null || to.compareTo(day) >= 0);
        }
    }

    /** Order Action codes: 0 unconfirmed, 3 confirmed, 4 set out, 5 arrived, 6 on board, 9 got off, 7 report, 8 signed. */
    public static final class Order {
        public String orderNo;
        public String driverNo;
        public int action;
        // What the order screens show (OrderResponse / OrderDetailResponse, with dateTime below, which
        // the seed may give as "today+N HH:mm"); null ones get defaults in OrderRoutes.
        public String puAddress;
        public String destAddress;
        public String tripTypeDesc;
        public String comments;
        public String passengerName;
        public String passengerPhone;
        public boolean meetAndGreet;
        public boolean vipPassenger;
        /** The order asks for each stop-over's stop and continue times (OrderDetail.NeedDetailStopInfo). */
        public boolean needDetailStopInfo;
        // Last state change the app sent (PUT order): odometer and position.
        public int miles;
        public double latitude;
        public double longitude;
        /** Photo of the paper trip sheet (POST receipt/screenshot), as uploaded; null: none. */
        public byte[] receiptScreenshot;

        public Order() {
        }

        public Order(String orderNo, String driverNo, int action) {
            this.orderNo = orderNo;
            this.driverNo = driverNo;
            this.action = action;
        }
        /** Order records: pickup time "yyyy-MM-dd HH:mm"; fee the customer still owes (null = paid); trip photo names. */
        public String dateTime;
        public String unpaid;
        public List<String> photos = new ArrayList<>();
        /** Charge-back of a completed order: "" none asked, N pending, Y done, R refused; and the driver's reason. */
        public String chargeBack = "";
        public String chargeBackComment;
        /** Trip sheet: agreed fare, payment type (Receipt.PaymentType: 1 cash, 6 POS, 22 code; 0 = cash). */
        public double fare;
        public int paymentType;
        /** Trip facts the server holds (GET order/cache/resume): pickup and drop odometer, on and off times. */
        public int puMileage;
        public int destMileage;
        public String loadDateTime;
        public String unloadDateTime;

        public boolean isUnconfirmed() {
            return action == 0;
        }

        /** Confirmed and its trip sheet not yet submitted. */
        public boolean isUnfinished() {
            return action != 0 && action != 7 && action != 8;
        }
    }

    /**
     * An order open for grabbing, as GrabOrderResponse shows it; reqDateTime "yyyy-MM-dd HH:mm"
     * (the seed may say "today+N HH:mm"). carTypeLevel: the car level it needs; relatedOrderNo:
     * another open order it may be grabbed together with.
     */
    public static final class GrabOrder {
        public String orderNo;
        public String city;
        public String reqDateTime;
        public String puAddress;
        public String destAddress;
        public String tripDesc;
        public String tripDescEn;
        public int carTypeLevel;
        public String relatedOrderNo;
        public double vendorDriverPrice;
    }

    /**
     * A B2C order offered to one driver by push (RequestId, ResponseId). status: 0 not answered,
     * 8 the driver wants it, 4 declined; with the position he answered from.
     */
    public static final class B2COffer {
        public String requestId;
        public String responseId;
        public String orderNo;
        public String driverNo;
        public int status;
        public double latitude;
        public double longitude;
    }

    /** A driver's leave; times "yyyy-MM-dd HH:mm" (the seed may say "today-N HH:mm"). Status N pending, Y approved, R refused, C revoked. */
    public static final class Leave {
        public int id;
        public String driverNo;
        public String typeCode;
        public String startDateTime;
        public String endDateTime;
        public String reason;
        public String status;
        public List<String> attachments = new ArrayList<>();
    }

    public static final class LeaveType {
        public String code;
        public String name;
        public boolean needAttachment;
    }

    /**
     * A long-charter work day: workStatus 2 on duty, 3 finished, 4 rest; times (its journeys' and
     * stops' too) "yyyy-MM-dd HH:mm:ss"; amounts as the off-duty form sends them.
     */
    public static final class Workday {
        public int workdayId;
        public String driverNo;
        public String orderNo;
        public String date;
        public int workStatus;
        public String onSceneDate;
        public String onSceneLocation;
        public Double onSceneMileage;
        public String unloadDate;
        public String unloadLocation;
        public Double unloadMileage;
        public Double fuelAmount;
        public Double overtimeWorkAmount;
        public Double overtimeMealAmount;
        public Double mealAmount;
        public Double travellingAmount;
        public Double clearCarAmount;
        public List<Schedule> schedules = new ArrayList<>();
    }

    /** A journey of a work day: statusFlag 1 departed, 2 done. */
    public static final class Schedule {
        public int scheduleId;
        public String scheduleCode;
        public String startDate;
        public String startLocation;
        public double startMileage;
        public String unloadDate;
        public String unloadLocation;
        public double unloadMileage;
        public int statusFlag;
        public Double outTownServiceAmount;
        public Double lodgingAmount;
        public Double otherAmount;
        public String otherAmountRemark;
        public String remark;
        /** The driver's signature and a photo of the journey, Base64 JPEG as uploaded. */
        public String signature;
        public String photo;
        public List<Stop> stops = new ArrayList<>();
    }

    /** A stop on a journey: odometer reading, toll and parking paid there. */
    public static final class Stop {
        public int stopId;
        public String date;
        public String location;
        public double mileage;
        public double tollAmount;
        public double stopAmount;
    }

    /** A submitted monthly fee sheet of a driver; month yyyy-MM. */
    public static final class MonthFee {
        public String driverNo;
        public String month;
        /** The sheet as the app submitted it (old API 152); unset on a sheet only marked submitted. */
        public String orderNo;
        public int monthId;
        public String acctName;
        public Double totalAmount;
        public Double ultraKmStart;
        public Double ultraKmEnd;
        public Double ultraKmActual;
        /** FeeID → amount (9 over-kilometre fee ... 26 fixed subsidy). */
        public java.util.Map<Integer, Double> fees = new java.util.TreeMap<>();
    }

    /**
     * A month of a driver's long-charter order being reported (old API UploadMonthPhoto): its
     * MonthID, the record photos (Type 0, Base64 JPEG) and the customer's signature (Type 1, Base64 PNG).
     */
    public static final class MonthRecord {
        public int monthId;
        public String driverNo;
        public String orderNo;
        /** yyyy-MM */
        public String month;
        public List<String> photos = new ArrayList<>();
        public String signature;
    }

    /**
     * A traffic ticket of a driver's car. statusFlag: N not handled, R the driver paid it himself
     * (vouchers in selfPayImages, Base64 JPEG) and it waits for review, D handling failed, C
     * handled by the car office, Y done.
     */
    public static final class Ticket {
        public int ticketId;
        public String driverNo;
        public String orderId;
        public String carNo;
        public String ticketTime;
        public String city;
        public String road;
        public String content;
        public double fee;
        public int point;
        public String statusFlag;
        public List<String> selfPayImages = new ArrayList<>();
    }

    /**
     * A driver's long-charter reimbursement for a period: the fee items (feeId 20 is the road and
     * bridge fee, which the driver splits in four), the bank details on file, and what he submitted.
     * status: "pending" until submitted, then "submitted".
     */
    public static final class Reimbursement {
        public int summaryId;
        public String driverNo;
        public String reimbursementNo;
        public String orderNo;
        public int postYear;
        public int postMonth;
        /** yyyy-MM-ddTHH:mm:ss, as the old service sends dates. */
        public String fromDate;
        public String toDate;
        public String status = "pending";
        public List<Fee> fees = new ArrayList<>();
        public String accountName;
        public String bankName;
        public String accountNo;
        // Submitted: plate, bank details, the road and bridge fee split and the total asked for.
        public String carNo;
        public double financialAmount;
        public double highwayAmount;
        public double expresswayAmount;
        public double etcAmount;
        public double amount;
        /** Voucher pictures (Base64 JPEG) uploaded for it, at most six. */
        public List<String> vouchers = new ArrayList<>();
    }

    public static final class Fee {
        public int feeId;
        public String feeDesc;
        public double amount;
    }

    public Driver driver(String driverNo) {
        if (driverNo == null) {
            return null;
        }
        for (Driver d : drivers) {
            if (d.driverNo.equalsIgnoreCase(driverNo.trim())) {
                return d;
            }
        }
        return null;
    }

    public List<Order> ordersOf(String driverNo) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.driverNo != null && o.driverNo.equalsIgnoreCase(driverNo)) {
                list.add(o);
            }
        }
        return list;
    }

    public Account accountOf(String driverNo, String day) {
        for (Account a : accounts) {
            if (a.driverNo.equalsIgnoreCase(driverNo) && a.covers(day)) {
                return a;
            }
        }
        return null;
    }

    /** Reads the seed file: system property backend.seed, else stubs/backend/seed.json found from the working directory or this class's location upwards. */
    public static BackendData load() throws IOException {
        File seed = findSeed();
        try (Reader in = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            BackendData data = new Gson().fromJson(in, BackendData.class);
            String today = LocalDate.now().toString();
            for (Driver d : data.drivers) {
                if ("today".equalsIgnoreCase(d.routineCheckDate)) {
                    d.routineCheckDate = today;
                }
            }
            for (GrabOrder g : data.grabOrders) {
                g.reqDateTime = relativeDay(g.reqDateTime);
            }
            for (Leave l : data.leaves) {
                l.startDateTime = relativeDay(l.startDateTime);
                l.endDateTime = relativeDay(l.endDateTime);
            }
            for (Order o : data.orders) {
                o.dateTime = relativeDay(o.dateTime);
            }
            return data;
        }
    }

    /** "today-35 09:00" → that day's date and the time; other text unchanged. */
    private static String relativeDay(String s) {
        if (s == null || !s.startsWith("today")) {
            return s;
        }
        int space = s.indexOf(' ');
        String day = space < 0 ? s : s.substring(0, space);
        long offset = day.length() > 5 ? Long.parseLong(day.substring(5)) : 0;
        return LocalDate.now().plusDays(offset) + (space < 0 ? "" : s.substring(space));
    }

    private static File findSeed() throws IOException {
        String named = System.getProperty(SEED_PROPERTY);
        if (named != null) {
            return new File(named);
        }
        List<File> starts = new ArrayList<>();
        starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        try {
            starts.add(new File(BackendData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException e) {
            // no class location (unusual class loader): the working directory is the only start
        }
        for (File dir : starts) {
            for (File d = dir; d != null; d = d.getParentFile()) {
                File f = new File(d, SEED_PATH);
                if (f.isFile()) {
                    return f;
                }
            }
        }
        throw new IOException("seed file " + SEED_PATH + " not found from " + starts);
    }
}
