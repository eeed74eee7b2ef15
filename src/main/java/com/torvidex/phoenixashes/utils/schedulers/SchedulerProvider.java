package com.torvidex.phoenixashes.utils.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 提供各类线程调度器的单例。io/computation/newThread/single 取自 RxJava 的 Schedulers，
 * ui() 为 Android 主线程。
 */
public class SchedulerProvider implements BaseSchedulerProvider {

	private static volatile SchedulerProvider INSTANCE;

	// 禁止外部构造
	private SchedulerProvider() {
	}

	public static SchedulerProvider getInstance() {
		if (INSTANCE == null) {
			synchronized (SchedulerProvider.class) {
				if (INSTANCE == null) {
					INSTANCE = new SchedulerProvider();
				}
			}
		}
		return INSTANCE;
	}

	@NonNull
	@Override
	public Scheduler computation() {
		return Schedulers.computation();
	}

	@NonNull
	@Override
	public Scheduler io() {
		return Schedulers.io();
	}

	@NonNull
	@Override
	public Scheduler newThread() {
		return Schedulers.newThread();
	}

	@NonNull
	@Override
	public Scheduler single() {
		return Schedulers.single();
	}

	@NonNull
	@Override
	public Scheduler ui() {
		return AndroidSchedulers.mainThread();
	}
}
