/*
 * Returns every OneSiteUnit by delegating to the models getAll extension, with no state.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.getAll

class UnitsAll : () -> List<OneSiteUnit> {

    override fun invoke(): List<OneSiteUnit> = OneSiteUnit::class.java.getAll()
}
