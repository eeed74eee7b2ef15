package com.torvidex.phoenixashes.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;
import com.torvidex.phoenixashes.main.activity.LoginActivity;
import com.torvidex.view.impl.login.GpsAlertActivity;
import com.torvidex.view.impl.login.main.vehiclesdailycheck.VehicleInspectionActivity;
import com.torvidex.view.impl.login.offwork.OnOffWorkActivity;

import org.junit.Test;

import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomePageFlowTest extends BackendFlowTest {

    @Test
    public void showsSixGroupsAndTheUnconfirmedBadgeAndGoesBackToLogin() {
        Activity home = loginAs("D10001");
        assertTrue(home instanceof HomePageActivity);
        GridView groups = home.findViewById(R.id.gv_home_page_btn_list);
        assertTrue(AppFlow.waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 6, WAIT_MS));
        TextView myOrder = home.findViewById(R.id.btn_my_order);
        assertTrue(AppFlow.waitUntil(() -> myOrder.getText().toString().contains("1单待确认"), WAIT_MS));
        assertTrue(home.findViewById(R.id.btn_grab_order).isEnabled());

        ((EhiTitleBar) home.findViewById(R.id.ehiTitleBar)).findViewById(com.melsatro.ehibaseui.R.id.ehi_ui_title_bar_left_btn)
                .performClick();
        Intent back = flow.nextStarted();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra(LoginActivity.IS_CLOSE_AUTO_LOGIN, false));
    }

    @Test
    public void driverWithoutACarGetsHisCountsToo() {
        backend.data().driver("D10004").onDuty = true;
        BackendData.Order order = new BackendData.Order();
        order.orderNo = "B2018060100009";
        order.driverNo = "D10004";
        backend.data().orders.add(order);
        Activity home = loginAs("D10004");
        TextView myOrder = home.findViewById(R.id.btn_my_order);
        assertTrue(AppFlow.waitUntil(() -> myOrder.getText().toString().contains("1单待确认"), WAIT_MS));
        assertTrue(!home.findViewById(R.id.btn_grab_order).isEnabled());
    }

    @Test
    public void driverOffDutyIsSentToGoOnDuty() {
        assertTrue(loginAs("D10002") instanceof HomePageActivity);
        assertTrue(flow.awaitNext(WAIT_MS) instanceof OnOffWorkActivity);
    }

    @Test
    public void vehicleCheckNotDoneTodayLeadsToTheCheck() {
        assertTrue(loginAs("D10003") instanceof HomePageActivity);
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null, WAIT_MS));
        ((Button) AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.btn_confirm)).performClick();
        assertTrue(flow.awaitNext(WAIT_MS) instanceof VehicleInspectionActivity);
    }

    @Test
    public void gpsOffOpensTheGpsAlert() {
        Activity login = toLogin();
        flow.gps(false);
        submitLogin((LoginActivity) login, "D10001", "123456", false);
        assertTrue(flow.awaitNext(WAIT_MS) instanceof HomePageActivity);
        assertTrue(flow.awaitNext(WAIT_MS) instanceof GpsAlertActivity);
    }
}
