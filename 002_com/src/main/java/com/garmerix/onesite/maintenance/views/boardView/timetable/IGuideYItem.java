package com.garmerix.onesite.maintenance.views.boardView.timetable;

/**
 * Guide Item for the y axis
 */
public interface IGuideYItem {
    /**
     * The object this row header shows, handed back to the click listener.
     */
    Object getObject();
}
