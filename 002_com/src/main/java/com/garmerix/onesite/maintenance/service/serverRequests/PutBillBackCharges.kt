/*
 * Builds one PutBillBackChargeRequest for each edited inspection work log marked for sync, and
 * queries again on every listLogic read. Null entries get no request.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNotNull

object PutBillBackCharges : UploadItemsRequestList<PutBillBackChargeRequest>() {
    override val listLogic: MutableList<PutBillBackChargeRequest> get() =
            greenDaoHelper.editInspectionWorkLogsMarkedForSync
                    .newList { if (it.isNotNull()) PutBillBackChargeRequest(it) else null }
}
