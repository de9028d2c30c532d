/*
 * A no-argument function whose result is the list that getAll returns for OneSiteBuilding.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteBuilding
import com.garmerix.onesite.maintenance.models.getAll

internal class BuildingsLoader : () -> List<OneSiteBuilding> {

    override fun invoke(): List<OneSiteBuilding> {
        return OneSiteBuilding::class.java.getAll()
    }

}
