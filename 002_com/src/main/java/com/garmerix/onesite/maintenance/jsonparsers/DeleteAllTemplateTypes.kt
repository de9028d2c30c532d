/*
 * Clears all stored template types through the deleteAll extension; the JSON element passed in is
 * never read.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTemplateType
import com.garmerix.onesite.maintenance.models.deleteAll

internal class DeleteAllTemplateTypes : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteTemplateType::class.java.deleteAll()
    }

}
