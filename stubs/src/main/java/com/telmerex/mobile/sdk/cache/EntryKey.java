// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what slot/SlotManager calls.
package com.telmerex.mobile.sdk.cache;

import com.telmerex.mobile.sdk.entry.EntryId;
import com.telmerex.mobile.sdk.lc.LcTypes.KeyType;

import java.util.Set;

/** What a slot is opened for: an entry, the access it needs, and the entries it requires. */
public final class EntryKey {
    private final EntryId entryId;
    private final KeyType keyType;
    private final Set<EntryId> requiredEntryIds;

    public EntryKey(EntryId entryId, KeyType keyType, Set<EntryId> requiredEntryIds) {
        this.entryId = entryId;
        this.keyType = keyType;
        this.requiredEntryIds = requiredEntryIds;
    }

    public EntryId getEntryId() {
        return entryId;
    }

    public KeyType getKeyType() {
        return keyType;
    }

    public Set<EntryId> getRequiredEntryIds() {
        return requiredEntryIds;
    }
}
