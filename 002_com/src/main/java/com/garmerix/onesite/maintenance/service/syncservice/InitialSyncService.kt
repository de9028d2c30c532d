/*
 * Defines the initial sync, the broadest of these services. Its list first pushes pending local
 * changes, then pulls settings, reference data and work items from the server. Most of its pushes
 * also appear in the narrower services: the asset pushes match AssetSyncService, the inspection
 * pushes match InspectionSyncService, and PostServiceRequests with PutServiceRequests match
 * PostServiceRequestSyncService. PutMakeReadyWorkOrders and PostMakeReadyWorkLog are not in this
 * list. Reading syncList also creates the push-notification topic table if needed, and the list
 * varies with the session's selected country. Of the services here, only this one overrides
 * failIfOneFails and forceUpdateDefault.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSitePushNotificationTopicDao
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.DeleteAssetImages
import com.garmerix.onesite.maintenance.service.serverRequests.DeleteInspectionImages
import com.garmerix.onesite.maintenance.service.serverRequests.DeleteWorkOrderImages
import com.garmerix.onesite.maintenance.service.serverRequests.GetActionsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetAllStatusReasons
import com.garmerix.onesite.maintenance.service.serverRequests.GetApartmentsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetAssetMetaDataRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetAssetsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetBuildingsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetCategoriesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetCommonAreaRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetConsumptionTypeRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetContactsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetFeaturesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetFilterOptionsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetGeneralSettingsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetInspectionStatusesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetInspectionsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetInventoryLocationRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetInventoryMetadataRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetIssueLocationsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetIssuesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetItemsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetLocationTypeRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetMakeReadiesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetMakeReadyBoardIssueRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetModulesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetPINCodesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetPartsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetPaymentSettingsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetPrioritiesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetPropertyDetailsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetPushNotificationsTopicsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetRequestTypesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetResidentLedgerTransactioCodeRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetResponseMethodsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetSemesterRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetServiceRequestSourceRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetServiceRequestStatusesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetServiceRequestsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetSubdivisionsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetTechniciansRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetTemplateTypesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetTemplatesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetTimeRangesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetTransactionCodeRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetTurnCaddyTaskStatusRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetUnitsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetWorkGroupsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetWorkLogsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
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
import com.garmerix.onesite.maintenance.service.serverRequests.PutServiceRequests
import com.garmerix.onesite.maintenance.service.serverRequests.PutTurnCaddy
import com.garmerix.onesite.maintenance.support.Constants

class InitialSyncService : SyncBase() {

    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.Initial

    /**
     * Returns true for every instance. The other sync services here keep the inherited value of
     * this flag.
     */
    override val failIfOneFails: Boolean
        get() = true

    /**
     * This is declared var, so true is only its starting value and it can be reassigned on an
     * instance. No other service here overrides it.
     */
    override var forceUpdateDefault = true

    override val syncList: List<NewBaseRequest<*>>
        get() {
            // Each read of this getter rebuilds the list, runs the table creation below again and
            // checks the country again. Two reads can give different lists if the selected country
            // changes between them.
            val arrayList: MutableList<NewBaseRequest<*>> = ArrayList()
            // This runs as a side effect of reading syncList, before
            // GetPushNotificationsTopicsRequest is placed in the list. greenDAO's createTable with
            // true adds IF NOT EXISTS, so repeated reads leave an existing table and its rows in
            // place.
            OneSitePushNotificationTopicDao.createTable(greenDaoHelper.database, true)
            // This call passes 62 entries: 16 pushes, which are named without being constructed,
            // followed by 46 pulls. Each pull is built fresh here except GetAllStatusReasons,
            // which is named like the pushes. Every push sits ahead of every pull in the list; for
            // example, PutInspections and PostInspections come before GetInspectionsRequest.
            // GetFilterOptionsRequest appears here only with "default". PutTurnCaddy appears in no
            // other service shown.
            addToList(
                arrayList,
                PostWorkOrderImages, PutInspections,
                PostInspections, PutBillBackCharges,
                PostInspectionImages, PostInspectionSignatureImages,
                PostWorkOrderWorkLogs, PostInspectionWorkLogs,
                PutAssets, PostAssets,
                DeleteInspectionImages,
                DeleteAssetImages, DeleteWorkOrderImages,
                PutTurnCaddy, PostServiceRequests, PutServiceRequests,
                // Start pulls
                GetGeneralSettingsRequest(), GetModulesRequest(),
                GetFeaturesRequest(), GetTechniciansRequest(),
                GetTemplatesRequest(), GetAssetsRequest(),
                GetPushNotificationsTopicsRequest(), GetPaymentSettingsRequest(),
                GetContactsRequest(), GetLocationTypeRequest(),
                GetUnitsRequest(), GetApartmentsRequest(),
                GetCommonAreaRequest(), GetSubdivisionsRequest(),
                GetInspectionStatusesRequest(), GetTemplateTypesRequest(),
                GetWorkGroupsRequest(), GetCategoriesRequest(),
                GetPrioritiesRequest(), GetRequestTypesRequest(),
                GetServiceRequestStatusesRequest(), GetIssueLocationsRequest(),
                GetResponseMethodsRequest(), GetItemsRequest(),
                GetIssuesRequest(), GetSemesterRequest(),
                GetTurnCaddyTaskStatusRequest(), GetActionsRequest(),
                GetPartsRequest(), GetBuildingsRequest(),
                GetTimeRangesRequest(), GetAllStatusReasons,
                GetTransactionCodeRequest(), GetInventoryLocationRequest(),
                GetAssetMetaDataRequest(), GetInventoryMetadataRequest(),
                GetConsumptionTypeRequest(), GetFilterOptionsRequest("default"),
                GetServiceRequestSourceRequest(), GetWorkLogsRequest(),
                GetServiceRequestsRequest(), GetInspectionsRequest(),
                GetMakeReadiesRequest(), GetMakeReadyBoardIssueRequest(),
                GetPropertyDetailsRequest(), GetPINCodesRequest()
            )

            // Resident ledger transaction codes and filters are skipped for the UK locale
            if (SessionService.getSelectedCountry() != Constants.Country_Locale_UK) {
                // These five are appended after GetPINCodesRequest, so they come last. A non-UK
                // country therefore passes 67 entries in total, against 62 for UK. The three
                // transaction-code requests differ only in their string argument (payment, charge
                // and credit). The two filter requests differ only in theirs (ledger-residents and
                // ledger-detail).
                addToList(
                    arrayList,
                    GetResidentLedgerTransactioCodeRequest("payment"),
                    GetResidentLedgerTransactioCodeRequest("charge"),
                    GetResidentLedgerTransactioCodeRequest("credit"),
                    GetFilterOptionsRequest("ledger-residents"),
                    GetFilterOptionsRequest("ledger-detail")
                )
            }

            // The list is returned as a List, so callers see it read-only through this type even
            // though it was built mutable.
            return arrayList
        }

    override val title: String
        get() = "Initial"
}
