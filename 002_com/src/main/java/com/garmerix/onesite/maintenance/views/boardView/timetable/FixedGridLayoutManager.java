package com.garmerix.onesite.maintenance.views.boardView.timetable;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Lays the board out as a fixed grid: one span per column, items added row by row. Each cell's
 * LayoutParams carry its row and column.
 */
public class FixedGridLayoutManager extends GridLayoutManager {

    public FixedGridLayoutManager(Context context, int columnCount) {
        super(context, Math.max(columnCount, 1));
    }

    public static class LayoutParams extends GridLayoutManager.LayoutParams {
        public int row;
        public int column;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
