/*
 * Sends a turn caddy's move-out inspection to the server as one JSON PUT and then updates the
 * local sync flags based on the result. The body combines three sources: the caddy's own fields,
 * the tasks the local database still marks for sync under the caddy's service request id, and
 * every area of the caddy with its items. Each item's status name is resolved to a status row id
 * through the database. A 200 response, or a failure that carries a status code, clears the sync
 * flag on the caddy and on its marked tasks and saves them. buildRequestBody and both result
 * handlers each query the marked tasks again rather than sharing one list.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask

import java.text.SimpleDateFormat

/**
 * The same caddy is passed to the base PutRequest and kept as a property. The result handlers use
 * the property, while buildRequestBody receives the caddy as a parameter.
 */
class PutTurnCaddyRequest(val turnCaddy: OneSiteTurnCaddy) : UploadRequest.PutRequest<OneSiteTurnCaddy>(turnCaddy) {
    override val title: String
        get() = "Turn Caddy Move Out Inspection"

    /**
     * The URL is the base URL, the turn caddy path and the service request id joined with no
     * separators, followed by /MoveOutInspection. For example, id 42 gives
     * <base><path>42/MoveOutInspection. Because %s formats null as the text "null", a caddy
     * without an id still produces a URL.
     */
    override val url: String
        get() = String.format("%s%s%s/MoveOutInspection", getBaseURL(context), RPService.turnCaddiesPutAndPostURL(), turnCaddy.serviceRequestId)

