package com.torvidex.phoenixashes.data.model;

/**
 * 请假附件：POST leave/attachment 的返回，提交请假时原样放进 LeaveRequest 的 Attachments 中。
 */
public class LeaveAttachement extends BaseModel {

    /**
     * Id : 0
     * Url : string
     */

    private int Id;
    private String Url;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
