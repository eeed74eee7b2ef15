/*
 * Declares the invoice viewing screen's contract. The presenter loads the page and posts a
 * signature bitmap. The view gets the receipt with a flag telling whether it is already signed,
 * and a callback for when the signature succeeds.
 */
package com.torvidex.phoenixashes.myorder.contract;

import android.graphics.Bitmap;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.ReceiptResponse;

/**
 * 查看发票模块mvp契约类
 **/
public interface CheckInvoiceContract {
    interface View extends BaseView<Presenter>{

        /**
         * 接口请求回调
         * @param data 发票实体类
         * @param isSignature 是否已经签字
         */
        void onLoadPageComplete(ReceiptResponse data, boolean isSignature);


        //签字成功
        void onSignatureComplete();



    }

    interface Presenter extends BasePresenter{

        //加载页面
        void loadPage();


        //提交签字
        void postSignature(Bitmap signatureBitmap);
    }


}
