package com.torvidex.phoenixashes.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 旧接口（OldDriverApi）的统一返回结构：{isSuccess, msg, message, errorCode, data}。
 * The old service spells the keys in camel case; the PascalCase spellings used by the same host's
 * other replies (IsSuccess, Msg, Data) are read as well.
 */
public class OldResponseModel<T> extends BaseModel {

    @SerializedName(value = "isSuccess", alternate = {"IsSuccess"})
    private boolean isSuccess;
    @SerializedName(value = "msg", alternate = {"Msg"})
    private String msg;
    @SerializedName(value = "message", alternate = {"Message"})
    private String message;
    @SerializedName(value = "errorCode", alternate = {"ErrorCode"})
    private int errorCode;
    @SerializedName(value = "data", alternate = {"Data"})
    private T data;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
