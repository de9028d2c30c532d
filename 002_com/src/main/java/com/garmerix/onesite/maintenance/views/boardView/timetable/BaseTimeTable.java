/*
 * setItems flattens the board into one list in row-major order. The list starts with a corner cell
 * and the column headers. Each Y then adds its row header followed by one cell per X. A grid
 * layout manager with xItems.size() + 1 spans turns that flat order back into rows. While
 * building, setItems counts the cells the subclass accepts and, after the adapter holds the new
 * items, posts that count on the bus as the event the subclass builds.
 */
package com.garmerix.onesite.maintenance.views.boardView.timetable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.listeners.GridOnClickListener;
import com.garmerix.onesite.maintenance.models.MRExtras;
import com.garmerix.onesite.maintenance.models.GreenDaoHelperKt;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionDao;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Board of ITEMs: one column per X (the guide row on top), one row per Y (the guide column on the
 * left); each cell holds the ITEM that getItemBy finds for its X and Y. On the make-ready board the
 * issues without an id are the extras columns (requests, then inspections) of each make ready.
 */
public abstract class BaseTimeTable<ITEM, X, Y> extends FrameLayout {

    private final RecyclerView mRecyclerView;
    /**
     * Holds the board's cells; each setItems call replaces all of them.
     */
    private final ItemAdapter<IItem> mItemAdapter = new ItemAdapter<>();

    public BaseTimeTable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setAdapter(FastAdapter.with(mItemAdapter));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A null result gives an empty cell that is not counted.
     */
    protected abstract ITEM getItemBy(List<ITEM> list, X x, Y y);

    protected abstract List<ITEM> getList();

    protected abstract boolean increaseTotalItemCount(ITEM item);

    /**
     * The event posted on the bus with the number of counted items once the board is filled.
     */
    protected abstract Object itemsUpdatedCallback(int totalCount);

    protected abstract boolean shouldAnimate();

    public void setItems(List<X> xItems, List<Y> yItems, GridOnClickListener listener) {
        // The list is fetched once per call, and the same list is passed to every getItemBy
        // lookup.
        List<ITEM> list = getList();
        List<IItem> items = new ArrayList<>();
        int totalCount = 0;

        // Top-left corner, then the column headers.
        items.add(new GuideXItem(null, listener));
        for (X x : xItems) {
            items.add(new GuideXItem(x, listener));
        }
        // Row 0 holds the column headers and column 0 holds the row headers, so data cells start
        // at row 1, column 1.
        int row = 1;
        for (Y y : yItems) {
            items.add(new GuideYItem(y, listener));
            int column = 1;
            for (X x : xItems) {
                Object cell;
                // An issue without an id, paired with a make ready, marks an extras column. Only
                // the last column (column equal to xItems.size()) counts inspections; any other
                // id-less column counts work orders.
                if (x instanceof OneSiteMakeReadyBoardIssue && ((OneSiteMakeReadyBoardIssue) x).getId() == null
                        && y instanceof OneSiteMakeReady) {
                    cell = extras(xItems, column == xItems.size(), (OneSiteMakeReady) y);
                } else {
                    ITEM item = getItemBy(list, x, y);
                    if (item != null && increaseTotalItemCount(item)) {
                        totalCount++;
                    }
                    cell = item;
                }
                items.add(new GridItem(cell, row, column, getContext(), listener));
                column++;
            }
            row++;
        }

        // Each row is one header plus one cell per X. For example, 5 issues give 6 spans, and the
        // board holds (5+1)*(rows+1) items.
        mRecyclerView.setLayoutManager(new FixedGridLayoutManager(getContext(), xItems.size() + 1));
        if (shouldAnimate()) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            // Each child starts its 300 ms fade 2% of that duration, 6 ms, after the one before
            // it.
            mRecyclerView.setLayoutAnimation(new LayoutAnimationController(fadeIn, 0.02f));
            mRecyclerView.scheduleLayoutAnimation();
        }
        // Items are set before the event is posted, so listeners see a board that matches the
        // count.
        mItemAdapter.set(items);
        FacilitiesPlusBus.getInstance().post(itemsUpdatedCallback(totalCount));
    }

    /**
     * The extras cell of a make ready: its inspections (last column), or its work orders whose
     * issue has no column of its own.
     */
    private MRExtras extras(List<X> xItems, boolean inspections, OneSiteMakeReady makeReady) {
        MRExtras extras = new MRExtras();
        extras.setMakeReadyId(makeReady.getId());
        extras.setMrInspection(inspections);
        // The make-ready id must be a decimal number; otherwise parseLong throws
        // NumberFormatException.
        long makeReadyId = Long.parseLong(makeReady.getId());
        if (inspections) {
            extras.setCount(GreenDaoHelperKt.getAll(OneSiteInspection.class,
                    OneSiteInspectionDao.Properties.MakeReadyId.eq(makeReadyId)).size());
        } else {
            int count = 0;
            // Only work orders with this make-ready id are read, and each is checked against every
            // issue column.
            for (OneSiteWorkOrder workOrder : GreenDaoHelperKt.getAll(OneSiteWorkOrder.class,
                    OneSiteWorkOrderDao.Properties.MakeReadyId.eq(makeReadyId))) {
                boolean hasColumn = false;
                for (X x : xItems) {
                    String issueId = ((OneSiteMakeReadyBoardIssue) x).getId();
                    // Ids are compared as strings. For example, a work order with issue 42 matches
                    // a column whose id is "42" and is not counted. Id-less columns never match.
                    if (issueId != null && issueId.equals(String.valueOf(workOrder.getIssueId()))) {
                        hasColumn = true;
                    }
                }
                if (!hasColumn) {
                    count++;
                }
            }
            extras.setCount(count);
        }
        return extras;
    }
}
