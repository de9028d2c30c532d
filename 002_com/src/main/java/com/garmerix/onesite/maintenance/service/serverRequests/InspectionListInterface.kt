/*
 * Its default runIf lets inspection lists run only while inspections are enabled in the session.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.AppContext

interface InspectionListInterface: AppContext {

    fun runIf(sessionService: SessionService): Boolean {
        return sessionService.isInspectionEnabled
    }

}
