/*
 * Sends one OneSiteInspection to the server as a POST request and stores what the server returns.
 * buildRequestBody flattens the inspection, its areas and their items into nested maps, which
 * GsonParser serialises. The url getter joins the base URL with the inspections path.
 * requestSuccess parses the response, deletes the inspection's stored children, stores an
 * inspection rebuilt from the JSON, then clears markedForSync and updates the record.
 * postRequestSuccess may then issue MarkInspectionCompleted when the inspection's status resolves
 * to id 10.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.google.gson.JsonObject
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.deleteChildren
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.support.toGsonObject

import java.text.SimpleDateFormat

/**
 * Keeps the inspection as a property so the success callbacks change the same object whose data
 * was posted.
 */
class PostInspectionRequest(val inspection: OneSiteInspection) :
    UploadRequest.PostRequest<OneSiteInspection>(inspection) {

    override val title: String
        get() = "Inspection"

    override val url: String
        get() {
            val sb = StringBuilder()
            sb.append(getBaseURL(context))
            sb.append(RPService.inspectionsPostURL())
            // Formatting with a single "%s" returns the joined string unchanged, so the URL is
            // just base URL followed by the inspections path.
            return String.format("%s", *arrayOf<Any>(sb.toString()))
        }

    /**
     * Handles a response body: an unparseable body is handed to requestFailed; otherwise the local
     * copy is replaced by the server's version and the original row is updated.
     */
    override fun requestSuccess(statusCode: Int, responseData: String) {
        // The flag is cleared on the in-memory object before parsing, so it is already false if
        // the parse fails and requestFailed runs. The database row is written by update at the end
        // of this method.
        inspection.markedForSync = false

        val json: JsonObject? = responseData.toGsonObject()

        // A null result means the body was not a JSON object; returning here leaves the stored
        // children untouched.
        if (json == null) {
            requestFailed()
            return
        }

        // Runs before fromJson and the insert, so the old child rows are removed before the
        // response's version is written.
        inspection.deleteChildren()

        //rebuild the inspection from the response and store it
        val refreshedInspection = inspection.fromJson(json)
        refreshedInspection.insertOrReplaceInTx()

        // Set again just before update so the stored row records the inspection as no longer
        // waiting to be synced.
        inspection.markedForSync = false
        inspection.update()
    }

    /**
     * Ignores the listener and response data and looks only at the inspection's statusId. For
     * example, statusId 10 is looked up as "10"; if a status with id 10 is found, its id string
     * "10" matches and MarkInspectionCompleted is built. A null or non-positive statusId skips the
     * lookup. A missing status record makes the safe-call chain null, and Kotlin's nullable equals
     * then returns false.
     */
    override fun postRequestSuccess(
        serverRequestListener: NewBaseRequest.NewServerRequestListener, responseData: String
    ) {
        //mark the inspection completed when its status is "10"
        if (inspection.statusId != null && inspection.statusId!! > 0 &&
            greenDaoHelper.getInspectionStatusById(inspection.statusId.toString())?.id?.toString().equals("10", ignoreCase = true)
        ) {

            MarkInspectionCompleted(inspection).defaultedRequest()
        }
    }

    /**
     * The inspection parameter shadows the class property, so the body is built from whatever
     * object the caller passes in. The result is one JSON object of top-level fields plus
     * "Checklist": {"Sections": [section, ...]}, where each section holds an "Items" list.
     */
    override fun buildRequestBody(context: Context, inspection: OneSiteInspection): String {
        // No time zone or offset is set, so dates are written in the device's default zone with no
        // zone marker, for example "yyyy-MM-dd'T'HH:mm:ss" with no trailing offset.
        val holderDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        val dataObject = HashMap<String, Any?>()
        val checkListObject = HashMap<String, Any?>()

        val sections = ArrayList<Any>()

        // Throughout this method a null text or id field is sent as an empty string.
        // RecurrenceLimit, DocumentEntityId, DocumentTypeId, TechnicianId and the Order fields
        // default to 0 instead, and booleans are sent as 1 or 0.
        if (inspection.id != null) {
            dataObject["Id"] = inspection.id.toString()
        } else {
            dataObject["Id"] = ""
        }

        // These two values are stored without a null check, so a null reaches the map as null
        // rather than as an empty string.
        dataObject["MakeReadyId"] = inspection.makeReadyId
        dataObject["IsMakeReady"] = inspection.isMakeReady

        if (inspection.eventScheduleId != null) {
            val holder = inspection.eventScheduleId
            dataObject["EventScheduleId"] = holder
        } else {
            dataObject["EventScheduleId"] = ""
        }

        if (inspection.templateId != null) {
            val holder = inspection.templateId
            dataObject["TemplateId"] = holder!!
        } else {
            dataObject["TemplateId"] = ""
        }

        if (inspection.templateVersionId != null) {
            val holder = inspection.templateVersionId
            dataObject["TemplateVersion"] = holder!!
        } else {
            dataObject["TemplateVersion"] = ""
        }

        if (inspection.assetId != null) {
            val holder = inspection.assetId
            dataObject["AssetId"] = holder!!
        } else {
            dataObject["AssetId"] = ""
        }

        // Only a positive unit id counts; 0 or a negative value is sent as an empty UnitId, with
        // no contact lookup.
        if (inspection.unitId != null && inspection.unitId!! > 0) {
            dataObject["UnitId"] = inspection.unitId.toString()
            val tmpContact = greenDaoHelper.getContactByUnitId(inspection.unitId)

            // When no contact is found for the unit, the ResidentName, ResidentPhone,
            // ResidentEmail and LeaseId keys are left out entirely rather than sent empty.
            if (tmpContact != null) {
                // Missing name parts become empty strings, so a contact with only a first name
                // gives that name followed by a trailing space, and one with neither gives a
                // single space.
                val name = String.format(
                    "%s %s", tmpContact.firstName ?: "", tmpContact.lastName ?: ""
                )

                dataObject["ResidentName"] = name
                dataObject["ResidentPhone"] = tmpContact.phone ?: ""
                dataObject["ResidentEmail"] = tmpContact.email ?: ""
                dataObject["LeaseId"] = tmpContact.leaseId ?: ""
            }
        } else {
            dataObject["UnitId"] = ""
        }

        if (inspection.commonAreaId != null) {
            val holder = inspection.commonAreaId
            dataObject["CommonAreaId"] = holder!!
        } else {
            dataObject["CommonAreaId"] = ""
        }

        if (inspection.pmNumber != null) {
            val holder = inspection.pmNumber
            dataObject["PmNumber"] = holder!!
        } else {
            dataObject["PmNumber"] = ""
        }

        if (inspection.location != null) {
            val holder = inspection.location
            dataObject["Location"] = holder!!
        } else {
            dataObject["Location"] = ""
        }

        if (inspection.item != null) {
            val holder = inspection.item
            dataObject["Item"] = holder!!
        } else {
            dataObject["Item"] = ""
        }

        // Unlike the other fields, ApartmentId is omitted from the map when it is null or not
        // positive; no empty default is sent.
        if (inspection.apartmentId != null && inspection.apartmentId!! > 0) {
            val holder = inspection.apartmentId
            dataObject["ApartmentId"] = holder!!
        }

        if (inspection.assetNumber != null) {
            val holder = inspection.assetNumber
            dataObject["AssetNumber"] = holder!!
        } else {
            dataObject["AssetNumber"] = ""
        }

        // Each date is formatted only when present; an absent date is sent as an empty string, not
        // as null.
        if (inspection.scheduleDate != null) {
            val holder = holderDateFormat.format(inspection.scheduleDate)
            dataObject["ScheduleDate"] = holder
        } else {
            dataObject["ScheduleDate"] = ""
        }

        if (inspection.dueDate != null) {
            val holder = holderDateFormat.format(inspection.dueDate)
            dataObject["DueDate"] = holder
        } else {
            dataObject["DueDate"] = ""
        }

        if (inspection.type != null) {
            val holder = inspection.type
            dataObject["Type"] = holder!!
        } else {
            dataObject["Type"] = ""
        }

        if (inspection.recurrencePattern != null) {
            val holder = inspection.recurrencePattern
            dataObject["RecurrencePattern"] = holder!!
        } else {
            dataObject["RecurrencePattern"] = ""
        }

        if (inspection.recurrenceLimit != null) {
            val holder = inspection.recurrenceLimit
            dataObject["RecurrenceLimit"] = holder!!
        } else {
            dataObject["RecurrenceLimit"] = 0
        }

        if (inspection.frequency != null) {
            val holder = inspection.frequency
            dataObject["Frequency"] = holder!!
        } else {
            dataObject["Frequency"] = ""
        }

        if (inspection.checkListName != null) {
            val holder = inspection.checkListName
            dataObject["CheckListName"] = holder!!
        } else {
            dataObject["CheckListName"] = ""
        }

        if (inspection.status != null) {
            val holder = inspection.status
            dataObject["Status"] = holder!!
        } else {
            dataObject["Status"] = ""
        }

        // As with UnitId, a statusId of 0 or below is treated as missing and sent as an empty
        // string.
        if (inspection.statusId != null && inspection.statusId!! > 0) {
            dataObject["StatusId"] = inspection.statusId.toString()
        } else {
            dataObject["StatusId"] = ""
        }

        if (inspection.creationDate != null) {
            val holder = holderDateFormat.format(inspection.creationDate)
            dataObject["CreationDate"] = holder
        } else {
            dataObject["CreationDate"] = ""
        }

        if (inspection.assignedTo != null) {
            val holder = inspection.assignedTo
            dataObject["AssignedTo"] = holder!!
        } else {
            dataObject["AssignedTo"] = ""
        }

        if (inspection.dateCompleted != null) {
            val holder = holderDateFormat.format(inspection.dateCompleted)
            dataObject["DateCompleted"] = holder
        } else {
            dataObject["DateCompleted"] = ""
        }

        if (inspection.completedBy != null) {
            val holder = inspection.completedBy
            dataObject["CompletedBy"] = holder!!
        } else {
            dataObject["CompletedBy"] = ""
        }

        if (inspection.documentEntityId != null) {
            val holder = inspection.documentEntityId
            dataObject["DocumentEntityId"] = holder!!
        } else {
            dataObject["DocumentEntityId"] = 0
        }

        if (inspection.documentTypeId != null) {
            val holder = inspection.documentTypeId
            dataObject["DocumentTypeId"] = holder!!
        } else {
            dataObject["DocumentTypeId"] = 0
        }

        // A null flag is sent the same as false, so the server cannot tell unset from false.
        if (inspection.hasDocuments != null) {
            val hasDocuments = inspection.hasDocuments!!
            if (hasDocuments) {
                dataObject["HasDocuments"] = 1
            } else {
                dataObject["HasDocuments"] = 0
            }
        } else {
            dataObject["HasDocuments"] = 0
        }

        if (inspection.hasCoverPage != null) {
            val hasCoverPage = inspection.hasCoverPage!!
            if (hasCoverPage) {
                dataObject["HasCoverPage"] = 1
            } else {
                dataObject["HasCoverPage"] = 0
            }
        } else {
            dataObject["HasCoverPage"] = 0
        }

        if (inspection.startDate != null) {
            val holder = holderDateFormat.format(inspection.startDate)
            dataObject["StartDate"] = holder
        } else {
            dataObject["StartDate"] = ""
        }

        if (inspection.endDate != null) {
            val holder = holderDateFormat.format(inspection.endDate)
            dataObject["EndDate"] = holder
        } else {
            dataObject["EndDate"] = ""
        }

        if (inspection.technicianId != null) {
            val holder = inspection.technicianId
            dataObject["TechnicianId"] = holder!!
        } else {
            dataObject["TechnicianId"] = 0
        }

        if (inspection.workgroupId != null) {
            val holder = inspection.workgroupId
            dataObject["WorkgroupId"] = holder!!
        } else {
            dataObject["WorkgroupId"] = ""
        }

        if (inspection.notesToInspector != null) {
            val holder = inspection.notesToInspector
            dataObject["NotesToInspector"] = holder!!
        } else {
            dataObject["NotesToInspector"] = ""
        }

        if (inspection.templateTypeId != null) {
            val holder = inspection.templateTypeId
            dataObject["TemplateTypeId"] = holder!!
        } else {
            dataObject["TemplateTypeId"] = ""
        }

        // Each area becomes one section map in the order the areas list gives. An inspection with
        // no areas still sends a Checklist holding an empty Sections list.
        for (area in inspection.areas) {
            val section = HashMap<String, Any?>()
            val items = ArrayList<Any>()

            if (area.sectionTemplateId != null) {
                val holder = area.sectionTemplateId
                section["SectionTemplateId"] = holder!!
            } else {
                section["SectionTemplateId"] = ""
            }

            if (area.name != null) {
                val holder = area.name
                section["Name"] = holder!!
            } else {
                section["Name"] = ""
            }

            if (area.description != null) {
                val holder = area.description
                section["Description"] = holder!!
            } else {
                section["Description"] = ""
            }

            if (area.order != null) {
                val holder = area.order
                section["Order"] = holder!!
            } else {
                section["Order"] = 0
            }

            // Same 1/0 encoding as the inspection flags; a null enabled value is sent as 0.
            if (area.enabled != null) {
                val enabled = area.enabled!!
                if (enabled) {
                    section["Enabled"] = 1
                } else {
                    section["Enabled"] = 0
                }
            } else {
                section["Enabled"] = 0
            }

            // Each item becomes one map in its section's Items list. An area with no items still
            // produces a section with an empty Items list.
            for (item in area.items) {
                val itemHolder = HashMap<String, Any?>()
                val itemSection = ArrayList<Any>()

                if (item.itemTemplateId != null) {
                    val holder = item.itemTemplateId
                    itemHolder["ItemTemplateId"] = holder!!
                } else {
                    itemHolder["ItemTemplateId"] = ""
                }

                if (item.name != null) {
                    val holder = item.name
                    itemHolder["Name"] = holder!!
                } else {
                    itemHolder["Name"] = ""
                }

                if (item.notes != null) {
                    val holder = item.notes
                    itemHolder["Notes"] = holder!!
                } else {
                    itemHolder["Notes"] = ""
                }

                // The item's statusId is text and is sent under the key "Status". Both null and an
                // empty string become "".
                if (item.statusId != null && item.statusId!!.isNotEmpty()) {
                    val holder = item.statusId
                    itemHolder["Status"] = holder!!
                } else {
                    itemHolder["Status"] = ""
                }

                if (item.order != null) {
                    val holder = item.order
                    itemHolder["Order"] = holder!!
                } else {
                    itemHolder["Order"] = 0
                }

                if (item.categoryId != null) {
                    val holder = item.categoryId
                    itemHolder["CategoryId"] = holder!!
                } else {
                    itemHolder["CategoryId"] = ""
                }

                // A null item enabled flag is sent as 0, the same as false.
                if (item.enabled != null) {
                    val enabled = item.enabled!!
                    if (enabled) {
                        itemHolder["Enabled"] = 1
                    } else {
                        itemHolder["Enabled"] = 0
                    }
                } else {
                    itemHolder["Enabled"] = 0
                }
                items.add(itemHolder)
            }

            section["Items"] = items
            sections.add(section)
        }

        // The sections are nested one level down under Checklist rather than placed directly on
        // the top-level object.
        checkListObject["Sections"] = sections
        dataObject["Checklist"] = checkListObject

        // The non-null assertion throws if GsonParser.toJSON returns null, so a failed
        // serialisation surfaces as an exception rather than an empty body.
        return GsonParser.toJSON(dataObject)!!
    }

}
