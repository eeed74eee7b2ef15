package com.melsatro.ehibaseui.component.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Busy indicator: a spinning indeterminate progress bar in an otherwise empty, transparent
 * dialog. Whether back or an outside tap closes it follows setCancelable.
 */
public class EhiProgressBarDialog extends EhiBaseDialog {

    @NonNull
    public static EhiProgressBarDialog newInstance() {
        EhiProgressBarDialog fragment = new EhiProgressBarDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminate(true);
        dialog.setContentView(progressBar);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Only the spinner shows; the screen behind stays dimmed.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
