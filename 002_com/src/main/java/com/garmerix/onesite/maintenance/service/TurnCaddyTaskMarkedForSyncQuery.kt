package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Defines the query required to get all TurnCaddyTasks marked for sync
 */
internal object TurnCaddyTaskMarkedForSyncQuery : Function1<QueryBuilder<OneSiteTurnCaddyTask>, Unit> {

    /**
     * Invokes the function with the specified argument.
     */
    override fun invoke(turnCaddyTaskListDel: QueryBuilder<OneSiteTurnCaddyTask>) {
        // Tasks are filtered on the sync flag alone. Unlike the work order query, no local-only,
        // timer or priority condition applies here.
        turnCaddyTaskListDel.where(OneSiteTurnCaddyTaskDao.Properties.MarkedForSync.isTrue())
    }
}
