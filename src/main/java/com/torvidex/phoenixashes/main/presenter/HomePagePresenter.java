/*
 * Drives the driver home page from the login response cached in dataSource. The constructor reads
 * that response once and builds the menu config from it: an icon map, one permission map for
 * internal staff and one for external staff, and a menu key list. load() then sends the view the
 * permission map that matches the vendor flag. driverPreCheck() starts an async refresh of the
 * unconfirmed order count. It then lets vendors and drivers without a plate number pass at once.
 * Other drivers must be on duty, and are then checked for today's routine check, first against a
 * locally stored date flag and then through an old-style network request whose answer returns
 * through parseResponseData.
 */
package com.torvidex.phoenixashes.main.presenter;

import android.text.TextUtils;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.DialogFactory;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.data.source.remote.OldVersionNetWorkFactory;
import com.torvidex.phoenixashes.main.contract.HomePageContract;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class HomePagePresenter extends BasePresenterImp<HomePageContract.View> implements HomePageContract.Presenter {
    public static final String LABEL_CONSUMER_ORDER = "零单业务";
    public static final String LONG_CHARTER_BUSINESS = "长包业务";
    public static final String MY_CAR_MANAGER = "我的车辆";
    public static final String PERSONAL_MANAGER = "个人管理";
    public static final String COST_MANAGER = "费用管理";
    public static final String COMPANY_INFO = "公司信息";
    public static final String MY_ORDER = "我的订单";
    public static final String GRAB_ORDER = "抢单";
    /**
     * Maps each of the eight label constants to a drawable resource id; the same map goes to the
     * view for both kinds of staff.
     */
    private Map<String, Integer> btnListInfoMapping = new HashMap<>();
    /**
     * Permission per label for internal staff; every label is set to true except GRAB_ORDER, which
     * depends on the plate number.
     */
    private Map<String, Boolean> internalStaffPermission = new HashMap<>();
    /**
     * Permission per label for vendor staff; only LABEL_CONSUMER_ORDER, MY_ORDER and GRAB_ORDER
     * are true.
     */
    private Map<String, Boolean> externalStaffPermission = new HashMap<>();
    /**
     * Holds six of the eight labels in the order they are added; MY_ORDER and GRAB_ORDER are not
     * in it.
     */
    private List<String> menuKeyList;
    private OldVersionNetWorkFactory netWorkFactory;
    /**
     * Read once in the constructor and used by initConfigResource, prepareURL and driverPreCheck,
     * whereas load and startWork fetch the response from dataSource on every call.
     */
    private PasswordValidatingResponse response;

    public HomePagePresenter(HomePageContract.View view, DialogFactory dialogFactory) {
        super(view);
        // Must be set before initConfigResource runs, because that method calls
        // response.isHavePlateNo().
        response = dataSource.getPasswordValidatingResponse();

        initOldVersionNetWork(dialogFactory);

        initConfigResource();
    }

    /**
     * 初始化旧网络请求
     */
    private void initOldVersionNetWork(DialogFactory dialogFactory) {
        // Only ROUTINE_CHECK_IS_SUBMITTED is handled: prepareURL builds its URL from the driver
        // number and parseResponseData reports its result; any other message type gets a null URL
        // and no parsing.
        netWorkFactory = new OldVersionNetWorkFactory(view, dialogFactory) {
            @Override
            protected void parseResponseData(MessageParameter mp) throws JSONException {
                switch (mp.msgType) {
                    case MessageType.ROUTINE_CHECK_IS_SUBMITTED:
                        HomePagePresenter.this.view.setProgressIndicator(false);
                        // An empty or missing result gives only a tip, and onCheckSubmitCompleted
                        // is not called in that case.
                        LinkedList<ISignRequestData> datas = MapData.getInfo(" ROUTINE_CHECK");
                        if (datas == null || datas.isEmpty()) {
                            HomePagePresenter.this.view.tip("车辆日检察单提交失败");
                        } else {
                            BaseResponseInfo info = (BaseResponseInfo) datas.get(0);
                            HomePagePresenter.this.view.setProgressIndicator(false);
                            // Only an explicit failure flag counts as not submitted; a null first
                            // entry is treated as success.
                            if (info != null && !info.getIsSuccess()) {
                                HomePagePresenter.this.view.onCheckSubmitCompleted(false);
                            } else {
                                HomePagePresenter.this.view.onCheckSubmitCompleted(true);
                            }
                        }
                        break;
                }
            }

            /**
             * 此处使用旧的接口
             */
            @Override
            protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
                URLInfo url = null;
                if (mp.msgType == MessageType.ROUTINE_CHECK_IS_SUBMITTED) {//进行日检查
                    String driverId = HomePagePresenter.this.response.getDriverNo();
                    url = OldURLFactory.getInstance().routineCheckIsSubmitted(driverId);
                }
                return url;
            }
        };
    }

    private void initConfigResource() {
        btnListInfoMapping.put(LABEL_CONSUMER_ORDER, R.drawable.main_home_page_consumer_order);
        btnListInfoMapping.put(LONG_CHARTER_BUSINESS, R.drawable.main_home_page_long_charter_selector);
        btnListInfoMapping.put(MY_CAR_MANAGER, R.drawable.main_home_page_my_car_manager_selector);
        btnListInfoMapping.put(COST_MANAGER, R.drawable.main_home_page_cost_manager_selector);
        btnListInfoMapping.put(COMPANY_INFO, R.drawable.main_home_page_office_automation_selector);
        btnListInfoMapping.put(PERSONAL_MANAGER, R.drawable.main_home_page_personal_manager_selector);
        btnListInfoMapping.put(MY_ORDER, R.drawable.main_home_page_my_order);
        btnListInfoMapping.put(GRAB_ORDER, R.drawable.main_home_page_grab_order_selector);

        internalStaffPermission.put(LABEL_CONSUMER_ORDER, true);
        internalStaffPermission.put(LONG_CHARTER_BUSINESS, true);
        internalStaffPermission.put(MY_CAR_MANAGER, true);
        internalStaffPermission.put(COST_MANAGER, true);
        internalStaffPermission.put(COMPANY_INFO, true);
        internalStaffPermission.put(PERSONAL_MANAGER, true);
        internalStaffPermission.put(MY_ORDER, true);
        // An internal driver sees grab orders only when the login response says a plate number is
        // present.
        if (response.isHavePlateNo()) {//如果内部员工带车出租，才加载抢单
            internalStaffPermission.put(GRAB_ORDER, true);
        } else {
            internalStaffPermission.put(GRAB_ORDER, false);
        }

        externalStaffPermission.put(LABEL_CONSUMER_ORDER, true);
        externalStaffPermission.put(LONG_CHARTER_BUSINESS, false);
        externalStaffPermission.put(MY_CAR_MANAGER, false);
        externalStaffPermission.put(COST_MANAGER, false);
        externalStaffPermission.put(COMPANY_INFO, false);
        externalStaffPermission.put(PERSONAL_MANAGER, false);
        externalStaffPermission.put(MY_ORDER, true);
        externalStaffPermission.put(GRAB_ORDER, true);

        menuKeyList = new ArrayList<>();
        menuKeyList.add(LABEL_CONSUMER_ORDER);//零单业务
        menuKeyList.add(LONG_CHARTER_BUSINESS);//长包业务
        menuKeyList.add(MY_CAR_MANAGER);//我的车辆
        menuKeyList.add(COST_MANAGER);//费用管理
        menuKeyList.add(COMPANY_INFO);//公司信息
        menuKeyList.add(PERSONAL_MANAGER);//个人管理
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void load() {
        // A vendor gets externalStaffPermission and everyone else gets internalStaffPermission;
        // both share the same icon map and key list.
        boolean isVendor = dataSource.getPasswordValidatingResponse().isIsVendor();
        if (isVendor) {//外部员工
            view.onLoadSucceed(btnListInfoMapping, externalStaffPermission, menuKeyList);
        } else {//内部员工
            view.onLoadSucceed(btnListInfoMapping, internalStaffPermission, menuKeyList);
        }
    }

    /**
     * 检查是否提交了每日车辆检察单
     */
    private void checkRoutineIsSubmitted() {
        Date today = new Date();
        // yyyyMMdd puts year, month and day in fixed widths with the most significant first, so a
        // later day always parses to a larger integer and the dates can be compared numerically.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String todayStr = sf.format(today);
        int todayInt = Integer.parseInt(todayStr);
        int dateInt = YHYYUtils.getDateFlag(TorviDexApp.getTorviDexApp());
        // A stored flag equal to or later than today means the check was already submitted, so no
        // request is sent.
        if (todayInt <= dateInt) {//已经提交今天的日检单
            view.onCheckSubmitCompleted(true);
        } else {//未提交今天的日检单
            MessageParameter mp = new MessageParameter();
            mp.msgType = MessageType.ROUTINE_CHECK_IS_SUBMITTED;
            mp.httpType = OldURLFactory.HTTP_GET;
            // Runs asynchronously; the outcome reaches the view from parseResponseData, not from
            // this method.
            netWorkFactory.processThread(mp);
        }
    }

    @Override
    public void driverPreCheck() {
        // Runs in every branch below and reports on its own, whatever the check result.
        updateUnconfirmedOrder();//更新"我的订单"未确认数量

        // Vendors and internal drivers without a plate number skip the routine check and are
        // reported as passed.
        if (response.isIsVendor()) {//外部员工
            view.onCheckSubmitCompleted(true);
        } else {
            if (!response.isHavePlateNo()) {
                view.onCheckSubmitCompleted(true);
            } else {
                // When the driver is off duty, startWork has already called onStartedWork and
                // returns false, so onCheckSubmitCompleted is not called on that path.
                boolean hadStarted = startWork();
                if (hadStarted) {//已经开工
                    checkRoutineIsSubmitted();
                }
            }
        }
    }

    /**
     * 更新"我的订单"未确认数量
     */
    private void updateUnconfirmedOrder() {
        // Without a driver number there is nothing to query, so the count is left unchanged.
        if (response == null
                || TextUtils.isEmpty(response.getDriverNo())) {
            return;
        }
        // Queries on the io scheduler and delivers on the ui scheduler; errors are only logged and
        // the view gets no callback.
        dataSource.getOrderCountUnconfirmed(response.getDriverNo())
                .compose(view.<Integer>bindToLife())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        view.onUpdateUnconfirmedOrderCompleted(count);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        myLogger.e(throwable);
                    }
                });
    }

    @Override
    public boolean startWork() {
        boolean res;
        // Reads on-duty state fresh from dataSource; the off-duty branch also notifies the view,
        // so calling this method has a side effect.
        if (dataSource.getPasswordValidatingResponse().isOnDuty()) {//已经开工
            res = true;
        } else {//没有开工
            view.onStartedWork();
            res = false;
        }
        return res;
    }
}
