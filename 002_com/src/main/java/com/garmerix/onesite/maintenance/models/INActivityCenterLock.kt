/*
 * Builds an activity-center lock for an inspection. The assigned technician's name goes through
 * getDefaultValue to the parent constructor, and urlPath builds the post URL from the inspection
 * id and the type.
 */
package com.garmerix.onesite.maintenance.models

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.service.serverRequests.RPService
import com.garmerix.onesite.maintenance.support.getDefaultValue

class INActivityCenterLock : ActivityCenterLock {

    @Transient
    val inspection: OneSiteInspection
    @Transient
    val type: Int

    constructor(inspection: OneSiteInspection, type: Int, lockName: String) :
            super(lockName, getDefaultValue(greenDaoHelper.getTechnicianById(inspection.technicianId!!)?.name)) {
        this.inspection = inspection
        this.type = type
    }

    override fun urlPath(): String {
        return RPService.activityCenterLockPostURLIN(inspection.id.toLong(), type)
    }
}
