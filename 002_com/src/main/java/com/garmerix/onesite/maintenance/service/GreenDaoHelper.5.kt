package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteCommonArea
import com.garmerix.onesite.maintenance.models.OneSiteCommonAreaDao
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionResponseStatus
import com.garmerix.onesite.maintenance.models.OneSiteInspectionResponseStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatus
import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItem
import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItemDao
import com.garmerix.onesite.maintenance.models.OneSiteInventoryItem
import com.garmerix.onesite.maintenance.models.OneSiteInventoryItemDao
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistory
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistoryDao
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteTechnicianDao
import com.garmerix.onesite.maintenance.models.OneSiteTechnicianWorkGroups
import com.garmerix.onesite.maintenance.models.OneSiteTemplate
import com.garmerix.onesite.maintenance.models.OneSiteTemplateDao
import com.garmerix.onesite.maintenance.models.OneSiteTemplateResponseStatus
import com.garmerix.onesite.maintenance.models.OneSiteTemplateResponseStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteTemplateType
import com.garmerix.onesite.maintenance.models.OneSiteTemplateTypeDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyDao
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteUnitDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroupDao
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.models.getFirst
import com.garmerix.onesite.maintenance.models.getGenericWhere
import com.garmerix.onesite.maintenance.models.requiredAnd
import com.garmerix.onesite.maintenance.models.requiredEq
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.WhereCondition

class GreenDaoHelper {

    //region One Site Common Area

    fun getCommonAreaById(id: String?): OneSiteCommonArea? {
        var kClass = OneSiteCommonArea::class
        val idProperty = OneSiteCommonAreaDao.Properties.Id
        return getFirst<OneSiteCommonArea>(
            kClass,
            requiredEq(idProperty, id)
        )
    }
    //endregion One Site Common Area

    //region One Site Unit

    fun getUnitById(unitId: Long?): OneSiteUnit? {
        var kClass = OneSiteUnit::class
        val unitIdProperty = OneSiteUnitDao.Properties.UnitId
        return getFirst<OneSiteUnit>(
            kClass,
            requiredEq(unitIdProperty, unitId)
        )
    }

    fun getUnitByApartmentId(apartmentId: Long?): OneSiteUnit? {
        var kClass = OneSiteUnit::class
        val apartmentIdProperty = OneSiteUnitDao.Properties.ApartmentId
        return getFirst<OneSiteUnit>(
            kClass,
            requiredEq(apartmentIdProperty, apartmentId)
        )
    }

    //endregion One Site Unit

    //region One Site Template

    fun getTemplateById(templateId: String?): OneSiteTemplate? {
        val kClass = OneSiteTemplate::class
        val templateIdProperty = OneSiteTemplateDao.Properties.Id
        return getFirst<OneSiteTemplate>(kClass, requiredEq(templateIdProperty, templateId))
    }
    //endregion One Site Template

    //region One Site Inspection Status

    fun getInspectionStatusById(inspectionStatusId: String?): OneSiteInspectionStatus? {
        val kClass = OneSiteInspectionStatus::class
        val inspectionStatusIdProperty = OneSiteInspectionStatusDao.Properties.Id
        return getFirst<OneSiteInspectionStatus>(
            kClass,
            requiredEq(inspectionStatusIdProperty, inspectionStatusId)
        )
    }

    // endregion One Site Inspection Status

    //region One Site Inspection Response Status

    fun getInspectionFailedResponseStatusByInspectionPk(inspectionPk: Long?): List<OneSiteInspectionResponseStatus> {
        val kClass = OneSiteInspectionResponseStatus::class
        val createSRProperty = OneSiteInspectionResponseStatusDao.Properties.CreateSR
        val inspectionPkProperty =
            OneSiteInspectionResponseStatusDao.Properties.InspectionResponseStatusPk
        // The inspection key is matched against InspectionResponseStatusPk, and only rows whose
        // CreateSR is true are returned.
        return kClass.getAll(
            getGenericWhere(createSRProperty).isTrue,
            requiredEq(inspectionPkProperty, inspectionPk),
        )
    }

