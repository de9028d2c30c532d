/*
 * Immutable progress value with an optional message; the one-argument constructor leaves the
 * message null.
 */
package com.oblevex.justinmobile.obscured;

/**
 * Progress published by a {@link ReaderTask}.
 */
public class ProgressUpdate {
    private final int value;
    private final String message;

    public ProgressUpdate(int value) {
        this(value, null);
    }

    public ProgressUpdate(int value, String message) {
        this.value = value;
        this.message = message;
    }
}
