/*
 * Turns one locally stored work log into the JSON body for posting it to the server. onlyRunIf
 * decides whether the upload may run at all. buildRequestBody then reads the related work order,
 * action, problem item, problem category and work log images from greenDaoHelper. It copies the
 * fields it found into a map keyed by the server's field names and serialises that map with
 * GsonParser. Lookup failures are logged and leave the matching fields out rather than stopping
 * the upload.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.DateType
import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.getFirst
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.isNotNullorEmpty

import java.util.Locale

internal class PostWorkLogRequest(val workLog: OneSiteWorkLog) : UploadRequest.PostRequestAuto<OneSiteWorkLog>(workLog) {
    override val title get() = "Service Request"

    override val url: String
        get() = String.format("%s%s", getBaseURL(context), RPService.ServiceRequests.WorkLogs.post())

    /**
     * In the UK locale the upload always runs, and both the end date check and the base class rule
     * are skipped. Elsewhere, a log without an end date is held back and an analytics event naming
     * the log and its service request id is recorded. The service request id may print as null if
     * the work order is not found.
     */
    override fun onlyRunIf(forceSync: Boolean): Boolean {
        if (localization.isUK) return true
        if (workLog.endDate == null) {
            val first = OneSiteWorkOrder::class.getFirst {
                where(OneSiteWorkOrder.Properties.Id.eq(workLog.workOrderId))
            }
            Analytics.logEvent("WorkLog${workLog.id}forSR${first?.serviceRequestId}hasnoenddate")
            return false
        }

        return super.onlyRunIf(forceSync)
    }

    override fun buildRequestBody(context: Context, workLog: OneSiteWorkLog) : String {
        val images = ArrayList<Any?>()

        var workOrder: OneSiteWorkOrder? = null
        var action: OneSiteAction? = null
        var problem: OneSiteItem? = null
        var problemCategory: OneSiteCategory? = null

        // The lookups are chained through !!, so a missing action or problem item throws at that
        // step. The later values then stay null, and the body is built without their fields.
        try {
            workOrder = greenDaoHelper.getWorkOrderById(workLog.workOrderId)
            action = greenDaoHelper.getActionById(workLog.actionId)
            problem = greenDaoHelper.getItemById(action!!.problemItemId)
            problemCategory = greenDaoHelper.getCategoryById(problem!!.serviceCategoryId)
        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(context, e.message, e, null)
        }

        try {
            // Images are matched by the log's local pk, not its server id. The file ids collected
            // here become the Images array.
            val workLogImages = greenDaoHelper.getWorkLogImagesByWorkLogId(workLog.pk)
            if (workLogImages.isNotNullorEmpty()) {
                workLogImages!!.forEach { document ->
                    images.add(document.fileId)
                }
            }
        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(context, e.message, e, null)
        }

        val d = HashMap<String, Any>()

        // A log that has no server id yet is sent with Id 0.
        if (workLog.id != null) {
            d["Id"] = workLog.id
        } else {
            d["Id"] = 0
        }

        // The log's own work order id comes first, and the looked-up order is only a fallback. If
        // both are missing, WorkOrderId is left out.
        if (workLog.workOrderId != null) {
            d["WorkOrderId"] = workLog.workOrderId
        } else if (workOrder != null) {
            d["WorkOrderId"] = workOrder.id
        }

        if (workLog.workOrderId != null) {
            // When the log carries a work order id but no number, an empty string is sent rather
            // than leaving the key out.
            if (workLog.workOrderNumber == null) {
                d["WorkOrderNumber"] = ""
            } else {
                d["WorkOrderNumber"] = workLog.workOrderNumber.toString()
            }
        } else if (workOrder != null) {
            d["WorkOrderNumber"] = workOrder.workOrderNumber.toString()
        }

        // The action fields are only sent when the action was found. The category and problem item
        // ids are each added only if that lookup got that far.
        if (action != null) {
            d["ServiceActionId"] = action.serviceActionId
            d["ServiceActionName"] = action.serviceActionName
            if (problemCategory != null) {
                d["ProblemCategoryId"] = problemCategory.id
            }
            if (problem != null) {
                d["ProblemItemId"] = problem.id
            }
        }

        val currentTime = Utils.calculateCurrentTime(workLog.currentTotalTime)
        if (currentTime != null) {
            // The time string is read as hours, minutes and seconds in indexes 0 to 2. For
            // example, "01:29:05" gives WorkedHours 1 and WorkedMinutes 30, while "01:29:00" gives
            // 29.
            val split = currentTime.split(":".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            d["WorkedHours"] = split[0].toInt()
            // any leftover seconds count as a started minute
            if (split[2].toInt() > 0) {
                d["WorkedMinutes"] = split[1].toInt() + 1
            } else {
                d["WorkedMinutes"] = split[1].toInt()
            }
        }

        if (workLog.laborCost != null) {
            d["LaborCost"] = workLog.laborCost
        }

        if (workLog.billResidentAmount != null) {
            d["BillResidentAmount"] = workLog.billResidentAmount
        }

        // A false BillResident is left out of the body rather than sent as false.
        if (workLog.billResident) {
            d["BillResident"] = workLog.billResident
        }

        if (workLog.workGroupId != null) {
            d["WorkGroupId"] = workLog.workGroupId
        }

        if (workLog.technicianId != null) {
            d["SiteEmployeeTableId"] = workLog.technicianId
        }

        // Start and end dates are only sent, in ISO format, when the locale is US.
        if (localization.locale == Locale.US) {
            workLog.startDate?.let {
                d["StartDate"] = DateType.ISO.format(it)
            }

            workLog.endDate?.let {
                d["EndDate"] = DateType.ISO.format(it)
            }
        }

        if (workLog.transactionCode != null) {
            d["TransactionCode"] = workLog.transactionCode
        }

        // Only the first consumption entry is sent, and an empty list adds nothing.
        workLog.consumptionLog?.takeIf { it.size  > 0 }?.also {
            d["Consumption"] = it[0]
        }

        if (images.isNotEmpty()) {
            d["Images"] = images
        }

        return GsonParser.toJSON(d)
    }
}
