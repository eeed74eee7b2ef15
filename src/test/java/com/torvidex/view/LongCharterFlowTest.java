package com.torvidex.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.model.service.BaiduLocateService;
import com.torvidex.phoenixashes.longcharter.activity.DriverJourneySignatureActivity;
import com.torvidex.view.impl.longcharter.LongCharterManagerActivity;
import com.torvidex.view.impl.longcharter.calendar.MonthDateView;
import com.torvidex.view.impl.longcharter.checkworkrecord.CheckWorkRecordActivity;
import com.torvidex.view.impl.longcharter.checkworkrecord.monthlyfee.MonthlyFeeActivity;
import com.torvidex.view.impl.longcharter.checkworkrecord.stopduringmonth.StopDuringMonthActivity;
import com.torvidex.view.impl.longcharter.servicedescription.ServiceDescriptionActivity;
import com.torvidex.view.impl.longcharter.workingcalendar.FillInInformationActivity;
import com.torvidex.view.impl.longcharter.workingcalendar.WorkCalendarActivity;
import com.torvidex.view.impl.longcharter.workingcalendar.WorkMainActivity;
import com.torvidex.view.impl.longcharter.workingcalendar.journey.FillJourneyActivity;
import com.torvidex.view.impl.longcharter.workingcalendar.journey.JourneyMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Collections;

