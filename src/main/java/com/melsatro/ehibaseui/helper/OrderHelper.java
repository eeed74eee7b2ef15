package com.melsatro.ehibaseui.helper;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.text.Html;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Maps header key words to header texts loaded from string array resources,
 * and formats dates for presenting on order pages.
 */
public class OrderHelper {
    /**
     * Weekday names, indexed from Sunday.
     */
    protected static final String[] WEEK_DAY = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};


    private List<String> headerList;
    private List<String> headerKeyWordList;
    private Map<String, Integer> indexMapping;
    private Map<String, String> mappingData;
    private Context context;

    /**
     * Each key word maps to the header at the same position. If the header array is shorter than
     * the key word array, the loop throws IndexOutOfBoundsException. For a duplicate key word, the
     * last header and index win.
     */
    public OrderHelper(@NonNull Context context, @ArrayRes int headerArrayId,
                       @ArrayRes int headerKeyWordArrayId) {
        this.context = context;
        headerList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(headerArrayId)));
        headerKeyWordList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(headerKeyWordArrayId)));
        mappingData = new HashMap<>();
        for (int i = 0; i < headerKeyWordList.size(); i++) {
            mappingData.put(headerKeyWordList.get(i), headerList.get(i));
        }
        initIndexMapping();
    }

    /**
     * Maps each key word to its position in headerKeyWordList.
     */
    private void initIndexMapping() {
        indexMapping = new HashMap<>();
        for (int i = 0; i < headerKeyWordList.size(); i++) {
            indexMapping.put(headerKeyWordList.get(i), i);
        }
    }

    /**
     * The map and lists are returned without copying, so changes made by callers alter this
     * helper's data.
     */
    public Map<String, String> getMappingData() {
        return mappingData;
    }

    public List<String> getHeaderList() {
        return headerList;
    }

    public List<String> getHeaderKeyWordList() {
        return headerKeyWordList;
    }

    /**
     * Formatting the date string with month, day and weekday that what warrant to be presented for page/scene.
     *
     * @param date Represent the designated date and time for  which warrant to be formatted.
     * @return Represented the date and time string for target date that what warrant to be used for presenting.
     */
    public static String getDateAndTime(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEK_DAY;
        // e.g. Monday gives 2, which becomes index 1.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        // The weekday name is appended to the pattern. Chinese characters are not pattern letters,
        // so SimpleDateFormat prints them literally; e.g. "03-05 星期一".
        String formatter = "MM-dd " + WEEK_DAY[index];
        SimpleDateFormat sdf = new SimpleDateFormat(formatter, Locale.CHINA);
        return sdf.format(calendar.getTime());
    }

    /**
     * Formatting the date and time string without the year that what warrant to be presented for page/scene.
     *
     * @param date Represent the designated date and time for  which warrant to be formatted.
     * @return Represented the date and time string for target date that what warrant to be used for presenting.
     */
    public static String getTimeWithoutYear(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        // The leading space is part of the output, e.g. " 03-05 14:30 星期一".
        String formatter = " MM-dd HH:mm " + WEEK_DAY[index];
        SimpleDateFormat sdf = new SimpleDateFormat(formatter, Locale.CHINA);
        return sdf.format(calendar.getTime());
    }


    /**
     * Formatting the date and time string with the year that what warrant to be presented for page/scene.
     *
     * @param date Represent the designated date and time for  which warrant to be formatted.
     * @return Represented the date and time string for target date that what warrant to be used for presenting.
     */
    public static String getMyOrderDateAndTime(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        String formatter = " yyyy-MM-dd HH:mm " + WEEK_DAY[index];
        SimpleDateFormat sdf = new SimpleDateFormat(formatter, Locale.CHINA);
        return sdf.format(calendar.getTime());
    }

    /**
     * Formatting the time string for order request time that what warrant to be presented for page/scene.
     *
     * @param date Represent the designated date and time for  which warrant to be formatted.
     * @return Represented the time string for target date that what warrant to be used for presenting.
     */
    public String getOrderRequestTime(Date date) {
        // Both leading spaces appear in the result, e.g. "  09:30".
        SimpleDateFormat sdf = new SimpleDateFormat("  HH:mm", Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * Present the text with HTML format string, which will present the HTML format string to the formatted text on surface of target TextView.
     *
     * @param textView   Attached target text widget that the text will be populated.
     * @param sourceText HTML format string, content of which will presented to the target text widget.
     */
    public void setHtmlTextToTextView(@NonNull TextView textView, String sourceText) {
        // The two-argument fromHtml with a mode flag exists only from API 24; older versions use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(sourceText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml(sourceText));
        }
    }

    /**
     * The day is added to the current instant, so the time of day is kept, and month or year ends
     * roll over.
     */
    public static Date getTomorrow() {
        //获取明天
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new Date(calendar.getTimeInMillis());
    }

    public static Date getTheDayAfterTomorrow() {
        //获取后天
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        return new Date(calendar.getTimeInMillis());
    }

    public static Date getToday() {
        return new Date();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Map<String, Integer> getIndexMapping() {
        return indexMapping;
    }
}
