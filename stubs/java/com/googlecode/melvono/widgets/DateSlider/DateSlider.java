// Stand-in for the DateSlider library's base dialog (not served by any registry).
// A Dialog that shows the chosen date as its title, a picker supplied by the subclass, and
// "Set"/"Cancel" buttons; "Set" passes the chosen Calendar to the OnDateSetListener.
// The views are built in code, so the stand-in needs no resources.
package com.googlecode.melvono.widgets.DateSlider;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.text.DateFormat;
import java.util.Calendar;

public abstract class DateSlider extends Dialog {

    /**
     * Told the chosen date when the user presses "Set".
     */
    public interface OnDateSetListener {
        void onDateSet(DateSlider view, Calendar selectedDate);
    }

    private final OnDateSetListener onDateSetListener;
    /** The date currently chosen; starts as a copy of the initial time. */
    protected final Calendar mTime;

    public DateSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
        super(context);
        this.onDateSetListener = listener;
        this.mTime = (Calendar) (initialTime != null ? initialTime : Calendar.getInstance()).clone();
    }

    /** Builds the picker; it writes the user's choice into {@link #mTime} and calls {@link #onTimeChanged()}. */
    protected abstract View createPickerView(Context context);

    /** Updates the title after {@link #mTime} changed. */
    protected void onTimeChanged() {
        setTitle(DateFormat.getDateInstance(DateFormat.LONG).format(mTime.getTime()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createPickerView(context), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button set = new Button(context);
        set.setText("Set");
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDateSetListener != null) {
                    onDateSetListener.onDateSet(DateSlider.this, (Calendar) mTime.clone());
                }
                dismiss();
            }
        });
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        buttons.addView(set, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        onTimeChanged();
    }
}
