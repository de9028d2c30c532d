/*
 * Callback for action-bar navigation drop-down changes, given the position and item id.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface ActionBarValueChangedListener {

    void onNavigationDropDownChanged(int position, long id_of_item);

}
