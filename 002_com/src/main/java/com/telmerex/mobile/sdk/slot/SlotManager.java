/*
 * Coordinates access to at most three slots and keeps a map of cache entries by EntryId.
 * initialize must run first: it builds three channels and three of each of six queue kinds, and
 * allocateSlot later hands slot i the channel and queues at index i. Three flags guarded by the
 * static LOCK gate use of the whole manager: acquire polls until unlocked and sets busy,
 * checkNotBusy throws while busy or waiting, and reset clears both. waitForSlot polls tryAcquire,
 * which grants a slot unless another in-use slot holding one of its required entries blocks it.
 */
package com.telmerex.mobile.sdk.slot;

import com.telmerex.mobile.sdk.cache.CacheEntry;
import com.telmerex.mobile.sdk.cache.EntryKey;
import com.telmerex.mobile.sdk.channel.Channel;
import com.telmerex.mobile.sdk.entry.EntryId;
import com.telmerex.mobile.sdk.exception.ConcurrentAccessException;
import com.telmerex.mobile.sdk.exception.SdkException;
import com.telmerex.mobile.sdk.lc.LcTypes.KeyType;
import com.telmerex.mobile.sdk.lc.LcTypes.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SlotManager {
    /**
     * Static, so every SlotManager instance shares this one monitor for its flag updates.
     */
    private static final Object LOCK = new Object();

    /**
     * Stays null until setPrimaryData gets a non-null array; copies are stored and returned so
     * callers cannot change it in place.
     */
    private byte[] primaryData;
    /**
     * Starts empty so getSecondaryData can clone it before any setter call.
     */
    private byte[] secondaryData = new byte[0];

    private boolean busy, waiting, locked;

    private ArrayList<Slot> slots = new ArrayList<>(3);
    private HashMap<EntryId, CacheEntry> entries = new HashMap<>();

    private ArrayList<Channel> channels = new ArrayList<>(3);

    private ArrayList<Queue<byte[]>> readQueues = new ArrayList<>(3);
    private ArrayList<Queue<byte[]>> writeQueues = new ArrayList<>(3);
    private ArrayList<Queue<byte[]>> commandQueues = new ArrayList<>(3);
    private ArrayList<Queue<byte[]>> responseQueues = new ArrayList<>(3);
    private ArrayList<Queue<byte[]>> eventQueues = new ArrayList<>(3);
    private ArrayList<Queue<byte[]>> errorQueues = new ArrayList<>(3);


    /**
     * A null argument is ignored and the previous value is kept.
     */
    public void setPrimaryData(byte[] value) {
        if (value == null) {
            return;
        }

        this.primaryData = value.clone();
    }

    public byte[] getPrimaryData() {
        if (this.primaryData == null) {
            return new byte[]{};
        }

        return this.primaryData.clone();
    }

    public byte[] getSecondaryData() {
        return this.secondaryData.clone();
    }


    /**
     * Entry i of channels and of each queue list belong together; allocateSlot reads indexes 0 to
     * 2 of these lists, so this must run before findSlot.
     */
    public void initialize() throws Exception {
        for (int i = 0; i < 3; ++i) {
            this.channels.add(new Channel());

            this.readQueues.add(new ConcurrentLinkedQueue<>());
            this.writeQueues.add(new ConcurrentLinkedQueue<>());
            this.commandQueues.add(new ConcurrentLinkedQueue<>());
            this.responseQueues.add(new ConcurrentLinkedQueue<>());
            this.eventQueues.add(new ConcurrentLinkedQueue<>());
            this.errorQueues.add(new ConcurrentLinkedQueue<>());
        }

        this.waiting = false;
        this.busy = false;
        this.locked = false;
    }

    /**
     * Reads both flags under LOCK but throws outside it; returns true only when neither flag is
     * set.
     */
    public boolean checkNotBusy() throws SdkException {
        boolean blocked;

        synchronized (LOCK) {
            blocked = this.busy || this.waiting;
        }

        if (blocked) {
            throw new ConcurrentAccessException("Concurrent file access");
        }

        return true;
    }

    public void clearEntries() {
        this.entries.clear();
    }

    /**
     * Leaves locked untouched, so a manager locked through setLocked stays locked.
     */
    public void reset() {
        synchronized (LOCK) {
            this.busy = false;
            this.waiting = false;
        }
    }

    /**
     * Polls every 10 ms while locked; the counter passes 20 after the 21st sleep, so it gives up
     * after about 210 ms. Once a call has had to wait, waiting stays true whether it then succeeds
     * or fails, until reset runs. An interrupted sleep skips the increment, so that pass is not
     * counted.
     */
    public boolean acquire() {
        int cnt = 0;

        while (true) {
            synchronized (LOCK) {
                if (!this.locked) {
                    this.busy = true;

                    return true;
                }

                this.waiting = true;
            }

            try {
                Thread.sleep(10);

                if (++cnt > 20) {
                    return false;
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Returns null once three different slots exist and the key matches none of them.
     */
    public Slot findSlot(EntryKey key) {
        int slotIndex = this.allocateSlot(key);
        if (slotIndex == -1) {
            return null;
        }

        return this.slots.get(slotIndex);
    }

    public void removeEntry(EntryId id) {
        this.entries.remove(id);
    }

    /**
     * timeout is in seconds and 0 waits without limit. Example: 1.5 gives a 1500 ms limit; retries
     * run after 200, 400 and on up to 1400 ms, and at about 1600 ms the loop stops, returning the
     * last result.
     */
    public boolean waitForSlot(Slot slot, double timeout) {
        long start = System.currentTimeMillis();
        boolean infinite = timeout == 0;

        boolean acquired = this.tryAcquire(slot);
        if (!acquired) {
            // Marking the slot as waiting makes tryAcquire compare wait orders when the blocking
            // slot is also waiting, and lets other slots see this one as a waiter.
            slot.setWaiting(true);
        }

        while (true) {
            if (acquired) {
                break;
            }

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }

            long diff = (long) (timeout * 1000);
            if (!((System.currentTimeMillis() - start) > diff) || infinite) {
                acquired = this.tryAcquire(slot);

                continue;
            }

            break;
        }

        // The waiting mark is cleared only on success; after a timeout the slot stays marked.
        if (acquired) {
            if (slot.isWaiting()) {
                slot.setWaiting(false);
            }
        }

        return acquired;
    }

    /**
     * value must not be null, since clone() is called on it.
     */
    public void setSecondaryData(byte[] value) {
        this.secondaryData = value.clone();
    }

    /**
     * indexOf uses Slot.equals, so a key already held reuses that slot's index and the new Slot is
     * dropped. Example: with two slots present, a new key gets index 2 and channel 2; with three
     * present it gets -1.
     */
    private int allocateSlot(EntryKey key) {
        Slot slot = new Slot(key);
        int index = this.slots.size();
        int slotIndex = this.slots.indexOf(slot);
        if (slotIndex == -1) {
            if (index >= 3) {
                return -1;
            }

            slot.attach(this.channels.get(index),
                    this.readQueues.get(index),
                    this.writeQueues.get(index),
                    this.commandQueues.get(index),
                    this.responseQueues.get(index),
                    this.eventQueues.get(index),
                    this.errorQueues.get(index)
            );

            this.slots.add(index, slot);

        } else {
            index = slotIndex;
        }

        return index;
    }

    /**
     * Returns null when id is absent.
     */
    public CacheEntry getEntry(EntryId id) {
        if (this.entries.containsKey(id)) {
            return this.entries.get(id);
        }

        return null;
    }

    public void setLocked(boolean locked) {
        synchronized (LOCK) {
            this.locked = locked;
        }
    }

    /**
     * put replaces any entry already stored under the same id.
     */
    public void addEntry(EntryId id, boolean refresh, boolean writeable, boolean persistent) {
        CacheEntry entry = new CacheEntry(id, refresh, writeable, persistent, true);

        this.entries.put(id, entry);
    }

    /**
     * HashMap order is unspecified, so when several entries are ready, which one comes back is not
     * fixed.
     */
    public CacheEntry findReadyEntry() {
        for (CacheEntry cacheEntry : this.entries.values()) {
            if (cacheEntry.isReady()) {
                return cacheEntry;
            }
        }

        return null;
    }

    /**
     * hasDescriptor is checked first, so getDescriptor is only called on entries that have one.
     */
    public CacheEntry findEntryByHandle(long handle) {
        for (CacheEntry entry : this.entries.values()) {
            if (entry.hasDescriptor()) {
                if (entry.getDescriptor().getHandle() == handle) {
                    return entry;
                }
            }
        }

        return null;
    }

    /**
     * Every active slot on that entry is set ready, not just the first; entryId must be non-null
     * because equals is called on it.
     */
    public void markReady(EntryId entryId) {
        for (Slot slot : this.slots) {
            if (slot.isActive()) {
                if (entryId.equals(slot.getEntryId())) {
                    slot.setState(State.eLC_State_ready);
                }
            }
        }
    }


    /**
     * A slot is granted unless some other in-use slot holds one of its required entries and blocks
     * it. Example: if that other slot is waiting with order 2, this slot passes only if it is also
     * waiting, with order 2 or lower.
     */
    private boolean tryAcquire(Slot slot) {
        if (slot == null) {
            return false;
        }

        for (Slot other : this.slots) {
            if (!other.equals(slot)) {
                if (slot.getRequiredEntryIds().contains(other.getEntryId())) {
                    if (other.isInUse()) {
                        if (other.isWaiting()) {
                            if (!slot.isWaiting()) {
                                return false;
                            }

                            if (slot.getWaitOrder() > other.getWaitOrder()) {
                                return false;
                            }
                        } else {
                            // Read-only access on both sides does not conflict
                            if (other.getKeyType() != KeyType.eLC_KeyType_RO || slot.getKeyType() != KeyType.eLC_KeyType_RO) {
                                // When either side is not read-only, an interruptible holder is
                                // interrupted and released so the check moves on; a holder that
                                // cannot be interrupted makes the request fail.
                                if (other.isInterruptible()) {
                                    other.interrupt();
                                    other.release();
                                } else {
                                    return false;
                                }
                            }
                        }
                    }
}
            }
        }

        // Reached when no other slot blocked the request.
        return true;
    }
}
