/*
 * Declares the invoice entry contract as two request and answer pairs. getInvoiceInfo takes the
 * order detail and an InputInvoiceEnum, and is answered with the order, a string map and an
 * initial ReceiptPreviewRequest, or with a throwable. commitInvoice sends a ReceiptPreviewRequest
 * and is answered with the ReceiptResponse together with that same request, or with a throwable.
 */
package com.torvidex.phoenixashes.myorder.contract;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.OrderDetail;
import com.torvidex.phoenixashes.data.model.ReceiptPreviewRequest;
import com.torvidex.phoenixashes.data.model.ReceiptResponse;
import com.torvidex.phoenixashes.myorder.logicEnum.InputInvoiceEnum;

import java.util.Map;

/**
 * 输入发票模块mvp契约类
 **/
public interface InputInvoiceContract {
    interface View extends BaseView<Presenter>{
        //获取小费云和明细数据
        void onGetInvoiceInfoSuccess(OrderDetail orderDetail, Map<String, String> map,ReceiptPreviewRequest iniRequestModel);

        void onGetInvoiceInfoFail(Throwable throwable);

        //预览发票
        void onCommitInvoiceSuccess(ReceiptResponse data,ReceiptPreviewRequest request);

        void onCommitInvoiceFail(Throwable throwable);



    }

    interface Presenter extends BasePresenter{

        //获取小费云和明细数据
        void getInvoiceInfo(OrderDetail orderDetail, InputInvoiceEnum invoiceEntity);

        //预览发票
        void commitInvoice(ReceiptPreviewRequest receiptPreviewRequest);


    }

}
