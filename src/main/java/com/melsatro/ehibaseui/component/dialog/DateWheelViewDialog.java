/*
 * A dialog fragment that shows a date picker with cancel and confirm buttons and reports the
 * chosen date to a serializable listener. newInstance stores the listener in a field.
 * onCreateDialog also takes a listener from the arguments under LIST_LISTENER_TAG when one is
 * present, then wires the buttons. The picker's earliest date comes from getMinDate, and
 * confirming builds a Date from the picker's year, month and day before dismissing.
 */
package com.melsatro.ehibaseui.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class DateWheelViewDialog extends EhiNoFixPlaceDialog {
    private static final String LIST_LISTENER_TAG = "LIST_LISTENER_TAG";
    private OnClickConfirmListener onClickConfirmListener;

    private TextView tvCancel;
    private DatePicker datePicker;
    private RelativeLayout rlBtnTab;
    private TextView tvConfirm;


    public interface OnClickConfirmListener extends Serializable {
        void onClickConfirm(Date date, View v);
    }

    public static DateWheelViewDialog newInstance(@NonNull OnClickConfirmListener
                                                          onClickConfirmListener) {
        Bundle args = new Bundle();
        DateWheelViewDialog fragment = new DateWheelViewDialog();
        fragment.onClickConfirmListener = onClickConfirmListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_select_date_item, null);
        Bundle bundle = getArguments();

        tvCancel = (TextView) v.findViewById(R.id.tv_cancel);


        datePicker = (DatePicker) v.findViewById(R.id.datePicker);

        // Blocks focus on the picker's inner fields, so values are chosen by scrolling rather than
        // typed.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        // 设置有效日期最小值
        datePicker.setMinDate(getMinDate());

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A non-null listener from the arguments replaces the one set by newInstance; a missing or
        // null entry keeps the field as it is.
        if (bundle.containsKey(LIST_LISTENER_TAG)) {
            if (bundle.getSerializable(LIST_LISTENER_TAG) != null) {
                onClickConfirmListener = (OnClickConfirmListener) bundle.getSerializable
                        (LIST_LISTENER_TAG);
            }
        }
        // Runs after the listener has been resolved, so it sees the final value.
        dismissIfRecreatedWithout(savedInstanceState, onClickConfirmListener);

        tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickConfirmListener != null) {
                     // Starting from the current moment keeps today's time of day; only year,
                     // month and day come from the picker. Both the picker and Calendar use
                     // zero-based months, so the month passes straight through.
                     Calendar calendar = Calendar.getInstance();
                     calendar.setTime(new Date());
                     calendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());
                     onClickConfirmListener.onClickConfirm(calendar.getTime(), v);
                }
                // Dismisses whether or not a listener exists.
                dismiss();
            }
        });

        builder.setView(v);
        return builder.create();
    }

    /**
     * Returns January 1 in milliseconds, keeping the current time of day. It uses the current year
     * when that year is at most the threshold in the check, and the previous year otherwise; for
     * example, for a current year Y above the threshold the minimum is January 1 of Y - 1.
     */
    private long getMinDate(){
        Date minDate;
        Calendar calendar = Calendar.getInstance();
            if (calendar.get(Calendar.YEAR) <= 2018) {
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                minDate = calendar.getTime();
            } else {
                // 最小值为去年1月1日
                calendar.setTime(new Date());
                calendar.add(Calendar.YEAR, -1);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                minDate = calendar.getTime();
            }

        return minDate.getTime();
    }


}
