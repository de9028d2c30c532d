package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Defines the query required to get all work order image documents MARKED to delete offline.
 */
internal object WorkOrderImageDocumentsMarkedForDeleteQuery
    : Function1<QueryBuilder<OneSiteImageDocument>, Unit> {

    /**
     * Invokes the function with the specified argument.
     */
    override fun invoke(imageDocumentsListDel: QueryBuilder<OneSiteImageDocument>) {
        // These conditions are ANDed, so a document must be flagged both to delete and to sync and
        // have a WorkOrderPk. The sync query excludes exactly these rows.
        imageDocumentsListDel.where(OneSiteImageDocumentDao.Properties.MarkedForDelete.isTrue(),
                OneSiteImageDocumentDao.Properties.MarkedForSync.isTrue(),
                OneSiteImageDocumentDao.Properties.WorkOrderPk.isNotNull())
    }
}
