package com.garmerix.onesite.maintenance.views.boardView.timetable;

/**
 * Guide Item for the x axis
 */
public interface IGuideXItem {
    /**
     * The object this column header shows, handed back to the click listener.
     */
    Object getObject();
}
