/*
 * Turns a unit into its unitId as a string, the same result GreenDaoHelperChargedContactUnitIds
 * gives.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteUnit

internal object GreenDaoHelperGetContactsByApartmentIdUnitIds :
    ((OneSiteUnit) -> String) {

    override fun invoke(unit: OneSiteUnit): String {
        return unit.unitId.toString()
    }
}
