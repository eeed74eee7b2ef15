package com.melsatro.ehibaseui.component.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text used by the wheel pickers, in the form "yyyy-MM-dd HH:mm:ss".
 */
public class WheelViewUtil {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private WheelViewUtil() {
    }

    /**
     * Parses text written by dateTimeToStr. Null, empty or unreadable text gives null.
     */
    public static Date dateTimeFromStr(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            // SimpleDateFormat is not thread-safe, so each call gets its own.
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A null date gives null.
     */
    public static String dateTimeToStr(Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(date);
    }
}
