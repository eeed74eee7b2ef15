package com.torvidex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user and Android would, for the start command and the tests: launches
 * the manifest's launcher entry, brings up each activity the app starts, and runs the main
 * looper while the app's background threads (Rx, AsyncTask, HTTP) do their work.
 */
public final class AppFlow {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity current;
    private ActivityController<? extends Activity> controller;

    /** Grants every permission the manifest asks for, as a user at the first prompt. */
    public AppFlow grantPermissions() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        return this;
    }

    public AppFlow gps(boolean on) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(on);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        return this;
    }

    /** Starts the launcher activity the manifest names. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        idle();
        return current;
    }

    public Activity current() {
        return current;
    }

    /** Re-creates the last started activity from its saved state, as Android does on a rotation. */
    public Activity recreate() {
        current = controller.recreate().get();
        idle();
        return current;
    }

    /** The next activity the app asks Android to start, without bringing it up; null if none. */
    public Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null && current != null) {
            next = shadowOf(current).getNextStartedActivity();
        }
        return next;
    }

    /** Waits up to timeoutMs for the app to start an activity, brings it up and returns it. */
    public Activity awaitNext(long timeoutMs) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null, timeoutMs);
        return next[0] == null ? null : start(next[0]);
    }

    /** Follows every activity the app starts until nothing new comes for settleMs. */
    public Activity settle(long settleMs, long limitMs) {
        long began = System.currentTimeMillis();
        Activity next;
        while (System.currentTimeMillis() - began < limitMs && (next = awaitNext(settleMs)) != null) {
            System.out.println("started: " + next.getClass().getName());
        }
        return current;
    }

    /** Runs the main looper, keeping its clock with real time, until the condition holds. */
    public static boolean waitUntil(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top, if one shows. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Whether a showing dialog holds the view. */
    public static boolean showing(int viewId) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(viewId) != null);
    }

    /** Visible text of the dialog on top, one line each; "" with none. */
    public static String dialogText() {
        Dialog dialog = dialog();
        return dialog == null ? "" : text(dialog.getWindow().getDecorView());
    }

    /** Visible text under a view, one line each. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    /** Lays the screen out (tall enough for every row) and returns its visible text. */
    public static String screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return text(root);
    }

    /** The innermost clickable view around the first text shown under root that contains text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found.isClickable() || !(group.isClickable()) ? found : group;
                }
            }
        }
        return null;
    }

    /** Taps the row of the picture list under picker that names that file. */
    public static void pickPicture(Activity picker, String name) {
        View row = find(picker.getWindow().getDecorView(), name);
        ListView pictures = (ListView) (row instanceof ListView ? row : row.getParent());
        for (int i = 0; i < pictures.getChildCount(); i++) {
            if (text(pictures.getChildAt(i)).contains(name)) {
                pictures.performItemClick(pictures.getChildAt(i), i, i);
            }
        }
    }

    /** Types the text into the screen's field of that id. */
    public static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A finger down and up at that point of the view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A stroke across a laid-out drawing board. */
    public static void stroke(View board) {
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 150, 90, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 250, 60, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 250, 60, 0));
    }

    /** Lays a signature board out at 600 x 300 and draws a stroke across it. */
    public static void drawSignature(View board) {
        board.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 600, 300);
        stroke(board);
    }
}
