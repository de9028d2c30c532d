// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what the Stratis SDK calls.
package com.telmerex.mobile.sdk.api.types;

public enum LcMessageMode {
    PLAIN,
    ENCRYPTED_MACED_FILE_KEYS
}
