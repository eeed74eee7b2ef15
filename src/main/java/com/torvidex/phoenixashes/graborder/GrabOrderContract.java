/*
 * Pairs the grab order screen with its presenter: the presenter loads orders or posts a grab, then
 * answers only through the four View callbacks.
 */
package com.torvidex.phoenixashes.graborder;

import android.support.annotation.Nullable;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.GrabOrderResponse;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.Map;

public interface GrabOrderContract {
    interface View extends BaseView<Presenter> {
        /**
         * Keys are the header keywords; each key maps to the orders of that day type.
         */
        void onGetGrabOrderListSuccess(Map<String, List<GrabOrderResponse>> orderResponseMap);

        /**
         * The empty map still holds every keyword, each mapped to an empty list.
         */
        void onGetGrabOrderListFail(@NonNull Throwable throwable, Map<String, List<GrabOrderResponse>> emptyResponseMap);

        void onPostGrabOrderSuccess(boolean booleanData);

        void onPostGrabOrderFail(@NonNull Throwable throwable);
    }

    interface Presenter extends BasePresenter {
        /**
         * The result arrives through onGetGrabOrderListSuccess or onGetGrabOrderListFail.
         */
        void getGrabOrderList();

        /**
         * @param orderNo        主单号
         * @param relatedOrderNo 关联单号
         */
        void postGrabOrder(@NonNull String orderNo, @Nullable String relatedOrderNo);
    }
}
