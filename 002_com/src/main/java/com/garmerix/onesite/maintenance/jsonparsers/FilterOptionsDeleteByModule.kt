/*
 * Implements a JSON-taking callback that clears the filter options of one module only, whatever
 * element it receives.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteFilterOptions
import com.garmerix.onesite.maintenance.models.OneSiteFilterOptionsDao
import com.garmerix.onesite.maintenance.models.deleteAll
import com.garmerix.onesite.maintenance.models.equalsWhereCondition

internal open class FilterOptionsDeleteByModule(private val module: String) : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        val conditionColumn = OneSiteFilterOptionsDao.Properties.Module
        // Only rows whose Module equals the constructor's string match, so when built with "A" it
        // keeps rows tagged "B".
        val whereCondition = equalsWhereCondition(conditionColumn, module)
        deleteAll(OneSiteFilterOptions::class.java, whereCondition)
    }
}
