/*
 * Applies each condition in a caller-held list to a work-order query through separate where calls,
 * which greenDAO combines with AND.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition
import kotlin.jvm.internal.Ref

internal class MakeReadyWorkOrdersCountByCompleteByDateFilter(private val mrWhereList: Ref.ObjectRef<List<WhereCondition>>):
    (QueryBuilder<OneSiteWorkOrder>) -> Unit {
    /**
     * The list is fetched from the Ref when invoke runs, not when the filter is built, so a list
     * that is later replaced or empty is applied as it stands.
     */
    override fun invoke(queryBuilder: QueryBuilder<OneSiteWorkOrder>) {
        for (whereItem in mrWhereList.element){
            queryBuilder.where(whereItem)
        }
    }
}
