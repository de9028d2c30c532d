package com.oblevex.justinmobile.obscured;

/**
 * One alternative of a {@link RegexBuilder}: a literal hex text, optionally followed by a number of
 * any hex bytes within a {@link LengthRange}.
 */
public class RegexElement {

    private final String text;
    private LengthRange range;

    public RegexElement(String text) {
        this.text = text;
    }

    public RegexElement(String text, int segments) {
        this.text = text;
        this.range = new LengthRange(segments);
    }

    public RegexElement(String text, int minSegments, int maxSegments) {
        this.text = text;
        this.range = new LengthRange(minSegments, maxSegments);
    }

    /** Makes the trailing bytes exactly bytesLength long; a plain literal is left as it is. */
    public void adjustLength(int bytesLength) {
        if (range != null) {
            range = new LengthRange(bytesLength);
        }
    }

    @Override
    public String toString() {
        if (range == null) {
            return text;
        }
        String count = range.isFixed() ? "{" + range.getFixedLength() + "}"
                : "{" + range.getMinLength() + "," + range.getMaxLength() + "}";
        return text + "([0-9A-Fa-f]{2})" + count;
    }
}
