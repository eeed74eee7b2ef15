package com.torvidex.model.util;

/***
 * 
 * 类功能描述:日志类  ,不再维护
 *
 */
@Deprecated
public final class Logs {
}
