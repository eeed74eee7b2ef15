package com.torvidex.view;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.app.TorviDexApp;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push connection's reports and status notification. A class of its own, so that it runs in
 * a JVM of its own, first, as the app's process does: the receivers the manifest names are made
 * before the application's onCreate.
 */
public class PushConnectionFlowTest extends BackendFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void connectionIsReportedWithRetriesAndAtMostSixAttempts() throws Exception {
        assertTrue(loginAs("D10001") instanceof HomePageActivity);
        BackendData.Driver driver = backend.data().driver("D10001");
        synchronized (backend.data()) {
            backend.data().driverConnectionFailures = 2;
        }
        connection(true);
        assertTrue(AppFlow.waitUntil(() -> driver.pushConnected, WAIT_MS));
        assertEquals(0, backend.data().driverConnectionFailures);
        assertEquals("（在线）", TorviDexApp.socketStatus);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("一嗨司机推送服务在线", shadowOf(shadowOf(notifications).getNotification(3)).getContentTitle());

        connection(false);
        assertEquals("（不在线）", TorviDexApp.socketStatus);
        assertEquals("一嗨司机推送服务不在线", shadowOf(shadowOf(notifications).getNotification(3)).getContentTitle());

        // The backend keeps failing: the receiver gives up after six attempts.
        synchronized (backend.data()) {
            driver.pushConnected = false;
            backend.data().driverConnectionFailures = 10;
        }
        connection(true);
        assertTrue(AppFlow.waitUntil(() -> backend.data().driverConnectionFailures == 4, WAIT_MS));
        Thread.sleep(1500);
        assertEquals(4, backend.data().driverConnectionFailures);
        assertFalse(driver.pushConnected);
    }

    private void connection(boolean connected) {
        Intent intent = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE);
        intent.setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, connected);
        app.sendBroadcast(intent);
        AppFlow.idle();
    }
}
