/*
 * Returns the list of OneSiteAssetCondition records from the getAll extension on its class,
 * packaged as a no-argument function object.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteAssetCondition
import com.garmerix.onesite.maintenance.models.getAll

class GsonParserReadAssetConditionsLoad: () -> List<OneSiteAssetCondition> {
    override fun invoke()  = OneSiteAssetCondition::class.java.getAll()
}
