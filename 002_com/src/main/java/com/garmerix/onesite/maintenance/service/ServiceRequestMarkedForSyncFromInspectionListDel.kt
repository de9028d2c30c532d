/*
 * Selects only service requests whose SrFromInspection flag is true; unlike
 * ServiceRequestsMarkedForSyncListDel it never tests MarkedForSync, so inspection requests match
 * regardless of their sync flag.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

internal object ServiceRequestMarkedForSyncFromInspectionListDel: QueryBuilderDelegate<OneSiteServiceRequest> {
    override fun invoke(queryBuilder: QueryBuilder<OneSiteServiceRequest>) {
        queryBuilder.where(OneSiteServiceRequestDao.Properties.SrFromInspection.isTrue());
    }
}
