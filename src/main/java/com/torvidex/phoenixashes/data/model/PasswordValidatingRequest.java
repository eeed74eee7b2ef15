package com.torvidex.phoenixashes.data.model;

/**
 * 登录请求（POST user/login），记住密码时也以 JSON 保存在本地。
 */
public class PasswordValidatingRequest extends BaseModel {

    /**
     * Username : string
     * Password : string
     * AuthNo : string
     * ICCID : string
     */

    private String Username;
    private String Password;
    /**
     * 设备 IMEI
     */
    private String AuthNo;
    private String ICCID;

    public PasswordValidatingRequest(String username, String password) {
        Username = username;
        Password = password;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getAuthNo() {
        return AuthNo;
    }

    public void setAuthNo(String authNo) {
        AuthNo = authNo;
    }

    public String getICCID() {
        return ICCID;
    }

    public void setICCID(String ICCID) {
        this.ICCID = ICCID;
    }
}
