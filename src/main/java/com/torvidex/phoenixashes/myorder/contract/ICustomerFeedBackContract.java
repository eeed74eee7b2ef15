/*
 * Declares the customer feedback contract on the older base types. The presenter uploads a
 * signature bitmap and submits feedback for an order number with a signature path. Each of these
 * actions has its own succeed and fail view callback.
 */
package com.torvidex.phoenixashes.myorder.contract;

import android.content.Context;
import android.graphics.Bitmap;

import com.torvidex.phoenixashes.OldBasePresenter;
import com.torvidex.phoenixashes.OldBaseView;

/**
 * 顾客反馈View及Presenter的契约接口
 */

public interface ICustomerFeedBackContract {
    interface ICustomerFeedBackViewOld extends OldBaseView{
        void onUploadCustomerSignatureSucceed();
        void onUploadCustomerSignatureFail();

        void onSubmitFeedBackSucceed();
        void onSubmitFeedBackFail();
    }
    interface ICustomerFeedBackPresenter extends OldBasePresenter{
        void uploadCustomerSignature(Bitmap bitmap,Context context);
        void submitFeedBack(String feedBackOrderNo,String customerSignaturePath,Context context);
    }
}
