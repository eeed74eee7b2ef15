/*
 * Stores a driver's user code, car number and bank account details as plain string properties with
 * setter and getter pairs.
 */
package com.torvidex.phoenixashes.data.model;

public class DriverBankMdl extends BaseModel {

    /**
     * UserCode : string
     * CarNo : string
     * third_part_bank_name : string
     * third_part_account_name : string
     * third_part_account_no : string
     */

    private String UserCode;
    private String CarNo;
    /**
     * The three snake_case fields keep their underscores in the accessor names, e.g.
     * setThird_part_account_no, and callers must use those names as spelled.
     */
    private String third_part_bank_name;
    private String third_part_account_name;
    /**
     * All five values are null until set, and no format is checked on any of them.
     */
    private String third_part_account_no;

    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setCarNo(String CarNo) {
        this.CarNo = CarNo;
    }

    public String getCarNo() {
        return CarNo;
    }

    public void setThird_part_bank_name(String third_part_bank_name) {
        this.third_part_bank_name = third_part_bank_name;
    }

    public String getThird_part_bank_name() {
        return third_part_bank_name;
    }

    public void setThird_part_account_name(String third_part_account_name) {
        this.third_part_account_name = third_part_account_name;
    }

    public String getThird_part_account_name() {
        return third_part_account_name;
    }

    public void setThird_part_account_no(String third_part_account_no) {
        this.third_part_account_no = third_part_account_no;
    }

    public String getThird_part_account_no() {
        return third_part_account_no;
    }

}
