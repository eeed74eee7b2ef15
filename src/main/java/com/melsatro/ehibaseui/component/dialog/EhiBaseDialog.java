package com.melsatro.ehibaseui.component.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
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

    /**
     * Re-created by Android (a rotation, say), a dialog has lost the listener its newInstance kept
     * in a field, and no choice could reach the screen, so it closes. Subclasses call this from
     * onCreateDialog once the listener is known.
     */
    protected void dismissIfRecreatedWithout(Bundle savedInstanceState, Object listener) {
        if (savedInstanceState != null && listener == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        window = dialog == null ? null : dialog.getWindow();
    }
}
