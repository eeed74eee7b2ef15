/*
 * Base activity for presenter-backed screens. On creation it makes the status bar transparent and
 * builds a DialogFactory bound to this activity, and that factory then serves progress, tip and
 * error dialogs. Progress requests go first to an optional ProgressInterceptor and fall back to
 * the factory's progress dialog when none is set. The presenter injected through setPresenter is
 * unsubscribed on destroy, and finish hides the progress dialog before the activity closes.
 */
package com.torvidex.phoenixashes;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torvidex.app.TorviDexApp;
import com.torvidex.model.util.MyLogger;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.melsatro.ehibaseui.component.appbar.AppBarHelper;
import com.melsatro.ehibaseui.component.appbar.Style;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity implements BaseView<T> {
    protected MyLogger myLogger = MyLogger.getLogger(BaseActivity.class.getSimpleName());
    protected T presenter;

    protected DialogFactory dialogFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBarHelper.with(this).setStatusBarStyle(Style.TRANSPARENT).apply();
        // Built here with the framework FragmentManager, so every dialog method below needs
        // onCreate to have run; before that dialogFactory is null.
        dialogFactory = new DialogFactory(this, getFragmentManager());
    }



    @Override
    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setProgressIndicator(boolean active) {
        setProgressIndicator(active, true);
    }

    //可touch outside 取消的
    @Override
    public void setProgressIndicator(boolean active, boolean cancelable) {
        if (progressInterceptor != null) {
            progressInterceptor.setProgressIndicator(active);
        } else {
            setProgressDefaultIndicator(active, cancelable);
        }
    }

    @Override
    public void setProgressDefaultIndicator(boolean active, boolean cancelable) {
        if (active) {
            dialogFactory.showProgressBarDialog(cancelable);
        } else {
            dialogFactory.hideProgressBarDialog();
        }
    }

    @Override
    public void setProgressDefaultIndicator(boolean active) {
        setProgressDefaultIndicator(active, true);
    }

    @Override
    public void setProgressOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        // With an interceptor installed there is no factory progress dialog to attach to, so the
        // listener is dropped.
        if (progressInterceptor == null) {
            dialogFactory.setOnKeyListenerForProgressBarDialog(onKeyListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press goes straight to finish(), so the progress dialog is hidden on the way out as
        // well.
        finish();
    }

    @Override
    public void finish() {
        // Must run before super.finish(): once the activity is finishing, DialogFactory.isUsable()
        // returns false and the hide would be skipped.
        dialogFactory.hideProgressBarDialog();
        super.finish();
    }

    /**
     * Returns a transformer that continues a stream until the associated lifecycle
     * signals an event derived from ACTIVITY_LIFECYCLE. The returned transformer is suitable for
     * use with {@link Observable#compose} and {@link Flowable#compose}.
     *
     * @return a transformer that continues a stream until an event derived from ACTIVITY_LIFECYCLE
     */
    @Override
    public <R> LifecycleTransformer<R> bindToLife() {
        return super.bindToLifecycle();
    }
    /////////////////////////////////////////////////////////////////////////////////
    // 默认错误处理 ，此接口不对外开放，隔绝modle层层的异常（model 层的异常在presenter处理）
    @Deprecated
    protected void onErrorDefaultMethod(Throwable throwable, String errorMessage) {
        // A non-empty ApiIOException message is shown unless it is the literal text "null" in any
        // letter case, which counts as missing; in that case, and for any other throwable, the
        // caller's errorMessage is shown.
        if (throwable instanceof ApiIOException) {
            if (!TextUtils.isEmpty(throwable.getMessage()) && !"null".equalsIgnoreCase(throwable.getMessage()))
                dialogFactory.showNetErrorDialog(throwable.getMessage());
            else
                dialogFactory.showNetErrorDialog(errorMessage);
        } else {
            dialogFactory.showNetErrorDialog(errorMessage);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public interface ProgressInterceptor {
        void setProgressIndicator(boolean active);
    }

    /**
     * Null by default, which makes progress use the factory dialog; setting it routes every
     * setProgressIndicator call to the interceptor instead.
     */
    private ProgressInterceptor progressInterceptor;

    public ProgressInterceptor getProgressInterceptor() {
        return progressInterceptor;
    }

    public void setProgressInterceptor(ProgressInterceptor progressInterceptor) {
        this.progressInterceptor = progressInterceptor;
    }

    @Override
    public void tip(@NonNull String msg) {
        tip(msg, TipView.TipEnum.Normal);
    }

    @Override
    public void tip(@NonNull int strRes) {
        // Resolved through the application's resources rather than this activity's, then handled
        // like a plain string tip.
        String temp = TorviDexApp.getTorviDexApp().getResources().getString(strRes);

        this.tip(temp);
    }

    @Override
    public void tip(@NonNull String msg, TipView.TipEnum tipEnum) {

        // Empty or null messages show nothing; Error, Normal and MsgBox all open the same
        // single-button dialog, and any other TipEnum value is ignored.
        if (!TextUtils.isEmpty(msg)) {
            switch (tipEnum) {

                case Error:
                case Normal:
                case MsgBox:
                    dialogFactory.showNetErrorDialog(msg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a presenter injected through setPresenter exists to release; without one, destroy
        // skips this step.
        if (presenter != null) {
            presenter.unSubscribe();
        }
    }
}
