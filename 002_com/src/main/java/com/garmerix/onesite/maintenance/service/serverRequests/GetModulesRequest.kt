/*
 * Fetches the names of the active modules and hands them to the session. The response is read as a
 * JSON array. Each element is wrapped in an ActiveModule, and the finished list is passed once to
 * SessionService.setActiveModules.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.models.notgreendao.ActiveModule
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.forEach
import com.garmerix.onesite.maintenance.support.toJSONArraySafe

/**
 * request to get active modules from server
 */
class GetModulesRequest : GetAndParseRequest() {

    override val title get() = "Active Modules"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.activeModulesURL())

    override val optionalIfFails get() = true

    override fun parse(context: Context, data: String) {
        val array = data.toJSONArraySafe
        val list = ArrayList<ActiveModule>()
        array.apply {
            // Here it is the array index, and getString turns the entry at that index into the
            // module's text.
            forEach { list.add(ActiveModule(getString(it))) }
        }
        SessionService.setActiveModules(list)
    }
}
