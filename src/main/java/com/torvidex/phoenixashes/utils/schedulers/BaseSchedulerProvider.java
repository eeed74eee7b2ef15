/*
 * Supplies RxJava schedulers by role, so code such as PresenterUtil picks threads without naming
 * concrete schedulers.
 */
package com.torvidex.phoenixashes.utils.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {

	@NonNull
	Scheduler computation();

	@NonNull
	Scheduler io();

	@NonNull
	Scheduler newThread();

	@NonNull
	Scheduler single();

	@NonNull
	Scheduler ui();
}
