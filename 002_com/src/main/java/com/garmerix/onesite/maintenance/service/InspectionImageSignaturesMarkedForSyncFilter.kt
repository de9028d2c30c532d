package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * This filter will get inspection image document(s) that contain an image or signature
 * 1 . markedForSync is set to true
 * 2 . and markedForDelete is set to false
 * 3 . and (technicianHasSigned is set to true or residentHasSigned is set to true)
 * Usage: use imageDocumentDao.queryBuilder() with this filter
 */
internal val InspectionImageSignaturesMarkedForSyncFilter: (QueryBuilder<OneSiteImageDocument>) -> Unit = { queryBuilder ->

    queryBuilder.where(OneSiteImageDocumentDao.Properties.MarkedForSync.isTrue(),
        OneSiteImageDocumentDao.Properties.MarkedForDelete.isFalse())

    queryBuilder.whereOr(OneSiteImageDocumentDao.Properties.ResidentHasSigned.isTrue(),
        OneSiteImageDocumentDao.Properties.TechnicianHasSigned.isTrue())

}
