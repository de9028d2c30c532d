/*
 * A JSON handler that clears stored service request data when it is built with clearAll set to
 * true. It deletes every service request row and then removes the work orders, parts, inventory
 * items and image documents tied to service requests. All of these deletes run in one database
 * transaction.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSitePartItemDao
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItemDao
import com.garmerix.onesite.maintenance.models.deleteAll
import com.garmerix.onesite.maintenance.service.DBSessionService
import org.greenrobot.greendao.query.WhereCondition

private class ServiceRequestsReset(private val clearAll: Boolean) : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        // When clearAll is false the handler does nothing, and the JSON element is never read in
        // either case.
        if (clearAll) {
            // The greenDAO runInTx call commits all five deletes together; if one of them throws,
            // the transaction is rolled back.
            DBSessionService.getSession().runInTx {
                // Only rows tied to a service request (and not to a make ready) are removed
                deleteAll(OneSiteServiceRequest::class.java)
                // A work order is removed when its ServiceRequestPk is not null, whatever that
                // value is.
                deleteAll(OneSiteWorkOrder::class.java, WhereCondition.PropertyCondition(OneSiteWorkOrderDao.Properties.ServiceRequestPk, " IS NOT NULL"))
                // Two conditions are passed. For example, ServiceRequestId 5 with MakeReadyId 0
                // meets both, while MakeReadyId 3 fails the second.
                deleteAll(OneSitePartItem::class.java, WhereCondition.PropertyCondition(OneSitePartItemDao.Properties.ServiceRequestId, " > 0"), WhereCondition.PropertyCondition(OneSitePartItemDao.Properties.MakeReadyId, " <= 0"))
                deleteAll(OneSiteWorkOrderInventoryItem::class.java, WhereCondition.PropertyCondition(OneSiteWorkOrderInventoryItemDao.Properties.ServiceRequestId, " > 0"), WhereCondition.PropertyCondition(OneSiteWorkOrderInventoryItemDao.Properties.MakeReadyId, " <= 0"))
                deleteAll(OneSiteImageDocument::class.java, WhereCondition.PropertyCondition(OneSiteImageDocumentDao.Properties.ServiceRequestId, " > 0"), WhereCondition.PropertyCondition(OneSiteImageDocumentDao.Properties.MakeReadyId, " <= 0"))
            }
        }
    }
}
