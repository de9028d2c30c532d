/*
 * Exposes getAll for OneSiteInventoryItem as a no-argument function object, so the lookup can be
 * passed around as a value.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteInventoryItem
import com.garmerix.onesite.maintenance.models.getAll

class InventoryItemsGetAll:() -> List<OneSiteInventoryItem> {
    override fun invoke(): List<OneSiteInventoryItem> {
        return getAll(OneSiteInventoryItem::class.java)
    }
}
