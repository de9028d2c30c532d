/*
 * filter builds the text the field would hold after the edit. It keeps the edit if that text
 * parses to a number in range, or if canReach finds that appending digits could still lift a
 * too-small number to min.
 */
package com.garmerix.onesite.maintenance.support;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a number field hold only whole numbers from min to max, or partial entries that can still reach that range;
 * a null max sets no upper bound.
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final Integer max;

    public InputFilterMinMax(int min, Integer max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // An empty result is allowed so the user can clear the field.
        if (result.isEmpty()) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && (max == null || value <= max)) {
                return null;
            }
            if (value < min && canReach(value)) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        return "";
    }

    private boolean canReach(int value) {
        if (value < 0) {
            return false;
        }
        // On each pass, low and high are the smallest and largest values with one more digit
        // appended. With min 60 and max 65, "6" reaches 60..69 and is kept, while "7" gives 70,
        // above max, and is refused.
        long upper = max == null ? Integer.MAX_VALUE : max;
        long low = value;
        long high = value;
        while (low <= upper) {
            if (high >= min) {
                return true;
            }
            low *= 10;
            high = high * 10 + 9;
        }
        return false;
    }
}
