package com.torvidex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.model.connection.MD5Util;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;
import com.torvidex.view.impl.login.main.myorder.ConfirmOrderChangedActivity;
import com.torvidex.view.impl.push.B2CPushMessageDialog;
import com.torvidex.view.impl.push.jpush.JPushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushFlowTest extends BackendFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginSetsTheAliasAndResumesPushStoppedWhenGoingOffDuty() {
        // Push as going off duty left it: stopped, so nothing reaches the app.
        JPushInterface.stopPush(app);
        assertEquals(-1, JPushInterface.deliverNotification(app, "车牌变更", "{\"MsgType\":\"4\"}"));

        assertTrue(loginAs("D10001") instanceof HomePageActivity);
        assertFalse(JPushManager.getPushManager().isPushStopped());
        // The alias the push server addresses this driver by (kept by the SDK).
        assertEquals(MD5Util.getMD5Str("D10001"), app.getSharedPreferences(
                "cn.jpush.android.api.JPushInterface", Context.MODE_PRIVATE).getString("alias", null));

        // A plate-changed push reaches MyJPushReceiver: it tells the driver and restarts the app.
        assertTrue(JPushInterface.deliverNotification(app, "车牌变更", "{\"MsgType\":\"4\"}") > 0);
        final Intent[] restart = new Intent[1];
        assertTrue(AppFlow.waitUntil(() -> (restart[0] = flow.nextStarted()) != null, WAIT_MS));
        assertEquals("车牌已修改，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(app.getPackageManager().getLaunchIntentForPackage("com.torvidex").getComponent(),
                restart[0].getComponent());
    }

    @Test
    public void b2cOfferIsAcceptedWithThePositionAndAnAnsweredOneIsRefused() {
        BackendData.B2COffer offer = loggedInWithAnOfferHere();
        Activity screen = offer();
        assertTrue(AppFlow.text(screen.getWindow().getDecorView()).contains("上车地址：上海市静安区愚园路68号"));
        // An offer has no order to show yet: no details button.
        assertFalse(screen.findViewById(R.id.detailButton).isShown());
        accept(screen);
        TextView state = screen.findViewById(R.id.distance);
        assertTrue(AppFlow.waitUntil(() -> state.getText().toString().startsWith("确认中"), WAIT_MS));
        assertEquals(8, offer.status);
        assertEquals(31.2304, offer.latitude, 1e-6);

        // The same offer pushed again is already answered: the server's message is shown.
        Activity again = offer();
        accept(again);
        assertTrue(AppFlow.waitUntil(() -> "该抢单信息已处理".equals(ShadowToast.getTextOfLatestToast()), WAIT_MS));
        assertFalse(((TextView) again.findViewById(R.id.distance)).getText().toString().startsWith("确认中"));
    }

    @Test
    public void declinedB2cOfferIsReportedAsDeclined() {
        BackendData.B2COffer offer = loggedInWithAnOfferHere();
        Activity screen = offer();
        screen.findViewById(R.id.noButton).performClick();
        assertTrue(AppFlow.waitUntil(() -> offer.status == 4, WAIT_MS));
        assertEquals(31.2304, offer.latitude, 1e-6);
        // Declined and reported: the screen closes, nothing waits for a confirmation.
        TextView state = screen.findViewById(R.id.distance);
        assertTrue(AppFlow.waitUntil(() -> screen.isFinishing() || state.getText().toString().startsWith("确认中"), WAIT_MS));
        assertTrue(state.getText().toString(), screen.isFinishing());
    }

    /** D10001 logged in, with a B2C offer waiting at dispatch and a GPS fix in Shanghai. */
    private BackendData.B2COffer loggedInWithAnOfferHere() {
        assertTrue(loginAs("D10001") instanceof HomePageActivity);
        BackendData.B2COffer offer = new BackendData.B2COffer();
        offer.requestId = "9001";
        offer.responseId = "1";
        offer.orderNo = "C2018060300001";
        offer.driverNo = "D10001";
        synchronized (backend.data()) {
            backend.data().b2cOffers.add(offer);
        }
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        return offer;
    }

    @Test
    public void changedOrderIsConfirmedOnlyForTheDriversOwnOrderAndCancelGivesItBack() {
        assertTrue(loginAs("D10001") instanceof HomePageActivity);
        // Another driver's order: refused, the screen stays.
        Activity other = orderChanged("B2018060100004");
        other.findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppFlow.waitUntil(() -> "订单不存在或已不属于您".equals(ShadowToast.getTextOfLatestToast()), WAIT_MS));
        assertFalse(other.isFinishing());

        Activity own = orderChanged("B2018060100002");
        assertTrue(AppFlow.text(own.getWindow().getDecorView()).contains("B2018060100002"));
        own.findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppFlow.waitUntil(own::isFinishing, WAIT_MS));
        assertEquals("已确认订单变更", ShadowToast.getTextOfLatestToast());
        assertEquals("D10001", order("B2018060100002").driverNo);

        Activity cancel = orderChanged("B2018060100002");
        cancel.findViewById(R.id.cancel_btn).performClick();
        assertTrue(AppFlow.waitUntil(cancel::isFinishing, WAIT_MS));
        assertNull(order("B2018060100002").driverNo);
    }

    private Activity offer() {
        assertTrue(JPushInterface.deliverNotification(app, "新订单", "{\"MsgType\":\"7\",\"ConfirmationNo\":\"C2018060300001\","
                + "\"Distance\":\"3.5\",\"DriverNo\":\"D10001\",\"PuAddress\":\"上海市静安区愚园路68号\","
                + "\"DropoffAddress\":\"上海虹桥国际机场T2航站楼\",\"IsShowDropoffAddress\":\"Y\","
                + "\"ReqDateTime\":\"18:30\",\"CarNo\":\"沪A12345\",\"RequestId\":\"9001\",\"ResponseId\":\"1\"}") > 0);
        Activity screen = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(screen), screen instanceof B2CPushMessageDialog);
        return screen;
    }

    private static void accept(Activity screen) {
        screen.findViewById(R.id.okButton).performClick();
        assertTrue(AppFlow.dialogText().contains("确认抢单？"));
        ((AlertDialog) AppFlow.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Activity orderChanged(String orderNo) {
        assertTrue(JPushInterface.deliverNotification(app, "订单已变更", "{\"MsgType\":\"5\",\"N\":\"" + orderNo
                + "\",\"M\":\"接机\",\"P\":\"上海浦东国际机场T1航站楼\",\"D\":\"上海市黄浦区人民大道200号\","
                + "\"C\":\"别克GL8\",\"T\":\"18:00\"}") > 0);
        Activity screen = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(screen), screen instanceof ConfirmOrderChangedActivity);
        return screen;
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
