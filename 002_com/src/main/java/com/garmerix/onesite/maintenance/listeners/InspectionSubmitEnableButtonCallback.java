/*
 * Single no-argument callback, enableButtonCheck, for re-evaluating a submit button.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface InspectionSubmitEnableButtonCallback {
    void enableButtonCheck();
}
