/*
 * Restricts an asset query to assets whose MarkedLocalOnly flag is false.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao
import com.garmerix.onesite.maintenance.models.isFalse
import org.greenrobot.greendao.query.QueryBuilder

internal object GreenDaoHelperAssetsCount :
    ((QueryBuilder<OneSiteAsset>) -> Unit) {

    override fun invoke(query: QueryBuilder<OneSiteAsset>) {
        // This is the only condition, so status and sync flags do not affect which assets match.
        query.where(OneSiteAssetDao.Properties.MarkedLocalOnly.isFalse())
    }
}
