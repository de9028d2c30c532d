/*
 * Callbacks for a dialog's positive and negative button presses.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface DialogListener {

    public void positiveButtonPressed();
    public void negativeButtonPressed();
}
