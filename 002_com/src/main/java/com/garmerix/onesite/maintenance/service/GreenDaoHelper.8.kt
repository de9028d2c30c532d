package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.OneSiteActionDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCode
import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCodeDao
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteCategoryDao
import com.garmerix.onesite.maintenance.models.OneSiteFilterOptions
import com.garmerix.onesite.maintenance.models.OneSiteFilterOptionsDao
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaDao
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItemDao
import com.garmerix.onesite.maintenance.models.OneSiteInspectionDao
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistory
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistoryDao
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.OneSiteIssueDao
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocationDao
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSiteItemDao
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.OneSiteRequestTypeDao
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteStatusReason
import com.garmerix.onesite.maintenance.models.OneSiteStatusReasonDao
import com.garmerix.onesite.maintenance.models.OneSiteSubdivision
import com.garmerix.onesite.maintenance.models.OneSiteSubdivisionDao
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import com.garmerix.onesite.maintenance.models.OneSiteTimeRangeDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyArea
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.getFirst
import com.garmerix.onesite.maintenance.models.requiredEq

/**
 * Holds no state; every method is a single query, so an instance can be created wherever needed.
 */
class GreenDaoHelper constructor() {

    /**
     * WorkOrders
     */
    fun getWorkOrdersByMakeReadyId(ids: List<String>): List<OneSiteWorkOrder>? =
            OneSiteWorkOrder::class.getAll(OneSiteWorkOrderDao.Properties.MakeReadyId.`in`(*ids.toTypedArray())).nullIfEmpty()

    /**
     * Inspections
     */
    fun getInspectionByPk(inspectionPk: Long?) = OneSiteInspection::class.getFirst(OneSiteInspectionDao.Properties.Pk.requiredEq(inspectionPk))

    /**
     * Both conditions must hold: the same inspection id can appear under several event schedules,
     * and only the row for this schedule is returned.
     */
    fun getInspectionByIdandEventByScheduleId(inspectionId: String?, eventScheduleId: Long?) = OneSiteInspection::class.getFirst(OneSiteInspectionDao.Properties.Id.requiredEq(inspectionId), OneSiteInspectionDao.Properties.EventScheduleId.requiredEq(eventScheduleId))

    fun getInspectionById(inspectionId: String?) = OneSiteInspection::class.getFirst(OneSiteInspectionDao.Properties.Id.requiredEq(inspectionId))

    /**
     * Pk lookups go by the Pk column, which is separate from the Id column used by the ById
     * methods; the two key types are not interchangeable.
     */
    fun getInspectionAreaByPk(inspectionAreaPK: Long?) = OneSiteInspectionArea::class.getFirst(OneSiteInspectionAreaDao.Properties.Pk.requiredEq(inspectionAreaPK))

    /**
     * Takes a non-null id, unlike the neighbouring lookups, and returns every area of the
     * inspection rather than the first match.
     */
    fun getInspectionAreasByInspectionId(inspectionId: String) = OneSiteInspectionArea::class.getAll(OneSiteInspectionAreaDao.Properties.InspectionId.requiredEq(inspectionId))

    /**
     * Make Ready
     */
    fun getTurnCaddyAreaByPk(turnCaddyAreaPK: Long?) = OneSiteTurnCaddyArea::class.getFirst(OneSiteTurnCaddyAreaDao.Properties.Pk.requiredEq(turnCaddyAreaPK))

    /**
     * Matches on TaskDetailId rather than the task's own id, so callers pass the detail id they
     * hold.
     */
    fun getTurnCaddyTaskByTaskDetailId(taskId: String?) = OneSiteTurnCaddyTask::class.getFirst(OneSiteTurnCaddyTaskDao.Properties.TaskDetailId.requiredEq(taskId))


    /**
     * InspectionAreaItem
     */
    fun getInspectionAreaItemByPk(inspectionAreaItemPK: Long?) = OneSiteInspectionAreaItem::class.getFirst(OneSiteInspectionAreaItemDao.Properties.Pk.requiredEq(inspectionAreaItemPK))

    fun getInspectionAreaItemById(inspectionAreaItemId: String?) = OneSiteInspectionAreaItem::class.getFirst(OneSiteInspectionAreaItemDao.Properties.Id.requiredEq(inspectionAreaItemId))

    /**
     * Returns all filter option rows stored for the module, in whatever order getAll yields them.
     */
    fun getFilterOptions(module: String?) = OneSiteFilterOptions::class.getAll(OneSiteFilterOptionsDao.Properties.Module.requiredEq(module))

    fun getCategoryById(id: String?) = OneSiteCategory::class.getFirst(OneSiteCategoryDao.Properties.Id.requiredEq(id))

    /**
     * A history entry is identified by the pair of query text and module type, so the same query
     * saved under another module is not returned.
     */
    fun getHistoryBySearchQueryAndModuleType(query: String?, moduleType: Int?) = OneSiteInventorySearchHistory::class.getFirst(OneSiteInventorySearchHistoryDao.Properties.SearchQuery.requiredEq(query), OneSiteInventorySearchHistoryDao.Properties.SearchModuleType.requiredEq(moduleType))

    /**
     * WorkOrderServiceRequest
     */
    fun getPriorityById(id: String?) = OneSitePriority::class.getFirst(OneSitePriority.Properties.Id.requiredEq(id))

    fun getStausReasonById(id: String?) = OneSiteStatusReason::class.getFirst(OneSiteStatusReasonDao.Properties.Id.requiredEq(id))
    /**
     * Unlike getStausReasonById above, this filters on StatusId and returns every reason belonging
     * to that status, not the single reason with this id.
     */
    fun getStausReasonsById(id: String?) = OneSiteStatusReason::class.getAll(OneSiteStatusReasonDao.Properties.StatusId.requiredEq(id))
    /**
     * These lookups take Long ids, while the surrounding ones take String ids, matching each
     * entity's Id property type.
     */
    fun getSubdivisionById(id: Long?) = OneSiteSubdivision::class.getFirst(OneSiteSubdivisionDao.Properties.Id.requiredEq(id))
    fun getRequestTypeById(id: Long?) = OneSiteRequestType::class.getFirst(OneSiteRequestTypeDao.Properties.Id.requiredEq(id))
    fun getAssetStausCodeById(id: Long?) = OneSiteAssetStatusCode::class.getFirst(OneSiteAssetStatusCodeDao.Properties.Id.requiredEq(id))
    fun getServiceRequestStatusById(id: Long?) = OneSiteServiceRequestStatus::class.getFirst(OneSiteServiceRequestStatusDao.Properties.Id.requiredEq(id))
    fun getIssueLocationById(id: Long?) = OneSiteIssueLocation::class.getFirst(OneSiteIssueLocationDao.Properties.Id.requiredEq(id))
    fun getItemById(id: String?) = OneSiteItem::class.getFirst(OneSiteItemDao.Properties.Id.requiredEq(id))
    fun getIssueById(id: String?) = OneSiteIssue::class.getFirst(OneSiteIssueDao.Properties.Id.requiredEq(id))
    fun getTimeRangeById(id: String?) = OneSiteTimeRange::class.getFirst(OneSiteTimeRangeDao.Properties.Id.requiredEq(id))
    /**
     * Matches on the ServiceActionId column, not an Id column, so the argument must be a service
     * action id even though the method is named ById.
     */
    fun getActionById(id: String?) = OneSiteAction::class.getFirst(OneSiteActionDao.Properties.ServiceActionId.requiredEq(id))


}
