/*
 * Base class for network-request errors. As an IOException, it is caught by any IOException
 * handler.
 */
package com.torvidex.phoenixashes.data.source.exception;

import java.io.IOException;

/**
 * <p>Description  : 与网络请求相关的异常基类.<br>
 */

public class ApiIOException extends IOException {
    public ApiIOException(String errorMessage) {
        super(errorMessage);
    }
}
