package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.getAll

/**
 * Same query as InspectionsGetAll; returns every stored inspection row.
 */
internal open class InspectionsGetAllCopy() : () -> List<OneSiteInspection> {
    override fun invoke(): List<OneSiteInspection> {
        return getAll(OneSiteInspection::class.java)
    }
}
