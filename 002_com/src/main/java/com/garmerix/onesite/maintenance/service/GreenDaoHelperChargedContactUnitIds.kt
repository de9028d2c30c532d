/*
 * Turns a unit into its unitId as a string. This is the map step used to build the charged-contact
 * unit filter.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteUnit

internal object GreenDaoHelperChargedContactUnitIds :
    ((OneSiteUnit) -> String) {

    override fun invoke(unit: OneSiteUnit): String {
        return unit.unitId.toString()
    }
}
