/*
 * Drives the invoice-check screen for one order: loadPage fetches the receipt for the stored order
 * number and passes it to the view with the signature flag, while postSignature compresses a
 * bitmap, Base64-encodes it and posts it with the order number and the driver number. Both streams
 * are composed with the view's bindToLife and run through the base class's subscribe. orderNo and
 * alreadySignature are fixed at construction and shared by both paths, and each result reaches the
 * view either as a completion callback or as a tip.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.ReceiptResponse;
import com.torvidex.phoenixashes.data.model.ReceiptSignatureRequest;
import com.torvidex.phoenixashes.myorder.contract.CheckInvoiceContract;
import com.torvidex.phoenixashes.utils.ImageViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 各种按钮行为的类
 */
public class CheckInvoicePresenter extends BasePresenterImp<CheckInvoiceContract.View> implements CheckInvoiceContract.Presenter {
    //订单号
    private String orderNo;
    //是否重复签名
    private boolean alreadySignature;

    /**
     * The order number may arrive null or empty; loadPage checks for that, postSignature does not.
     */
    public CheckInvoicePresenter(CheckInvoiceContract.View view, String orderNo,boolean alreadySignature) {
        super(view);
        this.orderNo = orderNo;
        this.alreadySignature = alreadySignature;
    }

    @Override
    public void loadPage() {
        // An empty order number stops here with a tip, so no receipt request is ever sent with a
        // blank key.
        if (TextUtils.isEmpty(orderNo)){
            view.tip("订单号为空，系统发生异常，请尝试重新进入界面");
        }else{
            Observable<ReceiptResponse> getReceipt = dataSource.getReceipt(orderNo).compose(view.<ReceiptResponse>bindToLife());
            subscribe(getReceipt, new Consumer<ReceiptResponse>() {
                @Override
                public void accept(ReceiptResponse receiptResponse) throws Exception {
                    // A response without the H5 receipt body is treated like a failed request
                    // instead of being handed on with a null page.
                    if (receiptResponse!=null&&receiptResponse.getReceiptH5()!=null){
                        // alreadySignature is passed through unchanged alongside the receipt.
                        view.onLoadPageComplete(receiptResponse,alreadySignature);
                    }else{
                        view.tip("数据请求异常");
                    }
                }
            });
        }
    }

    @Override
    public void postSignature(final Bitmap bitmap) {
        // The map step comes after observeOn, so the bitmap compression and encoding run on the io
        // scheduler rather than the caller's thread.
        Observable<Boolean> postSignature = Observable.just(bitmap)
                .compose(view.<Bitmap>bindToLife())
                .observeOn(schedulerProvider.io())
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(@NonNull Bitmap bitmap) throws Exception {
                        // Flag 0 equals Base64.DEFAULT, so the encoded string contains line breaks
                        // every 76 characters.
                        return Base64.encodeToString(ImageViewUtils.compressImageToByteArray(bitmap, 1000, 10),0);
                    }
                }).flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull String s) throws Exception {
                        // The driver number is read from the cached password-validation response
                        // at the moment of posting; the request carries the encoded image, the
                        // order number and that driver number.
                        ReceiptSignatureRequest request = new ReceiptSignatureRequest(s,orderNo,dataSource.getPasswordValidatingResponse().getDriverNo());
                        return dataSource.postSignature(request);
                    }
                });
        subscribe(postSignature, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // A false result from the server is reported with a retry tip, so
                // onSignatureComplete runs only when the server returns true.
                if (aBoolean){
                    view.onSignatureComplete();
                }else{
                    view.tip("补签名失败，请稍后重试");
                }
            }
        });
    }
}
