/*
 * Supplies, as a no-argument function, the list that getAll returns for the
 * OneSiteInspectionStatus class, on every call.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatus
import com.garmerix.onesite.maintenance.models.getAll

internal open class InspectionStatusesGetAll() : () -> List<OneSiteInspectionStatus> {
    override fun invoke(): List<OneSiteInspectionStatus> {
        return getAll(OneSiteInspectionStatus::class.java)
    }
}
