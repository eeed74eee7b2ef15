/*
 * Declares the stopover contract. The presenter loads, removes and saves the stop list of an order
 * number and searches airports by keyword. The view has success and failure callbacks for loading,
 * airports and saving.
 */
package com.torvidex.phoenixashes.myorder.contract;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.AirportResponse;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;

import java.util.ArrayList;
import java.util.List;

/**
 * 经停点模块MVP契约类
 */
public interface StopOverContract {
    interface View extends BaseView<Presenter> {
        void onStopOverFail(Throwable throwable);

        void onStopOverLoadSuccess(List<OrderDetailStop> orderResponses);

        void onSaveStopListFail(Throwable throwable);

        void onGetAirportListFail(Throwable e);

        void onGetAirportListSuccess(ArrayList<AirportResponse> airportResponses);

        void onSaveStopListSuccess();
    }
    interface Presenter extends BasePresenter {
        void getStopOverList(String orderNo);
        /**
         * No view callback is declared for removal, unlike the other three calls.
         */
        void removeStopList(String orderNo);
        void saveStopList(List<OrderDetailStop> stopList, String orderNo);
        void getAirportList(String keyWord);
    }
}
