/*
 * Builds the upload requests for make-ready work orders that the local database has marked for
 * sync. An entry is used only if its id is greater than zero and its linked Make Ready record can
 * be found. If the record is missing, a toast is shown on the UI thread and the entry yields null
 * instead of a request.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.widget.Toast

import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.uiThread

object PutMakeReadyWorkOrders : UploadItemsRequestList<PutMakeReadyRequest>() {
    override val listLogic get() = greenDaoHelper.getMrWorkOrdersMarkedForSync().newList { workOrder ->
        val mrWorkOrder = workOrder.takeIf { it.id.greatThanZero }
        mrWorkOrder?.let {
            // The id is converted to a string before the lookup. A null id stays null, so the
            // lookup receives null.
            val makeReadyObject = greenDaoHelper.getMakeReadyById(it.makeReadyId?.toString())
            if(makeReadyObject == null)
                uiThread {
                    Toast.makeText(app, "No Make Ready associated with Work Order", Toast.LENGTH_LONG).show()
                }
            makeReadyObject?.let {
                PutMakeReadyRequest(workOrder, it)
            }
        }
    }
}
