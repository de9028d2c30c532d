/*
 * Holds the nonce and response of one flow; reset also clears the inherited baseState.
 */
package com.oblevex.justinmobile.obscured;

/**
 * Keeps the flow state.
 */
public final class FlowContext extends ResettableBase {
    public String nonce;

    public ResponseApdu result;

    @Override
    public void reset() {
        this.nonce = null;
        this.baseState = null;
        this.result = null;
    }
}
