// Stand-in for Symantec's device-integrity "Detective" library (not served by any registry).
// It checks what Android itself tells about the device (build properties, settings, the su binary)
// and returns the flags in the library's bit-reversed form: callers decode with Integer.reverse.
package com.symantec.mobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import java.io.File;

public final class Detective {

    /** Flags after Integer.reverse of the returned value. */
    private static final int EMULATOR = 1;
    private static final int DEBUGGING = 2;
    private static final int ROOTED = 4;
    private static final int DEVELOPER_OPTIONS = 8;
    private static final int NO_CONCERN = 128;

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
            "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/bin/failsafe/su"
    };

    private Detective() {
    }

    /**
     * Examines the device.
     *
     * @return the flags, bit-reversed: Integer.reverse(result) has 1 running on an emulator,
     * 2 adb debugging on / app debuggable / debugger attached, 4 su binary found (rooted),
     * 8 developer options on; or only 128 when none of these holds (raw 0x01000000)
     */
    public static int exec(Context context) {
        int flags = 0;
        if (isEmulator()) {
            flags |= EMULATOR;
        }
        if (isDebugging(context)) {
            flags |= DEBUGGING;
        }
        if (isRooted()) {
            flags |= ROOTED;
        }
        if (globalSettingOn(context, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED)) {
            flags |= DEVELOPER_OPTIONS;
        }
        if (flags == 0) {
            flags = NO_CONCERN;
        }
        return Integer.reverse(flags);
    }

    private static boolean isEmulator() {
        String fingerprint = nonNull(Build.FINGERPRINT);
        String model = nonNull(Build.MODEL);
        String hardware = nonNull(Build.HARDWARE);
        String product = nonNull(Build.PRODUCT);
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || fingerprint.contains("sdk_gphone")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || product.startsWith("sdk")
                || product.contains("emulator")
                || (Build.BRAND != null && Build.BRAND.startsWith("generic")
                        && Build.DEVICE != null && Build.DEVICE.startsWith("generic"));
    }

    private static boolean isDebugging(Context context) {
        if (globalSettingOn(context, Settings.Global.ADB_ENABLED)) {
            return true;
        }
        ApplicationInfo info = context.getApplicationInfo();
        if (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return true;
        }
        return Debug.isDebuggerConnected();
    }

    private static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean globalSettingOn(Context context, String name) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), name, 0) != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
