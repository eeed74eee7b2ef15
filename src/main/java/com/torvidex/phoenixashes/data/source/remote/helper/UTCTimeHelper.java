package com.torvidex.phoenixashes.data.source.remote.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 新接口请求头 timestamp：当前 UTC 时间，格式 yyyyMMddHHmmss（与设备时区无关）。
 */
public final class UTCTimeHelper {

    private static final String PAD_TIME_STAMP_PATTERN = "yyyyMMddHHmmss";

    private UTCTimeHelper() {
    }

    public static String getPadTimeStamp() {
        // SimpleDateFormat is not thread-safe, and requests run on several OkHttp threads, so a
        // new formatter is made per call.
        SimpleDateFormat format = new SimpleDateFormat(PAD_TIME_STAMP_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
