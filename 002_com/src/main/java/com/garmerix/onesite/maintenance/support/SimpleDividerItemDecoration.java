/*
 * The divider colour is read from resources once, in the constructor. After RecyclerView has drawn
 * its rows, onDrawOver walks the attached child views and draws a horizontal line at the bottom
 * edge of each one except the last. The line spans the list's width inside its left and right
 * padding.
 */
package com.garmerix.onesite.maintenance.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;

/**
 * Draws a one-pixel line under every row of a vertical list except the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.sr_divider));
        mPaint.setStrokeWidth(1);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stopping one short skips the last attached child view. That view is the last one on
        // screen, which need not be the adapter's last item when the list is scrolled.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            float y = child.getBottom();
            canvas.drawLine(left, y, right, y, mPaint);
        }
    }
}
