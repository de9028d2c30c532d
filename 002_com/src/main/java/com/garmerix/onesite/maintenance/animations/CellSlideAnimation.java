/*
 * Slides a cell view horizontally by animating its RelativeLayout margins toward an end margin,
 * with acceleration over the given duration. The constructor picks that end margin from where the
 * cell already sits, unless setMargins is later called with an explicit value. Each frame shrinks
 * the left margin and mirrors it into a negative right margin so the view shifts rather than
 * resizes. It then clamps the result at the end margin.
 */
package com.garmerix.onesite.maintenance.animations;

import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class CellSlideAnimation extends Animation {
    public static final String STATE_LEFT_EXPANDED = "LEFT";
    public static final String STATE_RIGHT_EXPANDED = "RIGHT";
    public static final String STATE_SELECTED = "SELECTED";
    public static final String STATE_DEFAULT = "DEFAULT";
    public static final String TAG = CellSlideAnimation.class.getName();
    public static final String DIRECTION_RIGHT = "right";
    public static final String DIRECTION_LEFT = "left";
    private double mGoodMargin = 0.3;
    private double mFairMargin = 0.5;
    private double mNeedsRepairMargin = 0.7;
    private double mNAMargin = 0.9;
    private int mLeftMarginRangeHighValue;
    private View mView;
    private int mEndMargin;
    private RelativeLayout.LayoutParams mLayoutParams;
    private String direction;

    public CellSlideAnimation(View view, int leftMarginRangeHighValue, long slideDuration, String direction) {
        setDuration(slideDuration);
        setInterpolator(new AccelerateInterpolator(1.0f));

        mView = view;
        mLeftMarginRangeHighValue = leftMarginRangeHighValue;
        // The view must already carry RelativeLayout.LayoutParams; the animation edits this same
        // object and shows changes through requestLayout.
        mLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        this.direction = direction;
        // Integer.MAX_VALUE requests the automatic end margin based on the view's current
        // position.
        setMargins(Integer.MAX_VALUE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            // The factor is applied to the margin left by the previous frame, not the starting
            // one, so the value decays faster than linearly and tends toward 0. For example, with
            // an end of 0, a margin of 100 at t=0.5 gives 50, and then t=0.6 gives 20.
            if (direction.equals(DIRECTION_LEFT)) {
                // update margins from current to end
                mLayoutParams.leftMargin = (int) ((mLayoutParams.leftMargin - mEndMargin) * (1.0f - interpolatedTime));
                mLayoutParams.rightMargin = -mLayoutParams.leftMargin;
                if(mLayoutParams.leftMargin  <= mEndMargin) {
                    mLayoutParams.leftMargin = mEndMargin;
                    // With an end margin of 10, the right margin keeps the value set just above,
                    // which mirrors the margin before clamping.
                    if(mEndMargin != 10) {
                        mLayoutParams.rightMargin = -mLayoutParams.leftMargin;
                    }
                }
            } else if (direction.equals(DIRECTION_RIGHT)) {
                mLayoutParams.leftMargin = (int) ((mLayoutParams.leftMargin - mEndMargin) * (1.0f - interpolatedTime));
                mLayoutParams.rightMargin = -mLayoutParams.leftMargin;
                if(mLayoutParams.leftMargin  >= mEndMargin) {
                    mLayoutParams.leftMargin = mEndMargin;
                    mLayoutParams.rightMargin = -mLayoutParams.leftMargin;
                }
            }
            mView.requestLayout();

        } else {
            // The last frame snaps exactly to the end margin, whatever the earlier frames
            // produced.
            mLayoutParams.leftMargin = mEndMargin;
            if(mEndMargin != 10) {
                mLayoutParams.rightMargin = -mEndMargin;
            }
            mView.requestLayout();
        }

    }

    public void setMargins(int mEndMargin) {
        // Either extreme integer selects the automatic rule: a left margin below 30 percent of the
        // range's high value ends at 0, otherwise at 10. With a high value of 200, a margin of 50
        // (below 60) gives 0 and 80 gives 10. Without layout params the end margin keeps its prior
        // value.
        if (mEndMargin == Integer.MAX_VALUE || mEndMargin == Integer.MIN_VALUE) {
            if (mLayoutParams != null) {
                if (mLayoutParams.leftMargin < (mGoodMargin * mLeftMarginRangeHighValue)) {
                    this.mEndMargin = 0;
                } else {
                    this.mEndMargin = 10;
                }
            }
        } else {
            this.mEndMargin = mEndMargin;
        }
        Log.e(TAG, "setMargins " + this.mEndMargin);

    }

}//End CellSlideAnimation
