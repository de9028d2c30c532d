/*
 * Builds relative endpoint paths and query-string fragments as plain strings, which callers join
 * to a base address themselves. Many paths choose a version prefix from the shared localization
 * object when they are called. Some do this through the vN helpers, which test localization.isUK,
 * and others compare localization.locale with Locale.UK directly. Because every path comes from a
 * function rather than a constant, each call reads the current localization. Nested objects group
 * paths by resource, and some build on others, such as the work order image paths built from
 * getPostStart.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.JwtVendor
import java.util.Locale

/**
 * Endpoint paths and query parameters for the RP backend
 */
object RPService {

    /**
     * Has no default, so the caller always states the condition. Assets.get passes
     * !localization.isUK, giving "/v2" outside the UK and an empty prefix inside it.
     */
    fun v2If(ifTrue: Boolean) = if (ifTrue) "/v2" else ""
    /**
     * These helpers return their prefix when isUK is false and elseValue otherwise. The empty
     * default lets the path begin at its own leading slash. For example, v7If(elseValue = "/v2")
     * returns "/v7" outside the UK and "/v2" inside it.
     */
    fun v4If(ifTrue: Boolean = !localization.isUK, elseValue: String = "") = if (ifTrue) "/v4" else elseValue
    fun v5If(ifTrue: Boolean = !localization.isUK, elseValue: String = "") = if (ifTrue) "/v5" else elseValue
    fun v6If(ifTrue: Boolean = !localization.isUK, elseValue: String = "") = if (ifTrue) "/v6" else elseValue
    fun v7If(ifTrue: Boolean = !localization.isUK, elseValue: String = "") = if (ifTrue) "/v7" else elseValue
    fun v8If(ifTrue: Boolean = !localization.isUK, elseValue: String = "") = if (ifTrue) "/v8" else elseValue
    fun v9If(ifTrue: Boolean = !localization.isUK, elseValue: String = "") = if (ifTrue) "/v9" else elseValue

    /**
     * The fragment carries the leading "?", so it must start the query string, and the caller
     * appends the id value.
     */
    fun workLogsParameter() = "?workOrderId="
    fun workOrdersParameter() = "?serviceRequestId="


    /**
     * vendor.title is inserted as written, without encoding, so the title must already be a valid
     * path segment.
     */
    fun jwtUrl(vendor: JwtVendor) = "/IoT/${vendor.title}/authorize"

    /**
     * Compares the whole Locale with Locale.UK (English, GB) instead of using isUK. A locale with
     * another language or region therefore gets the "/v2" path.
     */
    fun getPropertySettingsURL() = if ((localization.locale == Locale.UK)) "/OneSite/Property/Settings/75" else "/v2/OneSite/Property/Settings/75"

    fun loginURL() = if (localization.locale == Locale.UK) "/OneSite/Authorize" else "/v2/OneSite/Authorize"

    fun PINCodeForUnitURL(unitId: Long) = "/OneSite/Facilities/Pincodes/$unitId"

    /**
     * The non-UK prefix here is written "/V2" in upper case. Strings go out exactly as written, so
     * keep the case when editing.
     */
    fun templatesURL() = if (localization.locale == Locale.UK) {
            "/OneSite/Facilities/PreventMaintenance/Inspections/Templates?activeonly=1"
        } else "/V2/OneSite/Facilities/PreventMaintenance/Inspections/Templates?activeonly=1"

    /**
     * Outside Locale.UK the "/v3" events path is used, and both branches keep withChecklist=true.
     */
    fun inspectionsGetURL() = if (localization.locale == Locale.UK) "/OneSite/Facilities/PreventMaintenance/Events?withChecklist=true"
        else "/v3/OneSite/Facilities/PreventMaintenance/Events?withChecklist=true"

    fun workGroupsURL() = "/OneSite/Facilities/V2/WorkGroups"


    /**
     * status is interpolated without encoding, so the caller must pass a URL-safe value.
     */
    fun residentLedgerGetResidents(status: String) = "/OneSite/Ledger/residents?status=$status"

