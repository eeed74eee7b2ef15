package com.torvidex;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;

import stub.backend.BackendServer;

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric as
 * Android would (the user grants the permissions the app asks for), with the backend stand-in
 * (stubs/backend) started first on this machine, follows every activity the
 * app starts until nothing changes for six seconds, then prints the screen reached and writes
 * target/start-screen.png. Not a test (surefire runs it only when named with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = null;
        try {
            backend = BackendServer.start(BackendServer.PORT);
        } catch (BindException e) {
            System.out.println("backend stand-in already running on port " + BackendServer.PORT);
        }
        try {
            AppFlow flow = new AppFlow().grantPermissions().gps(true);
            flow.launch();
            report(flow.settle(6000, 60000));
        } finally {
            if (backend != null) {
                backend.stop();
            }
        }
    }

    private void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("title: " + activity.getTitle());
        System.out.println("visible text:\n" + AppFlow.text(root));
        Dialog dialog = AppFlow.dialog();
        if (dialog != null) {
            System.out.println("dialog on top:\n" + AppFlow.dialogText());
        }

        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
