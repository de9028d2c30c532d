/*
 * Supplies, as a no-argument function, the list that getAll returns for the
 * OneSiteInventoryConditionType class, on every call.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteInventoryConditionType
import com.garmerix.onesite.maintenance.models.getAll

internal open class InventoryConditionTypesGetAll() : () -> List<OneSiteInventoryConditionType> {
    override fun invoke(): List<OneSiteInventoryConditionType> {
        return getAll(OneSiteInventoryConditionType::class.java)
    }
}