    /**
     * The segment order is houseHoldId, then leaseId. The details variant appends transactionId
     * after "ledger" even though it is the second parameter.
     */
    fun residentLedgerGetLedger(houseHoldId: String, leaseId: String) = "/OneSite/Ledger/residents/$houseHoldId/$leaseId/ledger"

    fun residentLedgerGetLedgerDetails(houseHoldId: String, transactionId: String, leaseId: String) = "/OneSite/Ledger/residents/$houseHoldId/$leaseId/ledger/$transactionId/details"

    /**
     * Returns the same path as residentLedgerPutLedgerPayment. Only the HTTP method chosen by the
     * caller tells the two apart.
     */
    fun residentLedgerPostLedgerPayment(houseHoldId: Int, leaseId: Int) = "/OneSite/Ledger/residents/$houseHoldId/$leaseId/payment"

    fun residentLedgerPutLedgerPayment(houseHoldId: Int, leaseId: Int) = "/OneSite/Ledger/residents/$houseHoldId/$leaseId/payment"

    /**
     * Delegates to WorkOrders.Images, so this path follows the v4 rule and ends with "/" for the
     * caller to append an id.
     */
    fun workOrderPostImageURL() = WorkOrders.Images.getPostStart()

    object Assets {
        // Gives "/v2/onesite/facilities/assets" when isUK is false and the unprefixed path
        // otherwise. put and post return this same string, so changing it changes all three.
        fun get() = "${v2If(!localization.isUK)}/onesite/facilities/assets"

        fun put() = get()

        fun post() = get()

        object Images {
            // Has no version prefix and ends with "/" so the asset id can be appended.
            fun post() = "/onesite/facilities/asset/"
        }
    }

    object WorkOrders {
        object Images {
            /**
             * The trailing slash lets post(42) give ".../WorkOrders/42/Photo", with "/v4" in front
             * outside the UK. get appends "/imageId" to that path.
             */
            fun getPostStart() = "${v4If()}/OneSite/Facilities/ServiceRequests/WorkOrders/"
            fun post(id: Long) = "${getPostStart()}$id/Photo"

            fun get(id: Long, imageId: String) = "${post(id)}/$imageId"

            /**
             * Unlike post, this takes a String id and writes "photo" in lower case, though it uses
             * the same start path.
             */
            fun delete(id: String, image: String) = "${getPostStart()}$id/photo/$image"

        }

        object Activity {
            /**
             * Always uses "/v2", whatever the locale, with both ids placed as path segments.
             */
            fun post(workOrderId: String, activity: String) = "/v2/OneSite/Facilities/ServiceRequests/WorkOrder/$workOrderId/$activity"
        }

    }

    object ServiceRequests {

        /**
         * Each verb uses its own version. Outside the UK, put uses "/v9", post "/v7" and get
         * "/v8". In the UK, put uses "/v3", post "/v2" and get "/v3".
         */
        fun put() = "${v9If(elseValue = "/v3")}/OneSite/Facilities/ServiceRequests"

        fun post() = "${v7If(elseValue = "/v2")}/OneSite/Facilities/ServiceRequests"

        fun get() = "${v8If(elseValue = "/v3")}/OneSite/Facilities/ServiceRequests"

        object WorkLogs {
            /**
             * get uses the plural "WorkLogs", while put and post use "WorkLog". All three take
             * "/v4" only when isUK is false.
             */
            fun get() = "${v4If()}/OneSite/Facilities/ServiceRequests/WorkLogs"

            fun put() = "${v4If()}/OneSite/Facilities/ServiceRequests/WorkLog"

            fun post() = "${v4If()}/OneSite/Facilities/ServiceRequests/WorkLog"
        }
    }

    /**
     * Extends the PINCodeForUnitURL path with the item id and numeric type as two more segments.
     */
    fun getUnitPINCodeURL(unitId: Long, itemId: String, type: Int) = "/OneSite/Facilities/Pincodes/$unitId/$itemId/$type"


