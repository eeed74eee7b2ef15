/*
 * Drives the order-detail screen: it loads an order, picks the button-logic model for the order's
 * current action, and uploads action changes along with the device location and odometer mileage.
 * Loading stores the order in orderDetail, which putOrder later reads to decide whether to save
 * stops. An upload runs in three steps: putOrder validates and saves mileage, LBSHelper gets one
 * location fix, and putOrderState merges the new request into any stored, unsent requests for that
 * order before sending them all. Before setting out, the local order list is checked so that a
 * driver with another unfinished order is sent back to the list.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.location.BDLocation;
import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.OrderDetail;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.data.model.OrderUpdateRequest;
import com.torvidex.phoenixashes.data.model.OrderUpdateResponse;
import com.torvidex.phoenixashes.data.model.PaperyReceiptRequest;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.data.source.exception.NullResponseDataIOException;
import com.torvidex.phoenixashes.myorder.contract.OrderDetailContract;
import com.torvidex.phoenixashes.myorder.logicEnum.ActionEnum;
import com.torvidex.phoenixashes.myorder.viewmodel.OrderDetailViewLogicModel;
import com.torvidex.phoenixashes.utils.ImageViewUtils;
import com.torvidex.phoenixashes.utils.LBSHelper;
import com.torvidex.phoenixashes.utils.SystemUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情界面的Presenter类
 */

