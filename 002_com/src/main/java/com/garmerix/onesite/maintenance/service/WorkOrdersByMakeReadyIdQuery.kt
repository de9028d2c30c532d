/*
 * Restricts work orders to the given make-ready ids, adds the caller's conditions and
 * GreenDaoHelper.makeReadyWhereStatement, then applies an optional sort. The only difference from
 * the NoStatus variant is which shared condition list is used.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.where
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

class WorkOrdersByMakeReadyIdQuery (
        private val filterCondition: Array<WhereCondition.PropertyCondition>,
        private val ids: List<String>,
        private val sortProperty: Property?,
        private val sortDirection: String? ) : (QueryBuilder<OneSiteWorkOrder>) -> Unit {

    override fun invoke(getAll: QueryBuilder<OneSiteWorkOrder>) {
        val filters = GreenDaoHelper.newArray(
                filterCondition,
                *GreenDaoHelper.makeReadyWhereStatement.toTypedArray(),
                OneSiteWorkOrderDao.Properties.MakeReadyId.`in`(*ids.toTypedArray())
        )
        getAll.where(*filters)
        if (sortProperty != null) {
            // Sorting by WorkOrderNumber is replaced by MakeReadyId, then Id, both in
            // sortDirection. With ASC, rows sort by make-ready id, and ties are broken by
            // ascending Id.
            if (sortProperty == OneSiteWorkOrderDao.Properties.WorkOrderNumber) {
                getAll.orderCustom(OneSiteWorkOrderDao.Properties.MakeReadyId, sortDirection)
                getAll.orderCustom(OneSiteWorkOrderDao.Properties.Id, sortDirection)
            } else {
                getAll.orderCustom(sortProperty, sortDirection)
            }
        }
    }

}
