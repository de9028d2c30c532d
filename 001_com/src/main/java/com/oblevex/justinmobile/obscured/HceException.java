package com.oblevex.justinmobile.obscured;

/**
 * A malformed packet in the HCE framing or security layers.
 */
public class HceException extends RuntimeException {
    public HceException(String message) {
        super(message);
    }
}
