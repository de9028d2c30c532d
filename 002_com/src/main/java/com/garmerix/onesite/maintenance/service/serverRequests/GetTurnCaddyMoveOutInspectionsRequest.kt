/*
 * Downloads move-out inspection data for one semester's turn caddies and passes it to GsonParser.
 * In the URL, semesterId sits between the check list path and a fixed MoveOutInspection suffix.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.service.SessionService

class GetTurnCaddyMoveOutInspectionsRequest(val semesterId: String) : GetAndParseRequest() {
    override val title: String
        get() = "Turn Caddy Move Out Inspections by Semester"

    override val url: String
        get() = "${getBaseURL(context)}${RPService.turnCaddiesMoveOutCheckListURL()}$semesterId/MoveOutInspection"

    /**
     * Runs only while turn caddy is enabled; forceSync and the base class check are not consulted.
     */
    override fun onlyRunIf(forceSync: Boolean): Boolean {
        return SessionService.isTurnCaddyEnabled
    }

    override fun parse(context: Context, data: String) {
        GsonParser.readTurnCaddyForMoveOutInspections(data, context)
    }
}
