package com.oblevex.justinmobile.obscured;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Analog clock view. This view will only display the hour and minute hands and a circle. It will not display
 * any marks.
 *
 */
public class AnalogClockView extends View {

    /**
     * Replaced on every draw from the view width. The value 35 is used only until the first
     * onDraw.
     */
    private int radius = 35;
    private float offsetX;
    private float offsetY;
    /**
     * Defaults to the moment the view was created. The hands do not move until setCustomDate is
     * called.
     */
    private Date customDate = new Date();
    private Paint handPaint;

    public AnalogClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public AnalogClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalogClockView(Context context) {
        this(context, null);
    }

    /**
     * Sets the custom date. This is used if we want the clock to show a different hour
     *
     * @param value Custom date to show into this clock
     */
    public void setCustomDate(Date value) {
        customDate = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Calculate the offset
        float cX = offsetX + this.getWidth() / 2;
        // The integer division truncates: a width of 101 gives a center of 50.
        float cY = offsetY + this.getHeight() / 2;
        // Leaves 5 pixels for the stroke. A width of 100 gives a radius of 45.
        radius = this.getWidth()/2-5;

        Calendar date = Calendar.getInstance();
        date.setTime(customDate);

        float minutes = date.get(Calendar.MINUTE);
        // Hours run from 0 to 23 plus a fraction for the minutes, so 14:30 gives 14.5. 14.5 / 12 *
        // 360 = 435 degrees, which points the same way as 75 degrees.
        float hours = date.get(Calendar.HOUR_OF_DAY) + minutes/60;

        float sr = (float) radius;

        handPaint.setColor(Color.WHITE);
        handPaint.setStrokeWidth(5);
        // Subtracting 90 degrees turns angle 0 to point up, because the canvas y axis grows
        // downward.
        canvas.drawLine(cX, cY, (float)(cX + (sr - 15) * Math.cos(Math.toRadians((hours/12)*360-90))), (float)(cY + (sr-10) * Math.sin(Math.toRadians((hours/12)*360-90))), handPaint);

        canvas.save();

        // At 15 minutes the angle is 90 - 90 = 0, which points right, to the 3 o'clock position.
        canvas.drawLine(cX, cY, (float)(cX + (sr-7) * Math.cos(Math.toRadians((minutes/60)*360-90))), (float)(cY + (sr-7) * Math.sin(Math.toRadians((minutes/60)*360-90))), handPaint);

        canvas.save();

        //Circle
        handPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cX, cY, radius, handPaint);
    }

}
