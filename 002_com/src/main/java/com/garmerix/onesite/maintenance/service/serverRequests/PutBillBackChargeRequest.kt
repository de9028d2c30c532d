/*
 * Sends one inspection work log's bill-back charge as a PUT with a JSON body, to a URL keyed by
 * the log's inspection id. buildRequestBody flattens the log into a map that always holds the same
 * keys. responseDataNotEmpty treats only status 200 as success: it clears the log's sync flag,
 * saves the log and then notifies the listener.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.support.getDefaultValue
import java.text.SimpleDateFormat

class PutBillBackChargeRequest(val inspectionWorkLog: OneSiteInspectionWorkLog) : UploadRequest.PutRequest<OneSiteInspectionWorkLog>(inspectionWorkLog) {

    override fun responseDataNotEmpty(serverRequestListener: NewBaseRequest.NewServerRequestListener, responseData: String, statusCode: Int) {
        // Any other code, such as 201 or 204, is reported as a status-code error, and the log
        // stays marked for sync.
        if (statusCode == 200) {
            inspectionWorkLog.markedForSync = false
            inspectionWorkLog.update()
            sendSuccess(serverRequestListener, responseData)
        } else {
            sendError(serverRequestListener, RequestResult.Error.StatusCode(statusCode))
        }
    }

    override val url: String get() {
        // The inspectionId, not the log's own id, selects the endpoint; the log's id travels in
        // the body under "Id".
        return "%s%s".format(getBaseURL(context), RPService.putBillBackChargeURL(inspectionWorkLog.inspectionId))
    }

    override fun buildRequestBody(context: Context, inspectionWorkLog: OneSiteInspectionWorkLog): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        // Each key is written on both branches, so a null field appears as "" rather than being
        // left out. For example, a null workedHours gives "WorkedHours": "", while 2 gives
        // "WorkedHours": 2.
        val requestParamsMap = HashMap<String, Any>()

        if(inspectionWorkLog.workGroupId !=null) requestParamsMap["WorkGroupId"] = inspectionWorkLog.workGroupId
        else requestParamsMap["WorkGroupId"] = ""
        // OnCall and BillResident are copied as they are, with no empty-string fallback.
        requestParamsMap["OnCall"] = inspectionWorkLog.onCall
        if(inspectionWorkLog.transactionId !=null) requestParamsMap["TransactionId"] = inspectionWorkLog.transactionId
        else requestParamsMap["TransactionId"] = ""

        if(inspectionWorkLog.technicianId !=null) requestParamsMap["TechnicianId"] = inspectionWorkLog.technicianId
        else requestParamsMap["TechnicianId"] = ""

        if(inspectionWorkLog.id !=null) requestParamsMap["Id"] =  inspectionWorkLog.id
        else requestParamsMap["Id"] = ""


        if(inspectionWorkLog.checkListItemId !=null) requestParamsMap["CheckListItemId"] = inspectionWorkLog.checkListItemId
        else requestParamsMap["CheckListItemId"] = ""

        if(inspectionWorkLog.workedHours !=null) requestParamsMap["WorkedHours"] = inspectionWorkLog.workedHours
        else requestParamsMap["WorkedHours"] = ""

        if(inspectionWorkLog.workedMinutes !=null) requestParamsMap["WorkedMinutes"] = inspectionWorkLog.workedMinutes
        else requestParamsMap["WorkedMinutes"] = ""

        requestParamsMap["BillResident"] = inspectionWorkLog.billResident

        if(inspectionWorkLog.billResidentAmount !=null) requestParamsMap["BillResidentAmount"] = inspectionWorkLog.billResidentAmount
        else requestParamsMap["BillResidentAmount"] = ""

        // The log's notes go out under the key "Comments".
        if(inspectionWorkLog.notes !=null) requestParamsMap["Comments"] = inspectionWorkLog.notes
        else requestParamsMap["Comments"] = ""

        if(inspectionWorkLog.serviceActionId !=null) requestParamsMap["ServiceActionId"] = inspectionWorkLog.serviceActionId
        else requestParamsMap["ServiceActionId"] = ""

        // ServiceActionId and ServiceAction move together. Both are "" when serviceActionId is
        // null; otherwise the id and the name looked up for it are sent side by side.
        if(inspectionWorkLog.serviceActionId!=null) {
            // The name is looked up locally by id. If no action matches, null reaches
            // getDefaultValue, and its result is what gets sent.
            val serviceAction : OneSiteAction?= greenDaoHelper.getActionById(inspectionWorkLog.serviceActionId)
            requestParamsMap["ServiceAction"] = serviceAction?.serviceActionName.getDefaultValue()
        }
        else requestParamsMap["ServiceAction"] = ""
        if (inspectionWorkLog.leaseId != null) {
            requestParamsMap["LeaseId"] = inspectionWorkLog.leaseId
        }
        else requestParamsMap["LeaseId"] = ""
        if (inspectionWorkLog.onCheckListItem != null) {
            requestParamsMap["OnCheckListItem"] = inspectionWorkLog.onCheckListItem
        }
        else requestParamsMap["OnCheckListItem"] = ""

        return GsonParser.toJSON(requestParamsMap)
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {
    }

    override fun requestFailed(result: RequestResult.Error) {
    }

    override val title: String get() {
        return "Bill Back Charges"
    }
}
