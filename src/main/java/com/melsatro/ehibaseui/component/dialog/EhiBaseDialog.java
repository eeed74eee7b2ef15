package com.melsatro.ehibaseui.component.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.Window;

/**
 * Base of the library's dialog fragments. Once the dialog is started, subclasses find its window
 * in {@link #window} and can size or place it there.
 */
public class EhiBaseDialog extends DialogFragment {

    /**
     * The dialog's window, set in onStart. Null before that and when onCreateDialog returned no
     * dialog.
     */
    protected Window window;

    public EhiBaseDialog() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        window = dialog == null ? null : dialog.getWindow();
    }
}
