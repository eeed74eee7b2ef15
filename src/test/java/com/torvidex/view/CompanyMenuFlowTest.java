package com.torvidex.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.support.design.widget.TextInputLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.model.util.ValuesIPhoneChoiceDialog;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;
import com.torvidex.phoenixashes.main.activity.LoginActivity;
import com.torvidex.view.impl.login.announcement.AnnouncementActivity;
import com.torvidex.view.impl.login.changepassword.ChangePwdActivity;
import com.torvidex.view.impl.login.historymsg.DriverHistoryMsgActivity;
import com.torvidex.view.impl.login.main.myorder.detail.OutMyCarActivity;
import com.torvidex.view.impl.login.main.onlinetraining.OnlineTrainingActivity;
import com.torvidex.view.impl.login.main.sharefriends.ShareFriendsActivity;
import com.torvidex.view.impl.login.sendmsg.SendMsgActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.backend.CompanyRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password, announcement, message, sharing and training menus from the app's start. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyMenuFlowTest extends BackendFlowTest {

    @Test
    public void aVendorChangesHisPasswordAndTheRememberedLoginTakesTheNewOne() {
        Activity password = openItem(openGroup(vendorHome(), "零单业务"), "修改密码");
        assertTrue(password instanceof ChangePwdActivity);
        EditText old = password.findViewById(R.id.et_old_password);
        EditText fresh = password.findViewById(R.id.et_new_password);
        EditText again = password.findViewById(R.id.et_confirm_password);
        View submit = password.findViewById(R.id.button_submit);

        // The repeat mistyped: the screen says so and sends nothing.
        old.setText("123456");
        fresh.setText("abc789");
        again.setText("abc788");
        submit.performClick();
        assertTrue(AppFlow.dialogText().contains("两次输入的新密码不一致"));
        AppFlow.dialog().dismiss();
        // A wrong old password: the server refuses and keeps the password.
        old.setText("111111");
        again.setText("abc789");
        submit.performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("请确定网络是否连接"), WAIT_MS));
        assertEquals("123456", backend.data().driver("V20001").password);
        AppFlow.dialog().dismiss();

        old.setText("123456");
        submit.performClick();
        assertTrue(AppFlow.waitUntil(password::isFinishing, WAIT_MS));
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("abc789", backend.data().driver("V20001").password);

        // The next start logs in by itself with the remembered login, which now holds the new password.
        LoginActivity login = toLogin();
        assertEquals("abc789", ((TextInputLayout) login.findViewById(R.id.textViewPassword)).getEditText().getText().toString());
        assertTrue(flow.awaitNext(WAIT_MS) instanceof OutMyCarActivity);
    }

    @Test
    public void theAnnouncementsPageComesFromTheUrlSetting() throws Exception {
        Activity notices = openItem(openGroup(loginAs("D10001"), "公司信息"), "公告");
        assertTrue(notices instanceof AnnouncementActivity);
        String url = shadowOf((WebView) notices.findViewById(R.id.webView_content)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/driverpad/update/post.htm", url);
        String page = fetch(url);
        // Newest first.
        assertTrue(page, page.indexOf("机场接机规范提醒") < page.indexOf("关于春节期间排班的通知"));
    }

    @Test
    public void aMessageToTheFleetCaptainIsSentAndListedWithTheOnesReceived() {
        ListView company = openGroup(loginAs("D10001"), "公司信息");
        Activity send = openItem(company, "消息管理");
        assertTrue(send instanceof SendMsgActivity);
        LinearLayout rows = send.findViewById(R.id.layout);
        EditText text = rows.getChildAt(1).findViewById(R.id.editText_input);
        View submit = rows.getChildAt(3).findViewById(R.id.button_submit);

        // Only blanks: the screen asks for the message and sends nothing.
        text.setText("   ");
        submit.performClick();
        assertTrue(AppFlow.dialogText().contains("请输入需要发送的信息"));
        AppFlow.dialog().dismiss();

        text.setText("明早机场任务收到，7点半到。");
        submit.performClick();
        assertTrue(AppFlow.waitUntil(send::isFinishing, WAIT_MS));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        CompanyRoutes.DriverMessage sent = backend.data().driverMessages.get(backend.data().driverMessages.size() - 1);
        assertEquals("D10001", sent.driverNo);
        assertEquals(1, sent.direction);
        assertEquals("明早机场任务收到，7点半到。", sent.msg);

        send = openItem(company, "消息管理");
        send.findViewById(R.id.button_add_info).performClick();
        Activity history = flow.awaitNext(WAIT_MS);
        assertTrue(history instanceof DriverHistoryMsgActivity);
        ListView list = history.findViewById(R.id.listview);
        assertTrue(AppFlow.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, WAIT_MS));
        assertTrue(AppFlow.text(row(list, 0)).contains("明早机场任务收到，7点半到。"));
        history.findViewById(R.id.button_accept).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.text(row(list, 0)).contains("浦东机场T2有接机任务"), WAIT_MS));
        assertTrue(AppFlow.text(row(list, 0)).contains("2018-06-01 20:15:00"));
    }

    @Test
    public void shareWithFriendsShowsTheDriversQrCode() throws Exception {
        Activity share = openItem(openGroup(loginAs("D10001"), "公司信息"), "全民营销");
        assertTrue(share instanceof ShareFriendsActivity);
        TextView link = share.findViewById(R.id.tv_qr_url);
        String expected = "http://127.0.0.1:18080/driverpad/H5/Share/Join?driverNo=D10001";
        assertTrue(AppFlow.waitUntil(() -> expected.equals(link.getText().toString()), WAIT_MS));
        assertTrue(share.findViewById(R.id.btn_share_url).isEnabled());

        // The image shown is a QR code of that link.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(expected, decoded);
        assertTrue(fetch(decoded).contains("张建国（D10001）邀请您"));
    }

    @Test
    public void onlineTrainingShowsTheTrainingPage() throws Exception {
        Activity training = openItem(openGroup(loginAs("D10001"), "公司信息"), "在线培训");
        assertTrue(training instanceof OnlineTrainingActivity);
        String url = shadowOf((WebView) training.findViewById(R.id.service_description_web)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/driverpad/", url);
        String page = fetch(url);
        assertTrue(page, page.contains("服务礼仪") && page.contains("安全驾驶"));
    }

    /** Vendor V20001 logs in with 记住用户名和密码 ticked, picks his first car and reaches home. */
    private Activity vendorHome() {
        submitLogin(toLogin(), "V20001", "123456", true);
        Activity myCar = flow.awaitNext(WAIT_MS);
        assertTrue(myCar instanceof OutMyCarActivity);
        myCar.findViewById(R.id.choiceCar).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() instanceof ValuesIPhoneChoiceDialog, WAIT_MS));
        Dialog plates = AppFlow.dialog();
        plates.findViewById(R.id.choice_ok).performClick();
        myCar.findViewById(R.id.btn_commit_plate_no).performClick();
        Activity home = flow.awaitNext(WAIT_MS);
        assertTrue(home instanceof HomePageActivity);
        return home;
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The page at url, as the WebView would get it from the stand-in. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
