// Stand-in for the DateSlider library's DefaultDateSlider (not served by any registry).
// The library's sliding year/month/day scrollers are replaced by Android's own DatePicker,
// built in code (no resources); the time of day of the initial Calendar is kept.
package com.googlecode.melvono.widgets.DateSlider;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

public class DefaultDateSlider extends DateSlider {

    public DefaultDateSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
        super(context, listener, initialTime);
    }

    @Override
    protected View createPickerView(Context context) {
        DatePicker picker = new DatePicker(context);
        picker.init(mTime.get(Calendar.YEAR), mTime.get(Calendar.MONTH), mTime.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mTime.set(year, monthOfYear, dayOfMonth);
                        onTimeChanged();
                    }
                });
        return picker;
    }
}
