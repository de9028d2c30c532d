/*
 * Lets an implementing type read and write the work log on `current`; reading it while null throws
 * a RuntimeException naming both classes.
 */
package com.garmerix.onesite.maintenance.support

import com.garmerix.onesite.maintenance.models.OneSiteWorkLog

interface WorkLogRequired {

    var workLog: OneSiteWorkLog
        get() {
            return current.workLog ?: throw RuntimeException("${OneSiteWorkLog::class.java.simpleName} cannot be null for ${this::class.java.simpleName}")
        }
        set(value) {
            current.workLog = value
        }

}