public class OrderDetailPresenter extends BasePresenterImp<OrderDetailContract.View>
        implements OrderDetailContract.Presenter {

    /**
     * An address containing this text fails validation with IS_ADDRESS_CONTAIN_INVALID_CHAR.
     */
    private static final String NOT_ALLOW_CONTAIN_CHAR = "乘客安排";

    /**
     * Built once in the constructor and only searched after that; getCurrentBtnLogic throws if it
     * is ever null or empty.
     */
    private List<OrderDetailViewLogicModel> orderDetailViewLogicModels;
    /**
     * The last order loaded by any getOrder overload; putOrder reads its stops when the action is
     * ALREADY_SET_OUT, so it stays null until a load succeeds.
     */
    private OrderDetail orderDetail;
    /**
     * Only the keys are read, through containsKey: an order whose action string is one of these
     * keys counts as unfinished when deciding whether another trip may start.
     */
    private Map<String, ActionEnum> unfinishedStateMap = new HashMap<>();


    public OrderDetailPresenter(OrderDetailContract.View view) {
        super(view);
        // The keys are compared against OrderResponse.getAction() strings, so they must match the
        // server's action codes exactly, including their type as strings.
        unfinishedStateMap.put("4", ActionEnum.ALREADY_SET_OUT);
        unfinishedStateMap.put("5", ActionEnum.ALREADY_REACH);
        unfinishedStateMap.put("6", ActionEnum.ALREADY_GET_ON);
        unfinishedStateMap.put("9", ActionEnum.ALREADY_GET_OFF);
        // The chain of models is created once per presenter, so every lookup returns these same
        // instances.
        orderDetailViewLogicModels = initAllBtnLogicModel();
    }

    @Override
    public void getOrder(String orderNo) {
        // The indicator is turned off in both the success and error consumers; an exception thrown
        // in the success consumer goes to the error consumer under RxJava 2, so the indicator
        // still gets cleared.
        view.setProgressIndicator(true);
        // This overload asks for the order with the logged-in user's ID, while the push overload
        // uses the driver number from the password-validation response.
        dataSource.getOrder(orderNo, TorviDexApp.getUserInfo().getUserID())
                .compose(view.bindToLife())
                .observeOn(schedulerProvider.io())
                .doOnNext(new Consumer<OrderDetailResponse>() {//保存订单信息
                    @Override
                    public void accept(@NonNull OrderDetailResponse orderDetailResponse) throws Exception {
                        // Runs before the subscriber on every emission, so orderDetail is set even
                        // when the subscriber later rejects the response because of an unknown
                        // action.
                        orderDetail = orderDetailResponse.getOrderInfo();
                    }
                })
                .observeOn(schedulerProvider.io())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<OrderDetailResponse>() {
                    @Override
                    public void accept(@NonNull OrderDetailResponse orderDetailResponse) throws Exception {
                        // The server action string is mapped to an enum; if no model in
                        // orderDetailViewLogicModels has that enum, the lookup returns null.
                        ActionEnum actionEnum = ActionEnum.changeActionToEnum(orderDetailResponse.getOrderInfo().getAction());
                        OrderDetailViewLogicModel currentBtnLogic = getCurrentBtnLogic(actionEnum);
                        // Throwing here sends the response to the error consumer, so the view gets
                        // onGetOrderFail instead of a screen with no button logic.
                        if (currentBtnLogic == null) {
                            throw new NullResponseDataIOException("服务器数据异常");
                        }
                        //设置底部点击状态
                        OrderDetailViewLogicModel.setNeedSign(orderDetailResponse.getOrderInfo().isIsMeetAndGreet());
                        view.onGetOrderSuccess(orderDetailResponse, currentBtnLogic);
                        view.setProgressIndicator(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.onGetOrderFail(throwable);
                        view.setProgressIndicator(false);
                    }
                });
    }

    @Override
    public void getOrder(final String orderNo, boolean isPush) {
        // A non-push call just falls through to the single-argument overload; only push-opened
        // orders get the automatic confirmation below.
        if (!isPush) {
            getOrder(orderNo);
        } else {
            view.setProgressIndicator(true);
            dataSource.getOrder(orderNo, dataSource.getPasswordValidatingResponse().getDriverNo())
                    .compose(view.bindToLife())
                    .observeOn(schedulerProvider.io())
                    .doOnNext(new Consumer<OrderDetailResponse>() {//保存订单信息
                        @Override
                        public void accept(@NonNull OrderDetailResponse orderDetailResponse) throws Exception {
                            orderDetail = orderDetailResponse.getOrderInfo();
                        }
                    })
                    .observeOn(schedulerProvider.ui())
                    .observeOn(schedulerProvider.io())
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<OrderDetailResponse>() {
                        @Override
                        public void accept(@NonNull OrderDetailResponse orderDetailResponse) throws Exception {
                            ActionEnum actionEnum = ActionEnum.changeActionToEnum(orderDetailResponse.getOrderInfo().getAction());
                            OrderDetailViewLogicModel currentBtnLogic = getCurrentBtnLogic(actionEnum);
                            if (currentBtnLogic == null) {
                                throw new NullResponseDataIOException("服务器数据异常");
                            }
                            OrderDetailViewLogicModel.setNeedSign(orderDetailResponse.getOrderInfo().isIsMeetAndGreet());
                            view.onGetOrderSuccess(orderDetailResponse, currentBtnLogic);
                            // For an order still UN_CONFIRM, the indicator is left on because
                            // putOrder starts at once and hides it when the upload ends or the
                            // location fix fails.
                            if (actionEnum != ActionEnum.UN_CONFIRM) {
                                view.setProgressIndicator(false);
                            } else {
                                // A push-opened unconfirmed order is confirmed at once with
                                // mileage 0; CONFIRMED is not among the actions that call
                                // saveLastMile, so this 0 never replaces the stored last mileage.
                                putOrder(0, ActionEnum.CONFIRMED, orderDetailResponse.getOrderInfo().getOrderNo());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            view.onGetOrderFail(throwable);
                            view.setProgressIndicator(false);
                        }
                    });
        }
    }

    @Override
    public void getOrder(OrderDetailResponse orderDetailResponse) {
        // A synchronous variant for a response the caller already has: it makes no network call
        // and never touches the progress indicator.
        if (orderDetailResponse == null) {
            view.onGetOrderFail(new NullResponseDataIOException("响应数据为空"));
            return;
        }
        // Stored before the action check, as in the network overloads, so putOrder can see the
        // stops even when the action is then rejected.
        this.orderDetail = orderDetailResponse.getOrderInfo();
        ActionEnum actionEnum = ActionEnum.changeActionToEnum(orderDetailResponse.getOrderInfo().getAction());
        OrderDetailViewLogicModel currentBtnLogic = getCurrentBtnLogic(actionEnum);
        // Unknown actions are reported through onGetOrderFail here, not by throwing, because there
        // is no subscriber to route the error.
        if (currentBtnLogic == null) {
            view.onGetOrderFail(new NullResponseDataIOException("服务器数据为空"));
            return;
        }
        OrderDetailViewLogicModel.setNeedSign(orderDetailResponse.getOrderInfo().isIsMeetAndGreet());
        view.onGetOrderSuccess(orderDetailResponse, currentBtnLogic);
    }

    @Override
    public boolean validateMile(String mile) {
        boolean valid;
        // The result is an enum whose prompt message is shown in a dialog on failure; VALID_DATA
        // has no message and is never shown.
        FillDataDialogValidate isValidateMile = isValidateMile(mile);
        if (isValidateMile == FillDataDialogValidate.VALID_DATA) {
            valid = true;
        } else {
            // For example, an input of "abc" gives NOT_NUMBER_MILE, and its message is displayed.
            view.showInvalidDataResultDialog(isValidateMile.getPromptMessage());
            valid = false;
        }
        return valid;
    }

    @Override
    public boolean validateData(String mile, String address) {
        boolean valid;
        // Mileage is checked first, so an address error appears only once the mileage is
        // acceptable.
        FillDataDialogValidate isValidateData = isValidateData(mile, address);
        if (isValidateData == FillDataDialogValidate.VALID_DATA) {
            valid = true;
        } else {
            String promptMessage = isValidateData.getPromptMessage();
            view.showInvalidDataResultDialog(promptMessage);
            valid = false;
        }
        return valid;
    }

    //确认出发时先检查所有订单的状态,有没有未完成的订单
    private boolean isAllowStartTrip(String orderNo) {
        boolean allowStartTrip;
        // Reads the locally cached order list, not the server, so the check is only as current as
        // the last saved list.
        List<OrderResponse> orderList = YHYYUtils.getOrderList(TorviDexApp.getTorviDexApp());
        // Start is allowed when there are no cached orders, when this order is itself in an
        // unfinished state, or when no cached order is unfinished. Example: if order A has action
        // "5", starting B is refused, but resuming A is allowed.
        if (orderList == null || orderList.isEmpty() || isUnfinishedOrder(orderNo, orderList) || !hasUnfinishedOrder(orderList)) {
            allowStartTrip = true;
        } else {
            allowStartTrip = false;
        }
        return allowStartTrip;
    }

    @Override
    public void setOutPreCheck(String orderNo, ActionEnum actionEnum) {
        // Both branches only show a dialog; the actual set-out upload happens later through
        // setOut, the mileage dialog and putOrder.
        if (isAllowStartTrip(orderNo)) {
            view.showSetOutNowDialog(SetOutDialogLogic.SET_OUT_NOW.getContent(),
                    SetOutDialogLogic.SET_OUT_NOW.getRightBtnText(), actionEnum, orderNo);
        } else {
            view.showCheckOrderDialog(SetOutDialogLogic.CHECK_ORDER.getContent(),
                    SetOutDialogLogic.CHECK_ORDER.getRightBtnText());
        }
    }

    @Override
    public void setOut(ActionEnum actionEnum) {
        view.showFillSetOutMileage(actionEnum);
    }

    @Override
    public void fillAlreadyGetOffMileage(ActionEnum actionEnum) {
        view.showFillAlreadyGetOffMileageDialog(actionEnum);
    }

    @Override
    public void fillAlreadyReachMileage(ActionEnum actionEnum) {
        view.showFillAlreadyReachMileageDialog(actionEnum);
    }

    @Override
    public void putOrderInCustomerIsNoShow(String orderNo) {
        // Only the boarding time is stored locally for a no-show; no upload is made and no
        // location is taken.
        dataSource.saveLoadDateTime(SystemUtil.getCurrentTime(), orderNo);
    }

    @Override
    public void putOrderWithActualPuAddress(int miles, String puAddress, String orderNo, ActionEnum actionEnum) {
        // The actual address is saved before the upload starts, so it is stored even if the
        // location fix or the request later fails.
        dataSource.saveActualPuAddress(orderNo, puAddress);
        putOrder(miles, actionEnum, orderNo);
    }

    @Override
    public void putOrderWithActualDestAddress(int miles, String destAddress, String orderNo, ActionEnum actionEnum) {
        dataSource.saveActualDestAddress(orderNo, destAddress);
        putOrder(miles, actionEnum, orderNo);
    }

    private FillDataDialogValidate isValidateData(String mile, String address) {
        // When the mileage is invalid, isValidateMile is called a second time to return the same
        // result, which reads the stored last mileage again.
        if (isValidateMile(mile) != FillDataDialogValidate.VALID_DATA) {
            return isValidateMile(mile);
        } else if (TextUtils.isEmpty(address)) {
            return FillDataDialogValidate.IS_NULL_ADDRESS;
        } else if (address.contains(NOT_ALLOW_CONTAIN_CHAR)) {
            return FillDataDialogValidate.IS_ADDRESS_CONTAIN_INVALID_CHAR;
        } else {
            return FillDataDialogValidate.VALID_DATA;
        }
    }

    private FillDataDialogValidate isValidateMile(String mile) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither one reaches
        // Integer.valueOf.
        if (TextUtils.isEmpty(mile)) {
            return FillDataDialogValidate.IS_NULL_MILE;
        }
        int currentMile;
        try {
            // Decimals such as "12.5", signs like "+-", and values beyond int range such as
            // "99999999999" all throw here and give NOT_NUMBER_MILE.
            currentMile = Integer.valueOf(mile);
        } catch (Exception e) {
            myLogger.e(e);
            return FillDataDialogValidate.NOT_NUMBER_MILE;
        }
        // This is the value saved by putOrder for set-out, reach and get-off, so each new reading
        // must be higher than the one entered at the previous of those steps.
        long lastMile = dataSource.getLastMile();
        // The check is strict: with a stored 1000, an input of "1000" fails and "1001" passes; a
        // negative input fails whenever the stored mileage is 0 or more.
        if (lastMile >= currentMile) {//如果当前输入的里程数小于或等于已有的里程数
            return FillDataDialogValidate.INVALID_MILE;
        }
        return FillDataDialogValidate.VALID_DATA;
    }

    /**
     * 上传订单的action
     *
     * @param miles     里程数
     * @param actionEnum 上传订单的一些相关信息
     */
    @Override
    public void putOrder(final int miles, final ActionEnum actionEnum, final String orderNo) {
        // Stops are saved only on set-out, only when the loaded order has stops, and only if none
        // are stored for this order yet, so repeating a set-out does not save them twice.
        if (actionEnum == ActionEnum.ALREADY_SET_OUT
                && orderDetail != null
                && orderDetail.getObjStops() != null
                && !orderDetail.getObjStops().isEmpty()
                && dataSource.countOrderDetailStops(orderNo) <= 0) {
            dataSource.saveStops(orderDetail.getStops());
        }
        // The mileage is saved before the location fix and the upload, so it stays stored even if
        // the upload fails, and later validation compares against it.
        if (actionEnum == ActionEnum.ALREADY_REACH
                || actionEnum == ActionEnum.ALREADY_GET_OFF
                || actionEnum == ActionEnum.ALREADY_SET_OUT) {
            dataSource.saveLastMile(miles);
        }

        // One location fix is requested; the upload runs only from onReceive, so no request is
        // built without coordinates.
        LBSHelper.getInstance().startOnceLocate(new LBSHelper.LBSCallBack() {
            @Override
            public void onStartLocate() {
                view.setProgressIndicator(true);
            }

            @Override
            public void onReceive(BDLocation result) {
                // Runs the merge-and-upload pipeline with this fix; that pipeline manages the
                // progress indicator from here on.
                putOrderState(result, miles, actionEnum, orderNo);
            }

            @Override
            public void onError(Exception e) {
                // When the fix fails, nothing is uploaded and the mileage saved above remains, but
                // the view is not moved on to the next step.
                myLogger.e(e);
                view.setProgressIndicator(false);
                view.showInvalidDataResultDialog(TorviDexApp.getTorviDexApp()
                        .getResources().getString(R.string.common_message_upload_fail));
            }
        });
    }

    /**
     * 此方法会将定位返回的数据并入本地数据库中未传输的数据后提交到服务器
     */
    private void putOrderState(final BDLocation bdLocation, final int miles,
                               final ActionEnum actionEnum, final String orderNo) {
        //接口要求的最新数据订单
        Observable<OrderUpdateRequest> lastData = Observable.just(new OrderUpdateRequest())
                .observeOn(schedulerProvider.io())
                .doOnNext(new Consumer<OrderUpdateRequest>() {
                    // Builds the newest request from the captured arguments and the logged-in
                    // user; the update time is taken when this runs, so it is also the time saved
                    // locally below.
                    @Override
                    public void accept(@NonNull OrderUpdateRequest request) throws Exception {
                        request.setOrderNo(orderNo);
                        request.setDriverNo(TorviDexApp.getUserInfo().getUserID());
                        request.setPlateNo(TorviDexApp.getUserInfo().getCarNo());
                        request.setMiles(miles);
                        request.setLatitude(bdLocation.getLatitude());
                        request.setLongitude(bdLocation.getLongitude());
                        request.setAction(actionEnum.getAction());
                        request.setProcessingOrder(actionEnum.getProcessingOrder());
                        request.setUpdatedDateTime(SystemUtil.getCurrentTime());
                    }
                })
                .doOnNext(new Consumer<OrderUpdateRequest>() {
                    @Override
                    public void accept(@NonNull OrderUpdateRequest request) throws Exception {
                        // Copies parts of the request into the order's local record by action:
                        // location and mileage on reach, time on boarding, and time, location and
                        // mileage on drop-off. Other actions store nothing here.
                        switch (actionEnum) {
                            case ALREADY_REACH:
                                dataSource.saveLoadLocation(request.getLatitude(), request.getLongitude(), request.getOrderNo());
                                dataSource.saveLoadMile(request.getMiles(), request.getOrderNo());
                                break;
                            case ALREADY_GET_ON:
                                dataSource.saveLoadDateTime(request.getUpdatedDateTime(), request.getOrderNo());
                                break;
                            case ALREADY_GET_OFF:
                                dataSource.saveUnLoadDateTime(request.getUpdatedDateTime(), request.getOrderNo());
                                dataSource.saveUnLoadLocation(request.getLatitude(), request.getLongitude(), request.getOrderNo());
                                dataSource.saveUnLoadMile(request.getMiles(), request.getOrderNo());
                                break;
                            default:
                                break;
                        }
                    }
                });
        //不存在本地数据文件的情况，用一个空的数据列表去合成，因为
        //zip提交一个信号是不会起效果的。
        Observable<List<OrderUpdateRequest>> localData = Observable.just(dataSource.countOrderUpdateRequests(orderNo))
                .compose(view.<Long>bindToLife())
                .observeOn(schedulerProvider.ui())
                .doOnNext(new Consumer<Long>() {
                    // Turns the indicator on again on the UI thread before the stored requests are
                    // read on the IO scheduler.
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        view.setProgressIndicator(true);
                    }
                })
                .observeOn(schedulerProvider.io())
                .flatMap(new Function<Long, ObservableSource<List<OrderUpdateRequest>>>() {
                    @Override
                    public ObservableSource<List<OrderUpdateRequest>> apply(@NonNull Long count) throws Exception {
                        Observable<List<OrderUpdateRequest>> listObservable;
                        // The count was read when Observable.just was assembled, on the calling
                        // thread; zero gives an empty list so zip still gets one item to pair with
                        // the new request.
                        if (count <= 0) {
                            List<OrderUpdateRequest> list = new ArrayList<>();
                            listObservable = Observable.just(list);
                        } else {
                            listObservable = dataSource.getOrderUpdateRequests(orderNo);
                        }
                        return listObservable;
                    }
                });
        //下面的要求是将接口要求的最新的数据订单加入到本地数据订单的列表中,再提交。
        Observable.zip(localData, lastData, new BiFunction<List<OrderUpdateRequest>, OrderUpdateRequest, List<OrderUpdateRequest>>() {
            @Override
            public List<OrderUpdateRequest> apply(@NonNull List<OrderUpdateRequest> orderUpdateRequests,
                          @NonNull OrderUpdateRequest request) throws Exception {
                    // The new request is added only if the list has no request equal to it as
                    // defined by OrderUpdateRequest.equals, which prevents a duplicate entry.
                    if (!orderUpdateRequests.contains(request)) {
                        orderUpdateRequests.add(request);
                    }
                    return orderUpdateRequests;
                }
            })
                .doOnNext(new Consumer<List<OrderUpdateRequest>>() {//更新本地数据文件
                    @Override
                    public void accept(@NonNull List<OrderUpdateRequest> requests) throws Exception {
                        // The stored requests for the order are replaced with the merged list
                        // before sending, so if the upload fails the whole list, new request
                        // included, stays stored for the next attempt.
                        dataSource.deleteUpdateRequest(orderNo);
                        dataSource.saveUpdateRequest(requests);
                    }
                })
                .flatMap(new Function<List<OrderUpdateRequest>, ObservableSource<List<OrderUpdateResponse>>>() {//将最新的订单列表提交
                    @Override
                    public ObservableSource<List<OrderUpdateResponse>> apply(@NonNull List<OrderUpdateRequest> orderUpdateRequests)
                                                                                                throws Exception {
                        // Every pending request for the order is sent in one call and a list of
                        // per-request responses comes back.
                        return dataSource.putOrder(orderUpdateRequests);
                    }
                })
                .doOnNext(new Consumer<List<OrderUpdateResponse>>() {//更新本地数据文件
                    @Override
                    public void accept(@NonNull List<OrderUpdateResponse> orderUpdateResponses) throws Exception {
                        // Only requests the server marks successful are removed, matched by order
                        // number and action; failed ones stay stored and are sent again on the
                        // next upload.
                        for (OrderUpdateResponse orderUpdateResponse : orderUpdateResponses) {
                            if (orderUpdateResponse.isIsSuccess()) {
                                dataSource.deleteUpdateRequest(orderUpdateResponse.getOrderNo(), orderUpdateResponse.getAction());
                            }
                        }
                    }
                })
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(new Consumer<List<OrderUpdateResponse>>() {
                    @Override
                    public void accept(@NonNull List<OrderUpdateResponse> orderUpdateResponses) throws Exception {
                        // The view receives the model for the action that was attempted, so it
                        // moves on the same way whether or not the server accepted it.
                        OrderDetailViewLogicModel currentLogic = getCurrentBtnLogic(actionEnum);
                        view.onPutOrderComplete(currentLogic);
                        view.setProgressIndicator(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        myLogger.e(throwable);
                        // On error the failure is only logged; the view gets the same completion
                        // callback as on success, and the unsent requests stay stored.
                        OrderDetailViewLogicModel currentLogic = getCurrentBtnLogic(actionEnum);
                        view.onPutOrderComplete(currentLogic);
                        view.setProgressIndicator(false);
                    }
                });
    }

    @Override
    public void postReceiptScreenshot(Bitmap bitmap, final String orderNo) {
        // The image is compressed and encoded on the IO scheduler, which keeps that work off the
        // UI thread.
        Observable.just(bitmap)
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
                        // The compressed bytes are Base64-encoded so they can go in a text field
                        // of the request.
                        byte[] baos = ImageViewUtils.compressImageToByteArray(bitmap, 1000, 10);
                        return Base64.encodeToString(baos, Base64.DEFAULT);
                    }
                })
                .map(new Function<String, PaperyReceiptRequest>() {
                    @Override
                    public PaperyReceiptRequest apply(@NonNull String s) throws Exception {
                        UserInfo userInfo = TorviDexApp.getUserInfo();
                        // The request carries the logged-in user's ID, the order number and the
                        // encoded image.
                        return new PaperyReceiptRequest(userInfo.getUserID(), orderNo, s);
                    }
                })
                .flatMap(new Function<PaperyReceiptRequest, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull PaperyReceiptRequest paperyReceiptRequest)
                            throws Exception {
                        return dataSource.postReceiptScreenshot(paperyReceiptRequest);
                    }
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        view.setProgressIndicator(false);
                        // A false result from the server is turned into an ApiIOException with the
                        // shared upload-failed text, so the view handles it the same way as a
                        // thrown error.
                        if (aBoolean) {
                            view.onPostReceiptScreenshotSuccess();
                        } else {
                            view.onPostReceiptScreenshotError(new ApiIOException(TorviDexApp.getTorviDexApp()
                                    .getResources().getString(R.string.common_message_upload_fail)));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.setProgressIndicator(false);
                        view.onPostReceiptScreenshotError(throwable);
                    }
                });
    }

    /**
     * 给出提示窗上显示的信息和按钮上的信息
     */
    public enum SetOutDialogLogic implements Serializable {
        /**
         * 有未完成,弹出要求返回订单列表的界面（再出发）
         */
        CHECK_ORDER("返回订单列表", "您当前有未完成订单，完成后继续下单"),
        /**
         * 没有未完成，直接弹出出发界面（确定出发）
         */
        SET_OUT_NOW("出发", "您准备好出发了吗？");

        /**
         * dialog上按钮显示的内容
         */
        String rightBtnText;
        /**
         * dialog上信息显示内容
         */
        String content;

        /**
         * The first argument is the button text and the second is the dialog message, which is the
         * reverse of the order in which the fields are declared.
         */
        SetOutDialogLogic(String rightBtnText, String content) {
            this.rightBtnText = rightBtnText;
            this.content = content;
        }

        public String getRightBtnText() {
            return rightBtnText;
        }

        /**
         * Each enum constant is a single shared instance, so these setters change the text for
         * every later use of that constant.
         */
        public void setRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * 地址和当前输入里程数的一些验证类
     */
    public enum FillDataDialogValidate implements Serializable {
        /**
         * 实埋里程数为空
         */
        IS_NULL_MILE("您输入的里程数不能为空"),
        /**
         * 里程数不能小于等于已有里程数
         */
        INVALID_MILE("您输入的当前里程数不能小于已有里程数"),
        /**
         * 实埋里程数不能包含非数字字符
         */
        NOT_NUMBER_MILE("里程数不能包含非数字字符"),
        /**
         * 实际地址为空的验证
         */
        IS_NULL_ADDRESS("你输入的地址不能为空"),
        /**
         * 实际地址包含"乘客安排"字样
         */
        IS_ADDRESS_CONTAIN_INVALID_CHAR("您输入的地址不得包含乘客安排"),
        /**
         * 验证合法
         */
        VALID_DATA;

        /**
         * Null for VALID_DATA, which uses the no-argument constructor; callers read it only for
         * the failure values.
         */
        String promptMessage;

        public String getPromptMessage() {
            return promptMessage;
        }

        /**
         * As with the other enum, this changes the message for every user of the constant.
         */
        public void setPromptMessage(String promptMessage) {
            this.promptMessage = promptMessage;
        }

        FillDataDialogValidate(String promptMessage) {
            this.promptMessage = promptMessage;
        }

        FillDataDialogValidate() {
        }
    }

    /**
     * 返回该订单编号是否属于本地未完成订单
     */
    private boolean isUnfinishedOrder(String orderNo, List<OrderResponse> orderList) {
        // Order numbers are compared without regard to case, and only entries whose action is a
        // key in unfinishedStateMap count.
        for (OrderResponse orderResponse : orderList) {
            if (unfinishedStateMap.containsKey(orderResponse.getAction())
                    && orderNo.equalsIgnoreCase(orderResponse.getOrderNo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回本地订单列表中是否有未完成订单
     */
    private boolean hasUnfinishedOrder(List<OrderResponse> orderList) {
        // Returns on the first unfinished entry, so it also finds this order if it is itself
        // unfinished; isAllowStartTrip checks that case first.
        for (OrderResponse orderResponse : orderList) {
            if (unfinishedStateMap.containsKey(orderResponse.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前需要的逻辑实例
     * @param actionEnum 动作枚举类型
     * @return 此订单所处于的状态所对应逻辑实例，每种逻辑实例控制着按钮显示和按钮点击来指导流程走向。
     */
    private OrderDetailViewLogicModel getCurrentBtnLogic(ActionEnum actionEnum) {
        // A missing or empty configuration is treated as a programming error and throws, rather
        // than looking like an unknown action.
        if (orderDetailViewLogicModels == null || orderDetailViewLogicModels.isEmpty()) {
            throw new UnsupportedOperationException("按钮配置列表为空");
        }
        OrderDetailViewLogicModel currentBtnLogic = null;
        // A linear search in list order that returns the first model whose enum equals actionEnum;
        // a model with a null enum throws, even when a match would come later.
        for (int i = 0; i < orderDetailViewLogicModels.size(); i++) {
            if (orderDetailViewLogicModels.get(i).getActionEnum() == null) {
                throw new UnsupportedOperationException("动作枚举不能为空");
            }
            if (orderDetailViewLogicModels.get(i).getActionEnum().equals(actionEnum)) {
                currentBtnLogic = orderDetailViewLogicModels.get(i);
                break;
            }
        }
        // Null when no model matches; each caller either turns that into a load failure or passes
        // it on to onPutOrderComplete.
        return currentBtnLogic;
    }

    /**
     * 创建所有逻辑实例的列表，并配置好每个实例的上级实例
     * @return 所有逻辑实例的列表
     */
    private List<OrderDetailViewLogicModel> initAllBtnLogicModel() {
        // The models are built from the last stage backwards, so each one can be given the
        // already-built model for the following stage as its second constructor argument.
        List<OrderDetailViewLogicModel> models = new ArrayList<>();

        // SIGNED is the end of the chain and gets no following model; it and UPDATE_JOURNEY_REPORT
        // take false as the flag, while every earlier stage takes true.
        OrderDetailViewLogicModel signed = new OrderDetailViewLogicModel(ActionEnum.SIGNED, false);
        OrderDetailViewLogicModel updateJourneyReport
                = new OrderDetailViewLogicModel(ActionEnum.UPDATE_JOURNEY_REPORT, signed, false);
        OrderDetailViewLogicModel alreadyGetOff
                = new OrderDetailViewLogicModel(ActionEnum.ALREADY_GET_OFF, updateJourneyReport, true);
        OrderDetailViewLogicModel alreadyGetOn
                = new OrderDetailViewLogicModel(ActionEnum.ALREADY_GET_ON, alreadyGetOff, true);
        OrderDetailViewLogicModel alreadyReach
                = new OrderDetailViewLogicModel(ActionEnum.ALREADY_REACH, alreadyGetOn, true);
        OrderDetailViewLogicModel alreadySetOut
                = new OrderDetailViewLogicModel(ActionEnum.ALREADY_SET_OUT, alreadyReach, true);
        OrderDetailViewLogicModel confirmed
                = new OrderDetailViewLogicModel(ActionEnum.CONFIRMED, alreadySetOut, true);
        // The resulting sequence is UN_CONFIRM, CONFIRMED, ALREADY_SET_OUT, ALREADY_REACH,
        // ALREADY_GET_ON, ALREADY_GET_OFF, UPDATE_JOURNEY_REPORT, SIGNED.
        OrderDetailViewLogicModel unConfirm
                = new OrderDetailViewLogicModel(ActionEnum.UN_CONFIRM, confirmed, true);

        // The list is in the same order as the chain, but lookups go by enum, so the order only
        // affects which of two duplicates would be found first.
        models.add(unConfirm);
        models.add(confirmed);
        models.add(alreadySetOut);
        models.add(alreadyReach);
        models.add(alreadyGetOn);
        models.add(alreadyGetOff);
        models.add(updateJourneyReport);
        models.add(signed);
        return models;
    }
}
