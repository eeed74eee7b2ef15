package com.torvidex.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.longcharter.activity.UploadRecordChartActivity;
import com.torvidex.view.impl.longcharter.uploadtable.MonthlyCostConfirmationActivity;
import com.torvidex.view.impl.longcharter.uploadtable.SignerActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.YearMonth;

import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The monthly upload from the app's start through 长包业务 › 长包车管理 ›
 * 上传出车单/月度费用 — the month's order, its record photo, the monthly cost sheet with the
 * customer's signature.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MonthlyUploadFlowTest extends BackendFlowTest {

    private static final String ORDER = "L2020010100001";
    private static final String ACCOUNT = "上海汇丰科技有限公司";

    @Test
    public void monthIsUploadedWithPhotoCostSheetAndSignature() {
        YearMonth month = YearMonth.now();
        // Two work days of this month: 3300 km between the first start and the last off duty.
        BackendData.Workday first = workday(910, month.atDay(1), 52400.0, 52480.0);
        first.fuelAmount = 200.0;
        first.mealAmount = 25.0;
        BackendData.Schedule trip = new BackendData.Schedule();
        trip.scheduleId = 6100;
        trip.scheduleCode = "S910-1";
        trip.statusFlag = 2;
        trip.otherAmount = 30.0;
        trip.otherAmountRemark = "搬运行李";
        BackendData.Stop stop = new BackendData.Stop();
        stop.stopId = 100;
        stop.tollAmount = 15;
        stop.stopAmount = 10;
        trip.stops.add(stop);
        first.schedules.add(trip);
        workday(911, month.atDay(2), 52480.0, 55700.0).clearCarAmount = 40.0;

        Activity chart = openItem(toManager(), "上传出车单/月度费用");
        assertTrue(chart instanceof UploadRecordChartActivity);
        // Three months, this one and the two before.
        String rows = AppFlow.screen(chart);
        for (int i = 0; i < 3; i++) {
            YearMonth m = month.minusMonths(i);
            assertTrue(rows, rows.contains(m.getYear() + " 年 " + m.getMonthValue() + " 月"));
        }
        // Nothing checked yet: the buttons do nothing.
        chart.findViewById(R.id.bt_ensure).performClick();
        assertNull(flow.nextStarted());

        // This month's orders, one checked.
        String line = month.atDay(1) + " - " + month.atEndOfMonth() + "   " + ACCOUNT;
        AppFlow.find(chart.getWindow().getDecorView(), month.getYear() + " 年 " + month.getMonthValue() + " 月").performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.screen(chart).contains(line), WAIT_MS));
        AppFlow.find(chart.getWindow().getDecorView(), line).performClick();

        // The record photo, from the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chart.findViewById(R.id.bt_upload_photos).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null, WAIT_MS));
        ListView ways = AppFlow.dialog().findViewById(R.id.lv_list);
        ways.performItemClick(null, 1, 1); // 拍照
        Intent capture = flow.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        writePicture(chart, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(chart).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(AppFlow.dialogText(), AppFlow.waitUntil(() -> AppFlow.dialogText().contains("图片上传成功"), WAIT_MS));
        AppFlow.dialog().dismiss();
        assertEquals(1, backend.data().monthRecords.size());
        BackendData.MonthRecord record = backend.data().monthRecords.get(0);
        assertEquals(ORDER, record.orderNo);
        assertEquals(month.toString(), record.month);
        assertEquals(1, record.photos.size());

        // The month's cost sheet, worked out from the work days.
        chart.findViewById(R.id.bt_ensure).performClick();
        Activity sheet = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(sheet), sheet instanceof MonthlyCostConfirmationActivity);
        assertTrue(AppFlow.waitUntil(() -> "770.0".equals(text(sheet, R.id.total_fee_tv)), WAIT_MS));
        assertEquals("200.0", text(sheet, R.id.oil_total_fee_et));
        assertEquals("15.0", text(sheet, R.id.toll_charge_et));
        assertEquals("3300.0", text(sheet, R.id.total_mileage_et));
        assertEquals("450.0", text(sheet, R.id.super_mileage_et));
        assertEquals(ACCOUNT, text(sheet, R.id.customer_name_et));
        assertFalse(sheet.findViewById(R.id.oil_total_fee_et).isEnabled());
        assertTrue(sheet.findViewById(R.id.correspondence_fee_et).isEnabled());

        // A negative distance is refused on the screen; the corrected odometer gets its over-kilometre fee.
        AppFlow.setText(sheet, R.id.total_mileage_et, "-100");
        sheet.findViewById(R.id.caculate_super_mileage).performClick();
        assertTrue(AppFlow.dialogText().contains("结束里程数不能小于开始里程数"));
        AppFlow.dialog().findViewById(R.id.alert_confirm_btn).performClick();
        AppFlow.setText(sheet, R.id.end_mileage_et, "55900");
        assertEquals("3500.0", text(sheet, R.id.total_mileage_et));
        sheet.findViewById(R.id.caculate_super_mileage).performClick();
        assertTrue(AppFlow.waitUntil(() -> "750.0".equals(text(sheet, R.id.super_mileage_et)), WAIT_MS));
        assertEquals("1070.0", text(sheet, R.id.total_fee_tv));
        AppFlow.setText(sheet, R.id.correspondence_fee_et, "50");
        assertEquals("1120.0", text(sheet, R.id.total_fee_tv));
        // The driver goes by the labels: the four funds paid for him go as fee 25.
        ((EditText) ((ViewGroup) AppFlow.find(sheet.getWindow().getDecorView(), "代缴四金：").getParent()).getChildAt(1)).setText("80");
        assertEquals("1200.0", text(sheet, R.id.total_fee_tv));

        // Sent before the customer signed: the server's message shows and nothing is kept.
        submit(sheet);
        assertTrue(AppFlow.dialogText(), AppFlow.waitUntil(() -> AppFlow.dialogText().contains("请先上传客户签名"), WAIT_MS));
        AppFlow.dialog().findViewById(R.id.alert_confirm_btn).performClick();
        assertTrue(backend.data().monthFees.isEmpty());

        // The customer signs; the signature goes up with the month.
        sheet.findViewById(R.id.sign_btn).performClick();
        Intent signing = flow.nextStarted();
        Activity signer = flow.start(signing);
        assertTrue(signer instanceof SignerActivity);
        AppFlow.drawSignature(signer.findViewById(R.id.sign_view));
        signer.findViewById(R.id.ok_btn).performClick();
        assertTrue(signer.isFinishing());
        shadowOf(sheet).receiveResult(signing, shadowOf(signer).getResultCode(), shadowOf(signer).getResultIntent());
        assertTrue(AppFlow.dialogText(), AppFlow.waitUntil(() -> AppFlow.dialogText().contains("上传成功"), WAIT_MS));
        AppFlow.dialog().findViewById(R.id.alert_confirm_btn).performClick();
        assertTrue(record.signature.startsWith("iVBORw0KGgo")); // PNG

        // The sheet goes up; the chart's order no longer asks for it.
        submit(sheet);
        assertTrue(AppFlow.waitUntil(sheet::isFinishing, WAIT_MS));
        assertEquals("提交成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.data().monthFees.size());
        BackendData.MonthFee fee = backend.data().monthFees.get(0);
        assertEquals("D10001", fee.driverNo);
        assertEquals(month.toString(), fee.month);
        assertEquals(record.monthId, fee.monthId);
        assertEquals(1200.0, fee.totalAmount, 0);
        assertEquals(3500.0, fee.ultraKmActual, 0);
        assertEquals(750.0, fee.fees.get(9), 0);
        assertEquals(50.0, fee.fees.get(15), 0);
        assertEquals(80.0, fee.fees.get(25), 0);
        assertEquals(200.0, fee.fees.get(19), 0);
        AppFlow.idle();
        chart.findViewById(R.id.bt_ensure).performClick();
        assertNull(flow.nextStarted());
    }

    @Test
    public void submittedMonthSaysSoAndOffersNothing() {
        YearMonth month = YearMonth.now().minusMonths(1);
        BackendData.MonthFee fee = new BackendData.MonthFee();
        fee.driverNo = "D10001";
        fee.month = month.toString();
        fee.orderNo = ORDER;
        backend.data().monthFees.add(fee);
        BackendData.MonthRecord record = new BackendData.MonthRecord();
        record.monthId = 7100;
        record.driverNo = "D10001";
        record.orderNo = ORDER;
        record.month = month.toString();
        record.photos.add("/9j/");
        backend.data().monthRecords.add(record);

        Activity chart = openItem(toManager(), "上传出车单/月度费用");
        String line = month.atDay(1) + " - " + month.atEndOfMonth() + "   " + ACCOUNT;
        AppFlow.find(chart.getWindow().getDecorView(), month.getYear() + " 年 " + month.getMonthValue() + " 月").performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.screen(chart).contains(line), WAIT_MS));
        AppFlow.find(chart.getWindow().getDecorView(), line).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("该月费用已上传"), WAIT_MS));
        AppFlow.dialog().dismiss();

        chart.findViewById(R.id.bt_upload_photos).performClick();
        AppFlow.idle();
        assertNull(AppFlow.dialog());
        chart.findViewById(R.id.bt_ensure).performClick();
        assertNull(flow.nextStarted());
    }

    // ---------------------------------------------------------------- helpers

    private BackendData.Workday workday(int id, LocalDate date, double onScene, double unload) {
        BackendData.Workday w = new BackendData.Workday();
        w.workdayId = id;
        w.driverNo = "D10001";
        w.orderNo = ORDER;
        w.date = date.toString();
        w.workStatus = 3;
        w.onSceneMileage = onScene;
        w.unloadMileage = unload;
        backend.data().workdays.add(w);
        return w;
    }

    /** The camera writes its picture where the screen asked. */
    private static void writePicture(Activity activity, Uri output) {
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 提交, confirmed. */
    private static void submit(Activity sheet) {
        sheet.findViewById(R.id.confirm_submit_btn).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("是否确认上传"), WAIT_MS));
        AppFlow.dialog().findViewById(R.id.btn_confirm).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