    // endregion One Site Inspection Response Status

    //region One Site Response Status

    fun getResponseStatustoCreateSR(templateId: String?): List<OneSiteTemplateResponseStatus>? {
        val kClass = OneSiteTemplateResponseStatus::class
        val inspectionTemplateId = OneSiteTemplateResponseStatusDao.Properties.TemplateId
        val createSR = OneSiteTemplateResponseStatusDao.Properties.CreateSrResponseId
        // CreateSrResponseId is compared with the string "1", not a number. Callers must handle a
        // null list as well as an empty one.
        return kClass.getAll(
            requiredEq(inspectionTemplateId, templateId), requiredEq(createSR, "1")
        ).nullIfEmpty()
    }

    // endregion One Site Response Status

    //region One Site Technician

    // Technician Region

    fun getTechnicianById(technicanId: Long?, workGroupId: String? = null): OneSiteTechnician? {
        // A null or zero id returns null before any query is run, so zero is treated as "no
        // technician".
        if (technicanId == null || technicanId == 0L) return null
        val technicianIdProperty = OneSiteTechnicianDao.Properties.Id
        val technicianIdCondition = requiredEq(technicianIdProperty, technicanId)
        //Attempt to get with work group
        workGroupId?.let { validWorkGroupId ->
            val kClass = OneSiteTechnician::class
            val workGroupIdProperty = OneSiteTechnician.Properties.WorkGroupId
            val workGroupIdCondition = requiredEq(workGroupIdProperty, validWorkGroupId)
            // This lookup runs only when a work group is given. A miss here falls through to the
            // primary work group lookup instead of returning null.
            val technician = getFirst<OneSiteTechnician>(
                kClass,
                technicianIdCondition, workGroupIdCondition
            )
            if (technician != null) {
                return technician
            }
        }

        //If the above fails, go get workgroup of the technician and attempt
        val workGroupKClass = OneSiteTechnicianWorkGroups::class
        val workGroupId = OneSiteTechnicianWorkGroups.Properties.Id
        // The work-group record is matched on its Id using the technician id, so this step relies
        // on that record sharing the technician's id.
        val workGroupIdCondition = requiredEq(workGroupId, technicanId)
        val technicianWorkGroup = getFirst<OneSiteTechnicianWorkGroups>(
            workGroupKClass,
            workGroupIdCondition
        )
        // Once a work-group record is found, this result is returned even when it is null. The
        // id-only lookup below therefore runs only when no work-group record exists.
        technicianWorkGroup?.let { ptwg ->
            val kClass = OneSiteTechnician::class
            val workGroupIdProperty = OneSiteTechnician.Properties.WorkGroupId
            val workGroupIdCondition = requiredEq(workGroupIdProperty, ptwg.primaryWorkGroupId)
            return getFirst<OneSiteTechnician>(
                kClass,
                technicianIdCondition, workGroupIdCondition
            )
        }

        // This is the last resort: any technician row with this id, whatever its work group.
        val kClass = OneSiteTechnician::class
        return getFirst<OneSiteTechnician>(
            kClass,
            technicianIdCondition
        )
    }

    fun getTechnicianWorkGroupsByUserId(userId: Long): OneSiteTechnicianWorkGroups? {
        val kClass = OneSiteTechnicianWorkGroups::class
        val userIdProperty = OneSiteTechnicianWorkGroups.Properties.OneSiteUserId
        return getFirst<OneSiteTechnicianWorkGroups>(
            kClass,
            requiredEq(userIdProperty, userId)
        )
    }

