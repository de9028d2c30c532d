/*
 * Fetches the active issues: the URL joins the base URL, the issues path and the active-only
 * parameter, and the response text is passed straight to GsonParser.readIssues.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetIssuesRequest : MetaDataRequest() {

    override val title get() = "Issues"

    override val url get() = String.format("%s%s%s", getBaseURL(context), RPService.issuesURL(), RPService.activeOnlyParameter())

    override fun parse(context: Context, data: String) {
        GsonParser.readIssues(data, context)
    }
}
