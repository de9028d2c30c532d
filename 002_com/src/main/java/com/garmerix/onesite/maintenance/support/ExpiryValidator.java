/*
 * afterTextChanged turns the field's text into the month and year fields. getValue formats them
 * back, and isValid compares them with the device's current month. filter keeps the text within
 * five characters.
 */
package com.garmerix.onesite.maintenance.support;

import android.text.Editable;
import android.text.Spanned;

import java.util.Calendar;

/**
 * Watches a card expiry field written MM/YY. It is valid when the month is 1 to 12 and the card
 * has not expired before the current month.
 */
public class ExpiryValidator implements Validator {

    public int month;
    public int year;
    private boolean fullLength;

    public ExpiryValidator() {
    }

    /** month 1-12, year with four digits or two. */
    public ExpiryValidator(int month, int year) {
        this.month = month;
        // Two-digit years become 20xx, so 27 gives 2027. fullLength follows the raw arguments, so
        // a month or year of 0 leaves the validator incomplete.
        this.year = year < 100 ? 2000 + year : year;
        this.fullLength = month > 0 && year > 0;
    }

    @Override
    public void afterTextChanged(Editable source) {
        // Only the slash is removed: "08/27" becomes "0827", giving month 8 and year 2027. Any
        // other length resets both to 0.
        String digits = source.toString().replace("/", "").trim();
        fullLength = digits.length() == 4;
        if (fullLength) {
            month = Integer.parseInt(digits.substring(0, 2));
            year = 2000 + Integer.parseInt(digits.substring(2));
        } else {
            month = 0;
            year = 0;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public String getValue() {
        return String.format("%02d/%02d", month, year % 100);
    }

    @Override
    public boolean hasFullLength() {
        return fullLength;
    }

    @Override
    public boolean isValid() {
        if (!fullLength || month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match months 1 to 12.
        int thisMonth = now.get(Calendar.MONTH) + 1;
        // A card stays valid through its expiry month: 08/27 passes for all of August 2027 and
        // fails from September.
        return year > thisYear || (year == thisYear && month >= thisMonth);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (dest.length() - (dend - dstart) + (end - start) > 5) {
            return "";
        }
        return null;
    }
}
