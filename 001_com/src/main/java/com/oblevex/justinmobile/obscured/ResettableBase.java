package com.oblevex.justinmobile.obscured;

/**
 * A state machine context that can be cleared and reused for a new flow.
 */
public abstract class ResettableBase extends StateContextBase {

    /** The state the context's flow set out from; cleared by reset. */
    protected SessionStateType baseState;

    public abstract void reset();

    /**
     * @return false if the current state has no transition for the event.
     */
    public boolean fire(SessionEventType event) {
        return handleEvent(event);
    }
}
