/*
 * Limits a service request query to rows whose MarkedForSync flag is true, with no ordering;
 * unlike ServiceRequestMarkedForSyncFromInspectionListDel, it does not look at SrFromInspection.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

internal object ServiceRequestsMarkedForSyncListDel: QueryBuilderDelegate<OneSiteServiceRequest> {
    override fun invoke(queryBuilder: QueryBuilder<OneSiteServiceRequest>) {
        queryBuilder.where(OneSiteServiceRequestDao.Properties.MarkedForSync.isTrue());
    }
}
