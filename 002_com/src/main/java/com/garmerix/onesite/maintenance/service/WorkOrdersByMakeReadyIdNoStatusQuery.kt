/*
 * Restricts work orders to the given make-ready ids. It adds the caller's conditions and
 * GreenDaoHelper.makeReadyWhereStatementNoStatus, then sorts. A request to sort by work order
 * number becomes a two-key order on make-ready id and Id.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.where
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

/**
 * Queries work orders matching the given make ready ids, without the status conditions.
 */
class WorkOrdersByMakeReadyIdNoStatusQuery (
        private val filterCondition: Array<WhereCondition.PropertyCondition>,
        private val ids: List<String>,
        private val sortProperty: Property?,
        private val sortDirection: String? ) : (QueryBuilder<OneSiteWorkOrder>) -> Unit {

    override fun invoke(getAll: QueryBuilder<OneSiteWorkOrder>) {
        // The ids list is spread into an IN condition that is placed last, after the caller's
        // conditions and the shared conditions.
        val filters = GreenDaoHelper.newArray(
                filterCondition,
                *GreenDaoHelper.makeReadyWhereStatementNoStatus.toTypedArray(),
                OneSiteWorkOrderDao.Properties.MakeReadyId.`in`(*ids.toTypedArray())
        )
        getAll.where(*filters)
        if (sortProperty != null) {
            // For example, WorkOrderNumber with DESC yields MakeReadyId DESC, then Id DESC. Rows
            // are grouped by make-ready id and ordered by Id inside each group, and
            // WorkOrderNumber itself is never ordered on.
            if (sortProperty == OneSiteWorkOrderDao.Properties.WorkOrderNumber) {
                getAll.orderCustom(OneSiteWorkOrderDao.Properties.MakeReadyId, sortDirection)
                getAll.orderCustom(OneSiteWorkOrderDao.Properties.Id, sortDirection)
            } else {
                getAll.orderCustom(sortProperty, sortDirection)
            }
        }
    }

}
