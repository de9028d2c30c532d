package com.oblevex.justinmobile.obscured;

/**
 * Keeps the flow state.
 */
public final class FlowContext extends ResettableBase {
    public String message;

    public ResponseApdu response;

    /**
     * Clears every field so the same context can be reused for a new flow.
     */
    @Override
    public void reset() {
        this.message = null;
        this.baseState = null;
        this.response = null;
    }
}
