/*
 * Carries the work order, make-ready and lock type behind an activity center lock. The technician
 * name is looked up from the work order, and the post URL is built from the make-ready id and
 * type.
 */
package com.garmerix.onesite.maintenance.models

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.service.serverRequests.RPService
import com.garmerix.onesite.maintenance.support.getDefaultValue

class MRActivityCenterLock : ActivityCenterLock {
    /**
     * Transient, so these fields are left out by serializers that skip transient fields.
     */
    @Transient
    val workOrder: OneSiteWorkOrder
    @Transient
    val makeReady: OneSiteMakeReady
    @Transient
    val type: Int

    constructor(workOrder: OneSiteWorkOrder, makeReady: OneSiteMakeReady, type: Int, lockName: String)
            : super(
        lockName = lockName,
        technicianName = greenDaoHelper.getTechnicianById(workOrder.technicianId)?.name.getDefaultValue()
    ){
        this.workOrder = workOrder
        this.makeReady = makeReady
        this.type = type
    }

    override fun urlPath() = RPService.activityCenterLockPostURLMR(makeReady.id.toLong(), this.type)
}
