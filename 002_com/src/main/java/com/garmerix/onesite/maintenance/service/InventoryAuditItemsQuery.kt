/*
 * Applies at most one condition and at most one ordering to an inventory audit item query. When
 * both are null, the builder is left unchanged.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItem
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

class InventoryAuditItemsQuery(private val filterCondition: WhereCondition.PropertyCondition?,
                               private val sortProperty: Property?,
                               private val sortDirection: String?) : (QueryBuilder<OneSiteInventoryAuditItem>) -> Unit {

    override fun invoke(getAll: QueryBuilder<OneSiteInventoryAuditItem>) {
        if (filterCondition != null) {
            getAll.where(filterCondition)
        }

        // A null sortProperty skips ordering, even when sortDirection is set, because the
        // direction text only applies to a column.
        if (sortProperty != null)
            getAll.orderCustom(sortProperty, sortDirection)
    }
}
