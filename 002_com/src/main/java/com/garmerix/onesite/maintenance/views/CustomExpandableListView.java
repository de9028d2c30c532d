package com.garmerix.onesite.maintenance.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * The expandable list the perform and settings screens declare in their layouts; the adapters
 * reach it by climbing their rows' parents. While a row follows the finger sideways the adapter
 * calls setNoScroll(true), and the list then neither scrolls nor takes the gesture from the row.
 */
public class CustomExpandableListView extends ExpandableListView {

    private boolean mNoScroll = false;

    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
        requestDisallowInterceptTouchEvent(noScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mNoScroll && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
