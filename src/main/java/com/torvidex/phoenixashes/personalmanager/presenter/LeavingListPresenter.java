/*
 * Fetches the leave records for a given year and month from the data source and passes the list to
 * the view. The request runs on the io scheduler. Results and failures are delivered on the ui
 * scheduler to displayFetching or onFailed.
 */
package com.torvidex.phoenixashes.personalmanager.presenter;

import android.support.annotation.NonNull;

import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.LeaveList;
import com.torvidex.phoenixashes.personalmanager.contract.LeavingListContract;

import io.reactivex.functions.Consumer;

/**
 * 请假列表 Presenter 实现类
 */
public class LeavingListPresenter extends BasePresenterImp<LeavingListContract.View> implements LeavingListContract.Presenter {
    /**
     * Holds the constructor argument. Only the onLoading call uses it; the callbacks use the
     * inherited view field.
     */
    private LeavingListContract.View mView;

    public LeavingListPresenter(LeavingListContract.View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void fetchRecords(int year, int month) {
        mView.onLoading();
        // The year and month are passed through unchanged, so their range is whatever getLeaveList
        // expects.
        dataSource.getLeaveList(year, month)
                .compose(view.bindToLife())
                .observeOn(schedulerProvider.ui())
                .observeOn(schedulerProvider.io())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<LeaveList>() {
                               @Override
                               public void accept(LeaveList response) throws Exception {
                                   view.displayFetching(response);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // The view receives the throwable and a fixed label about failing
                                // to fetch the current month's leave records.
                                view.onFailed(throwable, "获取当前月份请假记录失败");
                            }
                        });
    }
}
