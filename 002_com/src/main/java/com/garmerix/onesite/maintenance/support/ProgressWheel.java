/*
 * Setters only change a field or a paint and then request a redraw, so the view's state can be
 * changed at any time. onDraw reads that state on each pass: it recomputes the circle's bounds
 * from the current size and padding, draws the full rim, then draws the bar from the top, then
 * centres the text. Progress is clamped in one place, setProgress, and both incrementProgress and
 * resetCount go through it.
 */
package com.garmerix.onesite.maintenance.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress indicator: a rim circle with a bar drawn over it for the progress, in
 * degrees from 0 to 360, and a text in the middle. incrementProgress may be called from a worker
 * thread, so it redraws with postInvalidate.
 */
public class ProgressWheel extends View {

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress = 0;
    private String mText = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and multiplied by the screen density to get pixels. For example,
        // at density 2.0 both strokes are 12 px wide and the text is 28 px tall. The text size is
        // not scaled by the user's font-size setting.
        float density = context.getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(6 * density);
        mRimPaint.setColor(Color.LTGRAY);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(6 * density);
        mBarPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setColor(Color.BLACK);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        // A null text becomes empty, so onDraw never hands null to drawText.
        mText = text == null ? "" : text;
        postInvalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        postInvalidate();
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
        postInvalidate();
    }

    public void setRimColor(int color) {
        mRimPaint.setColor(color);
        postInvalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Sets the bar's sweep in degrees.
     */
    public void setProgress(int progress) {
        // The value is clamped to 0..360. For example, 400 becomes 360 and -5 becomes 0. Once the
        // bar is full, incrementProgress leaves it at 360 but still posts a redraw.
        mProgress = Math.max(0, Math.min(360, progress));
        postInvalidate();
    }

    public void incrementProgress() {
        setProgress(mProgress + 1);
    }

    public void resetCount() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is pulled in by half the stroke width to
        // keep the whole ring inside the padding. For example, a 12 px stroke gives a 6 px inset.
        float inset = mRimPaint.getStrokeWidth() / 2;
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        // Angle -90 is twelve o'clock and a positive sweep runs clockwise. For example, progress
        // 90 fills the ring from twelve to three o'clock.
        canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
        // Ascent is negative and descent is positive, so subtracting their average moves the
        // baseline down until the glyphs are centred. For example, with ascent -13 and descent 3,
        // y is centerY + 5.
        float y = mBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, mBounds.centerX(), y, mTextPaint);
    }
}
