// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what slot/SlotManager calls.
package com.telmerex.mobile.sdk.cache;

public final class Descriptor {
    private final long handle;

    public Descriptor(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }
}
