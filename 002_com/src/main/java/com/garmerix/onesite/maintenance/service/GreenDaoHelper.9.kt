package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.CustomWhereCondition
import com.garmerix.onesite.maintenance.models.OneSiteAssetColor
import com.garmerix.onesite.maintenance.models.OneSiteAssetColorDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetCondition
import com.garmerix.onesite.maintenance.models.OneSiteAssetConditionDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetLedgerAccount
import com.garmerix.onesite.maintenance.models.OneSiteAssetLedgerAccountDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetMake
import com.garmerix.onesite.maintenance.models.OneSiteAssetMakeDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetVendor
import com.garmerix.onesite.maintenance.models.OneSiteAssetVendorDao
import com.garmerix.onesite.maintenance.models.OneSiteBuilding
import com.garmerix.onesite.maintenance.models.OneSiteBuildingDao
import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocation
import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocationDao
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyDao
import com.garmerix.onesite.maintenance.models.OneSitePropertyDetails
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestDao
import com.garmerix.onesite.maintenance.models.OneSiteTemplateArea
import com.garmerix.onesite.maintenance.models.OneSiteTemplateAreaDao
import com.garmerix.onesite.maintenance.models.OneSiteTemplateAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteTemplateAreaItemDao
import com.garmerix.onesite.maintenance.models.OneSiteTemplateResponseStatus
import com.garmerix.onesite.maintenance.models.OneSiteTemplateResponseStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItemDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemester
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemesterDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskStatusDao
import com.garmerix.onesite.maintenance.models.getFirst
import com.garmerix.onesite.maintenance.models.requiredEq

/**
 * Read-only lookups against the local greenDAO tables. Each single-entity getter returns a
 * nullable entity, so callers must handle a missing row.
 */
class GreenDaoHelper {
    fun getInventoryLocationById(id: Long?): OneSiteInventoryLocation? {
        return getFirst(OneSiteInventoryLocation::class, requiredEq(OneSiteInventoryLocationDao.Properties.Id, id))
    }

    fun getPropertyDetails(): OneSitePropertyDetails? {
        // No filter and no ordering, so this is only meaningful when the table holds at most one
        // property details row.
        return getFirst(OneSitePropertyDetails::class)
    }

    fun getBuildingById(id: Long?): OneSiteBuilding? {
        return getFirst(OneSiteBuilding::class, requiredEq(OneSiteBuildingDao.Properties.BuildingID, id))
    }

    fun getBuildingByNumber(number: String?): OneSiteBuilding? {
        return getFirst(OneSiteBuilding::class, requiredEq(OneSiteBuildingDao.Properties.BuildingNumber, number))
    }

    //endregion
    //region asset

    fun getAssetColorById(id: Long?): OneSiteAssetColor? {
        return getFirst(OneSiteAssetColor::class, requiredEq(OneSiteAssetColorDao.Properties.Id, id))
    }

    fun getAssetConditionById(id: Long?): OneSiteAssetCondition? {
        return getFirst(OneSiteAssetCondition::class, requiredEq(OneSiteAssetConditionDao.Properties.Id, id))
    }

    fun getAssetMakeById(id: Long?): OneSiteAssetMake? {
        return getFirst(OneSiteAssetMake::class, requiredEq(OneSiteAssetMakeDao.Properties.Id, id))
    }

    fun getAssetLedgerAccountById(id: Long?): OneSiteAssetLedgerAccount? {
        return getFirst(OneSiteAssetLedgerAccount::class, requiredEq(OneSiteAssetLedgerAccountDao.Properties.Id, id))
    }

    fun getAssetVendorById(id: String?): OneSiteAssetVendor? {
        // Vendor ids are Strings, unlike the Long ids of the other asset lookups in this region.
        return getFirst(OneSiteAssetVendor::class, requiredEq(OneSiteAssetVendorDao.Properties.Id, id))
    }

    //endregion
    // region ServiceRequest

    fun getServiceRequestById(id: Long?): OneSiteServiceRequest? {
        return getFirst(OneSiteServiceRequest::class, requiredEq(OneSiteServiceRequestDao.Properties.Id, id))
    }

    /**
     * Pk and Id are separate columns on service requests, so use the getter that matches the key
     * you hold.
     */
    fun getServiceRequestByPk(pk: Long?): OneSiteServiceRequest? {
        return getFirst(OneSiteServiceRequest::class, requiredEq(OneSiteServiceRequestDao.Properties.Pk, pk))
    }

    //endregion
    //region TurnCaddy

    fun getSemesterById(id: String?): OneSiteTurnCaddySemester? {
        return getFirst(OneSiteTurnCaddySemester::class, requiredEq(OneSiteTurnCaddySemesterDao.Properties.Id, id))
    }

    fun getTurnCaddyStatusById(id: String?): OneSiteTurnCaddyStatus? {
        return getFirst(OneSiteTurnCaddyStatus::class, requiredEq(OneSiteTurnCaddyStatusDao.Properties.Id, id))
    }

