/*
 * Date picker that, once built, finds its three number pickers in the platform view tree and
 * restyles each one's selection divider, setting NumberPicker's private divider fields through
 * reflection to line_light_grey and a height of 1. Any failure while finding the pickers is
 * swallowed, leaving the default look.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.melsatro.ehibaseui.R;

import java.lang.reflect.Field;

public class EhiDatePicker extends DatePicker {
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker yearPicker;

    public EhiDatePicker(Context context) {
        this(context, null);
    }

    public EhiDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EhiDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPickViews();
    }

    private void initPickViews() {

        try {
            // Assumes the first child holds a row whose first three children are number pickers;
            // the fields are named month, day and year by position only, which the code does not
            // check.
            LinearLayout mPycker = (LinearLayout) ((LinearLayout) this.getChildAt(0)).getChildAt(0);
            monthPicker = (NumberPicker) mPycker.getChildAt(0);
            dayPicker = (NumberPicker) mPycker.getChildAt(1);
            yearPicker = (NumberPicker) mPycker.getChildAt(2);

            setDividerColor(monthPicker);
            setDividerColor(dayPicker);
            setDividerColor(yearPicker);
        } catch (Exception e) {
        }
    }

    private void setDividerColor(NumberPicker picker) {
        // Fields are matched by name; if a name is absent, the loop ends without effect and that
        // setting is skipped.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, getResources().getDrawable(R.color.line_light_grey));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    // A raw int, so the height is 1 pixel regardless of screen density.
                    pf.set(picker, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
