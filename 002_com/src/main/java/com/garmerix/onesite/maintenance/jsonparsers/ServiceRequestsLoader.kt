/*
 * Returns the OneSiteServiceRequest rows from getAll, copied into a new list that callers may
 * change freely.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.getAll

class ServiceRequestsLoader : () -> MutableList<OneSiteServiceRequest> {
    override fun invoke(): MutableList<OneSiteServiceRequest> {
        return OneSiteServiceRequest::class.java.getAll().toMutableList()
    }
}
