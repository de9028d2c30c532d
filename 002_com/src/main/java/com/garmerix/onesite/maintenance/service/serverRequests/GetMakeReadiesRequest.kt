/*
 * Replaces the stored make readies for the current company, site and status "1" with the server's
 * list. parse first loads the old make readies and flags them for delete. It also flags their work
 * orders, part items, inventory items and unsynced images. Then it hands the make readies, parts,
 * images and inventory items to GetMakeReadiesRequestRunnable inside one transaction. After that
 * it parses the new data and lets new work orders take over the timers of old ones with the same
 * id. Finally it deletes whatever is still flagged and clears the DAO session; all DAOs come from
 * DBSessionService.getSession().
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyDao
import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSitePartItemDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItemDao
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.WorkOrderUtils

import org.greenrobot.greendao.query.WhereCondition

class GetMakeReadiesRequest : GetAndParseRequest() {

    override val title get() = "Make Readies"

    override val url: String get() = String.format("%s%s", getBaseURL(context), RPService.getMakeReadyURL())

    /**
     * The status is used both in the local query, as a quoted string, and in
     * GsonParser.readMakeReadies, so the rows removed and the rows parsed share one status.
     */
    private val statusId = "1"

    override fun parse(context: Context, data: String) {
        val makeReadyDao = DBSessionService.getSession().oneSiteMakeReadyDao
        val workOrderDao = DBSessionService.getSession().oneSiteWorkOrderDao
        val imageDocDao = DBSessionService.getSession().oneSiteImageDocumentDao
        val partItemDao = DBSessionService.getSession().oneSitePartItemDao
        val inventoryItemDao = DBSessionService.getSession().oneSiteWorkOrderInventoryItemDao

        val propertyManagmentCompanyPK = SessionService.propertyManagmentCompanyPK
        // Each condition is a raw SQL fragment built with String.format: the company PK and site
        // id as %d numbers and the status quoted. For example, company 7 and site 3 give " = 7", "
        // = '1'" and " = 3", and a row must match all three.
        val makeReadies = makeReadyDao.queryBuilder().where(
            WhereCondition.PropertyCondition(OneSiteMakeReadyDao.Properties.PropertyManagmentCompanyPk,
                String.format(" = %d", propertyManagmentCompanyPK)),
            WhereCondition.PropertyCondition(OneSiteMakeReadyDao.Properties.StatusId,
                String.format(" = '%s'", statusId)),
            WhereCondition.PropertyCondition(OneSiteMakeReadyDao.Properties.SiteId,
                String.format(" = %d", SessionService.currentSiteId))
        ).list()

        // mark the stored make readies of this company, status and site and their child objects for delete;
        // they are removed around parsing the new make readies
        val workOrderList = ArrayList<OneSiteWorkOrder>()
        val partItemList = ArrayList<OneSitePartItem>()
        val imageDocumentList = ArrayList<OneSiteImageDocument>()
        val inventoryItemList = ArrayList<OneSiteWorkOrderInventoryItem>()

        makeReadies?.forEach {
            // A null result is treated as no work orders, so a make ready without any is still
            // flagged at the end of the loop.
            var workOrders = greenDaoHelper.getWorkOrdersByMakeReadyId(it.id)
            if (workOrders == null) {
                workOrders = ArrayList()
            }
            workOrders.forEach {
                it.markedForDelete = true
                workOrderList.add(it)
                greenDaoHelper.getPartItemByWorkOrderId(it.id).forEach {
                    it.markedForDelete = true
                    partItemList.add(it)
                }
                greenDaoHelper.getWorkOrderInventoryItemByWorkOrderId(it.id).forEach {
                    it.markedForDelete = true
                    inventoryItemList.add(it)
                }
                WorkOrderUtils.getImages(it, greenDaoHelper).forEach {
                    // Images still marked for sync are left out, so pictures not yet sent are
                    // never flagged and never reach a delete.
                    if (!it.markedForSync) {
                        it.markedForDelete = true
                        imageDocumentList.add(it)
                    }
                }
            }
            it.markedForDelete = true
        }

        // Work orders are not passed here, so their rows stay in the database while the new data
        // is parsed and can be matched by id below.
        DBSessionService.getSession().runInTx(GetMakeReadiesRequestRunnable(makeReadyDao, makeReadies, partItemDao,
            partItemList, imageDocDao, imageDocumentList, inventoryItemDao, inventoryItemList))

        // Parsing runs after the first transaction, so the new rows are written after the old make
        // readies and child rows given to the runnable are handled.
        GsonParser.readMakeReadies(data, context, statusId)

        // Only the old work orders collected above are checked. Their in-memory timer values are
        // copied onto the new rows.
        workOrderList.forEach { workOrder ->
            if (workOrder.markedForDelete) {
                // a newly parsed work order with the same id as an old one takes over the old timer values
                // and is no longer marked for delete
                val makeReadyId = workOrder.makeReadyId?.toString()
                if (greenDaoHelper.getWorkOrdersByMakeReadyId(makeReadyId) != null) {
                    val workOrders = greenDaoHelper.getWorkOrdersByMakeReadyId(makeReadyId)!!
                    workOrders.forEach {
                        // The query also returns the old row itself, because it has not been
                        // deleted yet, and comparing pk skips it. For example, old pk 10 and new
                        // pk 42 both have id "W1" under make ready 5. Then pk 42 takes the timers
                        // and is unflagged, while pk 10 stays flagged and is deleted below.
                        if (it.pk != workOrder.pk) {
                            if (it.id == workOrder.id) {
                                it.markedActiveTimer = workOrder.markedActiveTimer
                                it.markedPauseTimer = workOrder.markedPauseTimer
                                it.markedForDelete = false
                                it.update()
                            }
                        }
                    }
                }
            }
        }

        // The second transaction removes the old work orders that are still flagged, along with
        // any entries still flagged in the child lists.
        DBSessionService.getSession().runInTx {
            workOrderDao.deleteInTx(workOrderList.filter { it.markedForDelete })
            partItemDao.deleteInTx(partItemList.filter { it.markedForDelete })
            imageDocDao.deleteInTx(imageDocumentList.filter { it.markedForDelete })
            inventoryItemDao.deleteInTx(inventoryItemList.filter { it.markedForDelete })
        }

        // Clearing the session drops greenDAO's cached entities, so later reads load the replaced
        // rows from the database instead of stale in-memory copies.
        DBSessionService.getSession().clear()
    }

    companion object {
        /** The body of GetMakeReadiesRequestRunnable: the rows marked for delete go, in one transaction. */
        @JvmStatic
        fun saveMakeReadies(makeReadyDao: OneSiteMakeReadyDao, makeReadies: List<OneSiteMakeReady>,
                            partItemDao: OneSitePartItemDao, partItemList: List<OneSitePartItem>,
                            imageDocDao: OneSiteImageDocumentDao, imageDocumentList: List<OneSiteImageDocument>,
                            inventoryItemDao: OneSiteWorkOrderInventoryItemDao, inventoryItemList: List<OneSiteWorkOrderInventoryItem>) {
            // Each list is filtered on markedForDelete, so only entries flagged in parse are
            // removed; an empty list leads to an empty delete.
            makeReadyDao.deleteInTx(makeReadies.filter { it.markedForDelete })
            partItemDao.deleteInTx(partItemList.filter { it.markedForDelete })
            imageDocDao.deleteInTx(imageDocumentList.filter { it.markedForDelete })
            inventoryItemDao.deleteInTx(inventoryItemList.filter { it.markedForDelete })
        }
    }
}
