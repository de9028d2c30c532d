/*
 * Downloads the resident ledger residents list for the given residentStatus, which
 * RPService.residentLedgerGetResidents uses to build the path, and replaces the stored list.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.service.DBSessionService

class GetResidentLedgerResidents(val residentStatus: String) : GetAndParseRequest() {
    override val title: String
        get() = "ResidentLedgerResidents"

    override val url: String get() = String.format("%s%s", getBaseURL(context), RPService.residentLedgerGetResidents(residentStatus))

    override fun parse(context: Context, data: String) {
        // An empty body leaves the existing rows in place. Otherwise every row is deleted outright
        // before the parser runs, with no flag-and-sweep step.
        if (data.isNotEmpty()) {
            val residentsDao = DBSessionService.session.residentLedgerResidentsListObjectDao
            residentsDao.deleteAll()
            residentsDao.queryBuilder()

            GsonParser.readResidentLedgerResidents(data, context)
        }
    }
}
