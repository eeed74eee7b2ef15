// Stand-in for the DateSlider library's DefaultDateSlider (not served by any registry).
// The library's sliding year/month/day scrollers are replaced by one row per field (day, month,
// year) with "-" and "+" buttons that move the date by one of that field, built in code (no
// resources); the time of day of the initial Calendar is kept.
package com.googlecode.melvono.widgets.DateSlider;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DefaultDateSlider extends DateSlider {

    private static final int[] FIELDS = {Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
    private final TextView[] values = new TextView[FIELDS.length];

    public DefaultDateSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
        super(context, listener, initialTime);
    }

    @Override
    protected View createPickerView(Context context) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < FIELDS.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(stepButton(context, "-", FIELDS[i], -1));
            values[i] = new TextView(context);
            values[i].setGravity(Gravity.CENTER);
            row.addView(values[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(stepButton(context, "+", FIELDS[i], 1));
            rows.addView(row);
        }
        showValues();
        return rows;
    }

    /** A button that moves the date by amount of field; a shorter month clips the day. */
    private Button stepButton(Context context, String text, final int field, final int amount) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTime.add(field, amount);
                showValues();
                onTimeChanged();
            }
        });
        return button;
    }

    private void showValues() {
        values[0].setText(String.valueOf(mTime.get(Calendar.DAY_OF_MONTH)));
        values[1].setText(mTime.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
        values[2].setText(String.valueOf(mTime.get(Calendar.YEAR)));
    }
}
