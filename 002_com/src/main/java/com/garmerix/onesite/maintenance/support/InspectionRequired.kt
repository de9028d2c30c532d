/*
 * The inspection property reads and writes current.inspection, and a read that finds null throws a
 * RuntimeException naming both classes.
 */
package com.garmerix.onesite.maintenance.support

import com.garmerix.onesite.maintenance.models.OneSiteInspection

interface InspectionRequired {
    var inspection: OneSiteInspection
        get() = current.inspection
            ?: throw RuntimeException("${OneSiteInspection::class.java.simpleName} cannot be null for ${this::class.java.simpleName}")
        set(value) {
            current.inspection = value
        }
}
