/*
 * Wraps an RxJava Observable so it subscribes on the provider's io scheduler, delivers results on
 * its ui scheduler and subscribes the caller's consumers, returning the Disposable. Both
 * addSingleRequest overloads build a transformer with applySchedulersAndProgress and pass it to
 * addBaseRequest. When isProgress is true, the view's progress indicator is switched on at
 * subscription and off on completion or error. Errors are also logged: NullResponseDataIOException
 * at info level, anything else at error level.
 */
package com.torvidex.phoenixashes.utils;

import android.support.annotation.NonNull;

import com.torvidex.model.util.MyLogger;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.source.exception.NullResponseDataIOException;
import com.torvidex.phoenixashes.utils.schedulers.BaseSchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

@Deprecated
public final class PresenterUtil {
	private static final MyLogger myLogger = MyLogger.getLogger(PresenterUtil.class.getSimpleName());
	// 禁止构造
	private PresenterUtil() {
	}

	/**
	 * 订阅时打开进度条，完成或出错时关闭该页面的进度条
	 *
	 * @param observableAPI
	 * @param baseView
	 * @param mSchedulerProvider
	 * @param consumerOnNext
	 * @param consumerError
	 * @param <T>
	 */
	public static <T> Disposable addSingleRequest(
			Observable<T> observableAPI
			, BaseView baseView
			, BaseSchedulerProvider mSchedulerProvider

			, Consumer<T> consumerOnNext
			, Consumer<Throwable> consumerError) {
		// This overload always passes true, so every request shows and hides the progress
		// indicator.
		return addBaseRequest(observableAPI
				, applySchedulersAndProgress(
						mSchedulerProvider // 用于切换线程的对象
						, true // 每一次进入此方法都开始开进度条
						, baseView),
				consumerOnNext, consumerError);
	}

	/**
	 * 与上一方法相同，但由isProgress决定是否显示进度条
	 *
	 * @param observableAPI
	 * @param baseView
	 * @param mSchedulerProvider
	 * @param consumerOnNext
	 * @param consumerError
	 * @param isProgress
	 * @param <T>
	 * @return
	 */
	public static <T> Disposable addSingleRequest(
			Observable<T> observableAPI
			, BaseView baseView
			, BaseSchedulerProvider mSchedulerProvider

			, Consumer<T> consumerOnNext
			, Consumer<Throwable> consumerError
			, boolean isProgress
	) {
		return addBaseRequest(observableAPI
				, applySchedulersAndProgress(
						mSchedulerProvider // 用于切换线程的对象
						, isProgress
						, baseView),
				consumerOnNext, consumerError);
	}

	/**
	 * 用给定的Transformer处理被观察者，然后订阅
	 *
	 * @return
	 */
	public static <T> Disposable addBaseRequest(
			Observable<T> observableAPI
			, ObservableTransformer<T, T> transformer
			, Consumer<T> consumerOnNext
			, Consumer<Throwable> consumerError) {

		// compose runs before subscribe, so both consumers already see the scheduling and progress
		// side effects; the returned Disposable is the caller's only handle to cancel.
		return observableAPI
				/*
				 * 第1步：添加线程调度方式
				 */
				.compose(transformer)
				/*
				 * 第2步：提交给观察者，数据在onNext回调中处理，异常在onError回调中处理
				 */
				.subscribe(consumerOnNext, consumerError);
	}

	/**
	 * 为被观察者的线程处理方式 而设置的Transformed对象
	 * to re-used the thread processing mode
	 */
	public static <T> ObservableTransformer<T, T> applySchedulersAndProgress(
			@NonNull final BaseSchedulerProvider schedulerProvider,
			final boolean isProgress,
			@NonNull final BaseView baseView) {
		return new ObservableTransformer<T, T>() {
			@Override
			public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
				// doOnSubscribe sits below subscribeOn, so it runs on the thread that calls
				// subscribe. doOnComplete and doOnError follow observeOn, so they run on the ui
				// scheduler.
				return upstream
						.subscribeOn(schedulerProvider.io())
						.observeOn(schedulerProvider.ui())
						.doOnSubscribe(new Consumer<Disposable>() {
							@Override
							public void accept(@NonNull Disposable disposable) throws Exception {
								doOnSubscribe(isProgress, baseView);
							}
						})
						.doOnComplete(new Action() {
							@Override
							public void run() throws Exception {
								doOnComplete(isProgress, baseView);
							}
						})
						.doOnError(new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								// The indicator is hidden before logging; doOnError does not
								// consume the error, so consumerError still receives it
								// afterwards.
								doOnError(isProgress, baseView, throwable);
								if (throwable instanceof NullResponseDataIOException) {
									myLogger.i("API throwable:" + throwable.getMessage());
								} else {
									myLogger.e("Throwable:" + throwable.getMessage());
								}
							}
						});
			}
		};
	}

	private static void doOnSubscribe(boolean isProgress, @NonNull BaseView baseView) {
		// If isProgress is false, all three hooks leave the indicator untouched.
		if (isProgress) {
			baseView.setProgressIndicator(true);
		}
	}

	private static void doOnComplete(boolean isProgress, @NonNull BaseView baseView) {
		if (isProgress) {
			baseView.setProgressIndicator(false);
		}
	}

	private static void doOnError(boolean isProgress, @NonNull BaseView baseView, Throwable throwable) {
		if (isProgress) {
			baseView.setProgressIndicator(false);
		}
	}

}
