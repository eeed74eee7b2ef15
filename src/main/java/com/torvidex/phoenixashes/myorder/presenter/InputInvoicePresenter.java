/*
 * Loads and submits the invoice for one order. Loading merges the load and unload times and
 * mileages held locally with the server's committed copy, writes the result back, and then zips
 * the order's stops with its charge sums into a ReceiptPreviewRequest for the view. Submitting
 * checks addresses unless the order is flagged no-show, starts a background pass over all pending
 * update requests, then posts the preview, first pushing any pending updates for this order. State
 * is shared only through dataSource, keyed by order number: getInvoiceInfo writes the values
 * createInvoiceOriginalInfo reads, and the no-show flag set while loading is what commitInvoice
 * checks.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import android.text.TextUtils;

import com.torvidex.app.TorviDexApp;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.ActionResponse;
import com.torvidex.phoenixashes.data.model.OrderCommittedDataResponse;
import com.torvidex.phoenixashes.data.model.OrderDetail;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;
import com.torvidex.phoenixashes.data.model.OrderUpdateRequest;
import com.torvidex.phoenixashes.data.model.OrderUpdateResponse;
import com.torvidex.phoenixashes.data.model.ReceiptPreviewRequest;
import com.torvidex.phoenixashes.data.model.ReceiptResponse;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.data.source.exception.NullResponseDataIOException;
import com.torvidex.phoenixashes.myorder.contract.InputInvoiceContract;
import com.torvidex.phoenixashes.myorder.logicEnum.ActionEnum;
import com.torvidex.phoenixashes.myorder.logicEnum.InputInvoiceEnum;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps no fields of its own. Every value it needs is read from or written to dataSource by order
 * number, and results go back through view callbacks.
 */
public class InputInvoicePresenter extends BasePresenterImp<InputInvoiceContract.View> implements InputInvoiceContract.Presenter {

    public InputInvoicePresenter(InputInvoiceContract.View view) {
        super(view);
    }