    fun serviceRequestPostResidentSignatureURL(workOrderId: Long) = "/OneSite/Facilities/ServiceRequests/WorkOrder/$workOrderId/residentSignature"

    fun residentLederTrasactionCodeURL(catetory: String) = "/OneSite/Property/Transactioncodes?category=$catetory"

    // Locales other than UK and US use the v4 endpoint
    fun getMakeReadyURL() = if (!localization.isUK && localization.locale != Locale.US) {
        "${v4If(elseValue = "/V3")}/OneSite/Facilities/MakeReadies"
    } else "${v5If(elseValue = "/V3")}/OneSite/Facilities/MakeReadies"

    /**
     * The service request variant always uses "/v4" and puts type in the path. The make-ready and
     * inspection variants below send type as a query parameter. Defaults are 10, 10 and 9.
     */
    fun activityCenterLockPostURLSR(workOrderId: Long, type: Int = 10) = "/v4/OneSite/Facilities/ServiceRequests/WorkOrder/$workOrderId/$type"

    fun activityCenterLockPostURLMR(workOrderId: Long, type: Int = 10) = "/OneSite/Facilities/MakeReadies/$workOrderId/activity?type=$type"

    fun activityCenterLockPostURLIN(inId: Long, type: Int = 9) = "/OneSite/Facilities/PreventMaintenance/event/$inId/activity?type=$type"

    fun putBillBackChargeURL(id: String) = "/OneSite/Facilities/PreventMaintenance/Event/$id/BillBackCharge"

    fun deletePhotoAssetURL(id: String, image: String) = "/onesite/facilities/asset/$id/photo/$image"

    fun deletePhotoPreventMaintenaceURL(id: String, image: String) = "/OneSite/Facilities/PreventMaintenance/Checklist/$id/$image"

    /**
     * Only the two ledger modules switch to the StaticData path with module in the query. For
     * example, "ledger-detail" gives "/OneSite/StaticData/FilterOptions?module=ledger-detail",
     * while any other module gets the facilities path and the module value is not sent.
     */
    fun filterOptionsURL(module: String): String {
        var url = "/OneSite/Facilities/FilterOptions"
        val mustInclude = listOf("ledger-residents", "ledger-detail")
        if (mustInclude.contains(module)) {
            url = "/OneSite/StaticData/FilterOptions?module=$module"
        }
        return url
    }

