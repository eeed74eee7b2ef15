/*
 * Chooses which order-status labels and which "next action" button the order-detail header shows,
 * based on the order's current action. Two EnumMaps translate an action into a
 * TabButtonIsShowLogic preset: one for orders that need a sign and one for orders that do not.
 * changeLabelStateByEnum then applies the preset's flags as VISIBLE or GONE to each label view.
 * The overload that takes the view-logic model also sets the button's visibility, text and click
 * handler from the model's next action.
 */
package com.torvidex.phoenixashes.myorder.component;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torvidex.R;
import com.torvidex.phoenixashes.myorder.logicEnum.ActionEnum;
import com.torvidex.phoenixashes.myorder.viewmodel.OrderDetailViewLogicModel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 描述:订单详情顶部Tab控件
 */
public class OrderDetailTabComponent extends FrameLayout {
    private Button btnDoNextAction;
    private View flIsNoShow;
    private View flIsNoShowBottom;
    private View flHoldUpSign;
    private View flIsStopOver;
    private LinearLayout llOrderDetailTab;
    /**
     * Both maps are filled with the same three keys, so changeTabState only checks this map before
     * reading either one.
     */
    private Map<ActionEnum, TabButtonIsShowLogic> mapping;
    private Map<ActionEnum, TabButtonIsShowLogic> mappingNoSign;

    /**
     * Each preset holds one visibility flag for each label view. The flag isBottomFlIsNoShow picks
     * which of the two no-show views is used when isFlIsNoShow is true.
     */
    private enum TabButtonIsShowLogic {
        IS_BOTH_HOLD_UP_SIGN_IS_NO_SHOW(true, true, true, false),// 两个都显示
        IS_ONLY_FL_IS_NO_SHOW(false, true, false, false,true),// 单独显示　IS_ONLY_FL_IS_NO_SHOW
        IS_ONLY_IS_STOP_OVER(false, false, false, true), // 单独显示　IS_ONLY_IS_STOP_OVER
        IS_NONE(false, false, false, false); // 全部消失

        TabButtonIsShowLogic(boolean isFlHoldUpSignShow, boolean isFlIsNoShow, boolean isTabShow, boolean isStopOver,boolean isBottomFlIsNoShow) {
            this.isFlHoldUpSignShow = isFlHoldUpSignShow;
            this.isFlIsNoShow = isFlIsNoShow;
            this.isTabShow = isTabShow;
            this.isStopOver = isStopOver;
            this.isBottomFlIsNoShow = isBottomFlIsNoShow;
        }

        /**
         * The four-argument form passes false for isBottomFlIsNoShow, so every preset except
         * IS_ONLY_FL_IS_NO_SHOW uses the top no-show view.
         */
        TabButtonIsShowLogic(boolean isFlHoldUpSignShow, boolean isFlIsNoShow, boolean isTabShow, boolean isStopOver) {
            this(isFlHoldUpSignShow,isFlIsNoShow,isTabShow,isStopOver,false);
        }

        private boolean isFlHoldUpSignShow;
        private boolean isFlIsNoShow;
        private boolean isTabShow;
        private boolean isStopOver;
        private boolean isBottomFlIsNoShow = false;
    }

    public OrderDetailTabComponent(@NonNull Context context) {
        this(context, null);
    }

