/*
 * Defines the Make Ready Board Issues request on MetaDataRequest: the address is
 * getBaseURL(context) plus RPService.makeReadyBoardIssuesURL(), and parse passes data and context
 * to GsonParser.readMRBoardIssue.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetMakeReadyBoardIssueRequest : MetaDataRequest() {

    override val title get() = "Make Ready Board Issues"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.makeReadyBoardIssuesURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readMRBoardIssue(data, context)
    }
}
