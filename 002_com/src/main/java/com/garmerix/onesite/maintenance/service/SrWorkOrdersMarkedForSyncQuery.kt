package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Defines the query required to get all work orders that are marked for sync and have a priority, but are not local only,
 * have no active timer and are also not Make Ready work orders.
 */
internal object SrWorkOrdersMarkedForSyncQuery : Function1<QueryBuilder<OneSiteWorkOrder>, Unit> {

    /**
     * Invokes the function with the specified argument.
     */
    override fun invoke(defineQuery: QueryBuilder<OneSiteWorkOrder>) {
        // greenDAO ANDs all five conditions, so a work order is returned only when every one
        // holds. A row marked for sync but with a null Priority is left out.
        defineQuery.where(
            OneSiteWorkOrderDao.Properties.MarkedLocalOnly.isFalse(),
            OneSiteWorkOrderDao.Properties.MarkedForSync.isTrue(),
            OneSiteWorkOrderDao.Properties.Priority.isNotNull(),
            OneSiteWorkOrderDao.Properties.MarkedActiveTimer.isFalse(),
            OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.isFalse()
        )
    }
}