    public OrderDetailTabComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailTabComponent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context);
    }

    private void initConfig(Context context) {
        inflate(context, R.layout.layout_order_detail_tab, this);

        flIsNoShow = findViewById(R.id.fl_is_no_show);
        flIsNoShowBottom = findViewById(R.id.fl_is_no_show_bottom);
        flHoldUpSign = findViewById(R.id.fl_hold_up_sign);
        flIsStopOver = findViewById(R.id.fl_is_stop_over);
        llOrderDetailTab = (LinearLayout) findViewById(R.id.ll_order_detail_tab_top);
        btnDoNextAction = (Button) findViewById(R.id.btn_do_next_action);

        mapping = new EnumMap<>(ActionEnum.class);
        mapping.put(ActionEnum.ALREADY_SET_OUT,TabButtonIsShowLogic.IS_BOTH_HOLD_UP_SIGN_IS_NO_SHOW);
        mapping.put(ActionEnum.ALREADY_REACH,TabButtonIsShowLogic.IS_BOTH_HOLD_UP_SIGN_IS_NO_SHOW);
        mapping.put(ActionEnum.ALREADY_GET_ON,TabButtonIsShowLogic.IS_ONLY_IS_STOP_OVER);

        mappingNoSign = new EnumMap<>(ActionEnum.class);
        mappingNoSign.put(ActionEnum.ALREADY_SET_OUT,TabButtonIsShowLogic.IS_ONLY_FL_IS_NO_SHOW);
        mappingNoSign.put(ActionEnum.ALREADY_REACH,TabButtonIsShowLogic.IS_ONLY_FL_IS_NO_SHOW);
        mappingNoSign.put(ActionEnum.ALREADY_GET_ON,TabButtonIsShowLogic.IS_ONLY_IS_STOP_OVER);
    }

    /**
     * Gives the top and bottom no-show views the same listener, so a click behaves the same
     * whichever of the two the current preset shows.
     */
    public void setBtnOnClickListener(OnClickListener flIsNoShowClick, OnClickListener flHoldUpSignClick, OnClickListener flIsStopOverClick) {
        flHoldUpSign.setOnClickListener(flHoldUpSignClick);
        flIsNoShow.setOnClickListener(flIsNoShowClick);
        flIsNoShowBottom.setOnClickListener(flIsNoShowClick);
        flIsStopOver.setOnClickListener(flIsStopOverClick);
    }

    /**
     * 改变按钮的状态，控制哪个按钮显示
     */
    public void changeTabState(ActionEnum actionEnum,boolean isNeedSign) {
        // Any action outside the three mapped ones, including null, since EnumMap.containsKey
        // returns false for it, falls back to IS_NONE, which hides every label.
        if(!mapping.containsKey(actionEnum)){
            changeLabelStateByEnum(TabButtonIsShowLogic.IS_NONE);
        }else if(isNeedSign){
            // For example, ALREADY_SET_OUT with a sign required gives
            // IS_BOTH_HOLD_UP_SIGN_IS_NO_SHOW. That shows the tab row, the hold-up sign and the
            // top no-show view, and hides the stop-over view.
            changeLabelStateByEnum(mapping.get(actionEnum));
        }else{
            // For example, ALREADY_SET_OUT without a sign gives IS_ONLY_FL_IS_NO_SHOW. That hides
            // the tab row and the hold-up sign and shows the bottom no-show view.
            changeLabelStateByEnum(mappingNoSign.get(actionEnum));
        }
    }

    public void changeTabState(OrderDetailViewLogicModel actionEnum, OnClickListener listener) {
        // A null model hides only the action button. The labels keep whatever state an earlier
        // call gave them.
        if(actionEnum==null){
            btnDoNextAction.setVisibility(GONE);
        }else {
            ActionEnum currentEnum = actionEnum.getActionEnum();
            // Whether a sign is needed comes from a static method on the model class, not from
            // this model instance.
            boolean isNeedSign = OrderDetailViewLogicModel.isNeedSign();
            changeTabState(currentEnum, isNeedSign);
            boolean isShow = false;
            // A missing next action counts as "not shown", so the button is hidden instead of this
            // code reading through a null.
            if (actionEnum.getNextAction() != null) {
                isShow = actionEnum.getNextAction().isShow();
            }
            changBtnVisibility(isShow);
            // Text and listener are applied only while the button is visible. An empty description
            // leaves the previous text in place.
            if (isShow) {
                String btnText = actionEnum.getNextAction().getActionEnum().getActionDesc();
                setBtnDoNextActionText(btnText);
                setBtnDoNextActionOnClickListener(listener);
            }
        }
    }

    private void changeLabelStateByEnum(TabButtonIsShowLogic logic) {
        changeLabelState(llOrderDetailTab,logic.isTabShow);
        changeLabelState(flHoldUpSign,logic.isFlHoldUpSignShow);
        // Only the no-show view chosen by isBottomFlIsNoShow is set to VISIBLE. Both views are
        // hidden only when the preset's isFlIsNoShow is false.
        if (logic.isFlIsNoShow){
            if(logic.isBottomFlIsNoShow){
                changeLabelState(flIsNoShowBottom,true);
            }else {
                changeLabelState(flIsNoShow,true);
            }
        }else{
            changeLabelState(flIsNoShowBottom,false);
            changeLabelState(flIsNoShow,false);
        }

        changeLabelState(flIsStopOver,logic.isStopOver);
    }

    private void changeLabelState(View label,boolean isShow){
        if(isShow){
            label.setVisibility(VISIBLE);
        }else {
            label.setVisibility(GONE);
        }
    }

    public Button getBtnDoNextAction() {
        return btnDoNextAction;
    }

    /**
     * Does nothing if the button lookup returned null.
     */
    public void changBtnVisibility(boolean visibility) {
        if (btnDoNextAction != null) {
            if (visibility) {
                btnDoNextAction.setVisibility(VISIBLE);
            } else {
                btnDoNextAction.setVisibility(GONE);
            }
        }
    }

    public void setBtnDoNextActionOnClickListener(OnClickListener onClickListener) {
        btnDoNextAction.setOnClickListener(onClickListener);
    }

    public void setBtnDoNextActionText(String name) {
        if (!TextUtils.isEmpty(name) && btnDoNextAction != null) {
            btnDoNextAction.setText(name);
        }
    }

}
