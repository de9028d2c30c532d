/*
 * Slides a cell view toward explicit left and right end margins along a decelerating curve. The
 * constructor records the starting margins and the distance to travel. Each frame moves one margin
 * by that distance times the interpolated time and mirrors it into the opposite margin, so the
 * view shifts instead of resizing. Overshoot is clamped, and the final frame sets both end
 * margins.
 */
package com.garmerix.onesite.maintenance.animations;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

@SuppressWarnings({"unused", "CanBeFinal"})
public class CellSlideAnimationUsingEndMargins extends Animation {
    public static final String TAG = CellSlideAnimationUsingEndMargins.class.getName();

    private int mRightEndMargin = 0;
    private int mLeftEndMargin = 0;
    private int mDistance;
    private int mLeftStartMargin;
    private int mRightStartMargin;

    private View mView;
    private RelativeLayout.LayoutParams mLayoutParams;

    public CellSlideAnimationUsingEndMargins(View view, int mLeftEndMargin, int mRightEndMargin, long slideDuration) {
        setDuration(slideDuration);
        setInterpolator(new DecelerateInterpolator(1.0f));

        this.mLeftEndMargin = mLeftEndMargin;
        this.mRightEndMargin = mRightEndMargin;

        mView = view;
        mLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        // Start margins are captured once, so frames compute from them rather than from the
        // previous frame. A positive left end wins over a positive right end. With both ends at 0,
        // the distance is the absolute left margin, which equals the right one while the margins
        // are mirrored: left -120 and right 120 give 120. Negative ends leave the distance at 0,
        // so only the final frame moves the view.
        mRightStartMargin = mLayoutParams.rightMargin;
        mLeftStartMargin = mLayoutParams.leftMargin;

        // Set the distance to cover
        if (mLeftEndMargin > 0) {
            mDistance = Math.abs(mLayoutParams.leftMargin - mLeftEndMargin);
        } else if (mRightEndMargin > 0) {
            mDistance = Math.abs(mLayoutParams.rightMargin - mRightEndMargin);
        } else if (mRightEndMargin == 0 && mLeftEndMargin == 0) {
            mDistance = Math.abs(mLayoutParams.leftMargin - mLeftEndMargin);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // call super to make sure the animation get progresses
        super.applyTransformation(interpolatedTime, t);
        Log.d(TAG, "interp time " + interpolatedTime);

        // Time 0 changes nothing and exactly 1 is handled below. Frames in between pick a branch
        // by end margins and, when returning to zero, by which current margin is still positive.
        if (interpolatedTime < 1.0f && interpolatedTime > 0) {

            if (mLeftEndMargin > 0) {
                Log.i(TAG, "1");
                mLayoutParams.leftMargin = mLeftStartMargin + (int) ((mDistance) * interpolatedTime);
                mLayoutParams.rightMargin = -mLayoutParams.leftMargin;
            } else if (mRightEndMargin > 0) {
                Log.i(TAG, "2");
                mLayoutParams.rightMargin = mRightStartMargin + (int) ((mDistance) * interpolatedTime);
                mLayoutParams.leftMargin = -mLayoutParams.rightMargin;
            } else if (mRightEndMargin == 0 && mLeftEndMargin == 0 && mLayoutParams.rightMargin > 0) {
                Log.i(TAG, "3");
                // Returning from the right: with a start of 120 and a distance of 120, t=0.5 gives
                // right 60 and left -60.
                mLayoutParams.rightMargin = mRightStartMargin - (int) ((mDistance) * interpolatedTime);
                mLayoutParams.leftMargin = -mLayoutParams.rightMargin;
            } else if (mRightEndMargin == 0 && mLeftEndMargin == 0 && mLayoutParams.leftMargin > 0) {
                Log.i(TAG, "4");
                mLayoutParams.leftMargin = mLeftStartMargin - (int) ((mDistance) * interpolatedTime);
                mLayoutParams.rightMargin = -mLayoutParams.leftMargin;
            }

            // On overshoot both margins take their end values directly, so ends of 200 left and 0
            // right leave the right margin at 0, not -200.
            if (mLayoutParams.rightMargin >= mRightEndMargin && mRightEndMargin > 0) {
                Log.e(TAG, "setting end margin");
                mLayoutParams.rightMargin = mRightEndMargin;
                mLayoutParams.leftMargin = mLeftEndMargin;
            } else if (mLayoutParams.leftMargin >= mLeftEndMargin && mLeftEndMargin > 0) {
                Log.e(TAG, "setting end margin");
                mLayoutParams.rightMargin = mRightEndMargin;
                mLayoutParams.leftMargin = mLeftEndMargin;
            }

            Log.i(TAG, "left: " + mLayoutParams.leftMargin + " right: " + mLayoutParams.rightMargin + " distance*interp " + (mDistance * interpolatedTime));
            mView.requestLayout();

        } else if (interpolatedTime == 1) {

            // Sets both ends exactly, replacing the mirrored margin from the earlier frames.
            mLayoutParams.rightMargin = mRightEndMargin;
            mLayoutParams.leftMargin = mLeftEndMargin;
            mView.requestLayout();
        }

    }

}
