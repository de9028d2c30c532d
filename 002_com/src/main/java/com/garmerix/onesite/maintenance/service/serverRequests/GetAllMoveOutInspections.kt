/*
 * Builds the turn caddy move-out inspection request list. It holds at most one request, keyed by
 * the session's semester id, and an unset id is first filled from the first stored semester.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.safeGet

object GetAllMoveOutInspections : RequestList<GetTurnCaddyMoveOutInspectionsRequest>() {
    override val listLogic: List<GetTurnCaddyMoveOutInspectionsRequest>
        get() {
            val requests: MutableList<GetTurnCaddyMoveOutInspectionsRequest> = ArrayList()
            EventLogger.sharedInstance().logEvent(context, "Requesting All Turn Caddy Move Out Inspections")

            // An empty session semester id falls back to the first stored semester. If none is
            // stored, the id stays empty and no request is built below.
            if (SessionService.getSemesterId().isEmpty()) {
                val semesters = greenDaoHelper.semesters
                val firstSemester = semesters?.safeGet(0)
                if (firstSemester!= null){
                    SessionService.setSemesterId(firstSemester.id)
                }
            }

            if (SessionService.getSemesterId().isNotEmpty()) {
                val semester = greenDaoHelper.getSemesterById(SessionService.getSemesterId())
                // If the stored semester is missing or has a null id, the request is sent with
                // "0".
                var semesterId = "0"
                if (semester != null) {
                    if (semester.id != null) {
                        semesterId = semester.id
                    }
                }
                requests.add(GetTurnCaddyMoveOutInspectionsRequest(semesterId))
            }

            return requests
        }
}
