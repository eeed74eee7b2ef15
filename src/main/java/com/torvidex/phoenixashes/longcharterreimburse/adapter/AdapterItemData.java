/*
 * Holds one row of the reimbursement list. A row is shown as read-only text, as the road and
 * bridge charge block when fid is FID_ACROSS_ROAD_AND_BRIDGE, or as an input when isEdit is set.
 * The adapter compares the title constants by equals to decide which submit-model field a row
 * belongs to.
 */
package com.torvidex.phoenixashes.longcharterreimburse.adapter;

public class AdapterItemData {
    public static final int FID_ACROSS_ROAD_AND_BRIDGE = 20;

    public static final String START_DATE = "开始日期";
    public static final String END_DATE = "截止日期";
    public static final String TOTAL_AMOUNT = "合计";
    public static final String REIMBURSE_NAME = "报销人";
    public static final String TITLE_CAR_PLATE_NUM = "车牌号";
    public static final String TITLE_ACCOUNT_NAME = "开户人姓名";
    public static final String TITLE_BANK_NAME = "开户银行";
    public static final String TITLE_BANK_NUM = "银行卡号";

    /**
     * Stays -1 for rows built without an id, so those rows never match FID_ACROSS_ROAD_AND_BRIDGE.
     */
    int fid = -1;
    String title;
    String content;
    boolean isEdit;


    public AdapterItemData(int fid, String title, String content) {
        this.fid = fid;
        this.title = title;
        this.content = content;
    }


    public AdapterItemData(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Leaves content null; editable rows take their text from the adapter's submit model.
     */
    public AdapterItemData(String title, boolean isEdit) {
        this.title = title;
        this.isEdit = isEdit;
    }
}
