/*
 * Drives the invoice preview screen. On start it builds a receipt request from the preview data
 * given at construction and hands it to the view. It then posts QR-code payments and receipts
 * through dataSource and reports each outcome back to the view. A receipt can be sent with a
 * signature bitmap, which is compressed and Base64-encoded off the UI thread before posting, or
 * without one. Once the server accepts a receipt, the locally stored per-order progress data is
 * removed.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import android.graphics.Bitmap;
import android.util.Base64;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.QRCodePaymentRequest;
import com.torvidex.phoenixashes.data.model.ReceiptPreviewRequest;
import com.torvidex.phoenixashes.data.model.ReceiptRequest;
import com.torvidex.phoenixashes.myorder.contract.InvoicePreviewContract;
import com.torvidex.phoenixashes.utils.ImageViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class InvoicePreviewPresenter extends BasePresenterImp<InvoicePreviewContract.View> implements InvoicePreviewContract.Presenter{


    /**
     * Preview data given at construction; createRequest reads it to build a fresh ReceiptRequest
     * each time.
     */
    private ReceiptPreviewRequest request;


    public InvoicePreviewPresenter(InvoicePreviewContract.View view, ReceiptPreviewRequest request) {
        super(view);
        this.request = request;
    }

    @Override
    public void start() {
        // Loading the page makes no network call. The view gets the request assembled from the
        // preview data plus the locally stored no-show flag.
        view.onLoadPageSuccess(createRequest());
    }

    @Override
    public void scanCodePay(String authCode, String orderNo, int QRCodeType, double paymentAmount) {

        // This local request shadows the field of the same name. The driver number comes from the
        // stored password-validation response, so a driver must already have been validated.
        QRCodePaymentRequest request = new QRCodePaymentRequest();
        request.setDriverNo(dataSource.getPasswordValidatingResponse().getDriverNo());
        request.setOrderNo(orderNo);
        request.setAuthCode(authCode);
        request.setPaymentAmount(paymentAmount);
        request.setQRCodeType(QRCodeType);

        // A false result is shown to the view as a scan-pay failure tip, not passed on as an
        // error.
        subscribe(dataSource.postPaymentQRCode(request), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

                if (aBoolean) {

                    view.onScanPaySuccess();

                } else {

                    view.tip(TorviDexApp.getTorviDexApp().getString(R.string.my_order_dialog_message_scan_pay_fail));
                }
            }
        });
    }

    @Override
    public void postReceiptSubmit(final ReceiptRequest request, Bitmap signature) {

        // A null request gets the same tip as a rejected submission, and no progress indicator is
        // shown.
        if (request == null) {

            view.tip(TorviDexApp.getTorviDexApp().getString(R.string.my_order_dialog_message_receipt_submit_fail));

        } else {

            // Starts from the signature bitmap and shows the progress indicator on the UI thread.
            // It then switches to the io scheduler for compression, encoding and the post, and
            // returns to the UI thread for the result.
            Disposable disposable = Observable.just(signature)

                    .compose(view.bindToLife())
                    .observeOn(schedulerProvider.ui())
                    .doOnNext(new Consumer<Bitmap>() {
                        @Override
                        public void accept(@NonNull Bitmap bitmap) throws Exception {
                            view.setProgressIndicator(true);
                        }
                    })
                    .observeOn(schedulerProvider.io())
                    .map(new Function<Bitmap, String>() {
                        @Override
                        public String apply(@NonNull Bitmap bitmap) throws Exception {
                            // ImageViewUtils compresses the bitmap with the fixed arguments 1000
                            // and 10. The bytes are then Base64-encoded with DEFAULT flags, which
                            // wrap long output with line breaks.
                            return Base64.encodeToString(ImageViewUtils.compressImageToByteArray(
                                    bitmap,
                                    1000,
                                    10), Base64.DEFAULT);
                        }
                    })
                    .flatMap(new Function<String, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(@NonNull String s) throws Exception {

                            // The encoded signature is written into the caller's request object
                            // itself before posting.
                            request.setSinature(s);

                            return dataSource.postReceiptSubmit(request);
                        }
                    })
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {

                            // The indicator is cleared on both the result path and the error path.
                            view.setProgressIndicator(false);

                            if (aBoolean) {

                                // Local state for the order is removed only after the server
                                // accepts the receipt; on a false result it is kept.
                                clearOrderStateInfo(request.getOrderNo());

                                view.onPostReceiptSubmitSuccess();

                            } else {

                                view.tip(TorviDexApp.getTorviDexApp().getString(R.string.my_order_dialog_message_receipt_submit_fail));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            view.setProgressIndicator(false);

                            normalErrorSolve(throwable);
                        }
                    });

            // Hands the subscription to the base presenter's addDisposable, since this chain is
            // built by hand instead of through subscribe.
            addDisposable(disposable);
        }

    }

    @Override
    public void postReceiptSubmit(final ReceiptRequest request) {

        if (request == null) {

            view.tip(TorviDexApp.getTorviDexApp().getString(R.string.my_order_dialog_message_receipt_submit_fail));

        } else {

            // This follows the same flow as the signature variant, but the request is posted as
            // is, through the base subscribe helper and with no manual progress indicator.
            subscribe(dataSource.postReceiptSubmit(request), new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {

                    if (aBoolean) {

                        clearOrderStateInfo(request.getOrderNo());

                        view.onPostReceiptSubmitSuccess();

                    } else {

                        view.tip(TorviDexApp.getTorviDexApp().getString(R.string.my_order_dialog_message_receipt_submit_fail));
                    }
                }
            });
        }
    }

    /**
     * Copies the order, driver, time, mileage, coordinate, address, fee, comment, waiting-time and
     * stop fields from the preview request. Only the no-show flag comes from dataSource, looked up
     * by order number.
     */
    private ReceiptRequest createRequest() {

        ReceiptRequest result = new ReceiptRequest();

        result.setOrderNo(request.getOrderNo());
        result.setDriverNo(request.getDriverNo());
        result.setLoadDateTime(request.getLoadDateTime());
        result.setUnloadDateTime(request.getUnloadDateTime());
        result.setPuMileage(request.getPuMileage());
        result.setDestMileage(request.getDestMileage());
        result.setMileage(request.getMileage());
        result.setIsNoShow(dataSource.isNoShowOrder(request.getOrderNo()));
        result.setStops(request.getStops());

        result.setLoadLng(request.getLoadLng());
        result.setLoadLat(request.getLoadLat());

        result.setDestLng(request.getDestLng());
        result.setDestLat(request.getDestLat());

        result.setPuAddress(request.getPuAddress());
        result.setDestAddress(request.getDestAddress());

        result.setParkingFee(request.getParkingFee());
        result.setTollsFee(request.getTollsFee());
        result.setHotelFee(request.getHotelFee());
        result.setOtherFee(request.getOtherFee());

        result.setComments(request.getComments());
        result.setWaitingTime(request.getWaitingTime());
        result.setStopCount(request.getStopCount());


        return result;
    }

    /**
     * Removes nine pieces of per-order local state: load and unload mileage, locations,
     * date-times, actual addresses, and the no-show flag.
     */
    private void clearOrderStateInfo(String orderNo) {

        dataSource.removeLoadMile(orderNo);
        dataSource.removeUnLoadMile(orderNo);

        dataSource.removeLoadLocation(orderNo);
        dataSource.removeUnLoadLocation(orderNo);

        dataSource.removeLoadDateTime(orderNo);
        dataSource.removeUnLoadDateTime(orderNo);

        dataSource.removeActualPuAddress(orderNo);
        dataSource.removeActualDestAddress(orderNo);

        dataSource.removeOrderIsNoShow(orderNo);
    }
}
