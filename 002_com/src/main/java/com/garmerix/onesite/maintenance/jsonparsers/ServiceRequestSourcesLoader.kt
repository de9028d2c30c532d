/*
 * Returns the OneSiteServiceRequestSource rows from getAll, copied into a new mutable list that
 * callers may change freely.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestSource
import com.garmerix.onesite.maintenance.models.getAll

class ServiceRequestSourcesLoader : () -> MutableList<OneSiteServiceRequestSource> {
    override fun invoke(): MutableList<OneSiteServiceRequestSource> {
        return OneSiteServiceRequestSource::class.java.getAll().toMutableList()
    }
}
