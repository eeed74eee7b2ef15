/*
 * Thrown when response data is not UTF-8. The no-argument form supplies a default Chinese message.
 */
package com.torvidex.phoenixashes.data.source.exception;

/**
 * <p>Description  : 数据非 UTF8 格式时抛出。<br>
 */

public class CharSetNotUT8Exception extends ApiIOException {
    public CharSetNotUT8Exception(String errorMessage) {
        super(errorMessage);
    }

    public CharSetNotUT8Exception() {
        super("响应数据编码非UTF8");
    }
}
