/*
 * Declares the city picker contract. One presenter call, getDataList, takes a CityEnum. The view
 * has separate success callbacks for city lists and airport lists, and one shared error callback.
 */
package com.torvidex.phoenixashes.myorder.contract;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.AirportResponse;
import com.torvidex.phoenixashes.data.model.CityResponse;
import com.torvidex.phoenixashes.myorder.logicEnum.CityEnum;

import java.util.List;

/**
 * 城市地址选择列表模块mvp契约类
 **/
public interface CityListContract {
    interface View extends BaseView<Presenter>{

        void onGetDataError(Throwable throwable);

        void onGetCityListSuccess(List<CityResponse> data);

        void onGetAirportCityListSuccess(List<AirportResponse> data);

    }

    interface Presenter extends BasePresenter{
        void getDataList(CityEnum cityEnum);
    }
}
