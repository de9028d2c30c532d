/*
 * Applies a caller-supplied list of where conditions to a work order query, held from construction
 * and added one where call per condition.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

internal class ServiceRequestWorkOrdersCountByCompleteByDateAction(private val srWhereList: List<WhereCondition>) : QueryBuilderDelegate<OneSiteWorkOrder> {
    override fun invoke(queryBuilder: QueryBuilder<OneSiteWorkOrder>) {
        // Repeated where calls are joined with AND; an empty list adds nothing and leaves the
        // query unfiltered.
        for (item in srWhereList) {
            queryBuilder.where(item);
        }
    }
}
