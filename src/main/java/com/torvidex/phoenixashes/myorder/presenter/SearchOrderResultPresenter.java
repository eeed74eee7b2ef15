/*
 * Drives the search-result screen for one order, handed in as an OrderDetailResponse whose order
 * number is cached at construction and used by the data-source calls. The presenter shows a
 * list-style summary of the order and loads the passenger comment. It uploads a receipt screenshot
 * as Base64 through the data source, and it decides which screen to open when the user taps the
 * order. Background work runs as RxJava chains bound to the view's lifecycle and passed to the
 * base class's subscribe helper, and results return to the view as callbacks or tips.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.OrderDetail;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.data.model.PaperyReceiptRequest;
import com.torvidex.phoenixashes.data.source.exception.NullResponseDataIOException;
import com.torvidex.phoenixashes.myorder.activity.CheckInvoiceActivity;
import com.torvidex.phoenixashes.myorder.activity.InputInvoiceActivity;
import com.torvidex.phoenixashes.myorder.activity.OrderDetailActivity;
import com.torvidex.phoenixashes.myorder.activity.SearchOrderResultActivity;
import com.torvidex.phoenixashes.myorder.contract.SearchOrderResultContract;
import com.torvidex.phoenixashes.myorder.logicEnum.ActionEnum;
import com.torvidex.phoenixashes.myorder.logicEnum.InputInvoiceEnum;
import com.torvidex.phoenixashes.utils.ImageViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Description:搜索结果页面
 */

public class SearchOrderResultPresenter extends BasePresenterImp<SearchOrderResultContract.View> implements SearchOrderResultContract.Presenter {

    /**
     * Fallback text shown when the order has no comment: either the comment comes back empty or
     * the data source signals that no data was returned.
     */
    private static final String DRIVER_COMMENT_HINT = "该乘客暂无备注";
    /**
     * Set once in the constructor and read on every later call. getOrderInfo() must be non-null,
     * or construction throws a NullPointerException on the next line.
     */
    private OrderDetailResponse detailResponse;
    private String orderNo;

    public SearchOrderResultPresenter(SearchOrderResultContract.View view, OrderDetailResponse response) {
        super(view);
        detailResponse = response;
        orderNo = response.getOrderInfo().getOrderNo();
    }


    @Override
    public boolean isNoShowOrder() {
        return dataSource.isNoShowOrder(orderNo);
    }

