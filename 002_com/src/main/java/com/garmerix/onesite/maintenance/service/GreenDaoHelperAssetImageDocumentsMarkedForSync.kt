/*
 * Narrows an image-document query to rows waiting for sync that are not marked for delete and are
 * linked by AssetPk.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

internal object GreenDaoHelperAssetImageDocumentsMarkedForSync :
    ((QueryBuilder<OneSiteImageDocument>) -> Unit) {

    override fun invoke(query: QueryBuilder<OneSiteImageDocument>) {
        // The conditions are ANDed. Because MarkedForDelete must be false, a document flagged for
        // both sync and delete is left to the delete helper and never matches here.
        query.where(
            OneSiteImageDocumentDao.Properties.MarkedForSync.isTrue(), OneSiteImageDocumentDao.Properties.MarkedForDelete.isFalse(),
            OneSiteImageDocumentDao.Properties.AssetPk.isNotNull()
        )
    }
}
