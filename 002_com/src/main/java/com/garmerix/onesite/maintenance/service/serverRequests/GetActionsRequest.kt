/*
 * Requests the actions list: url joins the base URL for the current context, the actions path and
 * the active-only parameter, and parse hands the response body to GsonParser.readActions.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetActionsRequest : MetaDataRequest() {
    override val url: String get() {
        return String.format("%s%s%s", getBaseURL(context), RPService.actionsURL(), RPService.activeOnlyParameter())
    }

    public override val title: String
        get() = "Actions"

    override fun parse(context: Context, data: String) {
        GsonParser.readActions(data, context)
    }
}
