package com.torvidex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.model.util.ValuesIPhoneChoiceDialog;
import com.torvidex.phoenixashes.longcharterreimburse.activity.LongCharterReimburseEnsureActivity;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;
import com.torvidex.view.impl.login.main.myorder.MyBackOrderActivity;
import com.torvidex.view.impl.login.main.myorder.MyMonthOrderActivity;
import com.torvidex.view.impl.login.main.myorder.detail.LookNoPayOrderActivity;
import com.torvidex.view.impl.login.main.myorder.detail.LookPhotoActivity;
import com.torvidex.view.impl.login.main.ticket.TicketDetailActivity;
import com.torvidex.view.impl.login.main.ticket.TicketInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stub.backend.BackendData;

import static com.torvidex.AppFlow.screen;
import static com.torvidex.AppFlow.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order-record and fee menus, each from the app's start against the backend stand-in. */
public class RecordMenuFlowTest extends BackendFlowTest {

    @Test
    public void aCompletedOrderIsChargedBackWithItsReason() {
        Activity records = openItem(openGroup(loginAs("D10001"), "零单业务"), "退单记录");
        assertTrue(records instanceof MyBackOrderActivity);
        ListView list = records.findViewById(R.id.back_order_listview);
        assertTrue(AppFlow.waitUntil(() -> list.getAdapter().getCount() == 3, WAIT_MS));
        // Newest first: the pending request of 06-05, the receipt of 06-02, then the order of 06-01 that can be charged back.
        assertEquals("待处理", text(row(list, 0), R.id.flag_text));
        View order = row(list, 2);
        assertEquals("B2018060100003", text(order, R.id.order_no_text));
        order.findViewById(R.id.back_order_btn).performClick();
        AlertDialog confirm = (AlertDialog) AppFlow.dialog();

        // No reason given: the dialog says so, stays and sends nothing.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertEquals("退单原因不能为空", ShadowToast.getTextOfLatestToast());
        BackendData.Order kept = order("B2018060100003");
        assertEquals("", kept.chargeBack);

        ((EditText) confirm.findViewById(R.id.content)).setText("客户投诉重复计费");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppFlow.waitUntil(() -> "退单申请已提交，等待处理".equals(ShadowToast.getTextOfLatestToast()), WAIT_MS));
        assertEquals("N", kept.chargeBack);
        assertEquals("客户投诉重复计费", kept.chargeBackComment);
        // The list is loaded again: the order now waits for the office.
        assertTrue(AppFlow.waitUntil(() -> "待处理".equals(text(row(list, 2), R.id.flag_text)), WAIT_MS));
    }

    @Test
    public void unpaidOrdersAreListed() {
        Activity unpaid = openItem(openGroup(loginAs("D10001"), "零单业务"), "未缴费订单");
        assertTrue(unpaid instanceof LookNoPayOrderActivity);
        ListView list = unpaid.findViewById(R.id.noPayList);
        assertTrue(AppFlow.waitUntil(() -> list.getAdapter().getCount() > 0, WAIT_MS));
        // Only the order the customer still owes for, not the paid ones.
        assertEquals(1, list.getAdapter().getCount());
        View order = row(list, 0);
        assertEquals("2018060500006", text(order, R.id.order_id));
        assertEquals("2018-06-05 14:00", text(order, R.id.order_time));
        assertEquals("86.50", text(order, R.id.order_price));
    }

    @Test
    public void aPastTripsPhotosAreShownAndOneOpensLarge() {
        Activity photos = openItem(openGroup(loginAs("D10001"), "零单业务"), "历史出车单");
        assertTrue(photos instanceof LookPhotoActivity);
        EditText orderNo = photos.findViewById(R.id.et_content);
        ListView list = photos.findViewById(R.id.photoList);

        // Too short a number: the screen asks for a longer one and looks nothing up.
        orderNo.setText("2018");
        photos.findViewById(R.id.button_select).performClick();
        assertEquals("订单号必须大于4位", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());

        orderNo.setText("2018060500006");
        photos.findViewById(R.id.button_select).performClick();
        assertTrue(AppFlow.waitUntil(() -> list.getAdapter().getCount() == 2, WAIT_MS));
        View first = row(list, 0);
        ImageView image = first.findViewById(R.id.photo);
        assertTrue(AppFlow.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable, WAIT_MS));
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        list.performItemClick(first, 0, 0);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.imageLayout).getVisibility());
        assertTrue(((ImageView) photos.findViewById(R.id.imageLayout).findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aTicketIsPaidByTheDriverWithAVoucherPicture() throws Exception {
        // Stored oldest first: the list still shows the newest first.
        BackendData.Ticket ticket = backend.data().tickets.get(0);
        Collections.reverse(backend.data().tickets);
        Activity tickets = openItem(openGroup(loginAs("D10001"), "我的车辆"), "个人车辆违章");
        assertTrue(tickets instanceof TicketInfoActivity);
        ListView list = tickets.findViewById(R.id.lv_ticket_list);
        assertTrue(AppFlow.waitUntil(() -> list.getAdapter().getCount() == 2, WAIT_MS));
        assertEquals("已完成", text(row(list, 1), R.id.status_name));
        View open = row(list, 0);
        assertEquals("未处理", text(open, R.id.status_name));
        // Each value shows with its label once.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = AppFlow.text(rowShowing(list, "未处理"));
        for (String label : new String[] {"单号", "车牌号", "违章时间"}) {
            assertTrue(shown, shown.contains(label) && shown.indexOf(label) == shown.lastIndexOf(label));
        }
        open.findViewById(R.id.item_layout).performClick();
        Activity detail = flow.awaitNext(WAIT_MS);
        assertTrue(detail instanceof TicketDetailActivity);
        assertTrue(AppFlow.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_ticket_detail)
                .contains("违章内容：违反禁止标线指示"), WAIT_MS));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_self_pay).getVisibility());

        // No voucher yet: the screen asks for one and sends nothing.
        detail.findViewById(R.id.btn_submit_violation).performClick();
        assertTrue(AppFlow.dialogText().contains("请先上传缴费凭证"));
        AppFlow.dialog().dismiss();

        pickPicture(detail, detail.findViewById(R.id.btn_add_violation_image), "voucher.png", true);
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_violation_images)).getChildCount());
        detail.findViewById(R.id.btn_submit_violation).performClick();
        assertTrue(AppFlow.waitUntil(detail::isFinishing, WAIT_MS));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("R", ticket.statusFlag);
        assertEquals(1, ticket.selfPayImages.size());
    }

    @Test
    public void aVendorSeesHisCompletedOrdersByMonth() throws Exception {
        Activity myCar = loginAs("V20001");
        myCar.findViewById(R.id.choiceCar).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() instanceof ValuesIPhoneChoiceDialog, WAIT_MS));
        AppFlow.dialog().findViewById(R.id.choice_ok).performClick();
        myCar.findViewById(R.id.btn_commit_plate_no).performClick();
        Activity home = flow.awaitNext(WAIT_MS);
        assertTrue(home instanceof HomePageActivity);

        Activity month = openItem(openGroup(home, "零单业务"), "历史订单");
        assertTrue(month instanceof MyMonthOrderActivity);
        String url = shadowOf((WebView) month.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/driverpad/H5/CompletedOrder.aspx?query="));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // His own completed orders only, the newest month first.
        assertTrue(html, html.indexOf("2018-06（1单）") < html.indexOf("2018-05（1单）"));
        assertTrue(html, html.contains("V2018061200012") && html.contains("V2018052000011"));
        assertFalse(html, html.contains("B2018060100003"));
    }

    @Test
    public void aLongCharterReimbursementIsConfirmedWithTheRoadFeeSplitAndAVoucher() throws Exception {
        Activity ensure = openItem(openGroup(loginAs("D10001"), "费用管理"), "长包报销确认");
        assertTrue(ensure instanceof LongCharterReimburseEnsureActivity);
        Button confirm = ensure.findViewById(R.id.btn_confirm);
        assertTrue(AppFlow.waitUntil(() -> confirm.getVisibility() == View.VISIBLE, WAIT_MS));
        assertTrue(screen(ensure).contains("2018/05/01 00:00:00"));
        // The road and bridge fee (120) split in four; the total is the other fees plus the split.
        ((EditText) ensure.findViewById(R.id.et_financial)).setText("."); // a half-typed amount
        ((EditText) ensure.findViewById(R.id.et_financial)).setText("50");
        ((EditText) ensure.findViewById(R.id.et_expressway)).setText("40");
        ((EditText) ensure.findViewById(R.id.et_highway_or_bride)).setText("20");
        ((EditText) ensure.findViewById(R.id.et_etc)).setText("10");
        assertTrue(screen(ensure).contains("650.00"));

        // The bank card number is not on file: submitting without it is refused on the pad.
        confirm.performClick();
        AppFlow.idle();
        AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.btn_confirm).performClick();
        AppFlow.idle();
        assertTrue(AppFlow.dialogText().contains("银行卡号不能为空"));
        AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.btn_confirm).performClick();
        AppFlow.idle();
        editRow(ensure, "银行卡号").setText("6225880212345678");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the pad's storage is there
        pickPicture(ensure, ensure.findViewById(R.id.bt_local_upload), "toll.png", false);
        assertTrue(AppFlow.waitUntil(() -> screen(ensure).contains("已上传1张"), WAIT_MS));

        confirm.performClick();
        AppFlow.idle();
        AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.btn_confirm).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("费用上传成功"), WAIT_MS));
        AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.btn_confirm).performClick();
        AppFlow.idle();
        assertTrue(ensure.isFinishing());
        BackendData.Reimbursement kept = backend.data().reimbursements.get(0);
        assertEquals("submitted", kept.status);
        assertEquals(650, kept.amount, 0.001);
        assertEquals(40, kept.expresswayAmount, 0.001);
        assertEquals("6225880212345678", kept.accountNo);
        assertEquals("招商银行上海分行", kept.bankName);
        assertEquals(1, kept.vouchers.size());
    }

    @Test
    public void theReimburseItemOpensTheLongCharterReimbursement() {
        Activity reimburse = openItem(openGroup(loginAs("D10001"), "费用管理"), "报销");
        assertTrue(reimburse instanceof LongCharterReimburseEnsureActivity);
        assertTrue(AppFlow.waitUntil(() -> screen(reimburse).contains("张建国(D10001)"), WAIT_MS));
    }

    /** The text field of the editable row with that title on the reimbursement screen. */
    private static EditText editRow(Activity ensure, String title) {
        screen(ensure);
        View label = find(ensure.getWindow().getDecorView(), title);
        while (!(label instanceof ViewGroup) || label.findViewById(R.id.et_content) == null) {
            label = (View) label.getParent();
        }
        return label.findViewById(R.id.et_content);
    }

    private BackendData.Order order(String orderNo) {
        for (BackendData.Order o : backend.data().orders) {
            if (o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    /** The row the list's adapter shows at that position. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
