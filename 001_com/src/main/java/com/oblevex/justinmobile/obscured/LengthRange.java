/*
 * Holds a minimum and maximum length; a range is fixed when both are equal, unless both are -1.
 */
package com.oblevex.justinmobile.obscured;

/**
 * <p>
 * Represents a range of lengths
 * </p>
 */
public class LengthRange {
    private int minLength;
    private int maxLength;
    private boolean fixed;

    public LengthRange() {
    }

    public LengthRange(int absoluteLength) {
        setRange(absoluteLength, absoluteLength);
    }

    public LengthRange(int minLength, int maxLength) {
        setRange(minLength, maxLength);
    }

    private void setRange(int minLength, int maxLength) {
        // So LengthRange(5) is fixed at 5, while LengthRange(-1, -1) is not.
        this.fixed = (minLength == maxLength && maxLength != -1);

        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public int getFixedLength() {
        // Returns -1 for any range that is not fixed, including one built with no arguments.
        return this.fixed ? this.maxLength : -1;
    }
}
