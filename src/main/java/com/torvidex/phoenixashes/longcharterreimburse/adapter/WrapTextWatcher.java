/*
 * Base watcher that limits a field to two decimal places and passes the final text, with its
 * EditText, to text(). Subclasses only implement text().
 */
package com.torvidex.phoenixashes.longcharterreimburse.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class WrapTextWatcher implements TextWatcher {

    private EditText mBind;

    public WrapTextWatcher(EditText bind) {
        this.mBind = bind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s == null ? "" : s.toString();
        // 控制小数位为2
        int posDot = content.indexOf(".");
        // Example: "12.345" has three digits after the dot at index 2, so the character at index 5
        // is deleted, leaving "12.34". A leading dot (posDot 0) is never trimmed.
        if (posDot > 0 && (content.length() - posDot - 1) > 2) {
            s.delete(posDot + 3, posDot + 4);
            // the deletion re-enters this watcher with the shortened text
            return;
        }
        // Reached only once the text has at most two decimals.
        text(mBind, content);
    }

    protected abstract void text(EditText evContent, String content);
}
