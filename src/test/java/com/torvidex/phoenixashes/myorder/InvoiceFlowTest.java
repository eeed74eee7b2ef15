package com.torvidex.phoenixashes.myorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melsatro.ehibaseui.component.wheelview.WheelView;
import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;
import com.torvidex.phoenixashes.data.model.OrderUpdateRequest;
import com.torvidex.phoenixashes.data.source.DataSource;
import com.torvidex.phoenixashes.data.source.DataSourceRepository;
import com.torvidex.phoenixashes.myorder.activity.CheckInvoiceActivity;
import com.torvidex.phoenixashes.myorder.activity.InputInvoiceActivity;
import com.torvidex.phoenixashes.myorder.activity.InvoicePreviewActivity;
import com.torvidex.phoenixashes.myorder.activity.StopOverActivity;
import com.zxing.view.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Collections;

import stub.backend.BackendData;
import stub.backend.ReceiptRoutes;

import static com.torvidex.AppFlow.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip sheet, the receipt preview with payment and signature, and the receipt view, from the app's start. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvoiceFlowTest extends BackendFlowTest {

    /** Tomorrow's airport run of 赵先生: fare 260, paid in cash unless the customer pays by code. */
    private static final String ORDER = "B2018060200005";
    /** Submitted in June 2018 without the customer's signature. */
    private static final String UNSIGNED = "B2018060200007";
    /** Submitted in June 2018 as a no-show. */
    private static final String NO_SHOW = "2018060500006";
    private static final String LOADED = LocalDate.now() + " 14:05:00";
    private static final String UNLOADED = LocalDate.now() + " 14:58:00";

    @Test
    public void tripSheetTakesTheServersTripFactsAndCommitsTheQueuedStepAndTheSheetForAPreview() {
        Activity sheet = openSheet(InvoiceFlowTest::oneStop);
        String facts = AppFlow.text(sheet.findViewById(R.id.ll_travel_top));
        assertTrue(facts, facts.contains("订单号：" + ORDER));
        assertTrue(facts, facts.contains("实际上车时间：" + LocalDate.now() + " 14:05"));
        assertTrue(facts, facts.contains("实际下车时间：" + LocalDate.now() + " 14:58"));
        assertTrue(facts, facts.contains("上车里程：52400") && facts.contains("下车里程：52450"));
        assertEquals("人民广场", field(sheet, R.id.ll_travel_bottom, "经停地址").getText().toString());
        assertEquals("否", field(sheet, R.id.ll_travel_bottom, "是否举牌").getText().toString());

        // The stop row opens the stop-overs of this order.
        field(sheet, R.id.ll_travel_bottom, "经停地址").performClick();
        Intent stops = flow.nextStarted();
        assertEquals(StopOverActivity.class.getName(), stops.getComponent().getClassName());
        assertEquals(ORDER, stops.getStringExtra("stop_over_order_no_tag"));

        field(sheet, R.id.ll_travel_bottom, "上车地址").setText("长宁区虹桥路1号");
        field(sheet, R.id.ll_travel_bottom, "下车地址").setText("浦东国际机场T1航站楼");
        ((EditText) sheet.findViewById(R.id.tv_comment_content)).setText("走延安高架");
        // The got-off step whose answer the pad never got still waits in its queue.
        local().saveUpdateRequest(new OrderUpdateRequest(null, "D10001", "沪A12345", ORDER, "9", 52450,
                31.15, 121.80, UNLOADED, 4));

        Activity preview = commit(sheet);
        assertEquals(0, local().countOrderUpdateRequests(ORDER));
        ReceiptRoutes.Receipt receipt = receipt(ORDER);
        assertEquals("长宁区虹桥路1号", text(receipt.preview, "PuAddress"));
        assertEquals("浦东国际机场T1航站楼", text(receipt.preview, "DestAddress"));
        assertEquals("走延安高架", text(receipt.preview, "Comments"));
        assertEquals(52400, receipt.preview.get("PuMileage").getAsInt());
        assertEquals(52450, receipt.preview.get("DestMileage").getAsInt());
        assertEquals(1, receipt.preview.get("StopCount").getAsInt());
        assertEquals("人民广场", receipt.preview.getAsJsonArray("Stops").get(0).getAsJsonObject().get("StopAddress").getAsString());
        assertTrue(page(preview, R.id.wv_receipt_content).contains("合计：¥260.00"));
        assertEquals("现金", ((TextView) preview.findViewById(R.id.tv_payment_type_label)).getText().toString());
        assertTrue(preview.findViewById(R.id.ll_show_driver_collection).isShown());
    }

    @Test
    public void tripSheetRefusesEmptyAddressesAndThePassengersArrangement() {
        Activity sheet = openSheet();
        sheet.findViewById(R.id.btn_commit_invoice).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("地址不得为空"), WAIT_MS));
        AppFlow.dialog().dismiss();

        field(sheet, R.id.ll_travel_bottom, "上车地址").setText("长宁区虹桥路1号");
        field(sheet, R.id.ll_travel_bottom, "下车地址").setText("乘客安排");
        sheet.findViewById(R.id.btn_commit_invoice).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("地址不得包含乘客安排"), WAIT_MS));
        assertNull(flow.nextStarted());
        assertNull(receipt(ORDER));
    }

    /** Mend: each fee row writes its own fee (the parking and hotel rows wrote each other's). */
    @Test
    public void eachFeeRowReachesTheServerAsItsOwnFee() {
        Activity sheet = openSheet();
        fillAddresses(sheet);
        field(sheet, R.id.ll_cost_content, "停车费").setText("15");
        field(sheet, R.id.ll_cost_content, "路桥费").setText("20");
        field(sheet, R.id.ll_cost_content, "住宿费").setText("300");
        field(sheet, R.id.ll_cost_content, "其他费用").setText("5");
        Activity preview = commit(sheet);
        ReceiptRoutes.Receipt receipt = receipt(ORDER);
        assertEquals(15, receipt.preview.get("ParkingFee").getAsDouble(), 0);
        assertEquals(20, receipt.preview.get("TollsFee").getAsDouble(), 0);
        assertEquals(300, receipt.preview.get("HotelFee").getAsDouble(), 0);
        assertEquals(5, receipt.preview.get("OtherFee").getAsDouble(), 0);
        String page = page(preview, R.id.wv_receipt_content);
        assertTrue(page, page.contains("停车费：¥15.00") && page.contains("住宿费：¥300.00") && page.contains("合计：¥600.00"));
    }

    /** Mend: the no-show sheet's waiting time reaches the preview and the submitted receipt. */
    @Test
    public void noShowSheetSendsTheWaitingTimeAndIsSubmittedWithoutSignature() {
        order(ORDER).action = 5; // arrived at the pickup, the passenger does not come
        local().saveLoadMile(52393, ORDER); // the pickup reading the pad kept on arrival
        Activity detail = openDetail(loginAs("D10001"), ORDER);
        View noShow = detail.findViewById(R.id.fl_is_no_show_bottom); // no meet-and-greet: the bottom slot
        assertTrue(AppFlow.waitUntil(noShow::isShown, WAIT_MS));
        noShow.performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("是否开单走人？"), WAIT_MS));
        AppFlow.dialog().findViewById(R.id.btn_confirm).performClick();
        Activity sheet = flow.awaitNext(WAIT_MS);
        assertTrue(sheet instanceof InputInvoiceActivity);
        assertTrue(AppFlow.waitUntil(() -> field(sheet, R.id.ll_travel_bottom, "等待时间") != null, WAIT_MS));
        assertFalse(field(sheet, R.id.ll_travel_bottom, "上车地址").isEnabled());
        field(sheet, R.id.ll_travel_bottom, "等待时间").setText("25");

        Activity preview = commit(sheet);
        assertEquals(25, receipt(ORDER).preview.get("WaitingTime").getAsInt());
        assertTrue(receipt(ORDER).preview.get("IsNoShow").getAsBoolean());
        assertFalse(preview.findViewById(R.id.ll_payment_type_tab).isShown());
        assertFalse(preview.findViewById(R.id.ll_user_satisfied).isShown());
        String page = page(preview, R.id.wv_receipt_content);
        assertFalse(page, page.contains("里程：-"));

        preview.findViewById(R.id.btn_commit_receipt).performClick();
        closes(preview, sheet);
        assertEquals(25, receipt(ORDER).submitted.get("WaitingTime").getAsInt());
        assertNull(receipt(ORDER).signature);
        assertEquals(7, order(ORDER).action);
        assertFalse(local().isNoShowOrder(ORDER));
    }

    @Test
    public void previewTakesWeChatByTheCustomersCodeARatingAndTheSignatureThenClosesTheTrip() throws Exception {
        String code = "134567890123456789";
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pay.png");
        writeQrCode(code, picture);
        Activity sheet = openSheet(InvoiceFlowTest::oneStop);
        fillAddresses(sheet);
        Activity preview = commit(sheet);

        // Turned with the payment wheel open, the preview comes back without it, as it lost its listener.
        preview.findViewById(R.id.ll_show_payment_type).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.showing(R.id.wheel_view), WAIT_MS));
        preview = flow.recreate();
        assertFalse(AppFlow.showing(R.id.wheel_view));

        // 微信 on the wheel: the scanner opens for the amount due and reads the code from the picture.
        preview.findViewById(R.id.ll_show_payment_type).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null && AppFlow.dialog().findViewById(R.id.wheel_view) != null, WAIT_MS));
        roll(AppFlow.dialog().findViewById(R.id.wheel_view), 3);
        AppFlow.dialog().findViewById(R.id.tv_confirm).performClick();
        AppFlow.idle();
        assertEquals("微信", ((TextView) preview.findViewById(R.id.tv_payment_type_label)).getText().toString());
        Intent scan = flow.nextStarted();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertEquals(260, scan.getDoubleExtra("amount", 0), 0);
        Activity scanner = flow.start(scan);
        assertTrue(AppFlow.waitUntil(() -> find(scanner.getWindow().getDecorView(), "pay.png") != null, WAIT_MS));
        AppFlow.pickPicture(scanner, "pay.png");
        assertTrue(scanner.isFinishing());
        shadowOf(preview).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("扫码支付成功"), WAIT_MS));
        AppFlow.dialog().dismiss();
        assertEquals(code, text(receipt(ORDER).payments.get(0), "AuthCode"));
        assertEquals(46, receipt(ORDER).payments.get(0).get("QRCodeType").getAsInt());
        assertEquals(260, receipt(ORDER).payments.get(0).get("PaymentAmount").getAsDouble(), 0);

        preview.findViewById(R.id.rb_satisfied).performClick();
        ((EditText) preview.findViewById(R.id.et_rating_description)).setText("准时");
        sign(preview.findViewById(R.id.btn_open_sign_dialog));
        assertFalse(preview.findViewById(R.id.ll_user_satisfied).isShown());

        preview.findViewById(R.id.btn_commit_receipt).performClick();
        closes(preview, sheet);
        ReceiptRoutes.Receipt receipt = receipt(ORDER);
        assertEquals(22, receipt.submitted.get("PaymentType").getAsInt());
        assertEquals("D", text(receipt.submitted, "Rating"));
        assertEquals("准时", text(receipt.submitted, "RatingDescription"));
        assertEquals(1, receipt.submitted.get("StopCount").getAsInt());
        assertNotNull(receipt.signature);
        assertEquals(8, order(ORDER).action);
        // The order's trip caches on the pad are gone.
        assertEquals(0, local().getLoadMile(ORDER));
        assertEquals("", local().getUnLoadDateTime(ORDER));
    }

    @Test
    public void previewRefusesAReceiptWithoutSignatureOrWithoutTheCashCollected() {
        Activity preview = commit(fillAddresses(openSheet()));

        // Cash collected (typed from a half-typed amount), no signature.
        ((EditText) preview.findViewById(R.id.et_driver_collection)).setText(".");
        ((EditText) preview.findViewById(R.id.et_driver_collection)).setText("260");
        preview.findViewById(R.id.btn_commit_receipt).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("账单提交失败"), WAIT_MS));
        AppFlow.dialog().dismiss();

        // Signed, but no cash collected.
        sign(preview.findViewById(R.id.btn_open_sign_dialog));
        ((EditText) preview.findViewById(R.id.et_driver_collection)).setText("0");
        preview.findViewById(R.id.btn_commit_receipt).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("账单提交失败"), WAIT_MS));
        assertFalse(preview.isFinishing());
        assertNull(receipt(ORDER).submitted);
        assertEquals(9, order(ORDER).action);
    }

    @Test
    public void submittedReceiptIsShownAndTheMissingSignatureAdded() {
        Activity home = loginAs("D10001");
        // A no-show submitted without signature (state 7) opens its receipt too, with no mileage.
        Activity noShow = openOrder(home, NO_SHOW);
        assertTrue(noShow instanceof CheckInvoiceActivity);
        String noShowPage = page(noShow, R.id.wv_order_invoice);
        assertTrue(noShowPage, noShowPage.contains("电子回单 " + NO_SHOW) && noShowPage.contains("开单走人") && !noShowPage.contains("里程：-"));
        noShow.finish();

        Activity view = openOrder(home, UNSIGNED);
        assertTrue(view instanceof CheckInvoiceActivity);
        View bar = view.findViewById(R.id.fl_bottom_tab);
        assertTrue(AppFlow.waitUntil(bar::isShown, WAIT_MS));
        String page = page(view, R.id.wv_order_invoice);
        assertTrue(page, page.contains("电子回单 " + UNSIGNED) && page.contains("合计：¥205.00") && page.contains("38 公里"));

        // Turned with the board open, the receipt comes back without it, as it lost its listener.
        view.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.showing(R.id.draw_board), WAIT_MS));
        view = flow.recreate();
        assertFalse(AppFlow.showing(R.id.draw_board));
        bar = view.findViewById(R.id.fl_bottom_tab);

        // A blank board is not sent.
        view.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null && AppFlow.dialog().findViewById(R.id.draw_board) != null, WAIT_MS));
        AppFlow.dialog().findViewById(R.id.btn_confirm).performClick();
        AppFlow.idle();
        assertEquals("不签名，无法提交哦", ShadowToast.getTextOfLatestToast());
        assertNull(receipt(UNSIGNED).signature);

        sign(view.findViewById(R.id.btn_confirm));
        assertTrue(AppFlow.waitUntil(() -> "补签名成功".equals(ShadowToast.getTextOfLatestToast()), WAIT_MS));
        assertFalse(bar.isShown());
        assertNotNull(receipt(UNSIGNED).signature);
        assertEquals(8, order(UNSIGNED).action);
    }

    // ---------------------------------------------------------------- helpers

    /** The order got off, its trip facts on the server only; home → my orders → its row → the trip sheet, filled in. */
    private Activity openSheet() {
        return openSheet(() -> { });
    }

    /** As openSheet(), with the pad's state set up by beforeList once logged in. */
    private Activity openSheet(Runnable beforeList) {
        BackendData.Order o = order(ORDER);
        o.action = 9;
        o.puMileage = 52400;
        o.destMileage = 52450;
        o.loadDateTime = LOADED;
        o.unloadDateTime = UNLOADED;
        Activity home = loginAs("D10001");
        beforeList.run();
        Activity sheet = openOrder(home, ORDER);
        assertTrue(sheet instanceof InputInvoiceActivity);
        assertTrue(AppFlow.waitUntil(() -> AppFlow.text(sheet.findViewById(R.id.ll_travel_top)).contains("下车里程：52450")
                && field(sheet, R.id.ll_cost_content, "其他费用") != null, WAIT_MS));
        return sheet;
    }

    private static Activity fillAddresses(Activity sheet) {
        field(sheet, R.id.ll_travel_bottom, "上车地址").setText("长宁区虹桥路1号");
        field(sheet, R.id.ll_travel_bottom, "下车地址").setText("浦东国际机场T1航站楼");
        return sheet;
    }

    /** Commits the sheet and brings up the preview it opens. */
    private Activity commit(Activity sheet) {
        sheet.findViewById(R.id.btn_commit_invoice).performClick();
        Activity preview = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(preview) + " " + AppFlow.dialogText(), preview instanceof InvoicePreviewActivity);
        return preview;
    }

    /** The preview closes with RESULT_OK, and the trip sheet closes on it. */
    private void closes(Activity preview, Activity sheet) {
        assertTrue(AppFlow.dialogText(), AppFlow.waitUntil(preview::isFinishing, WAIT_MS));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        shadowOf(sheet).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(sheet.isFinishing());
    }

    /** Opens the signature board with that button, draws a stroke and confirms. */
    private static void sign(View button) {
        button.performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null && AppFlow.dialog().findViewById(R.id.draw_board) != null, WAIT_MS));
        View board = AppFlow.dialog().findViewById(R.id.draw_board);
        if (board.getWidth() == 0) {
            View root = board.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        AppFlow.stroke(board);
        AppFlow.dialog().findViewById(R.id.btn_confirm).performClick();
        AppFlow.idle();
    }

    /** Drags the wheel slowly (no fling) until the item at that index sits on the centre line, and waits until it reports it. */
    private static void roll(WheelView<?> wheel, int index) throws Exception {
        long now = SystemClock.uptimeMillis();
        float y = 600;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 30 && wheel.getSelectedPosition() != index; step++) {
            y -= 10;
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 1000L, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 40000L, MotionEvent.ACTION_UP, 100, y, 0));
        assertEquals(index, wheel.getSelectedPosition());
        Field runnable = WheelView.class.getDeclaredField("onItemSelectedRunnable");
        runnable.setAccessible(true);
        Object reporter = runnable.get(wheel);
        Field reported = reporter.getClass().getDeclaredField("oldIndex");
        reported.setAccessible(true);
        assertTrue(AppFlow.waitUntil(() -> reported.getInt(reporter) == index, WAIT_MS));
    }

    /** The editable row of that label under the container, or null. */
    private static EditText field(Activity sheet, int container, String label) {
        ViewGroup rows = sheet.findViewById(container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_city);
            if (name != null && name.getText().toString().startsWith(label)) {
                return rows.getChildAt(i).findViewById(R.id.tv_address);
            }
        }
        return null;
    }

    private static String page(Activity activity, int webView) {
        String[] data = new String[1];
        assertTrue(AppFlow.waitUntil(() -> shadowOf((WebView) activity.findViewById(webView)).getLastLoadDataWithBaseURL() != null
                && (data[0] = shadowOf((WebView) activity.findViewById(webView)).getLastLoadDataWithBaseURL().data) != null, WAIT_MS));
        return data[0];
    }

    private static void writeQrCode(String code, File picture) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** One stop-over kept on the pad for the order (as StopOverActivity keeps it); the pad's store outlives a test. */
    private static void oneStop() {
        OrderDetailStop stop = new OrderDetailStop(ORDER, "上海");
        stop.setStopAddress("人民广场");
        local().removeStops(ORDER);
        local().saveStops(Collections.singletonList(stop));
    }

    private static DataSource local() {
        return DataSourceRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    private BackendData.Order order(String orderNo) {
        for (BackendData.Order o : backend.data().orders) {
            if (o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        throw new AssertionError(orderNo);
    }

    private ReceiptRoutes.Receipt receipt(String orderNo) {
        for (ReceiptRoutes.Receipt r : backend.data().receipts) {
            if (r.orderNo.equals(orderNo)) {
                return r;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
