package com.torvidex.phoenixashes.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 设备与时间相关的工具：IMEI、ICCID、系统版本、当前时间文本、服务端时间的显示格式。
 */
public final class SystemUtil {

    /**
     * 与服务端交互的时间格式，如 2017-09-29 08:18:52
     */
    private static final String SERVER_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * 服务端也会返回带 T 的格式，如 2017-09-29T08:18:52
     */
    private static final String SERVER_TIME_PATTERN_T = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * 界面上显示的时间格式，精确到分钟
     */
    private static final String SHOW_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    // 禁止构造
    private SystemUtil() {
    }

    /**
     * 获取设备 IMEI；没有电话功能或没有 READ_PHONE_STATE 权限时返回空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null) {
            return "";
        }
        try {
            String imei;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
            } else {
                imei = tm.getDeviceId();
            }
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 获取 SIM 卡 ICCID；没有 SIM 卡或没有 READ_PHONE_STATE 权限时返回空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getICCID(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null) {
            return "";
        }
        try {
            String iccid = tm.getSimSerialNumber();
            return iccid == null ? "" : iccid;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 系统版本号，如 "7.1.1"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 当前时间文本，格式 yyyy-MM-dd HH:mm:ss，用作上下车时间、更新时间提交给服务端
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(SERVER_TIME_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 把服务端的时间文本（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-ddTHH:mm:ss，秒后的毫秒部分忽略）
     * 转为界面显示的 yyyy-MM-dd HH:mm。为空时返回空串，无法解析时原样返回。
     */
    public static String getShowTime(String serverTime) {
        if (TextUtils.isEmpty(serverTime)) {
            return "";
        }
        String pattern = serverTime.indexOf('T') > 0 ? SERVER_TIME_PATTERN_T : SERVER_TIME_PATTERN;
        SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = parser.parse(serverTime, new ParsePosition(0));
        if (date == null) {
            return serverTime;
        }
        return new SimpleDateFormat(SHOW_TIME_PATTERN, Locale.CHINA).format(date);
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }
        return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
