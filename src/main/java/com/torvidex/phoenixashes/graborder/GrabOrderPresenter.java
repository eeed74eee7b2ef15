/*
 * Loads the driver's grabbable orders and sorts them into one list per header keyword, and posts
 * grab requests. Both results go back to GrabOrderContract.View on the UI scheduler. Both streams
 * take the driver number from the data source's stored password validation response, and grabs
 * also take the plate number from it. Each stream shows the view's progress indicator when it
 * starts and hides it after either outcome. The keyword list given at construction sets the map
 * keys, both for results and for the empty map sent on failure.
 */
package com.torvidex.phoenixashes.graborder;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.GrabOrderRequest;
import com.torvidex.phoenixashes.data.model.GrabOrderResponse;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrabOrderPresenter extends BasePresenterImp<GrabOrderContract.View> implements GrabOrderContract.Presenter {
    /**
     * Keys for every result map; only which keywords are in it matters here, not their order.
     */
    private List<String> keywordsList;

    public GrabOrderPresenter(GrabOrderContract.View view, List<String> keywordsList) {
        super(view);
        this.keywordsList = keywordsList;
    }

    @Override
    public void getGrabOrderList() {
        // Loading only happens when the view is an Activity; otherwise the call does nothing and
        // no callback fires.
        if (view instanceof Activity) {
            // Fails before the progress indicator is shown if no scheduler provider is set.
            if (schedulerProvider == null) throw new NullPointerException();
            view.setProgressIndicator(true);
            String driverNo = dataSource.getPasswordValidatingResponse().getDriverNo();
            dataSource.getGrabOrderList(driverNo)
                    .compose(view.bindToLife())
                    .map(new Function<List<GrabOrderResponse>, Map<String, List<GrabOrderResponse>>>() {
                        @Override
                        public Map<String, List<GrabOrderResponse>> apply(@NonNull List<GrabOrderResponse> grabOrderResponses) throws Exception {
                            // Grouping starts from a map with an empty list for each keyword, so
                            // every keyword is present even with no orders.
                            Map<String, List<GrabOrderResponse>> grabOrderResponseMap = createMapResource();
                            for (GrabOrderResponse response : grabOrderResponses) {
                                // Orders whose day type is not a keyword are dropped. With
                                // keywords K1 to K4 and day types K2, K2, X: K2 gets two orders, X
                                // is skipped and the other keys stay empty.
                                if (!grabOrderResponseMap.containsKey(response.getDayType())) {
                                    continue;
                                }
                                grabOrderResponseMap.get(response.getDayType()).add(response);
                            }
                            return grabOrderResponseMap;
                        }
                    })
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<Map<String, List<GrabOrderResponse>>>() {
                        @Override
                        public void accept(@NonNull Map<String, List<GrabOrderResponse>> stringListMap) throws Exception {
                            // Delivers the data first, then hides the spinner.
                            view.onGetGrabOrderListSuccess(stringListMap);
                            view.setProgressIndicator(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // A failure gets a fresh empty map that holds all keywords.
                            view.onGetGrabOrderListFail(throwable, createMapResource());
                            view.setProgressIndicator(false);
                        }
                    });

        }
    }


    /**
     * Builds a new HashMap on each call, so separate loads never share lists.
     */
    private Map<String, List<GrabOrderResponse>> createMapResource() {
        Map<String, List<GrabOrderResponse>> grabOrderResponseMap = new HashMap<>();
        for (String key : keywordsList) {
            grabOrderResponseMap.put(key, new ArrayList<GrabOrderResponse>());
        }
        return grabOrderResponseMap;
    }

    @Override
    public void postGrabOrder(@NonNull String orderNo, @Nullable final String relatedOrderNo) {
        // Starts from the order number alone so the request can be built off the UI thread.
        Observable.just(orderNo)
                .compose(view.bindToLife())
                .observeOn(schedulerProvider.ui())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        view.setProgressIndicator(true);
                    }
                })
                .observeOn(schedulerProvider.io())
                .map(new Function<String, GrabOrderRequest>() {
                    @Override
                    public GrabOrderRequest apply(@NonNull String s) throws Exception {
                        PasswordValidatingResponse response = dataSource.getPasswordValidatingResponse();
                        // relatedOrderNo is passed as given; null grabs only the main order.
                        return new GrabOrderRequest(response.getDriverNo(), s, response.getPlateNo(), relatedOrderNo);
                    }
                }).flatMap(new Function<GrabOrderRequest, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(@NonNull GrabOrderRequest grabOrderRequest) throws Exception {
                return dataSource.postGrab(grabOrderRequest);
            }
        })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        // A false reply is reported as an ApiIOException carrying the failure
                        // text, so the activity shows it like a network error.
                        if (aBoolean) {
                            view.onPostGrabOrderSuccess(aBoolean);
                        } else {
                            view.onPostGrabOrderFail(new ApiIOException(TorviDexApp.getTorviDexApp().getString(R.string.grab_order_dialog_message_grab_order_fail)));
                        }
                        view.setProgressIndicator(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.onPostGrabOrderFail(throwable);
                        // The spinner is hidden on both the success and the error path.
                        view.setProgressIndicator(false);
                    }
                });
    }
}
