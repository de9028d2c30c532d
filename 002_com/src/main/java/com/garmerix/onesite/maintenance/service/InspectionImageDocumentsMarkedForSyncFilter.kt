/*
 * Selects inspection image documents to upload: flagged for sync, not flagged for delete, and
 * linked to an inspection area item, with all three conditions joined by AND.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * A row with MarkedForDelete true is excluded here and is left to
 * InspectionImageDocumentsMarkedForDeleteFilter instead.
 */
internal val InspectionImageDocumentsMarkedForSyncFilter: (QueryBuilder<OneSiteImageDocument>) -> Unit = { queryBuilder ->

    queryBuilder.where(OneSiteImageDocumentDao.Properties.MarkedForSync.isTrue(),
        OneSiteImageDocumentDao.Properties.MarkedForDelete.isFalse(),
        OneSiteImageDocumentDao.Properties.InspectionAreaItemPk.isNotNull())
}
