package com.torvidex;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import android.support.design.widget.TextInputLayout;

import com.torvidex.phoenixashes.main.activity.LoginActivity;
import com.torvidex.phoenixashes.main.activity.SecondLevelMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
}
