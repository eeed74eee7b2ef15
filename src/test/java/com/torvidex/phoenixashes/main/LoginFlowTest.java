package com.torvidex.phoenixashes.main;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;
import com.torvidex.phoenixashes.main.activity.LoginActivity;
import com.torvidex.view.impl.login.main.myorder.detail.OutMyCarActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginFlowTest extends BackendFlowTest {

    @Test
    public void emptyFieldAndWrongPasswordAreToldThenRightPasswordOpensHomeAndIsRemembered() {
        LoginActivity login = toLogin();

        submitLogin(login, "", "123456", false);
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("用户名不得为空"), WAIT_MS));
        AppFlow.dialog().dismiss();

        submitLogin(login, "D10001", "654321", false);
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("用户名或密码错误"), WAIT_MS));
        assertNull(flow.nextStarted());
        AppFlow.dialog().dismiss();

        submitLogin(login, "D10001", "123456", true);
        Activity home = flow.awaitNext(WAIT_MS);
        assertTrue(home instanceof HomePageActivity);
        assertEquals("imei recorded", true, backend.data().driver("D10001").imei != null);

        // The next start fills in the remembered driver and password and logs in by itself.
        LoginActivity next = toLogin();
        assertEquals("D10001", text(next, R.id.textViewUser));
        assertEquals("123456", text(next, R.id.textViewPassword));
        assertTrue(((CheckBox) next.findViewById(R.id.cb_save_info)).isChecked());
        assertTrue(flow.awaitNext(WAIT_MS) instanceof HomePageActivity);
    }

    @Test
    public void vendorDriverGoesToHisCars() {
        assertTrue(loginAs("V20001") instanceof OutMyCarActivity);
    }

    private static String text(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getEditText().getText().toString();
    }
}
