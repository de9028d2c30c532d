package com.oblevex.justinmobile.obscured;

/**
 * A state of a {@link StateMachine}; implemented by enums.
 */
public interface SessionStateType {
    String name();
}
