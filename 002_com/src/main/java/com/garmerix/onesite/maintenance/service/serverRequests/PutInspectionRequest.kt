/*
 * Uploads a locally edited inspection to the server with a PUT request and reconciles the local
 * record with the reply. buildRequestBody flattens the inspection, its sections and their items
 * into nested maps that GsonParser serialises, with each null replaced by an empty string or zero.
 * On success the reply must echo the local Id; the old children are then deleted, the record is
 * rebuilt from the JSON and persisted. On failure the inspection stays flagged for sync, unless
 * the server reports it as already completed. postRequestSuccess, for an inspection being closed,
 * marks it completed locally and chains a MarkInspectionCompleted request.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.deleteChildren
import com.garmerix.onesite.maintenance.models.extractValue
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.support.toGsonObject
import com.garmerix.onesite.maintenance.support.toJSONObjectSafe
import java.text.SimpleDateFormat
import java.util.Date

class PutInspectionRequest(val inspection: OneSiteInspection) : UploadRequest.PutRequest<OneSiteInspection>(inspection) {

    /**
     * Concatenates the base URL for the inherited context with the inspections PUT path.
     */
    override val url: String
        get() = String.format("%s%s", getBaseURL(context), RPService.inspectionsPutURL())

    /**
     * Leaves the inspection flagged for a later retry. If the error carries a status code, that
     * code is stored in markedWithSeriousError, and update persists both fields.
     */
    private fun requestFailedError(request: PutInspectionRequest, error: NewBaseRequest.RequestResult.Error) {
        request.inspection.markedForSync = true
        error.hasStatusCode { code -> request.inspection.markedWithSeriousError = code }
        request.inspection.update()
    }

    /**
     * A TechMessage containing "it is already Completed" means the server needs nothing more, so
     * the sync flag is cleared instead of kept. A null or non-JSON response, or one without that
     * key, takes the generic error path.
     */
    override fun requestFailed(result: NewBaseRequest.RequestResult.Error) = with(result) {
        if(responseData?.toJSONObjectSafe?.takeIf { it.has("TechMessage") }?.getString("TechMessage")
            ?.contains("it is already Completed") == true)
        {
            inspection.markedForSync = false
            inspection.update()
        } else {
            requestFailedError(this@PutInspectionRequest, result)
        }
        // Makes the expression body return Unit rather than the value of the if branch.
        Unit
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {
        // Mark resource as synced
        inspection.markedForSync = false

        // Parse response and verify remote id
        val inspectionObject = responseData.toGsonObject()?.takeIf {
            // Missing "Id" defaults to "", so it matches only a blank local id. An unparsable body
            // or a different id goes to the failure path before any children are deleted, leaving
            // the local children untouched.
            inspection.id == extractValue(it, "Id", "")
        } ?: run{
            requestFailed(statusCode)
            // Non-local return out of requestSuccess from the inline run block.
            return
        }

        // Delete any children
        inspection.deleteChildren()

        // Update resource with remote info insert new data
        inspection.fromJson(inspectionObject).insertOrReplaceInTx()

        // Mark inspection as valid
        inspection.markedForSync = false

        // Persist the inspection
        inspection.update()
    }

    /**
     * Does nothing unless closeInspection is set.
     */
    override fun postRequestSuccess(serverRequestListener: NewBaseRequest.NewServerRequestListener, responseData: String) {
        // If this is an inspection being closed, chain a request to mark it completed
        if (inspection.closeInspection) {
            val user = GreenDaoHelper.getUser()
            val completedStatus = GreenDaoHelper.getInspectionStatusById("10")
            // Copies the status record fetched by id "10" into both the id and the description. It
            // stamps the current time and user and sets markedForSync to true, so the local change
            // stays queued until the server confirms it.
            inspection.statusId = completedStatus!!.id
            inspection.status = completedStatus.description
            inspection.dateCompleted = Date()
            inspection.completedBy = user!!.userId.toString()
            inspection.markedForSync = true
            inspection.update()

            // Follow-up request for the same, now locally completed, inspection.
            MarkInspectionCompleted(inspection).defaultedRequest()
        }
    }

    /**
     * Nulls become "" for text and ids and 0 for numbers. Optional booleans become 1 or 0, e.g.
     * hasDocuments true gives 1, while false or null gives 0. Dates use a pattern without a time
     * zone, so they are sent in the device's local time.
     */
    override fun buildRequestBody(context: Context, resource: OneSiteInspection): String {
        val inspection = resource

        return GsonParser.toJSON(hashMapOf<String, Any?>(
                "Id" to (inspection.id?.toString() ?: ""),
                "EventScheduleId" to (inspection.eventScheduleId ?: ""),
                "TemplateId" to (inspection.templateId ?: ""),
                "AssetId" to (inspection.assetId ?: ""),
                "UnitId" to (inspection.unitId?.toString() ?: ""),
                "CommonAreaId" to (inspection.commonAreaId ?: ""),
                "PmNumber" to (inspection.pmNumber ?: ""),
                "Location" to (inspection.location ?: ""),
                "Item" to (inspection.item ?: ""),
                "AssetNumber" to (inspection.assetNumber ?: ""),
                "ScheduleDate" to (inspection.scheduleDate?.let{ SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(it) } ?: ""),
                "DueDate" to (inspection.dueDate?.let{ SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(it) } ?: ""),
                "Type" to (inspection.type ?: ""),
                "RecurrencePattern" to (inspection.recurrencePattern ?: ""),
                "RecurrenceLimit" to (inspection.recurrenceLimit ?: 0),
                "Frequency" to (inspection.frequency ?: ""),
                "CheckListName" to (inspection.checkListName ?: ""),
                "Status" to (inspection.status ?: ""),
                "StatusId" to (inspection.statusId?.toString() ?: ""),
                "CreationDate" to (inspection.creationDate?.let{ SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(it) } ?: ""),
                "AssignedTo" to (inspection.assignedTo ?: ""),
                "DateCompleted" to (inspection.dateCompleted?.let{ SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(it) } ?: ""),
                "CompletedBy" to (inspection.completedBy ?: ""),
                "DocumentEntityId" to  (inspection.documentEntityId ?: 0),
                "DocumentTypeId" to (inspection.documentTypeId?.toString() ?:  0),
                "DocumentTypeId" to (inspection.documentTypeId  ?: 0),
                "HasDocuments" to (inspection.hasDocuments?.let{ if(it) 1 else 0 } ?: 0),
                "HasCoverPage" to (inspection.hasCoverPage?.let{ if(it) 1 else 0 } ?: 0),
                "StartDate" to (inspection.startDate?.let{ SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(it) } ?: ""),
                "EndDate" to (inspection.endDate?.let{ SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(it) } ?: ""),
                "TechnicianId" to (inspection.technicianId ?: 0),
                "WorkgroupId" to (inspection.workgroupId ?: ""),
                "NotesToInspector" to (inspection.notesToInspector ?: ""),
                "IsFASClosed" to (inspection.isFASclosed),
                "TemplateTypeId" to (inspection.templateTypeId ?: "")
        ).apply {
            // Added after the flat fields, as a nested Checklist object holding a Sections list.
            put("Checklist",
                    hashMapOf("Sections" to arrayListOf<Any>().apply {
                        // Scratch list of section ids already emitted, so each section appears
                        // once. Example: areas with ids A, B, A produce two entries, A then B. A
                        // null id is kept the first time and skipped after that.
                        arrayListOf<String?>().also {
                            // Called before areasSafe is read, so the loop iterates whatever areas
                            // that call leaves in place.
                            inspection.resetAreas()
                            inspection.areasSafe.forEach { section ->
                                // Skip sections that were already added
                                if (!it.contains(section.id)) {
                                    it.add(section.id)
                                    add(hashMapOf<String, Any>(
                                            "Id" to (section.id ?: ""),
                                            "SectionTemplateId" to (section.sectionTemplateId ?: ""),
                                            "Name" to (section.name ?: ""),
                                            "Description" to (section.description ?: ""),
                                            "Order" to (section.order ?: 0),
                                            "Notes" to (section.notes ?: ""),
                                            "Enabled" to (section.enabled?.let{ if(it) 1 else 0 } ?: 0),
                                            "Items" to (section.items.map {
                                                // Each item becomes its own map. Status is sent only
                                                // when statusId is non-empty; a null or empty
                                                // statusId gives "".
                                                hashMapOf(
                                                        "ItemTemplateId" to (it.itemTemplateId ?: ""),
                                                        "Id" to (it.id ?: ""),
                                                        "Name" to (it.name ?: ""),
                                                        "Notes" to (it.notes ?: ""),
                                                        "Status" to (it.statusId?.takeIf { it.isNotEmpty() } ?: ""),
                                                        "Order" to (it.order ?: 0),
                                                        "CategoryId" to (it.categoryId ?: ""),
                                                        "ItemId" to (it.itemId ?: ""),
                                                        "Enabled" to (it.enabled?.let{ i -> if (i) 1 else 0 } ?: 0))
                                            }))
                                    )
                                }
                            }
                        }
                    }))
        })
    }

    /**
     * Fixed label identifying this request type.
     */
    override val title: String get() {
        return "Inspections"
    }
}
