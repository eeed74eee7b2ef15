/*
 * Signals invalid request parameters. The caller supplies the message describing the problem.
 */
package com.torvidex.phoenixashes.data.source.exception;

/**
 * <p>Description  : 当请求参数出现不合法时.<br>
 */
public class IllegalDataException extends ApiIOException {
    public IllegalDataException(String errorMessage) {
        super(errorMessage);
    }
}
