/*
 * Base presenter that holds the view, one Retrofit-built OldDriverApi and one CompositeDisposable,
 * and sends every request through addBaseRequest to OldPresenterUtil.addSingleRequest with a
 * shared error message and scheduler provider. The addRequest overloads differ only in the
 * listener they take, the requestType they pass, and whether progress is shown. Those taking a
 * SuccessCallBackListener wrap it so that failures are ignored. unSubscribe disposes everything
 * added so far.
 */
package com.torvidex.phoenixashes;

import com.torvidex.model.util.MyLogger;
import com.torvidex.phoenixashes.data.model.OldResponseModel;
import com.torvidex.phoenixashes.data.source.remote.CallBackListener;
import com.torvidex.phoenixashes.data.source.remote.SuccessCallBackListener;
import com.torvidex.phoenixashes.data.source.remote.client.OldDriverApi;
import com.torvidex.phoenixashes.data.source.remote.client.OldRetrofitClient;
import com.torvidex.phoenixashes.utils.OldPresenterUtil;
import com.torvidex.phoenixashes.utils.schedulers.BaseSchedulerProvider;
import com.torvidex.phoenixashes.utils.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Retrofit 管理
 * 默认Progress
 *
 */

public class OldRetrofitPresenter implements OldBasePresenter {

    /**
     * Passed to OldPresenterUtil with every request as the message for network errors.
     */
    private static final String ERROR_MESSAGE = "网络异常，请稍后再试！";

    protected MyLogger mLogger = MyLogger.getLogger(getClass().getSimpleName());
    protected OldBaseView iRetrofitView;
    protected BaseSchedulerProvider baseSchedulerProvider = SchedulerProvider.getInstance();

    private OldRetrofitClient retrofitClient;
    protected OldDriverApi oldDriverApi;

    //线程管理
    protected CompositeDisposable compositeSubscription = new CompositeDisposable();

    /**
     * Registers this presenter on the view before the API is built, so a null view throws here.
     */
    public OldRetrofitPresenter(OldBaseView iView) {
        this.iRetrofitView = iView;
        this.iRetrofitView.setRetrofitPresenter(this);
        retrofitClient = OldRetrofitClient.getInstance();
        oldDriverApi = retrofitClient.getRetrofit().create(OldDriverApi.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void unSubscribe() {
        // Disposing cancels every request and stream added so far. The guard turns repeated calls
        // into no-ops.
        if (compositeSubscription != null&&!compositeSubscription.isDisposed()) {
            compositeSubscription.dispose();
        }
    }

    private  <T> void addBaseRequest(Observable<T> observable, CallBackListener<T> callListener, int requestType,
                                     boolean isProgress) {

        // The container is recreated only when null. A disposed container is kept, and RxJava
        // disposes any request added to it straight away.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeDisposable();
        }

        Disposable subscriber = OldPresenterUtil.addSingleRequest(observable,
                callListener, iRetrofitView, ERROR_MESSAGE, baseSchedulerProvider, isProgress, requestType);
        compositeSubscription.add(subscriber);
    }

    /**
     * Requests progress and uses requestType 0. A null callListener is allowed, in which case the
     * result is dropped.
     */
    private <T> void addRequest(final Observable<T> observable, final SuccessCallBackListener<T> callListener) {
        addBaseRequest(observable, new CallBackListener<T>() {
            @Override
            public void onSuccess(T t) {
                if (callListener != null) {
                    callListener.onSuccess(t);
                }
            }

            @Override
            public void onFail(int requestType, OldResponseModel result) {
                //默认空实现
            }
        }, 0, true);
    }

    /**
     * 请求接口
     * @param callListener 可以为null，onFail 默认为空实现
     */
    protected  <T> void addRequest(final Observable<T> observable, final SuccessCallBackListener<T> callListener,
                                   boolean isProgress) {
        addBaseRequest(observable, new CallBackListener<T>() {
            @Override
            public void onSuccess(T t) {
                if (callListener != null) {
                    callListener.onSuccess(t);
                }
            }

            @Override
            public void onFail(int requestType, OldResponseModel result) {
                //默认空实现
            }
        }, 0, isProgress);
    }

    /**
     * Same as the other wrapper overloads, but forwards the caller's requestType with progress on.
     * Failures are still ignored.
     */
    protected  <T> void addRequest(final Observable<T> observable, final SuccessCallBackListener<T> callListener, int requestType)  {
        addBaseRequest(observable, new CallBackListener<T>() {
            @Override
            public void onSuccess(T t) {
                if (callListener != null) {
                    callListener.onSuccess(t);
                }
            }

            @Override
            public void onFail(int requestType, OldResponseModel result) {
                //默认空实现
            }
        }, requestType, true);
    }

    /**
     * The only overload whose failures reach the caller's onFail. It uses requestType 0 and
     * requests progress.
     */
    protected  <T> void addRequest(Observable<T> observable, CallBackListener<T> callListener) {
        addBaseRequest(observable, callListener, 0, true);
    }

    /**
     * 获取Api retrofit 引用
     */
    protected OldDriverApi getOldDriverApi() {
        // Rebuilds the API from the singleton client only if the field was cleared, since the
        // constructor already sets it.
        if (oldDriverApi == null) {
            oldDriverApi = OldRetrofitClient.getInstance().getRetrofit().create(OldDriverApi.class);
        }
        return oldDriverApi;
    }

    protected OldDriverApi getDriverApi(String baseUrl) {
        // Builds a new API for the given base URL on every call, without caching it or touching
        // oldDriverApi.
        return OldRetrofitClient.getInstance().getRetrofit(baseUrl).create(OldDriverApi.class);
    }

}
