/*
 * Supplies, as a no-argument function, the list that getAll returns for the OneSiteFilterOptions
 * class.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteFilterOptions
import com.garmerix.onesite.maintenance.models.getAll

internal open class FilterOptionsGetAll() : () -> List<OneSiteFilterOptions> {
    override fun invoke(): List<OneSiteFilterOptions> {
        return getAll(OneSiteFilterOptions::class.java)
    }
}