    @Override
    public void postReceiptScreenshot(Bitmap screenshot) {
        // Compression and encoding run after observeOn(io), so the bitmap work stays off the
        // calling thread. The driver number is read from the cached password-validation response
        // when the request is built.
        Observable<Boolean> observable = Observable.just(screenshot)
                .compose(view.<Bitmap>bindToLife())
                .observeOn(schedulerProvider.io())
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(@NonNull Bitmap bitmap) throws Exception {
                        // Base64.DEFAULT inserts line breaks into long output, so the uploaded
                        // string contains newlines.
                        return Base64.encodeToString(ImageViewUtils.compressImageToByteArray(bitmap, 1000, 10), Base64.DEFAULT);
                    }
                })
                .map(new Function<String, PaperyReceiptRequest>() {
                    @Override
                    public PaperyReceiptRequest apply(@NonNull String s) throws Exception {
                        return new PaperyReceiptRequest(dataSource.getPasswordValidatingResponse().getDriverNo(),
                                orderNo, s);
                    }
                })
                .flatMap(new Function<PaperyReceiptRequest, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull PaperyReceiptRequest request) throws Exception {
                        return dataSource.postReceiptScreenshot(request);
                    }
                });
        subscribe(observable, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The upload reports its outcome as a boolean, so a false result is shown as a
                // failure tip rather than arriving as an error.
                if (aBoolean) {
                    view.tip(TorviDexApp.getTorviDexApp().getString(R.string.my_order_dialog_message_upload_success));
                } else {
                    view.tip(TorviDexApp.getTorviDexApp().getString(R.string.my_order_dialog_message_upload_fail));
                }
            }
        });
    }

    @Override
    public void getOrderComments() {
        subscribe(dataSource
                .getOrderComments(orderNo, dataSource.getPasswordValidatingResponse().getDriverNo())
                .compose(view.<String>bindToLife()), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (TextUtils.isEmpty(s)) {
                    view.onGetOrderComment(DRIVER_COMMENT_HINT);
                } else {
                    view.onGetOrderComment(s);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A NullResponseDataIOException is treated like an empty comment and shows the
                // same hint. Any other error goes to the shared error handler.
                if (throwable instanceof NullResponseDataIOException) {
                    view.onGetOrderComment(DRIVER_COMMENT_HINT);
                } else {
                    normalErrorSolve(throwable);
                }
            }
        });
    }

    @Override
    public void getSearchResultOrder() {
        OrderDetail orderDetail = detailResponse.getOrderInfo();
        String actionDesc = getActionDesc(orderDetail.getAction());
        // Only the number, time, action, action display text and the two addresses are filled in.
        // The remaining OrderResponse fields are empty strings, so the result row shows just these
        // values.
        OrderResponse response = new OrderResponse(orderDetail.getOrderNo(), orderDetail.getRequestDateTime(),
                orderDetail.getAction(), actionDesc, "", "", orderDetail.getPuAddress(), orderDetail.getDestAddress(), "");
        view.onGetSearchResult(response);
    }

    @Override
    public void choosePageToGo(String targetNo) {
        // A tap does nothing unless it names this page's own order, so a blank or different order
        // number is ignored.
        if(TextUtils.isEmpty(targetNo))
            return;
        if(!detailResponse.getOrderInfo().getOrderNo().equals(targetNo))
            return;
        // Navigation needs an Android Context, so it happens only when the view is the activity
        // itself. Any other view implementation gets no callback.
        boolean isPage = (view instanceof SearchOrderResultActivity);
        if(isPage) {
            SearchOrderResultActivity page = (SearchOrderResultActivity) view;
            Intent intent = new Intent(page, InputInvoiceActivity.class);
            // The no-show check takes precedence over the action state, and such orders go to
            // invoice input tagged as no-show.
            if(isNoShowOrder()) {
                intent.putExtra("invoice_enum_tag", InputInvoiceEnum.IS_NO_SHOW_ORDER);
                intent.putExtra("order_info_tag", detailResponse.getOrderInfo());
                view.onGetTargetPageCompleted(intent);
            }
            else {
                ActionEnum currentAction = ActionEnum.changeActionToEnum(detailResponse.getOrderInfo().getAction());
                // A finished trip also goes to invoice input, but without the no-show tag.
                if(currentAction == ActionEnum.ALREADY_GET_OFF) {
                    intent.putExtra("order_info_tag", detailResponse.getOrderInfo());
                    view.onGetTargetPageCompleted(intent);
                }
                else if(currentAction == ActionEnum.SIGNED || currentAction == ActionEnum.UPDATE_JOURNEY_REPORT){
                    // These two states open the invoice check page directly instead of returning
                    // an intent to the view. The boolean is true only for SIGNED.
                    CheckInvoiceActivity.enterPage(targetNo, currentAction == ActionEnum.SIGNED, page);
                }
                else {
                    // Any other action, including one the enum does not map, replaces the intent
                    // with the order detail page carrying the full response.
                    intent = new Intent(page, OrderDetailActivity.class);
                    intent.putExtra("order_entity_tag", detailResponse);
                    view.onGetTargetPageCompleted(intent);
                }
            }
        }
    }

    /**
     * Checking getMap() first means changeActionToEnum is called only with a known action. For
     * example, a null action yields "" without touching the enum.
     */
    private String getActionDesc(String action) {
        // Returns "" unless the action is non-empty and a key of getMap().
        return !TextUtils.isEmpty(action)
                && ActionEnum.getMap().containsKey(action) ?
                ActionEnum.getShowInListMapping().get(
                        ActionEnum.changeActionToEnum(action)) : "";
    }
}
