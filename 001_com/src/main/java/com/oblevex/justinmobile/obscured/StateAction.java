package com.oblevex.justinmobile.obscured;

/**
 * Code run by a {@link StateMachine} on entering a state or on an event.
 */
public interface StateAction<C extends StateContextBase> {
    void execute(C context) throws Exception;
}
