/*
 * Defines the Semesters request on MetaDataRequest: getBaseURL(context) followed by
 * RPService.semestersURL() is the address, and parse hands data and context to
 * GsonParser.readSemesters.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetSemesterRequest : MetaDataRequest() {

    override val title get() = "Semesters"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.semestersURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readSemesters(data, context)
    }
}
