/*
 * Fetches PIN codes and writes each one onto its unit. GsonParser.readPINCodes yields entries
 * keyed by unit id with the PIN as value. Each unit found by greenDaoHelper.getUnitById gets its
 * pinCode set and is updated, and ids with no matching unit are skipped.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.service.HeaderItem

class GetPINCodesRequest : GetAndParseRequest() {

    override val title get() = "PIN Code"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.getAllPINCodesURL())

    val clearAll get() = startingTimeStamp.isNullOrBlank()

    /**
     * A TimeStamp header is added only when startingTimeStamp is non-null; otherwise no extra
     * headers are sent.
     */
    override val extraHeaderItems: Array<HeaderItem> get() = startingTimeStamp?.let {
        ::extraHeaderItems.log("TimeStamp is $it")
        arrayOf(HeaderItem("TimeStamp", it))
    } ?: arrayOf()

    override fun parse(context: Context, data: String) {
        val listOfUnitUpdates = GsonParser.readPINCodes(data, context)
        listOfUnitUpdates.forEach { entry ->
            greenDaoHelper.getUnitById(entry.key)?.let {
                it.pinCode = entry.value
                it.update()
            }
        }
    }

    /**
     * Fixed at "1", so the TimeStamp header always carries "1" and clearAll is false.
     */
    val startingTimeStamp: String? get() = "1"
}
