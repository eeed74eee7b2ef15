/*
 * Loads one of two city lists for a picker and sorts it before display. getDataList chooses
 * between airport cities and the general city list by the given enum. Each branch sends a single
 * request through PresenterUtil with the view's lifecycle binding and the scheduler provider,
 * sorts the result by its natural order and hands it to its own view callback. Errors from either
 * branch reach the same onGetDataError.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.AirportResponse;
import com.torvidex.phoenixashes.data.model.CityResponse;
import com.torvidex.phoenixashes.myorder.contract.CityListContract;
import com.torvidex.phoenixashes.myorder.logicEnum.CityEnum;
import com.torvidex.phoenixashes.utils.PresenterUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

/**
 * 各种按钮行为的类
 */
public class CityListPresenter extends BasePresenterImp<CityListContract.View> implements CityListContract.Presenter{
    public CityListPresenter(CityListContract.View view) {
        super(view);
    }

    @Override
    public void getDataList(CityEnum cityEnum) {
        // Only AIRPORT_CITY selects the airport list; every other value, including null, loads the
        // general city list.
        if (cityEnum== CityEnum.AIRPORT_CITY){
            initAirportCity();
        }else{
            initCity();
        }
    }

    /**
     * 加载本地城市列表
     */
    private void initCity(){
        PresenterUtil.addSingleRequest(dataSource.getAllCityResponses().compose(view.<List<CityResponse>>bindToLife()), view, schedulerProvider, new Consumer<List<CityResponse>>() {
            @Override
            public void accept(@NonNull List<CityResponse> cityResponses) throws Exception {
                // The returned list is sorted in place using CityResponse's own compareTo, so the
                // view receives it already ordered.
                Collections.sort(cityResponses);
                view.onGetCityListSuccess(cityResponses);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Request errors go to the view unchanged; no sorting or success callback happens.
                view.onGetDataError(throwable);
            }
        });
    }

    /**
     * 加载空港城市
     */
    private void initAirportCity(){
        PresenterUtil.addSingleRequest(dataSource.getAllAirportResponses().compose(view.<List<AirportResponse>>bindToLife()), view, schedulerProvider, new Consumer<List<AirportResponse>>() {
            @Override
            public void accept(@NonNull List<AirportResponse> airportResponses) throws Exception {
                // Sorted in place by AirportResponse's natural order before the airport-specific
                // callback.
                Collections.sort(airportResponses);
                view.onGetAirportCityListSuccess(airportResponses);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                view.onGetDataError(throwable);
            }
        });
    }
}
