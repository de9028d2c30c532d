/*
 * Sends a locally edited service request, its one work order and that order's changed part and
 * inventory rows to the server as a single JSON PUT body, then stores the result locally. The part
 * and inventory rows are read from greenDao when the request object is built, so buildRequestBody,
 * failed and requestSuccess all work on the same lists. buildRequestBody flattens the models into
 * nested maps and serializes them with GsonParser. The server answer then reaches requestSuccess
 * or requestFailed: status 200 clears the sync flags, and any other outcome goes to failed, which
 * sets the flags and stores the status code. The post-related overrides tie this request to a
 * PostServiceRequestRequest for the same local key while the service request still has no server
 * id.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem
import com.garmerix.onesite.maintenance.models.putValue
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.defaultValue
import com.garmerix.onesite.maintenance.support.isNull
import com.garmerix.onesite.maintenance.support.timeZonesByAbbreviation
import com.garmerix.onesite.maintenance.support.uiThread
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.text.equals
import kotlin.text.replace

class PutServiceRequestRequest(val workOrder: OneSiteWorkOrder, val serviceRequest: OneSiteServiceRequest) : UploadRequest.PutThenPostRequest<OneSiteWorkOrder>(workOrder) {

    /**
     * Both lists are loaded once, at construction, and failed and requestSuccess flag and update
     * these same instances, so rows written to the database after construction are neither sent
     * nor updated by this request.
     */
    val partItems = greenDaoHelper.getPartItemByWorkOrderId(workOrder.id )
    val workOrderInventoryItems = greenDaoHelper.getWorkOrderInventoryItemByWorkOrderId(workOrder.id)

    override val title: String
        get() = "Service Request"

    private class PutSRResponse {
        internal var Success: Boolean = false
        internal var isOutOfSync: Boolean = false
        internal var Message: String? = null
    }

    override val url: String
        get() = "${getBaseURL(context)}${RPService.ServiceRequests.put()}?getObj=true"

    /**
     * Builds the top-level service request map and puts the work order map inside it as the only
     * element of "WorkOrders"; the part and inventory lists go inside that work order map. Most
     * keys are added only when the model value is non-null, while a few are written with "" when
     * the value is missing.
     */
    override fun buildRequestBody(context: Context, workOrder: OneSiteWorkOrder): String {
        // No time zone is set on this formatter, so dates are formatted in the device default zone
        // and the text carries no offset.
        val datetimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        val hourMinutesFormat = localization.datetimeLocalization.hour12Short

        val parameters = HashMap<String, Any>()
        val requestsArray = ArrayList<Any>()
        val woArray = ArrayList<Any>()
        val partsArray = ArrayList<Any>()
        val inventoryItemArray = ArrayList<Any>()

        // Id and ServiceRequestNumber are present in every body; a record with no server values
        // yet sends empty strings.
        serviceRequest.id?.let {
            parameters["Id"] = it
        } ?: run {
            parameters["Id"] = ""
        }
        serviceRequest.serviceRequestNumber?.let {
            parameters["ServiceRequestNumber"] = it
        } ?: run {
            parameters["ServiceRequestNumber"] = ""
        }
        // Sent as the text "true" or "false", not as a JSON boolean; residentMustBePresent must be
        // non-null here, since !! throws otherwise.
        parameters["ResidentMustBePresent"] = if (serviceRequest.residentMustBePresent!!) "true" else "false"
        serviceRequest.createdDate?.let {
            parameters["DateCreated"] = putValue(it, datetimeFormat)
        }
        serviceRequest.preferredEnterDateTime?.let {
            parameters["PreferredEnterDate"] = putValue(it, datetimeFormat)
        }
        serviceRequest.completeByDate?.let {
            parameters["ExpectedCompleteByDate"] = putValue(it, datetimeFormat)
        }
        serviceRequest.requestorContactEmail?.let {
            parameters["RequestorContactEmail"] = it
        }
        serviceRequest.requestorContactPhone?.let {
            parameters["RequestorContactPhone"] = it
        }
        serviceRequest.requestorName?.let {
            parameters["RequestorName"] = it
        }
        // srModified must be set before upload; the !! throws on null.
        parameters["Modified"] = serviceRequest.srModified!!
        serviceRequest.permissionToEnterFlag?.let {
            parameters["PermissionToEnterFlag"] = it
        }
        serviceRequest.entryNotes?.let {
            parameters["EntryNotes"] = it
        }
        serviceRequest.typeCode?.let {
            parameters["TypeCode"] = it
        }
        serviceRequest.requestDate?.let {
            parameters["RequestDate"] = putValue(it, datetimeFormat)
        }
        // The request time is taken from the time part of the request date
        serviceRequest.requestTime?.let {
            parameters["RequestTime"] = putValue(serviceRequest.requestDate, hourMinutesFormat)
        }
        serviceRequest.requestTypeId?.let {
            // requestTypeId is converted to Long and sent under the key LocationTypeCode.
            parameters["LocationTypeCode"] = it.toLong()
        }
        serviceRequest.createBy?.let {
            parameters["CreatedBy"] = it
        }

        val wo = HashMap<String, Any>()
        // statusModifiedOnly must be non-null for any upload to be built.
        wo["StatusModifiedOnly"] = workOrder.statusModifiedOnly!!
        workOrder.id?.let {
            wo["Id"] = it
        }
        workOrder.serviceRequestId?.let {
            wo["ServiceRequestId"] = it
        }
        workOrder.workOrderNumber?.let {
            wo["WorkOrderNumber"] = it
        }
        workOrder.createdDate?.let {
            wo["DateCreated"] = putValue(it, datetimeFormat)
        }
        workOrder.statusId?.let {
            wo["CurrentStatusCode"] = it
        }
        workOrder.onHoldComment?.let {
            wo["OnHoldComment"] = it
        }
        workOrder.originalStatusId?.let {
            wo["OriginalStatusCode"] = it
        }


        // The lookup runs only when technicianId is positive and workGroupId is non-empty; for
        // example, an id of 0 or a blank group skips it, and WorkGroupId, SiteEmployeeTableId and
        // AssignedTo are then left out.
        val technicianIsValid = workOrder.let {
                it.technicianId != null && it.technicianId!! > 0L && !(it.workGroupId.isNullOrEmpty())
        }

        val technician = if(technicianIsValid) greenDaoHelper.getTechnicianById(workOrder.technicianId!!, workOrder.workGroupId!!) else null

        // These three values come from the stored technician row, not from the work order's own
        // fields; the technician's name must be non-null.
        technician?.let {
            wo["WorkGroupId"] = it.workGroupId
            wo["SiteEmployeeTableId"] = it.id
            wo["AssignedTo"] = it.name!!
        }
        workOrder.workOrderPriorityId?.let {
            wo["WorkOrderPriorityId"] = it
        }
        workOrder.problemInfoId?.let {
            wo["ProblemInfoId"] = it
        }
        workOrder.issueId?.let {
            wo["ProblemSpecId"] = it
        }
        workOrder.categoryId?.let {
            wo["ProblemCategoryId"] = it
        }
        workOrder.itemId?.let {
            wo["ProblemItemId"] = it
        }
        workOrder.serviceIssueTypeCode?.let {
            wo["ServiceIssueTypeCode"] = it
        }
        workOrder.problemLocationCode?.let {
            wo["ProblemLocationCode"] = it
        }
        workOrder.scheduleDate?.let {
            wo["AppointmentDate"] = putValue(it, datetimeFormat)
        }
        workOrder.completeDate?.let {
            wo["MustCompleteDate"] = putValue(it, datetimeFormat)
        }
        workOrder.note?.let {
            wo["ProblemInfoComments"] = it
        }
        workOrder.createdBy?.let {
            wo["CreatedBy"] = it
        }
        workOrder.completedDate?.let {
            wo["ActualCompleteDate"] = putValue(it, datetimeFormat)
        }
        workOrder.completeTime?.let {
            wo["CompleteTime"] = it.replace(".\u00a0", "").replace(". ", "").replace(".", "")
        }
        workOrder.cancelledDate?.let {
            wo["CancelDate"] = putValue(it, datetimeFormat)
        }
        workOrder.cancelledBy?.let {
            wo["CancelBy"] = it
        }
        workOrder.respondedDate?.let {
            // RespondedDate is sent as the stored text with the same period cleanup, not formatted
            // through putValue like the other dates.
            wo["RespondedDate"] = it.replace(".\u00a0", "").replace(". ", "").replace(".", "")
        }
        workOrder.responseMethodId?.let {
            wo["ResponseMethodId"] = it
        }
        workOrder.respondedTime?.let {
            // Uses the 12-hour short format and then removes only a period with a no-break space
            // and bare periods; for example, "9:05 a. m." becomes "9:05 a m", because the ordinary
            // space stays.
            wo["RespondedTime"] = putValue(it, hourMinutesFormat).replace(".\u00a0", "").replace(".", "")
        }
        workOrder.completionNotes?.let {
            wo["CompletionComments"] = it
        }
        workOrder.onHoldDate?.let {
            wo["OnHoldDate"] = putValue(it, datetimeFormat)
        }

        workOrder.onHoldStartDate?.let {
            // The offset of the fixed GMT zone is 0, so utcOffset adds nothing to the shift
            // computed below.
            val utcOffset = TimeZone.getTimeZone("GMT").getOffset(it.time)
            val currentTZ = SessionService.timeZone
            // With no session time zone the key "GMT" is looked up instead; the map must hold the
            // key, because the !! on the next line throws on a missing entry.
            val timeZoneInfo = timeZonesByAbbreviation[currentTZ ?:  "GMT"]
            val timeZoneDifferential = TimeZone.getTimeZone(timeZoneInfo!!).getOffset(it.time)
            val cal = Calendar.getInstance() // creates calendar
            cal.time = it                 //setting the time
            //add one hour
            cal.add(Calendar.MILLISECOND, utcOffset - timeZoneDifferential + (60 * 60 * 1000))    //adding 60mins
            val modified = cal.time    //getting a Date object
            // Unlike the other dates, this one is sent in a month/day/year, 12-hour pattern with
            // an AM/PM marker, formatted in the device default zone.
            val formateCompletedDate = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").format(modified)
            wo["OnHoldStartDate"] = formateCompletedDate
        }
        workOrder.location?.let {
            wo["Location"] = it
        }
        workOrder.assetId?.let {
            wo["AssetId"] = it
        }
        // timeRangeId must be non-null, and the three range keys are sent together only when it is
        // non-empty; timeRangeStart and timeRangeEnd must then be non-null as well.
        if (!"" .equals(workOrder.timeRangeId!!, ignoreCase = true)) {
            wo["TimeRangeId"] = workOrder.timeRangeId!!
            wo["TimeRangeStart"] = workOrder.timeRangeStart!!
            wo["TimeRangeEnd"] = workOrder.timeRangeEnd!!
        }
        workOrder.reasonId?.let {
            // An empty reason id is left out, the same as a null one.
            if (it.isNotEmpty())
            wo["StatusReasonId"] = it
        }

        // Only rows with markedForSync are sent, and the InventoryItems key is written even when
        // the list is empty. A row with no server id is sent with Id 0 and Action 1; rows that
        // already have an id carry no Action key.
        if (workOrderInventoryItems.size > 0) {
            for ( item in workOrderInventoryItems) {
                if (item.markedForSync) {
                    val inventoryItem = HashMap<String, Any>()
                    if (item.id != null) {
                        inventoryItem["Id"] = item.id!!
                    } else {
                        inventoryItem["Id"] = 0
                        inventoryItem["Action"] = 1
                    }
                    item.inventoryItemId?.let {
                        inventoryItem["InventoryItemId"] = it
                    } ?: run {
                        inventoryItem["InventoryItemId"] = ""
                    }
                    item.name?.let {
                        inventoryItem["Name"] = it
                    } ?: run {
                        inventoryItem["Name"] = ""
                    }
                    item.quantity?.let {
                        // Quantity and cost are sent as text via toString, or as "" when null, not
                        // as JSON numbers.
                        inventoryItem["Quantity"] = item.quantity.toString()
                    } ?: run {
                        inventoryItem["Quantity"] = ""
                    }
                    item.totalCost?.let {
                        inventoryItem["TotalCost"] = item.totalCost.toString()
                    } ?: run {
                        inventoryItem["TotalCost"] = ""
                    }
                    item.inventoryLocationId?.let {
                        inventoryItem["InventoryLocationId"] = it
                    } ?: run {
                        inventoryItem["InventoryLocationId"] = ""
                    }
                    item.inventoryLocationName?.let {
                        inventoryItem["InventoryLocationName"] = it
                    } ?: run {
                        inventoryItem["InventoryLocationName"] = ""
                    }
                    item.assetId?.let {
                        inventoryItem["AssetId"] = it
                    } ?: run {
                        inventoryItem["AssetId"] = ""
                    }
                    item.serial?.let {
                        inventoryItem["Serial"] = it
                    } ?: run {
                        inventoryItem["Serial"] = ""
                    }
                    inventoryItemArray.add(inventoryItem)
                }
            }
        }
        wo["InventoryItems"] = inventoryItemArray

        // The same filter applies to parts, but an existing part gets Action 2, and a new part (Id
        // 0, Action 1) also carries its local primary key as text under InternalId.
        if (partItems.size > 0) {
            for ( item in partItems) {
                if (item.markedForSync) {
                    val partItem = java.util.HashMap<String, Any>()
                    if (item.id != null) {
                        partItem["Id"] = item.id!!
                        partItem["Action"] =  2
                    } else {
                        partItem["Id"] = 0
                        partItem["Action"] =  1
                        partItem["InternalId"] = item.pk.toString()
                    }
                    // This key is spelled with a lowercase s, unlike the other keys.
                    partItem["siteId"] = item.siteId.defaultValue { "" }
                    item.partId?.let {
                        partItem["PartId"] = it
                    } ?: run {
                        partItem["PartId"] = ""
                    }
                    item.partName?.let {
                        partItem["PartName"] = it
                    } ?: run {
                        partItem["PartName"] = ""
                    }
                    item.quantity?.let {
                        partItem["Quantity"] = item.quantity.toString()
                    } ?: run {
                        partItem["Quantity"] = ""
                    }
                    item.partCost?.let {
                        partItem["TotalCost"] = item.partCost.toString()
                    } ?: run {
                        partItem["TotalCost"] = ""
                    }
                    item.vendorName?.let {
                        partItem["VendorPartName"] = it
                    } ?: run {
                        partItem["VendorPartName"] = ""
                    }
                    item.vendorPartId?.let {
                        partItem["VendorPartId"] = it
                    } ?: run {
                        partItem["VendorPartId"] = ""
                    }
                    partsArray.add(partItem)
                }
            }
        }
        wo["Parts"] = partsArray

        // Each body holds exactly one work order.
        woArray.add(wo)
        parameters["WorkOrders"] = woArray

        return GsonParser.toJSON(parameters)
    }

    /**
     * Marks the service request, the work order and every loaded part and inventory row for
     * another sync and saves them. The status code is stored in markedWithSeriousError only on the
     * service request and the work order. It is called from requestFailed and, for codes other
     * than 200, from requestSuccess.
     */
    fun failed(statusCode: Int) {
        serviceRequest.markedForSync = true
        serviceRequest.markedWithSeriousError = statusCode

        workOrder.markedForSync = true
        workOrder.markedWithSeriousError = statusCode
        workOrder.update()
        serviceRequest.update()

        for (item: OneSitePartItem in partItems){
            item.markedForSync = true
            item.update()
        }

        for(item: OneSiteWorkOrderInventoryItem in workOrderInventoryItems){
            item.markedForSync = true
            item.update()
        }
    }

    override fun requestFailed(result: NewBaseRequest.RequestResult.Error) {
        // The toast appears only for this exact message; it is posted with uiThread because a
        // Toast must be shown from the main thread. The failure is recorded below in either case.
        if (result.message == "Response Error Failed 422") {
            uiThread {
                Toast.makeText(context, "Failed to update service request.", Toast.LENGTH_SHORT).show()
            }
        }

        // When hasStatusCode reports no code, 500 is stored as the error code instead.
        if (!result.hasStatusCode { failed(it) }) {
            failed(500)
        }
    }

    /**
     * An empty or null body makes fromJson return null, so the out-of-sync check is skipped and
     * only the status code decides the outcome. A JSON object without a WorkOrders array makes the
     * loop throw, and the catch then ends the method before any flag is changed.
     */
    override fun requestSuccess(statusCode: Int, responseData: String) {
        try {
            val putSRResponse = Gson().fromJson(responseData, JsonObject::class.java)

            if (putSRResponse != null) {
                val workOrders = putSRResponse.getAsJsonArray("WorkOrders")
                for (woStatus in workOrders) {
                    val obj = woStatus.asJsonObject
                    val isOutOfSyncStatus =
                        obj.getAsJsonPrimitive("IsOutofSync")
                    // A missing IsOutofSync key gives null and no toast; the toast does not stop
                    // the flag clearing below.
                    if (isOutOfSyncStatus != null && isOutOfSyncStatus.asBoolean) {
                        uiThread {
                            Toast.makeText(
                                context,
                                "Request already closed. Your time has been recorded.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

            if (statusCode == 200) {
                // Copying the current status makes the next upload send the same value for
                // OriginalStatusCode and CurrentStatusCode.
                workOrder.originalStatusId = workOrder.statusId
                serviceRequest.markedForSync = false
                workOrder.markedForSync = false

                partItems.forEach {
                    it.markedForSync = false
                    it.update()

                }
                workOrderInventoryItems.forEach{ inventoryItem ->
                    inventoryItem.markedForSync = false
                    inventoryItem.update()
                }
                // The work order and service request are saved only after all the child rows have
                // been cleared and saved.
                workOrder.update()
                serviceRequest.update()
            } else {
                failed(statusCode)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Matches only a PostServiceRequestRequest for the same local primary key; any other post type
     * does not match.
     */
    override fun doesPostMatch(item: UploadRequest.PostRequest<*>): Boolean {
        return if (item is PostServiceRequestRequest) {
            item.serviceRequest.pk == this.serviceRequest.pk
        } else false
    }

    /**
     * True only while the service request has no server id, that is, before it has been created on
     * the server.
     */
    override fun onlyPostIfLogic(): Boolean {
        return serviceRequest.id.isNull()
    }

    override fun getPostRequest(): PostServiceRequestRequest {
        return PostServiceRequestRequest(serviceRequest)
    }

    /**
     * Set to true; requestSuccess handles the null result of parsing an empty body by skipping
     * straight to the status-code check.
     */
    override val succeedEvenIfResponseisEmptyOrNull: Boolean
        get() = true
}
