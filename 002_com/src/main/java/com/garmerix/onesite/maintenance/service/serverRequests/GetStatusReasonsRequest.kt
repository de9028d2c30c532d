/*
 * Fetches the reasons for one status as metadata and passes the JSON to GsonParser together with
 * statusId, so the parser can tie the reasons to that status.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetStatusReasonsRequest(val statusId: String) : MetaDataRequest() {
    override val title: String
        get() = "Status Reasons"

    override val url: String
        get() = "${getBaseURL(context)}${RPService.statusReasonsURL()}${RPService.statusParameter()}${statusId}"

    override fun parse(context: Context, data: String) {
        GsonParser.readStatusReasons(data, context, statusId)
    }
}
