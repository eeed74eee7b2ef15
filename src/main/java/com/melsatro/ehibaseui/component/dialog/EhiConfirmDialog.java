/*
 * A two-button dialog fragment showing content text with a left (cancel) button and a right
 * (confirm) button; newInstance supplies their labels and the click listener. The strings go into
 * the argument Bundle. The listener is held in a field, or taken from the "listener" argument when
 * one is present. onCreateDialog fills the inflated layout from these values and wires each button
 * to call the matching listener method, or only to dismiss when there is no listener.
 */
package com.melsatro.ehibaseui.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;

import java.io.Serializable;

public class EhiConfirmDialog extends EhiBaseConfirmDialog {
    public static final String CANCEL_TEXT = "取消";
    public static final String COFIRM_TEXT = "确定";

    public interface ConfirmBtnListener extends Serializable {
        void onClickLeftBtn(View v);

        void onClickRightBtn(View v);
    }

    protected ConfirmBtnListener btnListener;

    @NonNull
    public static EhiConfirmDialog newInstance(String content, String leftBtn, String rightBtn, ConfirmBtnListener
            btnListener) {
        Bundle args = new Bundle();
        EhiConfirmDialog fragment = new EhiConfirmDialog();
        // The keys are content for the message, btnText for the right button and cancel for the
        // left one. All three are always put, so the containsKey checks in onCreateDialog pass
        // even when the strings are null.
        args.putString("content", content);
        args.putString("btnText", rightBtn);
        args.putString("cancel", leftBtn);
        fragment.setBtnListener(btnListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog = inflater.inflate(R.layout.dialog_with_two_btn, null);
        builder.setView(dialog);
        Bundle bundle = getArguments();
        TextView tvContent;
        Button btnConfirm;
        Button btnCancel;

        if (bundle.containsKey("content")) {
            tvContent = (TextView) dialog.findViewById(R.id.tv_content);
            tvContent.setText(bundle.getString("content"));
        }

        btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        if (bundle.containsKey("btnText")) {
            btnConfirm.setText(bundle.getString("btnText"));
        }

        btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        if (bundle.containsKey("cancel")) {
            btnCancel.setText(bundle.getString("cancel"));
        }

        // An entry here overrides the listener passed to newInstance.
        if (bundle.containsKey("listener")) {
            btnListener = (ConfirmBtnListener) bundle.getSerializable("listener");
        }
        dismissIfRecreatedWithout(savedInstanceState, btnListener);

        // The wiring is chosen by whether a listener exists at creation; in both branches every
        // click ends with dismiss.
        if (btnListener != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnListener.onClickLeftBtn(v);
                    dismiss();
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnListener.onClickRightBtn(v);
                    dismiss();
                }
            });
        } else {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        return builder.create();
    }

    /**
     * The click handlers read this field at click time, so replacing one non-null listener with
     * another after creation takes effect.
     */
    public void setBtnListener(ConfirmBtnListener listener) {
        this.btnListener = listener;
    }
}
