/*
 * Distinguishes the normal trip-sheet entry flow from the no-show flow, each with a title label.
 * The setter changes that label on the shared constant for every user.
 */
package com.torvidex.phoenixashes.myorder.logicEnum;

import java.io.Serializable;

public enum InputInvoiceEnum implements Serializable {
    NORMAL_ORDER("填写出车单"),
    IS_NO_SHOW_ORDER("开单走人");
    private String titleLabel;

    InputInvoiceEnum(String titleLabel) {
        this.titleLabel = titleLabel;
    }

    public String getTitleLabel() {
        return titleLabel;
    }

    public void setTitleLabel(String titleLabel) {
        this.titleLabel = titleLabel;
    }
}
