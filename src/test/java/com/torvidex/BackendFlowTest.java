package com.torvidex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import android.support.design.widget.TextInputLayout;

import com.torvidex.phoenixashes.main.activity.LoginActivity;
import com.torvidex.phoenixashes.main.activity.SecondLevelMenuActivity;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.myorder.activity.OrderDetailActivity;
import com.torvidex.view.impl.longcharter.LongCharterManagerActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app from its start against the backend stand-in, started
 * in-process on the port the url setting names. Surefire gives each test class its own JVM, as
 * the app keeps its singletons in static fields.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendFlowTest {

    protected static final long WAIT_MS = 20000;

    protected BackendServer backend;
    protected AppFlow flow;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.PORT);
        flow = new AppFlow().grantPermissions().gps(true);
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** Launches the app and waits for the login screen. */
    protected LoginActivity toLogin() {
        flow.launch();
        Activity next = flow.awaitNext(WAIT_MS);
        assertTrue("login expected, got " + next, next instanceof LoginActivity);
        return (LoginActivity) next;
    }

    /** Types the driver number and password, ticks "remember" as asked and taps login. */
    protected void submitLogin(LoginActivity login, String driverNo, String password, boolean remember) {
        ((TextInputLayout) login.findViewById(R.id.textViewUser)).getEditText().setText(driverNo);
        ((TextInputLayout) login.findViewById(R.id.textViewPassword)).getEditText().setText(password);
        ((CheckBox) login.findViewById(R.id.cb_save_info)).setChecked(remember);
        ((Button) login.findViewById(R.id.btn_login)).performClick();
    }

    /** From home: taps the group of that label and returns the list of its menu once loaded. */
    protected ListView openGroup(Activity home, String group) {
        GridView groups = home.findViewById(R.id.gv_home_page_btn_list);
        assertTrue(AppFlow.waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0, WAIT_MS));
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);
        for (int i = 0; i < groups.getChildCount(); i++) {
            if (AppFlow.text(groups.getChildAt(i)).contains(group)) {
                groups.getChildAt(i).findViewById(R.id.rl_home_page_btn_container).performClick();
                Activity menu = flow.awaitNext(WAIT_MS);
                assertTrue(menu instanceof SecondLevelMenuActivity);
                ListView items = menu.findViewById(R.id.lv_second_level_item);
                assertTrue(AppFlow.waitUntil(() -> items.getAdapter() != null, WAIT_MS));
                return items;
            }
        }
        throw new AssertionError("no group " + group);
    }

    /** Taps the menu item of that label and returns the screen it opens. */
    protected Activity openItem(ListView items, String item) {
        for (int position = 0; position < items.getAdapter().getCount(); position++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(position)))) {
                items.performItemClick(null, position, position);
                Activity screen = flow.awaitNext(WAIT_MS);
                assertNotNull(item, screen);
                return screen;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** From the app's start: logs in and returns the screen that follows. */
    protected Activity loginAs(String driverNo) {
        submitLogin(toLogin(), driverNo, "123456", false);
        return flow.awaitNext(WAIT_MS);
    }

    /** Home → my orders → the row of that order, tapped; returns the screen it opens. */
    protected Activity openOrder(Activity home, String orderNo) {
        home.findViewById(R.id.btn_my_order).performClick();
        Activity list = flow.awaitNext(WAIT_MS);
        StickyListHeadersListView sticky = list.findViewById(R.id.lv_my_order);
        int[] position = {-1};
        assertTrue(AppFlow.waitUntil(() -> {
            for (int i = 0; sticky.getAdapter() != null && i < sticky.getAdapter().getCount(); i++) {
                if (orderNo.equals(((OrderResponse) sticky.getAdapter().getItem(i)).getOrderNo())) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        }, WAIT_MS));
        ListView rows = sticky.getWrappedList();
        rows.setSelection(position[0]);
        assertTrue(AppFlow.waitUntil(() -> rowShowing(rows, orderNo) != null, WAIT_MS));
        rows.performItemClick(rowShowing(rows, orderNo), position[0], rows.getItemIdAtPosition(position[0]));
        Activity screen = flow.awaitNext(WAIT_MS);
        assertNotNull(orderNo, screen);
        return screen;
    }

    /** Home → my orders → that order's detail. */
    protected Activity openDetail(Activity home, String orderNo) {
        Activity detail = openOrder(home, orderNo);
        assertTrue(detail instanceof OrderDetailActivity);
        return detail;
    }

    /** The laid-out row of the list that shows that text, or null. */
    protected static View rowShowing(ListView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppFlow.text(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Puts a picture of that name on the device, taps the trigger, chooses 从相册选择 if the screen
     * asks the way, and ticks the picture in the image picker, whose result goes back to the host.
     */
    protected void pickPicture(Activity host, View trigger, String name, boolean asksWay) throws Exception {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        trigger.performClick();
        AppFlow.idle();
        if (asksWay) {
            ListView ways = AppFlow.dialog().findViewById(R.id.lv_list);
            ways.performItemClick(null, 2, 2); // 从相册选择
        }
        Intent pick = flow.nextStarted();
        Activity picker = flow.start(pick);
        assertTrue(AppFlow.waitUntil(() -> AppFlow.screen(picker).contains(name), WAIT_MS));
        AppFlow.pickPicture(picker, name);
        AppFlow.find(picker.getWindow().getDecorView(), "确定").performClick();
        AppFlow.idle();
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppFlow.idle();
    }

    /** From the app's start: home › 长包业务 › 长包车管理(account) → the manager screen. */
    protected Activity toManager() {
        ListView items = openGroup(loginAs("D10001"), "长包业务");
        assertTrue(AppFlow.waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0
                && String.valueOf(items.getAdapter().getItem(0)).startsWith("长包车管理("), WAIT_MS));
        items.performItemClick(null, 0, 0);
        Activity manager = flow.awaitNext(WAIT_MS);
        assertTrue(manager instanceof LongCharterManagerActivity);
        return manager;
    }

    /** Taps the manager's entry of that label and brings up its screen. */
    protected Activity openItem(Activity manager, String label) {
        ListView list = manager.findViewById(R.id.lv_long_charter_menu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return flow.awaitNext(WAIT_MS);
            }
        }
        throw new AssertionError("no item " + label);
    }
}
