/*
 * Fetches turn caddy task statuses as metadata and passes them to GsonParser.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.service.SessionService

class GetTurnCaddyTaskStatusRequest : MetaDataRequest() {
    override val title: String
        get() = "Turn Caddy Task Statuses"

    override val url: String
        get() = "${getBaseURL(context)}${RPService.turnCaddyTaskStatusURL()}"

    /**
     * Both the metadata base check and the turn caddy setting must pass; the base check is
     * evaluated first.
     */
    override fun onlyRunIf(forceSync: Boolean): Boolean {
        return super.onlyRunIf(forceSync) && SessionService.isTurnCaddyEnabled
    }

    override fun parse(context: Context, data: String) {
        GsonParser.readTurnCaddyTaskStatuses(data, context)
    }
}
