package com.oblevex.justinmobile.obscured;

/**
 * Told when a state action throws.
 */
public interface ErrorListener<C extends StateContextBase> {
    void onError(StateException stateException, C context);
}
