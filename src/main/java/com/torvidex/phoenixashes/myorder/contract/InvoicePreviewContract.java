/*
 * Declares the invoice preview contract. start loads the ReceiptRequest shown on the view.
 * postReceiptSubmit sends it either alone or with a signature bitmap. scanCodePay passes an order
 * number, the scanned code, an int result value and an amount. Each action has a success callback,
 * and no failure callback is declared.
 */
package com.torvidex.phoenixashes.myorder.contract;

import android.graphics.Bitmap;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.ReceiptRequest;

/**
 * 填写发票模块mvp契约类
 **/
public interface InvoicePreviewContract {
    interface View extends BaseView<Presenter>{

        //加载发票数据
        void onLoadPageSuccess(ReceiptRequest data);

        //提交回执
        void onPostReceiptSubmitSuccess();

        //扫码支付
        void onScanPaySuccess();
    }

    interface Presenter extends BasePresenter{
        //加载发票数据
        void start();

        //提交发票
        void postReceiptSubmit(ReceiptRequest receiptRequest);

        //提交发票
        void postReceiptSubmit(ReceiptRequest receiptRequest,Bitmap signatureBitmap);

        //发票扫码支付
        void scanCodePay(String OrderNo, String code, int ScanningGunResultEnum, double amount);
    }

}
