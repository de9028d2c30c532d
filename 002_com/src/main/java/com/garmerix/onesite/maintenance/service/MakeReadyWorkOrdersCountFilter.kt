/*
 * Restricts a work-order query to the shared condition held in
 * GreenDaoHelper.makeReadyWhereStatement.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.where
import org.greenrobot.greendao.query.QueryBuilder

/**
 * The condition is read from GreenDaoHelper on every call, so a change to it affects the next
 * query.
 */
internal val MakeReadyWorkOrdersCountFilter: (QueryBuilder<OneSiteWorkOrder>) -> Unit = { queryBuilder ->
    queryBuilder.where(GreenDaoHelper.makeReadyWhereStatement)
}
