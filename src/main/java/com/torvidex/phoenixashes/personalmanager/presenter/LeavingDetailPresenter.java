/*
 * Loads the detail of one leave record by id and asks the data source to revoke a leave request,
 * passing each result to the view. Both calls run on the io scheduler and deliver to the view on
 * the ui scheduler. Failures go to onFailed with a label text.
 */
package com.torvidex.phoenixashes.personalmanager.presenter;

import android.support.annotation.NonNull;

import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.LeaveDetailResponse;
import com.torvidex.phoenixashes.personalmanager.contract.LeavingDetailContract;

import io.reactivex.functions.Consumer;

/**
 * 请假详情 Presenter 实现类
 */
public class LeavingDetailPresenter extends BasePresenterImp<LeavingDetailContract.View> implements LeavingDetailContract.Presenter {

    public LeavingDetailPresenter(LeavingDetailContract.View view) {
        super(view);
    }

    @Override
    public void fetchLeaveResponse(int id) {
        // Only the detail fetch calls onLoading; the revocation request starts without it.
        view.onLoading();
        dataSource.getLeaveResponse(id)
                .compose(view.bindToLife())
                .observeOn(schedulerProvider.ui())
                .observeOn(schedulerProvider.io())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<LeaveDetailResponse>() {
                               @Override
                               public void accept(LeaveDetailResponse response) throws Exception {
                                   view.onComplete(response);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.onFailed(throwable, "请假详情");
                            }
                        });
    }

    @Override
    public void requestRevertLeaving(int id) {
        dataSource.requestRevertLeaving(id)
                .compose(view.bindToLife())
                .observeOn(schedulerProvider.ui())
                .observeOn(schedulerProvider.io())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean response) throws Exception {
                                   // A false result is unboxed and passed to onComplete; it does
                                   // not go through onFailed.
                                   view.onComplete(response.booleanValue());
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Any thrown error reaches the view with this label, whatever the
                                // error's own message.
                                view.onFailed(throwable, "撤销请假申请失败");
                            }
                        });
    }
}
