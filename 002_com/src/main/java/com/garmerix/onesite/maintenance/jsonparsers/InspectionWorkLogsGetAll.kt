/*
 * Supplies, as a no-argument function, the list that getAll returns for the
 * OneSiteInspectionWorkLog class, on every call.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.getAll

internal open class InspectionWorkLogsGetAll() : () -> List<OneSiteInspectionWorkLog> {
    override fun invoke(): List<OneSiteInspectionWorkLog> {
        return getAll(OneSiteInspectionWorkLog::class.java)
    }
}
