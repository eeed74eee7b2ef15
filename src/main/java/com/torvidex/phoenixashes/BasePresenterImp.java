package com.torvidex.phoenixashes;

import android.text.TextUtils;

import com.torvidex.app.TorviDexApp;
import com.torvidex.model.util.MyLogger;
import com.torvidex.phoenixashes.data.source.DataSource;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.utils.PresenterUtil;
import com.torvidex.phoenixashes.utils.schedulers.BaseSchedulerProvider;
import com.torvidex.phoenixashes.utils.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 新版 presenter 基类：持有 view、数据源、线程调度器，统一管理订阅。
 * 构造时把自己注入 view（view.setPresenter），所以页面 new 出 presenter 后即可使用 presenter 字段。
 */
public class BasePresenterImp<V extends BaseView> implements BasePresenter {

    /**
     * 未知异常时提示的默认文字
     */
    private static final String ERROR_MESSAGE = "网络异常，请稍后再试！";

    protected MyLogger myLogger = MyLogger.getLogger(getClass().getSimpleName());
    protected V view;
    protected DataSource dataSource;
    protected BaseSchedulerProvider schedulerProvider;

    //线程管理
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @SuppressWarnings("unchecked")
    public BasePresenterImp(V view) {
        this.view = view;
        this.dataSource = TorviDexApp.getTorviDexApp().getDataSource();
        this.schedulerProvider = SchedulerProvider.getInstance();
        this.view.setPresenter(this);
    }

    /**
     * 订阅时打开进度条，完成或出错时关闭；出错交给 normalErrorSolve 统一提示
     */
    protected <T> void subscribe(Observable<T> observable, Consumer<T> onNext) {
        subscribe(observable, onNext, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                normalErrorSolve(throwable);
            }
        });
    }

    /**
     * 订阅时打开进度条，完成或出错时关闭；出错交给调用者的 onError
     */
    protected <T> void subscribe(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        addDisposable(PresenterUtil.addSingleRequest(observable, view, schedulerProvider, onNext, onError));
    }

    /**
     * 不显示进度条：io 线程执行，主线程回调
     */
    protected <T> void subscribeNoDialog(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        addDisposable(observable
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(onNext, onError));
    }

    /**
     * 不显示进度条，完成时回调 onComplete
     */
    protected <T> void subscribeNoDialog(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError, Action onComplete) {
        addDisposable(observable
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(onNext, onError, onComplete));
    }

    /**
     * 默认错误处理：ApiIOException 提示其自带的信息（为空或为 "null" 时用默认文字），其他异常提示默认文字
     */
    protected void normalErrorSolve(Throwable throwable) {
        myLogger.e("Throwable:" + (throwable == null ? null : throwable.getMessage()));
        if (throwable instanceof ApiIOException
                && !TextUtils.isEmpty(throwable.getMessage())
                && !"null".equalsIgnoreCase(throwable.getMessage())) {
            view.tip(throwable.getMessage());
        } else {
            view.tip(ERROR_MESSAGE);
        }
    }

    /**
     * unSubscribe 之后再加入的订阅会被立即取消，不会再回调到已销毁的页面
     */
    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * 页面销毁时调用，取消所有未完成的订阅
     */
    @Override
    public void unSubscribe() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
