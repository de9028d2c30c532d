// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what the Stratis SDK calls.
package com.telmerex.mobile.sdk.api.exception;

public class TelmerexMobileSdkException extends Exception {
    public TelmerexMobileSdkException(String message) {
        super(message);
    }
}
