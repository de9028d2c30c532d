/*
 * Reports a newly created OneSiteInspection, together with the Activity involved and whether
 * creation succeeded.
 */
package com.garmerix.onesite.maintenance.listeners;

import android.app.Activity;

import com.garmerix.onesite.maintenance.models.OneSiteInspection;

public interface NewInspectionListener {

    public void newInspectionCreated(OneSiteInspection inspection, Activity activity, boolean success);

}
