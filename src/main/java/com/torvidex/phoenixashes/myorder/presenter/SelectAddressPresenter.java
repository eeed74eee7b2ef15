/*
 * Wraps a single Baidu location fix in an RxJava Observable so the address-selection view learns
 * of success or failure. Each onLocation call starts a one-shot locate through LBSHelper. The
 * callback turns a null or unaccepted result into an error, and a good result into one item
 * followed by completion. The chain runs on the UI scheduler and is bound to the view's lifecycle.
 * The progress indicator, switched on when locating starts, is switched off on completion or
 * error.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import com.baidu.location.BDLocation;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.myorder.contract.SelectAddressContract;
import com.torvidex.phoenixashes.utils.LBSHelper;
import com.torvidex.phoenixashes.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SelectAddressPresenter extends BasePresenterImp<SelectAddressContract.View> implements SelectAddressContract.Presenter {


    public SelectAddressPresenter(SelectAddressContract.View view) {
        super(view);
    }

    @Override
    public void onLocation() {
        Observable.create(new ObservableOnSubscribe<BDLocation>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<BDLocation> observableEmitter) throws Exception {
                // Subscribing is what starts the locate, so each onLocation call requests a fresh
                // fix.
                LBSHelper.getInstance().startOnceLocate(new LBSHelper.LBSCallBack() {
                    @Override
                    public void onStartLocate() {
                        view.setProgressIndicator(true);
                    }

                    @Override
                    public void onReceive(BDLocation location) {
                        if(location == null) {
                            // Once the subscriber is gone, for example after the view is
                            // destroyed, an error can no longer be delivered, so the user is told
                            // with a toast instead.
                            if(observableEmitter.isDisposed()) {
                                ToastUtil.makeText("定位数据为空，请稍后重试");
                            }
                            else {
                                observableEmitter.onError(new Exception("定位数据为空"));
                            }
                        }
                        else {
                            int code = location.getLocType();
                            // accepted locate result codes: 61, 161, 66
                            if(code == 61
                                    || code == 161
                                    || code == 66) {
                                // onComplete right after the single onNext ends the stream, which
                                // fires the completion action that hides the progress indicator.
                                observableEmitter.onNext(location);
                                observableEmitter.onComplete();
                            }
                            else {
                                // A rejected type code is reported by toast if the subscriber is
                                // already disposed; otherwise it becomes an error whose message
                                // carries the code.
                                if(observableEmitter.isDisposed()) {
                                    ToastUtil.makeText("定位数据异常，请稍后重试");
                                }
                                else
                                    observableEmitter.onError(new Exception("locType异常" + " code:" + code));
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Errors from the location helper are dropped once the subscriber is
                        // disposed; unlike the null and bad-code cases, no toast is shown here.
                        if(!observableEmitter.isDisposed()) {
                            observableEmitter.onError(e);
                        }
                    }
                });
            }
        })
                .subscribeOn(schedulerProvider.ui())
                .observeOn(schedulerProvider.ui())
                .compose(view.<BDLocation>bindToLife())
                .subscribe(new Consumer<BDLocation>() {
                    @Override
                    public void accept(@NonNull BDLocation bdLocation) throws Exception {
                        // Success does not hide the progress indicator here; the completion action
                        // that follows onNext does.
                        view.onLocationSuccess(bdLocation);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The indicator is hidden before the view is notified, and the error is
                        // also logged.
                        view.setProgressIndicator(false);
                        view.onLocationFail(throwable);
                        myLogger.e(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        view.setProgressIndicator(false);
                    }
                });
    }
}
