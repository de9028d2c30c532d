/*
 * Picks inspection work logs waiting to be sent: MarkedForSync must be true and Id must be null,
 * combined with AND.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLogDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Because Id must be null, a log that is flagged for sync but already has an Id is skipped.
 */
internal val InspectionWorkLogsMarkedForSyncFilter: (QueryBuilder<OneSiteInspectionWorkLog>) -> Unit = { queryBuilder ->
    queryBuilder.where(OneSiteInspectionWorkLogDao.Properties.MarkedForSync.isTrue(),
                       OneSiteInspectionWorkLogDao.Properties.Id.isNull())
}
