/*
 * Callbacks for home, menu, back and search presses.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface SystemButtonsListener {
        public void onHomePress();

        public void onMenuPress();

        public void onBackPress();

        public void onSearchPress();
}
