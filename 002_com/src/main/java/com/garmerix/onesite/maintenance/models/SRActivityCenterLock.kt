/*
 * Describes an activity-center lock for a service-request work order, handing the base lock its
 * name plus the assigned technician's name, looked up by id.
 */
package com.garmerix.onesite.maintenance.models

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.service.serverRequests.RPService
import com.garmerix.onesite.maintenance.support.getDefaultValue

class SRActivityCenterLock(
        @Transient val workOrder: OneSiteWorkOrder,
        @Transient val serviceRequest: OneSiteServiceRequest,
        @Transient val type: Int, lockName: String) : ActivityCenterLock(lockName, getDefaultValue(greenDaoHelper.getTechnicianById(workOrder.technicianId)?.name)) {

    /**
     * Built from the work order id and the lock type.
     */
    override fun urlPath(): String {
        return RPService.activityCenterLockPostURLSR(workOrder.id, type)
    }
}
