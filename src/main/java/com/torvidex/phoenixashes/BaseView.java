/*
 * Contract a screen offers its presenter: presenter injection, progress indicator variants, a key
 * listener for the progress dialog and an RxLifecycle binder, on top of TipView's messages.
 */
package com.torvidex.phoenixashes;

import android.content.DialogInterface;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView<T> extends TipView {
    void setPresenter(T presenter);

    void setProgressIndicator(boolean active);

    void setProgressIndicator(boolean active, boolean cancelable);

    void setProgressDefaultIndicator(boolean active, boolean cancelable);

    void setProgressDefaultIndicator(boolean active);

    void setProgressOnKeyListener(DialogInterface.OnKeyListener onKeyListener);

    <R> LifecycleTransformer<R> bindToLife();//RxLife
}
