package com.melsatro.ehibaseui.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melsatro.ehibaseui.R;

/**
 * Order helper for the grab order page/scene.
 * Uses the grab order header text and key word arrays.
 */
public class GrabOrderHelper extends OrderHelper {
    /**
     * The key words are paired with header texts by index in OrderHelper. Both arrays must list
     * entries in the same order, and the header array needs at least as many entries.
     */
    public static final int GRAB_ORDER_HEADER_ARRAY_ID = R.array.tv_grab_order_header_text;
    public static final int GRAB_ORDER_HEADER_KEY_WORD_ARRAY_ID = R.array.tv_grab_order_key;

    public GrabOrderHelper(@NonNull Context context) {
        super(context, GRAB_ORDER_HEADER_ARRAY_ID, GRAB_ORDER_HEADER_KEY_WORD_ARRAY_ID);
    }

    /**
     * Selected the date string presenting for page/scene according to the day key word.
     * @param dateDay One of "today", "tomorrow" or "aftertomorrow", case ignored.
     * @return Represented the selected date string, or an empty string for any other key word.
     */
    public String getGrabDateAndTime(String dateDay) {
        // Calling equalsIgnoreCase on the literal means a null dateDay falls through to the empty
        // string instead of throwing.
        if("today".equalsIgnoreCase(dateDay)){
            return getDateAndTime(getToday());
        }else if("tomorrow".equalsIgnoreCase(dateDay)){
            return getDateAndTime(getTomorrow());
        }else if("aftertomorrow".equalsIgnoreCase(dateDay)){
            return getDateAndTime(getTheDayAfterTomorrow());
        }
        return "";
    }

}
