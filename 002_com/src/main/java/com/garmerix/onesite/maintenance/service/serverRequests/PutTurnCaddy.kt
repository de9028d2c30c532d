/*
 * Queues turn-caddy move-out inspections marked for sync, but only when the session has turn caddy
 * enabled. An inspection becomes a request only when its service-request id is not null or blank.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

object PutTurnCaddy : UploadItemsRequestList<PutTurnCaddyRequest>() {
    override fun runIf(sessionService: SessionService) = sessionService.isTurnCaddyEnabled

    override val listLogic get() = greenDaoHelper.getTurnCaddyMoveOutInspectionsMarkedForSync().newList { turnCaddy ->
        if (turnCaddy.serviceRequestId.isNotNullOrBlank()) PutTurnCaddyRequest(turnCaddy) else null
    }
}
