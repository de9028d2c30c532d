/*
 * Filters a greenDAO image document query down to documents that are marked for sync, not marked
 * for delete, signed by the resident and tied to a work order.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

internal object OneSiteImageDocResidentSignatureMarkedForSyncListDel : QueryBuilderDelegate<OneSiteImageDocument> {
    override fun invoke(queryBuilder: QueryBuilder<OneSiteImageDocument>) {
        // All four conditions are joined with AND, so a signed document with no WorkOrderId is
        // skipped even when it is marked for sync.
        queryBuilder.where(OneSiteImageDocumentDao.Properties.MarkedForSync.isTrue(),
                OneSiteImageDocumentDao.Properties.MarkedForDelete.isFalse(),
                OneSiteImageDocumentDao.Properties.ResidentHasSigned.isTrue(),
                OneSiteImageDocumentDao.Properties.WorkOrderId.isNotNull())
    }
}
