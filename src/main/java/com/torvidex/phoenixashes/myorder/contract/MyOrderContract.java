/*
 * Declares the driver's order list contract. The presenter fetches one order by number or the
 * whole list, loads comments for an order and uploads a receipt screenshot for an order number.
 * Each void call pairs with a view callback, and the screenshot upload has both a success and an
 * error callback.
 */
package com.torvidex.phoenixashes.myorder.contract;

import android.graphics.Bitmap;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.data.model.OrderResponse;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * 我的订单（司机端）模块MVP契约类
 */
public interface MyOrderContract {
    interface Presenter extends BasePresenter {
        void getOrder(String orderNo);
        void getOrderList();
        /**
         * The only presenter call here that returns its answer directly; the other calls are void
         * and pair with the view callbacks below.
         */
        boolean isNoShowOrder(String orderNo);
        void getOrderComments(String orderNo);
        void postReceiptScreenshot(Bitmap bitmap, String orderNo);
    }
    interface View extends BaseView<Presenter> {
        void onGetOrderSuccess(OrderDetailResponse orderResponse);
        void onGetOrderComment(String orderComment);
        void onGetOrderListSuccess(List<OrderResponse> orderResponses);

        void onPostReceiptScreenshotSuccess();

        void onPostReceiptScreenshotError(@NonNull Throwable throwable);

    }
}
