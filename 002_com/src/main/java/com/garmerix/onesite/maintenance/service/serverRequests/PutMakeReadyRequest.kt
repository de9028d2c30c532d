/*
 * Sends a make-ready work order to the server as a PUT request, along with its part and inventory
 * items, and records the result on the local records. When the request is built, the part and
 * inventory lists are loaded from the local database once. buildRequestBody runs its own queries
 * for only the marked items and nests one work order under "WorkOrders". requestSuccess and
 * requestFailed then set or clear markedForSync on the make-ready, the work order and the lists
 * loaded at build time, saving each with update(). Error status codes are stored on the work order
 * in markedWithSeriousError.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.google.gson.Gson
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem
import com.garmerix.onesite.maintenance.models.putValue
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.timeZonesByAbbreviation

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * The work order goes both to this class and to the PutRequest superclass. The make-ready record
 * is kept only so the result callbacks can update its sync flag.
 */
class PutMakeReadyRequest(val workOrder: OneSiteWorkOrder, val makeReady: OneSiteMakeReady) :
    UploadRequest.PutRequest<OneSiteWorkOrder>(workOrder) {

    /**
     * Both lists are queried once, when the object is built, and include every item of the work
     * order, not only marked ones. The callbacks flag these lists, so an item added to the
     * database after the object is built is not touched by them.
     */
    val partItems: List<OneSitePartItem> =
        greenDaoHelper.getPartItemByWorkOrderId(workOrder.id)
    val workOrderInventoryItems: List<OneSiteWorkOrderInventoryItem> =
        greenDaoHelper.getWorkOrderInventoryItemByWorkOrderId(workOrder.id)

    /**
     * Marks every related record for a later sync. The status code is written to the work order
     * only when hasStatusCode hands one to the lambda. Otherwise markedWithSeriousError keeps its
     * earlier value.
     */
    override fun requestFailed(result: RequestResult.Error) {
        makeReady.markedForSync = true
        makeReady.update()

        workOrder.markedForSync = true
        result.hasStatusCode { code -> workOrder.markedWithSeriousError = code }
        workOrder.update()

        partItems.forEach { item ->
            item.markedForSync = true
            item.update()
        }

        workOrderInventoryItems.forEach { item ->
            item.markedForSync = true
            item.update()
        }
    }

    /**
     * The failure branch runs only when the response has Success false and the status is also not
     * 200. For example, Success false with status 200, or Success true with status 500, both clear
     * the sync flags. Any exception from parsing or from an update() call is swallowed, so a body
     * that does not parse changes no flags at all.
     */
    override fun requestSuccess(statusCode: Int, responseData: String) {
        try {
            val response = Gson().fromJson(responseData, PutMRResponse::class.java)

            if (!response.Success && statusCode != 200) {
                // Unlike requestFailed, this branch leaves the make-ready record's sync flag as it
                // was.
                workOrder.markedForSync = true
                workOrder.markedWithSeriousError = statusCode
                workOrder.update()

                partItems.forEach { item ->
                    item.markedForSync = true
                    item.update()
                }

                workOrderInventoryItems.forEach { item ->
                    item.markedForSync = true
                    item.update()
                }
            } else {
                makeReady.markedForSync = false
                makeReady.update()

                // Copying the current status into originalStatusId means the next upload reports
                // OriginalStatusCode as the status the server has just accepted.
                workOrder.originalStatusId = workOrder.statusId
                workOrder.markedForSync = false
                workOrder.update()

                partItems.forEach { item ->
                    item.markedForSync = false
                    item.update()
                }

                workOrderInventoryItems.forEach { item ->
                    item.markedForSync = false
                    item.update()
                }
            }


        } catch (ignored: Exception) {
        }

    }

    /**
     * Builds the JSON shape {"Id": makeReadyId, "WorkOrders": [workOrder]}. The work order map
     * always holds StatusModifiedOnly, InventoryItems and Parts, and those arrays may be empty.
     * Most other keys are left out when their source value is null. The item lists here come from
     * the marked-for-sync queries, not from the properties loaded when the object was built.
     */
    override fun buildRequestBody(context: Context, workOrder: OneSiteWorkOrder): String {
        // The pattern has no zone field, so dates are formatted in the device's default time zone.
        val isoDate = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss")
        // This localized 12-hour pattern is used only to format RespondedTime.
        val isoTime = localization.datetimeLocalization.hour12Short
        val partItems = greenDaoHelper.getMarkedSyncPartItemByWorkOrderId(workOrder.id)

        val workOrderInventoryItems =
            greenDaoHelper.getMarkedSyncWorkOrderInventoryItemsByWorkOrderId(workOrder.id)

        val data = HashMap<String, Any>()
        val MRs = ArrayList<Any?>()
        val body = HashMap<String, Any>()
        val parts = ArrayList<Any?>()
        val inventoryItems = ArrayList<Any?>()

        if (workOrder.makeReadyId != null) {
            data["Id"] = workOrder.makeReadyId
        }

        body["StatusModifiedOnly"] = workOrder.statusModifiedOnly

        if (workOrder.id != null) {
            body["Id"] = workOrder.id
        }
        if (workOrder.serviceRequestId != null) {
            body["ServiceRequestId"] = workOrder.serviceRequestId
        }
        if (workOrder.workOrderNumber != null) {
            body["WorkOrderNumber"] = workOrder.workOrderNumber
        }
        if (workOrder.createdDate != null) {
            body["DateCreated"] = putValue(workOrder.createdDate!!, isoDate)
        }
        if (workOrder.statusId != null) {
            body["CurrentStatusCode"] = workOrder.statusId
        }
        if (workOrder.onHoldComment != null) {
            body["OnHoldComment"] = workOrder.onHoldComment
        }
        if (workOrder.originalStatusId != null) {
            body["OriginalStatusCode"] = workOrder.originalStatusId
        }
        // Assigned To Code Here
        var technician: OneSiteTechnician? = null

        // The technician is looked up only when technicianId is positive and workGroupId is not
        // empty. For example, technicianId 0 sends none of WorkGroupId, SiteEmployeeTableId or
        // AssignedTo.
        if (workOrder.technicianId != null && workOrder.technicianId!! > 0
            && workOrder.workGroupId != null && !workOrder.workGroupId.isEmpty()
        ) {


            technician = greenDaoHelper.getTechnicianById(workOrder.technicianId, workOrder.workGroupId)
        }

        // The three assignment fields come from the stored technician row, not from the work
        // order's own ids.
        if (technician != null) {
            body["WorkGroupId"] = technician.workGroupId
            body["SiteEmployeeTableId"] = technician.id
            body["AssignedTo"] = technician.name
        }

        if (workOrder.workOrderPriorityId != null) {
            body["WorkOrderPriorityId"] = workOrder.workOrderPriorityId
        }
        if (workOrder.problemInfoId != null) {
            body["ProblemInfoId"] = workOrder.problemInfoId
        }
        if (workOrder.issueId != null) {
            body["ProblemSpecId"] = workOrder.issueId
        }
        if (workOrder.categoryId != null) {
            body["ProblemCategoryId"] = workOrder.categoryId
        }
        if (workOrder.itemId != null) {
            body["ProblemItemId"] = workOrder.itemId
        }
        if (workOrder.serviceIssueTypeCode != null) {
            body["ServiceIssueTypeCode"] = workOrder.serviceIssueTypeCode
        }
        if (workOrder.problemLocationCode != null) {
            body["ProblemLocationCode"] = workOrder.problemLocationCode
        }
        if (workOrder.scheduleDate != null) {
            body["AppointmentDate"] = putValue(workOrder.scheduleDate!!, isoDate)
        }
        if (workOrder.completeDate != null) {
            body["MustCompleteDate"] = putValue(workOrder.completeDate!!, isoDate)
        }
        if (workOrder.note != null) {
            body["ProblemInfoComments"] = workOrder.note
        }
        if (workOrder.createdBy != null) {
            body["CreatedBy"] = workOrder.createdBy
        }
        if (workOrder.completedDate != null) {
            body["ActualCompleteDate"] = putValue(workOrder.completedDate!!, isoDate)
        }
        if (workOrder.completeTime != null) {
            body["CompleteTime"] = workOrder.completeTime!!.replace(".\u00A0", "")
                .replace(". ", "")
                .replace(".", "")
        }
        if (workOrder.cancelledDate != null) {
            body["CancelDate"] = putValue(workOrder.cancelledDate!!, isoDate)
        }
        if (workOrder.cancelledBy != null) {
            body["CancelBy"] = workOrder.cancelledBy
        }
        if (workOrder.respondedDate != null) {
            // RespondedDate is already a string, so it is sent after the same period stripping,
            // without date formatting.
            body["RespondedDate"] = workOrder.respondedDate!!.replace(".\u00A0", "")
                .replace(". ", "")
                .replace(".", "")
        }
        if (workOrder.respondedTime != null) {
            // The time is first formatted with the localized 12-hour pattern, then stripped of
            // periods in the same way as CompleteTime.
            body["RespondedTime"] = putValue(workOrder.respondedTime!!, isoTime)
                .replace(".\u00A0", "")
                .replace(". ", "")
                .replace(".", "")
        }
        if (workOrder.completionNotes != null) {
            body["CompletionComments"] = workOrder.completionNotes
        }
        if (workOrder.onHoldDate != null) {
            body["OnHoldDate"] = putValue(workOrder.onHoldDate!!, isoDate)
        }
        if (workOrder.onHoldStartDate != null) {
            val workOrderOnHoldDate = workOrder.onHoldStartDate

            val tz = TimeZone.getDefault()
            // getOffset at this instant includes daylight saving time, so the shift matches the
            // season of the stored date, not of today.
            val defaultTZOffset = tz.getOffset(workOrderOnHoldDate!!.time)

            val siteTz = timeZonesByAbbreviation[SessionService.timeZone ?: "GMT"]
            // The offset of GMT is always zero, so the shift below equals the device offset alone.
            val siteTZOffset = TimeZone.getTimeZone("GMT").getOffset(workOrderOnHoldDate.time)

            // Shift the local start date to GMT before formatting
            val offsetCal = Calendar.getInstance()
            offsetCal.time = workOrderOnHoldDate
            // For example, on a device at UTC−5 the offset is −18,000,000 ms, so the instant is
            // moved five hours earlier before isoDate formats it in the device zone.
            offsetCal.add(Calendar.MILLISECOND, defaultTZOffset - siteTZOffset)

            val date = offsetCal.time

            val wodDate = isoDate.format(date)

            body["OnHoldStartDate"] = wodDate
        }
        // This check is not a null check like the others. The id, start and end values are always
        // written together.
        if (!"".equals(workOrder.timeRangeId, ignoreCase = true)) {
            body["TimeRangeId"] = workOrder.timeRangeId
            body["TimeRangeStart"] = workOrder.timeRangeStart
            body["TimeRangeEnd"] = workOrder.timeRangeEnd
        }
        if (workOrder.reasonId != null) {
            body["StatusReasonId"] = workOrder.reasonId
        }

        // Items with no server id are sent as new, with Id 0 and Action 1. Items that already
        // exist send only their id and no Action, unlike parts below. Missing text or number
        // fields are sent as empty strings, and Quantity and TotalCost are sent as strings.
        if (workOrderInventoryItems.size > 0) {
            for (item in workOrderInventoryItems) {
                val inventoryItem = HashMap<String, Any>()
                if (item.markedForSync) {
                    if (item.id != null) {
                        inventoryItem["Id"] = item.id
                    } else {
                        inventoryItem["Id"] = 0
                        inventoryItem["Action"] = 1
                    }
                    if (item.inventoryItemId != null) {
                        inventoryItem["InventoryItemId"] = item.inventoryItemId
                    } else {
                        inventoryItem["InventoryItemId"] = ""
                    }

                    if (item.name != null) {
                        inventoryItem["Name"] = item.name
                    } else {
                        inventoryItem["Name"] = ""
                    }

                    if (item.quantity != null) {
                        inventoryItem["Quantity"] = item.quantity.toString()
                    } else {
                        inventoryItem["Quantity"] = ""
                    }

                    if (item.totalCost != null) {
                        inventoryItem["TotalCost"] = item.totalCost.toString()
                    } else {
                        inventoryItem["TotalCost"] = ""
                    }

                    if (item.inventoryLocationId != null) {
                        inventoryItem["InventoryLocationId"] = item.inventoryLocationId
                    } else {
                        inventoryItem["InventoryLocationId"] = ""
                    }

                    if (item.inventoryLocationName != null) {
                        inventoryItem["InventoryLocationName"] = item.inventoryLocationName
                    } else {
                        inventoryItem["InventoryLocationName"] = ""
                    }

                    if (item.assetId != null) {
                        inventoryItem["AssetId"] = item.assetId
                    } else {
                        inventoryItem["AssetId"] = ""
                    }

                    if (item.serial != null) {
                        inventoryItem["Serial"] = item.serial
                    } else {
                        inventoryItem["Serial"] = ""
                    }
                }

                inventoryItems.add(inventoryItem)
            }
        }

        // at this point we have the top level work order to sync.
        body["InventoryItems"] = inventoryItems

        // A part with a server id is sent with Action 2. A new part is sent with Id 0, Action 1
        // and InternalId set to its local key as a string. This is the only place the local key
        // goes into the request.
        if (partItems.size > 0) {
            for (item in partItems) {
                val partItem = HashMap<String, Any>()
                if (item.id != null) {
                    partItem["Id"] = item.id
                    partItem["Action"] = 2
                } else {
                    partItem["Id"] = 0
                    partItem["Action"] = 1
                    partItem["InternalId"] = item.pk.toString()
                }

                if (item.partId != null) {
                    partItem["PartId"] = item.partId
                } else {
                    partItem["PartId"] = ""
                }

                if (item.partName != null) {
                    partItem["PartName"] = item.partName
                } else {
                    partItem["PartName"] = ""
                }

                if (item.quantity != null) {
                    partItem["Quantity"] = item.quantity.toString()
                } else {
                    partItem["Quantity"] = ""
                }

                // The part's partCost is sent under the key TotalCost, and below, vendorName is
                // sent as VendorPartName.
                if (item.partCost != null) {
                    partItem["TotalCost"] = item.partCost.toString()
                } else {
                    partItem["TotalCost"] = ""
                }

                if (item.vendorName != null) {
                    partItem["VendorPartName"] = item.vendorName
                } else {
                    partItem["VendorPartName"] = ""
                }

                if (item.vendorPartId != null) {
                    partItem["VendorPartId"] = item.vendorPartId
                } else {
                    partItem["VendorPartId"] = ""
                }

                parts.add(partItem)
            }
        }

        // Parts is always present, so the server receives an empty array rather than a missing key
        // when there are no part items.
        body["Parts"] = parts

        // Only this single work order map goes into the WorkOrders array.
        MRs.add(body)
        data["WorkOrders"] = MRs

        return GsonParser.toJSON(data)
    }

    override val title: String get() {
        return "Make Ready Work Order"
    }

    /**
     * The "%s%s" pattern joins the base URL and the make-ready path with nothing between them, so
     * any slash has to come from one of the two parts.
     */
    override val url: String get() {
        return String.format("%s%s", getBaseURL(context), RPService.makeReadyURL())
    }

    /**
     * Gson fills these fields by their exact names, so they must match the response keys,
     * including the capital letters. If Success is missing it stays false. Message is parsed but
     * never read in this class.
     */
    private class PutMRResponse {
        internal var Success: Boolean = false
        internal var Message: String? = null
    }
}
