// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what slot/SlotManager calls.
package com.telmerex.mobile.sdk.lc;

public final class LcTypes {
    private LcTypes() {
    }

    public enum KeyType {
        eLC_KeyType_RO,
        eLC_KeyType_RW
    }

    public enum State {
        eLC_State_idle,
        eLC_State_ready
    }
}
