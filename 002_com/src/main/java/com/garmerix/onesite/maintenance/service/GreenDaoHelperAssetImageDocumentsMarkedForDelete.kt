/*
 * Narrows an image-document query to rows flagged for delete and for sync that also carry an asset
 * id.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

internal object GreenDaoHelperAssetImageDocumentsMarkedForDelete :
    ((QueryBuilder<OneSiteImageDocument>) -> Unit) {

    override fun invoke(query: QueryBuilder<OneSiteImageDocument>) {
        // All three conditions go to one where call, so they are ANDed: a row with a null AssetId
        // is excluded even if both flags are set.
        query.where(
            OneSiteImageDocumentDao.Properties.MarkedForDelete.isTrue(),
            OneSiteImageDocumentDao.Properties.MarkedForSync.isTrue(), OneSiteImageDocumentDao.Properties.AssetId.isNotNull()
        )
    }
}
