/*
 * Uploads one inspection work log as JSON to a URL built from its inspection id. The request body
 * holds only the fields that are set, plus worked hours and minutes for logs that are not on a
 * checklist item. On success, the response body becomes the log's server id and the log's sync
 * flag is cleared.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.support.Utils
import java.text.SimpleDateFormat

class PostInspectionWorkLogRequest(val workLog: OneSiteInspectionWorkLog) : UploadRequest.PostRequest<OneSiteInspectionWorkLog>(workLog) {

    override val title: String get() {
        return "Inspection Work Logs"
    }

    override val url: String get() {
        return String.format("%s%s/%s/WorkLog", getBaseURL(context), RPService.inspectionWorksLogPostURL(), workLog.inspectionId)
    }

    override fun requestSuccess(statuscode: Int, responseData: String) {
        // The response body is read as the new id and must be a plain decimal number.
        workLog.id = java.lang.Long.valueOf(responseData)
        workLog.markedForSync = false
        workLog.update()
    }

    override fun buildRequestBody(context: Context, workLog: OneSiteInspectionWorkLog): String {
        val jsonParser = GsonParser
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        // A key is added only when its field is non-null, so unset fields are left out of the
        // JSON; onCall and billResident are also left out when false.
        val billparams = HashMap<String, Any>()

        if (workLog.workGroupId != null){ billparams["WorkGroupId"] = workLog.workGroupId }
        if (workLog.onCall){ billparams["OnCall"] = workLog.onCall }
        if (workLog.transactionId != null) {billparams["TransactionId"] = workLog.transactionId}
        if (workLog.technicianId != null) {billparams["TechnicianId"] = workLog.technicianId}
        if (workLog.workGroupId != null) {billparams["WorkGroupId"] = workLog.workGroupId}
        if (workLog.inspectionId != null) {billparams["InspectionId"] = workLog.inspectionId}
        if (workLog.checkListItemId != null) {billparams["CheckListItemId"] = workLog.checkListItemId}

        // Worked time is sent only for logs not on a checklist item, and only when Utils returns a
        // time string for the start and end times.
        if(!workLog.onCheckListItem) {
            val time = Utils.calculateCurrentTime(workLog.workStartTime, workLog.workEndTime)
            time?.let {
                // Time is "hours:minutes:seconds"; any leftover seconds round the minutes up
                val timePeiece: Array<String> = it.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Example: "01:29:05" gives WorkedHours 1 and WorkedMinutes 30, while "01:29:00"
                // gives WorkedMinutes 29.
                billparams["WorkedHours"] = Integer.parseInt(timePeiece[0])
                if (Integer.parseInt(timePeiece[2]) > 0) {
                    billparams["WorkedMinutes"] = Integer.parseInt(timePeiece[1]) + 1
                } else {
                    billparams["WorkedMinutes"] = Integer.parseInt(timePeiece[1])
                }
            }

        }

        if (workLog.billResident){ billparams["BillResident"] = workLog.billResident }
        if (workLog.billResidentAmount != null){ billparams["BillResidentAmount"] = workLog.billResidentAmount }
        if (workLog.serviceActionId != null){ billparams["ServiceActionId"] = workLog.serviceActionId }
        if (workLog.onCheckListItem != null) {billparams["OnCheckListItem"] = workLog.onCheckListItem}
        if (workLog.notes != null) {billparams["Comments"] = workLog.notes}
        if (workLog.leaseId != null) {billparams["LeaseId"] = workLog.leaseId}



        // GsonParser turns the map into the JSON string that becomes the request body.
        return jsonParser.toJSON(billparams)
    }
}
