/*
 * Adds conditions to an inspection query and may order it. The caller's conditions are merged by
 * GreenDaoHelper.newArray with a MarkedLocalOnly isFalse condition and two Status notEq
 * conditions, for Completed and Canceled. The merged array is applied in one where call.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionDao
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.where
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

class InspectionsQuery(private val filterCondition: Array<WhereCondition.PropertyCondition>?,
                       private val sortProperty: Property?,
                       private val sortDirection: String?) : (QueryBuilder<OneSiteInspection>) -> Unit {

    override fun invoke(getAll: QueryBuilder<OneSiteInspection>) {
        if (filterCondition != null)
            GreenDaoHelper.newArray(filterCondition)

        // The fixed conditions follow the caller's array, so a caller cannot drop the Completed
        // and Canceled exclusions.
        val filters = GreenDaoHelper.newArray(
                filterCondition,
                OneSiteInspectionDao.Properties.MarkedLocalOnly.isFalse(),
                OneSiteInspectionDao.Properties.Status.notEq("Completed"),
                OneSiteInspectionDao.Properties.Status.notEq("Canceled")
        )

        getAll.where(*filters)

        // greenDAO's orderCustom appends sortDirection as raw order text after the column, for
        // example ASC or DESC.
        if (sortProperty != null)
            getAll.orderCustom(sortProperty, sortDirection)
    }
}
