/*
 * The backend stand-in's endpoints for the app's background work (old URL API, see
 * BackendServer): the position the location service posts every 30 s. Own code, written from the
 * app's caller (model.service.BaiduLocaionService); data in BackendData.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class BackgroundRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One position a driver's app posted (bd09ll); time yyyy-MM-dd HH:mm:ss of receipt. */
    public static final class GpsReport {
        public String carNo;
        public double latitude;
        public double longitude;
        public String version;
        public String time;
    }

    private final BackendData data;

    BackgroundRoutes(BackendData data) {
        this.data = data;
    }

    /**
     * 130 POST clientGPS {carNo,latitude,longitude,userNo,version} → "true"/"false". Keeps the
     * position for the driver; an unknown driver or a position outside the earth's range is
     * refused. The app does not read the answer.
     */
    String clientGps(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Driver d = data.driver(req.has("userNo") ? req.get("userNo").getAsString() : null);
        double lat = req.get("latitude").getAsDouble();
        double lng = req.get("longitude").getAsDouble();
        if (d == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return "false";
        }
        GpsReport r = new GpsReport();
        r.carNo = req.has("carNo") ? req.get("carNo").getAsString() : null;
        r.latitude = lat;
        r.longitude = lng;
        r.version = req.has("version") ? req.get("version").getAsString() : null;
        r.time = LocalDateTime.now().format(TIME);
        d.gpsReports.add(r);
        return "true";
    }
}
