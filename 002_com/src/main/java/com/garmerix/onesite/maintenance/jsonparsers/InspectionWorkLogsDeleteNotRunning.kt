/*
 * Implements a JSON-taking callback that deletes only the work logs whose TimerRunning column is
 * 0.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLogDao
import com.garmerix.onesite.maintenance.models.deleteAll
import org.greenrobot.greendao.query.WhereCondition

internal open class InspectionWorkLogsDeleteNotRunning() : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        // greenDAO appends " = 0" to the column, so rows holding 1 or NULL there do not match and
        // are kept.
        val whereCondition = WhereCondition.PropertyCondition(OneSiteInspectionWorkLogDao.Properties.TimerRunning, " = 0")
        deleteAll(OneSiteInspectionWorkLog::class.java, whereCondition)
    }
}
