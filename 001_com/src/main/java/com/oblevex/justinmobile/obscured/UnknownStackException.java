package com.oblevex.justinmobile.obscured;

/**
 * A stack version the SDK does not implement.
 */
public class UnknownStackException extends RuntimeException {
    public UnknownStackException(String message) {
        super(message);
    }
}
