/*
 * Builds one PutInspectionRequest for each inspection marked for sync, and reads them again on
 * every listLogic access. Inspections whose id is null or blank are skipped.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

object PutInspections : UploadItemsRequestList<PutInspectionRequest>() {
    override val listLogic: MutableList<PutInspectionRequest> get() =
            greenDaoHelper.inspectionsMarkedForSync
                    .newList { inspection -> if (inspection.id.isNotNullOrBlank()) PutInspectionRequest(inspection) else null }

}
