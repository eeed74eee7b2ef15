/*
 * Declares what the home page screen and its presenter must offer each other: the presenter loads
 * menu config, runs the driver's pre-checks and starts work, and the screen receives the results.
 */
package com.torvidex.phoenixashes.main.contract;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;

import java.util.List;
import java.util.Map;

public interface HomePageContract {
    interface View extends BaseView<Presenter> {
        void onLoadSucceed(Map<String, Integer> btnListInfo, Map<String, Boolean> staffPermission, List<String> menuKeys);

        void onUpdateUnconfirmedOrderCompleted(int count);

        void onStartedWork();

        void onCheckSubmitCompleted(boolean isSuccess);
    }

    interface Presenter extends BasePresenter {
        void load();

        void driverPreCheck();

        boolean startWork();
    }
}
