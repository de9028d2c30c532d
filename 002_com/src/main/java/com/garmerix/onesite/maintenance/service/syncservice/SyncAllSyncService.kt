/*
 * Builds the request list for a sync of every area. Uploads of inspections, work orders and assets
 * come first, then image deletes and the turn caddy update, then downloads of each list, with PIN
 * codes last. The list is rebuilt on every read of syncList. Each read also makes sure the push
 * notification topic table exists, so the topics download has a table to fill. SyncService keeps
 * its instance of this class under SyncType.All.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSitePushNotificationTopicDao
import com.garmerix.onesite.maintenance.service.serverRequests.AddToList
import com.garmerix.onesite.maintenance.service.serverRequests.DeleteAssetImages
import com.garmerix.onesite.maintenance.service.serverRequests.DeleteInspectionImages
import com.garmerix.onesite.maintenance.service.serverRequests.DeleteWorkOrderImages
import com.garmerix.onesite.maintenance.service.serverRequests.GetAllMoveOutInspections
import com.garmerix.onesite.maintenance.service.serverRequests.GetAssetsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetInspectionWorkLogsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetInspectionsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetMakeReadiesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetPINCodesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetPushNotificationsTopicsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetServiceRequestsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetWorkLogsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostAssetImages
import com.garmerix.onesite.maintenance.service.serverRequests.PostAssets
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionImages
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionSignatureImages
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionWorkLogs
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspections
import com.garmerix.onesite.maintenance.service.serverRequests.PostServiceRequests
import com.garmerix.onesite.maintenance.service.serverRequests.PostWorkOrderImages
import com.garmerix.onesite.maintenance.service.serverRequests.PostWorkOrderWorkLogs
import com.garmerix.onesite.maintenance.service.serverRequests.PutAssets
import com.garmerix.onesite.maintenance.service.serverRequests.PutBillBackCharges
import com.garmerix.onesite.maintenance.service.serverRequests.PutInspections
import com.garmerix.onesite.maintenance.service.serverRequests.PutMakeReadyWorkOrders
import com.garmerix.onesite.maintenance.service.serverRequests.PutServiceRequests
import com.garmerix.onesite.maintenance.service.serverRequests.PutTurnCaddy

/**
 * Holds no state of its own; it only supplies the type, request list and title that SyncBase
 * declares.
 */
class SyncAllSyncService : SyncBase() {
    /**
     * All is the key SyncService stores this service under, so startSync(SyncType.All, ...)
     * reaches it.
     */
    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.All

    /**
     * Three addToList calls keep a fixed order: all uploads and deletes, then the downloads, then
     * the PIN codes request on its own, so in the list every upload precedes every download.
     */
    override val syncList: MutableList<NewBaseRequest<*>>
        get() {
            // The second createTable argument, true, makes greenDAO create the table only when it
            // is missing, so repeated reads of this getter don't fail; it runs before any request
            // is added. Get requests are constructed anew on each read, while the upload, delete
            // and move-out entries are referenced as they stand, so the same instances come back
            // across reads.
            return mutableListOf<NewBaseRequest<*>>().also { returnSyncList ->
                //Make sure the push notification topic table exists
                OneSitePushNotificationTopicDao.createTable(greenDaoHelper.getDatabase(), true)


                //POSTS
                addToList(
                    returnSyncList,
                    //Inspections
                    PostInspectionImages,
                    PostInspectionSignatureImages,
                    PostInspectionWorkLogs,
                    PutBillBackCharges,
                    PutInspections,
                    PostInspections,
                    //work orders
                    PostWorkOrderWorkLogs,
                    PostWorkOrderImages,
                    PutMakeReadyWorkOrders,
                    PostServiceRequests,
                    PutServiceRequests,
                    PostWorkOrderImages,
                    //Assets
                    PutAssets,
                    PostAssets,
                    PostAssetImages,
                    //Deletes
                    DeleteInspectionImages,
                    DeleteAssetImages,
                    DeleteWorkOrderImages,
                    PutTurnCaddy
                )
                //Gets
                addToList(
                    returnSyncList,
                    //Get inspections
                    GetInspectionsRequest(),
                    //Get work logs for inspections
                    GetInspectionWorkLogsRequest(),
                    //Get service requests
                    GetServiceRequestsRequest(),
                    //Get work order work logs
                    GetWorkLogsRequest(),
                    //Get makeready work orders
                    GetMakeReadiesRequest(),
                    //Get assets
                    GetAssetsRequest(),
                    //Get all push notification topics
                    GetPushNotificationsTopicsRequest(),
                    //Get all move-out inspections
                    GetAllMoveOutInspections
                )

                //PIN Codes
                addToList(
                    returnSyncList,
                    GetPINCodesRequest()
                )
            }
        }

    /**
     * Display name for this sync; the turn caddy service returns the same text.
     */
    override val title: String
        get() = "Sync All"
}
