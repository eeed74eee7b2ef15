package com.torvidex.model.interfaces;

/**
 * 封装了需要生成签名的参数的实体类都必须实现此接口
 *
 */
public interface ISignRequestData {
}
