/*
 * Deprecated sets of button visibility flags for a stop-info view. ONlY_DELETE shows only the
 * delete button and requests a gravity change, while ALL_SHOW shows all three buttons without one.
 * The fields are package-private and have no getters.
 */
package com.torvidex.phoenixashes.myorder.logicEnum;

@Deprecated
public enum NeedDetailStopInfoEnum {
    ONlY_DELETE(true, false, false, true),
    ALL_SHOW(true, true, true, false);

    boolean btnDeleteShow;     //点击删除
    boolean btnStopShow;       //暂停 开始
    boolean btnContinueShow;   //添加点
    boolean needChangeGravity;   //是否需要更改布局的 的gravity

    NeedDetailStopInfoEnum(boolean btnDeleteShow, boolean btnStopShow, boolean btnContinueShow, boolean needChangeGravity) {
        this.btnDeleteShow = btnDeleteShow;
        this.btnStopShow = btnStopShow;
        this.btnContinueShow = btnContinueShow;
        this.needChangeGravity = needChangeGravity;
    }

}
