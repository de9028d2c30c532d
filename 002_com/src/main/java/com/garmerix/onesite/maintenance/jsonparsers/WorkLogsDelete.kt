/*
 * A singleton handler that calls deleteAll for OneSiteWorkLog with a greenDAO property condition
 * joining the TimerRunning column to the text " = 0", so it limits the delete to logs whose timer
 * flag is 0.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkLogDao
import com.garmerix.onesite.maintenance.models.deleteAll
import org.greenrobot.greendao.query.WhereCondition

internal object WorkLogsDelete : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        OneSiteWorkLog::class.java.deleteAll(
            WhereCondition.PropertyCondition(OneSiteWorkLogDao.Properties.TimerRunning, " = 0")
        )
    }
}
