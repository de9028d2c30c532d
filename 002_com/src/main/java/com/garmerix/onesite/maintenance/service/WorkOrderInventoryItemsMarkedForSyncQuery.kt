package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItemDao
import com.garmerix.onesite.maintenance.models.isTrue
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Defines the query required to get all InventoryItems marked for sync
 */
internal object WorkOrderInventoryItemsMarkedForSyncQuery : Function1<QueryBuilder<OneSiteWorkOrderInventoryItem>, Unit> {

    /**
     * Invokes the function with the specified argument.
     */
    override fun invoke(inventoryItemsListDel: QueryBuilder<OneSiteWorkOrderInventoryItem>) {
        // Inventory items are filtered by the sync flag only. Unlike the image document queries,
        // there is no check on a work order key here.
        inventoryItemsListDel.where(OneSiteWorkOrderInventoryItemDao.Properties.MarkedForSync.isTrue())
    }
}
