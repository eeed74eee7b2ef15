package com.torvidex.model.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;
import com.torvidex.phoenixashes.main.activity.LoginActivity;
import com.torvidex.view.impl.login.GpsAlertActivity;
import com.torvidex.view.impl.login.offwork.OnOffWorkActivity;
import com.torvidex.view.impl.longcharter.LongCharterManagerActivity;
import com.torvidex.view.impl.longcharter.calendar.MonthDateView;
import com.torvidex.view.impl.longcharter.workingcalendar.FillInInformationActivity;
import com.torvidex.view.impl.longcharter.workingcalendar.WorkMainActivity;
import com.torvidex.view.impl.push.B2CPushMessageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.jpush.android.api.JPushInterface;
import stub.backend.BackendData;
import stub.backend.BackgroundRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parts that run behind the screens (location service and GPS upload, one-shot
 * location, GPS alert, app update, voice), each from the app's start against the stand-ins.
 */
public class BackgroundFlowTest extends BackendFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Brings up the service the app asked Android to start, as Android would. */
    private <T extends Service> T startedService(Class<T> type) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** A GPS fix as the device's location manager reports it. */
    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private List<BackgroundRoutes.GpsReport> reports(String driverNo) {
        return backend.data().driver(driverNo).gpsReports;
    }

    @Test
    public void homePageStartsTheLocationServiceWhichPostsEachFreshFixEvery30Seconds() {
        Activity home = loginAs("D10001");
        assertTrue(home instanceof HomePageActivity);
        startedService(BaiduLocaionService.class);

        // No fix yet: the first 30 s tick posts nothing.
        AppFlow.waitUntil(() -> false, 31000);
        assertTrue(reports("D10001").isEmpty());

        fix(31.2304, 121.4737);
        TorviDexApp torvi = TorviDexApp.getTorviDexApp();
        assertTrue(AppFlow.waitUntil(() -> torvi.lat == 31.2304 && torvi.lng == 121.4737, WAIT_MS));
        assertTrue(AppFlow.waitUntil(() -> !reports("D10001").isEmpty(), 32000));
        BackgroundRoutes.GpsReport report = reports("D10001").get(0);
        assertEquals(31.2304, report.latitude, 1e-9);
        assertEquals(121.4737, report.longitude, 1e-9);
        assertNotNull(report.carNo);
        assertEquals(backend.data().driver("D10001").plateNo, report.carNo);
    }

    @Test
    public void requiredUpdateHandsTheDownloadedPackageToTheInstaller() throws Exception {
        backend.data().appVersion.latestVersion = "2.1.0";
        backend.data().appVersion.updateRequired = true;
        flow.launch();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("2.1.0"), WAIT_MS));
        AppFlow.dialog().findViewById(android.R.id.button1).performClick();

        Intent[] install = new Intent[1];
        assertTrue(AppFlow.waitUntil(() -> (install[0] = flow.nextStarted()) != null, WAIT_MS));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.torvidex.fileprovider", install[0].getData().getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI names the package downloaded into the app's folder: it is the one served.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install[0].getData().getLastPathSegment());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("assets/version.txt", entry.getName());
            assertEquals("driverpad 2.1.0", new Scanner(zip, StandardCharsets.UTF_8.name()).nextLine());
        }
    }

    @Test
    public void newerVersionThatIsNotRequiredGoesOnToLoginWithoutAsking() {
        backend.data().appVersion.latestVersion = "2.1.0";
        backend.data().appVersion.updateRequired = false;
        flow.launch();
        assertTrue(flow.awaitNext(WAIT_MS) instanceof LoginActivity);
        assertNull(AppFlow.dialog());
    }

    @Test
    public void screenResumingWithGpsOffShowsTheAlertWhichLeadsToTheLocationSettings() {
        // D10002 is off duty: home sends him to the on/off duty screen, an old-style screen.
        assertTrue(loginAs("D10002") instanceof HomePageActivity);
        Intent[] next = new Intent[1];
        assertTrue(AppFlow.waitUntil(() -> (next[0] = flow.nextStarted()) != null, WAIT_MS));
        assertEquals(OnOffWorkActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<OnOffWorkActivity> screen = Robolectric.buildActivity(OnOffWorkActivity.class, next[0]).setup();
        AppFlow.idle();
        assertNull(flow.nextStarted());

        // GPS switched off while the screen was away: back on it, the alert comes over it.
        screen.pause();
        flow.gps(false);
        screen.resume();
        AppFlow.idle();
        Intent alertIntent = flow.nextStarted();
        assertEquals(GpsAlertActivity.class.getName(), alertIntent.getComponent().getClassName());
        Activity alert = flow.start(alertIntent);
        assertTrue("dialog-themed, the screen below stays", alert.getWindow().isFloating());
        alert.onBackPressed();
        assertFalse(alert.isFinishing());
        alert.findViewById(R.id.choice_one_btn).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(alert).getNextStartedActivity().getAction());
        assertTrue(alert.isFinishing());

        // GPS on again: resuming brings no alert.
        flow.gps(true);
        screen.pause().resume();
        AppFlow.idle();
        assertNull(flow.nextStarted());
    }

    @Test
    public void grabOfferIsSpokenOnceTheSpeechEngineIsReady() {
        assertTrue(loginAs("D10001") instanceof HomePageActivity);
        assertTrue(JPushInterface.deliverNotification(app, "新订单", "{\"MsgType\":\"7\",\"ConfirmationNo\":\"C2018060300001\","
                + "\"Distance\":\"3.5\",\"DriverNo\":\"D10001\",\"PuAddress\":\"上海市静安区愚园路68号\","
                + "\"DropoffAddress\":\"上海虹桥国际机场T2航站楼\",\"IsShowDropoffAddress\":\"Y\","
                + "\"ReqDateTime\":\"18:30\",\"CarNo\":\"沪A12345\",\"RequestId\":\"9001\",\"ResponseId\":\"1\"}") > 0);
        assertTrue(flow.awaitNext(WAIT_MS) instanceof B2CPushMessageDialog);

        // Android's TextToSpeech is not ready yet: nothing is spoken until its engine reports in.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNull(tts.getLastSpokenText());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("抢单。距离：3.5公里，上车时间:18:30，上车地点：上海市静安区愚园路68号下车地点：上海虹桥国际机场T2航站楼",
                tts.getLastSpokenText());
        assertEquals(Locale.CHINA, tts.getCurrentLanguage());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void oneShotFixIsBroadcastToTheFormOnTopOnly() {
        BackendData.MonthFee fee = new BackendData.MonthFee();
        fee.driverNo = "D10001";
        fee.month = LocalDate.now().minusMonths(1).toString().substring(0, 7);
        backend.data().monthFees.add(fee);
        fix(31.2172, 121.3531);

        // home › 长包业务 › 长包车管理 › 工作日历 › today › 上班: the form asks for a fix as it opens.
        Activity work = toWorkDay();
        work.findViewById(R.id.start_work_btn).performClick();
        Activity form = flow.awaitNext(WAIT_MS);
        assertTrue(form instanceof FillInInformationActivity);
        onTop(form);
        startedService(BaiduLocateService.class);
        // The form got the fix: it looks its address up.
        EditText where = form.findViewById(R.id.location_et);
        assertTrue(AppFlow.waitUntil(() -> "正在获取位置信息".equals(ShadowToast.getTextOfLatestToast()), WAIT_MS));
        assertTrue(AppFlow.waitUntil(() -> "位置获取失败".equals(ShadowToast.getTextOfLatestToast())
                || where.getText().length() > 0, WAIT_MS));

        // The location button asks again, but another screen is on top by the time the fix comes:
        // nothing is broadcast, so the form looks nothing up and keeps what the driver typed.
        where.setText("金钟路");
        ShadowToast.reset();
        form.findViewById(R.id.location_image).performClick();
        onTop(work);
        startedService(BaiduLocateService.class);
        AppFlow.waitUntil(() -> false, 1000);
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 0, ShadowToast.shownToastCount());
        assertEquals("金钟路", where.getText().toString());
    }

    /** The task list Android reports: that screen on top. */
    private void onTop(Activity top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private Activity toWorkDay() {
        Activity calendar = openItem(toManager(), "工作日历");
        MonthDateView month = calendar.findViewById(R.id.monthDateView);
        assertTrue(AppFlow.waitUntil(() -> month.isTodayClickable, WAIT_MS));
        tapToday(month);
        Activity work = flow.awaitNext(WAIT_MS);
        assertTrue(work instanceof WorkMainActivity);
        return work;
    }

    /** Lays the calendar out as the screen would and taps today's cell. */
    private static void tapToday(MonthDateView month) {
        int w = 1050;
        int h = 900;
        month.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, w, h);
        month.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        int column = w / 7;
        float sp30 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, month.getResources().getDisplayMetrics());
        int header = Math.min((int) sp30, h / 7);
        int row = (h - header) / 6;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(month.getmSelYear(), month.getmSelMonth(), 1);
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + LocalDate.now().getDayOfMonth() - 1;
        float x = (index % 7) * column + column / 2f;
        float y = header + (index / 7) * row + row / 2f;
        AppFlow.tap(month, x, y);
    }
}
