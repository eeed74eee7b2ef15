/*
 * Declares the search result contract. Its presenter calls take no order number, so the presenter
 * must already hold the result being acted on. choosePageToGo takes a String, and the view
 * receives the chosen destination as an Intent through onGetTargetPageCompleted.
 */
package com.torvidex.phoenixashes.myorder.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.OrderResponse;

/**
 * 我的订单，订单搜索模块MVP契约类
 */
public interface SearchOrderResultContract {
    interface Presenter extends BasePresenter {
        void getSearchResultOrder();
        boolean isNoShowOrder();

        void getOrderComments();

        void postReceiptScreenshot(Bitmap bitmap);

        void choosePageToGo(String isFinished);
    }
    interface View extends BaseView<Presenter> {
        void onGetTargetPageCompleted(Intent intent);

        void onGetSearchResult(OrderResponse orderResponse);
        void onGetOrderComment(String orderComment);


    }
}