    fun getTurnCaddyTaskStatusById(id: String?): OneSiteTurnCaddyTaskStatus? {
        return getFirst(OneSiteTurnCaddyTaskStatus::class, requiredEq(OneSiteTurnCaddyTaskStatusDao.Properties.Id, id))
    }

    fun getTurnCaddyItemStatusById(id: String?): OneSiteTurnCaddyItemStatus? {
        return getFirst(OneSiteTurnCaddyItemStatus::class, requiredEq(OneSiteTurnCaddyItemStatusDao.Properties.Id, id))
    }

    fun getTurnCaddyItemStatusByName(inspectionItemStatusName: String?): OneSiteTurnCaddyItemStatus? {
        // Matches on Name rather than Id. If several statuses share a name, only the one getFirst
        // picks is returned.
        return getFirst(OneSiteTurnCaddyItemStatus::class, requiredEq(OneSiteTurnCaddyItemStatusDao.Properties.Name, inspectionItemStatusName))
    }

    fun getTurnCaddyByServiceRequestId(id: String?): OneSiteTurnCaddy? {
        // ServiceRequestId is matched here as a String, whereas getServiceRequestById takes a Long
        // Id. A value from one cannot be passed to the other without conversion.
        return getFirst(OneSiteTurnCaddy::class, requiredEq(OneSiteTurnCaddyDao.Properties.ServiceRequestId, id))
    }

    fun getTurnCaddyByPk(pk: Long?): OneSiteTurnCaddy? {
        // Looks up by Pk, a different column from the ServiceRequestId used by
        // getTurnCaddyByServiceRequestId.
        return getFirst(OneSiteTurnCaddy::class, requiredEq(OneSiteTurnCaddyDao.Properties.Pk, pk))
    }

    fun getTurnCaddyTasksByServiceRequestId(id: String?): List<OneSiteTurnCaddyTask>? {
        // Unlike the template getters below, this result is passed through nullIfEmpty. Callers
        // therefore check for null rather than for an empty list.
        return getAll(OneSiteTurnCaddyTask::class, requiredEq(OneSiteTurnCaddyTaskDao.Properties.ServiceRequestId, id)).nullIfEmpty()
    }

    fun getTurnCaddyAreaItemByPk(turnCaddyAreaItemPk: Long?): OneSiteTurnCaddyAreaItem? {
        return getFirst(OneSiteTurnCaddyAreaItem::class, requiredEq(OneSiteTurnCaddyAreaItemDao.Properties.Pk, turnCaddyAreaItemPk))
    }

    //endregion

    //region MakeReady


    fun getMakeReadies(searchText: String?): List<OneSiteMakeReady> {
        val listOfMakeReady: List<OneSiteMakeReady>

        // This runs before daoSession() is read, and its return value is not used here.
        DBSessionService.getSession()
        val makereadydao = daoSession().oneSiteMakeReadyDao
        val builder = makereadydao.queryBuilder()
        // Sorting happens in the query itself, so the list comes back already ordered by
        // UnitNumber.
        builder.orderAsc(OneSiteMakeReadyDao.Properties.UnitNumber)
        // The text is embedded in a SQL LIKE pattern, so any % or _ it contains also acts as a
        // wildcard. For example, "1_" matches "10" and "1A". An empty string gives "%%", which
        // matches every non-null unit number. SQLite's LIKE ignores case for ASCII letters.
        builder.where(OneSiteMakeReadyDao.Properties.UnitNumber.like("%$searchText%"))
        listOfMakeReady = builder.build().list()

        return listOfMakeReady
    }

    fun getMakeReadyById(id: String?): OneSiteMakeReady? {
        return getFirst(OneSiteMakeReady::class, requiredEq(OneSiteMakeReadyDao.Properties.Id, id))
    }

    //------------------------------------Template

    fun getTemplateAreasbyTempletId(eventTemplateId: String?): List<OneSiteTemplateArea> {
        return getAll(OneSiteTemplateArea::class, requiredEq(OneSiteTemplateAreaDao.Properties.EventTemplateId, eventTemplateId))
    }

    fun getTemplateAreaItemsbyTempletId(eventTemplateId: String?, sectionTemplateId: String?): List<OneSiteTemplateAreaItem>? {
        // Both ids are applied as conditions, so an item must match the event template and the
        // section template.
        return getAll(OneSiteTemplateAreaItem::class, requiredEq(OneSiteTemplateAreaItemDao.Properties.EventTemplateId, eventTemplateId), requiredEq(OneSiteTemplateAreaItemDao.Properties.SectionTemplateId, sectionTemplateId))
    }

    fun gettemplateResponseStatusByTemplateId(templateid: String?): List<OneSiteTemplateResponseStatus> {
        return getAll(OneSiteTemplateResponseStatus::class, requiredEq(OneSiteTemplateResponseStatusDao.Properties.TemplateId, templateid))
    }
}
