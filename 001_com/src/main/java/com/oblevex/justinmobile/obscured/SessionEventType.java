package com.oblevex.justinmobile.obscured;

/**
 * An event of a {@link StateMachine}; implemented by enums.
 */
public interface SessionEventType {
    String name();
}
