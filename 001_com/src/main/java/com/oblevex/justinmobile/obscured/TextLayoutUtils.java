package com.oblevex.justinmobile.obscured;

import android.graphics.Paint;

/**
 * Line breaking for {@link JustifiedTextView}.
 */
final class TextLayoutUtils {

    private TextLayoutUtils() {
    }

    /**
     * Takes as many whole words of the line as fit the width (at least one).
     *
     * @return the text taken and the width left over, or Float.MIN_VALUE when the whole line fit
     * (a last line, which is not justified)
     */
    static Object[] layoutLine(String line, Paint paint, float spaceWidth, float availableWidth) {
        String[] words = line.split(" ");
        StringBuilder taken = new StringBuilder();
        float width = 0;
        int count = 0;
        for (String word : words) {
            float wordWidth = paint.measureText(word);
            float needed = count == 0 ? wordWidth : width + spaceWidth + wordWidth;
            if (count > 0 && needed > availableWidth) {
                break;
            }
            if (count > 0) {
                taken.append(' ');
            }
            taken.append(word);
            width = needed;
            count++;
        }
        float remainder = count == words.length ? Float.MIN_VALUE : availableWidth - width;
        return new Object[]{taken.toString(), remainder};
    }
}
