/*
 * DialogListener with a third callback for a cancel button, alongside the positive and negative
 * ones.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface CancelDialogListener extends DialogListener {

    public void cancelButtonPressed();
}
