package com.torvidex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;
import com.torvidex.phoenixashes.myorder.activity.OrderDetailActivity;
import com.torvidex.view.impl.push.B2CPushMessageDialog;
import com.torvidex.view.impl.push.PushMessageDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushMessagesFlowTest extends BackendFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void grabOfferIsShownOnceAndGrabbedAndATakenOrderIsNot() {
        assertTrue(loginAs("D10001") instanceof HomePageActivity);
        Activity offer = grabOffer("501");
        assertTrue(AppFlow.text(offer.getWindow().getDecorView()).contains("上车地址：上海浦东国际机场T2航站楼"));
        // The same request pushed again is not shown a second time.
        push("501");
        AppFlow.idle();
        assertNull(flow.nextStarted());

        confirmGrab(offer);
        TextView state = offer.findViewById(R.id.distance);
        assertTrue(AppFlow.waitUntil(() -> "抢单成功".equals(state.getText().toString()), WAIT_MS));
        assertEquals("D10001", order("G2018060200001").driverNo);
        offer.findViewById(R.id.detailButton).performClick();
        Activity detail = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(detail), detail instanceof OrderDetailActivity);
        // The grabbed order, confirmed already, offers its next step.
        assertTrue(AppFlow.waitUntil(() -> nextStepPast(detail), WAIT_MS));

        // Another offer of the order already taken: the server refuses, nothing is grabbed.
        Activity late = grabOffer("502");
        confirmGrab(late);
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("请确定网络是否连接"), WAIT_MS));
        assertFalse("抢单成功".equals(((TextView) late.findViewById(R.id.distance)).getText().toString()));
    }

    @Test
    public void b2cResultShowsTheOutcomeAndItsDetailOpensTheOrder() {
        assertTrue(loginAs("D10001") instanceof HomePageActivity);
        // A failed grab: only closing is offered.
        Activity failed = b2cResult("0");
        assertTrue(((TextView) failed.findViewById(R.id.distance)).getText().toString().startsWith("抢单失败"));
        assertEquals(View.GONE, failed.findViewById(R.id.detailButton).getVisibility());
        failed.findViewById(R.id.closeButton).performClick();
        assertTrue(failed.isFinishing());

        // Where the driver is: confirming the order sends his position.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Activity won = b2cResult("1");
        assertTrue(((TextView) won.findViewById(R.id.distance)).getText().toString().startsWith("抢单成功"));
        won.findViewById(R.id.detailButton).performClick();
        Activity detail = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(detail), detail instanceof OrderDetailActivity);
        // The pushed order is loaded by its number and, being unconfirmed, confirmed.
        assertTrue(AppFlow.waitUntil(() -> order("B2018060100001").action == 3, WAIT_MS));
        assertTrue(AppFlow.waitUntil(() -> nextStepPast(detail), WAIT_MS));
    }

    private Activity grabOffer(String requestId) {
        push(requestId);
        Activity screen = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(screen), screen instanceof PushMessageDialog);
        return screen;
    }

    private void push(String requestId) {
        assertTrue(JPushInterface.deliverNotification(app, "抢单", "{\"MsgType\":\"2\",\"ConfirmationNo\":\"G2018060200001\","
                + "\"Distance\":\"2.1\",\"DriverNo\":\"D10001\",\"PuAddress\":\"上海浦东国际机场T2航站楼\","
                + "\"DropoffAddress\":\"上海市静安区南京西路1266号\",\"IsShowDropoffAddress\":\"N\","
                + "\"ReqDateTime\":\"15:30\",\"CarNo\":\"沪A12345\",\"RequestId\":\"" + requestId
                + "\",\"ResponseId\":\"1\"}") > 0);
    }

    private static void confirmGrab(Activity screen) {
        screen.findViewById(R.id.okButton).performClick();
        assertTrue(AppFlow.dialogText().contains("确认抢单？"));
        ((AlertDialog) AppFlow.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Activity b2cResult(String isSuccess) {
        assertTrue(JPushInterface.deliverNotification(app, "抢单结果", "{\"MsgType\":\"8\",\"OrderNo\":\"B2018060100001\","
                + "\"Distance\":\"3.5\",\"DriverNo\":\"D10001\",\"PickupAddress\":\"浦东国际机场T2航站楼\","
                + "\"DestAddress\":\"上海市静安区南京西路1266号\",\"DateTime\":\"15:00\",\"RequestId\":\"9002\","
                + "\"IsSuccess\":\"" + isSuccess + "\"}") > 0);
        Activity screen = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(screen), screen instanceof B2CPushMessageDialog);
        return screen;
    }

    /** The order screen's step button shows a step after confirming ("确定"). */
    private static boolean nextStepPast(Activity detail) {
        String step = ((TextView) detail.findViewById(R.id.btn_do_next_action)).getText().toString();
        return !step.isEmpty() && !"确定".equals(step);
    }

    private BackendData.Order order(String orderNo) {
        synchronized (backend.data()) {
            for (BackendData.Order o : backend.data().orders) {
                if (o.orderNo.equals(orderNo)) {
                    return o;
                }
            }
        }
        return null;
    }
}
