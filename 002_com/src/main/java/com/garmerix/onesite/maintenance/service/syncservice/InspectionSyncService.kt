/*
 * Defines the inspection sync. It pushes inspection work logs, bill-back charges, inspection edits
 * and creations, and image and signature uploads and deletions, then pulls inspections, their work
 * logs and contacts. When it completes, it may chain a service-request sync. That depends on a
 * flag on greenDaoHelper, which must already be true when this sync finishes.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.serverRequests.DeleteInspectionImages
import com.garmerix.onesite.maintenance.service.serverRequests.GetContactsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetInspectionWorkLogsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetInspectionsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionImages
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionSignatureImages
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionWorkLogs
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspections
import com.garmerix.onesite.maintenance.service.serverRequests.PutBillBackCharges
import com.garmerix.onesite.maintenance.service.serverRequests.PutInspections

class InspectionSyncService : SyncBase() {

    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.Inspection

    override val syncList: List<NewBaseRequest<*>>
        get() {
            val arrayList: MutableList<NewBaseRequest<*>> = ArrayList()
            addToList(
                arrayList,
                PostInspectionWorkLogs, PutBillBackCharges,
                PutInspections, PostInspections,
                PostInspectionImages, PostInspectionSignatureImages,
                DeleteInspectionImages,
                GetInspectionsRequest(), GetInspectionWorkLogsRequest(),
                GetContactsRequest()
            )
            return arrayList
        }

    override val title: String
        get() = "Inspection"

    /**
     * The base notification goes out before the flag is checked. Listeners therefore hear that the
     * inspection sync finished, even when a service-request sync starts straight after.
     */
    override fun sendSyncCompleteNotificationFun(syncListener: SyncListener) {
        super.sendSyncCompleteNotificationFun(syncListener)
        if (greenDaoHelper.serviceRequestMarkedForSyncFromInspection) {
            // The flag is read here but not cleared here, so each completion while it stays true
            // starts another ServiceRequest sync.
            SyncService.startSync(SyncService.SyncType.ServiceRequest, false)
        }
    }
}
