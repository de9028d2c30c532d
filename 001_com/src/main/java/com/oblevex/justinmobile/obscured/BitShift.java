package com.oblevex.justinmobile.obscured;

/**
 * Directions for rotating byte arrays.
 */
public final class BitShift {

    private BitShift() {
    }

    public enum ShiftDirection {
        LEFT,
        RIGHT
    }
}
