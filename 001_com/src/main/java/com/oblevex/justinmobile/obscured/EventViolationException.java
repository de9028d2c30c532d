package com.oblevex.justinmobile.obscured;

/**
 * An event fired in a state that has no transition for it.
 */
public class EventViolationException extends RuntimeException {
    public EventViolationException(String message) {
        super(message);
    }
}
