package com.torvidex.phoenixashes.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Rx 定时器：延时执行一次（timer）或按秒轮询（interval），回调在主线程。
 * 全局只保存一个 Disposable：开启新的定时器会先取消旧的，cancel() 取消当前的。
 */
public final class RxTimerUtil {

    private static Disposable mDisposable;

    // 禁止构造
    private RxTimerUtil() {
    }

    /**
     * 延时 delay 个 unit 后回调一次 doNext(0)
     */
    public static synchronized void timer(long delay, final IRxNext next, TimeUnit unit) {
        cancel();
        mDisposable = Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    /**
     * 每隔 seconds 秒回调一次 doNext(次数，从 0 开始)；第一次回调在 seconds 秒之后
     */
    public static synchronized void interval(long seconds, final IRxNext next) {
        cancel();
        mDisposable = Observable.interval(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    /**
     * 取消当前的定时器；没有定时器时什么都不做
     */
    public static synchronized void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
