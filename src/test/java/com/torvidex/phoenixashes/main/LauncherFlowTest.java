package com.torvidex.phoenixashes.main;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Button;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.melsatro.ehibaseui.util.PermissionHelper;
import com.torvidex.phoenixashes.data.source.local.DBManager;
import com.torvidex.phoenixashes.main.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherFlowTest extends BackendFlowTest {

    @Test
    public void firstStartDownloadsCitiesAndAirportsThenLaterStartSkipsIt() {
        toLogin();
        long cities = DBManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession()
                .getCityResponseDao().count();
        assertEquals(backend.data().cities.size(), cities);
        assertEquals(backend.data().airports.size(), DBManager.getInstance(RuntimeEnvironment.getApplication())
                .getDaoSession().getAirportResponseDao().count());

        // A later start finds the tables filled: it waits three seconds and opens login even
        // though the server no longer has any city.
        backend.data().cities.clear();
        flow.launch();
        Activity next = flow.awaitNext(WAIT_MS);
        assertTrue(next instanceof LoginActivity);
        assertEquals(cities, DBManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession()
                .getCityResponseDao().count());
    }

    @Test
    public void requiredUpdateAsksThenDownloadsTheFileTheServerNames() {
        backend.data().appVersion.latestVersion = "2.1.0";
        backend.data().appVersion.updateRequired = true;
        flow.launch();

        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null, WAIT_MS));
        assertNull(flow.nextStarted());
        Button update = AppFlow.dialog().findViewById(android.R.id.button1);
        update.performClick();

        // The package the server names lands in the app's download folder (an APK is a zip).
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(AppFlow.waitUntil(() -> {
            File[] files = dir.listFiles();
            return files != null && files.length == 1 && startsWithZipMagic(files[0]);
        }, WAIT_MS));
    }

    @Test
    public void permissionsAllowedAtTheFirstPromptStartTheAppOnce() {
        answerPrompt(PackageManager.PERMISSION_GRANTED);
        assertTrue(flow.awaitNext(WAIT_MS) instanceof LoginActivity);
        assertFalse(AppFlow.waitUntil(() -> flow.nextStarted() != null, 5000));
    }

    @Test
    public void aPermissionDeniedAtThePromptClosesTheLauncher() {
        Activity launcher = answerPrompt(PackageManager.PERMISSION_DENIED);
        assertTrue(launcher.isFinishing());
        assertEquals(launcher.getString(R.string.toast_permissions), ShadowToast.getTextOfLatestToast());
        assertFalse(AppFlow.waitUntil(() -> flow.nextStarted() != null, 5000));
    }

    /** A first start without permissions: the user taps on to the system prompt, which covers the launcher and answers. */
    private Activity answerPrompt(int answer) {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PermissionHelper.PERMISSIONS);
        Activity launcher = flow.launch();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null, WAIT_MS));
        AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.btn_confirm).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, flow.nextStarted().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        Instrumentation instrumentation = ReflectionHelpers.getField(launcher, "mInstrumentation");
        instrumentation.callActivityOnPause(launcher);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        int[] answers = new int[asked.requestedPermissions.length];
        Arrays.fill(answers, answer);
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        if (!launcher.isFinishing()) {
            instrumentation.callActivityOnResume(launcher);
        }
        AppFlow.idle();
        return launcher;
    }

    private static boolean startsWithZipMagic(File file) throws Exception {
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read(head) == 2 && head[0] == 'P' && head[1] == 'K';
        }
    }
}
