package com.garmerix.onesite.maintenance.views.boardView.timetable;

/**
 * TimeTable Item Cells
 */
public interface ICustomGridItem extends IGridItem {
}
