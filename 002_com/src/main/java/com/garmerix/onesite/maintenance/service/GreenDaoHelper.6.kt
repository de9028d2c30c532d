package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.OneSiteApartmentDao
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionDao
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLogDao
import com.garmerix.onesite.maintenance.models.OneSitePart
import com.garmerix.onesite.maintenance.models.OneSitePartDao
import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSitePartItemDao
import com.garmerix.onesite.maintenance.models.OneSiteTransactionCode
import com.garmerix.onesite.maintenance.models.OneSiteTransactionCodeDao
import com.garmerix.onesite.maintenance.models.OneSiteVendorPart
import com.garmerix.onesite.maintenance.models.OneSiteVendorPartDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkLogDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItemDao
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.models.getFirst
import com.garmerix.onesite.maintenance.models.getGenericWhere
import com.garmerix.onesite.maintenance.models.requiredEq
import com.garmerix.onesite.maintenance.models.requiredNotEq
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.WhereCondition

class GreenDaoHelper {

    /* Work Order */

    fun getMWWorkOrders(
        filterCondition: Array<WhereCondition.PropertyCondition>?,
        sortProperty: Property?,
        sortDirection: String?
    ): List<OneSiteWorkOrder>? {
        // Reads the whole work order table into memory and filters here. Rows with statusId 4 or
        // marked local-only are dropped, and an empty result comes back as null rather than an
        // empty list.
        return daoSession().oneSiteWorkOrderDao.loadAll().filter {
            it.statusId != 4L && !it.markedLocalOnly
        }.takeIf { it.isNotEmpty() }
    }

    fun getSRWorkOrders(
        filterCondition: Array<WhereCondition>?,
        sortProperty: Property?,
        sortDirection: String?
    ): List<OneSiteWorkOrder>? {
        return OneSiteWorkOrder::class.getAll {
            // Each condition is added by its own where call, so a row must satisfy all of them. A
            // null array adds no filter.
            filterCondition?.forEach { where(it) }
            if (sortProperty != null) {
                // A null or any value other than "ASC" (in any case) sorts descending. The
                // null-safe equals returns false for a null sortDirection.
                if (sortDirection.equals("ASC", ignoreCase = true)) {
                    orderAsc(sortProperty)
                } else {
                    orderDesc(sortProperty)
                }
            }
        }.nullIfEmpty()
    }

    fun getWorkOrderById(id: Long?) =
        OneSiteWorkOrder::class.getFirst(OneSiteWorkOrderDao.Properties.Id requiredEq id)

    fun getPartItemByWorkOrderId(id: Long?) =
        OneSitePartItem::class.getAll(OneSitePartItemDao.Properties.WorkOrderId requiredEq id)

    fun getWorkOrderInventoryItemByWorkOrderId(id: Long?) =
        OneSiteWorkOrderInventoryItem::class.getAll(OneSiteWorkOrderInventoryItemDao.Properties.WorkOrderId requiredEq id)

    /**
     * Only part items flagged MarkedForSync for this work order are returned.
     */
    fun getMarkedSyncPartItemByWorkOrderId(id: Long?) =
        OneSitePartItem::class.getAll(
            OneSitePartItemDao.Properties.WorkOrderId requiredEq id,
            OneSitePartItemDao.Properties.MarkedForSync.getGenericWhere().isTrue
        )

    fun getMarkedSyncWorkOrderInventoryItemsByWorkOrderId(id: Long?) =
        OneSiteWorkOrderInventoryItem::class.getAll(
            OneSiteWorkOrderInventoryItemDao.Properties.WorkOrderId requiredEq id,
            OneSiteWorkOrderInventoryItemDao.Properties.MarkedForSync.getGenericWhere().isTrue
        )

    fun getWorkOrdersByServiceRequestId(id: Long?) =
        OneSiteWorkOrder::class.getAll(OneSiteWorkOrderDao.Properties.ServiceRequestId requiredEq id)

    fun getVendorPartsByItemId(id: String?) =
        OneSiteVendorPart::class.getAll(OneSiteVendorPartDao.Properties.ItemId requiredEq id)

    /**
     * When several vendor parts share an item id, this returns only one of them. Use
     * getVendorPartsByItemId for all of them.
     */
    fun getVendorPartByItemId(id: String?) =
        OneSiteVendorPart::class.getFirst(OneSiteVendorPartDao.Properties.ItemId requiredEq id)

