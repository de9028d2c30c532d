/*
 * Provides suspending reads of locally stored maintenance records through the shared
 * greenDaoHelper, running each lookup on Dispatchers.IO so callers can await it off the IO
 * threads. The class keeps no state of its own. Single-record getters force non-null with !!, so
 * an unknown id throws NullPointerException instead of returning null.
 */
package com.garmerix.onesite.maintenance.repository

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class LocalRepository @Inject constructor() {

    suspend fun getOneSiteCategory(id: String): OneSiteCategory = withContext(Dispatchers.IO) {
        greenDaoHelper.getCategoryById(id)!!
    }

    suspend fun getServiceRequestStatusById(id: Long): OneSiteServiceRequestStatus = withContext(Dispatchers.IO) {
        greenDaoHelper.getServiceRequestStatusById(id)!!
    }

    /**
     * Lists are returned as the helper gives them, with no null check or copying here.
     */
    suspend fun getWorkLogByWorkOrderId(id: Long): List<OneSiteWorkLog> = withContext(Dispatchers.IO) {
        greenDaoHelper.getWorkLogByWorkOrderId(id)
    }

    suspend fun getPartItemByWorkOrderId(id: Long): List<OneSitePartItem> = withContext(Dispatchers.IO) {
        greenDaoHelper.getPartItemByWorkOrderId(id)
    }

    /**
     * Looks up work orders by their parent service request id.
     */
    suspend fun getListOneSiteWorkOrders(srId: Long): List<OneSiteWorkOrder> = withContext(Dispatchers.IO) {
        greenDaoHelper.getWorkOrdersByServiceRequestId(srId)
    }

    suspend fun getOneSiteServiceRequest(id: Long): OneSiteServiceRequest = withContext(Dispatchers.IO) {
        greenDaoHelper.getServiceRequestById(id)!!
    }
}
