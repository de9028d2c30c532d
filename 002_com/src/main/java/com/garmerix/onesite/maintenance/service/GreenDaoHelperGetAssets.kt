/*
 * Builds the asset list query. It always keeps assets that are not local-only and have Status
 * equal to 1L. An optional extra condition and an optional sort are then applied from constructor
 * values.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao
import com.garmerix.onesite.maintenance.models.isFalse
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

internal class GreenDaoHelperGetAssets(
    private val filterCondition: WhereCondition?,
    private val sortProperty: Property?,
    private val sortDirection: String?
) : ((QueryBuilder<OneSiteAsset>) -> Unit) {

    override fun invoke(query: QueryBuilder<OneSiteAsset>) {
        // When a filter is given, it is ANDed with the two base conditions. For example, a null
        // filter leaves only MarkedLocalOnly false and Status 1L.
        if (filterCondition != null) {
            query.where(
                OneSiteAssetDao.Properties.MarkedLocalOnly.isFalse(),
                OneSiteAssetDao.Properties.Status.eq(1L),
                filterCondition
            )
        } else {
            query.where(OneSiteAssetDao.Properties.MarkedLocalOnly.isFalse(), OneSiteAssetDao.Properties.Status.eq(1L))
        }
        // Ordering is added only when sortProperty is set. sortDirection is passed unchanged as
        // the custom order text for that column.
        sortProperty?.let {
            query.orderCustom(it, sortDirection)
        }
    }
}
