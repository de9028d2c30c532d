package com.oblevex.justinmobile.obscured;

/**
 * A mobile key that cannot be used.
 */
public class InvalidKeyException extends RuntimeException {
    public InvalidKeyException(String message) {
        super(message);
    }
}
