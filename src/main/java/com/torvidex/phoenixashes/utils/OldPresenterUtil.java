/*
 * Subscribes an RxJava Observable and turns its items into calls to a CallBackListener's onSuccess
 * and onFail. The transformer from applySchedulersAndProgress runs upstream work on the io
 * scheduler and delivers results on the ui scheduler. It also shows the view's progress indicator
 * for a request type on subscription and hides it on completion or error. OldResponseModel items
 * are judged by isSuccess, String items by whether they equal "true", and a stream error ends in
 * onFail(0, null).
 */
package com.torvidex.phoenixashes.utils;

import android.support.annotation.NonNull;

import com.torvidex.model.util.MyLogger;
import com.torvidex.phoenixashes.OldBaseView;
import com.torvidex.phoenixashes.data.model.OldResponseModel;
import com.torvidex.phoenixashes.data.source.remote.CallBackListener;
import com.torvidex.phoenixashes.utils.schedulers.BaseSchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 描述：后期尽量不要出现类
 */

@Deprecated
public final class OldPresenterUtil {

    private static final boolean IS_RELEASE = true;
    private static final MyLogger myLogger = MyLogger.getLogger("addBaseRequest");

    public static final int IGNROE_ACTION = -1;
    public static final int EXECUTION_ACTION = 0;

    private OldPresenterUtil() {
    }

    /**
     * With isProgress, shows the progress view for requestType and toasts errorToastMessage on error.
     */
    public static <T> Disposable addSingleRequest(Observable<T> observable, CallBackListener<T> callListener,
                                                  OldBaseView oldBaseView, String errorToastMessage,
                                                  BaseSchedulerProvider schedulerProvider, boolean isProgress,
                                                  int requestType){
        // A new transformer is built on each call, holding the view, request type and toast text
        // for this one subscription.
        return addBaseRequest(observable, callListener, applySchedulersAndProgress
                (schedulerProvider, isProgress, oldBaseView, requestType, errorToastMessage));
    }

    public static <T> Disposable addBaseRequest(Observable<T> observable, final CallBackListener<T> callListener,
                                                ObservableTransformer<T, T> observableTransformer) {
        // The returned Disposable is the handle for cancelling; the progress indicator is hidden
        // only in doOnComplete and doOnError.
        return observable.compose(observableTransformer).subscribe(new Consumer<T>() {
            @Override
            public void accept(final T t) throws Exception {
                // Items of any other type reach neither onSuccess nor onFail.
                if (t instanceof OldResponseModel) {
                    OldResponseModel res = (OldResponseModel) t;
                    if (res.isSuccess()) {
                        callListener.onSuccess(t);
                    } else {
                        // The server message is toasted only when it is non-empty, but onFail is
                        // called either way with the error code and the whole response.
                        if (res.getMsg() != null && !res.getMsg().isEmpty()) {
                            ToastUtil.makeText(res.getMsg());
                        }
                        callListener.onFail(res.getErrorCode(), res);
                    }
                } else if(t instanceof String){
                    String message = (String) t;
                    // The comparison ignores case, so "TRUE" also counts as success; any other
                    // string gives onFail(0, null).
                    if("true".equalsIgnoreCase(message)){
                        callListener.onSuccess(t);
                    } else {
                        callListener.onFail(0, null);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // This runs after the transformer's doOnError, so by the time onFail(0, null) is
                // called the progress is hidden and the error toast has been shown.
                myLogger.e(throwable);
                callListener.onFail(0, null);
            }
        });
    }

    /**
     * Transformers for Presenters's RxJava request to make it run on a specific schedulers
     *
     * @param <T> the type of the observable
     * @return the transformer
     */
    private static <T> ObservableTransformer<T, T> applySchedulersAndProgress(
            @NonNull final BaseSchedulerProvider schedulerProvider,
            final boolean isProgress, @NonNull final OldBaseView oldBaseView,
            final int requestType, final String errorToastMessage) {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // doOnComplete and doOnError come after observeOn, so their view calls run on the
                // ui scheduler.
                return upstream.subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                doOnSubscribe(isProgress, oldBaseView, requestType);
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                doOnComplete(isProgress, oldBaseView, requestType);
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                doOnError(isProgress, oldBaseView, requestType, errorToastMessage, throwable);
                                myLogger.e("Throwable:" + throwable.getMessage());
                            }
                        });
            }

        };
    }

    /**
     * With isProgress false the view is never touched, so these three helpers do nothing.
     */
    private static void doOnSubscribe(boolean isProgress, @NonNull OldBaseView oldBaseView, int requestType) {
        if (isProgress) {
            oldBaseView.showRetrofitProgress(requestType);
        }
    }

    private static void doOnComplete(boolean isProgress, @NonNull OldBaseView oldBaseView, int requestType) {
        if (isProgress) {
            oldBaseView.hideRetrofitProgress(requestType);
        }
    }

    /**
     * The toast shows the caller's errorToastMessage; the throwable's message is only logged.
     */
    private static void doOnError(boolean isProgress, @NonNull OldBaseView oldBaseView, int requestType, String errorToastMessage, Throwable throwable) {
        if (isProgress) {
            oldBaseView.hideRetrofitProgress(requestType);
        }
        if (isProgress) {
            ToastUtil.makeText(errorToastMessage);
        }
    }
}
