/*
 * Declares how a view shows a message, either from a string resource or as text, optionally tagged
 * Normal, Error or MsgBox.
 */
package com.torvidex.phoenixashes;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

/**
 * 提示信息显示View
 */
public interface TipView {
    enum TipEnum{
        Normal,
        Error,
        MsgBox
    }
    void tip(@NonNull @StringRes int messageRes);
    void tip(@NonNull String message);
    void tip(@NonNull String message, TipEnum tipEnum);
}
