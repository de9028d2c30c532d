/*
 * Filters work orders with the shared condition list in GreenDaoHelper.SRWhereStatement, read on
 * each invoke and spread as varargs into the where extension from the models package.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.where
import org.greenrobot.greendao.query.QueryBuilder

internal object ServiceRequestWorkOrdersCountDel: QueryBuilderDelegate<OneSiteWorkOrder> {
    override fun invoke(queryBuilder: QueryBuilder<OneSiteWorkOrder>) {
        queryBuilder.where(*GreenDaoHelper.SRWhereStatement.toTypedArray());
    }
}
