/*
 * Fetches city and airport data for the launch screen. isNeedUpdateCityAirport lets the caller
 * decide whether a fetch is needed. getCityAirport stores airports and then cities in dataSource
 * on the io scheduler, and only after that switches to the ui scheduler to report success.
 */
package com.torvidex.phoenixashes.main.presenter;

import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.CityAirportResponse;
import com.torvidex.phoenixashes.main.contract.LauncherContract;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class LauncherPresenter extends BasePresenterImp<LauncherContract.View> implements LauncherContract.Presenter {

    public LauncherPresenter(LauncherContract.View view) {
        super(view);
    }

    @Override
    public boolean isNeedUpdateCityAirport() {
        // Leaves the decision entirely to dataSource.
        return dataSource.isNeedUpdateAirportCity();
    }

    @Override
    public void getCityAirport() {
        dataSource.getCityAirport()
                .compose(view.<CityAirportResponse>bindToLife())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.io())
                .doOnNext(new Consumer<CityAirportResponse>() {
                    @Override
                    public void accept(@NonNull CityAirportResponse cityAirportResponse) throws Exception {
                        // Airports are stored before cities; an exception thrown by either insert
                        // goes to the error consumer instead of the success one.
                        dataSource.insertAirportResponse(cityAirportResponse.getAirports());
                        dataSource.insertCityResponse(cityAirportResponse.getCities());
                    }
                })
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<CityAirportResponse>() {
                    @Override
                    public void accept(@NonNull CityAirportResponse cityAirportResponse) throws Exception {
                        // Called only after both inserts have returned.
                        view.onGetCityAirportSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.onGetCityAirportFail(throwable);
                    }
                });
    }


}
