package com.torvidex.phoenixashes.graborder;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GrabOrderFlowTest extends BackendFlowTest {

    @Test
    public void openOrdersShowOnTheirDayTabsAndReloadByPullAndPoll() {
        GrabNewOrderActivity grab = openGrab();
        assertTrue(AppFlow.waitUntil(() -> page(grab, 0).contains("上海浦东国际机场T2航站楼"), WAIT_MS));
        assertFalse("other city's order", page(grab, 0).contains("北京首都国际机场T3航站楼"));
        assertTrue(page(grab, 1).contains("08:00") && page(grab, 1).contains("18:30"));
        assertTrue(page(grab, 2).contains("苏州工业园区金鸡湖大道1355号"));
        assertTrue(page(grab, 3).contains("上海市长宁区延安西路2299号"));

        // Paused (no poll runs), a pull reloads the list.
        Instrumentation instrumentation = ReflectionHelpers.getField(grab, "mInstrumentation");
        instrumentation.callActivityOnPause(grab);
        addOpenOrder("G2018060200007", "上海南站北广场");
        SwipeRefreshLayout swipe = grab.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertTrue(AppFlow.waitUntil(() -> page(grab, 0).contains("上海南站北广场"), WAIT_MS));

        // Back on screen, the 5-second poll brings new orders without a touch.
        instrumentation.callActivityOnResume(grab);
        addOpenOrder("G2018060200008", "上海火车站南广场");
        assertTrue(AppFlow.waitUntil(() -> page(grab, 0).contains("上海火车站南广场"), 12000));
    }

    @Test
    public void grabbedOrderLeavesTheListForTheDriversOrders() {
        GrabNewOrderActivity grab = askedAgainAfterATurn(0, "上海浦东国际机场T2航站楼", "您确定抢单吗？", R.id.btn_confirm);
        assertTrue(AppFlow.dialogText().contains("您确定抢单吗？"));
        AppFlow.dialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("抢单成功"), WAIT_MS));
        assertTrue(AppFlow.waitUntil(() -> page(grab, 0).contains("暂无可抢订单"), WAIT_MS));
        assertEquals(3, order("D10001", "G2018060200001").action);
    }

    @Test
    public void orderTakenByAnotherDriverIsRefused() {
        GrabNewOrderActivity grab = openGrab();
        assertTrue(AppFlow.waitUntil(() -> page(grab, 0).contains("上海浦东国际机场T2航站楼"), WAIT_MS));
        synchronized (backend.data()) {
            BackendData.GrabOrder taken = backend.data().grabOrders.get(0);
            backend.data().grabOrders.remove(taken);
            BackendData.Order order = new BackendData.Order();
            order.orderNo = taken.orderNo;
            order.driverNo = "D10002";
            order.action = 3;
            backend.data().orders.add(order);
        }
        tapGrab(grab, 0, 0);
        AppFlow.dialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("订单已被其他司机抢走"), WAIT_MS));
        assertNull(order("D10001", "G2018060200001"));
    }

    @Test
    public void orderWithARelatedOneIsGrabbedTogetherThroughTheRelatedDialog() {
        GrabNewOrderActivity grab = askedAgainAfterATurn(1, "上海市徐汇区漕溪北路88号", "该订单有关联订单", R.id.tv_grab_order_no);
        String related = AppFlow.dialogText();
        assertTrue(related, related.contains("该订单有关联订单") && related.contains("G2018060200003")
                && related.contains(LocalDate.now().plusDays(1) + " 18:30"));
        AppFlow.dialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("抢单成功"), WAIT_MS));
        assertTrue(AppFlow.waitUntil(() -> page(grab, 1).contains("暂无可抢订单"), WAIT_MS));
        assertEquals(3, order("D10001", "G2018060200002").action);
        assertEquals(3, order("D10001", "G2018060200003").action);
    }

    /**
     * Taps grab on the first row of tab i, whose page shows the address, and sees the question.
     * Turned while asking, the screen comes back without the dialog holding dialogView, which has
     * lost its listener; a fresh grab screen then asks again.
     */
    private GrabNewOrderActivity askedAgainAfterATurn(int i, String address, String question, int dialogView) {
        GrabNewOrderActivity turned = openGrab();
        assertTrue(AppFlow.waitUntil(() -> page(turned, i).contains(address), WAIT_MS));
        tapGrab(turned, i, 0);
        assertTrue(AppFlow.dialogText().contains(question));
        flow.recreate();
        assertFalse(AppFlow.showing(dialogView));
        GrabNewOrderActivity grab = (GrabNewOrderActivity) flow.start(turned.getIntent());
        assertTrue(AppFlow.waitUntil(() -> page(grab, i).contains(address), WAIT_MS));
        tapGrab(grab, i, 0);
        return grab;
    }

    private GrabNewOrderActivity openGrab() {
        Activity home = loginAs("D10001");
        assertTrue(home instanceof HomePageActivity);
        View button = home.findViewById(R.id.btn_grab_order);
        assertTrue(AppFlow.waitUntil(button::isEnabled, WAIT_MS));
        button.performClick();
        Activity grab = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(grab), grab instanceof GrabNewOrderActivity);
        return (GrabNewOrderActivity) grab;
    }

    private void addOpenOrder(String orderNo, String puAddress) {
        BackendData.GrabOrder g = new BackendData.GrabOrder();
        g.orderNo = orderNo;
        g.city = "上海";
        g.reqDateTime = LocalDate.now() + " 23:00";
        g.puAddress = puAddress;
        g.destAddress = "上海浦东国际机场T1航站楼";
        g.tripDesc = "送机";
        g.carTypeLevel = 2;
        synchronized (backend.data()) {
            backend.data().grabOrders.add(g);
        }
    }

    private BackendData.Order order(String driverNo, String orderNo) {
        synchronized (backend.data()) {
            for (BackendData.Order o : backend.data().ordersOf(driverNo)) {
                if (o.orderNo.equals(orderNo)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Shows tab i and returns the visible text of its page. */
    private static String page(GrabNewOrderActivity grab, int i) {
        ((ViewPager) grab.findViewById(R.id.view_pager)).setCurrentItem(i, false);
        AppFlow.idle();
        View decor = grab.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Fragment fragment = grab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
        return fragment == null || fragment.getView() == null ? "" : AppFlow.text(fragment.getView());
    }

    /** Taps the grab button of row n on tab i. */
    private static void tapGrab(GrabNewOrderActivity grab, int i, int n) {
        page(grab, i);
        Fragment fragment = grab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        list.getChildAt(n).findViewById(R.id.btn_grab_order).performClick();
        AppFlow.idle();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null, WAIT_MS));
    }
}