    fun getInspectionWorkLogByCheckListId(id: String?) =
        OneSiteInspectionWorkLog::class.getAll(OneSiteInspectionWorkLogDao.Properties.CheckListItemId requiredEq id)

    fun getPartById(id: String?) =
        OneSitePart::class.getFirst(OneSitePartDao.Properties.Id requiredEq id)

    /**
     * Matches on ItemId, not on the part's own Id. Use getPartById for a lookup by Id.
     */
    fun getParts(id: String?) =
        OneSitePart::class.getAll(OneSitePartDao.Properties.ItemId requiredEq id)

    fun getVendorPartById(id: String?) =
        OneSiteVendorPart::class.getFirst(OneSiteVendorPartDao.Properties.Id requiredEq id)

    fun getApartmentById(apartmentId: Long?) =
        OneSiteApartment::class.getFirst(OneSiteApartmentDao.Properties.Id requiredEq apartmentId)

    fun getTransactionByKey(key: Long?) = OneSiteTransactionCode::class.getFirst(
        OneSiteTransactionCodeDao.Properties.TransactionKey requiredEq key
    )

    /**
     * Only logs whose timer has stopped are returned, so a running timer never appears in this
     * list.
     */
    fun getWorkLogByWorkOrderId(workOrderId: Long?) =
        OneSiteWorkLog::class.getAll(
            OneSiteWorkLogDao.Properties.TimerRunning.getGenericWhere().isFalse,
            OneSiteWorkLogDao.Properties.WorkOrderId requiredEq workOrderId
        )

    /**
     * Checklist-item logs and logs with a running timer are excluded.
     */
    fun getInspectionWorkLogByInspectionId(inspectionId: String?) =
        OneSiteInspectionWorkLog::class.getAll(
            OneSiteInspectionWorkLogDao.Properties.TimerRunning.getGenericWhere().isFalse,
            OneSiteInspectionWorkLogDao.Properties.OnCheckListItem.getGenericWhere().isFalse,
            OneSiteInspectionWorkLogDao.Properties.InspectionId requiredEq inspectionId
        )

    /**
     * Uses the same three conditions as getInspectionWorkLogByInspectionId. The only difference is
     * that the result goes through nullIfEmpty, so callers must handle null.
     */
    fun getTimeWorkedInspectionWorkLogByInspectionId(inspectionId: String?) =
        OneSiteInspectionWorkLog::class.getAll(
            OneSiteInspectionWorkLogDao.Properties.TimerRunning.getGenericWhere().isFalse,
            OneSiteInspectionWorkLogDao.Properties.OnCheckListItem.getGenericWhere().isFalse,
            OneSiteInspectionWorkLogDao.Properties.InspectionId requiredEq inspectionId
        ).nullIfEmpty()

    fun getInspectionCheckListWorkLogByInspectionIdAndBillToResident(
        inspectionId: String?,
        leaseId: Long?
    ) =
        OneSiteInspectionWorkLog::class.getAll(
            OneSiteInspectionWorkLogDao.Properties.BillResident.getGenericWhere().isTrue,
            OneSiteInspectionWorkLogDao.Properties.OnCheckListItem.getGenericWhere().isTrue,
            OneSiteInspectionWorkLogDao.Properties.LeaseId requiredEq leaseId,
            OneSiteInspectionWorkLogDao.Properties.InspectionId requiredEq inspectionId
        )

    /**
     * Without the lease filter, this returns bill-resident checklist logs for every lease on the
     * inspection.
     */
    fun getInspectionCheckListWorkLogByInspectionIdAndBillToResident(inspectionId: String?) =
        OneSiteInspectionWorkLog::class.getAll(
            OneSiteInspectionWorkLogDao.Properties.BillResident.getGenericWhere().isTrue,
            OneSiteInspectionWorkLogDao.Properties.OnCheckListItem.getGenericWhere().isTrue,
            OneSiteInspectionWorkLogDao.Properties.InspectionId requiredEq inspectionId
        )

    /**
     * Keeps the event's inspections whose type is not "Apartment" and whose status is neither
     * "Completed" nor "Canceled". Both status exclusions apply together.
     */
    fun getApartmentInspectionsByEventId(eventId: Long?) =
        OneSiteInspection::class.getAll(
            OneSiteInspectionDao.Properties.EventScheduleId requiredEq eventId,
            OneSiteInspectionDao.Properties.Type requiredNotEq "Apartment",
            OneSiteInspectionDao.Properties.Status requiredNotEq "Completed",
            OneSiteInspectionDao.Properties.Status requiredNotEq "Canceled"
        )
}
