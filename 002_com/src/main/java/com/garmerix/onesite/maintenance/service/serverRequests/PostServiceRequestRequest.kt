/*
 * Uploads a locally created service request with its work orders and reconciles the local greenDAO
 * data with the server's reply. buildRequestBody flattens the request, its location, its requestor
 * and each work order into a map that GsonParser serializes. On an accepted reply, requestSuccess
 * copies local primary keys onto the returned objects and moves work logs and images to the new
 * work order id. It then replaces the stored rows and queues follow-up image and work-log uploads.
 * On failure or an unusable reply, the request and its work orders stay flagged for sync, with the
 * status code recorded as an error.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.GreenDaoBase
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.fromJson
import com.garmerix.onesite.maintenance.models.getEntity
import com.garmerix.onesite.maintenance.models.putValue
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.asInstance
import com.garmerix.onesite.maintenance.support.defaultValue
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.safeGet
import com.garmerix.onesite.maintenance.support.toGsonObject
import com.garmerix.onesite.maintenance.support.toHour12Format
import com.garmerix.onesite.maintenance.utils.CommonUtils
import java.text.SimpleDateFormat
import java.util.Date

class PostServiceRequestRequest(val serviceRequest: OneSiteServiceRequest) : UploadRequest.PostRequest<OneSiteServiceRequest>(serviceRequest) {
    /**
     * Joins the base URL, the service-request post path and a getObj=true query; requestSuccess
     * parses the response body as a OneSiteServiceRequest.
     */
    override val url
        get() = String.format("%s%s%s", getBaseURL(context), RPService.ServiceRequests.post(), "?getObj=true")

    override val title: String
        get() = "Service Request"

    /**
     * Flags the request and every one of its work orders for sync again. The error code is written
     * only when hasStatusCode supplies one, so an error without a status leaves
     * markedWithSeriousError unchanged.
     */
    override fun requestFailed(result: NewBaseRequest.RequestResult.Error) {
        serviceRequest.markedForSync = true
        result.hasStatusCode { serviceRequest.markedWithSeriousError = it }
        for (workOrder in serviceRequest.workOrder) {
            workOrder.apply {
                markedForSync = true
                result.hasStatusCode { markedWithSeriousError = it }
                update()
            }
        }
        serviceRequest.update()
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {
        val serviceRequestObject = responseData.toGsonObject()
        val serviceRequestFromServer = serviceRequestObject?.fromJson<OneSiteServiceRequest>()
        // Accepted only when the body parses, the reply carries at least one entry in
        // needToSaveDb, and the status is outside 400–599. For example, 201 with one work order
        // passes, while a 500 with a body falls through to the error marking below.
        if (serviceRequestFromServer != null && (serviceRequestFromServer.needToSaveDb?.size ?: 0) >= 1 && (statusCode < 400 || statusCode > 599)) {
            // Only the first local work order is reconciled with the server's first returned
            // entry.
            val workOrder = serviceRequest.workOrder.safeGet(0)

            // With no local work order the method returns before touching anything, so neither the
            // sync flags nor the stored rows change.
            if (workOrder == null) {
                ::requestSuccess.error("This should not be null from the server, but it is - so it's causing a crash.  Handling gracifully device side and hopefully server issue gets fixed")
                return
            }

            val images = arrayListOf<OneSiteImageDocument>()
            val workLogs = arrayListOf<OneSiteWorkLog>()

            // Giving the server copy the local primary key makes insertOrReplaceInTx below
            // overwrite the existing row instead of adding a second one.
            serviceRequestFromServer.pk = serviceRequest.pk


            // The first returned entry is used only if it is a OneSiteWorkOrder; the newWorkOrder
            // label lets the nested lambdas reach it past the work-log and image receivers.
            serviceRequestFromServer.needToSaveDb.safeGet(0)?.asInstance<OneSiteWorkOrder>()?.apply newWorkOrder@{
                //This is to keep the pk connection going for the images
                serviceRequestPk = serviceRequestFromServer.pk

                // The local primary key is kept so the replaced work order row stays linked to its
                // images and logs.
                pk = workOrder.pk

                //The id comes back in the response, so the work logs need to be updated with it
                greenDaoHelper.getWorkLogByWorkOrderId(workOrder.id).forEach { workLog ->
                    workLog.apply {
                        //Just reset the work order id on the object
                        workOrderId = this@newWorkOrder.id.defaultValue { 0L }
                        workOrderNumber = this@newWorkOrder.workOrderNumber

                        //This is updated so the server knows the workOrderId & Number, which wasn't there prior
                        markedForSync = true
                        // Collected so each rewritten log can be posted again once the database
                        // has been updated.
                        workLogs.add(workLog)
                        update()
                    }
                }

                // Images that have a shortUrl are skipped when one with the same shortUrl is
                // already collected or already listed in the server's needToSaveDb. Images with a
                // blank shortUrl are never skipped. Two local images with the same shortUrl
                // therefore yield one entry.
                workOrder.images?.forEach { image ->
                    image.apply {
                        if (shortUrl.isNotNullOrBlank()) {
                            if (images.find { it.shortUrl == shortUrl }.isNotNull()) {
                                return@forEach
                            }
                            if (this@newWorkOrder.needToSaveDb.find { it is OneSiteImageDocument && it.shortUrl == shortUrl }.isNotNull()) {
                                return@forEach
                            }
                        }

                        // Re-points the image at the server work order, using 0 when its id or pk
                        // is null.
                        workOrderId = this@newWorkOrder.id.defaultValue { 0L }
                        workOrderPk = this@newWorkOrder.pk.defaultValue { 0L }
                        images.add(this)
                        this@newWorkOrder.needToSaveDb.add(this)
                    }
                }
            }

            // Only a positive checklist item id links an inspection item; that item then records
            // the work order number and is marked as having a service request.
            workOrder.inspectionCheckListItemId?.let {
                if (it > 0) {
                    val inspectionToUpdate = greenDaoHelper.getInspectionAreaItemById(workOrder.inspectionCheckListItemId.toString())
                    inspectionToUpdate?.workOrderNumber = workOrder.workOrderNumber
                    inspectionToUpdate?.serviceRequestCreated = true
                    inspectionToUpdate?.update()
                }
            }

            // Writes the server graph first and then walks the first entry's own needToSaveDb.
            // Images whose url is null, or does not contain the work-order image post path, are
            // gathered for removal. Every entry is updated along the way.
            serviceRequestFromServer.apply {
                insertOrReplaceInTx()
                val imagesToRemove = arrayListOf<OneSiteImageDocument>()
                needToSaveDb.firstOrNull()?.needToSaveDb?.forEach {
                    if (it is OneSiteImageDocument) {
                        it.url?.apply {
                            if (!this.contains(RPService.WorkOrders.Images.getPostStart())) {
                                imagesToRemove.add(it)
                            }
                        } ?: run {
                            imagesToRemove.add(it)
                        }
                    }
                    it.update()
                }
                update()

                //Remove them from the database, since replace has just been run on the greendao object
                getEntity(OneSiteImageDocument::class.java).deleteInTx(imagesToRemove)
            }

            // Only images that still have a local path and no url are uploaded.
            images.forEach {
                if (it.path.isNotNullOrBlank() && it.url.isNullOrBlank())
                PostWorkOrderImageRequest(it).defaultedRequest()
            }

            // Each work log rewritten above is posted again so the server receives its new work
            // order id and number.
            workLogs.forEach {
                PostWorkLogRequest(it).defaultedRequest()
            }

            return
        }
        // Reached for an unparseable body, an empty needToSaveDb or a 4xx/5xx status. The status
        // code itself is stored as the error.
        serviceRequest.markedForSync = true
        serviceRequest.markedWithSeriousError = statusCode

        for (workOrder in serviceRequest.workOrder) {
            workOrder.apply {
                markedForSync = true
                markedWithSeriousError = statusCode
                update()
            }
        }
        serviceRequest.update()
    }

    override fun buildRequestBody(context: Context, serviceRequest: OneSiteServiceRequest): String {

        // No time zone or locale is set, so this format uses the device defaults.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        val timeFormat = localization.datetimeLocalization.hour12Short

        val serviceRequestJson = HashMap<String, Any>()
        val unitsJson = arrayListOf<Any?>()
        val workOrdersJson = arrayListOf<Any?>()
        val imagesJson = arrayListOf<Any?>()

        // A null id or sourceId is sent as an empty string rather than being left out.
        serviceRequest.id?.apply {
            serviceRequestJson["Id"] = serviceRequest.id
        } ?: run {
            serviceRequestJson["Id"] = ""
        }

        serviceRequest.sourceId?.apply {
            serviceRequestJson["SourceId"] = serviceRequest.sourceId
        } ?: run {
            serviceRequestJson["SourceId"] = ""
        }

        // requestTypeId is compared case-insensitively, and exactly one location branch applies.
        // The building, common-area and apartment branches add their key only when the id is
        // non-null.
        if (serviceRequest.requestTypeId.equals(Constants.RequestTypeBuilding.toString(), true)) {
            serviceRequest.buildingId?.apply { serviceRequestJson["BuildingId"] = serviceRequest.buildingId }
        } else if (serviceRequest.requestTypeId.equals(Constants.RequestTypeCommArea.toString(), true)) {
            serviceRequest.commonAreaId?.apply { serviceRequestJson["CommonAreaId"] = serviceRequest.commonAreaId }
        } else if (serviceRequest.requestTypeId.equals(Constants.RequestTypeApartments.toString(), true)) {
            serviceRequest.apartmentId?.apply { serviceRequestJson["ApartmentId"] = serviceRequest.apartmentId }
        } else if (serviceRequest.requestTypeId.equals(Constants.RequestTypeUnits.toString(), true)) {
            // Units is sent only for a non-empty list. A unit with a null unitId becomes {"Id":
            // ""}.
            if (serviceRequest.units != null && serviceRequest.units.size > 0) {
                serviceRequest.units.forEach {
                    val units = HashMap<String, Any>()
                    it.apply {
                        unitId?.apply { units["Id"] = unitId } ?: run { units["Id"] = "" }
                        unitsJson.add(units)
                    }
                }
                serviceRequestJson["Units"] = unitsJson
            }
        } else {
            // Any other type sends a single unit. An id that is null or not positive becomes "",
            // so unitId 0 yields Units = [{"Id": ""}].
            val units = HashMap<String, Any>()
            serviceRequest.unitId?.apply {
                if (this > 0) {
                    units["Id"] = serviceRequest.unitId
                } else {
                    units["Id"] = ""
                }
            } ?: run {
                units["Id"] = ""
            }
            unitsJson.add(units)
            serviceRequestJson["Units"] = unitsJson
        }

        // Sent as the strings "true"/"false", not as a JSON boolean.
        serviceRequestJson["ResidentMustBePresent"] = if (serviceRequest.residentMustBePresent) "true" else "false"

        serviceRequest.createdDate?.apply {
            // formatToPropertyTimezone is applied to createdDate as its receiver through
            // with(CommonUtils).
            serviceRequestJson["DateCreated"] = with(CommonUtils) { formatToPropertyTimezone() }
        }

        val preferEnterDate = serviceRequest.preferredEnterDateTime
        if (preferEnterDate != null) serviceRequestJson["PreferredEnterDate"] = putValue(preferEnterDate, dateFormat)

        val completeByDate = serviceRequest.completeByDate
        if (completeByDate != null) serviceRequestJson["ExpectedCompleteByDate"] = putValue(completeByDate, dateFormat)

        // An explicitly entered requestor name wins. Otherwise, a RequestTypeUnit request with a
        // positive unitId takes the name, phone and email from the unit's stored contact. A
        // missing first or last name leaves a stray space.
        if (serviceRequest.requestorName.isNotNullOrBlank()) {
            serviceRequestJson["RequestorName"] = serviceRequest.requestorName
            serviceRequestJson["RequestorContactPhone"] = serviceRequest.requestorContactPhone
            serviceRequestJson["RequestorContactEmail"] = serviceRequest.requestorContactEmail
        } else if (serviceRequest.requestTypeId.equals(Constants.RequestTypeUnit.toString(), true) && serviceRequest.unitId != null && serviceRequest.unitId > 0) {
            val unit = greenDaoHelper.getContactByUnitId(serviceRequest.unitId)
            if (unit != null) {
                serviceRequestJson["RequestorName"] = String.format("%s %s", unit.firstName ?: "", unit.lastName ?: "")
                serviceRequestJson["RequestorContactPhone"] = unit.phone ?: ""
                serviceRequestJson["RequestorContactEmail"] = unit.email ?: ""
            }
        }

        serviceRequest.permissionToEnterFlag?.apply { serviceRequestJson["PermissionToEnterFlag"] = serviceRequest.permissionToEnterFlag }

        serviceRequest.entryNotes?.apply { serviceRequestJson["EntryNotes"] = serviceRequest.entryNotes}
        serviceRequest.typeCode?.apply { serviceRequestJson["TypeCode"] = serviceRequest.typeCode}

        if(serviceRequest.requestDate != null) {
           serviceRequestJson["RequestDate"] = putValue(serviceRequest.requestDate, dateFormat)
        }

        if(serviceRequest.requestTime != null) {
            // Uses the localized short 12-hour format and strips every dot, so a marker such as
            // "p.m." is sent as "pm".
            serviceRequestJson["RequestTime"] = (timeFormat.format(serviceRequest.requestTime)).replace(".", "")
        }

        if(serviceRequest.requestTypeId != null) {
           // requestTypeId must be a numeric string here; toLong throws NumberFormatException
           // otherwise.
           serviceRequestJson["LocationTypeCode"] = serviceRequest.requestTypeId.toLong()
        }


        serviceRequest.createBy?.apply { serviceRequestJson["CreatedBy"] = serviceRequest.createBy}

        // Each work order becomes its own map. Optional fields are added only when non-null, so
        // the server receives only the keys that have values.
        for (workOrder in serviceRequest.workOrder) {

            val workOrderJson = HashMap<String, Any>()

            workOrder.apply {
                createdDate?.apply {
                    workOrderJson["DateCreated"] = with(CommonUtils) { formatToPropertyTimezone() }
                }

                statusId?.apply {
                    workOrderJson["CurrentStatusCode"] = this
                }

                originalStatusId?.apply {
                    workOrderJson["OriginalStatusCode"] = this
                }

                // The technician lookup needs both technicianId and workGroupId. The assignment
                // fields come from the stored technician, not from the work order.
                val technician = if (technicianId != null && workGroupId != null) {
                    greenDaoHelper.getTechnicianById(technicianId, workGroupId)
                } else {
                    null
                }

                if (technician != null) {
                    workOrderJson["WorkGroupId"] = technician.workGroupId
                    workOrderJson["SiteEmployeeTableId"] = technician.id
                    workOrderJson["AssignedTo"] = technician.name
                }

                workOrderPriorityId?.apply {
                    workOrderJson["WorkOrderPriorityId"] = this
                }

                problemInfoId?.apply {
                    workOrderJson["ProblemInfoId"] = this
                }

                issueId?.apply {
                    workOrderJson["ProblemSpecId"] = this
                }

                categoryId?.apply {
                    workOrderJson["ProblemCategoryId"] = this
                }

                itemId?.apply {
                    workOrderJson["ProblemItemId"] = this
                }

                assetId?.apply {
                    workOrderJson["AssetId"] = this
                }

                serviceIssueTypeCode?.apply {
                    workOrderJson["ServiceIssueTypeCode"] = this
                }

                problemLocationCode?.apply {
                    workOrderJson["ProblemLocationCode"] = this
                }

                scheduleDate?.apply {
                    workOrderJson["AppointmentDate"] = putValue(this, dateFormat)
                }

                completeDate?.apply {
                    workOrderJson["MustCompleteDate"] = putValue(this, dateFormat)
                }

                note?.apply {
                    workOrderJson["ProblemInfoComments"] = this
                }

                createdBy?.apply {
                    workOrderJson["CreatedBy"] = this
                }

                completedDate?.apply {
                    workOrderJson["ActualCompleteDate"] = putValue(this, dateFormat)
                    // The completed date is also sent as a time in "hh:mm a" with the default
                    // locale; for example, 14:05 becomes "02:05 PM".
                    workOrderJson["CompleteTime"] = putValue(this, SimpleDateFormat("hh:mm a"))
                }

                cancelledDate?.apply {
                    workOrderJson["CancelDate"] = putValue(this, dateFormat)
                }

                isRelatedServiceRequest?.apply {
                    workOrderJson["IsRelatedServiceRequest"] = this
                }

                serviceRequestId?.apply {
                    workOrderJson["ServiceRequestId"] = this
                }

                cancelledBy?.apply {
                    workOrderJson["CancelBy"] = this
                }
                // RespondedDate is written even when it is null. RespondedTime falls back to the
                // current time when respondedTime is absent.
                workOrderJson["RespondedDate"] = respondedDate
                workOrderJson["RespondedTime"] = (respondedTime ?: Date()).toHour12Format()

                completionNotes?.apply {
                    workOrderJson["CompletionComments"] = this
                }

                onHoldDate?.apply {
                    workOrderJson["OnHoldDate"] = this
                }

                inspectionCheckListItemId?.apply {
                    workOrderJson["InspectionCheckListItemId"] = this
                }

                // Only images with a shortUrl are listed. The Images key is still sent, with an
                // empty list, when none of them have one.
                if (images.size > 0) {
                    val imagesJson = arrayListOf<Any?>()
                    images.forEach {
                        val image = HashMap<String, Any>()
                        it.shortUrl?.apply {
                            image["Url"] = this
                            imagesJson.add(image)
                        }
                    }
                    workOrderJson["Images"] = imagesJson
                }

                // Time range values are sent only when not blank.
                timeRangeId?.let {
                    if (timeRangeId.isNotNullOrBlank()) {
                        workOrderJson["TimeRangeId"] = timeRangeId
                    }
                }

                timeRangeStart?.let {
                    if (timeRangeStart.isNotNullOrBlank()) {
                        workOrderJson["TimeRangeStart"] = timeRangeStart
                    }
                }

                timeRangeEnd?.let {
                    if (timeRangeEnd.isNotNullOrBlank()) {
                        workOrderJson["TimeRangeEnd"] = timeRangeEnd
                    }
                }

                // A null nonStandard is sent as false.
                workOrderJson["NonStandard"] = nonStandard ?: false

                // A positive makeReadyId also writes ServiceRequestId, replacing any value set
                // above.
                if (makeReadyId > 0) {
                    workOrderJson["MakeReadyId"] = this.makeReadyId
                    workOrderJson["ServiceRequestId"] = this.serviceRequestId
                }

                workOrdersJson.add(workOrderJson)
            }
        }

        // WorkOrders is always present, even as an empty list.
        serviceRequestJson["WorkOrders"] = workOrdersJson

        return GsonParser.toJSON(serviceRequestJson)
    }
}
