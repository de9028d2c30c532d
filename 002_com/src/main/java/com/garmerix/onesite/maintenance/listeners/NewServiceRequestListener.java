/*
 * Reports the creation or the cancellation of a OneSiteServiceRequest; both callbacks take the
 * same arguments, namely the request, the Activity involved and a success flag.
 */
package com.garmerix.onesite.maintenance.listeners;

import android.app.Activity;

import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest;

public interface NewServiceRequestListener {

    public void newServiceRequestCreated(OneSiteServiceRequest serviceRequest, Activity activity, boolean success);
    public void newServiceRequestCanceled(OneSiteServiceRequest serviceRequest, Activity activity, boolean success);
}
