/*
 * A singleton that calls deleteAll for OneSiteItem and then for OneSiteVendorPart, ignoring its
 * JsonElement argument, so vendor parts are cleared along with items.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSiteVendorPart
import com.garmerix.onesite.maintenance.models.deleteAll

internal object ItemsDeleteAll:(JsonElement) -> Unit  {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteItem::class.java)
        deleteAll(OneSiteVendorPart::class.java)
    }
}
