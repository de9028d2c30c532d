/*
 * Sends one turn caddy task to the server as a PUT and reconciles the local record with the reply.
 * buildRequestBody flattens the task into a map in which every key is always present, then
 * serializes it with GsonParser. On success the reply must be a JSON object whose Id equals the
 * task's id; only then is a copy rebuilt from that JSON and saved. On failure the task stays
 * flagged for sync, and any status code from the error is recorded on it before update() persists
 * it.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.extractValue
import com.garmerix.onesite.maintenance.support.toGsonObject
import java.text.SimpleDateFormat

class PutTurnCaddyTaskRequest(val turnCaddyTask: OneSiteTurnCaddyTask) : UploadRequest.PutRequest<OneSiteTurnCaddyTask>(turnCaddyTask) {

    override val url: String get() = String.format("%s%s", getBaseURL(context), RPService.turnCaddyTasksPutAndPostURL())

    override val title: String get() = "Turn Caddy Task"

    /**
     * Sets markedForSync back to true and, when the error carries a status code, stores that code
     * in markedWithSeriousError; update() runs last so both flags are saved together.
     */
    override fun requestFailed(result: RequestResult.Error) {
        turnCaddyTask.markedForSync = true
        result.hasStatusCode { statusCode ->
            turnCaddyTask.markedWithSeriousError = statusCode
        }
        turnCaddyTask.update()
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {
        // Cleared before the reply is checked, so the mismatch branch below hands control to the
        // no-argument requestFailed() with the flag already false.
        turnCaddyTask.markedForSync = false
        val gson = GsonParser
        val gsonObject = responseData.toGsonObject()
        // A reply that does not parse to a JSON object, or whose Id differs, counts as failure:
        // task id "A1" against reply Id "B2" goes to requestFailed(). A task with a null id never
        // matches, because extractValue returns a String.
        if (gsonObject == null || turnCaddyTask.id != gsonObject.extractValue<String>("Id", "")) {
            requestFailed()
            return
        }
        // The saved record is the copy built from the server's JSON, not the local object that was
        // sent.
        val updatedTask = turnCaddyTask.fromJson(gsonObject)
        updatedTask.insertOrReplaceInTx()
    }

    /**
     * The turnCaddyTask parameter shadows the class property, so the body is built from the item
     * passed in.
     */
    override fun buildRequestBody(context: Context, turnCaddyTask: OneSiteTurnCaddyTask): String {
        val gson = GsonParser
        // The pattern has no zone or milliseconds, so dates are written in the device's default
        // time zone to whole seconds.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        // Nulls are sent as empty strings (Order as 0), so the server always receives every key
        // and never sees an absent one.
        val map = HashMap<String, Any>().apply {
            // Assign to the map all items to be sent to server
            turnCaddyTask.id.let { id ->
                if (id != null) {
                    put("Id", id)
                } else {
                    put("Id", "")
                }
            }

            turnCaddyTask.taskDetailId.let { id ->
                if (id != null) {
                    put("TaskDetailId", id)
                } else {
                    put("TaskDetailId", "")
                }
            }

            turnCaddyTask.serviceRequestId.let { id ->
                if (id != null) {
                    put("ServiceRequestId", id)
                } else {
                    put("ServiceRequestId", "")
                }
            }

            turnCaddyTask.name.let { string ->
                if (string != null) {
                    put("Name", string)
                } else {
                    put("Name", "")
                }
            }

            // The local field desc is sent under the key Description.
            turnCaddyTask.desc.let { string ->
                if (string != null) {
                    put("Description", string)
                } else {
                    put("Description", "")
                }
            }

            turnCaddyTask.taskInfo.let { string ->
                if (string != null) {
                    put("TaskInfo", string)
                } else {
                    put("TaskInfo", "")
                }
            }

            turnCaddyTask.status.let { string ->
                if (string != null) {
                    put("Status", string)
                } else {
                    put("Status", "")
                }
            }

            turnCaddyTask.notes.let { string ->
                if (string != null) {
                    put("Notes", string)
                } else {
                    put("Notes", "")
                }
            }

            turnCaddyTask.order.let { int ->
                if (int != null) {
                    put("Order", int)
                } else {
                    put("Order", 0)
                }
            }

            turnCaddyTask.taskDetailCode.let { string ->
                if (string != null) {
                    put("TaskDetailCode", string)
                } else {
                    put("TaskDetailCode", "")
                }
            }

            // The technician id travels under the key SiteEmployeeTableId, not under a technician
            // key.
            turnCaddyTask.technicianId.let { id ->
                if (id != null) {
                    put("SiteEmployeeTableId", id)
                } else {
                    put("SiteEmployeeTableId", "")
                }
            }

            turnCaddyTask.technicianName.let { string ->
                if (string != null) {
                    put("TechnicianName", string)
                } else {
                    put("TechnicianName", "")
                }
            }

            turnCaddyTask.workGroupId.let { id ->
                if (id != null) {
                    put("WorkGroupId", id)
                } else {
                    put("WorkGroupId", "")
                }
            }

            turnCaddyTask.workGroupName.let { string ->
                if (string != null) {
                    put("WorkGroupName", string)
                } else {
                    put("WorkGroupName", "")
                }
            }

            // scheduleDate is sent as ScheduledDate.
            turnCaddyTask.scheduleDate.let { date ->
                if (date != null) {
                    put("ScheduledDate", dateFormat.format(date))
                } else {
                    put("ScheduledDate", "")
                }
            }

            turnCaddyTask.completedDate.let { date ->
                if (date != null) {
                    put("CompletedDate", dateFormat.format(date))
                } else {
                    put("CompletedDate", "")
                }
            }

            turnCaddyTask.cancelDate.let { date ->
                if (date != null) {
                    put("CancelDate", dateFormat.format(date))
                } else {
                    put("CancelDate", "")
                }
            }

            turnCaddyTask.approvedDate.let { date ->
                if (date != null) {
                    put("ApprovedDate", dateFormat.format(date))
                } else {
                    put("ApprovedDate", "")
                }
            }

            turnCaddyTask.cancelReasonId.let { id ->
                if (id != null) {
                    put("CancelReasonId", id)
                } else {
                    put("CancelReasonId", "")
                }
            }

            turnCaddyTask.approvedBy.let { id ->
                if (id != null) {
                    put("ApprovedBy", id)
                } else {
                    put("ApprovedBy", "")
                }
            }
        }
        return gson.toJSON(map)
    }

}
