/*
 * Describes one action button of an order: its ActionEnum, whether it is shown, an optional click
 * listener and title text, plus a link to the next action so actions can form a chain. A
 * class-wide needSign flag is shared by every instance.
 */
package com.torvidex.phoenixashes.myorder.viewmodel;

import android.view.View;

import com.torvidex.phoenixashes.myorder.logicEnum.ActionEnum;

/**
 * 订单执行 View 驱动类
 */
public class OrderDetailViewLogicModel {
    /**
     * 动作的Enum
     */
    private ActionEnum actionEnum;
    /**
     * 显示下一个动作
     */
    private OrderDetailViewLogicModel nextAction;
    /**
     * 该动作对应的按钮（view）是否显示
     */
    private boolean isShow;
    
    /**
     * 点击事件监听器
     */
    private View.OnClickListener listener;
    /**
     * 创建新的动作， 只需要设置 actionEnum和 是否显示<br/>
     * 此时点击回调监听为空
     *
     * @param actionEnum
     * @param isShow
     */
    public OrderDetailViewLogicModel(ActionEnum actionEnum, boolean isShow) {
        this.actionEnum = actionEnum;
        this.isShow = isShow;
    }
    
    /**
     * 创建新的动作 设置下一个动作
     *
     * @param actionEnum
     * @param isShow
     * @param nextAction
     */
    public OrderDetailViewLogicModel(ActionEnum actionEnum, OrderDetailViewLogicModel nextAction, boolean isShow) {
        this.actionEnum = actionEnum;
        this.nextAction = nextAction;
        this.isShow = isShow;
    }
    
    /**
     * Same as the three-argument constructor, with button text added.
     */
    public OrderDetailViewLogicModel(ActionEnum actionEnum, OrderDetailViewLogicModel nextAction, boolean isShow, String titleText) {
        this(actionEnum, nextAction, isShow);
        this.titleText = titleText;
    }
    
    /**
     * 创建新的动作， 设置下一个动作，并设置点击监听器
     *
     * @param actionEnum
     * @param nextAction
     * @param isShow
     * @param listener
     */
    public OrderDetailViewLogicModel(ActionEnum actionEnum, OrderDetailViewLogicModel nextAction, boolean isShow, View.OnClickListener listener) {
        // Leaves titleText null.
        this.actionEnum = actionEnum;
        this.nextAction = nextAction;
        this.isShow = isShow;
        this.listener = listener;
    }
    
    public ActionEnum getActionEnum() {
        return actionEnum;
    }
    
    /**
     * Null when the action was built without a next action, marking the end of the chain.
     */
    public OrderDetailViewLogicModel getNextAction() {
        return nextAction;
    }
    
    public boolean isShow() {
        return isShow;
    }
    
    public View.OnClickListener getListener() {
        return listener;
    }
    
    // 定义按钮的通用文本样式
    private String titleText;
    
    public String getTitleText() {
        return titleText;
    }
    
    /**
     * True only for SIGNED and UPDATE_JOURNEY_REPORT, and false when no action is set.
     */
    public boolean isNeedUploadImage() {
        return actionEnum != null && (actionEnum == ActionEnum.SIGNED || actionEnum == ActionEnum.UPDATE_JOURNEY_REPORT);
    }
    
    public void setActionEnum(ActionEnum actionEnum) {
        this.actionEnum = actionEnum;
    }
    
    public void setNextAction(OrderDetailViewLogicModel nextAction) {
        this.nextAction = nextAction;
    }
    
    public void setShow(boolean show) {
        isShow = show;
    }
    
    /**
     * Static, so one value is shared by every instance and stays false until setNeedSign changes
     * it.
     */
    private static boolean needSign = false;
    
    public static boolean isNeedSign() {
        return needSign;
    }
    
    public static void setNeedSign(boolean needSign) {
        OrderDetailViewLogicModel.needSign = needSign;
    }
    
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
