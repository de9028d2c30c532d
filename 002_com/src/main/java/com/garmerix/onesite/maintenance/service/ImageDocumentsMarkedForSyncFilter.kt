/*
 * Restricts a greenDAO image-document query to rows whose MarkedForSync flag is true and adds no
 * other condition, so rows flagged for delete or without an inspection item still match.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

internal val ImageDocumentsMarkedForSyncFilter: (QueryBuilder<OneSiteImageDocument>) -> Unit = { queryBuilder ->

    queryBuilder.where(OneSiteImageDocumentDao.Properties.MarkedForSync.isTrue())
}
