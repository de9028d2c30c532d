/*
 * Keeps a digits-only copy of a card number field in numberString. filter vets each edit before it
 * lands, and afterTextChanged then re-reads every digit in the field. getValue, hasFullLength and
 * isValid only read that copy, so they follow the field only while the validator receives both
 * callbacks.
 */
package com.garmerix.onesite.maintenance.support;

import android.text.Editable;
import android.text.Spanned;

import io.card.payment.CardType;

/**
 * Watches a card number field: keeps its digits, knows the length the card type needs and checks
 * the number with the Luhn sum. Typing past 19 digits is refused.
 */
public class CardNumberValidator implements Validator {

    private static final int MAX_DIGITS = 19;
    private String numberString;

    public CardNumberValidator() {
        this("");
    }

    public CardNumberValidator(String number) {
        numberString = number == null ? "" : digitsOf(number);
    }

    private static String digitsOf(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    @Override
    public void afterTextChanged(Editable source) {
        numberString = digitsOf(source);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public String getValue() {
        return numberString;
    }

    @Override
    public boolean hasFullLength() {
        if (numberString.isEmpty()) {
            return false;
        }
        CardType type = CardType.fromCardNumber(numberString);
        // When CardType cannot name the type, the expected length falls back to 16. The match is
        // exact, so too many digits fail just as too few do.
        int length = type == CardType.UNKNOWN || type == CardType.INSUFFICIENT_DIGITS ? 16 : type.numberLength();
        return numberString.length() == length;
    }

    @Override
    public boolean isValid() {
        if (!hasFullLength()) {
            return false;
        }
        // Luhn sum from the right, doubling every second digit and subtracting 9 from results
        // above 9. For 4111111111111111 the doubled digits give 8 plus seven 2s, which is 22; the
        // rest give 8; the total is 30, so the number is valid.
        int sum = 0;
        boolean doubleIt = false;
        for (int i = numberString.length() - 1; i >= 0; i--) {
            int digit = numberString.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Counts the digits on both sides of the replaced span, so separators do not use up the
        // limit. For example, 18 kept digits plus a pasted "12" makes 20, and the whole paste is
        // refused rather than cut down.
        int keptDigits = digitsOf(dest.subSequence(0, dstart)).length()
                + digitsOf(dest.subSequence(dend, dest.length())).length();
        int newDigits = digitsOf(source.subSequence(start, end)).length();
        if (keptDigits + newDigits > MAX_DIGITS) {
            return "";
        }
        return null;
    }
}
