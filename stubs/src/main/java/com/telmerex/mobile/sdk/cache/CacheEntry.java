// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what slot/SlotManager calls.
package com.telmerex.mobile.sdk.cache;

import com.telmerex.mobile.sdk.entry.EntryId;

/** A cached file entry, ready once loaded; it has a descriptor while open. */
public class CacheEntry {
    private final EntryId id;
    private final boolean refresh, writeable, persistent;
    private boolean ready;
    private Descriptor descriptor;

    public CacheEntry(EntryId id, boolean refresh, boolean writeable, boolean persistent, boolean ready) {
        this.id = id;
        this.refresh = refresh;
        this.writeable = writeable;
        this.persistent = persistent;
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean hasDescriptor() {
        return descriptor != null;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }
}
