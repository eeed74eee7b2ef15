/*
 * Follows the same flow as the generic wheel dialog, but fixed to strings. newInstance puts a
 * string list in the arguments and sets the listener on the field, and onCreateDialog fills the
 * wheel from that list. The selection listener keeps item and selectedIndex current. Confirm
 * passes those values to the callback and then dismisses, while cancel only dismisses. A
 * serialized listener found in the arguments under LIST_LISTENER_TAG replaces the one from
 * newInstance.
 */
package com.melsatro.ehibaseui.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;
import com.melsatro.ehibaseui.component.wheelview.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WheelViewDialog2 extends EhiNoFixPlaceDialog {

    private OnClickConfirmListener onClickConfirmListener;
    private static final String LIST_TAG = "LIST_TAG";
    private static final String LIST_LISTENER_TAG = "LIST_LISTENER_TAG";
    private static final String RES_TAG = "RES_TAG";

    private WheelView<String> wheelView;
    /**
     * Tracks the wheel's current string and its position; both are seeded from the wheel after the
     * list is loaded and updated on every selection event.
     */
    private String item;
    private int selectedIndex;
    private TextView tvCancel;
    private RelativeLayout rlBtnTab;
    private TextView tvConfirm;


    public static WheelViewDialog2 newInstance(@NonNull ArrayList<String> list,
                                               @NonNull OnClickConfirmListener confirmListener) {
        Bundle args = new Bundle();
        args.putStringArrayList(LIST_TAG, list);
        WheelViewDialog2 fragment = new WheelViewDialog2();
        fragment.onClickConfirmListener = confirmListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_select_wheelview_item, null);

        Bundle bundle = getArguments();
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        wheelView = (WheelView<String>) view.findViewById(R.id.wheel_view);
        if (bundle.containsKey(LIST_TAG) && (ArrayList) bundle.getParcelableArrayList(LIST_TAG) != null) {
            // Loaded with 0 as the starting value; item and selectedIndex below are then read back
            // from the wheel rather than assumed.
            List<String> list = bundle.getStringArrayList(LIST_TAG);
            wheelView.setItems(list, 0);
        }

        item = wheelView.getSelectedItem();
        selectedIndex = wheelView.getSelectedPosition();

        //滚轮监听
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // Each scroll selection overwrites both fields, so confirm always sends the latest
                // pair.
                WheelViewDialog2.this.selectedIndex = selectedIndex;
                WheelViewDialog2.this.item = item;
            }
        });

        //取消按钮点击
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (bundle.containsKey(LIST_LISTENER_TAG)
                && bundle.getSerializable(LIST_LISTENER_TAG) != null) {
            onClickConfirmListener = (OnClickConfirmListener) bundle.getSerializable(LIST_LISTENER_TAG);
        }
        // Placed after the listener is restored from the arguments, so it works on the final
        // listener value.
        dismissIfRecreatedWithout(savedInstanceState, onClickConfirmListener);

        //确定按钮
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickConfirmListener != null) {
                    // The callback is skipped when no listener exists, but dismiss still runs.
                    onClickConfirmListener.onClickConfirm(item, v, selectedIndex);
                }
                dismiss();
            }
        });
        builder.setView(view);
        return builder.create();
    }


    /**
     * Serializable so it can travel in the arguments Bundle.
     */
    public interface OnClickConfirmListener extends Serializable {
        void onClickConfirm(String item, View v, int selectedIndex);
    }
}
