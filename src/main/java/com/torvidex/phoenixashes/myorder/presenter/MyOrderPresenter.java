/*
 * Runs the order list screen. Before fetching the list it replays any locally queued order-update
 * requests. One chain fetches each queued order's current action and clears error actions. A
 * second chain groups the queued requests by order number, uploads each group, deletes the
 * accepted requests and then loads the list. With nothing queued the list is loaded directly.
 * Other methods upload a compressed receipt screenshot, fetch one order or its comments, and read
 * the local no-show flag.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.ActionResponse;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.data.model.OrderUpdateRequest;
import com.torvidex.phoenixashes.data.model.OrderUpdateResponse;
import com.torvidex.phoenixashes.data.model.PaperyReceiptRequest;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.data.source.exception.NullResponseDataIOException;
import com.torvidex.phoenixashes.myorder.contract.MyOrderContract;
import com.torvidex.phoenixashes.myorder.logicEnum.ActionEnum;
import com.torvidex.phoenixashes.utils.ImageViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyOrderPresenter extends BasePresenterImp<MyOrderContract.View> implements MyOrderContract.Presenter {

    public MyOrderPresenter(MyOrderContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    public void getOrderList() {
        // Work is done only when the view is an Activity; for any other view this method does
        // nothing.
        if (view instanceof Activity) {

            // A missing scheduler provider throws at once, before any chain is built.
            if (schedulerProvider == null) {
                throw new NullPointerException();
            }

            final UserInfo userInfo = TorviDexApp.getUserInfo();
            // Without a logged-in user with a non-empty ID, nothing is loaded and no progress
            // indicator is shown.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserID())) {

                view.setProgressIndicator(true);

                // This chain runs independently of the upload chain below, and its results do not
                // feed into the list load.
                if (dataSource.countOrderUpdateRequests() > 0) {

                    dataSource.getOrderUpdateRequests()
                            .map(new Function<List<OrderUpdateRequest>, Set<String>>() {
                                @Override
                                public Set<String> apply(List<OrderUpdateRequest> orderUpdateRequests) throws Exception {

                                    // Collects distinct non-empty order numbers. For example,
                                    // queued requests for A, A and B yield {A, B}, so each order's
                                    // action is fetched once.
                                    Set<String> orderSet = new HashSet<String>();
                                    for (OrderUpdateRequest item : orderUpdateRequests) {
                                        if (item != null && !TextUtils.isEmpty(item.getOrderNo()) && !orderSet.contains(item.getOrderNo())) {
                                            orderSet.add(item.getOrderNo());
                                        }
                                    }
                                    return orderSet;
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
                                public Observable<ActionResponse> apply(String s) throws Exception {
                                    // Asks the server for each order's current action, using the
                                    // validated driver number.
                                    return dataSource.getAction(s, dataSource.getPasswordValidatingResponse().getDriverNo());
                                }
                            })
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.io())
                            .subscribe(new Consumer<ActionResponse>() {
                                @Override
                                public void accept(ActionResponse actionResponse) throws Exception {
                                    // The returned action string is mapped to ActionEnum, and its
                                    // processing order is passed to clearErrorAction for that
                                    // order number.
                                    ActionEnum actionEnum = ActionEnum.changeActionToEnum(actionResponse.getAction());
                                    dataSource.clearErrorAction(actionResponse.getOrderNo(), actionEnum.getProcessingOrder());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Errors here are only logged; they do not reach the view or
                                    // the progress indicator.
                                    myLogger.e(throwable);
                                }
                            });
                }

                // The count is checked again. If any requests are queued, the upload path runs;
                // otherwise the list is fetched directly.
                if (dataSource.countOrderUpdateRequests() > 0) {

                    dataSource.getOrderUpdateRequests()
                            .compose(view.<List<OrderUpdateRequest>>bindToLife())
                            .observeOn(schedulerProvider.io())
                            //按照订单号归整请求
                            .map(new Function<List<OrderUpdateRequest>, Map<String, List<OrderUpdateRequest>>>() {
                                @Override
                                public Map<String, List<OrderUpdateRequest>> apply(@NonNull List<OrderUpdateRequest> orderUpdateRequests) throws Exception {

                                    // Groups requests by order number. For example, [A/a1, B/b1,
                                    // A/a2, C with an empty action] becomes {A: [a1, a2], B:
                                    // [b1]}, and the C request is deleted from the queue.
                                    Map<String, List<OrderUpdateRequest>> map = new HashMap<String, List<OrderUpdateRequest>>();

                                    for (OrderUpdateRequest item : orderUpdateRequests) {

                                        if (!TextUtils.isEmpty(item.getOrderNo()) && !TextUtils.isEmpty(item.getAction())) {

                                            if (map.containsKey(item.getOrderNo())) {

                                                map.get(item.getOrderNo()).add(item);

                                            } else {

                                                List<OrderUpdateRequest> temp = new ArrayList<OrderUpdateRequest>();
                                                temp.add(item);

                                                map.put(item.getOrderNo(), temp);
                                            }

                                        } else {
                                            //异常请求需要删除
                                            dataSource.deleteUpdateRequest(item);
                                        }
                                    }

                                    return map;
                                }
                            })
                            .map(new Function<Map<String, List<OrderUpdateRequest>>, List<List<OrderUpdateRequest>>>() {
                                @Override
                                public List<List<OrderUpdateRequest>> apply(@NonNull Map<String, List<OrderUpdateRequest>> stringListMap) throws Exception {

                                    // HashMap gives the groups no fixed order. Within each group,
                                    // the requests keep their queue order.
                                    List<List<OrderUpdateRequest>> orderUpdateRequests = new ArrayList<List<OrderUpdateRequest>>();

                                    for (String key : stringListMap.keySet()) {

                                        orderUpdateRequests.add(stringListMap.get(key));
                                    }

                                    return orderUpdateRequests;
                                }
                            })
                            .flatMap(new Function<List<List<OrderUpdateRequest>>, ObservableSource<List<OrderUpdateRequest>>>() {
                                @Override
                                public ObservableSource<List<OrderUpdateRequest>> apply(@NonNull List<List<OrderUpdateRequest>> lists) throws Exception {
                                    // Each order's group becomes its own item, so putOrder is
                                    // called once per order.
                                    return Observable.fromIterable(lists);
                                }
                            })
                            //根据请求上传信息
                            .flatMap(new Function<List<OrderUpdateRequest>, ObservableSource<List<OrderUpdateResponse>>>() {
                                @Override
                                public ObservableSource<List<OrderUpdateResponse>> apply(@NonNull List<OrderUpdateRequest> orderUpdateRequests) throws Exception {
                                    return dataSource.putOrder(orderUpdateRequests);
                                }
                            })
                            .doOnNext(new Consumer<List<OrderUpdateResponse>>() {
                                @Override
                                public void accept(@NonNull List<OrderUpdateResponse> orderUpdateResponses) throws Exception {

                                    // One failed response makes the doOnNext throw ApiIOException,
                                    // which ends the whole stream, and the error path shows an
                                    // empty list. Accepted requests in that group are already
                                    // deleted. For example, a group of 3 with one failure deletes
                                    // 2 and keeps 1 queued.
                                    boolean isHadFailureOrderStates = false;

                                    for (OrderUpdateResponse response : orderUpdateResponses) {

                                        if (response.isIsSuccess()) {
                                            //更新成功清除信息
                                            dataSource.deleteUpdateRequest(response.getOrderNo(), response.getAction());
                                        } else {
                                            //更新失败下拉刷新时重新尝试
                                            isHadFailureOrderStates = true;
                                        }
                                    }

                                    if (isHadFailureOrderStates) {
                                        throw new ApiIOException("更新订单状态失败，请下拉刷新重试");
                                    }
                                }
                            })
                            .flatMap(new Function<List<OrderUpdateResponse>, ObservableSource<List<OrderResponse>>>() {
                                @Override
                                public ObservableSource<List<OrderResponse>> apply(@NonNull List<OrderUpdateResponse> orderUpdateResponses) throws Exception {
                                    // This runs once per uploaded group. With two orders queued,
                                    // the list is fetched twice and onGetOrderListSuccess is
                                    // called twice.
                                    return dataSource.getOrderList(userInfo.getUserID());
                                }
                            })
                            .observeOn(schedulerProvider.ui())
                            .subscribeOn(schedulerProvider.io())
                            .subscribe(new Consumer<List<OrderResponse>>() {
                                @Override
                                public void accept(@NonNull List<OrderResponse> Orders) throws Exception {
                                    view.onGetOrderListSuccess(Orders);
                                    view.setProgressIndicator(false);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {

                                    view.setProgressIndicator(false);

                                    // On error the view still receives an empty list. A
                                    // NullResponseDataIOException counts as an empty result and is
                                    // neither logged nor reported.
                                    view.onGetOrderListSuccess(new ArrayList<OrderResponse>());

                                    if (!(throwable instanceof NullResponseDataIOException)) {
                                        myLogger.e(throwable);
                                        normalErrorSolve(throwable);
                                    }
                                }
                            });
                } else {

                    // With no queued updates, the list is requested with the validated driver
                    // number rather than the user ID used on the upload path.
                    subscribe(dataSource.getOrderList(dataSource.getPasswordValidatingResponse().getDriverNo()).compose(view.<List<OrderResponse>>bindToLife()), new Consumer<List<OrderResponse>>() {
                        @Override
                        public void accept(List<OrderResponse> orderResponses) throws Exception {
                            view.onGetOrderListSuccess(orderResponses);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            view.setProgressIndicator(false);

                            view.onGetOrderListSuccess(new ArrayList<OrderResponse>());

                            if (!(throwable instanceof NullResponseDataIOException)) {
                                myLogger.e(throwable);
                                normalErrorSolve(throwable);
                            }

                        }
                    });
                }
            }
        }
    }

    @Override
    public void postReceiptScreenshot(final Bitmap screenshot, final String orderNo) {

        // The default indicator is shown right away and again on the UI thread when the bitmap is
        // emitted; both the success and error paths hide it.
        view.setProgressDefaultIndicator(true);

        Observable.just(screenshot)
                .compose(view.<Bitmap>bindToLife())
                .observeOn(schedulerProvider.ui())
                .doOnNext(new Consumer<Bitmap>() {
                    @Override
                    public void accept(@NonNull Bitmap bitmap) throws Exception {
                        view.setProgressDefaultIndicator(true);
                    }
                })
                .observeOn(schedulerProvider.io())
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(@NonNull Bitmap bitmap) throws Exception {
                        // Uses the same compression and Base64 encoding as the signature upload,
                        // with the fixed arguments 1000 and 10.
                        return Base64.encodeToString(ImageViewUtils.compressImageToByteArray(
                                bitmap,
                                1000,
                                10), Base64.DEFAULT);
                    }
                })
                .map(new Function<String, PaperyReceiptRequest>() {
                    @Override
                    public PaperyReceiptRequest apply(@NonNull String s) throws Exception {

                        TorviDexApp.getUserInfo();

                        // The request carries the validated driver number, the order number and
                        // the encoded image.
                        return new PaperyReceiptRequest(dataSource.getPasswordValidatingResponse().getDriverNo(), orderNo, s);
                    }
                })
                .flatMap(new Function<PaperyReceiptRequest, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull PaperyReceiptRequest receiptRequest) throws Exception {
                        return dataSource.postReceiptScreenshot(receiptRequest);
                    }
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {

                        view.setProgressDefaultIndicator(false);

                        if (aBoolean) {

                            view.onPostReceiptScreenshotSuccess();
                        } else {

                            // A false result is turned into an ApiIOException carrying the
                            // upload-fail message. The view then gets the same error callback for
                            // a rejection as for a failure.
                            view.onPostReceiptScreenshotError(new ApiIOException(TorviDexApp.getTorviDexApp().getResources().getString(R.string.common_message_upload_fail)));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        view.setProgressDefaultIndicator(false);

                        view.onPostReceiptScreenshotError(throwable);
                    }
                });
    }

    @Override
    public void getOrder(String orderNo) {

        // Fetches one order's detail using the validated driver number and forwards it to the
        // view.
        subscribe(dataSource.getOrder(orderNo, dataSource.getPasswordValidatingResponse().getDriverNo()).compose(view.<OrderDetailResponse>bindToLife()), new Consumer<OrderDetailResponse>() {
            @Override
            public void accept(OrderDetailResponse orderResponse) throws Exception {
                view.onGetOrderSuccess(orderResponse);
            }
        });
    }

    @Override
    public void getOrderComments(String orderNo) {

        subscribe(dataSource.getOrderComments(orderNo, dataSource.getPasswordValidatingResponse().getDriverNo()).compose(view.<String>bindToLife()), new Consumer<String>() {
            @Override
            public void accept(String comments) throws Exception {

                view.onGetOrderComment(comments);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // A null-data response means the order has no comments, so the view gets an empty
                // string; other errors go to normalErrorSolve.
                if (throwable instanceof NullResponseDataIOException) {
                    view.onGetOrderComment("");
                } else {
                    normalErrorSolve(throwable);
                }
            }
        });
    }

    @Override
    public boolean isNoShowOrder(String orderNo) {
        // Answered from local storage without a network call.
        return dataSource.isNoShowOrder(orderNo);
    }
}
