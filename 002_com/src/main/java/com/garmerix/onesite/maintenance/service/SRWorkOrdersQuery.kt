/*
 * Filters a work-order query by the caller's conditions together with
 * GreenDaoHelper.SRWhereStatement, then orders by an optional property.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.where
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

class SRWorkOrdersQuery(
    private val filterCondition: Array<WhereCondition>,
    private val sortProperty: Property?,
    private val sortDirection: String?
) : (QueryBuilder<OneSiteWorkOrder>) -> Unit {
    override fun invoke(getAll: QueryBuilder<OneSiteWorkOrder>) {
        // The caller's conditions come first, followed by the SR conditions spread from the list,
        // all passed in one where call.
        val filters = GreenDaoHelper.newArray(
            filterCondition,
            *GreenDaoHelper.SRWhereStatement.toTypedArray()
        )
        getAll.where(*filters)
        sortProperty?.let {
            getAll.orderCustom(sortProperty, sortDirection)
        }
    }
}
