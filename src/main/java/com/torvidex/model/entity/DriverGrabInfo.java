package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

/**
 * 司机抢单/预约信息. ResolveData 用它作抢单列表(127)和预约(134)返回的元素类型;
 * 目前没有页面读取其中的内容, 所以不声明任何字段, Gson 解析时忽略所有键.
 */
public class DriverGrabInfo implements ISignRequestData {
}