import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The long-charter screens, each from the app's start through 长包业务 › 长包车管理. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LongCharterFlowTest extends BackendFlowTest {

    private static final int CAL_W = 1050;
    private static final int CAL_H = 900;

    @Test
    public void workCalendarMarksTheMonthAndOpensADay() {
        LocalDate today = LocalDate.now();
        int restDay = today.getDayOfMonth() == 1 ? 2 : 1;
        BackendData.Workday rest = new BackendData.Workday();
        rest.workdayId = 900;
        rest.driverNo = "D10001";
        rest.orderNo = "L2020010100001";
        rest.date = today.withDayOfMonth(restDay).toString();
        rest.workStatus = 4;
        backend.data().workdays.add(rest);

        WorkCalendarActivity calendar = (WorkCalendarActivity) openItem(toManager(), "工作日历");
        MonthDateView month = calendar.findViewById(R.id.monthDateView);
        assertTrue(AppFlow.waitUntil(() -> month.isTodayClickable, WAIT_MS));
        assertEquals(Color.parseColor("#9E9E9E"), dayColor(month, restDay));
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", titleText(calendar));

        // The previous month loads its own days; back again.
        calendar.findViewById(R.id.last_month_btn).performClick();
        assertTrue(AppFlow.waitUntil(() -> month.isTodayClickable, WAIT_MS));
        LocalDate last = today.minusMonths(1);
        assertEquals(Color.WHITE, dayColor(month, 1));
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", titleText(calendar));
        calendar.findViewById(R.id.next_month_btn).performClick();
        assertTrue(AppFlow.waitUntil(() -> month.isTodayClickable, WAIT_MS));

        // Today: last month's fee sheet is missing, so a warning comes first, then the work day.
        tapDay(month, today.getDayOfMonth());
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("月度费用尚未上传"), WAIT_MS));
        AppFlow.dialog().findViewById(R.id.alert_confirm_btn).performClick();
        Activity day = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(day), day instanceof WorkMainActivity);
        assertEquals(today.getDayOfMonth(), day.getIntent().getIntExtra("day", 0));
        assertEquals(today.getMonthValue(), day.getIntent().getIntExtra("month", 0));
        assertEquals("L2020010100001", day.getIntent().getStringExtra("orderNo"));

        // With the sheet submitted, today opens straight away.
        BackendData.MonthFee fee = new BackendData.MonthFee();
        fee.driverNo = "D10001";
        fee.month = last.toString().substring(0, 7);
        backend.data().monthFees.add(fee);
        tapDay(month, today.getDayOfMonth());
        day = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(day), day instanceof WorkMainActivity);

        // Another day opens its work day with its state.
        tapDay(month, restDay);
        AppFlow.idle();
        day = flow.awaitNext(WAIT_MS);
        assertTrue(day instanceof WorkMainActivity);
        assertEquals(4, day.getIntent().getIntExtra("workStatus", 0));
        assertEquals(restDay, day.getIntent().getIntExtra("day", 0));
    }


    @Test
    public void workDayStartsWorkGoesOffDutyAndRests() {
        LocalDate today = LocalDate.now();
        int otherDay = today.getDayOfMonth() == 1 ? 2 : 1;
        lastMonthFeeSubmitted(today);
        Activity manager = toManager();
        WorkCalendarActivity calendar = (WorkCalendarActivity) openItem(manager, "工作日历");
        MonthDateView month = calendar.findViewById(R.id.monthDateView);
        assertTrue(AppFlow.waitUntil(() -> month.isTodayClickable, WAIT_MS));
        tapDay(month, today.getDayOfMonth());
        Activity work = flow.awaitNext(WAIT_MS);
        assertTrue(work instanceof WorkMainActivity);
        assertTrue(work.findViewById(R.id.start_work_btn).isClickable());
        assertFalse(work.findViewById(R.id.off_duty_btn).isClickable());

        // Start work: the address comes from the one-shot location, the odometer is typed.
        work.findViewById(R.id.start_work_btn).performClick();
        Activity form = flow.awaitNext(WAIT_MS);
        assertTrue(form instanceof FillInInformationActivity);
        locate(form);
        AppFlow.setText(form, R.id.location_et, "上海市长宁区金钟路999号");
        // Left without the odometer reading, the server's message shows and nothing is recorded.
        form.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("请填写上班里程"), WAIT_MS));
        AppFlow.dialog().dismiss();
        assertFalse(form.isFinishing());
        assertTrue(backend.data().workdays.isEmpty());
        AppFlow.setText(form, R.id.mileage_tv, "52400");
        pickTime(form);
        form.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppFlow.waitUntil(form::isFinishing, WAIT_MS));
        BackendData.Workday day = backend.data().workdays.get(0);
        assertEquals(today.toString(), day.date);
        assertEquals(2, day.workStatus);
        assertEquals("上海市长宁区金钟路999号", day.onSceneLocation);
        assertEquals(52400.0, day.onSceneMileage, 0);

        // Back on the work day (its record under the new id): on duty, so off duty is open.
        Activity onDuty = flow.start(work.getIntent());
        assertTrue(AppFlow.waitUntil(() -> onDuty.findViewById(R.id.off_duty_btn).isClickable(), WAIT_MS));
        assertFalse(onDuty.findViewById(R.id.start_work_btn).isClickable());
        onDuty.findViewById(R.id.off_duty_btn).performClick();
        form = flow.awaitNext(WAIT_MS);
        assertEquals("offDuty", form.getIntent().getStringExtra("type"));
        AppFlow.setText(form, R.id.location_et, "上海市浦东新区世纪大道100号");
        AppFlow.setText(form, R.id.mileage_tv, "52300");
        AppFlow.setText(form, R.id.lunch_money_et, "25");
        form.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("下班里程不能小于上班里程"), WAIT_MS));
        AppFlow.dialog().dismiss();
        assertEquals(2, day.workStatus);
        AppFlow.setText(form, R.id.mileage_tv, "52480");
        form.findViewById(R.id.submit_btn).performClick();
        Activity offForm = form;
        assertTrue(AppFlow.waitUntil(offForm::isFinishing, WAIT_MS));
        assertEquals(3, day.workStatus);
        assertEquals(52480.0, day.unloadMileage, 0);
        assertEquals(25.0, day.mealAmount, 0);

        // Finished: nothing more to start or end, and a worked day can't become a rest day.
        Activity done = flow.start(work.getIntent());
        assertTrue(AppFlow.waitUntil(() -> !done.findViewById(R.id.off_duty_btn).isClickable()
                && !done.findViewById(R.id.start_work_btn).isClickable(), WAIT_MS));
        assertFalse(done.findViewById(R.id.title_right_tv).isClickable());

        // 工作记录 opens the day recorded here.
        Activity records = openItem(manager, "工作记录");
        ListView list = records.findViewById(R.id.job_logging_list_view);
        assertTrue(AppFlow.waitUntil(() -> list.getAdapter().getCount() == 1, WAIT_MS));
        list.getAdapter().getView(0, null, list).findViewById(R.id.work_record_item_ll).performClick();
        assertTrue(flow.awaitNext(WAIT_MS) instanceof WorkMainActivity);

        // Another day becomes a rest day.
        tapDay(month, otherDay);
        Activity other = flow.awaitNext(WAIT_MS);
        assertTrue(other instanceof WorkMainActivity);
        rest(other);
        assertTrue(AppFlow.waitUntil(() -> other.findViewById(R.id.rest_image).getVisibility() == View.VISIBLE, WAIT_MS));
        assertEquals(4, backend.data().workdays.get(1).workStatus);
        assertEquals(today.withDayOfMonth(otherDay).toString(), backend.data().workdays.get(1).date);
    }


    @Test
    public void journeyDepartsStopsEndsThenIsSignedAndPhotographed() {
        LocalDate today = LocalDate.now();
        lastMonthFeeSubmitted(today);
        BackendData.Workday day = new BackendData.Workday();
        day.workdayId = 901;
        day.driverNo = "D10001";
        day.orderNo = "L2020010100001";
        day.date = today.toString();
        day.workStatus = 2;
        day.onSceneMileage = 52400.0;
        backend.data().workdays.add(day);

        WorkCalendarActivity calendar = (WorkCalendarActivity) openItem(toManager(), "工作日历");
        MonthDateView month = calendar.findViewById(R.id.monthDateView);
        assertTrue(AppFlow.waitUntil(() -> month.isTodayClickable, WAIT_MS));
        tapDay(month, today.getDayOfMonth());
        Activity work = flow.awaitNext(WAIT_MS);
        assertTrue(AppFlow.waitUntil(() -> work.findViewById(R.id.add_journey_btn).isClickable(), WAIT_MS));
        work.findViewById(R.id.add_journey_btn).performClick();
        Activity journey = flow.awaitNext(WAIT_MS);
        assertTrue(journey instanceof JourneyMainActivity);
        assertFalse(journey.findViewById(R.id.pit_stop_btn).isClickable());

        // Depart.
        journey.findViewById(R.id.depart_btn).performClick();
        submitForm(flow.awaitNext(WAIT_MS), "上海市长宁区金钟路999号", "52410");
        assertEquals(1, day.schedules.size());
        BackendData.Schedule trip = day.schedules.get(0);
        assertEquals(1, trip.statusFlag);
        assertEquals(52410.0, trip.startMileage, 0);

        // Under way: a stop, then the stop corrected from its row.
        Activity underWay = flow.start(journey.getIntent());
        assertTrue(AppFlow.waitUntil(() -> underWay.findViewById(R.id.pit_stop_btn).isClickable(), WAIT_MS));
        assertFalse(underWay.findViewById(R.id.depart_btn).isClickable());
        underWay.findViewById(R.id.pit_stop_btn).performClick();
        Activity stop = flow.awaitNext(WAIT_MS);
        AppFlow.setText(stop, R.id.toll_charge_et, "15");
        AppFlow.setText(stop, R.id.park_fee_et, "10");
        pickTime(stop);
        submitForm(stop, "上海市静安区南京西路1266号", "52430");
        assertEquals(1, trip.stops.size());
        assertEquals(15.0, trip.stops.get(0).tollAmount, 0);

        trip.stops.get(0).date = today + " 10:57:00"; // a stop a few minutes before the full hour
        Activity withStop = flow.start(journey.getIntent());
        ListView stops = withStop.findViewById(R.id.pickup_stopovers_list);
        assertTrue(AppFlow.waitUntil(() -> stops.getAdapter().getCount() == 1, WAIT_MS));
        View row = stops.getAdapter().getView(0, null, stops);
        assertEquals("上海市静安区南京西路1266号", ((TextView) row.findViewById(R.id.tv_stop_location)).getText().toString());
        row.findViewById(R.id.btn_edit_stop).performClick();
        Activity edit = flow.awaitNext(WAIT_MS);
        assertEquals("上海市静安区南京西路1266号", ((EditText) edit.findViewById(R.id.location_et)).getText().toString());
        AppFlow.setText(edit, R.id.park_fee_et, "20");
        edit.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppFlow.waitUntil(edit::isFinishing, WAIT_MS));
        assertEquals(20.0, trip.stops.get(0).stopAmount, 0);
        assertEquals(today + " 10:57:00", trip.stops.get(0).date); // the time shown is the one sent back
        row.findViewById(R.id.btn_edit_stop).performClick();
        Activity again = flow.awaitNext(WAIT_MS);
        AppFlow.setText(again, R.id.park_fee_et, "20");
        pickTime(again);
        again.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppFlow.waitUntil(again::isFinishing, WAIT_MS));
        assertEquals(today + " 10:57:00", trip.stops.get(0).date); // confirmed in the picker, it keeps its hour

        // End: another amount without its note gets the screen's own message first.
        withStop.findViewById(R.id.off_duty_btn).performClick();
        Activity end = flow.awaitNext(WAIT_MS);
        AppFlow.setText(end, R.id.location_et, "上海市浦东新区世纪大道100号");
        AppFlow.setText(end, R.id.mileage_tv, "52480");
        AppFlow.setText(end, R.id.other_expenses_et, "30");
        end.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppFlow.dialogText(), AppFlow.dialogText().contains("请填写货运相关费用说明"));
        AppFlow.dialog().dismiss();
        assertEquals(1, trip.statusFlag);
        AppFlow.setText(end, R.id.freight_and_charges_et, "搬运行李");
        // A reading that is no number makes no request: a toast says so, with no empty error box.
        AppFlow.setText(end, R.id.mileage_tv, ".");
        end.findViewById(R.id.submit_btn).performClick();
        assertEquals("数据获取失败，请重试。", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppFlow.dialogText());
        AppFlow.setText(end, R.id.mileage_tv, "52480");
        end.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppFlow.waitUntil(end::isFinishing, WAIT_MS));
        assertEquals(2, trip.statusFlag);
        assertEquals(30.0, trip.otherAmount, 0);
        assertEquals("搬运行李", trip.otherAmountRemark);

        // The work day lists the journey; the driver signs it.
        Activity listed = flow.start(work.getIntent());
        ListView journeys = listed.findViewById(R.id.journey_list);
        assertTrue(AppFlow.waitUntil(() -> journeys.getAdapter().getCount() == 1, WAIT_MS));
        View line = journeys.getAdapter().getView(0, null, journeys);
        assertEquals(trip.scheduleCode, ((TextView) line.findViewById(R.id.journey_no_tv)).getText().toString());
        line.findViewById(R.id.btn_signature).performClick();
        Activity sign = flow.awaitNext(WAIT_MS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, where the signature is saved
        assertTrue(sign instanceof DriverJourneySignatureActivity);
        // Nothing drawn yet: the screen says so and sends nothing.
        AppFlow.waitUntil(() -> false, 600);
        sign.findViewById(R.id.btn_signature_to_completed).performClick();
        assertEquals("亲，签名后才能上传哦", String.valueOf(ShadowToast.getTextOfLatestToast()));
        AppFlow.drawSignature(sign.findViewById(R.id.iv_canvas));
        AppFlow.waitUntil(() -> false, 600);
        sign.findViewById(R.id.btn_signature_to_completed).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), AppFlow.waitUntil(sign::isFinishing, WAIT_MS));
        assertTrue(trip.signature != null && !trip.signature.isEmpty());

        // A photo of the journey: the camera writes it where the screen asked, then it is sent.
        Activity photo = flow.start(work.getIntent());
        ListView rows = photo.findViewById(R.id.journey_list);
        assertTrue(AppFlow.waitUntil(() -> rows.getAdapter().getCount() == 1, WAIT_MS));
        AppFlow.waitUntil(() -> false, 600);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_take_photo).performClick();
        Intent capture = flow.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = photo.getContentResolver().openOutputStream(output)) {
            Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(AppFlow.waitUntil(() -> trip.photo != null, WAIT_MS));

        // Off duty: the form brings the day's journey fees.
        photo.findViewById(R.id.off_duty_btn).performClick();
        Activity off = flow.awaitNext(WAIT_MS);
        TextView toll = off.findViewById(R.id.toll_charge_tv);
        assertTrue(AppFlow.waitUntil(() -> "15.0".equals(toll.getText().toString()), WAIT_MS));
        assertEquals("20.0", ((TextView) off.findViewById(R.id.park_fee_tv)).getText().toString());
        assertEquals("30.0", ((TextView) off.findViewById(R.id.other_expenses_tv)).getText().toString());
    }

    @Test
    public void workRecordsListTheMonthWithItsFeesAndStops() throws Exception {
        LocalDate today = LocalDate.now();
        String day = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1).toString();
        BackendData.Workday w = new BackendData.Workday();
        w.workdayId = 902;
        w.driverNo = "D10001";
        w.orderNo = "L2020010100001";
        w.date = day;
        w.workStatus = 3;
        w.onSceneDate = day + " 08:30:00";
        w.onSceneMileage = 52400.0;
        w.unloadDate = day + " 18:00:00";
        w.unloadMileage = 52480.0;
        w.fuelAmount = 200.0;
        BackendData.Schedule trip = new BackendData.Schedule();
        trip.scheduleId = 6001;
        trip.scheduleCode = "S902-1";
        trip.statusFlag = 2;
        trip.outTownServiceAmount = 30.0;
        BackendData.Stop stop = new BackendData.Stop();
        stop.stopId = 1;
        stop.date = day + " 10:15:00";
        stop.location = "上海市静安区南京西路1266号";
        stop.mileage = 52430;
        stop.tollAmount = 15;
        stop.stopAmount = 10;
        trip.stops.add(stop);
        w.schedules.add(trip);
        backend.data().workdays.add(w);

        Activity records = openItem(toManager(), "工作记录");
        assertTrue(records instanceof CheckWorkRecordActivity);
        ListView list = records.findViewById(R.id.job_logging_list_view);
        assertTrue(AppFlow.waitUntil(() -> list.getAdapter().getCount() == 1, WAIT_MS));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(day, ((TextView) row.findViewById(R.id.date_tv)).getText().toString());
        assertEquals("15.0", ((TextView) row.findViewById(R.id.toll_amount_tv)).getText().toString());

        // Last month has no work days; back to this month.
        records.findViewById(R.id.last_month_btn).performClick();
        assertTrue(AppFlow.waitUntil(() -> list.getAdapter().getCount() == 0, WAIT_MS));
        records.findViewById(R.id.next_month_btn).performClick();
        assertTrue(AppFlow.waitUntil(() -> list.getAdapter().getCount() == 1, WAIT_MS));

        // A row opens its work day, read-only.
        list.getAdapter().getView(0, null, list).findViewById(R.id.work_record_item_ll).performClick();
        Activity work = flow.awaitNext(WAIT_MS);
        assertTrue(work instanceof WorkMainActivity);
        assertEquals("workRecord", work.getIntent().getStringExtra("jumpType"));
        assertEquals(LocalDate.parse(day).getDayOfMonth(), work.getIntent().getIntExtra("day", 0));

        // The month's fees.
        records.findViewById(R.id.month_fee_btn).performClick();
        Activity fees = flow.awaitNext(WAIT_MS);
        assertTrue(fees instanceof MonthlyFeeActivity);
        ListView feeList = fees.findViewById(R.id.job_logging_list_view);
        assertEquals(1, feeList.getAdapter().getCount());
        View feeRow = feeList.getAdapter().getView(0, null, feeList);
        assertEquals(day.substring(5).replace('-', '/'), ((TextView) feeRow.findViewById(R.id.text_view_one)).getText().toString());
        assertEquals("200.0", ((TextView) feeRow.findViewById(R.id.text_view_two)).getText().toString());
        assertEquals("30.0", ((TextView) feeRow.findViewById(R.id.text_view_six)).getText().toString());

        // The month's stops (msg 149: a list of stops).
        records.findViewById(R.id.month_stop_btn).performClick();
        Activity stops = flow.awaitNext(WAIT_MS);
        assertTrue(stops instanceof StopDuringMonthActivity);
        ListView stopList = stops.findViewById(R.id.job_logging_list_view);
        assertTrue(AppFlow.waitUntil(() -> stopList.getAdapter().getCount() == 1, WAIT_MS));
        View stopRow = stopList.getAdapter().getView(0, null, stopList);
        assertEquals("10:15", ((TextView) stopRow.findViewById(R.id.text_view_two)).getText().toString());
        assertEquals("上海市静安区南京西路1266号", ((TextView) stopRow.findViewById(R.id.text_view_three)).getText().toString());
        assertEquals("15.0", ((TextView) stopRow.findViewById(R.id.text_view_five)).getText().toString());
    }

    @Test
    public void serviceDescriptionShowsTheAccountPage() throws Exception {
        Activity page = openItem(toManager(), "服务说明");
        assertTrue(page instanceof ServiceDescriptionActivity);
        String url = shadowOf((WebView) page.findViewById(R.id.service_description_web)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/driverpad/H5/BlockOrderAccountService.aspx?driverId=D10001", url);
        String html = fetch(url);
        assertTrue(html, html.contains("上海汇丰科技有限公司") && html.contains("L2020010100001"));
    }

    // ---------------------------------------------------------------- helpers

    /** Fills a journey form's address and odometer, submits it and waits for it to close. */
    private static void submitForm(Activity form, String address, String km) {
        assertTrue(form instanceof FillJourneyActivity);
        AppFlow.setText(form, R.id.location_et, address);
        AppFlow.setText(form, R.id.mileage_tv, km);
        form.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppFlow.dialogText(), AppFlow.waitUntil(form::isFinishing, WAIT_MS));
    }

    /** The form's time field: the picker opens and is confirmed as it stands; the form then sends "yyyy-MM-dd HH:mm". */
    private static void pickTime(Activity form) {
        form.findViewById(R.id.time_tv).performClick();
        AppFlow.dialog().findViewById(R.id.np_ok).performClick();
    }

    private void lastMonthFeeSubmitted(LocalDate today) {
        BackendData.MonthFee fee = new BackendData.MonthFee();
        fee.driverNo = "D10001";
        fee.month = today.minusMonths(1).toString().substring(0, 7);
        backend.data().monthFees.add(fee);
    }

    /** The title bar's 休息, confirmed. */
    private static void rest(Activity work) {
        assertTrue(work.findViewById(R.id.title_right_tv).isClickable());
        work.findViewById(R.id.title_right_tv).performClick();
        assertTrue(AppFlow.dialogText(), AppFlow.dialogText().contains("休息"));
        AppFlow.dialog().findViewById(R.id.alert_confirm_btn).performClick();
    }

    /**
     * The form's one-shot location: BaiduLocateService, brought up as Android would, gets a fix
     * and hands it to the form on top, which looks its address up.
     */
    private void locate(Activity form) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = form.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2172);
        location.setLongitude(121.3531);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (BaiduLocateService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(BaiduLocateService.class, intent).create().startCommand(0, 1);
                assertTrue(AppFlow.waitUntil(() -> "正在获取位置信息".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), WAIT_MS));
                return;
            }
        }
        throw new AssertionError("the form did not start BaiduLocateService");
    }

    private static String fetch(String url) throws IOException {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(url, 200, http.getResponseCode());
        try (java.io.InputStream in = http.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static String titleText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textview_title)).getText().toString();
    }

    /** Lays out and draws the calendar; returns the day cell's centre {x, y} and its fill colour. */
    private static float[] cell(MonthDateView month, int day, Bitmap[] drawn) {
        month.measure(View.MeasureSpec.makeMeasureSpec(CAL_W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(CAL_H, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, CAL_W, CAL_H);
        Bitmap bitmap = Bitmap.createBitmap(CAL_W, CAL_H, Bitmap.Config.ARGB_8888);
        month.draw(new Canvas(bitmap));
        drawn[0] = bitmap;
        int column = CAL_W / 7;
        float sp30 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, month.getResources().getDisplayMetrics());
        int header = Math.min((int) sp30, CAL_H / 7);
        int row = (CAL_H - header) / 6;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(month.getmSelYear(), month.getmSelMonth(), 1);
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        return new float[]{(index % 7) * column + column / 2f, header + (index / 7) * row + row / 2f,
                Math.min(column, row) * 0.4f};
    }

    /** Colour of the day's circle, beside its number; white when the day has no work state. */
    private static int dayColor(MonthDateView month, int day) {
        Bitmap[] drawn = new Bitmap[1];
        float[] c = cell(month, day, drawn);
        int pixel = drawn[0].getPixel((int) (c[0] - c[2] * 0.75f), (int) c[1]);
        return Color.alpha(pixel) == 0 ? Color.WHITE : pixel;
    }

    private static void tapDay(MonthDateView month, int day) {
        float[] c = cell(month, day, new Bitmap[1]);
        AppFlow.tap(month, c[0], c[1]);
    }
}
