/*
 * Narrows an asset query to assets that are flagged for sync and not marked local-only.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

internal object GreenDaoHelperAssetsMarkedForSync :
    ((QueryBuilder<OneSiteAsset>) -> Unit) {

    override fun invoke(query: QueryBuilder<OneSiteAsset>) {
        // Both conditions must hold. An asset flagged for sync but marked local-only is excluded.
        query.where(OneSiteAssetDao.Properties.MarkedLocalOnly.isFalse(), OneSiteAssetDao.Properties.MarkedForSync.isTrue())
    }
}
