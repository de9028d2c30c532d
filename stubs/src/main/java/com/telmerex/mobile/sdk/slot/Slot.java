// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what slot/SlotManager calls.
package com.telmerex.mobile.sdk.slot;

import com.telmerex.mobile.sdk.cache.EntryKey;
import com.telmerex.mobile.sdk.channel.Channel;
import com.telmerex.mobile.sdk.entry.EntryId;
import com.telmerex.mobile.sdk.lc.LcTypes.KeyType;
import com.telmerex.mobile.sdk.lc.LcTypes.State;

import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Access to one entry through a channel and its queues. Two slots are equal when their entry
 * and key type are. A slot is in use from attach until release; waiting slots are ordered by
 * when they started waiting.
 */
public class Slot {
    private static final AtomicInteger WAIT_COUNTER = new AtomicInteger();

    private final EntryKey key;
    private Channel channel;
    private Queue<byte[]> readQueue, writeQueue, commandQueue, responseQueue, eventQueue, errorQueue;
    private boolean waiting, inUse, interrupted;
    private int waitOrder;
    private State state = State.eLC_State_idle;

    public Slot(EntryKey key) {
        this.key = key;
    }

    public void attach(Channel channel, Queue<byte[]> readQueue, Queue<byte[]> writeQueue, Queue<byte[]> commandQueue,
                       Queue<byte[]> responseQueue, Queue<byte[]> eventQueue, Queue<byte[]> errorQueue) {
        this.channel = channel;
        this.readQueue = readQueue;
        this.writeQueue = writeQueue;
        this.commandQueue = commandQueue;
        this.responseQueue = responseQueue;
        this.eventQueue = eventQueue;
        this.errorQueue = errorQueue;
        this.inUse = true;
    }

    public EntryId getEntryId() {
        return key.getEntryId();
    }

    public KeyType getKeyType() {
        return key.getKeyType();
    }

    public Set<EntryId> getRequiredEntryIds() {
        return key.getRequiredEntryIds();
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        if (waiting && !this.waiting) waitOrder = WAIT_COUNTER.incrementAndGet();
        this.waiting = waiting;
    }

    public int getWaitOrder() {
        return waitOrder;
    }

    public boolean isInUse() {
        return inUse;
    }

    /** A read-only slot can be interrupted by a writer. */
    public boolean isInterruptible() {
        return getKeyType() == KeyType.eLC_KeyType_RO;
    }

    public void interrupt() {
        interrupted = true;
    }

    /** Frees the slot and drops what its queues hold. */
    public void release() {
        inUse = false;
        for (Queue<byte[]> q : new Queue[]{readQueue, writeQueue, commandQueue, responseQueue, eventQueue, errorQueue}) {
            if (q != null) q.clear();
        }
    }

    public boolean isActive() {
        return inUse && !interrupted;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Slot)) return false;
        Slot other = (Slot) o;
        return Objects.equals(getEntryId(), other.getEntryId()) && getKeyType() == other.getKeyType();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getEntryId(), getKeyType());
    }
}
