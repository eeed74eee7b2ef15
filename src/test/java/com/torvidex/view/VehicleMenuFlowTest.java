package com.torvidex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.util.ValuesIPhoneChoiceDialog;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;
import com.torvidex.view.abs.login.miles.MilesRecordActivity;
import com.torvidex.view.impl.login.historymsg.OilHistoryRecordsActivity;
import com.torvidex.view.impl.login.main.myorder.detail.OutMyCarActivity;
import com.torvidex.view.impl.login.main.vehiclesdailycheck.VehicleInspectionActivity;
import com.torvidex.view.impl.login.oilrecord.OilRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle menus, each from the app's start against the backend stand-in. */
public class VehicleMenuFlowTest extends BackendFlowTest {

    @Test
    public void dailyVehicleCheckIsSubmittedAndTheHomeGuardLetsTheDriverIn() {
        Activity home = loginAs("D10003");
        assertTrue(home instanceof HomePageActivity);
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null, WAIT_MS));
        ((Button) AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.btn_confirm)).performClick();
        Activity check = flow.awaitNext(WAIT_MS);
        assertTrue(check instanceof VehicleInspectionActivity);

        // Every item starts marked 正常; the driver marks the brakes 异常 (sent as a change: 1).
        ((RadioGroup) check.findViewById(R.id.braking_radio_group)).getChildAt(1).performClick();
        // The lights tapped 异常 by mistake and put back to 正常: one answer each, sent as unchanged.
        RadioGroup lights = check.findViewById(R.id.light_radio_group);
        lights.getChildAt(1).performClick();
        lights.getChildAt(0).performClick();
        assertEquals(lights.getChildAt(0).getId(), lights.getCheckedRadioButtonId());
        ((EditText) check.findViewById(R.id.explain_et)).setText("刹车偏软");
        check.findViewById(R.id.submit_button).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null
                && AppFlow.dialogText().contains(check.getString(R.string.upload_success)), WAIT_MS));
        AppFlow.dialog().getWindow().findViewById(R.id.alert_confirm_btn).performClick();
        assertTrue(check.isFinishing());

        BackendData.Driver driver = backend.data().driver("D10003");
        assertTrue(driver.isRoutineCheckDone(LocalDate.now()));
        assertEquals("刹车偏软", driver.routineCheckRemark);
        assertTrue(driver.routineCheckDetails, driver.routineCheckDetails.contains("{\"ItemID\":4,\"IsNormal\":1}"));
        assertTrue(driver.routineCheckDetails, driver.routineCheckDetails.contains("{\"ItemID\":1,\"IsNormal\":0}"));
        assertTrue(driver.routineCheckDetails, driver.routineCheckDetails.contains("{\"ItemID\":9,\"IsNormal\":0}"));

        // Back on home (on a pad without the local mark, so the guard asks the backend): no prompt.
        PreferenceManager.getDefaultSharedPreferences(home).edit().remove("date").commit();
        Instrumentation instrumentation = ReflectionHelpers.getField(home, "mInstrumentation");
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnResume(home);
        GridView groups = home.findViewById(R.id.gv_home_page_btn_list);
        assertTrue(AppFlow.waitUntil(() -> groups.getAdapter() != null, WAIT_MS));
        assertNull(AppFlow.dialog());
    }

    @Test
    public void kilometresOutsideOrdersAreRecordedAboveTheLastReading() {
        Activity miles = openItem(openGroup(loginAs("D10001"), "我的车辆"), "其他用车公里数（非订单非加油）");
        assertTrue(miles instanceof MilesRecordActivity);
        EditText reading = miles.findViewById(R.id.editTextMiles);
        ((EditText) miles.findViewById(R.id.editTextReason)).setText("送车保养");

        reading.setText("52000");
        miles.findViewById(R.id.buttonSubmitMiles).performClick();
        assertEquals("用车公里数不能小于上次公里数,上次公里数为：52340", ShadowToast.getTextOfLatestToast());

        reading.setText("52400");
        miles.findViewById(R.id.buttonSubmitMiles).performClick();
        assertTrue(AppFlow.waitUntil(miles::isFinishing, WAIT_MS));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        BackendData.Driver driver = backend.data().driver("D10001");
        assertEquals(52400, driver.mileage);
        assertEquals(1, driver.mileRecords.size());
        assertEquals("送车保养", driver.mileRecords.get(0).reason);
        assertEquals("沪A12345", driver.mileRecords.get(0).carNo);
        assertEquals(52400, TorviDexApp.getTorviDexApp().getValidatingResponse().getMileage());
    }

    @Test
    public void aRefuelIsLoggedAndShowsInTheHistory() {
        ListView fees = openGroup(loginAs("D10001"), "费用管理");
        Activity oil = openItem(fees, "加油管理");
        assertTrue(oil instanceof OilRecordActivity);
        oilRow(oil, 1).performClick();
        AlertDialog gasTypes = (AlertDialog) AppFlow.dialog();
        gasTypes.getListView().performItemClick(null, 5, 5);
        AppFlow.idle();
        type(oil, 4, "52600");
        type(oil, 5, "200");
        type(oil, 6, "100");
        type(oil, 7, "850");
        type(oil, 8, "中石化虹桥站");

        // The price forgotten: the screen asks for it and sends nothing.
        Button submit = oilRow(oil, 9).findViewById(R.id.button_submit);
        submit.performClick();
        assertTrue(AppFlow.dialogText().contains("请输入当日油价"));
        assertTrue(backend.data().driver("D10001").oilRecords.isEmpty());
        AppFlow.dialog().dismiss();

        type(oil, 3, "7.50");
        assertEquals("40.00", ((TextView) oilRow(oil, 2).findViewById(R.id.textView_content)).getText().toString());
        // A reading below the last one (52340): the screen refuses it and sends nothing.
        type(oil, 4, "52000");
        submit.performClick();
        assertTrue(AppFlow.dialogText().contains("加油公里数不能小于上次公里数"));
        assertTrue(backend.data().driver("D10001").oilRecords.isEmpty());
        AppFlow.dialog().dismiss();

        type(oil, 4, "52600");
        submit.performClick();
        assertTrue(AppFlow.waitUntil(oil::isFinishing, WAIT_MS));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        BackendData.OilRecord kept = backend.data().driver("D10001").oilRecords.get(0);
        assertEquals("95号", kept.gasType);
        assertEquals(40f, kept.gasGallon, 0.001f);
        assertEquals(52600, kept.mileage);
        assertEquals("沪A12345", kept.carNo);

        oil = openItem(fees, "加油管理");
        oil.findViewById(R.id.button_add_info).performClick();
        Activity history = flow.awaitNext(WAIT_MS);
        assertTrue(history instanceof OilHistoryRecordsActivity);
        String page = shadowOf((WebView) history.findViewById(R.id.webView_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<td>95号</td>") && page.contains("<td>52600</td>") && page.contains("中石化虹桥站"));
    }

    @Test
    public void aVendorDriverPicksTheCarHeDrivesAndGoesHome() {
        Activity myCar = loginAs("V20001");
        assertTrue(myCar instanceof OutMyCarActivity);
        // No car picked yet: the screen asks for one and sends nothing.
        myCar.findViewById(R.id.btn_commit_plate_no).performClick();
        assertEquals("必须选择车牌", ShadowToast.getTextOfLatestToast());

        myCar.findViewById(R.id.choiceCar).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() instanceof ValuesIPhoneChoiceDialog, WAIT_MS));
        Dialog plates = AppFlow.dialog();
        // The driver turns the wheel to the second plate and confirms.
        ReflectionHelpers.callInstanceMethod(plates.findViewById(R.id.np_date), "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, 1), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        plates.findViewById(R.id.choice_ok).performClick();
        assertEquals("粤A22222", ((TextView) myCar.findViewById(R.id.carNumber)).getText().toString());

        myCar.findViewById(R.id.btn_commit_plate_no).performClick();
        assertTrue(flow.awaitNext(WAIT_MS) instanceof HomePageActivity);
        assertEquals("粤A22222", backend.data().driver("V20001").plateNo);
        assertEquals("别克GL8", backend.data().driver("V20001").carTypeName);
    }

    /** Row i of the refuel form (rows: plate, fuel type, litres, price, km, cash, card, balance, place, submit). */
    private static View oilRow(Activity oil, int i) {
        return ((LinearLayout) oil.findViewById(R.id.layout)).getChildAt(i);
    }

    private static void type(Activity oil, int row, String text) {
        ((EditText) oilRow(oil, row).findViewById(R.id.editText_input)).setText(text);
    }
}
