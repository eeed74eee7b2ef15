/*
 * Signals that the server sent empty data. The no-argument constructor supplies a fixed default
 * Chinese message.
 */
package com.torvidex.phoenixashes.data.source.exception;

/**
 * <p>Description  : 服务器数据为空时抛出。<br>
 */

public class NullResponseDataIOException extends ApiIOException {
    public NullResponseDataIOException(String errorMessage) {
        super(errorMessage);
    }

    public NullResponseDataIOException() {
        super("服务器数据为空");
    }
}
