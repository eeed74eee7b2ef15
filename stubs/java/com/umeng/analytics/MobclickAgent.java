// Stand-in for Umeng's analytics MobclickAgent (the served com.umeng.sdk:analytics throws
// VerifyError on JDK 17). Page statistics are not sent anywhere; the calls only log at debug level.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    /** Marks the screen as shown (call from the Activity's onResume). */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    /** Marks the screen as left (call from the Activity's onPause). */
    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    /** Called before the app kills its own process; nothing is pending to be saved. */
    public static void onKillProcess(Context context) {
        Log.d(TAG, "onKillProcess");
    }
}
