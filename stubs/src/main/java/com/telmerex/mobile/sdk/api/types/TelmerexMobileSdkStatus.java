// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what the Stratis SDK calls.
package com.telmerex.mobile.sdk.api.types;

public class TelmerexMobileSdkStatus {
    private final boolean success;
    private final String error;
    private final String reason;

    public TelmerexMobileSdkStatus(boolean success, String error, String reason) {
        this.success = success;
        this.error = error;
        this.reason = reason;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return success ? "OK" : error + ": " + reason;
    }
}
