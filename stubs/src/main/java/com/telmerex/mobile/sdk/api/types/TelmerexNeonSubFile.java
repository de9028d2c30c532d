// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what the Stratis SDK calls.
package com.telmerex.mobile.sdk.api.types;

public class TelmerexNeonSubFile {
    private final int index;

    public TelmerexNeonSubFile(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "SubFile " + index;
    }
}
