/*
 * Supplies, as a no-argument function, the list that getAll returns for the
 * OneSiteInventoryIntegration class, on every call.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteInventoryIntegration
import com.garmerix.onesite.maintenance.models.getAll

internal open class InventoryIntegrationsGetAll() : () -> List<OneSiteInventoryIntegration> {
    override fun invoke(): List<OneSiteInventoryIntegration> {
        return getAll(OneSiteInventoryIntegration::class.java)
    }
}