    fun getLoggedInTechnician(workGroupId: String? = null): OneSiteTechnician? {
        // This follows the same three-step order as getTechnicianById, keyed by the session user
        // id instead of a technician id.
        val userId = SessionService.getUserId()

        //Attempt to get a OSTechnician record matching user id and workgroup
        workGroupId?.let { validWorkGroupId ->
            val kClass = OneSiteTechnician::class
            val userIdProperty = OneSiteTechnicianDao.Properties.OneSiteUserId
            val workGroupIdProperty = OneSiteTechnician.Properties.WorkGroupId
            val technician = getFirst<OneSiteTechnician>(
                kClass,
                requiredEq(userIdProperty, userId), requiredEq(workGroupIdProperty, validWorkGroupId)
            )

            if (technician != null) {
                return technician
            }
        }

        //If the above fails, go get workgroup of the technician and attempt
        val workGroupKClass = OneSiteTechnicianWorkGroups::class
        val userIdProperty = OneSiteTechnicianWorkGroups.Properties.OneSiteUserId
        val technicianWorkGroups =
            getFirst<OneSiteTechnicianWorkGroups>(workGroupKClass, requiredEq(userIdProperty, userId))

        // As above, a found work-group record ends the search here, whether or not a technician
        // matches it.
        technicianWorkGroups?.let { ptwg ->
            val kClass = OneSiteTechnician::class
            val userIdProperty = OneSiteTechnicianDao.Properties.OneSiteUserId
            val workGroupIdProperty = OneSiteTechnician.Properties.WorkGroupId
            return getFirst<OneSiteTechnician>(
                kClass,
                requiredEq(userIdProperty, userId), requiredEq(workGroupIdProperty, ptwg.primaryWorkGroupId)
            )
        }

        // This is reached only when the user has no work-group record, and it takes any technician
        // row for the user.
        val kClass = OneSiteTechnician::class
        val userIdProperty2 = OneSiteTechnicianDao.Properties.OneSiteUserId
        return getFirst<OneSiteTechnician>(
            kClass,
            requiredEq(userIdProperty2, userId)
        )
    }
    //endregion One Site Technician

    //region One Site Work Group

    fun getWorkGroupById(workgroupId: String?): OneSiteWorkGroup? {
        var kClass = OneSiteWorkGroup::class
        val workGroupIdProperty = OneSiteWorkGroupDao.Properties.WorkGroupId
        return getFirst<OneSiteWorkGroup>(kClass, requiredEq(workGroupIdProperty, workgroupId))
    }

    //endregion One Site Work Group

    //region One Site Invetory Item

    fun getInventoryItemById(inventoryId: Long?): OneSiteInventoryItem? {
        val kClass = OneSiteInventoryItem::class
        val inventoryIdProperty = OneSiteInventoryItemDao.Properties.Id
        return getFirst<OneSiteInventoryItem>(
            kClass,
            requiredEq(inventoryIdProperty, inventoryId)
        )
    }

    //endregion One Site Invetory Item

    //region One Site Invetory Audit Item

    fun getInventoryAuditItemById(id: Long?): OneSiteInventoryAuditItem? {
        val kClass = OneSiteInventoryAuditItem::class
        val idProperty = OneSiteInventoryAuditItemDao.Properties.Id
        return getFirst<OneSiteInventoryAuditItem>(
            kClass,
            requiredEq(idProperty, id)
        )
    }

    fun getInvetorySearchHistoryByModule(moduleType: Int): List<OneSiteInventorySearchHistory> {
        val kClass = OneSiteInventorySearchHistory::class
        val searchModuleType = OneSiteInventorySearchHistoryDao.Properties.SearchModuleType
        return kClass.getAll(requiredEq(searchModuleType, moduleType))
    }

    fun getInventoryAuditItems(
        filterCondition: WhereCondition.PropertyCondition?,
        sortProperty: Property?,
        sortDirection: String?
    ): List<OneSiteInventoryAuditItem> {
        val kClass = OneSiteInventoryAuditItem::class
        return getAll(kClass) { queryBuilder ->
            queryBuilder.where(filterCondition)
            // Only the exact string "asc" sorts ascending; null or any other value sorts
            // descending.
            if (sortDirection.equals("asc"))
                queryBuilder.orderAsc(sortProperty)
            else
                queryBuilder.orderDesc(sortProperty)
        }
    }

