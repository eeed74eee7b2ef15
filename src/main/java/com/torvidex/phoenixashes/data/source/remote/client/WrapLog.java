package com.torvidex.phoenixashes.data.source.remote.client;

/**
 * 调试日志的一条网络记录：type 为 "network"（明文）或 "networkEncrypted"（密文），由 LogServer 用 Gson 序列化发送。
 */
public class WrapLog {

    private String type;
    private NetWorkLogInfo data;

    public WrapLog(NetWorkLogInfo data, String type) {
        this.data = data;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public NetWorkLogInfo getData() {
        return data;
    }
}
