package com.evridor.location.trusted;

import com.evridor.location.trusted.example.TrustedLocationExample;
import com.evridor.location.trusted.internal.TLDataStorage;
import com.torvidex.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.ltkserver.LtkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The example builds the LTKContext, which registers the device with the server. */
@RunWith(RobolectricTestRunner.class)
public class LTKContextTest {

    private LtkServer server;
    private final List<String> lines = new CopyOnWriteArrayList<>();
    private TrustedLocationExample example;

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(false, true);
        // "torvidex:pa??word" in Base64 holds a '/', which the URL-safe alphabet would write as '_'.
        server = new LtkServer(0).addPartner("torvidex", "pa??word");
        example = new TrustedLocationExample(RuntimeEnvironment.getApplication(), lines::add);
    }

    @After
    public void tearDown() {
        example.stop();
        server.stop();
    }

    @Test
    public void buildRegistersTheDeviceAndKeepsTheServersKey() {
        example.start(server.url(), "torvidex", "pa??word");

        assertTrue(AppFlow.waitUntil(() -> lines.contains("registered"), 10000));
        assertTrue(server.isRegistered(TestDevice.ANDROID_ID));
        assertEquals(server.publicKey(), TLDataStorage.getInstance().getRSAKey());
    }

    @Test
    public void wrongPasswordComesBackAsItsRegistrationError() {
        example.start(server.url(), "torvidex", "guess");

        assertTrue(AppFlow.waitUntil(
                () -> lines.contains("error " + LTKError.REGISTRATION_ERROR_PARTNER_ID_PASSWORD_MISMATCH.name()), 10000));
        assertFalse(lines.contains("registered"));
        assertFalse(server.isRegistered(TestDevice.ANDROID_ID));
    }

    @Test
    public void buildWithoutServerUrlNamesIt() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> example.start(null, "torvidex", "pa??word"));

        assertTrue(e.getMessage(), e.getMessage().contains("server URL"));
    }
}
