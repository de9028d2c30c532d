/*
 * Supplies, as a no-argument function, the list that getAll returns for the
 * OneSiteInventoryAuditItem class, on every call.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItem
import com.garmerix.onesite.maintenance.models.getAll

internal open class InventoryAuditItemsGetAll() : () -> List<OneSiteInventoryAuditItem> {
    override fun invoke(): List<OneSiteInventoryAuditItem> {
        return getAll(OneSiteInventoryAuditItem::class.java)
    }
}
