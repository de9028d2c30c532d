package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Defines the query required to get all work order image documents marked to be synced.
 */
internal object WorkOrderImageDocumentsMarkedForSyncQuery
    : Function1<QueryBuilder<OneSiteImageDocument>, Unit> {

    /**
     * Invokes the function with the specified argument.
     */
    override fun invoke(imageDocumentsListDel: QueryBuilder<OneSiteImageDocument>) {
        // Requiring MarkedForDelete to be false keeps this set disjoint from the delete query, so
        // no document is returned by both. Rows without a WorkOrderPk are skipped by both.
        imageDocumentsListDel.where(OneSiteImageDocumentDao.Properties.MarkedForSync.isTrue(),
                OneSiteImageDocumentDao.Properties.MarkedForDelete.isFalse(),
                OneSiteImageDocumentDao.Properties.WorkOrderPk.isNotNull())
    }
}
