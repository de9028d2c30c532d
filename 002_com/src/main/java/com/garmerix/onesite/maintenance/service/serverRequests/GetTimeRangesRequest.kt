/*
 * Defines the Time Ranges request on MetaDataRequest: the address joins getBaseURL(context) and
 * RPService.timeRangesURL(), and parse hands data and context to GsonParser.readTimeRanges.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetTimeRangesRequest : MetaDataRequest() {

    override val title get() = "Time Ranges"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.timeRangesURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readTimeRanges(data, context)
    }
}
