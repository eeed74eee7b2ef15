package com.evridor.location.trusted;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.torvidex.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.stream.Collectors;

import stub.ltkserver.LtkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background service registers, then requests a trusted location on each significant move. */
@RunWith(RobolectricTestRunner.class)
public class TLServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LtkServer server;

    @Before
    public void setUp() throws Exception {
        server = new LtkServer(0).addPartner("torvidex", "s3cret");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registersThenRequestsAtStartAndOnEachMove() {
        LocationManager location = TestDevice.prepare(false, true);
        shadowOf(location).setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
                TestDevice.fix(LocationManager.NETWORK_PROVIDER, 31.2246, 121.3938));
        Intent register = new Intent(app, TLService.class).setAction("register")
                .putExtra(TLService.urlKey, server.url())
                .putExtra(TLService.partnerKey, "torvidex")
                .putExtra(TLService.partnerPassKey, "s3cret")
                .putExtra(TLService.sdc_time_Key, 1000)
                .putExtra(TLService.sdc_distance_Key, 100);
        ServiceController<TLService> controller = Robolectric.buildService(TLService.class, register).create().startCommand(0, 1);
        TLService service = controller.get();
        try {
            assertTrue(AppFlow.waitUntil(() -> server.reports().size() == 1, 10000));
            assertTrue(server.isRegistered(TestDevice.ANDROID_ID));
            String firstId = server.reports().get(0).get("requestID").getAsString();

            shadowOf(location).simulateLocation(TestDevice.fix(LocationManager.NETWORK_PROVIDER, 31.2300, 121.4000));

            assertTrue(AppFlow.waitUntil(() -> requestIds() == 2, 10000));
            JsonObject second = server.reports().stream()
                    .filter(r -> !r.get("requestID").getAsString().equals(firstId)).findFirst().get();
            assertEquals(1, second.getAsJsonArray("sdc").size());
        } finally {
            service.mLTKContext.destroy();
            controller.destroy();
        }
    }

    @Test
    public void bootStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppFlow.idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TLService.class.getName(), started.getComponent().getClassName());
    }

    private long requestIds() {
        return server.reports().stream().map(r -> r.get("requestID").getAsString()).distinct().count();
    }
}
