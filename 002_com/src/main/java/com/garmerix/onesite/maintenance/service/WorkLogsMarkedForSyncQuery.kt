package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkLogDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Defines the query required to get all work logs marked for sync
 */
internal object WorkLogsMarkedForSyncQuery : Function1<QueryBuilder<OneSiteWorkLog>, Unit> {

    /**
     * Invokes the function with the specified argument.
     */
    override fun invoke(workLogsListDel: QueryBuilder<OneSiteWorkLog>) {
        // The passed builder is changed rather than a new one returned. The sync flag is the only
        // condition on work logs.
        workLogsListDel.where(OneSiteWorkLogDao.Properties.MarkedForSync.isTrue())
    }
}
