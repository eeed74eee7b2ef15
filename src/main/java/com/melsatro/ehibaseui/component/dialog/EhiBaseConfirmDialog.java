package com.melsatro.ehibaseui.component.dialog;

/**
 * Base of the confirm dialogs (one or two buttons). Each subclass builds its own content in
 * onCreateDialog and closes itself from its buttons.
 */
public class EhiBaseConfirmDialog extends EhiBaseDialog {

    public EhiBaseConfirmDialog() {
    }
}
