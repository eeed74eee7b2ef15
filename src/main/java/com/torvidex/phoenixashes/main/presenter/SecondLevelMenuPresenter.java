/*
 * Builds the driver app's second-level menu for one first-level group title and turns a tapped
 * item label into an Intent for the view to start. onLoad either builds the menus at once or, for
 * the long-charter group, first sends an account-info request through an old-style network
 * factory; that factory's parse callback calls getAccountLog, which keeps the account name and
 * then builds the menus. Item labels are used as keys in two maps, one for special click actions
 * and one for explicit activity targets, so a shown label works only if the same string is a key
 * in one of them. Which items appear depends on vendor, history-page and plate flags from the
 * password-validating response read in the constructor.
 */
package com.torvidex.phoenixashes.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.AccountInfoMdl;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.DialogFactory;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.data.source.remote.OldVersionNetWorkFactory;
import com.torvidex.phoenixashes.graborder.GrabNewOrderActivity;
import com.torvidex.phoenixashes.longcharterreimburse.activity.LongCharterReimburseEnsureActivity;
import com.torvidex.phoenixashes.main.activity.TouchOperationActivity;
import com.torvidex.phoenixashes.main.contract.SecondLevelMenuContract;
import com.torvidex.phoenixashes.myorder.activity.MyOrderActivity;
import com.torvidex.phoenixashes.personalmanager.activity.LeavingListActivity;
import com.torvidex.phoenixashes.utils.CommonImplicitIntentUtil;
import com.torvidex.view.abs.login.miles.MilesRecordActivity;
import com.torvidex.view.impl.login.announcement.AnnouncementActivity;
import com.torvidex.view.impl.login.changepassword.ChangePwdActivity;
import com.torvidex.view.impl.login.main.myorder.MyBackOrderActivity;
import com.torvidex.view.impl.login.main.myorder.MyMonthOrderActivity;
import com.torvidex.view.impl.login.main.myorder.detail.LookNoPayOrderActivity;
import com.torvidex.view.impl.login.main.myorder.detail.LookPhotoActivity;
import com.torvidex.view.impl.login.main.myorder.detail.OutMyCarActivity;
import com.torvidex.view.impl.login.main.onlinetraining.OnlineTrainingActivity;
import com.torvidex.view.impl.login.main.sharefriends.ShareFriendsActivity;
import com.torvidex.view.impl.login.main.ticket.TicketInfoActivity;
import com.torvidex.view.impl.login.main.vehiclesdailycheck.VehicleInspectionActivity;
import com.torvidex.view.impl.login.offwork.OnOffWorkActivity;
import com.torvidex.view.impl.login.oilrecord.OilRecordActivity;
import com.torvidex.view.impl.login.sendmsg.SendMsgActivity;
import com.torvidex.view.impl.longcharter.LongCharterManagerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SecondLevelMenuPresenter extends BasePresenterImp<SecondLevelMenuContract.View>
        implements SecondLevelMenuContract.Presenter {

    /**
     * Each ITEM_ constant is the visible label and also the lookup key in the click maps, so
     * editing the text changes both the label and the key together.
     */
    public static final String ITEM_MY_ORDER = "我的订单";
    public static final String ITEM_SEND_MSG = "消息管理";
    public static final String ITEM_CHANGE_PASSWORD = "修改密码";
    public static final String ITEM_TOUCH_OPERATION = "举牌";
    public static final String ITEM_ANNOUNCEMENT = "公告";
    public static final String ITEM_GRAB_ORDER = "抢单";
    public static final String ITEM_MY_CAR_MANAGER = "我的车辆";
    public static final String ITEM_MY_BACK_ORDER = "退单记录";
    public static final String ITEM_LOOK_NO_PAY_ORDER = "未缴费订单";
    public static final String ITEM_LOOK_PHOTO = "历史出车单";
    public static final String ITEM_TICKET_INFO = "个人车辆违章";
    public static final String ITEM_MILES_RECORD = "其他用车公里数（非订单非加油）";
    public static final String ITEM_OIL_RECORD = "加油管理";
    public static final String ITEM_REIMBURSE = "报销";
    public static final String ITEM_REIMBURSE2_CONFIRM = "长包报销确认";
    public static final String ITEM_VEHICLE_INSPECTION = "车辆日常检查单";
    public static final String ITEM_DRIVER_BREAK = "请假";
    public static final String ITEM_ON_OFF_WORK = "下班";
    public static final String ITEM_SHARE_FRIENDS = "全民营销";
    public static final String ITEM_ONLINE_TRAINING = "在线培训";
    private static final String HOT_LINE_NUMBER = "4000000000";
    /**
     * The hotline label embeds HOT_LINE_NUMBER, so the special-action key and the number that gets
     * dialled always change together.
     */
    public static final String ITEM_CALL_DRIVER_HOT_LINE = "司机专线号码" + HOT_LINE_NUMBER;
    public static final String ITEM_LONGCHARTER_MANAGER = "长包车管理";
    public static final String ITEM_HISTORY = "历史订单";
    /**
     * Selects which group list initLoad shows; it must equal one of the group keys put into
     * showMenuResMap, or nothing is displayed.
     */
    private String title;

    /**
     * Group title to item labels; list order is the display order.
     */
    private Map<String, List<String>> showMenuResMap;


    /**
     * Read once at construction; later menu builds use these flags, so changes after construction
     * are not seen.
     */
    private PasswordValidatingResponse response;

    private Map<String, Class> explicitIntentMapping;
    /**
     * Stays empty unless the account lookup returns a non-blank name, and is never set for groups
     * other than the long-charter one.
     */
    private String accountName = "";


    public SecondLevelMenuPresenter(SecondLevelMenuContract.View view,
                                    String title, DialogFactory dialogFactory) {
        super(view);
        this.title = title;
        // The network factory is created here because requestAccountInfo, called later from
        // onLoad, depends on it.
        response = dataSource.getPasswordValidatingResponse();
        initOldVersionNetWork(dialogFactory);

        // 长包业务菜单需先查询账户名
        isNeedRequestAccount = "长包业务".equals(title);
    }

    /**
     * Both initExplicitIntents and initShowMenuResMap read getAccountName, so this must run after
     * accountName is set; that is why getAccountLog calls it only after storing the name. onClick
     * depends on the maps built here.
     */
    private void initResource() {
        initSpecificClickActions();
        initExplicitIntents();//初始化显式意图
        initShowMenuResMap();
    };

    /**
     * Handler for one tapped item label.
     */
    private interface ClickAction{
        void onClick(String itemTitle);
    };

    /**
     * Consulted before the explicit-intent map, so a label placed here overrides any activity
     * mapping.
     */
    private HashMap<String, ClickAction> specificClickActionsMap;

    /** 初始化特殊事件点击响应动作 */
    private void initSpecificClickActions() {
        specificClickActionsMap = new HashMap<>();
        // 呼叫司机专线
        specificClickActionsMap.put(ITEM_CALL_DRIVER_HOT_LINE, new ClickAction() {
            @Override
            public void onClick(String itemTitle) {
                // Acts only when the label is exactly the hotline label.
                if (itemTitle.equals(ITEM_CALL_DRIVER_HOT_LINE)) {
                    // Produces an implicit dial intent; starting it is left to the view.
                    Intent intent = CommonImplicitIntentUtil.createCallPhoneNumber(HOT_LINE_NUMBER);
                    view.onClickCompleted(intent);
                }
            }
        });
    }

    /** 初始化显式意图映射表 */
    private void initExplicitIntents() {
        // The long-charter key gets the same account suffix as the shown label, e.g. accountName
        // "ABC" gives ITEM_LONGCHARTER_MANAGER + "(ABC)"; if the two builds used different names
        // the tap would find no target.
        explicitIntentMapping = new HashMap<>();

        //零单业务
        explicitIntentMapping.put(ITEM_MY_ORDER,MyOrderActivity.class);
        explicitIntentMapping.put(ITEM_GRAB_ORDER, GrabNewOrderActivity.class);
        explicitIntentMapping.put(ITEM_MY_BACK_ORDER, MyBackOrderActivity.class);
        explicitIntentMapping.put(ITEM_LOOK_NO_PAY_ORDER, LookNoPayOrderActivity.class);
        explicitIntentMapping.put(ITEM_TOUCH_OPERATION, TouchOperationActivity.class);
        explicitIntentMapping.put(ITEM_LOOK_PHOTO, LookPhotoActivity.class);

        //长包业务
        explicitIntentMapping.put(ITEM_LONGCHARTER_MANAGER + getAccountName(),
                LongCharterManagerActivity.class);

        //费用管理
        explicitIntentMapping.put(ITEM_OIL_RECORD, OilRecordActivity.class);
        explicitIntentMapping.put(ITEM_REIMBURSE2_CONFIRM, LongCharterReimburseEnsureActivity.class);
        // 报销 is the same long-charter reimbursement (the same BlockOrder calls), so both items open it.
        explicitIntentMapping.put(ITEM_REIMBURSE, LongCharterReimburseEnsureActivity.class);

        //我的车辆
        explicitIntentMapping.put(ITEM_TICKET_INFO, TicketInfoActivity.class);
        explicitIntentMapping.put(ITEM_MILES_RECORD, MilesRecordActivity.class);
        explicitIntentMapping.put(ITEM_VEHICLE_INSPECTION, VehicleInspectionActivity.class);

        //个人管理
        explicitIntentMapping.put(ITEM_DRIVER_BREAK, LeavingListActivity.class);
        explicitIntentMapping.put(ITEM_ON_OFF_WORK, OnOffWorkActivity.class);


        //公司信息
        explicitIntentMapping.put(ITEM_ANNOUNCEMENT, AnnouncementActivity.class);
        explicitIntentMapping.put(ITEM_SEND_MSG, SendMsgActivity.class);
        explicitIntentMapping.put(ITEM_SHARE_FRIENDS, ShareFriendsActivity.class);
        explicitIntentMapping.put(ITEM_ONLINE_TRAINING, OnlineTrainingActivity.class);


        //其他功能
        explicitIntentMapping.put(ITEM_CHANGE_PASSWORD, ChangePwdActivity.class);

        // The vendor-only items map to their own screens here.
        explicitIntentMapping.put(ITEM_MY_CAR_MANAGER, OutMyCarActivity.class);
        explicitIntentMapping.put(ITEM_HISTORY, MyMonthOrderActivity.class);


    }

    /** 初始化显示的菜单 */
    private void initShowMenuResMap() {
        // Each call replaces the maps, so a rebuild after the account lookup discards the earlier
        // lists.
        showMenuResMap = new HashMap<>();

        //零单业务
        List<String> consumerOrder = new ArrayList<>();
        // Vendor and consumer accounts get different item sets; the vendor set also contains items
        // such as messages and password change.
        if (response.isIsVendor()){
            //供应商账号：
            consumerOrder.add(ITEM_MY_ORDER);
            consumerOrder.add(ITEM_SEND_MSG);
            consumerOrder.add(ITEM_CHANGE_PASSWORD);
            consumerOrder.add(ITEM_TOUCH_OPERATION);
            consumerOrder.add(ITEM_ANNOUNCEMENT);
            consumerOrder.add(ITEM_GRAB_ORDER);
            consumerOrder.add(ITEM_MY_CAR_MANAGER);

            if(response.isShowPage()){//历史订单仅在允许显示时添加
                consumerOrder.add(ITEM_HISTORY);
            }
        }else{
        //消费者账号：
            consumerOrder.add(ITEM_MY_ORDER);
            consumerOrder.add(ITEM_GRAB_ORDER);
            consumerOrder.add(ITEM_MY_BACK_ORDER);
            consumerOrder.add(ITEM_LOOK_NO_PAY_ORDER);
            consumerOrder.add(ITEM_TOUCH_OPERATION);
            consumerOrder.add(ITEM_LOOK_PHOTO);
        }
        // These group keys are compared with title in initLoad.
        showMenuResMap.put("零单业务",consumerOrder);

        //长包业务
        List<String> longCharterBusiness = new ArrayList<>();
        // Must use the same suffix as the explicit-intent key above.
        longCharterBusiness.add(ITEM_LONGCHARTER_MANAGER + getAccountName());
        showMenuResMap.put("长包业务",longCharterBusiness);

        //我的车辆
        List<String> myCarManager = new ArrayList<>();
        myCarManager.add(ITEM_TICKET_INFO);
        myCarManager.add(ITEM_MILES_RECORD);
        myCarManager.add(ITEM_VEHICLE_INSPECTION);
        showMenuResMap.put("我的车辆",myCarManager);

        //费用管理
        List<String> costManager = new ArrayList<>();
        costManager.add(ITEM_OIL_RECORD);
        costManager.add(ITEM_REIMBURSE2_CONFIRM);
        costManager.add(ITEM_REIMBURSE);
        showMenuResMap.put("费用管理",costManager);

        //公司信息
        List<String> companyInfo = new ArrayList<>();
        companyInfo.add(ITEM_ANNOUNCEMENT);
        companyInfo.add(ITEM_SEND_MSG);
        companyInfo.add(ITEM_SHARE_FRIENDS);
        companyInfo.add(ITEM_ONLINE_TRAINING);
        companyInfo.add(ITEM_CALL_DRIVER_HOT_LINE);
        showMenuResMap.put("公司信息",companyInfo);

        //个人管理
        List<String> personalManager = new ArrayList<>();
        personalManager.add(ITEM_DRIVER_BREAK);
        // The on/off-work item appears only for drivers with a plate number.
        if (response.isHavePlateNo()) {
            personalManager.add(ITEM_ON_OFF_WORK);
        }
        showMenuResMap.put("个人管理", personalManager);

    }

    @Override
    public void onLoad() {
        // Groups without the account lookup build and show the menu at once; the lookup path does
        // it later from getAccountLog.
        if (!isNeedRequestAccount) {
            initResource();
            initLoad();
        } else {
            requestAccountInfo();
        }
    }

    @Override
    public void onClick(String itemTitle) {
        // Null or empty labels are ignored; labels in neither map fall through to defaultAction,
        // which does nothing for them.
        if (!TextUtils.isEmpty(itemTitle)) {
            if(specificClickActionsMap.containsKey(itemTitle)) {
                specificClickActionsMap.get(itemTitle).onClick(itemTitle);
            } else {
                defaultAction.onClick(itemTitle);
            }
        }
    }
    /**
     * Field initializers run before the constructor body, so the constructor's assignment is the
     * value onLoad reads.
     */
    private boolean isNeedRequestAccount = false;

    /** 按司机号查询账户信息（消息类型 151） */
    private void requestAccountInfo() {
        MessageParameter mp = new MessageParameter();
        mp.msgType = MessageType.GET_ACCOUNT_INFO_BY_DRIVER_NO;
        mp.httpType = OldURLFactory.HTTP_GET;
        // The call returns before the reply; the result arrives in parseResponseData below.
        netWorkFactory.processThread(mp);
    }

    private OldVersionNetWorkFactory netWorkFactory;

    private void initOldVersionNetWork(DialogFactory dialogFactory) {
        // The factory is bound to the view and dialog factory; only the two hooks below are
        // customised for this presenter.
        netWorkFactory = new OldVersionNetWorkFactory(view, dialogFactory) {
            @Override
            protected void parseResponseData(MessageParameter mp) throws JSONException {
                // Other message types are ignored, so only the account reply continues to menu
                // building.
                if (mp.msgType == MessageType.GET_ACCOUNT_INFO_BY_DRIVER_NO) {
                    getAccountLog();
                }

            }

            @Override
            protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
                URLInfo url = null;
                if (mp.msgType == MessageType.GET_ACCOUNT_INFO_BY_DRIVER_NO) {
                    // The driver's user ID comes from the locally stored user record, and the
                    // query date is today formatted as yyyy-MM-dd.
                    UserInfo info = DaoUtils.getUserInfoDaoInstance(TorviDexApp.getTorviDexApp()).queryUserInfo();
                    String userID = info.getUserID();
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    String time = sf.format(new Date());
                    url = OldURLFactory.getInstance().getAccountInfoByDriverNo(userID, time);
                }
                // Null for any message type this presenter does not prepare.
                return url;
            }
        };
    }

    private void getAccountLog() {
        // Only the first cached response entry is used.
        LinkedList<ISignRequestData> datas = MapData.getInfo(" GET_ACCOUNT_INFO_BY_DRIVER_NO");
        if (datas != null && !datas.isEmpty()) {
            BaseResponseInfo<AccountInfoMdl> accountInfo = (BaseResponseInfo<AccountInfoMdl>) datas.get(0);
            AccountInfoMdl accountInfoMdl = null;

            // A failed or missing response leaves accountName empty; the menu is still built and
            // shown below, just without the account suffix.
            if (accountInfo != null && accountInfo.getIsSuccess()) {
                accountInfoMdl = accountInfo.getData();
            }
            if (accountInfoMdl != null) {
                // Names that are blank after trimming are rejected, but an accepted name is kept
                // untrimmed.
                if (accountInfoMdl.getAccountName() != null && !"".equals(accountInfoMdl.getAccountName().trim())) {
                    this.accountName = accountInfoMdl.getAccountName();
                }
            }

        }
        // Runs on both the success and failure paths, so the long-charter menu always appears once
        // the reply is parsed.
        initResource();
        initLoad();
    }

    private void initLoad() {
        // Nothing is sent to the view when the title is empty, matches no group, or its list is
        // empty.
        if (!TextUtils.isEmpty(title)) {
            List<String> selectedShowList = showMenuResMap.get(title);
            if (selectedShowList != null && !selectedShowList.isEmpty()) {
                view.onLoadSuccess(selectedShowList);
            }
        }
    }

    private String getAccountName() {
        // Empty name gives "", otherwise the name in parentheses, e.g. "ABC" gives "(ABC)".
        return TextUtils.isEmpty(accountName) ? "" : "(" + accountName + ")";
    }
    /** 默认点击响应 */
    private final ClickAction defaultAction = new ClickAction() {
        @Override
        public void onClick(String title) {
            // The view is cast to Context to build the Intent, so a view that is not an Activity
            // gets no Intent at all.
            boolean isActivity = (view instanceof Activity);
            if(isActivity && explicitIntentMapping.containsKey(title)) {
                Class targetClass = explicitIntentMapping.get(title);
                Intent intent;
                intent = getTargetExplicitIntent(targetClass);
                view.onClickCompleted(intent);
            }
        }

        private Intent getTargetExplicitIntent(Class targetClass) {
            Intent intent;
            intent = new Intent((Context) view, targetClass);
            // Every launch of OnOffWorkActivity from this menu carries the ON_OFF_WORK extra;
            // other targets get a plain Intent.
            if(OnOffWorkActivity.class == targetClass) {
                // 以下班状态打开
                intent.putExtra("ON_OFF_WORK", 2);
            }
            return intent;
        }
    };
}
