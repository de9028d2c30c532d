/*
 * Creates a post request for each inspection marked for sync that has no server id yet;
 * inspections that already have an id give null.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNull

object PostInspections : InspectionList<PostInspectionRequest>() {
    override val listLogic: List<PostInspectionRequest> get() {

        return greenDaoHelper.inspectionsMarkedForSync.newList({ it ->
            if (it.id.isNull()) {
                PostInspectionRequest(it)
            } else {
                null
            }
        })

    }
}
