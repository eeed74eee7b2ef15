package com.torvidex.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;
import com.torvidex.view.impl.login.offwork.OnOffWorkActivity;
import com.torvidex.view.impl.push.jpush.JPushManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnOffWorkFlowTest extends BackendFlowTest {

    @Test
    public void offDutyDriverEntersTheOdometerAndGoesOnDuty() {
        Activity home = loginAs("D10002");
        assertTrue(home instanceof HomePageActivity);
        Activity onOff = flow.awaitNext(WAIT_MS);
        assertTrue(onOff instanceof OnOffWorkActivity);

        // A reading below the last one (80312 km) gets the screen's own message and is not sent.
        submit(onOff, "80000");
        assertTrue(AppFlow.dialogText(), AppFlow.dialogText().contains("输入的里程数不得小于历史里程数"));
        AppFlow.dialog().dismiss();
        assertFalse(backend.data().driver("D10002").onDuty);

        submit(onOff, "80400");
        assertTrue(AppFlow.waitUntil(onOff::isFinishing, WAIT_MS));
        assertEquals(10, shadowOf(onOff).getResultCode());
        assertTrue(backend.data().driver("D10002").onDuty);
        assertEquals(80400, backend.data().driver("D10002").mileage);

        // Back on the home page the driver is let in: the groups load, no duty screen comes.
        Activity again = flow.start(new Intent(home, HomePageActivity.class));
        GridView groups = again.findViewById(R.id.gv_home_page_btn_list);
        assertTrue(AppFlow.waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 6, WAIT_MS));
        Intent next = flow.nextStarted();
        assertTrue(String.valueOf(next), next == null || !OnOffWorkActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void offDutyFromThePersonalMenuStopsPush() {
        Activity onOff = openItem(openGroup(loginAs("D10001"), "个人管理"), "下班");
        assertTrue(onOff instanceof OnOffWorkActivity);
        assertEquals(2, onOff.getIntent().getIntExtra("ON_OFF_WORK", 0));

        submit(onOff, "52400");
        assertTrue(AppFlow.waitUntil(onOff::isFinishing, WAIT_MS));
        assertTrue(JPushManager.getPushManager().isPushStopped());
        assertFalse(backend.data().driver("D10001").onDuty);
        assertEquals(52400, backend.data().driver("D10001").mileage);
        Intent toHome = flow.nextStarted();
        assertEquals(HomePageActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue(toHome.getBooleanExtra(HomePageActivity.NEED_KILL_APP_PROCESS_TAG, false));
    }

    private static void submit(Activity onOff, String km) {
        ((EditText) onOff.findViewById(R.id.et_content)).setText(km);
        onOff.findViewById(R.id.button_summit).performClick();
        AppFlow.idle();
    }
}
