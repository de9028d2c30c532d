package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteAssetWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteAssetWorkOrderDao
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionDao
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLogDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkLogDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.models.getFirst
import com.garmerix.onesite.maintenance.models.getGenericWhere
import com.garmerix.onesite.maintenance.models.requiredEq
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.WhereCondition

class GreenDaoHelper {
    /**
     * This differs from the accepted variant only in Declined being true. All five conditions must
     * hold, so a log needs the lease and the inspection to match.
     */
    fun getDeclinedInspectionCheckListWorkLogByInspectionIdAndBillToResident(inspectionId: String?, leaseId: Long?) : List<OneSiteInspectionWorkLog>{
        return OneSiteInspectionWorkLog::class.getAll(
                getGenericWhere(OneSiteInspectionWorkLogDao.Properties.BillResident).isTrue,
                getGenericWhere(OneSiteInspectionWorkLogDao.Properties.OnCheckListItem).isTrue,
                getGenericWhere(OneSiteInspectionWorkLogDao.Properties.Declined).isTrue,
                requiredEq(OneSiteInspectionWorkLogDao.Properties.LeaseId, leaseId),
                requiredEq(OneSiteInspectionWorkLogDao.Properties.InspectionId, inspectionId))
    }

    fun getApartmentInspectionsByPmNumber(pmNumber:String) : List<OneSiteInspection>{
        // The pattern is pmNumber followed by "-%", so "12" matches "12-A" but not "123" or "12"
        // itself. Any % or _ inside pmNumber also acts as a wildcard.
        return OneSiteInspection::class.getAll(
                OneSiteInspectionDao.Properties.PmNumber.like(pmNumber+"-%"))
    }

    /**
     * This differs from the declined variant only in Declined being false.
     */
    fun getAcceptedInspectionCheckListWorkLogByInspectionIdAndBillToResident(inspectionId: String?, leaseId: Long?) : List<OneSiteInspectionWorkLog>{
        return OneSiteInspectionWorkLog::class.getAll(
                getGenericWhere(OneSiteInspectionWorkLogDao.Properties.BillResident).isTrue,
                getGenericWhere(OneSiteInspectionWorkLogDao.Properties.OnCheckListItem).isTrue,
                getGenericWhere(OneSiteInspectionWorkLogDao.Properties.Declined).isFalse,
                requiredEq(OneSiteInspectionWorkLogDao.Properties.LeaseId, leaseId),
                requiredEq(OneSiteInspectionWorkLogDao.Properties.InspectionId, inspectionId))
    }

    fun getDeclinedWorkLogsByWorkOrderIdAndBillToResident(workOrderId: Long?): List<OneSiteWorkLog> {
        return OneSiteWorkLog::class.getAll(
                getGenericWhere(OneSiteWorkLogDao.Properties.BillResident).isTrue,
                getGenericWhere(OneSiteWorkLogDao.Properties.Declined).isTrue,
                requiredEq(OneSiteWorkLogDao.Properties.WorkOrderId, workOrderId))
    }

    fun getAcceptedWorkLogsByWorkOrderIdAndBillToResident(workOrderId: Long?): List<OneSiteWorkLog> {
        return OneSiteWorkLog::class.getAll(
                getGenericWhere(OneSiteWorkLogDao.Properties.BillResident).isTrue,
                getGenericWhere(OneSiteWorkLogDao.Properties.Declined).isFalse,
                requiredEq(OneSiteWorkLogDao.Properties.WorkOrderId, workOrderId))
    }

    /**
     * Declined is not filtered, so this returns both declined and accepted billable logs.
     */
    fun getServiceRequestWorkLogsBillToResident(workOrderId: Long?): List<OneSiteWorkLog> {
        return OneSiteWorkLog::class.getAll(
                getGenericWhere(OneSiteWorkLogDao.Properties.BillResident).isTrue,
                requiredEq(OneSiteWorkLogDao.Properties.WorkOrderId, workOrderId))
    }

    /**
     * Only work logs of this work order whose timer is running are considered.
     */
    fun getActiveWorkLog(workOrderId: Long?): OneSiteWorkLog? {
        val work =getFirst(OneSiteWorkLog::class,
            getGenericWhere(OneSiteWorkLogDao.Properties.WorkOrderId).requiredEq(workOrderId),
            getGenericWhere(OneSiteWorkLogDao.Properties.TimerRunning).isTrue)

        // The null check must come first, because casting a null result with the non-null "as"
        // would throw.
        if(work==null)
            return null;
        else
            return work as OneSiteWorkLog

    }
    /**
     * This searches every work order, so it finds a running timer anywhere on the device's data.
     */
    fun getActiveWorkLog(): OneSiteWorkLog? {
        val work =getFirst(OneSiteWorkLog::class,
                getGenericWhere(OneSiteWorkLogDao.Properties.TimerRunning).isTrue)

        if(work==null)
            return null;
        else
            return work as OneSiteWorkLog
    }
    /**
     * The cast is to the nullable type, so a missing row gives null instead of throwing.
     */
    fun getWorkLogByPk(workLogPk: Long?): OneSiteWorkLog? {
        return getFirst(OneSiteWorkLog::class,
                requiredEq(OneSiteWorkLogDao.Properties.Pk, workLogPk)) as OneSiteWorkLog?
    }

