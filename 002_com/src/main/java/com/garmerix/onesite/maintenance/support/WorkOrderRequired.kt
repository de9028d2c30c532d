/*
 * Lets an implementing type read and write the work order on `current`; reading it while null
 * throws a RuntimeException naming both classes.
 */
package com.garmerix.onesite.maintenance.support

import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder

interface WorkOrderRequired {

    var workOrder: OneSiteWorkOrder get() {
            return current.workOrder ?: throw RuntimeException("${OneSiteWorkOrder::class.java.simpleName} cannot be null for ${this::class.java.simpleName}")
        }
        set(value) {
            current.workOrder = value
        }

}
