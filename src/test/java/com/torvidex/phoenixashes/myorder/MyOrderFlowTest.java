package com.torvidex.phoenixashes.myorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.phoenixashes.data.model.OrderDetail;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.data.model.OrderUpdateRequest;
import com.torvidex.phoenixashes.data.source.DataSource;
import com.torvidex.phoenixashes.data.source.DataSourceRepository;
import com.torvidex.phoenixashes.myorder.activity.CheckInvoiceActivity;
import com.torvidex.phoenixashes.myorder.activity.InputInvoiceActivity;
import com.torvidex.phoenixashes.myorder.activity.MyOrderActivity;
import com.torvidex.phoenixashes.myorder.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderFlowTest extends BackendFlowTest {

    private static final String UNCONFIRMED = "B2018060100001"; // today, meet-and-greet, has comments
    private static final String CONFIRMED = "B2018060100002";   // tomorrow
    private static final String SIGNED = "B2018060100003";

    @Test
    public void queuedStepsAreSentBeforeTheListLoadsAndEachRowRoutesByItsState() {
        Activity home = loginAs("D10001");
        // Steps of the confirmed order done while offline still wait in the app's queue.
        DataSource local = DataSourceRepository.getInstance(RuntimeEnvironment.getApplication());
        local.saveUpdateRequest(Arrays.asList(step(CONFIRMED, "4", 2, 52400), step(CONFIRMED, "5", 3, 52420),
                step(CONFIRMED, "6", 3, 0), step(CONFIRMED, "9", 4, 52450)));

        Activity list = openList(home);
        assertTrue(AppFlow.waitUntil(() -> listed(list, CONFIRMED) && AppFlow.text(rowView(list, CONFIRMED)).contains("已下车"), WAIT_MS));
        assertEquals(9, order(CONFIRMED).action);
        assertEquals(52450, order(CONFIRMED).miles);
        assertEquals(0, local.countOrderUpdateRequests());
        assertTrue(AppFlow.text(rowView(list, SIGNED)).contains("今天"));
        assertTrue(AppFlow.text(rowView(list, CONFIRMED)).contains("明天"));

        rowView(list, UNCONFIRMED).findViewById(R.id.btn_order_item_comment).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("乘客携带两件大行李"), WAIT_MS));
        AppFlow.dialog().dismiss();

        tapRow(list, UNCONFIRMED);
        Intent detail = flow.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(UNCONFIRMED, detail.getStringExtra("order_no_tag"));

        tapRow(list, SIGNED);
        Intent receipt = flow.nextStarted();
        assertEquals(CheckInvoiceActivity.class.getName(), receipt.getComponent().getClassName());
        assertTrue(receipt.getBooleanExtra("alreadySignature", false));

        // Got off: the order is fetched, then the trip sheet opens with it.
        tapRow(list, CONFIRMED);
        Intent[] sheet = new Intent[1];
        assertTrue(AppFlow.waitUntil(() -> (sheet[0] = flow.nextStarted()) != null, WAIT_MS));
        assertEquals(InputInvoiceActivity.class.getName(), sheet[0].getComponent().getClassName());
        assertEquals(CONFIRMED, ((OrderDetail) sheet[0].getSerializableExtra("order_info_tag")).getOrderNo());
    }


    @Test
    public void photoOfThePaperTripSheetIsUploadedForTheRowsOrder() throws Exception {
        Activity list = openList(loginAs("D10001"));
        assertTrue(AppFlow.waitUntil(() -> listed(list, SIGNED), WAIT_MS));
        pickPicture(list, rowView(list, SIGNED).findViewById(R.id.btn_order_item_camera), "sheet.png", true);
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("图片上传成功"), WAIT_MS));
        assertTrue(order(SIGNED).receiptScreenshot.length > 0);
    }

    @Test
    public void searchFindsAFullOrderNumberAndTheDetailTakesThatOrdersSignFlag() {
        order(UNCONFIRMED).action = 4; // set out, meet-and-greet: the detail offers the pickup sign
        order(CONFIRMED).action = 4;   // set out, no meet-and-greet
        Activity list = openList(loginAs("D10001"));
        assertTrue(AppFlow.waitUntil(() -> listed(list, UNCONFIRMED), WAIT_MS));
        tapRow(list, UNCONFIRMED);
        Activity first = flow.awaitNext(WAIT_MS);
        assertTrue(AppFlow.waitUntil(() -> "已到达".contentEquals(nextStep(first).getText()), WAIT_MS));
        assertTrue(first.findViewById(R.id.fl_hold_up_sign).isShown());
        first.finish();

        list.findViewById(com.melsatro.ehibaseui.R.id.ehi_ui_title_bar_right_btn).performClick();
        Activity search = flow.awaitNext(WAIT_MS);
        // An unknown number: the screen says nothing was found.
        search(search, "B2099123100099");
        assertTrue(AppFlow.waitUntil(() -> search.findViewById(R.id.rl_order_empty).isShown(), WAIT_MS));
        assertTrue(screen(search).contains(search.getString(R.string.my_order_empty_layout_no_search_result)));

        search(search, CONFIRMED);
        Activity result = flow.awaitNext(WAIT_MS);
        assertFalse(search.findViewById(R.id.rl_order_empty).isShown());
        assertTrue(screen(result).contains(CONFIRMED) && screen(result).contains("已出发"));
        ListView rows = result.findViewById(R.id.lv_my_order);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = flow.awaitNext(WAIT_MS);
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals("已到达", nextStep(detail).getText().toString());
        // This order asks for no pickup sign, whatever the order seen before did.
        assertFalse(detail.findViewById(R.id.fl_hold_up_sign).isShown());
    }

    @Test
    public void tripRunsFromConfirmToTheTripSheetAndTheServerFollowsEachStep() {
        Activity list = openList(loginAs("D10001"));
        assertTrue(AppFlow.waitUntil(() -> listed(list, UNCONFIRMED), WAIT_MS));
        tapRow(list, UNCONFIRMED);
        Activity detail = flow.awaitNext(WAIT_MS);
        assertTrue(AppFlow.waitUntil(() -> "确定".contentEquals(nextStep(detail).getText()), WAIT_MS));
        assertTrue(screen(detail).contains("王先生"));
        // Only an order that takes a receipt photo offers the upload in the title bar.
        assertFalse(detail.findViewById(com.melsatro.ehibaseui.R.id.ehi_ui_title_bar_right_btn).isShown());

        detail.findViewById(R.id.iv_call_phone).performClick();
        Intent call = flow.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());

        stepTo(detail, 3, "已出发");

        fix();
        nextStep(detail).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("您准备好出发了吗？"), WAIT_MS));
        AppFlow.dialog().findViewById(R.id.btn_confirm).performClick();
        Dialog mileage = awaitFillDialog();
        // A reading below the car's last one is refused by the dialog.
        fill(mileage, "52000");
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("您输入的当前里程数不能小于已有里程数"), WAIT_MS));
        AppFlow.dialog().dismiss();
        assertEquals(3, order(UNCONFIRMED).action);
        fill(mileage, "52400");
        awaitState(detail, 4, "已到达");
        assertEquals(52400, order(UNCONFIRMED).miles);
        assertEquals(31.2247, order(UNCONFIRMED).latitude, 1e-6);

        // Turned with the mileage dialog open, the order comes back without it, as it lost its listener.
        fix();
        nextStep(detail).performClick();
        awaitFillDialog();
        Activity turned = flow.recreate();
        assertFalse(AppFlow.showing(R.id.et_first));
        assertTrue(AppFlow.waitUntil(() -> "已到达".contentEquals(nextStep(turned).getText()), WAIT_MS));
        nextStep(turned).performClick();
        Dialog arrived = awaitFillDialog();
        assertEquals("浦东国际机场T2航站楼", ((EditText) arrived.findViewById(R.id.et_second)).getText().toString());
        fill(arrived, "52420");
        awaitState(turned, 5, "接到乘客");

        stepTo(turned, 6, "到达下车地址");

        fix();
        nextStep(turned).performClick();
        Dialog off = awaitFillDialog();
        assertEquals("静安区南京西路1266号", ((EditText) off.findViewById(R.id.et_second)).getText().toString());
        fill(off, "52450");
        Intent[] sheet = new Intent[1];
        assertTrue(AppFlow.waitUntil(() -> (sheet[0] = flow.nextStarted()) != null, WAIT_MS));
        assertEquals(InputInvoiceActivity.class.getName(), sheet[0].getComponent().getClassName());
        assertEquals(9, order(UNCONFIRMED).action);
        assertEquals(52450, order(UNCONFIRMED).miles);
        assertTrue(turned.isFinishing());
        assertEquals(0, DataSourceRepository.getInstance(RuntimeEnvironment.getApplication()).countOrderUpdateRequests());
    }

    @Test
    public void setOutIsRefusedWhileAnotherOrderIsUnfinished() {
        order(CONFIRMED).action = 5; // arrived at its pickup: still running
        Activity list = openList(loginAs("D10001"));
        assertTrue(AppFlow.waitUntil(() -> listed(list, UNCONFIRMED), WAIT_MS));
        tapRow(list, UNCONFIRMED);
        Activity detail = flow.awaitNext(WAIT_MS);
        assertTrue(AppFlow.waitUntil(() -> "确定".contentEquals(nextStep(detail).getText()), WAIT_MS));
        stepTo(detail, 3, "已出发");

        nextStep(detail).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("您当前有未完成订单，完成后继续下单"), WAIT_MS));
        AppFlow.dialog().findViewById(R.id.btn_confirm).performClick(); // 返回订单列表
        assertTrue(detail.isFinishing());
        assertEquals(3, order(UNCONFIRMED).action);
    }

    @Test
    public void orderOpenedFromAPushIsLoadedAndConfirmed() {
        loginAs("D10001");
        // What B2CPushMessageDialog does for its details button: store the order, open the detail.
        DaoUtils.getUserInfoDaoInstance(RuntimeEnvironment.getApplication()).updateConf(UNCONFIRMED);
        fix();
        Activity detail = flow.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("isPush", true));
        awaitState(detail, 3, "已出发");
        assertTrue(screen(detail).contains("王先生"));
    }

    // ---------------------------------------------------------------- helpers

    private static Button nextStep(Activity detail) {
        return detail.findViewById(R.id.btn_do_next_action);
    }

    /** Taps the step that needs no input and waits for the server and the screen to follow. */
    private void stepTo(Activity detail, int action, String nextText) {
        fix();
        nextStep(detail).performClick();
        awaitState(detail, action, nextText);
    }

    private void awaitState(Activity detail, int action, String nextText) {
        assertTrue(action + " " + nextText, AppFlow.waitUntil(() -> order(UNCONFIRMED).action == action
                && nextText.contentEquals(nextStep(detail).getText()), WAIT_MS));
    }

    private static Dialog awaitFillDialog() {
        Dialog[] dialog = new Dialog[1];
        assertTrue(AppFlow.waitUntil(() -> (dialog[0] = AppFlow.dialog()) != null
                && dialog[0].findViewById(R.id.et_first) != null, WAIT_MS));
        return dialog[0];
    }

    private static void fill(Dialog dialog, String mileage) {
        ((EditText) dialog.findViewById(R.id.et_first)).setText(mileage);
        dialog.findViewById(R.id.btn_confirm).performClick();
        AppFlow.idle();
    }

    /** A fresh GPS position, which the Baidu location stand-in reports for the next step. */
    private static void fix() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.2247);
        l.setLongitude(121.394);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(l);
    }

    private static void search(Activity search, String orderNo) {
        AutoCompleteTextView box = search.findViewById(com.melsatro.ehibaseui.R.id.ehi_ui_title_bar_search_box);
        box.setText(orderNo);
        // The driver taps the suggestion under the box.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        AppFlow.idle();
    }

    private Activity openList(Activity home) {
        home.findViewById(R.id.btn_my_order).performClick();
        Activity list = flow.awaitNext(WAIT_MS);
        assertTrue(list instanceof MyOrderActivity);
        return list;
    }

    private BackendData.Order order(String orderNo) {
        for (BackendData.Order o : backend.data().orders) {
            if (o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        throw new AssertionError(orderNo);
    }

    private static OrderUpdateRequest step(String orderNo, String action, int processingOrder, int miles) {
        return new OrderUpdateRequest(null, "D10001", "沪A12345", orderNo, action, miles, 31.2247, 121.394,
                "2026-01-01 10:00:00", processingOrder);
    }


    private static String screen(Activity activity) {
        return AppFlow.text(activity.getWindow().getDecorView());
    }

    private static boolean listed(Activity list, String orderNo) {
        return position(list, orderNo) >= 0;
    }

    private static int position(Activity list, String orderNo) {
        StickyListHeadersListView sticky = list.findViewById(R.id.lv_my_order);
        for (int i = 0; sticky.getAdapter() != null && i < sticky.getAdapter().getCount(); i++) {
            if (((OrderResponse) sticky.getAdapter().getItem(i)).getOrderNo().equals(orderNo)) {
                return i;
            }
        }
        return -1;
    }

    /** The list row showing the order, scrolled into view. */
    private static View rowView(Activity list, String orderNo) {
        ListView rows = ((StickyListHeadersListView) list.findViewById(R.id.lv_my_order)).getWrappedList();
        int position = position(list, orderNo);
        assertTrue(orderNo + " not listed", position >= 0);
        rows.setSelection(position);
        // The test screen holds about two rows: lay the list out tall enough to hold the chosen one.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        AppFlow.idle();
        View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
        assertTrue(AppFlow.text(row).contains(orderNo));
        return row;
    }

    private static void tapRow(Activity list, String orderNo) {
        View row = rowView(list, orderNo);
        ListView rows = ((StickyListHeadersListView) list.findViewById(R.id.lv_my_order)).getWrappedList();
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        AppFlow.idle();
    }
}
