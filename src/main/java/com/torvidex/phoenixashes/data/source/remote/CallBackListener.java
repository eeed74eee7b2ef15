package com.torvidex.phoenixashes.data.source.remote;

import com.torvidex.phoenixashes.data.model.OldResponseModel;

/**
 * 旧接口请求回调：成功返回结果；失败返回错误码与服务器的返回结构（网络异常时为 0 与 null）。
 */
public interface CallBackListener<T> {

    void onSuccess(T t);

    void onFail(int code, OldResponseModel result);
}
