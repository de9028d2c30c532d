/*
 * Selects inspection work logs flagged for sync that have no id and no resident charge. The Id
 * rule splits them cleanly from the rows chosen by the MarkedForSync helper.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLogDao
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

internal object GreenDaoHelperEditInspectionWorkLogsForCleanUp :
    ((QueryBuilder<OneSiteInspectionWorkLog>) -> Unit) {

    override operator fun invoke(query: QueryBuilder<OneSiteInspectionWorkLog>) {

        // where markedForSync == true
        //       and not billResident and billResidentAmount eq 0.0
        //       and no id

        query.where(
            OneSiteInspectionWorkLogDao.Properties.MarkedForSync.isTrue(),
            OneSiteInspectionWorkLogDao.Properties.BillResident.isFalse(),
            OneSiteInspectionWorkLogDao.Properties.BillResidentAmount.eq("0.0"),
            OneSiteInspectionWorkLogDao.Properties.Id.isNull()
        )

    }
}
