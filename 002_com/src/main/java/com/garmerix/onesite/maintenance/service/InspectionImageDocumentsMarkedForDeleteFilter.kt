/*
 * Narrows an image-document query to inspection images awaiting deletion: greenDAO ANDs every
 * condition given to where, so a row must be flagged for delete and for sync and must have an
 * inspection area item.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Requiring both signature flags to be null leaves out signature documents, even ones whose flag
 * holds false.
 */
internal val InspectionImageDocumentsMarkedForDeleteFilter: (QueryBuilder<OneSiteImageDocument>) -> Unit = { queryBuilder ->
    queryBuilder.where(OneSiteImageDocumentDao.Properties.MarkedForDelete.isTrue(),
        OneSiteImageDocumentDao.Properties.MarkedForSync.isTrue(),
        OneSiteImageDocumentDao.Properties.InspectionAreaItemPk.isNotNull(),
        OneSiteImageDocumentDao.Properties.ResidentHasSigned.isNull(),
        OneSiteImageDocumentDao.Properties.TechnicianHasSigned.isNull())
}
