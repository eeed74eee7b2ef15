package com.melsatro.ehibaseui.viewmodel;

/**
 * For rich cost detail display
 */
public class ExpenseDetail extends BaseViewModel {

    /**
     * Label text for the cost, its unit label, and the amount.
     */
    private String costLabelText;
    private String costUnitLabelText;
    private float costNum;

}
