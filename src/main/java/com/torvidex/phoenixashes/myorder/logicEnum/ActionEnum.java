/*
 * Models the trip status sequence as a linked chain of enum constants, each with its server code,
 * a label, its successor and an ordering number. Constants are declared from last to first because
 * each constructor refers to the next status, which must already exist; SIGNED has no successor
 * and comes first. Two static maps built after the constants let callers look up a constant by its
 * code and get the order-list text for each status.
 */
package com.torvidex.phoenixashes.myorder.logicEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：行程状态
 * 0：未确定
 * <p>
 * 3：已确定
 * <p>
 * 4：已出发
 * <p>
 * 5：已到达
 * <p>
 * 6：已上车
 * <p>
 * 9：已下车
 * <p>
 * 7：已提交
 * <p>
 * 8：已签名
 */
public enum ActionEnum implements Serializable {
    /**
     * Along the chain the codes run 0, 3, 4, 5, 6, 9, 7, 8, so progress must be compared with
     * ProcessingOrder or nextAction, never the code string. ALREADY_REACH and ALREADY_GET_ON share
     * order 3, so the order alone cannot tell those two apart.
     */
    SIGNED("8", "已签名", null, 6),     //最终状态 没有下一个状态
    UPDATE_JOURNEY_REPORT("7", "已提交", SIGNED, 5),
    ALREADY_GET_OFF("9", "到达下车地址", UPDATE_JOURNEY_REPORT, 4),
    ALREADY_GET_ON("6", "接到乘客", ALREADY_GET_OFF, 3),
    ALREADY_REACH("5", "已到达", ALREADY_GET_ON, 3),
    ALREADY_SET_OUT("4", "已出发", ALREADY_REACH, 2),
    CONFIRMED("3", "确定", ALREADY_SET_OUT, 1),
    UN_CONFIRM("0", "未确定", CONFIRMED, 0);

    /**
     * String copies of each constant's code, usable as switch case labels where getAction() is not
     * a constant expression.
     */
    public static final String UN_CONFIRM_CODE = "0";
    public static final String CONFIRMED_CODE = "3";
    public static final String ALREADY_SET_OUT_CODE = "4";
    public static final String ALREADY_REACH_CODE = "5";
    public static final String ALREADY_GET_ON_CODE = "6";
    public static final String ALREADY_GET_OFF_CODE = "9";
    public static final String UPDATE_JOURNEY_REPORT_CODE = "7";
    public static final String SIGNED_CODE = "8";

    private String action;

    /**
     * 下一个状态
     */
    private ActionEnum nextAction;
    /**
     * 行程action描述
     */
    private String actionDesc;

    /**
     * 用int标示顺序
     */
    private int ProcessingOrder;

    /**
     * 调用此方法前不要随意更改此类状态 有先后顺序的废弃时 以下两个map需要改动
     */
    private static Map<String, ActionEnum> map = new HashMap<>();
    /**
     * The order-list text differs from actionDesc for CONFIRMED, ALREADY_GET_ON and
     * ALREADY_GET_OFF and matches it for the rest.
     */
    private static Map<ActionEnum, String> showInListMapping;

    static {
        //初始化map
        map.put("0", UN_CONFIRM);
        // Enum static blocks run after every constant is built, so these references are non-null.
        // The keys repeat the code strings literally, so a new constant needs an entry here as
        // well.
        map.put("3", CONFIRMED);
        map.put("4", ALREADY_SET_OUT);
        map.put("5", ALREADY_REACH);
        map.put("6", ALREADY_GET_ON);
        map.put("9", ALREADY_GET_OFF);
        map.put("7", UPDATE_JOURNEY_REPORT);
        map.put("8", SIGNED);
    }

    static {
        //订单列表显示的状态文字
        showInListMapping = new HashMap<>();
        showInListMapping.put(UN_CONFIRM, "未确定");
        showInListMapping.put(CONFIRMED, "已确定");
        showInListMapping.put(ALREADY_SET_OUT, "已出发");
        showInListMapping.put(ALREADY_REACH, "已到达");
        showInListMapping.put(ALREADY_GET_ON, "已上车");
        showInListMapping.put(ALREADY_GET_OFF, "已下车");
        showInListMapping.put(UPDATE_JOURNEY_REPORT, "已提交");
        showInListMapping.put(SIGNED, "已签名");
    }

    /**
     * Returns the map itself, not a copy, so any change made through it is seen by every caller.
     */
    public static Map<ActionEnum, String> getShowInListMapping() {
        return showInListMapping;
    }

    ActionEnum(String action, String actionDesc, ActionEnum nextAction, int ProcessingOrder) {
        this.action = action;
        this.actionDesc = actionDesc;
        this.nextAction = nextAction;
        this.ProcessingOrder = ProcessingOrder;
    }

    public String getAction() {
        return action;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    /**
     * Null only for SIGNED, so a walk along the chain must stop there.
     */
    public ActionEnum getNextAction() {
        return nextAction;
    }

    /**
     * Any code not in the map, null included, falls back to the final state: "1" yields SIGNED,
     * while "5" yields ALREADY_REACH.
     */
    public static ActionEnum changeActionToEnum(String action) {
        return map.containsKey(action) ? map.get(action) : ActionEnum.SIGNED;
    }

    public int getProcessingOrder() {
        return ProcessingOrder;
    }

    /**
     * Mutates the single shared constant, so the new order is seen everywhere that constant is
     * used for the rest of the process.
     */
    public void setProcessingOrder(int processingOrder) {
        ProcessingOrder = processingOrder;
    }

    public static Map<String, ActionEnum> getMap() {
        return map;
    }

    /**
     * Compares against the code string itself: true only for "0", and false for null.
     */
    public static boolean isUnConfirmOrder(String action) {
        return UN_CONFIRM_CODE.equals(action);
    }

}
