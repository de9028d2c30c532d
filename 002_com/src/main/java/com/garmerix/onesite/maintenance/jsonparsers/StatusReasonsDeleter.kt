/*
 * A JSON handler that ignores the element it gets. It deletes only the OneSiteStatusReason rows
 * whose StatusId equals the id supplied at construction.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteStatusReason
import com.garmerix.onesite.maintenance.models.deleteAll

private class StatusReasonsDeleter(private val statusId: String) :
        (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        // The eq condition matches exactly, so reasons stored under other status ids are kept.
        val where = OneSiteStatusReason.Properties.StatusId.eq(statusId)
        deleteAll(OneSiteStatusReason::class.java, where)
    }
}
