package com.oblevex.justinmobile.sdk.exceptions;

/**
 * Error raised by the SDK. It carries one of the codes in {@link JustinErrorCodes}; its message is
 * the text {@link JustinErrorMessages} maps that code to.
 */
public class JustinException extends Exception {

    private final int errorCode;

    public JustinException(int errorCode) {
        super(JustinErrorMessages.MapJustinException(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
