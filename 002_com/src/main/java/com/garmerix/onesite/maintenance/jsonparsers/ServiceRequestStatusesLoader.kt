/*
 * Returns the OneSiteServiceRequestStatus rows from getAll, copied into a new mutable list that
 * callers may change freely.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.getAll

class ServiceRequestStatusesLoader : () -> MutableList<OneSiteServiceRequestStatus> {
    override fun invoke(): MutableList<OneSiteServiceRequestStatus> {
        return OneSiteServiceRequestStatus::class.java.getAll().toMutableList()
    }
}
