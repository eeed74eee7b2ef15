/*
 * Declares the order detail screen's contract. The presenter fetches an order by number, by number
 * with a dialog flag, or from an already loaded response. It changes the order status with or
 * without a typed mileage, and uploads receipt screenshots. The view gets the order together with
 * an OrderDetailViewLogicModel, the results of status changes and the screenshot outcomes.
 * ActionEnum is taken by the status, mileage and set-out calls and by the matching dialog
 * callbacks on both sides.
 */
package com.torvidex.phoenixashes.myorder.contract;

import android.graphics.Bitmap;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.myorder.logicEnum.ActionEnum;
import com.torvidex.phoenixashes.myorder.viewmodel.OrderDetailViewLogicModel;

import io.reactivex.annotations.NonNull;

/**
 * 订单详情模块MVP契约类
 */
public interface OrderDetailContract {
    /**
     * String keys declared on the contract itself, so every class that refers to
     * OrderDetailContract sees the same values.
     */
    String ORDER_ON_TAG = "order_no_tag";
    String ORDER_ENTITY_TAG = "order_entity_tag";
    interface Presenter extends BasePresenter {
        void getOrder(String orderNo);
        void getOrder(String orderNo,boolean isShowDialog);

        void getOrder(OrderDetailResponse orderResponse);
        /**
         * 修改订单状态
         * @param status
         * @param actionEnum
         * @param orderNo
         */
        void putOrder(int status, ActionEnum actionEnum, String orderNo);
        /**
         * Each takes the ActionEnum that the matching showFill...Dialog callback on the view also
         * takes, so the action can be handed across unchanged.
         */
        void fillAlreadyReachMileage(ActionEnum actionEnum);
        void fillAlreadyGetOffMileage(ActionEnum actionEnum);

        void putOrderInCustomerIsNoShow(String orderNo);

        void setOut(ActionEnum actionEnum);
        /**
         * Unlike setOut, this one also takes the order number, the same pair that
         * showSetOutNowDialog carries.
         */
        void setOutPreCheck(String orderNo,ActionEnum actionEnum);

        /**
         * 根据输入框的上车里程修改订单
         * @param status
         * @param mileage
         * @param orderNo
         * @param actionEnum
         */
        void putOrderWithActualPuAddress(int status, String mileage, String orderNo, ActionEnum actionEnum);

        void postReceiptScreenshot(Bitmap bitmap, String orderNo);
        /**
         * 根据输入框的下车里程修改订单
         * @param status
         * @param mileage
         * @param orderNo
         * @param actionEnum
         */
        void putOrderWithActualDestAddress(int status, String mileage, String orderNo, ActionEnum actionEnum);

        /**
         * Both return a boolean directly instead of reporting through the view.
         */
        boolean validateData(String dest,String arrived);
        boolean validateMile(String mileage);
    }
    interface View extends BaseView<Presenter> {
        void onPostReceiptScreenshotSuccess();

        void onPostReceiptScreenshotError(@NonNull Throwable throwable);

        void onPutOrderComplete(OrderDetailViewLogicModel viewLogicModel);

        void onGetOrderSuccess(OrderDetailResponse response, OrderDetailViewLogicModel orderDetailActionModel);

        void onGetOrderFail(Throwable e);

        void showSetOutNowDialog(String title, String btnText, ActionEnum actionEnum,String orderNo);
        void showInvalidDataResultDialog(String currStatusText);
        void showCheckOrderDialog(String title, String content);
        void showFillSetOutMileage(ActionEnum actionEnum);
        void showFillAlreadyReachMileageDialog(ActionEnum actionEnum);
        void showFillAlreadyGetOffMileageDialog(ActionEnum actionEnum);
    }
}
