/*
 * Exposes getAll for OneSiteItem as a no-argument function object that callers can pass around as
 * a value.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.getAll

class ItemsGetAll:() -> List<OneSiteItem> {
    override fun invoke(): List<OneSiteItem> {
        return getAll(OneSiteItem::class.java)
    }
}
