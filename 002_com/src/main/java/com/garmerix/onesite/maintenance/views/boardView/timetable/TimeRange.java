package com.garmerix.onesite.maintenance.views.boardView.timetable;

/**
 * Time span of a grid element (IGridItem.getTimeRange); the board cells of this app carry none.
 */
public class TimeRange {
}
