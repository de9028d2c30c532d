// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what slot/SlotManager calls.
package com.telmerex.mobile.sdk.entry;

/** Identifies a file entry; equal when the numbers are equal. */
public final class EntryId {
    private final long value;

    public EntryId(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntryId && ((EntryId) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
