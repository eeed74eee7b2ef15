// Stand-in for the JPush SDK's JPushInterface (the SDK is not served by any registry; there is no
// JPush server here). It keeps the alias and the stopped state in SharedPreferences, answers
// setAlias with success (0), and offers deliverNotification(...) to hand a push to the app's
// receiver as the SDK's broadcast would (tests use it in place of the push server).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.android.api.JPushInterface";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String KEY_NOTIFICATION_ID = "last_notification_id";

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init, alias=" + prefs(context).getString(KEY_ALIAS, null) + ", stopped=" + isPushStopped(context));
        }
    }

    /**
     * Stores the alias (null or empty clears it) and reports success (0) to the callback.
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (alias == null || alias.isEmpty()) {
            editor.remove(KEY_ALIAS);
        } else {
            editor.putString(KEY_ALIAS, alias);
        }
        editor.apply();
        if (debugMode) {
            Log.d(TAG, "setAlias " + alias);
        }
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    /** Stops push: no notification is delivered until resumePush. */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /** The SDK's per-screen statistics hook; nothing is reported anywhere. */
    public static void onResume(Context context) {
        if (debugMode) {
            Log.d(TAG, "onResume " + context.getClass().getName());
        }
    }

    /** The SDK's per-screen statistics hook; nothing is reported anywhere. */
    public static void onPause(Context context) {
        if (debugMode) {
            Log.d(TAG, "onPause " + context.getClass().getName());
        }
    }

    /**
     * Delivers a received notification to the app's own receivers, as the SDK does: a broadcast
     * {@link #ACTION_NOTIFICATION_RECEIVED} limited to the app's package, with
     * {@link #EXTRA_NOTIFICATION_ID}, {@link #EXTRA_ALERT} (the notification text) and
     * {@link #EXTRA_EXTRA} (the custom JSON fields).
     *
     * @return the notification id, or -1 when push is stopped and nothing was sent
     */
    public static int deliverNotification(Context context, String alert, String extraJson) {
        if (isPushStopped(context)) {
            return -1;
        }
        SharedPreferences prefs = prefs(context);
        int id = prefs.getInt(KEY_NOTIFICATION_ID, 0) + 1;
        prefs.edit().putInt(KEY_NOTIFICATION_ID, id).apply();
        Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_ID, id);
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extraJson);
        context.sendBroadcast(intent);
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
