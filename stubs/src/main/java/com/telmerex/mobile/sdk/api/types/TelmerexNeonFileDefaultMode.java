// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what the Stratis SDK calls.
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexNeonFileDefaultMode {
    NONE,
    LC_PROJECT_DEFAULT
}
