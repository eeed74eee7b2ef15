package com.torvidex.phoenixashes.myorder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.data.model.OrderDetail;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.data.source.DataSourceRepository;
import com.torvidex.phoenixashes.main.activity.TouchOperationActivity;
import com.torvidex.phoenixashes.main.activity.TouchOperationAlertDialogActivity;
import com.torvidex.phoenixashes.myorder.activity.InputInvoiceActivity;
import com.torvidex.phoenixashes.myorder.activity.OrderDetailActivity;
import com.torvidex.phoenixashes.myorder.activity.StopOverActivity;
import com.torvidex.phoenixashes.myorder.logicEnum.InputInvoiceEnum;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The order detail's no-show, SMS, pickup sign and stop-over times, from the app's start. */
public class OrderDetailExtrasFlowTest extends BackendFlowTest {

    /** Today's meet-and-greet order of 王先生; its stop-overs ask for stop and continue times. */
    private static final String ORDER = "B2018060100001";

    @Test
    public void noShowOpensTheNoShowTripSheetAndTellsTheServerNothing() {
        order().action = 5; // arrived at the pickup
        Activity detail = openDetail(loginAs("D10001"), ORDER);
        View noShow = detail.findViewById(R.id.fl_is_no_show);
        assertTrue(AppFlow.waitUntil(noShow::isShown, WAIT_MS));

        // Cancelled: the driver stays on the order.
        noShow.performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("是否开单走人？"), WAIT_MS));
        AppFlow.dialog().findViewById(R.id.btn_cancel).performClick();
        AppFlow.idle();
        assertFalse(detail.isFinishing());
        assertNull(flow.nextStarted());

        noShow.performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("是否开单走人？"), WAIT_MS));
        AppFlow.dialog().findViewById(R.id.btn_confirm).performClick();
        AppFlow.idle();
        Intent sheet = flow.nextStarted();
        assertEquals(InputInvoiceActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(InputInvoiceEnum.IS_NO_SHOW_ORDER, sheet.getSerializableExtra("invoice_enum_tag"));
        assertEquals(ORDER, ((OrderDetail) sheet.getSerializableExtra("order_info_tag")).getOrderNo());
        assertTrue(detail.isFinishing());
        // Local only: the pad notes the load time, the server's order stays arrived.
        assertFalse(TextUtils.isEmpty(DataSourceRepository.getInstance(RuntimeEnvironment.getApplication()).getLoadDateTime(ORDER)));
        assertEquals(5, order().action);

        Activity noShowSheet = flow.start(sheet);
        assertTrue(AppFlow.text(noShowSheet.findViewById(R.id.titleBar)).contains("开单走人"));
    }

    @Test
    public void smsToThePassengerIsComposedWithTheArrivalText() {
        Activity detail = openDetail(loginAs("D10001"), ORDER);
        assertTrue(AppFlow.waitUntil(() -> detail.findViewById(R.id.iv_send_message).isShown()
                && AppFlow.text(detail.getWindow().getDecorView()).contains("王先生"), WAIT_MS));
        detail.findViewById(R.id.iv_send_message).performClick();
        Intent sms = flow.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000011", sms.getDataString());
        assertEquals(OrderDetailActivity.SMS_MESSAGE_TEMPLE, sms.getStringExtra("sms_body"));
    }

    @Test
    public void pickupSignShowsThePassengersName() {
        order().action = 4; // set out, meet-and-greet: the sign tab is offered
        Activity detail = openDetail(loginAs("D10001"), ORDER);
        View sign = detail.findViewById(R.id.fl_hold_up_sign);
        assertTrue(AppFlow.waitUntil(sign::isShown, WAIT_MS));
        sign.performClick();
        Intent asked = flow.nextStarted();
        assertEquals(TouchOperationActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("王先生", asked.getStringExtra(TouchOperationActivity.PASSENGER_NAME_TAG));

        Activity board = flow.start(asked);
        assertEquals("王先生", ((TextView) board.findViewById(R.id.myTextView)).getText().toString());
        // The sign opens its editor with the name filled in.
        assertEquals("王先生", flow.nextStarted().getStringExtra(TouchOperationAlertDialogActivity.EDIT_CONTENT));
    }

    @Test
    public void stopAndContinueTimesAreTakenKeptAndShownAgain() throws Exception {
        order().action = 6; // passenger on: the stop-over tab is offered
        Activity detail = openDetail(loginAs("D10001"), ORDER);
        Activity stops = openStopOvers(detail);
        stops.findViewById(R.id.ehi_ui_title_bar_right_btn).performClick();
        View row = row(stops);
        Button stop = row.findViewById(R.id.btn_stop);
        Button go = row.findViewById(R.id.btn_continue);
        assertTrue(stop.isShown() && go.isShown());
        stop.performClick();
        assertTrue(stop.getText().toString().startsWith("停靠时间"));
        assertFalse(stop.isClickable());
        go.performClick();
        assertTrue(go.getText().toString().startsWith("继续时间"));
        assertFalse(go.isClickable());

        // Mistake: committed before the stop's address is typed.
        stops.findViewById(R.id.btn_commit_stops).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("停靠地址不得为空"), WAIT_MS));
        AppFlow.dialog().dismiss();
        assertFalse(stops.isFinishing());
        ((EditText) row.findViewById(R.id.tv_address)).setText("人民大道120号");
        stops.findViewById(R.id.btn_commit_stops).performClick();
        final Activity first = stops;
        assertTrue(AppFlow.waitUntil(first::isFinishing, WAIT_MS));
        List<OrderDetailStop> saved = DataSourceRepository.getInstance(RuntimeEnvironment.getApplication())
                .getStopsByOrder(ORDER).blockingFirst();
        assertEquals(1, saved.size());
        SimpleDateFormat stored = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
        long arrived = stored.parse(saved.get(0).getArrivalTime()).getTime();
        long left = stored.parse(saved.get(0).getLeaveTime()).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - arrived) < 120000 && arrived <= left);

        // Shown again on return, and not to be taken twice.
        row = row(openStopOvers(detail));
        stop = row.findViewById(R.id.btn_stop);
        assertEquals(new SimpleDateFormat("停靠时间 '\n' MM月dd日 HH:mm", Locale.CHINA).format(arrived), stop.getText().toString());
        assertFalse(stop.isClickable());
        assertEquals(new SimpleDateFormat("继续时间 '\n' MM月dd日 HH:mm", Locale.CHINA).format(left),
                ((Button) row.findViewById(R.id.btn_continue)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers


    /** The detail's stop-over tab; the order asks for stop details. */
    private Activity openStopOvers(Activity detail) {
        View tab = detail.findViewById(R.id.fl_is_stop_over);
        assertTrue(AppFlow.waitUntil(tab::isShown, WAIT_MS));
        tab.performClick();
        Intent intent = flow.nextStarted();
        assertTrue(intent.getBooleanExtra(StopOverActivity.STOP_OVER_NEED_STOP_DETAIL_TAG, false));
        return flow.start(intent);
    }

    /** The first stop's row. */
    private static View row(Activity stops) {
        RecyclerView list = stops.findViewById(R.id.rv_stop_list);
        assertTrue(AppFlow.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null, WAIT_MS));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }


    private BackendData.Order order() {
        for (BackendData.Order o : backend.data().orders) {
            if (o.orderNo.equals(ORDER)) {
                return o;
            }
        }
        throw new AssertionError(ORDER);
    }
}