    /**
     * Rejects a null order or an empty order number through onGetInvoiceInfoFail. No-show orders
     * build the invoice from local values only. Other orders fetch the committed data, merge it
     * into the store, then build on each emitted response and also on error, so a failed fetch
     * still leaves the view with a build from local values.
     */
    @Override
    public void getInvoiceInfo(final OrderDetail orderInfo, final InputInvoiceEnum invoiceEnum) {
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getOrderNo())) {
            view.onGetInvoiceInfoFail(new NullResponseDataIOException("订单数据为空"));
        } else {
            if (invoiceEnum == InputInvoiceEnum.IS_NO_SHOW_ORDER) {
                createInvoiceOriginalInfo(orderInfo, invoiceEnum);
            } else {
                // When checkCacheIsNull reports false, the invoice is built at once from local
                // values, so the view has data before the network reply. The subscribe below still
                // runs and builds a second time when its response or error arrives.
                if (!dataSource.checkCacheIsNull(orderInfo.getOrderNo())) {
                    createInvoiceOriginalInfo(orderInfo, invoiceEnum);
                }
                // The driver number comes from the stored password-validation response. The merge
                // in doOnNext runs before the success consumer in the same chain, so the values it
                // saves are in place when createInvoiceOriginalInfo reads them.
                subscribe(dataSource.getOrderCacheResume(orderInfo.getOrderNo(),
                        dataSource.getPasswordValidatingResponse().getDriverNo())
                        .compose(view.bindToLife())
                        .observeOn(schedulerProvider.io())
                        .doOnNext(new Consumer<OrderCommittedDataResponse>() {
                            @Override
                            public void accept(OrderCommittedDataResponse orderCommittedDataResponse) throws Exception {
                                // Each value prefers the local copy and falls back to the server
                                // copy. Times count as missing when empty, mileages when zero or
                                // negative. Example: a local load mileage of 0 with a server
                                // puMileage of 1200 gives 1200, while a local 1350 keeps 1350.
                                String loadDateTime, unLoadDateTime;
                                int loadMile, unLoadMile;
                                String orderNo = orderInfo.getOrderNo();
                                if (TextUtils.isEmpty(dataSource.getLoadDateTime(orderNo))) {
                                    loadDateTime = orderCommittedDataResponse.getLoadDateTime();
                                } else {
                                    loadDateTime = dataSource.getLoadDateTime(orderNo);
                                }
                                if (TextUtils.isEmpty(dataSource.getUnLoadDateTime(orderNo))) {
                                    unLoadDateTime = orderCommittedDataResponse.getUnloadDateTime();
                                } else {
                                    unLoadDateTime = dataSource.getUnLoadDateTime(orderNo);
                                }
                                if (dataSource.getLoadMile(orderNo) <= 0) {
                                    loadMile = orderCommittedDataResponse.getPuMileage();
                                } else {
                                    loadMile = dataSource.getLoadMile(orderNo);
                                }
                                if (dataSource.getUnLoadMile(orderNo) <= 0) {
                                    unLoadMile = orderCommittedDataResponse.getDestMileage();
                                } else {
                                    unLoadMile = dataSource.getUnLoadMile(orderNo);
                                }
                                // All four values are written back even when unchanged, so the
                                // store holds the merged set that the build step reads next.
                                dataSource.saveLoadDateTime(loadDateTime, orderNo);
                                dataSource.saveUnLoadDateTime(unLoadDateTime, orderNo);
                                dataSource.saveLoadMile(loadMile, orderNo);
                                dataSource.saveUnLoadMile(unLoadMile, orderNo);
                            }
                        }),
                        new Consumer<OrderCommittedDataResponse>() {
                            @Override
                            public void accept(OrderCommittedDataResponse
                                                       orderCommittedDataResponse)
                                    throws Exception {
                                createInvoiceOriginalInfo(orderInfo, invoiceEnum);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                myLogger.e(throwable);
                                // Building on error too lets the screen fill from whatever the
                                // store already held.
                                createInvoiceOriginalInfo(orderInfo, invoiceEnum);
                            }
                        });
            }
        }
    }

    /**
     * Uses zip, so it emits only after both the stop list and the charge map have emitted. apply
     * fills the preview request entirely from values stored for the order, so it reflects whatever
     * getInvoiceInfo last saved.
     */
    private void createInvoiceOriginalInfo(final OrderDetail orderInfo, final InputInvoiceEnum
            invoiceEnum) {
        Observable.zip(dataSource.getStopsByOrder(orderInfo.getOrderNo()),
                dataSource.sumStopCharge(orderInfo.getOrderNo()), new BiFunction<List<OrderDetailStop>, Map<String, String>,
                        InvoiceLoadResult>() {
                    @Override
                    public InvoiceLoadResult apply(@NonNull List<OrderDetailStop> stops, @NonNull
                            Map<String, String> chargeMap)
                            throws Exception {

                        ReceiptPreviewRequest previewRequest = new ReceiptPreviewRequest();

                        String orderNo = orderInfo.getOrderNo();
                        // The driver number here comes from the app's user info, while
                        // getInvoiceInfo and commitInvoice use the password-validation response.
                        previewRequest.setDriverNo(TorviDexApp.getUserInfo().getUserID());
                        previewRequest.setOrderNo(orderNo);
                        previewRequest.setDestAddress(dataSource.getActualDestAddress(orderNo));
                        previewRequest.setDestLat(dataSource.getUnLoadLocation(orderNo).latitude);
                        previewRequest.setDestLng(dataSource.getUnLoadLocation(orderNo).longitude);
                        previewRequest.setDestMileage(dataSource.getUnLoadMile(orderNo));
                        // For a no-show the unload time is set to the stored load time, so both
                        // ends carry the same timestamp, and the no-show flag is raised on the
                        // request.
                        if (invoiceEnum == InputInvoiceEnum.IS_NO_SHOW_ORDER) {
                            previewRequest.setUnloadDateTime(dataSource.getLoadDateTime(orderNo));
                            previewRequest.setNoShow(true);
                        } else {
                            previewRequest.setUnloadDateTime(dataSource.getUnLoadDateTime(orderNo));
                        }
                        previewRequest.setPuAddress(dataSource.getActualPuAddress(orderNo));
                        previewRequest.setLoadLat(dataSource.getLoadLocation(orderNo).latitude);
                        previewRequest.setLoadLng(dataSource.getLoadLocation(orderNo).longitude);
                        previewRequest.setPuMileage(dataSource.getLoadMile(orderNo));
                        previewRequest.setLoadDateTime(dataSource.getLoadDateTime(orderNo));

                        InvoiceLoadResult result;
                        // An empty or null stop list is stored as null on the order detail rather
                        // than as an empty list. Both branches pass the same three values to
                        // InvoiceLoadResult.
                        if (stops != null && !stops.isEmpty()) {
                            orderInfo.setStops(stops);
                            result = new InvoiceLoadResult
                                    (chargeMap, orderInfo, previewRequest);
                        } else {
                            orderInfo.setStops(null);
                            result = new InvoiceLoadResult(chargeMap, orderInfo, previewRequest);
                        }
                        return result;
                    }
                })
                .compose(view.bindToLife())
                .observeOn(schedulerProvider.ui())
                .doOnNext(new Consumer<InvoiceLoadResult>() {
                    @Override
                    public void accept(@NonNull InvoiceLoadResult invoiceLoadResult) throws Exception {
                        view.setProgressIndicator(true);
                    }
                })
                .observeOn(schedulerProvider.io())
                .doOnNext(new Consumer<InvoiceLoadResult>() {
                    @Override
                    public void accept(@NonNull InvoiceLoadResult invoiceLoadResult) throws Exception {
                        // Any type other than NORMAL_ORDER, not only IS_NO_SHOW_ORDER, marks the
                        // order as no-show in the store. commitInvoice later reads this flag
                        // through isNoShowOrder to decide whether the address checks apply.
                        if (invoiceEnum != InputInvoiceEnum.NORMAL_ORDER) {
                            dataSource.updateIsNoShow(orderInfo.getOrderNo(), true);
                        }
                    }
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<InvoiceLoadResult>() {
                               @Override
                               public void accept(@NonNull InvoiceLoadResult invoiceLoadResult) throws Exception {
                                   // The view receives the same order detail, charge map and
                                   // request that apply built. The indicator is cleared in both
                                   // the success and the error consumer.
                                   view.onGetInvoiceInfoSuccess
                                           (invoiceLoadResult.orderDetail,
                                                   invoiceLoadResult.chargeMap,
                                                   invoiceLoadResult.previewRequest);
                                   view.setProgressIndicator(false);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.onGetInvoiceInfoFail(throwable);
                                view.setProgressIndicator(false);
                            }
                        });
    }

    /**
     * Validates the request, shows progress, and starts a separate cleanup of all pending update
     * requests. It then posts the receipt preview for this order, sending this order's pending
     * updates first if there are any. previewRequest is changed in place (stops and stop count)
     * and is handed back to the view on success.
     */
    @Override
    public void commitInvoice(final ReceiptPreviewRequest previewRequest) {

        // previewRequest itself must be non-null, since getOrderNo is called on it directly. A
        // missing order number fails with ApiIOException before any store access.
        if (TextUtils.isEmpty(previewRequest.getOrderNo())) {
            view.onCommitInvoiceFail(new ApiIOException("订单号发生异常"));
        } else {
            final boolean isNoShow = dataSource.isNoShowOrder(previewRequest.getOrderNo());
            // Address checks apply only when the order is not flagged no-show, so a no-show commit
            // may go ahead with empty addresses.
            if (!isNoShow) {
                boolean isNullData = TextUtils.isEmpty(previewRequest.getDestAddress()) ||
                        TextUtils.isEmpty(previewRequest.getPuAddress());
                if (isNullData) {
                    view.onCommitInvoiceFail(new ApiIOException("地址不得为空"));
                    return;
                }
                // Reached only when both addresses are non-empty, so contains is never called on
                // null. A destination that contains this marker text is rejected before progress
                // is shown.
                if (previewRequest.getDestAddress().contains("乘客安排")) {
                    view.onCommitInvoiceFail(new ApiIOException("地址不得包含乘客安排"));
                    return;
                }
            }

            // Validation failures return before this line, so they never show the indicator. Each
            // success and error consumer below clears it.
            view.setProgressIndicator(true);

            // Covers every pending update request, not just this order's. It is subscribed on its
            // own, without bindToLife, its result does not gate the preview post, and its errors
            // are only logged.
            if (dataSource.countOrderUpdateRequests() > 0) {
                dataSource.getOrderUpdateRequests()
                        .map(new Function<List<OrderUpdateRequest>, Set<String>>() {
                            @Override
                            public Set<String> apply(List<OrderUpdateRequest> orderUpdateRequests) throws Exception {
                                // Collects distinct non-empty order numbers. For example, requests
                                // for orders A, A, null and one with an empty number give the set
                                // {A}.
                                Set<String> orderNos = new HashSet<>();
                                for (OrderUpdateRequest request : orderUpdateRequests) {
                                    if (request == null || TextUtils.isEmpty(request.getOrderNo())
                                            || orderNos.contains(request.getOrderNo())) {
                                        continue;
                                    }
                                    orderNos.add(request.getOrderNo());
                                }
                                return orderNos;
                            }
                        })
                        .flatMap(new Function<Set<String>, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(Set<String> list) throws Exception {
                                return Observable.fromIterable(list);
                            }
                        })
                        .flatMap(new Function<String, Observable<ActionResponse>>() {
                            @Override
                            public Observable<ActionResponse> apply(final String s) throws Exception {
                                // Fetches the current server action for each order with the stored
                                // driver number. flatMap merges the replies, so they can arrive in
                                // any order.
                                return dataSource.getAction(s, dataSource.getPasswordValidatingResponse().getDriverNo());
                            }
                        })
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.io())
                        .subscribe(new Consumer<ActionResponse>() {
                            @Override
                            public void accept(ActionResponse actionResponse) throws Exception {
                                // Maps the server's action string to ActionEnum, then clears the
                                // stored error actions for that order at that enum's processing
                                // order.
                                ActionEnum actionEnum = ActionEnum.changeActionToEnum(actionResponse.getAction());
                                dataSource.clearErrorAction(actionResponse.getOrderNo(), actionEnum.getProcessingOrder());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                myLogger.e(throwable);
                            }
                        });
            }

            // With no pending update for this order, the stops are read and the preview is posted
            // directly. Otherwise the else branch first sends those updates and posts only if all
            // of them succeed.
            if (dataSource.countOrderUpdateRequests(previewRequest.getOrderNo()) <= 0) {
                dataSource.getStopsByOrder(previewRequest.getOrderNo())
                        .compose(view.bindToLife())
                        .observeOn(schedulerProvider.io())
                        .flatMap(new Function<List<OrderDetailStop>, ObservableSource<ReceiptResponse>>() {
                            @Override
                            public ObservableSource<ReceiptResponse> apply(
                                    @NonNull List<OrderDetailStop> list) throws Exception {

                                Observable<ReceiptResponse> observable;
                                // Stops and their count are set only for a non-empty list.
                                // Otherwise the request keeps whatever stops it already carried,
                                // and the same post is made.
                                if (list != null && !list.isEmpty()) {
                                    previewRequest.setStops(list);
                                    previewRequest.setStopCount(list.size());
                                    observable = dataSource.postReceiptPreview(previewRequest);
                                } else {
                                    observable = dataSource.postReceiptPreview(previewRequest);
                                }
                                return observable;
                            }
                        })
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<ReceiptResponse>() {
                                       @Override
                                       public void accept(@NonNull ReceiptResponse
                                                                  receiptPreviewRespons)
                                               throws Exception {
                                           view.setProgressIndicator(false);
                                           view.onCommitInvoiceSuccess(receiptPreviewRespons, previewRequest);
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(@NonNull Throwable throwable) throws
                                            Exception {
                                        view.setProgressIndicator(false);
                                        // The indicator is cleared before normalErrorSolve takes
                                        // the error, so a failed post never leaves progress
                                        // showing.
                                        normalErrorSolve(throwable);
                                    }
                                });
            } else {
                dataSource.getOrderUpdateRequests(previewRequest.getOrderNo())
                        .compose(view.bindToLife())
                        .observeOn(schedulerProvider.io())
                        .flatMap(new Function<List<OrderUpdateRequest>, ObservableSource<List<OrderUpdateResponse>>>() {
                            @Override
                            public ObservableSource<List<OrderUpdateResponse>> apply(@NonNull List<OrderUpdateRequest> requests) throws Exception {
                                // Sends all of this order's pending updates in one putOrder call
                                // and receives one list of responses.
                                return dataSource.putOrder(requests);
                            }
                        })
                        .doOnNext(new Consumer<List<OrderUpdateResponse>>() {
                            @Override
                            public void accept(@NonNull List<OrderUpdateResponse> orderUpdateResponses) throws Exception {
                                // Each successful response removes its stored request, matched by
                                // order number and action. Failed ones stay stored, so the next
                                // commit takes this branch and sends them again.
                                for (OrderUpdateResponse updateResponse : orderUpdateResponses) {
                                    if (updateResponse.isIsSuccess()) {
                                        dataSource.deleteUpdateRequest(updateResponse.getOrderNo(), updateResponse.getAction());
                                    }
                                }
                                // If anything is still pending for this order, throwing here stops
                                // the chain before the stops are reread and the preview is posted.
                                // The error goes to the consumer below and on to normalErrorSolve.
                                if (dataSource.countOrderUpdateRequests(previewRequest.getOrderNo()) > 0) {
                                    throw new ApiIOException("订单数据更新失败，请稍后重试");
                                }
                            }
                        })
                        .flatMap(new Function<List<OrderUpdateResponse>, ObservableSource<List<OrderDetailStop>>>() {
                            @Override
                            public ObservableSource<List<OrderDetailStop>> apply(@NonNull List<OrderUpdateResponse> orderUpdateResponses) throws Exception {
                                // The stops are reread only after the updates have cleared, so the
                                // preview uses the stop list as stored at that point.
                                return dataSource.getStopsByOrder(previewRequest.getOrderNo());
                            }
                        })
                        .observeOn(schedulerProvider.io())
                        .flatMap(new Function<List<OrderDetailStop>, ObservableSource<ReceiptResponse>>() {
                            @Override
                            public ObservableSource<ReceiptResponse> apply(
                                    @NonNull List<OrderDetailStop> list) throws Exception {

                                Observable<ReceiptResponse> observable;
                                if (list != null && !list.isEmpty()) {
                                    previewRequest.setStops(list);
                                    previewRequest.setStopCount(list.size());
                                    observable = dataSource.postReceiptPreview(previewRequest);
                                } else {
                                    observable = dataSource.postReceiptPreview(previewRequest);
                                }
                                return observable;
                            }
                        })
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<ReceiptResponse>() {
                                       @Override
                                       public void accept(@NonNull ReceiptResponse
                                                                  receiptPreviewRespons)
                                               throws Exception {
                                           view.setProgressIndicator(false);
                                           view.onCommitInvoiceSuccess(receiptPreviewRespons, previewRequest);
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(@NonNull Throwable throwable) throws
                                            Exception {
                                        view.setProgressIndicator(false);
                                        normalErrorSolve(throwable);
                                    }
                                });
            }
        }
    }

    /**
     * Carries zip's combined output from the io work to the ui consumer, which reads its fields
     * directly.
     */
    private class InvoiceLoadResult {
        Map<String, String> chargeMap;
        OrderDetail orderDetail;
        ReceiptPreviewRequest previewRequest;

        public InvoiceLoadResult(
                Map<String, String> chargeMap, OrderDetail orderDetail) {
            this.chargeMap = chargeMap;
            this.orderDetail = orderDetail;
        }

        public InvoiceLoadResult(
                Map<String, String> chargeMap, OrderDetail orderDetail, ReceiptPreviewRequest
                previewRequest) {
            this.chargeMap = chargeMap;
            this.orderDetail = orderDetail;
            this.previewRequest = previewRequest;
        }
    }
}
