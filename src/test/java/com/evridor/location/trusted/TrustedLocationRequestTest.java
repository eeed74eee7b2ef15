package com.evridor.location.trusted;

import android.content.Context;
import android.location.LocationManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.evridor.location.trusted.example.TrustedLocationExample;
import com.google.gson.JsonObject;
import com.torvidex.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellInfoNrBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.ltkserver.LtkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After registering, the example requests a trusted location and the SDK reports it. */
@RunWith(RobolectricTestRunner.class)
public class TrustedLocationRequestTest {

    private LtkServer server;
    private final List<String> lines = new CopyOnWriteArrayList<>();
    private TrustedLocationExample example;

    @Before
    public void setUp() throws Exception {
        server = new LtkServer(0).addPartner("torvidex", "s3cret");
        example = new TrustedLocationExample(RuntimeEnvironment.getApplication(), lines::add);
    }

    private static JsonObject location(JsonObject report) {
        return report.getAsJsonArray("locations").get(0).getAsJsonObject();
    }

    @After
    public void tearDown() {
        example.stop();
        server.stop();
    }

    @Test
    public void sendsFirstReportOnGpsFixThenLastWithNmea() {
        LocationManager location = TestDevice.prepare(true, true);
        // A 5G phone lists its NR cell before the LTE one.
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cells = new ArrayList<>(phone.getAllCellInfo());
        cells.add(0, CellInfoNrBuilder.newBuilder().setRegistered(true).build());
        shadowOf(phone).setAllCellInfo(cells);
        example.start(server.url(), "torvidex", "s3cret");
        assertTrue(AppFlow.waitUntil(() -> lines.contains("registered"), 10000));
        assertFalse(example.requestLocation());

        shadowOf(location).simulateLocation(TestDevice.fix(LocationManager.GPS_PROVIDER, 31.2247, 121.3940));
        assertTrue(AppFlow.waitUntil(() -> server.reports().size() == 1, 10000));
        // Still collecting for the last report, so no second request starts.
        assertTrue(AppFlow.waitUntil(() -> lines.contains("\nReport First sent successfully\n"), 10000));
        assertFalse(AppFlow.waitUntil(example::requestLocation, 500));
        long now = System.currentTimeMillis();
        shadowOf(location).simulateNmeaMessage("$GPGGA,092204.0,3113.482,N,12123.640,E,1,08,0.9,12.0,M,8.0,M,,*47", now);
        shadowOf(location).simulateNmeaMessage("$GPGSV,1,1,04,01,40,083,46,02,17,308,41,12,07,344,39,14,22,228,45*75", now);
        shadowOf(location).simulateNmeaMessage("$GPGGA,092205.0,3113.483,N,12123.641,E,1,08,0.9,12.0,M,8.0,M,,*46", now);
        shadowOf(location).simulateLocation(TestDevice.fix(LocationManager.GPS_PROVIDER, 31.2248, 121.3941));
        assertTrue(AppFlow.waitUntil(() -> lines.stream().anyMatch(l -> l.startsWith("success ")), 10000));

        String requestId = lines.stream().filter(l -> l.startsWith("success ")).findFirst().get().substring(8);
        JsonObject first = server.reports().get(0);
        assertEquals("First", first.get("reportType").getAsString());
        assertEquals(requestId, first.get("requestID").getAsString());
        assertEquals(TestDevice.ANDROID_ID, first.get("locatableID").getAsString());
        assertEquals(31.2247, location(first).get("latitude").getAsDouble(), 1e-9);
        assertEquals("GSM", first.getAsJsonObject("devInfo").get("phoneType").getAsString());
        assertEquals(460, first.getAsJsonArray("cellInfo").get(0).getAsJsonObject().getAsJsonObject("lte").get("mcc").getAsInt());
        JsonObject last = server.reports().get(1);
        assertEquals("Last", last.get("reportType").getAsString());
        assertEquals(requestId, last.get("requestID").getAsString());
        assertEquals(31.2248, location(last).get("latitude").getAsDouble(), 1e-9);
        assertEquals("depot", last.getAsJsonArray("wifiList").get(0).getAsJsonObject().get("ssid").getAsString());
        assertTrue(last.getAsJsonObject("nmea").get("GPGSV").getAsString().startsWith("GPGSV,1,1,04"));
    }

    @Test
    public void reportWithoutLocationsComesBackAsLocationServicesOff() {
        TestDevice.prepare(false, false);
        example.start(server.url(), "torvidex", "s3cret");

        assertTrue(AppFlow.waitUntil(
                () -> lines.contains("error " + LTKError.LOCATION_REQUEST_ERROR_LOCATION_SERVICES_OFF.name()), 10000));
        assertTrue(lines.contains("\nONLY REPORT..."));
        assertTrue(server.reports().isEmpty());
    }
}
