/*
 * Animates a ProgressBar from a start value to an end value by linear interpolation over the
 * animation's progress.
 */
package com.oblevex.justinmobile.obscured;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation {
    private ProgressBar progressBar;
    private float startValue;
    private float endValue;

    public ProgressBarAnimation(ProgressBar progressBar, float startValue, float endValue) {
        super();
        this.progressBar = progressBar;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Example: start 20, end 80 and interpolatedTime 0.5 give 50. The int cast truncates, so
        // moving from 20 to 21 shows 20 until the very end.
        float value = startValue + (endValue - startValue) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
