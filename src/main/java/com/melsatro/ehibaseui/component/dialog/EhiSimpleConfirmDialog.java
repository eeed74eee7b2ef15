/*
 * A one-button message dialog fragment with an optional title. The three newInstance overloads
 * differ only in which of title, content and btnText they put into the arguments. onCreateDialog
 * picks the titled or plain layout by whether a title key exists, fills in the content and the
 * button text, and wires the button to the listener followed by dismiss.
 */
package com.melsatro.ehibaseui.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;

import java.io.Serializable;

public class EhiSimpleConfirmDialog extends EhiBaseConfirmDialog {
    public interface SimpleConfirmBtnListener extends Serializable {
        void onClickDialogBtn(View v);
    }

    private SimpleConfirmBtnListener btnListener;

    /**
     * Only this overload adds a title, which selects the titled layout.
     */
    public static EhiSimpleConfirmDialog newInstance(String title, String content, String btnText, SimpleConfirmBtnListener
            btnListener) {
        EhiSimpleConfirmDialog dialog = new EhiSimpleConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("btnText", btnText);
        dialog.btnListener = btnListener;
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    public static EhiSimpleConfirmDialog newInstance(String content, String btnText, SimpleConfirmBtnListener btnListener) {
        EhiSimpleConfirmDialog dialog = new EhiSimpleConfirmDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("btnText", btnText);
        dialog.btnListener = btnListener;
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * No btnText key is put, so the button shows getDefaultButtonText.
     */
    @NonNull
    public static EhiSimpleConfirmDialog newInstance(String content, SimpleConfirmBtnListener
            btnListener) {
        EhiSimpleConfirmDialog dialog = new EhiSimpleConfirmDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        dialog.btnListener = btnListener;
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog;
        TextView tvContent, tvTitle;
        Button btn;

        Bundle bundle = getArguments();
        // The presence of the key decides the layout, so a null title passed to the first overload
        // still selects the titled layout.
        if (!bundle.containsKey("title")) {
            dialog = inflater.inflate(R.layout.dialog, null);
        } else {
            dialog = inflater.inflate(R.layout.dialog_with_title, null);
            tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            tvTitle.setText(bundle.getString("title"));
        }

        builder.setView(dialog);

        if (bundle.containsKey("content")) {
            tvContent = (TextView) dialog.findViewById(R.id.tv_content);
            tvContent.setText(bundle.getString("content"));
        }

        btn = (Button) dialog.findViewById(R.id.btn_confirm);
        // A missing, null or empty label falls back to the default; for example,
        // newInstance("msg", "", l) shows the resource string.
        if (bundle.containsKey("btnText") && !TextUtils.isEmpty(bundle.getString("btnText"))) {
            btn.setText(bundle.getString("btnText"));
        } else {
            btn.setText(getDefaultButtonText());
        }

        // An argument entry overrides the listener given to newInstance.
        if (bundle.containsKey("listener")) {
            btnListener = (SimpleConfirmBtnListener) bundle.getSerializable("listener");
        }

        // With no listener, the button only dismisses.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnListener != null) {
                    btnListener.onClickDialogBtn(v);
                }
                dismiss();
            }
        });


        return builder.create();
    }

    @NonNull
    public String getDefaultButtonText() {
        return getActivity().getResources().getString(R.string.dialog_btn_confirm);
    }


}
