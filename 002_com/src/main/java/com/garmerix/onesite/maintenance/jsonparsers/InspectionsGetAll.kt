/*
 * Supplies, as a no-argument function, the list getAll returns for the OneSiteInspection class.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.getAll

internal open class InspectionsGetAll() : () -> List<OneSiteInspection> {
    override fun invoke(): List<OneSiteInspection> {
        return getAll(OneSiteInspection::class.java)
    }
}
