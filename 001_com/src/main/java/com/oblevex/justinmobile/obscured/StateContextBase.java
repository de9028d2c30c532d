/*
 * Holds the per-run data of a state machine flow: an identifier, the current state, the last
 * recorded event and a finished flag paired with a one-shot latch. Event handling and next-step
 * lookup go to the StateMachine given through setFlow, which must be called before handleEvent,
 * fireEvent or getNextSteps. markFinished releases any thread blocked in awaitFinished.
 */
package com.oblevex.justinmobile.obscured;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class StateContextBase implements Serializable {

    private static final String TAG = LogTags.tagFor(StateContextBase.class);

    /** The ID of this context: a sequence number or a given id, followed by the class name. */
    private final String id;

    private final AtomicBoolean finished = new AtomicBoolean(false);
    private final CountDownLatch finishedLatch = new CountDownLatch(1);

    private static final long serialVersionUID = 2324535129909715649L;

    private SessionStateType state;

    private StateMachine flow;

    private static volatile long nextId = 1;

    public StateContextBase() {
        // Uses the shared static counter and the runtime class name, so the first context of a
        // subclass named LoginContext built this way gets the id 1:LoginContext.
        this.id = nextId() + ":" + this.getClass().getSimpleName();
    }

    public StateContextBase(String aId) {
        this.id = aId + ":" + this.getClass().getSimpleName();
    }

    /**
     * @return The ID for this flow.
     */
    public String getId() {
        return this.id;
    }

    /**
     * @return The State this Context is currently in.
     */
    public SessionStateType getState() {
        return state;
    }

    /**
     * @param aState the State
     */
    public void setState(SessionStateType aState) {
        state = aState;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        StateContextBase other = (StateContextBase) obj;
        // Compares the id references, not their contents.
        if (id != other.id)
            return false;
        return true;
    }

    /**
     * @param newEvent the event
     * @return true if the event was handled
     */
    public boolean handleEvent(SessionEventType newEvent) {
        return flow.handle(newEvent, this);
    }

    public void fireEvent(SessionEventType aEvent) throws EventViolationException {
        flow.fire(aEvent, this);
    }

    protected void setFlow(StateMachine<? extends StateContextBase> aFlow) {
        this.flow = aFlow;
    }

    protected long nextId() {
        return nextId++;
    }

    public boolean isFinished() {
        return finished.get();
    }

    public boolean isActive() {
        // True only after setState has given a non-null state and before markFinished has run.
        return hasState() && !finished.get();
    }

    public boolean hasState() {
        return state != null;
    }

    protected void markFinished() {
        // The flag is set before the latch opens, so a thread released from awaitFinished sees
        // isFinished return true; later calls leave the latch at zero.
        finished.set(true);
        finishedLatch.countDown();
    }

    public SessionEventType getLastEvent() {
        return lastEvent;
    }

    private SessionEventType lastEvent;

    void setLastEvent(final SessionEventType lastEvent) {
        // Package-private, so only code in this package can record the last event.
        this.lastEvent = lastEvent;
    }

    public List<Transition> getNextSteps() {
        // Passes the current state as is, which is null until setState has been called.
        return this.flow.nextSteps(state);
    }

    /**
     * Blocks until this context is marked finished.
     */
    protected void awaitFinished() {
        try {
            finishedLatch.await();
        } catch (InterruptedException e) {
            // Thread.interrupted() clears the thread's interrupt status, and the method then
            // returns whether or not the context has finished.
            Thread.interrupted();
        }
    }

    @Override
    public String toString() {
        return id;
    }

}
