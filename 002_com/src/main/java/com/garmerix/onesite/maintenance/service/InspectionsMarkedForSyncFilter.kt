package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionDao
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * This filter will get inspection(s)
 * 1. that is markedLocalOnly being set to false
 * 2. and markedForSync being set to true
 * 3. and markedActiveTimer being set to false
 */
internal val InspectionsMarkedForSyncFilter: (QueryBuilder<OneSiteInspection>) -> Unit = { queryBuilder ->
    queryBuilder.where(OneSiteInspectionDao.Properties.MarkedLocalOnly.isFalse(),
                       OneSiteInspectionDao.Properties.MarkedForSync.isTrue(),
                       OneSiteInspectionDao.Properties.MarkedActiveTimer.isFalse())
}
