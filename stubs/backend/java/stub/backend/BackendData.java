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

        public boolean isRoutineCheckDone(LocalDate day) {
            return day.toString().equals(routineCheckDate);
        }
    }

    public static final class Car {
        public String carNo;
        public String carTypeDesc;
        public String year;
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

        public boolean isUnconfirmed() {
            return action == 0;
        }

        /** Confirmed and its trip sheet not yet submitted. */
        public boolean isUnfinished() {
            return action != 0 && action != 7 && action != 8;
        }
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
            return data;
        }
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
