/*
 * Declares how the launch screen and its presenter talk about whether city and airport data needs
 * fetching, and how the fetch ends.
 */
package com.torvidex.phoenixashes.main.contract;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;

public interface LauncherContract {
    interface View extends BaseView<Presenter> {
        void onGetCityAirportSuccess();

        void onGetCityAirportFail(Throwable e);
    }

    interface Presenter extends BasePresenter {
        boolean isNeedUpdateCityAirport();

        void getCityAirport();
    }
}
