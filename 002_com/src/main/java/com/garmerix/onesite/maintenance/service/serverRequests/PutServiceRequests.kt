/*
 * Builds the upload requests for service-request work orders marked for sync. A work order whose
 * id is zero or less is skipped. Each remaining one is paired with its Service Request record.
 * When that record is missing, a toast is shown on the UI thread and no request is made for that
 * entry.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.widget.Toast

import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.uiThread

object PutServiceRequests : UploadItemsRequestList<PutServiceRequestRequest>() {
    override val listLogic get() = greenDaoHelper.getSrWorkOrdersMarkedForSync().newList { serviceRequest ->
        val srWorkOrder = serviceRequest.takeIf { it.id.greatThanZero }
        srWorkOrder?.let {
            // Unlike the make-ready lookup, the id is passed as it is, with no conversion to a
            // string.
            val serviceRequestObject = greenDaoHelper.getServiceRequestById(it.serviceRequestId)
            if(serviceRequestObject == null)
                uiThread {
                    Toast.makeText(app, "No Service Request associated with Work Order", Toast.LENGTH_LONG).show()
                }
            serviceRequestObject?.let {
                PutServiceRequestRequest(serviceRequest, it)
            }
        }
    }
}
