/*
 * Declares the order search contract. getOrder is answered with an OrderDetailResponse or a
 * throwable, while isNoShowOrder returns its boolean directly.
 */
package com.torvidex.phoenixashes.myorder.contract;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;

/**
 * 搜索订单（司机端）模块MVP契约类
 */
public interface SearchOrderContract {
    interface Presenter extends BasePresenter {
        void getOrder(String orderNo);
        boolean isNoShowOrder(String orderNo);
    }
    interface View extends BaseView<Presenter> {
        void onGetOrderSuccess(OrderDetailResponse orderResponse);
        void onGetOrderFail(Throwable throwable);
    }
}
