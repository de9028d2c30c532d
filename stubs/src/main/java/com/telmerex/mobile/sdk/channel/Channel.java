// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what slot/SlotManager calls.
package com.telmerex.mobile.sdk.channel;

/** A communication channel a slot is attached to. */
public class Channel {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }
}
