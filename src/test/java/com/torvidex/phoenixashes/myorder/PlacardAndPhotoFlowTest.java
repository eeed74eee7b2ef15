package com.torvidex.phoenixashes.myorder;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.myorder.activity.CheckPickupPlateActivity;
import com.torvidex.phoenixashes.myorder.activity.OrderDetailActivity;
import com.torvidex.view.impl.push.B2CPushMessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pickup placard an order's detail page links to, shown and saved to the
 * gallery; a photo taken with the camera reaching the order detail that asked for it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlacardAndPhotoFlowTest extends BackendFlowTest {

    private static final String MEET = "B2018060100001";   // today, meet-and-greet: its page links a placard
    private static final String SIGNED = "B2018060100003";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage
        // Each test has its own storage folders; FileProvider keeps the roots it saw first in a static cache.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @Test
    public void placardLinkedFromTheOrderPageIsShownAndSavedToTheGallery() throws Exception {
        Activity detail = openDetail(loginAs("D10001"), MEET);
        WebView page = detail.findViewById(R.id.wv_order_detail);
        String[] link = new String[1];
        assertTrue(AppFlow.waitUntil(() -> (link[0] = placardLink(page)) != null, WAIT_MS));
        // The driver taps the page's link.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link[0]));
        Activity placard = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(placard), placard instanceof CheckPickupPlateActivity);
        assertEquals("http://127.0.0.1:18080/driverpad/PickupPlate?orderNo=" + MEET,
                placard.getIntent().getStringExtra(CheckPickupPlateActivity.IMG_URL));
        ImageView shown = placard.findViewById(R.id.iv_gallery);
        assertTrue(AppFlow.waitUntil(() -> shown.getDrawable() != null, WAIT_MS));
        // The 600×300 placard, fitted to the screen.
        int width = shown.getDrawable().getIntrinsicWidth();
        int height = shown.getDrawable().getIntrinsicHeight();
        assertTrue(width + "x" + height, height > 0 && Math.abs(width - 2 * height) <= 2);

        placard.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("图片下载成功"), WAIT_MS));

        // The gallery (MediaStore) holds the placard.
        try (Cursor images = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            assertEquals(1, images.getCount());
            images.moveToFirst();
            assertTrue(images.getString(1).endsWith(".jpg"));
            Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.getLong(0));
            try (InputStream in = app.getContentResolver().openInputStream(image)) {
                Bitmap picture = BitmapFactory.decodeStream(in);
                assertEquals(600, picture.getWidth());
                assertEquals(300, picture.getHeight());
            }
        }
        // The app's own copy is handed over: deleted, and the media scanner told.
        File[] left = new File(Environment.getExternalStorageDirectory(), "EhiPad").listFiles();
        assertEquals(0, left == null ? 0 : left.length);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }

    @Test
    public void cameraPhotoReachesTheOrderDetailAndIsUploadedForItsOrder() throws Exception {
        loginAs("D10001");
        // The signed order reaches its detail through a pushed grab result's details button.
        assertTrue(JPushInterface.deliverNotification(app, "抢单结果", "{\"MsgType\":\"8\",\"OrderNo\":\"" + SIGNED + "\","
                + "\"Distance\":\"2.0\",\"DriverNo\":\"D10001\",\"PickupAddress\":\"虹桥火车站\","
                + "\"DestAddress\":\"徐汇区漕溪北路88号\",\"DateTime\":\"09:00\",\"RequestId\":\"9003\","
                + "\"IsSuccess\":\"1\"}") > 0);
        Activity result = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(result), result instanceof B2CPushMessageDialog);
        result.findViewById(R.id.detailButton).performClick();
        Activity detail = flow.awaitNext(WAIT_MS);
        assertTrue(String.valueOf(detail), detail instanceof OrderDetailActivity);
        // A signed order offers the photo of its paper trip sheet in the title bar.
        View upload = detail.findViewById(com.melsatro.ehibaseui.R.id.ehi_ui_title_bar_right_btn);
        assertTrue(AppFlow.waitUntil(upload::isShown, WAIT_MS));
        upload.performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null, WAIT_MS));
        ListView ways = AppFlow.dialog().findViewById(R.id.lv_list);
        assertEquals("拍照", ways.getAdapter().getItem(1));
        ways.performItemClick(null, 1, 1);

        Intent capture = flow.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.torvidex.fileprovider", output.getAuthority());
        // The camera writes its photo where it was asked and reports back.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(detail).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("上传成功"), WAIT_MS));
        byte[] uploaded = order(SIGNED).receiptScreenshot;
        assertNotNull(uploaded);
        Bitmap photo = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(80, photo.getWidth());
        assertEquals(60, photo.getHeight());
        assertNull(order(MEET).receiptScreenshot);
    }

    // ---------------------------------------------------------------- helpers

    /** The placard link (js://webview?url=…) of the order page the detail shows; null until loaded. */
    private static String placardLink(WebView page) {
        if (shadowOf(page).getLastLoadData() == null) {
            return null;
        }
        Matcher m = Pattern.compile("href=\"(js://webview\\?url=[^\"]+)\"").matcher(shadowOf(page).getLastLoadData().data);
        return m.find() ? m.group(1) : null;
    }

    private BackendData.Order order(String orderNo) {
        synchronized (backend.data()) {
            for (BackendData.Order o : backend.data().orders) {
                if (o.orderNo.equals(orderNo)) {
                    return o;
                }
            }
        }
        throw new AssertionError(orderNo);
    }
}
