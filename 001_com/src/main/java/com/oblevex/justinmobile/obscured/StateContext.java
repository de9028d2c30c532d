package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

/**
 * Context of a device manager's connection flow.
 */
public class StateContext extends ResettableBase {

    /** Error to report when the flow is torn down. */
    public JustinException exception;

    /** Protocol version read from the lock, as hex. */
    public String protocolVersion;

    @Override
    public void reset() {
        this.exception = null;
        this.protocolVersion = null;
        this.baseState = null;
    }
}
