/*
 * Applies a caller-supplied list of conditions to an inspection query with one where call each, so
 * greenDAO ANDs them together.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteInspection
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition
import kotlin.jvm.internal.Ref

/**
 * The list is read through the Ref each time invoke runs, so replacing element after construction
 * changes the conditions, and an empty list adds none.
 */
internal class InspectionsCountByDueDateFilter(private val whereList: Ref.ObjectRef<List<WhereCondition>>):
    (QueryBuilder<OneSiteInspection>) -> Unit {
    override fun invoke(queryBuilder: QueryBuilder<OneSiteInspection>) {
        for (whereItem in whereList.element){
           queryBuilder.where(whereItem)
        }
    }
}
