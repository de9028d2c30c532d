/*
 * Limits an inspection query to rows that are not marked local-only and whose Status is neither
 * "Completed" nor "Canceled", with all conditions ANDed.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionDao
import com.garmerix.onesite.maintenance.models.isFalse
import org.greenrobot.greendao.query.QueryBuilder

/**
 * notEq becomes a SQL inequality, so a row whose Status is null fails it and is left out of the
 * result.
 */
internal val InspectionsCountFilter: (QueryBuilder<OneSiteInspection>) -> Unit = { queryBuilder ->
    queryBuilder.where(
        OneSiteInspectionDao.Properties.MarkedLocalOnly.isFalse(),
        OneSiteInspectionDao.Properties.Status.notEq("Completed"),
        OneSiteInspectionDao.Properties.Status.notEq("Canceled")
    )
}
