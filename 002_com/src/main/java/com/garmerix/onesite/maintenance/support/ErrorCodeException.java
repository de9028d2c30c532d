/*
 * Checked exception that carries an integer error code alongside its message, read back through
 * getErrorCode.
 */
package com.garmerix.onesite.maintenance.support;

public class ErrorCodeException extends Exception {
    private int errorCode;

    public ErrorCodeException(String detailMessage, int errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