    fun InventoryLocationURL() = "/OneSite/Inventory/Locations"
    /**
     * Returns the same string as getPINCodeRefreshURL.
     */
    fun PINCodeRefresh() = "/OneSite/Facilities/Pincodes/Refresh"
    fun actionsItemParameter() = "?problemItemIdList="
    fun actionsURL() = "/OneSite/Facilities/ServiceRequests/ServiceActions"
    fun activeCentersURL() = "/OneSite/Property/ActiveCenters"
    fun activeModulesURL() = "/onesite/property/modules"
    fun activeOnlyParameter() = "?activeOnly=false"
    fun apartmentsForPropertyURL() = "/OneSite/Property/Apartments"
    fun assetMetaDataURL() = "/onesite/facilities/assets/metadata"
    fun assetVendorURL() = "/onesite/facilities/assets/vendors"
    /**
     * Has no leading "?" or "&", so the caller supplies the separator. This holds for every
     * parameter helper here that lacks "?", such as inventoryItemParameter and
     * nameAndDescriptionParameter.
     */
    fun barcodeParameter() = "barCode="
    fun buildingUrl() = "/onesite/property/buildings"
    fun categoriesURL() = "/OneSite/Facilities/ServiceRequests/Categories"
    fun categoryParameter() = "?category=CE"
    fun commonAreasURL() = "/OneSite/Facilities/CommonAreas"
    fun consumptionTypeURL() = "/OneSite/Facilities/ConsumptionTypes"
    fun featuresURL() = "/onesite/property/features"
    fun generalSettingsURL() = "/OneSite/Facilities/GeneralSettings"
    fun getAllPINCodesURL() = "/OneSite/Facilities/Pincodes"
    fun getPINCodeRefreshURL() = "/OneSite/Facilities/Pincodes/Refresh"
    fun getSubdivisionsURL() = "/onesite/property/subdivisions"
    fun includeChecklistParameter() = "?includeChecklist="
    /**
     * Returns the same string as inspectionsPostImageURL, and both end with "/" for an id.
     */
    fun inspectionAreaItemPostImageURL() = "/OneSite/Facilities/PreventMaintenance/ChecklistImage/"
    fun inspectionItemStatusURL() = "/OneSite/Facilities/PreventMaintenance/ChecklistItemStatuses"
    fun inspectionStatusURL() = "/OneSite/Facilities/PreventMaintenance/ChecklistStatuses"
    fun inspectionWorksLogPostURL() = "/OneSite/Facilities/PreventMaintenance/Event"
    fun inspectionWorksLogURL() = "/OneSite/Facilities/PreventMaintenance/WorkLogs"
    /**
     * Ends with "?pmeId=", so the caller appends the event id directly.
     */
    fun inspectionsMarkCompleted() = "/OneSite/Facilities/PreventMaintenance/CompleteEventChecklist?pmeId="
    fun inspectionsPostImageURL() = "/OneSite/Facilities/PreventMaintenance/ChecklistImage/"
    fun inspectionsPostSignatureImageURL() = "/OneSite/Facilities/PreventMaintenance/Event/"
    /**
     * Post and put for events use fixed versions, "/v4" and "/v2", regardless of locale.
     */
    fun inspectionsPostURL() = "/v4/OneSite/Facilities/PreventMaintenance/Event"
    fun inspectionsPutURL() = "/v2/OneSite/Facilities/PreventMaintenance/Event"
    fun inventoryAuditReasonParameter() = "?reason="
    fun inventoryAuditURL() = "/OneSite/Inventory/items/audit"
    fun inventoryItemIdParameter() = "?inventoryItemId="
    fun inventoryItemParameter() = "inventoryItemId="
    fun inventoryItemURL() = "/OneSite/Inventory/items"
    fun inventoryMetaDataURL() = "/OneSite/Inventory/metadata"
    fun inventoryNameParameter() = "itemNameOrDescription="
    fun inventoryOrderURL() = "/OneSite/Inventory/order"
    fun inventoryOrdersURL() = "/OneSite/Inventory/orders"
    fun inventoryStatusPendingParameter() = "?status=pending"
    fun inventoryStatusSubmittedParameter() = "?status=submitted"
    fun issueLocationsURL() = "/OneSite/Facilities/ServiceRequests/IssueLocations"
    fun issuesItemParameter() = "?itemIdList="
    fun issuesURL() = "/OneSite/Facilities/ServiceRequests/ItemIssues"
    fun itemIdParameter() = "?problemItemId="
    fun itemNameAndDescriptionParameter() = "itemNameOrDescription="
    fun itemsCategoryParameter() = "?categoryIdList="
    fun itemsURL() = "/OneSite/Facilities/ServiceRequests/Items"
    fun ledgerURL() = "/OneSite/Property/CurrentResidents/"
    fun locationTypesURL() = "/OneSite/Facilities/PreventMaintenance/LocationTypes"
    fun makeReadyBoardIssuesURL() = "/v2/OneSite/Facilities/Metadata/MakeReadies/ServiceIssues"
    fun makeReadyStatusParameter() = "?status="
    /**
     * Always uses "/V4", unlike getMakeReadyURL, which picks a version by locale.
     */
    fun makeReadyURL() = "/V4/OneSite/Facilities/MakeReadies?getObj=true"
    fun myInspectionsURL() = "/OneSite/Facilities/PreventMaintenance/MyEvents"
    fun myMakeReadiesURL() = "/OneSite/Facilities/MakeReadies/MyMakeReadies"
    fun myServiceRequestsURL() = "/OneSite/Facilities/ServiceRequests/MyServiceRequests"
    fun nameAndDescriptionParameter() = "nameOrDescription="
    fun notificationsTopicsUrl() = "/V2/onesite/notifications/topics"
    fun partItemsURL() = "/OneSite/Facilities/ServiceRequests/Parts"
    fun partsURL() = "/OneSite/Facilities/Parts"
    fun paymentSrttingsURL() = "/OneSite/Payments/Settings"
    fun postConsumptionLogURL() = "/OneSite/Facilities/ConsumptionLog"
    fun postPartItemURL() = "/OneSite/Facilities/ServiceRequests/WorkOrder/Part"
    fun postPayMentURL() = "/OneSite/Payments/Payment"
    fun prioritiesURL() = "/OneSite/Facilities/Priorities"
    fun propertyDetailsURL() = "/onesite/property/details?includeaddress=true"
    fun requestTypesURL() = "/OneSite/Facilities/ServiceRequests/Types?activeOnly=1"
    fun residentLedgerPostLedgerCharge() = "/OneSite/Ledger/Charge"
    /**
     * The status filter "7,6" and houseHoldOnly are fixed, so callers cannot change them through
     * this function.
     */
    fun residentsURL() = "/OneSite/Property/Residents?status=7,6&houseHoldOnly=true"
    fun responseMethodsURL() = "/OneSite/Facilities/ServiceRequests/ResponseMethods"
    /**
     * Returns a bare word with no slash or "?", so the caller decides where it goes in a path.
     */
    fun semesterMoveOutParameter() = "Semester"
    fun semesterParameter() = "?semesterId="
    fun semestersURL() = "/OneSite/Student/Semester"
    fun serializedAssetURL() = "/OneSite/Inventory/SerialNumbers"
    fun serviceRequestSourceURL() = "/OneSite/Facilities/ServiceRequests/Source"
    /**
     * Sends activeOnly=1, while serviceStatusURL sends activeOnly=true to the same Statuses path.
     */
    fun serviceRequestStatusURL() = "/OneSite/Facilities/ServiceRequests/Statuses?activeOnly=1"
    fun serviceStatusURL() = "/OneSite/Facilities/ServiceRequests/Statuses?activeOnly=true"
    fun statusParameter() = "?status="
    fun statusReasonsURL() = "/OneSite/Facilities/ServiceRequests/StatusReasons"
    fun techniciansURL() = "/OneSite/Facilities/Technicians"
    fun techniciansUserParameter() = "?userId="
    fun techniciansWorkGroupParameter() = "?workGroupId="
    fun templateTypesURL() = "/OneSite/Facilities/PreventMaintenance/Types"
    fun timeRangesURL() = "/OneSite/Facilities/ServiceRequests/TimeRanges"
    fun trasactionCodeURL() = "/OneSite/Property/Transactions/Codes"
    /**
     * Ends with "/" so the semester id can be appended. turnCaddiesPutAndPostURL likewise ends
     * with "/" for a board id.
     */
    fun turnCaddiesMoveOutCheckListURL() = "/v2/OneSite/Facilities/Student/TurnBoard/Semester/"
    fun turnCaddiesPutAndPostURL() = "/v2/OneSite/Facilities/Student/TurnBoard/"
    fun turnCaddiesURL() = "/OneSite/Facilities/Student/TurnBoard"
    /**
     * Returns the same paths as inspectionItemStatusURL and inspectionStatusURL, so turn caddies
     * share the inspection checklist statuses.
     */
    fun turnCaddyItemStatusURL() = "/OneSite/Facilities/PreventMaintenance/ChecklistItemStatuses"
    fun turnCaddyStatusURL() = "/OneSite/Facilities/PreventMaintenance/ChecklistStatuses"
    fun turnCaddyTaskStatusURL() = "/OneSite/Facilities/Student/TurnBoardTaskStatus"
    fun turnCaddyTasksPutAndPostURL() = "/OneSite/Facilities/Student/TurnBoard/TurnBoardTask"
    fun unitsForPropertyURL() = "/OneSite/Property/Units?includeAddress=true"
}
