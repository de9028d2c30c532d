package com.oblevex.justinmobile.obscured;

/**
 * A protocol command that cannot be processed.
 */
public class Iso7816Exception extends RuntimeException {
    public Iso7816Exception(String message) {
        super(message);
    }
}