    //endregion One Site Invetory Audit Item

    //region One Site Template Type

    fun getTemplateTypeById(id: String?): OneSiteTemplateType? {
        val kClass = OneSiteTemplateType::class
        val idProperty = OneSiteTemplateTypeDao.Properties.Id
        return getFirst<OneSiteTemplateType>(
            kClass,
            requiredEq(idProperty, id)
        )
    }

    //endregion One Site Template Type

    //region One Site Inspection

    fun Array<WhereCondition>?.newArray(vararg whereCondition: WhereCondition): Array<WhereCondition> {
        // The receiver may be null and then counts as empty. Its conditions keep their order ahead
        // of the new ones, e.g. [a].newArray(b, c) gives [a, b, c].
        val newList = mutableListOf<WhereCondition>()
        this?.let {
            newList.addAll(it)
        }
        newList.addAll(whereCondition)
        return newList.toTypedArray()
    }

    fun getInspections(
        filterCondition: Array<WhereCondition.PropertyCondition>?,
        sortProperty: Property?,
        sortDirection: String?
    ): List<OneSiteInspection>? {
        val kClass = OneSiteInspection::class
        return getAll(kClass) { queryBuilder ->
            filterCondition?.let {
                // A non-null array must hold at least one condition, since element 0 is read
                // without a size check.
                queryBuilder.where(it[0])
                for (i in 1 until it.size) {
                    // Passing the same condition twice to whereOr yields just that condition. Each
                    // where/whereOr call is joined to the others with AND, so every condition in
                    // the array must hold.
                    queryBuilder.whereOr(it[i], it[i])
                }
            }
            // Only the exact lowercase string "asc" sorts ascending. Null or any other value,
            // including "ASC", sorts descending.
            if (sortDirection.equals("asc"))
                queryBuilder.orderAsc(sortProperty)
            else
                queryBuilder.orderDesc(sortProperty)
        }.nullIfEmpty()
    }
    // endregion One Site Inspection

    //region One Site TurnCaddy

    fun getTurnCaddies(
        filterCondition: Array<WhereCondition>?,
        sortProperty: Property?,
        sortDirection: String?,
        searchText: String?
    ): List<OneSiteTurnCaddy> {
        val kClass = OneSiteTurnCaddy::class
        return getAll(kClass) { queryBuilder ->
            if (!searchText.isNullOrBlank()) {
                val unitIdProperty = OneSiteTurnCaddyDao.Properties.UnitId
                // The search text is wrapped in % for a substring match, and any % or _ inside it
                // also acts as a LIKE wildcard.
                queryBuilder.where(unitIdProperty.like("%$searchText%"))

                val apartmentNameProperty = OneSiteTurnCaddyDao.Properties.ApartmentName
                // This is joined with AND to the unit id match, so with search text a row must
                // match on both unit id and apartment name.
                queryBuilder.whereOr(apartmentNameProperty.like("%$searchText%"), apartmentNameProperty.like("%$searchText%"))
            }

            // A non-null array needs at least two conditions. Only elements 0 and 1 are used, and
            // any further ones are ignored.
            filterCondition?.let {
                if (!searchText.isNullOrBlank()) {
                    queryBuilder.where(requiredAnd(it[0], it[1]))
                }
                else {
                    queryBuilder.where(it[0])
                    // As in the search branch, both conditions must hold, because whereOr with one
                    // condition repeated reduces to that condition.
                    queryBuilder.whereOr(it[1], it[1])
                }
            }

            // Same rule: anything but exactly "asc", including null, sorts descending.
            if (sortDirection.equals("asc"))
                queryBuilder.orderAsc(sortProperty)
            else
                queryBuilder.orderDesc(sortProperty)
        }
    }

    //endregion

}
