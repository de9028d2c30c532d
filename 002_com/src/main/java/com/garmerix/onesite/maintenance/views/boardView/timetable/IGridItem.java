package com.garmerix.onesite.maintenance.views.boardView.timetable;

import android.view.View;

/**
 * Data of a single grid element
 */
public interface IGridItem {

    /**
     * define the color for this item
     */
    int getItemColor();

    /**
     * @return the name of this item
     */
    String getName();

    /**
     * @return the persons name of this item
     */
    String getPersonName();

    /**
     * @return the time range for this item
     */
    TimeRange getTimeRange();

    /**
     * @param view the view that is clicked by the user
     */
    void onClick(View view);

}
