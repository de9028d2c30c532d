/*
 * A no-argument function that returns the OneSiteConsumptionType list produced by getAll on its
 * class, with no filtering.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteConsumptionType
import com.garmerix.onesite.maintenance.models.getAll

internal class ConsumptionTypesLoader : () -> List<OneSiteConsumptionType> {

    override fun invoke(): List<OneSiteConsumptionType> {
        return OneSiteConsumptionType::class.java.getAll()
    }

}
