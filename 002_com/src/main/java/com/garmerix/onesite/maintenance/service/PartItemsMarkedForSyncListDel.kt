/*
 * Limits a part item query to rows flagged for sync, using the isTrue helper from the models
 * package, and adds no ordering or other conditions.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSitePartItemDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

internal object PartItemsMarkedForSyncListDel: QueryBuilderDelegate<OneSitePartItem> {
    override fun invoke(queryBuilder: QueryBuilder<OneSitePartItem>) {

        queryBuilder.where(OneSitePartItemDao.Properties.MarkedForSync.isTrue())
    }
}
