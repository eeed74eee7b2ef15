/*
 * Pairs the leave detail view with a presenter that loads one leave by id and can request a
 * revert. The view receives a loading signal, the detail response, a boolean result, or a failure
 * with a message.
 */
package com.torvidex.phoenixashes.personalmanager.contract;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.LeaveDetailResponse;

public interface LeavingDetailContract {
    interface View extends BaseView<Presenter> {
        void onLoading();

        void onComplete(LeaveDetailResponse response);

        void onComplete(boolean isSuccess);

        void onFailed(Throwable throwable, String msg);
    }

    interface Presenter extends BasePresenter {
        void fetchLeaveResponse(int id);

        void requestRevertLeaving(int requestId);

    }
}
