/*
 * Loads one order's detail for the search screen through PresenterUtil.addSingleRequest. It passes
 * the view and scheduler provider along with consumers that forward success or failure to the
 * view. It also answers the view's no-show query from dataSource.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import android.support.annotation.NonNull;

import com.torvidex.app.TorviDexApp;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.myorder.contract.SearchOrderContract;
import com.torvidex.phoenixashes.utils.PresenterUtil;

import io.reactivex.functions.Consumer;

public class SearchOrderPresenter extends BasePresenterImp<SearchOrderContract.View> implements SearchOrderContract.Presenter {

    public SearchOrderPresenter(SearchOrderContract.View view) {
        super(view);
    }

    @Override
    public void getOrder(String orderNo) {

        // The order is looked up with the logged-in user's ID. getUserInfo() is dereferenced
        // directly, so a user must be logged in first.
        PresenterUtil.addSingleRequest(dataSource.getOrder(orderNo, TorviDexApp.getUserInfo().getUserID())
                        .compose(view.<OrderDetailResponse>bindToLife()),
                view,
                schedulerProvider, new Consumer<OrderDetailResponse>() {
                    @Override
                    public void accept(@NonNull OrderDetailResponse orderDetailResponse) throws Exception {
                        view.onGetOrderSuccess(orderDetailResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.onGetOrderFail(throwable);
                    }
                });
    }

    @Override
    public boolean isNoShowOrder(String orderNo) {
        return dataSource.isNoShowOrder(orderNo);
    }
}
