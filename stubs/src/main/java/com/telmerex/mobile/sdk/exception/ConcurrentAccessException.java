// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what slot/SlotManager calls.
package com.telmerex.mobile.sdk.exception;

public class ConcurrentAccessException extends SdkException {
    public ConcurrentAccessException(String message) {
        super(message);
    }
}
