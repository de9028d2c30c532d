/*
 * A TextView that draws its own text once setJustifiedText turns justification on. It splits the
 * text at newlines and asks TextLayoutUtils.layoutLine for as much of each paragraph as fits the
 * width. It spreads the leftover width across the gaps between words, then repeats on the rest of
 * the paragraph until it is used up or the max line count is reached, where an ellipsis marks
 * hidden text. With justification off, TextView draws as usual. An optional bitmap cache keeps the
 * rendered result for redraws at the same size.
 */
package com.oblevex.justinmobile.obscured;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifiedTextView extends TextView {

    private Paint paint = new Paint();
    private String[] lines;
    private float spaceWidth = 0;
    private float cursorX = 0;
    private float cursorY = 0;
    private float lineHeight = 0;
    private float availableWidth = 0;

    /**
     * The setPadding override adds this on each side, so the constructors' call gives 20 px left
     * and right.
     */
    private static final int PADDING = 10;

    private boolean justify = false;
    private android.graphics.Paint.Align align = Align.LEFT;

    /**
     * Scratch state, written and read only by onDraw and hasTextAfter.
     */
    private Object[] wrapResult;
    private float remainder, wordSpacing;
    private String[] words;
    private String lineText;
    private String currentLine;
    private Bitmap cache = null;
    private boolean cacheEnabled = false;

    public JustifiedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPadding(PADDING, 0, PADDING, 0);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(PADDING, 0, PADDING, 0);
    }

    public JustifiedTextView(Context context) {
        super(context);
        setPadding(PADDING, 0, PADDING, 0);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        super.setPadding(left + PADDING, top, right + PADDING, bottom);
    }

    @Override
    public void setDrawingCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setJustifiedText(String text, boolean wrap) {
        this.justify = wrap;
        // Dropping the cache makes the next draw lay out the new text.
        cache = null;
        super.setText(text);
    }

    public void setTextAlign(Align alignment) {
        this.align = alignment;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {

        if (!justify) {
            super.onDraw(canvas);
            return;
        }

        // Caching to avoid split while nothing changes
        Canvas c = canvas;

        // The first justified draw is rendered into a bitmap, and later draws reuse that bitmap
        // while the text and view size stay the same.
        if (cacheEnabled) {
            if (cache != null && cache.getWidth() == getWidth() && cache.getHeight() == getHeight()) {
                c.drawBitmap(cache, 0, 0, paint);
                return;
            }

            // Drawing goes into the new bitmap, which is copied to the real canvas at the end.
            cache = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            c = new Canvas(cache);
        }

        // Setup
        paint.setColor(getCurrentTextColor());
        paint.setTypeface(getTypeface());
        paint.setTextSize(getTextSize());
        paint.setTextAlign(align);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();

        // getMaxLines needs API 16; on older versions every line is drawn.
        int maxlines = Integer.MAX_VALUE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // 16
            maxlines = getMaxLines();
        }
        int lineCount = 1;

        // The lookaround split keeps each newline as its own entry: "a\n\nb" gives a, \n, \n, b.
        lines = getText().toString().split("((?<=\n)|(?=\n))");

        lineHeight = getLineHeight() - 0.5f;
        // drawText takes a baseline, so the first line sits one line height down.
        cursorY = lineHeight;
        spaceWidth = paint.measureText(" ");

        for (int i = 0; i < lines.length && lineCount <= maxlines; i++) {
            currentLine = lines[i];
            cursorX = 0;

            if (currentLine.length() == 0) {
                continue;
            }

            if (currentLine.equals("\n")) {
                cursorY += lineHeight;
                continue;
            }

            currentLine = currentLine.trim();

            if (currentLine.length() == 0) {
                continue;
            }

            wrapResult = TextLayoutUtils.layoutLine(currentLine, paint, spaceWidth, availableWidth);
            lineText = (String) wrapResult[0];
            remainder = (Float) wrapResult[1];

            words = lineText.split(" ");

            // A remainder of Float.MIN_VALUE from layoutLine means normal spacing. Otherwise the
            // leftover is shared over the gaps, e.g. 30 px over 4 words gives 10 px each.
            if (remainder == Float.MIN_VALUE) {
                wordSpacing = 0;
            } else {
                wordSpacing = remainder / (words.length - 1);
            }

            for (int j = 0; j < words.length; j++) {
                // With Align.RIGHT the words are drawn from the line's last one leftwards, so the
                // line keeps its word order.
                int k = (align == Align.RIGHT) ? words.length - 1 - j : j;
                String word = words[k];

                // On the last allowed line, an ellipsis is drawn in place of the final word when
                // more text follows. With Align.RIGHT that word is the first one drawn, at the
                // right end.
                if (lineCount == maxlines && (k == (words.length - 1))
                        && (currentLine.length() > lineText.length() || hasTextAfter(i))) {
                    cursorX += (align == Align.RIGHT) ? (getWidth() - getPaddingRight()) : 0;
                    c.drawText("...", cursorX, cursorY, paint);
                } else if (j == 0) {
                    if (align == Align.RIGHT) {
                        c.drawText(word, (getWidth() - getPaddingRight()), cursorY, paint);
                        cursorX += (getWidth() - getPaddingRight());
                    } else {
                        c.drawText(word, getPaddingLeft(), cursorY, paint);
                        cursorX += getPaddingLeft();
                    }
                } else {
                    c.drawText(word, cursorX, cursorY, paint);
                }

                // Each step moves by the word's width, one space and the extra gap, leftwards for
                // Align.RIGHT.
                if (align == Align.RIGHT) {
                    cursorX -= paint.measureText(word) + spaceWidth + wordSpacing;
                } else {
                    cursorX += paint.measureText(word) + spaceWidth + wordSpacing;
                }
            }

            // Go over the rest of the paragraph until all of it is consumed
            lineCount++;
            // lines[i] is replaced by the part not yet drawn, and i-- revisits it. Once nothing is
            // left, the next visit hits the empty check and moves on. cursorY does not advance
            // then, so a following newline entry does the advance.
            if (lines[i].length() > 0) {
                lines[i] = currentLine.substring(lineText.length());
                cursorY += (lines[i].length() > 0) ? lineHeight : 0;
                i--;
            }
        }

        if (cacheEnabled) {
            canvas.drawBitmap(cache, 0, 0, paint);
        }
    }

    /**
     * Newline entries trim to empty, so only real text after index counts.
     */
    private boolean hasTextAfter(int index) {
        for (int k = index + 1; k < lines.length; k++) {
            if (lines[k].trim().length() > 0) {
                return true;
            }
        }
        return false;
    }
}