    /**
     * The sync flag is cleared on a failure that carries a status code, so the caddy and its tasks
     * are not queued again by the flag alone. The error marker records the outcome instead. A
     * failure without a status code leaves the flags set, so the upload is queued again.
     */
    public override fun requestFailed(result: NewBaseRequest.RequestResult.Error) {
        // This is set only inside the hasStatusCode callback, so it is true only when that
        // callback ran for this error.
        var hasStatus = false
        result.hasStatusCode { s ->
            hasStatus = true
            // The status code itself becomes the caddy's error marker, and it is saved by the
            // update at the end of this method.
            turnCaddy.markedWithSeriousError = s
        }
        if (hasStatus) {
            turnCaddy.markedForSync = false
        }

        // Clear the sync flag on the tasks that were marked for sync
        for(task: OneSiteTurnCaddyTask in greenDaoHelper.getTurnCaddyTaskMarkedForSyncByServiceRequestId(turnCaddy.serviceRequestId)) {
            // When no status code is present, the loop still runs the query but changes and saves
            // no task.
            if (hasStatus) {
                task.markedForSync = false
                task.update()
            }
        }
        // The caddy row is saved after its tasks, once all flags are settled.
        turnCaddy.update()
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {
        // Only exactly 200 clears the flags. Any other code that reaches this method leaves the
        // caddy and its tasks marked, so they are uploaded again.
        if (statusCode == 200) {
            turnCaddy.markedForSync = false
            for(task in greenDaoHelper.getTurnCaddyTaskMarkedForSyncByServiceRequestId(turnCaddy.serviceRequestId)) {
                task.markedForSync = false
                task.update()
            }
            turnCaddy.update()
        }
    }

    override fun buildRequestBody(context: Context, turnCaddy: OneSiteTurnCaddy): String {
        // The pattern has no zone offset and no milliseconds, so dates are written in the device's
        // default time zone. A new formatter is made on each call, so no SimpleDateFormat instance
        // is shared between requests.
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val postBody = HashMap<String, Any>()
        val checkList = HashMap<String, Any>()
        val sections = ArrayList<Any>()
        val tasks = ArrayList<Any>()

        // Every field gets a key, so the JSON always has the full set. A present id is sent as a
        // Long, while a missing one is sent as an empty string, so the value's JSON type depends
        // on whether the id exists.
        if (turnCaddy.serviceRequestId != null) {
            postBody["ServiceRequestId"] = turnCaddy.serviceRequestId.toLong()
        } else {
            postBody["ServiceRequestId"] = ""
        }
        if (turnCaddy.buildingNumber != null) {
            postBody["BuildingNumber"] = turnCaddy.buildingNumber
        } else {
            postBody["BuildingNumber"] = ""
        }
        if (turnCaddy.apartmentNumber != null) {
            postBody["ApartmentNumber"] = turnCaddy.apartmentNumber
        } else {
            postBody["ApartmentNumber"] = ""
        }
        if (turnCaddy.unitNumber != null) {
            postBody["UnitNumber"] = turnCaddy.unitNumber
        } else {
            postBody["UnitNumber"] = ""
        }
        if (turnCaddy.residentName != null) {
            postBody["ResidentName"] = turnCaddy.residentName
        } else {
            postBody["ResidentName"] = ""
        }
        if (turnCaddy.creationDate != null) {
            // Each date goes through the formatter above. A missing date becomes an empty string
            // rather than being left out.
            postBody["Created"] = dateTimeFormat.format(turnCaddy.creationDate)
        } else {
            postBody["Created"] = ""
        }
        if (turnCaddy.inspectionDate != null) {
            postBody["InspectedDate"] = dateTimeFormat.format(turnCaddy.inspectionDate)
        } else {
            postBody["InspectedDate"] = ""
        }
        if (turnCaddy.dateCompleted != null) {
            postBody["CompletedDate"] = dateTimeFormat.format(turnCaddy.dateCompleted)
        } else {
            postBody["CompletedDate"] = ""
        }
        if (turnCaddy.moveOutDate != null) {
            postBody["MoveOutDate"] = dateTimeFormat.format(turnCaddy.moveOutDate)
        } else {
            postBody["MoveOutDate"] = ""
        }
        if (turnCaddy.comments != null) {
            postBody["Comments"] = turnCaddy.comments
        } else {
            postBody["Comments"] = ""
        }
        if (turnCaddy.completedBy != null) {
            postBody["CompletedBy"] = turnCaddy.completedBy
        } else {
            postBody["CompletedBy"] = ""
        }
        if (turnCaddy.turnType != null) {
            postBody["TurnType"] = turnCaddy.turnType
        } else {
            postBody["TurnType"] = ""
        }

        // Create tasks
        for(task in greenDaoHelper.getTurnCaddyTaskMarkedForSyncByServiceRequestId(turnCaddy.serviceRequestId)) {
            val postTask = HashMap<String, Any>()
            if (task.id != null) {
                postTask["Id"] = task.id
            } else {
                postTask["Id"] = ""
            }
            if (task.taskDetailId != null) {
                postTask["TaskDetailId"] = task.taskDetailId
            } else {
                postTask["TaskDetailId"] = ""
            }
            if (task.serviceRequestId != null) {
                postTask["ServiceRequestId"] = task.serviceRequestId
            } else {
                postTask["ServiceRequestId"] = ""
            }
            if (task.name != null) {
                postTask["Name"] = task.name
            } else {
                postTask["Name"] = ""
            }
            if (task.desc != null) {
                postTask["Description"] = task.desc
            } else {
                postTask["Description"] = ""
            }
            if (task.taskInfo != null) {
                postTask["TaskInfo"] = task.taskInfo
            } else {
                postTask["TaskInfo"] = ""
            }
            if (task.status != null) {
                postTask["Status"] = task.status
            } else {
                postTask["Status"] = ""
            }
            if (task.notes != null) {
                postTask["Notes"] = task.notes
            } else {
                postTask["Notes"] = ""
            }
            if (task.order != null) {
                postTask["Order"] = task.order
            } else {
                // Order falls back to 0 rather than an empty string, and sections and items follow
                // the same rule.
                postTask["Order"] = 0
            }
            if (task.taskDetailCode != null) {
                postTask["TaskDetailCode"] = task.taskDetailCode
            } else {
                postTask["TaskDetailCode"] = ""
            }
            if (task.technicianId != null) {
                // The technician id is sent under the SiteEmployeeTableId key.
                postTask["SiteEmployeeTableId"] = task.technicianId
            } else {
                postTask["SiteEmployeeTableId"] = ""
            }
            if (task.technicianName != null) {
                postTask["TechnicianName"] = task.technicianName
            } else {
                postTask["TechnicianName"] = ""
            }
            if (task.workGroupId != null) {
                postTask["WorkGroupId"] = task.workGroupId
            } else {
                postTask["WorkGroupId"] = ""
            }
            if (task.workGroupName != null) {
                postTask["WorkGroupName"] = task.workGroupName
            } else {
                postTask["WorkGroupName"] = ""
            }
            if (task.scheduleDate != null) {
                postTask["ScheduledDate"] = dateTimeFormat.format(task.scheduleDate)
            } else {
                postTask["ScheduledDate"] = ""
            }
            if (task.completedDate != null) {
                postTask["CompletedDate"] = dateTimeFormat.format(task.completedDate)
            } else {
                postTask["CompletedDate"] = ""
            }
            if (task.cancelDate != null) {
                postTask["CancelDate"] = dateTimeFormat.format(task.cancelDate)
            } else {
                postTask["CancelDate"] = ""
            }
            if (task.approvedDate != null) {
                postTask["ApprovedDate"] = dateTimeFormat.format(task.approvedDate)
            } else {
                postTask["ApprovedDate"] = ""
            }
            if (task.cancelReasonId != null) {
                postTask["CancelReasonId"] = task.cancelReasonId
            } else {
                postTask["CancelReasonId"] = ""
            }
            if (task.approvedBy != null) {
                postTask["ApprovedBy"] = task.approvedBy
            } else {
                postTask["ApprovedBy"] = ""
            }
            tasks.add(postTask)
        }
        postBody["Tasks"] = tasks

        // Create Sections
        for(area in turnCaddy.areas) {
            val section = HashMap<String, Any>()
            val items = ArrayList<Any>()
            if (area.id != null) {
                section["Id"] = area.id
            } else {
                section["Id"] = ""
            }
            if (area.sectionTemplateId != null) {
                section["SectionTemplateId"] = area.sectionTemplateId
            } else {
                section["SectionTemplateId"] = ""
            }
            if (area.name != null) {
                section["Name"] = area.name
            } else {
                section["Name"] = ""
            }
            if (area.description != null) {
                section["Description"] = area.description
            } else {
                section["Description"] = ""
            }
            if (area.order != null) {
                section["Order"] = area.order
            } else {
                section["Order"] = 0
            }
            // The nullable flag is reduced to a number: true gives 1, while false and null both
            // give 0.
            if (area.enabled != null) {
                if (area.enabled == true) {
                    section["Enabled"] = 1
                } else {
                    section["Enabled"] = 0
                }
            } else {
                section["Enabled"] = 0
            }

            // Create Items
            for(turnAreaItem: OneSiteTurnCaddyAreaItem in area.getItems()) {
                val item = HashMap<String, Any>()
                if (turnAreaItem.itemTemplateId != null) {
                    item["ItemTemplateId"] = turnAreaItem.itemTemplateId
                } else {
                    item["ItemTemplateId"] = ""
                }
                if (turnAreaItem.id != null) {
                    item["Id"] = turnAreaItem.id
                } else {
                    item["Id"] = ""
                }
                if (turnAreaItem.name != null) {
                    item["Name"] = turnAreaItem.name
                } else {
                    item["Name"] = ""
                }
                if (turnAreaItem.notes != null) {
                    item["Notes"] = turnAreaItem.notes
                } else {
                    item["Notes"] = ""
                }
                // The database is queried once per item to turn the stored status name into a
                // status row id. If the name has no matching row, Status is sent as an empty
                // string.
                val status: OneSiteTurnCaddyItemStatus? = greenDaoHelper.getTurnCaddyItemStatusByName(turnAreaItem.statusName)
                if (status != null) {
                    item["Status"] = status.id
                } else {
                    item["Status"] = ""
                }
                if (turnAreaItem.order != null) {
                    item["Order"] = turnAreaItem.order
                } else {
                    item["Order"] = 0
                }
                if (turnAreaItem.categoryId != null) {
                    item["CategoryId"] = turnAreaItem.categoryId
                } else {
                    item["CategoryId"] = ""
                }
                if (turnAreaItem.itemId != null) {
                    item["ItemId"] = turnAreaItem.itemId
                } else {
                    item["ItemId"] = ""
                }
                if (turnAreaItem.enabled != null) {
                    if (turnAreaItem.enabled == true) {
                        item["Enabled"] = 1
                    } else {
                        item["Enabled"] = 0
                    }
                } else {
                    item["Enabled"] = 0
                }
                items.add(item)
            }
            // Items are nested inside their section. The sections then go into a Checklist object,
            // not onto the top level, giving the shape {…, Tasks: […], Checklist: {Sections: [{…,
            // Items: […]}]}}.
            section["Items"] = items
            sections.add(section)
        }
        checkList["Sections"] = sections
        postBody["Checklist"] = checkList

        // The whole map is serialized in one step. Because the maps are HashMaps, the order of
        // keys in the JSON is not fixed.
        return GsonParser.toJSON(postBody)
    }
}
