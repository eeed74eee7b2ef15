/*
 * Links the leave list screen to a presenter with one call that fetches a month's records by year
 * and month. Results return through displayFetching or onFailed, and onLoading signals that a
 * request is in flight.
 */
package com.torvidex.phoenixashes.personalmanager.contract;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.LeaveList;

public interface LeavingListContract {
    interface View extends BaseView<Presenter> {
        void onLoading();

        void displayFetching(LeaveList leaveList);

        void onFailed(Throwable throwable,String msg);
    }

    interface Presenter extends BasePresenter {

        void fetchRecords(int year,int month);
    }
}
