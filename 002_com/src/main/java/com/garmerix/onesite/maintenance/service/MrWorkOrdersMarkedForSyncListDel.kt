/*
 * Narrows a greenDAO work order query to make-ready work orders that are queued for sync, passing
 * all four conditions to a single where call.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

internal object MrWorkOrdersMarkedForSyncListDel: QueryBuilderDelegate<OneSiteWorkOrder> {
    override fun invoke(queryBuilder: QueryBuilder<OneSiteWorkOrder>) {

        // greenDAO joins these conditions with AND, so a work order with a null Priority or a
        // running active timer is left out even when marked for sync.
        queryBuilder.where(OneSiteWorkOrderDao.Properties.MarkedForSync.isTrue(),
                OneSiteWorkOrderDao.Properties.Priority.isNotNull(),
                OneSiteWorkOrderDao.Properties.MarkedActiveTimer.isFalse(),
                OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.isTrue())
    }
}
