/*
 * Selects inspection work logs flagged for sync that already have an id.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLogDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

internal object GreenDaoHelperEditInspectionWorkLogsMarkedForSync :
    ((QueryBuilder<OneSiteInspectionWorkLog>) -> Unit) {

    override operator fun invoke(query: QueryBuilder<OneSiteInspectionWorkLog>) {

        // where markedForSync == true
        //       and id != null

        query.where(
            OneSiteInspectionWorkLogDao.Properties.MarkedForSync.isTrue(),
            OneSiteInspectionWorkLogDao.Properties.Id.isNotNull()
        )

    }
}
