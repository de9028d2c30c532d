package com.garmerix.onesite.maintenance.support;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a text field take only letters and digits; other characters typed or pasted are dropped.
 */
public class AlphaNumericInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                kept.append(c);
            }
        }
        if (kept.length() == end - start) {
            return null;
        }
        return kept;
    }
}
