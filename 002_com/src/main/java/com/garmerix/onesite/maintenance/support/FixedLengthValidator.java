/*
 * afterTextChanged copies the whole field text into value, which getValue and hasFullLength read.
 * isValid is only that length check, whatever the characters are.
 */
package com.garmerix.onesite.maintenance.support;

import android.text.Editable;
import android.text.Spanned;

/**
 * Watches a field that must hold exactly requiredLength characters (a CVV, a zip code); longer
 * input is refused.
 */
public class FixedLengthValidator implements Validator {

    public int requiredLength;
    private String value = "";

    public FixedLengthValidator(int requiredLength) {
        this.requiredLength = requiredLength;
    }

    @Override
    public void afterTextChanged(Editable source) {
        value = source.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean hasFullLength() {
        return value.length() == requiredLength;
    }

    @Override
    public boolean isValid() {
        return hasFullLength();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The new length is the old one, minus the replaced span, plus the insertion. With
        // requiredLength 3, pasting 4 characters into an empty field is refused whole, while
        // shorter text passes and is merely not full.
        if (dest.length() - (dend - dstart) + (end - start) > requiredLength) {
            return "";
        }
        return null;
    }
}
