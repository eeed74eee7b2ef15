package com.torvidex.phoenixashes.data.source.remote;

/**
 * 只关心成功结果的旧接口请求回调。
 */
public interface SuccessCallBackListener<T> {

    void onSuccess(T t);
}
