/*
 * Manages an order's stop-over list and the airport choices for a city, both read from the data
 * source. Loading stops or airports first checks a count and fails the view at once when it is
 * zero, so the list query never runs for empty data. Saving validates every stop on the IO
 * scheduler, then deletes the order's existing stops and stores the new list, so the saved set
 * replaces the old one. An empty list just clears the order's stops. Outcomes reach the view as
 * success or fail callbacks, with the progress indicator toggled around the asynchronous work.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import android.text.TextUtils;

import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.AirportResponse;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;
import com.torvidex.phoenixashes.data.source.exception.IllegalDataException;
import com.torvidex.phoenixashes.data.source.exception.NullResponseDataIOException;
import com.torvidex.phoenixashes.myorder.contract.StopOverContract;
import com.torvidex.phoenixashes.utils.PresenterUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class StopOverPresenter extends BasePresenterImp<StopOverContract.View> implements StopOverContract.Presenter {

    public StopOverPresenter(StopOverContract.View view) {
        super(view);
    }
    @Override
    public void getStopOverList(String orderNo) {
        // A blank order number fails immediately without touching the data source.
        if(TextUtils.isEmpty(orderNo)) {
            view.onStopOverFail(new NullResponseDataIOException("orderNo为空"));
        }
        else {
            // A count of zero or less is reported as a NullResponseDataIOException, so the view
            // handles "no stops" the same way as a missing order number.
            long count = dataSource.countOrderDetailStops(orderNo);
            if(count <= 0L)
                view.onStopOverFail(new NullResponseDataIOException("count为0"));
            else {
                // The progress indicator is switched on when the list arrives and off again in
                // both the success and error callbacks.
                dataSource.getStopsByOrder(orderNo)
                        .compose(view.<List<OrderDetailStop>>bindToLife())
                        .observeOn(schedulerProvider.ui())
                        .doOnNext(new Consumer<List<OrderDetailStop>>() {
                            @Override
                            public void accept(@NonNull List<OrderDetailStop> orderDetailStops) throws Exception {
                                view.setProgressIndicator(true);
                            }
                        })
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<List<OrderDetailStop>>() {
                            @Override
                            public void accept(@NonNull List<OrderDetailStop> orderDetailStops) throws Exception {
                                view.setProgressIndicator(false);
                                view.onStopOverLoadSuccess(orderDetailStops);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.setProgressIndicator(false);
                                view.onStopOverFail(throwable);
                            }
                        });
            }
        }
    }
    @Override
    public void getAirportList(String city) {
        if(TextUtils.isEmpty(city)) {
            view.onGetAirportListFail(new NullResponseDataIOException("请先选择一个城市"));
        }
        else {
            String temp;
            // Strips one trailing 市 so the lookup uses the bare city name, for example "X市"
            // becomes "X". A name without the suffix is used as is.
            if(city.endsWith("市")) {
                temp = city.substring(0, city.length()-1);
            }
            else {
                temp = city;
            }
            // The trimmed name is used for both the count and the query, so they always look up
            // the same key.
            long count = dataSource.countAirportResponses(temp);
            if(count <= 0L)
                view.onGetAirportListFail(new NullResponseDataIOException("啊哦，该城市无机场数据，请重新选择"));
            else {
                // The cast in the success callback requires the data source to emit an ArrayList;
                // any other List type would throw ClassCastException there.
                PresenterUtil.addSingleRequest(dataSource
                        .getAirportResponses(temp)
                        .compose(view.<List<AirportResponse>>bindToLife()), view, schedulerProvider,
                        new Consumer<List<AirportResponse>>() {
                            @Override
                            public void accept(@NonNull List<AirportResponse> airportResponses) throws Exception {
                                view.onGetAirportListSuccess((ArrayList<AirportResponse>) airportResponses);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.onGetAirportListFail(throwable);
                            }
                        });
            }
        }
    }

    @Override
    public void saveStopList(List<OrderDetailStop> stops, final String orderNo) {
        // A null list and an empty list both take the else branch, which clears the order's stops
        // and reports success without any Rx work.
        if(stops != null && !stops.isEmpty()) {
            // fromArray with a single argument emits the whole list as one item, so each doOnNext
            // below sees the full list.
            Observable.fromArray(stops)
                    .compose(view.<List<OrderDetailStop>>bindToLife())
                    .observeOn(schedulerProvider.ui())
                    .doOnNext(new Consumer<List<OrderDetailStop>>() {
                        @Override
                        public void accept(@NonNull List<OrderDetailStop> orderDetailStops) throws Exception {
                            view.setProgressIndicator(true);
                        }
                    })
                    .observeOn(schedulerProvider.io())
                    .doOnNext(new Consumer<List<OrderDetailStop>>() {
                        @Override
                        public void accept(@NonNull List<OrderDetailStop> orderDetailStops) throws Exception {
                            // Every stop needs a city and either a street address or an airport
                            // name. The first invalid stop throws, which ends the chain in the
                            // error callback before anything is removed or saved.
                            for(OrderDetailStop stop : orderDetailStops) {
                                if(TextUtils.isEmpty(stop.getStopAddress()) &&
                                        TextUtils.isEmpty(stop.getAirportName()))
                                    throw new IllegalDataException("停靠地址不得为空");
                                if(TextUtils.isEmpty(stop.getCity())) {
                                    throw new IllegalDataException("停靠城市不得为空");
                                }
                            }
                            // Old stops are deleted only after validation passes and before the
                            // save, so the new list replaces the order's stops rather than adding
                            // to them.
                            removeStopList(orderNo);
                        }
                    })
                    .doOnNext(new Consumer<List<OrderDetailStop>>() {
                        @Override
                        public void accept(@NonNull List<OrderDetailStop> orderDetailStops) throws Exception {
                            // Runs on the IO scheduler set by the earlier observeOn, after removal
                            // has finished in the previous step.
                            dataSource.saveStops(orderDetailStops);
                        }
                    })
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<List<OrderDetailStop>>() {
                        @Override
                        public void accept(@NonNull List<OrderDetailStop> orderDetailStops) throws Exception {
                            // Success is reported before the indicator is hidden, the reverse of
                            // the order used in the stop-loading callback.
                            view.onSaveStopListSuccess();
                            view.setProgressIndicator(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            view.onSaveStopListFail(throwable);
                            view.setProgressIndicator(false);
                        }
                    });
        }
        else{
            // Here removal runs synchronously on the calling thread, unlike the non-empty path,
            // which removes on the IO scheduler.
            removeStopList(orderNo);
            view.onSaveStopListSuccess();
        }
    }

    @Override
    public void removeStopList(String orderNo) {
        // Delegates deletion of the order's stops to the data source. saveStopList uses it both to
        // clear before saving and when given no stops.
        dataSource.removeStops(orderNo);
    }

}
