/*
 * Builds an upload-everything list by flattening every request list registered in UploadItemsList.
 * It then appends downloads of inspections, service requests and make-ready work orders so the
 * lists are fetched again after the uploads.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.service.serverRequests.GetInspectionsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetMakeReadiesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetServiceRequestsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.UploadItemsRequestList
import com.garmerix.onesite.maintenance.service.serverRequests.UploadItemsList

class UploadAllItemsSyncService : SyncBase() {
    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.UploadAllItems

    override val syncList: MutableList<NewBaseRequest<*>>
        get() {
            // Each UploadItemsList entry is a class whose object instance is cast to
            // UploadItemsRequestList; a class with no object instance, or of another type, makes
            // the cast throw and the getter fail.
            return mutableListOf<NewBaseRequest<*>>().also { returnSyncList ->
                //Uploadable requests
                UploadItemsList.forEach {
                    (it.objectInstance as UploadItemsRequestList<*>).list.forEach {
                        returnSyncList.add(it)
                    }
                }
                //Re-get the lists after the uploads.
                //Get inspections
                returnSyncList.add(GetInspectionsRequest())
                //Get service requests
                returnSyncList.add(GetServiceRequestsRequest())
                //Get makeready work orders
                returnSyncList.add(GetMakeReadiesRequest())
            }
        }

    override val title: String
        get() = "Upload Items"
}
