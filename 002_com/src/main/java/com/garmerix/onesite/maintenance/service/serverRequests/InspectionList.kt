/*
 * Upload lists of inspections gated by the inspection setting.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.service.SessionService

sealed class InspectionList<REQUEST : NewBaseRequest<*>> : UploadItemsRequestList<REQUEST>(), InspectionListInterface {
    override fun runIf(sessionService: SessionService): Boolean {
        // Both the base class and the interface supply runIf, so the interface's inspection check
        // is chosen explicitly.
        return super<InspectionListInterface>.runIf(sessionService)
    }
}
