/*
 * Clears stored templates, then their areas, area items and response statuses, with one deleteAll
 * call per type in that order.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTemplate
import com.garmerix.onesite.maintenance.models.OneSiteTemplateArea
import com.garmerix.onesite.maintenance.models.OneSiteTemplateAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteTemplateResponseStatus
import com.garmerix.onesite.maintenance.models.deleteAll

/**
 * A singleton object, unlike the other deleters here, so every caller shares one stateless
 * instance; the JSON argument is ignored.
 */
internal object DeleteAllTemplates : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteTemplate::class.java.deleteAll()
        OneSiteTemplateArea::class.java.deleteAll()
        OneSiteTemplateAreaItem::class.java.deleteAll()
        OneSiteTemplateResponseStatus::class.java.deleteAll()
    }

}