    fun getActiveInspectionWorkLog(inspectionId: String?): OneSiteInspectionWorkLog?{
        return getFirst(OneSiteInspectionWorkLog::class,
                requiredEq(OneSiteInspectionWorkLogDao.Properties.InspectionId, inspectionId),
                getGenericWhere(OneSiteInspectionWorkLogDao.Properties.TimerRunning).isTrue) as OneSiteInspectionWorkLog?
    }

    fun getImageDocumentByPk(imageDocumentPk: Long?): OneSiteImageDocument? {
        return getFirst(OneSiteImageDocument::class,
                requiredEq(OneSiteImageDocumentDao.Properties.Pk, imageDocumentPk)) as OneSiteImageDocument?
    }

    //inspectionArea
    fun getImageDocumentsByInspectionAreaItemId(id: String?): List<OneSiteImageDocument> {
        // Images flagged MarkedForDelete are left out, so pending deletions no longer show.
        return OneSiteImageDocument::class.getAll(
                requiredEq(OneSiteImageDocumentDao.Properties.InspectionAreaItemId, id),
                getGenericWhere(OneSiteImageDocumentDao.Properties.MarkedForDelete).isFalse)
    }

    /**
     * Images flagged MarkedForDelete are left out, as in the other image lookups.
     */
    fun getImageDocumnetsByAssetId(id: Long?): List<OneSiteImageDocument> {
        return OneSiteImageDocument::class.getAll(
                requiredEq(OneSiteImageDocumentDao.Properties.AssetId, id),
                getGenericWhere(OneSiteImageDocumentDao.Properties.MarkedForDelete).isFalse)
    }

    fun getWorkOrdersByAssetId(id: Long?):List<OneSiteAssetWorkOrder>{
        return OneSiteAssetWorkOrder::class.getAll(requiredEq(OneSiteAssetWorkOrderDao.Properties.AssetId,id))
    }

    /**
     * Images flagged MarkedForDelete are left out, as in the other image lookups.
     */
    fun getImageDocumentsByWorkOrderd(id: Long?): List<OneSiteImageDocument> {
        return OneSiteImageDocument::class.getAll(requiredEq(OneSiteImageDocumentDao.Properties.WorkOrderId, id),
                getGenericWhere(OneSiteImageDocumentDao.Properties.MarkedForDelete).isFalse)
    }

    /**
     * Only tasks flagged MarkedForSync for this service request are returned.
     */
    fun getTurnCaddyTaskMarkedForSyncByServiceRequestId(id: String?): List<OneSiteTurnCaddyTask> {
        return OneSiteTurnCaddyTask::class.getAll(getGenericWhere(OneSiteTurnCaddyTaskDao.Properties.MarkedForSync).isTrue,
                requiredEq(OneSiteTurnCaddyTaskDao.Properties.ServiceRequestId, id))
    }

    fun getWorkOrdersByMakeReadyId(id: String?): List<OneSiteWorkOrder>? {
        return OneSiteWorkOrder::class.getAll(
                requiredEq(OneSiteWorkOrderDao.Properties.MakeReadyId, id)).nullIfEmpty()
    }

    fun getInspectionByMakeReadyId(makeReadyId: String?): List<OneSiteInspection>? {
        return OneSiteInspection::class.getAll(
                requiredEq(OneSiteInspectionDao.Properties.MakeReadyId, makeReadyId)).nullIfEmpty()
    }

    fun getWorkOrdersByMakeReadyId(ids: List<String>,
                                   filterCondition: Array<WhereCondition.PropertyCondition>?,
                                   sortProperty: Property?, sortDirection: String?): List<OneSiteWorkOrder>? {

        return getAll(OneSiteWorkOrder::class) { queryBuilder ->
            // work orders of the given make-readies, narrowed by the optional filters and sorted if asked
            queryBuilder.where(OneSiteWorkOrderDao.Properties.MakeReadyId.`in`(ids), *(filterCondition ?: emptyArray()))
            // Sorting needs both a property and a direction; if either is null, no order is set.
            if (sortProperty != null && sortDirection != null)
                queryBuilder.orderCustom(sortProperty, sortDirection)
        }.nullIfEmpty()
    }

    fun getWorkOrdersByMakeReadyIdNoStatus(ids: List<String>,
                                   filterCondition: Array<WhereCondition.PropertyCondition>?,
                                   sortProperty: Property?, sortDirection: String?): List<OneSiteWorkOrder>? {

        return getAll(OneSiteWorkOrder::class) { queryBuilder ->
            // work orders of the given make-readies, narrowed by the optional filters and sorted if asked
            queryBuilder.where(OneSiteWorkOrderDao.Properties.MakeReadyId.`in`(ids), *(filterCondition ?: emptyArray()))
            // Sorting needs both a property and a direction; if either is null, no order is set.
            if (sortProperty != null && sortDirection != null)
                queryBuilder.orderCustom(sortProperty, sortDirection)
        }.nullIfEmpty()
    }
}
