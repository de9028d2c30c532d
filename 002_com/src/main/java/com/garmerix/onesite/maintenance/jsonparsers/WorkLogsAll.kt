/*
 * Returns every OneSiteWorkLog by delegating to the models getAll extension; it keeps no state.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.getAll

class WorkLogsAll : () -> List<OneSiteWorkLog> {

    override fun invoke(): List<OneSiteWorkLog> = OneSiteWorkLog::class.java.getAll()
}
