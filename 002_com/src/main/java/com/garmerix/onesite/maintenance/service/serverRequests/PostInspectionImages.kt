/*
 * Collects inspection image upload requests, one for each document marked for sync that has a file
 * path.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

object PostInspectionImages : ImagesList<PostInspectionImageRequest>() {
    override fun runIf(sessionService: SessionService): Boolean {
        // The inspection flag is checked first, so when it is off the parent's check never runs.
        return sessionService.isInspectionEnabled && super.runIf(sessionService)
    }

    override val listLogic: List<PostInspectionImageRequest>
        get() =
            greenDaoHelper.getInspectionImageDocumentsMarkedForSync()
                .newList { doc -> doc.takeIf { it.path.isNotNullOrBlank() }?.let { PostInspectionImageRequest(it) } }
}
