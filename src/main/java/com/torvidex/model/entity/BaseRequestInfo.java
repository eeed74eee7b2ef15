package com.torvidex.model.entity;

/**
 * 接口请求的实体
 */
public class BaseRequestInfo {
}
