/*
 * Gives the app one place to read the local greenDAO store and to change its rows. Most
 * object-level properties are delegated to the five small classes at the end, itemDel, hasItemDel,
 * countDel, listDel and nullListDel. On every read, each of these builds a fresh query builder
 * from the entity class and runs the given builder lambda on it. It then returns the first row, a
 * flag for whether any row exists, a count, a list, or a list that is null when empty, so nothing
 * is cached between reads. The named lookups wrap getFirst and getAll around requiredEq and
 * generic where clauses. The list screens' queries combine the shared where-statement lists with
 * caller filters and a sort. Direct dao access goes through daoSession(), which prefers
 * otherDaoSession when it is set.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.*
import com.garmerix.onesite.maintenance.models.DaoSession
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.query.WhereCondition
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao
import com.garmerix.onesite.maintenance.models.OneSiteCardType
import com.garmerix.onesite.maintenance.models.OneSiteCardTypeDao
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionDao
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLogDao
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSiteItemDao
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssueDao
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyDao
import com.garmerix.onesite.maintenance.models.OneSitePart
import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSitePartItemDao
import com.garmerix.onesite.maintenance.models.OneSitePushNotificationTopic
import com.garmerix.onesite.maintenance.models.OneSitePushNotificationTopicDao
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestDao
import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.models.OneSiteSiteDao
import com.garmerix.onesite.maintenance.models.OneSiteSubdivision
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaTemplate
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaTemplateDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemester
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemesterDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplate
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplateDao
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteUser
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkLogDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItemDao
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObjectDao
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionDetailsObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObjectDao
import com.garmerix.onesite.maintenance.models.ResidentLedgerTransactionCode
import com.garmerix.onesite.maintenance.models.isFalse
import com.garmerix.onesite.maintenance.models.isTrue
import com.garmerix.onesite.maintenance.models.GreenDaoBase
import java.util.Date
import kotlin.reflect.KClass
import org.greenrobot.greendao.query.QueryBuilder
import com.garmerix.onesite.maintenance.models.CustomWhereCondition
import com.garmerix.onesite.maintenance.models.OneSiteConsumptionType
import com.garmerix.onesite.maintenance.models.OneSiteConsumptionTypeDao
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteContactDao
import com.garmerix.onesite.maintenance.models.OneSitePropertyManagmentCompany
import com.garmerix.onesite.maintenance.models.OneSitePropertyManagmentCompanyDao
import com.garmerix.onesite.maintenance.models.OneSiteUserDao
import com.garmerix.onesite.maintenance.models.OneSiteUserRight
import com.garmerix.onesite.maintenance.models.OneSiteUserRightDao
import com.garmerix.onesite.maintenance.models.WorkLogImageDocument
import com.garmerix.onesite.maintenance.models.getAll as getAllFromHelper
import com.garmerix.onesite.maintenance.models.getFirst
import com.garmerix.onesite.maintenance.models.requiredEq
import org.greenrobot.greendao.AbstractDao
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea
import com.garmerix.onesite.maintenance.models.OneSiteCommonAreaDao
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
import com.garmerix.onesite.maintenance.models.OneSiteUnitDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroupDao
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.models.getGenericWhere
import com.garmerix.onesite.maintenance.models.requiredAnd
import org.greenrobot.greendao.Property
import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.OneSiteApartmentDao
import com.garmerix.onesite.maintenance.models.OneSitePartDao
import com.garmerix.onesite.maintenance.models.OneSiteTransactionCode
import com.garmerix.onesite.maintenance.models.OneSiteTransactionCodeDao
import com.garmerix.onesite.maintenance.models.OneSiteVendorPart
import com.garmerix.onesite.maintenance.models.OneSiteVendorPartDao
import com.garmerix.onesite.maintenance.models.requiredNotEq
import com.garmerix.onesite.maintenance.models.OneSiteAssetWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteAssetWorkOrderDao
import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.OneSiteActionDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCode
import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCodeDao
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteCategoryDao
import com.garmerix.onesite.maintenance.models.OneSiteFilterOptions
import com.garmerix.onesite.maintenance.models.OneSiteFilterOptionsDao
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaDao
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItemDao
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.OneSiteIssueDao
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocationDao
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.OneSiteRequestTypeDao
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteStatusReason
import com.garmerix.onesite.maintenance.models.OneSiteStatusReasonDao
import com.garmerix.onesite.maintenance.models.OneSiteSubdivisionDao
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import com.garmerix.onesite.maintenance.models.OneSiteTimeRangeDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyArea
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaDao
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
import com.garmerix.onesite.maintenance.models.OneSitePropertyDetails
import com.garmerix.onesite.maintenance.models.OneSiteTemplateArea
import com.garmerix.onesite.maintenance.models.OneSiteTemplateAreaDao
import com.garmerix.onesite.maintenance.models.OneSiteTemplateAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteTemplateAreaItemDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItemDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskStatusDao
import com.garmerix.onesite.maintenance.models.getEntity
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.defaultValue
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.garmerix.onesite.maintenance.support.isNotNull
import kotlin.reflect.KProperty


// Central access to the local GreenDao store: the cached session and database,
// delegated lookup, sync and count properties, and shared where-clauses.
object GreenDaoHelper {
    /**
     * Built with an empty builder lambda and limited to one row, so each read returns the first
     * OneSiteUser row of the table with no filter. It is null when the table is empty, and every
     * access runs the query again.
     */
    val user: OneSiteUser? by OneSiteUser::class.itemDel()

    /**
     * No clauses are added, so each read lists every OneSiteUnit row, or gives null instead of an
     * empty list when the table has none.
     */
    val units by OneSiteUnit::class.nullListDel()

    val workGroups: List<OneSiteWorkGroup>? by OneSiteWorkGroup::class.nullListDel()

    val subdivisions: List<OneSiteSubdivision>? by OneSiteSubdivision::class.nullListDel()

    /**
     * Unlike nullListDel, listDel returns an empty list rather than null when the table has no
     * rows.
     */
    val parts by OneSitePart::class.listDel()

    /**
     * The clauses come from MrBoardIssuesListDel, applied to a fresh builder on each read. The
     * result is never null, only possibly empty.
     */
    val mrBoardIssues by OneSiteMakeReadyBoardIssue::class.listDel(MrBoardIssuesListDel)

    val residentLedgerTransactionCodes by ResidentLedgerTransactionCode::class.nullListDel()

    /**
     * The declared type is non-null because listDel always returns a list. Code reading this
     * property can iterate it without a null check, even when InspectionsMarkedForSyncFilter
     * matches nothing.
     */
    val inspectionsMarkedForSync: List<OneSiteInspection> by OneSiteInspection::class.listDel(InspectionsMarkedForSyncFilter)

    val assetsMarkedForSync: List<OneSiteAsset> by OneSiteAsset::class.listDel(GreenDaoHelperAssetsMarkedForSync)

    val inspectionWorkLogsMarkedForSync by OneSiteInspectionWorkLog::class.listDel(InspectionWorkLogsMarkedForSyncFilter)

    val editInspectionWorkLogsMarkedForSync by OneSiteInspectionWorkLog::class.listDel(GreenDaoHelperEditInspectionWorkLogsMarkedForSync)

    /**
     * This property and the two above it all query OneSiteInspectionWorkLog. They differ only in
     * the builder each is given, so the three lists can overlap if those builders' clauses allow
     * it.
     */
    val editInspectionWorkLogsForCleanUp by OneSiteInspectionWorkLog::class.listDel(GreenDaoHelperEditInspectionWorkLogsForCleanUp)

    val imageDocumentsMarkedForSync by OneSiteImageDocument::class.listDel(ImageDocumentsMarkedForSyncFilter)

    val pushNotificationTopics by OneSitePushNotificationTopic::class.listDel(PushNotificationTopicsListDel)

    val serviceRequestsMarkedForSync by OneSiteServiceRequest::class.listDel(ServiceRequestsMarkedForSyncListDel)

    val turnCaddyMoveOutInspectionsMarkedForSync by OneSiteTurnCaddy::class.listDel(TurnCaddyMoveOutInspectionsMarkedForSyncQuery)

    val turnCaddyTaskMarkedForSync by OneSiteTurnCaddyTask::class.listDel(TurnCaddyTaskMarkedForSyncQuery)

    val srWorkOrdersMarkedForSync by OneSiteWorkOrder::class.listDel(SrWorkOrdersMarkedForSyncQuery)

    val mrWorkOrdersMarkedForSync by OneSiteWorkOrder::class.listDel(MrWorkOrdersMarkedForSyncListDel)

    val workLogsMarkedForSync by OneSiteWorkLog::class.listDel(WorkLogsMarkedForSyncQuery)

    val oneSiteImageDocResidentSignatureMarkedForSync by OneSiteImageDocument::class.listDel(OneSiteImageDocResidentSignatureMarkedForSyncListDel)

    val workOrderInventoryItemsMarkedForSync by OneSiteWorkOrderInventoryItem::class.listDel(WorkOrderInventoryItemsMarkedForSyncQuery)

    val partItemsMarkedForSync by OneSitePartItem::class.listDel(PartItemsMarkedForSyncListDel)

    /**
     * This is the first nullListDel here that is given a builder, SitesNullListDel. An empty match
     * therefore comes back as null, and the code reading it has to handle both null and a
     * populated list.
     */
    val sites by OneSiteSite::class.nullListDel(SitesNullListDel)

    val cardTypes by OneSiteCardType::class.listDel(GreenDaoHelperCardTypes)

    val items by OneSiteItem::class.nullListDel(ItemsNullListDelFilter)

    val semesters by OneSiteTurnCaddySemester::class.nullListDel(SemestersListDel)

    val turnCaddyItemStatuses by OneSiteTurnCaddyItemStatus::class.nullListDel(TurnCaddyItemStatusesQuery)

    val turnCaddyTaskTemplates by OneSiteTurnCaddyTaskTemplate::class.nullListDel(TurnCaddyTaskTemplatesQuery)

    val turnCaddyAreaTemplates by OneSiteTurnCaddyAreaTemplate::class.nullListDel(TurnCaddyAreaTemplatesQuery)

    /**
     * Six properties from here on query the same OneSiteImageDocument table with different
     * builders. Each access runs its own query, so reading all six means six separate database
     * reads.
     */
    val inspectionImageDocumentsMarkedForSync by OneSiteImageDocument::class.listDel(InspectionImageDocumentsMarkedForSyncFilter)

    val inspectionImageSignaturesMarkedForSync by OneSiteImageDocument::class.listDel(InspectionImageSignaturesMarkedForSyncFilter)

    val workOrderImageDocumentsMarkedForSync by OneSiteImageDocument::class.listDel(WorkOrderImageDocumentsMarkedForSyncQuery)

    val assetImageDocumentsMarkedForSync by OneSiteImageDocument::class.listDel(GreenDaoHelperAssetImageDocumentsMarkedForSync)

    val inspectionImageDocumentsMarkedForDelete by OneSiteImageDocument::class.listDel(InspectionImageDocumentsMarkedForDeleteFilter)

    val workOrderImageDocumentsMarkedForDelete by OneSiteImageDocument::class.listDel(WorkOrderImageDocumentsMarkedForDeleteQuery)

    val assetImageDocumentsMarkedForDelete by OneSiteImageDocument::class.listDel(GreenDaoHelperAssetImageDocumentsMarkedForDelete)

    /**
     * hasItemDel only asks whether ServiceRequestMarkedForSyncFromInspectionListDel matches at
     * least one row. The row count is compared with zero, so the rows themselves are never loaded.
     */
    val serviceRequestMarkedForSyncFromInspection by OneSiteServiceRequest::class.hasItemDel(ServiceRequestMarkedForSyncFromInspectionListDel)

    /**
     * These four conditions are built once when the object is first used, and the same instances
     * are reused by every query that reads this list. Because the list is mutable and shared,
     * appending to it directly would add the clause to every later make-ready query. The count
     * methods below copy it with toMutableList before adding to it.
     */
    val makeReadyWhereStatement: MutableList<WhereCondition> = mutableListOf(
        OneSiteWorkOrderDao.Properties.StatusId.notEq(3),
        OneSiteWorkOrderDao.Properties.StatusId.notEq(4),
        OneSiteWorkOrderDao.Properties.MarkedLocalOnly.isFalse(),
        OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.isTrue()
    )

    /**
     * Unlike makeReadyWhereStatement, this list has no StatusId or MarkedLocalOnly clauses. It
     * keeps only rows that have both the make-ready flag and the NonStandard flag.
     */
    val makeReadyWhereStatementNoStatus: MutableList<WhereCondition> = mutableListOf(
        OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.isTrue(),
        OneSiteWorkOrderDao.Properties.NonStandard.isTrue()
    )

    /**
     * This list has the same status and local-only clauses as makeReadyWhereStatement, but
     * IsMakeReadyWorkOrder is inverted. For a given status, a work order therefore falls into at
     * most one of the two lists.
     */
    val SRWhereStatement: MutableList<WhereCondition> = mutableListOf(
        OneSiteWorkOrderDao.Properties.StatusId.notEq(3),
        OneSiteWorkOrderDao.Properties.StatusId.notEq(4),
        OneSiteWorkOrderDao.Properties.MarkedLocalOnly.isFalse(),
        OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.isFalse()
    )

    /**
     * This list holds the three shared clauses with no make-ready clause, so it keeps rows of both
     * kinds. For example, a row with statusId 2, markedLocalOnly false and either make-ready flag
     * passes, while a row with statusId 3 is dropped.
     */
    val MWWhereStatement: MutableList<WhereCondition> = mutableListOf(
        OneSiteWorkOrderDao.Properties.StatusId.notEq(3),
        OneSiteWorkOrderDao.Properties.StatusId.notEq(4),
        OneSiteWorkOrderDao.Properties.MarkedLocalOnly.isFalse()
    )

    /**
     * countDel runs SQL count on each read instead of loading rows. Each of these count properties
     * therefore reflects the table at the moment it is read.
     */
    val inspectionsCount by OneSiteInspection::class.countDel(InspectionsCountFilter)

    val serviceRequestWorkOrdersCount by OneSiteWorkOrder::class.countDel(ServiceRequestWorkOrdersCountDel)

    val makeReadyWorkOrdersCount by OneSiteWorkOrder::class.countDel(MakeReadyWorkOrdersCountFilter)

    /**
     * The Int type is written out here, but it matches what countDel.getValue returns. A count
     * above Int.MAX_VALUE would wrap in toInt.
     */
    val makeReadiesCount: Int by OneSiteMakeReady::class.countDel(MakeReadiesCountFilter)

    val turnCaddiesCount by OneSiteTurnCaddy::class.countDel(TurnCaddiesCountQuery)

    val assetsCount: Int by OneSiteAsset::class.countDel(GreenDaoHelperAssetsCount)

    val residentLedgerResidents by ResidentLedgerResidentsListObject::class.listDel(ResidentLedgerResidentsListDel)

    val residentLedgerResidentTransactions by ResidentLedgerResidentsTransactionObject::class.listDel(ResidentLedgerResidentTransactionsListDel)

    /**
     * itemDel limits the query to one row after ResidentLedgerResidentTransactionsItemDel adds its
     * clauses. The result is the first matching details row, or null.
     */
    val residentLedgerResidentTransactionsDetails by ResidentLedgerResidentsTransactionDetailsObject::class.itemDel(ResidentLedgerResidentTransactionsItemDel)

    /**
     * Both are null until assigned from outside this object.
     */
    // Kotlin callers also use the accessor form of these properties.
    @JvmName("userValue") fun getUser() = user
    @JvmName("unitsValue") fun getUnits() = units
    @JvmName("workGroupsValue") fun getWorkGroups() = workGroups
    @JvmName("subdivisionsValue") fun getSubdivisions() = subdivisions
    /**
     * This returns the database property, so it follows the same otherDatabase fallback rule.
     */
    @JvmName("databaseValue") fun getDatabase() = database
    @JvmName("assetsMarkedForSyncValue") fun getAssetsMarkedForSync() = assetsMarkedForSync
    @JvmName("inspectionImageDocumentsMarkedForSyncValue") fun getInspectionImageDocumentsMarkedForSync() = inspectionImageDocumentsMarkedForSync
    @JvmName("oneSiteImageDocResidentSignatureMarkedForSyncValue") fun getOneSiteImageDocResidentSignatureMarkedForSync() = oneSiteImageDocResidentSignatureMarkedForSync
    @JvmName("serviceRequestsMarkedForSyncValue") fun getServiceRequestsMarkedForSync() = serviceRequestsMarkedForSync
    @JvmName("srWorkOrdersMarkedForSyncValue") fun getSrWorkOrdersMarkedForSync() = srWorkOrdersMarkedForSync
    @JvmName("mrWorkOrdersMarkedForSyncValue") fun getMrWorkOrdersMarkedForSync() = mrWorkOrdersMarkedForSync
    @JvmName("turnCaddyMoveOutInspectionsMarkedForSyncValue") fun getTurnCaddyMoveOutInspectionsMarkedForSync() = turnCaddyMoveOutInspectionsMarkedForSync

    /**
     * When this is set, daoSession() returns it instead of DBSessionService.session. Every method
     * that calls daoSession(), and the database property, then works against this session.
     */
    var otherDaoSession: DaoSession? = null

    /**
     * When set, this is returned by database ahead of the session's own database. It does not
     * change which session daoSession() returns.
     */
    var otherDatabase: Database? = null

    /**
     * Creates a delegate that runs a dao query for the entity class [T].
     *
     * @param customBuilder adds the query clauses, such as where, order and limit,
     * to the query builder before the query is run.
     */
    fun <T : GreenDaoBase<T, *>> KClass<T>.itemDel(customBuilder: QueryBuilder<T>.() -> Unit = {}): itemDel<T> = itemDel(this, customBuilder)

    /**
     * Each factory below wraps the receiver class and the builder lambda in a new delegate object.
     * The default empty lambda leaves the query unfiltered, so `X::class.listDel()` lists the
     * whole table.
     */
    fun <T : GreenDaoBase<T, *>> KClass<T>.nullListDel(customBuilder: QueryBuilder<T>.() -> Unit = {}): nullListDel<T> = nullListDel(this, customBuilder)

    fun <T : GreenDaoBase<T, *>> KClass<T>.listDel(customBuilder: QueryBuilder<T>.() -> Unit = {}): listDel<T> = listDel(this, customBuilder)

    fun <T : GreenDaoBase<T, *>> KClass<T>.hasItemDel(customBuilder: QueryBuilder<T>.() -> Unit = {}): hasItemDel<T> = hasItemDel(this, customBuilder)

    /**
     * The factories share their names with the delegate classes. Inside each body, the call with
     * the class as first argument resolves to the class constructor, not back to the extension.
     */
    fun <T : GreenDaoBase<T, *>> KClass<T>.countDel(customBuilder: QueryBuilder<T>.() -> Unit = {}): countDel<T> = countDel(this, customBuilder)

    /**
     * Returns null when the list is null or empty, otherwise the list itself.
     */
    fun <T : List<*>> T?.nullIfEmpty() = if(this == null || this.isEmpty()) null else this

    /** The call form of nullIfEmpty. */
    @JvmName("nullIfEmptyOf")
    fun <T : List<*>> nullIfEmpty(list: T?) = list.nullIfEmpty()

    /**
     * Retrieves the inspections count by the due date.
     */
    @JvmOverloads
    fun inspectionsCountByDueDate(techId: Long = -1, minDay: Date?, maxDay: Date?) : Int {
        // The list always starts with these four clauses, so where[0] below exists and the
        // remaining clauses are spread into the same where call. All clauses are joined with AND.
        var where = mutableListOf(
                OneSiteInspectionDao.Properties.MarkedLocalOnly.isFalse(),
                OneSiteInspectionDao.Properties.Status.notEq("Completed"),
                OneSiteInspectionDao.Properties.Status.notEq("Canceled"),
                OneSiteInspectionDao.Properties.TechnicianId.eq(techId))
        // Both date bounds are inclusive. A row due exactly at minDay or maxDay is counted. When
        // both dates are null, the method counts every open, non-local inspection for the
        // technician.
        minDay?.also {
            where.add(OneSiteInspection.Properties.DueDate.ge(minDay))
        }
        maxDay?.also {
            where.add(OneSiteInspection.Properties.DueDate.le(maxDay))
        }
        // This is a local delegated property, so the count query runs when result is read on the
        // return line, not here. The lambda captures the where list as it stands at that moment.
        val result by OneSiteInspection::class.countDel {
            this.where(where[0], *where.drop(1).toTypedArray())
        }
        return result
    }

    @JvmOverloads
    fun serviceRequestWorkOrdersCountByCompleteByDate(techId: Long = -1, minDay: Date?, maxDay: Date?): Int {
        // This copies SRWhereStatement before adding clauses, so the technician and date clauses
        // stay out of the shared list. Without the copy, each call would add more clauses for
        // every later caller.
        var ws = SRWhereStatement.toMutableList()

        ws.add ( OneSiteWorkOrderDao.Properties.TechnicianId.eq(techId) )

        // These bounds are inclusive on CompleteDate. For example, passing the same Date as both
        // minDay and maxDay keeps only rows completed at exactly that instant.
        if ( minDay != null ) ws.add(OneSiteWorkOrderDao.Properties.CompleteDate.ge(minDay))
        if ( maxDay != null ) ws.add(OneSiteWorkOrderDao.Properties.CompleteDate.le(maxDay))

        // These are static flags on greenDAO's QueryBuilder. Setting them turns off SQL and value
        // logging for every query built afterwards in the process, not only this one.
        QueryBuilder.LOG_SQL = false
        QueryBuilder.LOG_VALUES = false

        // Each clause is added with its own where call. greenDAO joins successive where calls with
        // AND, so this matches passing them all at once.
        val result: Int by OneSiteWorkOrder::class.countDel { ws.forEach { where(it) } }

        return result
    }

    val myWorkWorkOrdersCount: Int get() {

        // All work order rows are loaded into memory and filtered in Kotlin rather than in SQL.
        // This keeps rows whose statusId is not 4 and that are not local-only. Unlike the SQL
        // lists above, status 3 is counted here. For example, rows with statusId 3, 4 and 1, none
        // local-only, give a count of 2.
        return daoSession().oneSiteWorkOrderDao.loadAll().filter {
            wo -> wo.statusId != 4L && !wo.markedLocalOnly
        }.size
    }

    val hasActiveWorkOrder: Int get() {
        // Despite the name, this returns a count. It is the number of work orders with either the
        // active-timer flag or the pause-timer flag set, found by loading every row and filtering
        // in memory.
        return daoSession().oneSiteWorkOrderDao.loadAll().filter{ wo -> wo.markedActiveTimer || wo.markedPauseTimer}.size
    }

    @JvmOverloads
    fun makeReadyWorkOrdersCountByCompleteByDate(techId: Long = -1, minDay: Date?, maxDay: Date?): Int {
        // As in the service-request version, this copies the shared make-ready list so the added
        // technician and date clauses stay local to this call.
        var ws = makeReadyWhereStatement.toMutableList()

        ws.add ( OneSiteWorkOrderDao.Properties.TechnicianId.eq(techId) )

        if ( minDay != null ) ws.add(OneSiteWorkOrderDao.Properties.CompleteDate.ge(minDay))
        if ( maxDay != null ) ws.add(OneSiteWorkOrderDao.Properties.CompleteDate.le(maxDay))

        val result: Int by OneSiteWorkOrder::class.countDel { ws.forEach { where(it) } }

        return result
    }

    //region Implementation
    // Module level singleton
    internal fun daoSession(): DaoSession{
        // greenDAO's DaoSession is the per-database entry point for all daos. otherDaoSession
        // takes priority whenever it is not null, so assigning it reroutes every method in this
        // object that calls daoSession().
        return otherDaoSession ?: DBSessionService.session
    }

    val database : Database get(){
        // This is a getter, so the choice between otherDatabase and the session's database is made
        // on every read. Assigning otherDatabase later takes effect on the next access.
        return otherDatabase ?: daoSession().database
    }

    /**
     * Both overloads forward to the Java-class getAll imported from the models package. They only
     * let Kotlin callers start from a KClass with either condition type.
     */
    fun<T: GreenDaoBase<T, *>> KClass<T>.getAll(vararg whereCondition: CustomWhereCondition): List<T>{
        return this.java.getAll(*whereCondition)
    }

    fun<T: GreenDaoBase<T, *>> KClass<T>.getAll(vararg whereCondition: WhereCondition): List<T>{
        return this.java.getAll(*whereCondition)
    }

    /**
     * The lookup keys on the Id column. getFirst returns the first matching row, or null when none
     * match.
     */
    fun getPropertyManagmentCompanyById(id: Long?): OneSitePropertyManagmentCompany? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSitePropertyManagmentCompanyDao.Properties.Id, id)
        )

        return getFirst(OneSitePropertyManagmentCompany::class, *cWhere )
    }

    /**
     * This looks up by the Pk column, not by a separate id column.
     */
    fun getUserRightsByPk(userRightsPk: Long?): OneSiteUserRight? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteUserRightDao.Properties.Pk, userRightsPk)
        )

        return getFirst(OneSiteUserRight::class, *cWhere )
    }

    /**
     * This matches the UserId column rather than the row's primary key. A user with a given UserId
     * is found whatever its Pk is.
     */
    fun getUserById(id: Long?): OneSiteUser? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteUserDao.Properties.UserId, id)
        )

        return getFirst(OneSiteUser::class, *cWhere )
    }

    /**
     * This returns every image linked to the work log. When none are linked, getAll's list is
     * returned as is.
     */
    fun getWorkLogImagesByWorkLogId(id: Long?): List<WorkLogImageDocument>{
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(WorkLogImageDocument.Properties.WorkLogId, id)
        )

        return WorkLogImageDocument::class.getAll ( *cWhere )
    }

    /**
     * This shorter overload passes deleteNow as false, so by default the rows are flagged for
     * deletion and updated, not removed.
     */
    fun <T: GreenDaoBase<*, *>> markForDelete( entityClass: java.lang.Class<T>,
                                               dao: AbstractDao<T, *>, hasSiteId: Boolean ) {
        markForDelete( entityClass, dao, hasSiteId, false )
    }

    fun <T: GreenDaoBase<*, *>> markForDelete( entityClass: java.lang.Class<T>,
                                               dao: AbstractDao<T, *>, hasSiteId: Boolean, deleteNow: Boolean) {
        // The rows to act on are loaded through queryRaw, and the entity class argument is not
        // read here.
        var l: List<T>? = dao.queryRaw( "" )

        // With no rows loaded, the method returns before any transaction is opened.
        if (l == null || l.count() == 0) return

        // When deleteNow is set, every loaded row is deleted in one transaction and the flagging
        // below is skipped.
        if (deleteNow){
            dao.deleteInTx(l)

            return
        }

        // Each loaded row gets markedForDelete set to true in memory. Nothing reaches the database
        // until updateInTx writes the whole list in one transaction.
        var i = 0
        while (i < l.count()) {
            l.get(i).markedForDelete = true
            i += 1
        }

        dao.updateInTx(l)

    }

    /**
     * This pairs with markForDelete. It removes, in one transaction, the rows whose
     * MARKED_FOR_DELETE column is 1, which is where greenDAO's default naming stores the
     * markedForDelete property. The hasSiteId parameter is not read.
     */
    fun<T: GreenDaoBase<T, *>> deleteItemsMarkedForDelete( dao: AbstractDao<T, Long>, hasSiteId: Boolean = false ) {
        // greenDAO's queryRaw appends this text after its own SELECT of the table's columns. That
        // is why the string includes the WHERE keyword.
        val l = dao.queryRaw( "WHERE MARKED_FOR_DELETE = 1" )

        if ( l == null ) return

        dao.deleteInTx( l )
    }

    /**
     * This prefers a contact whose Status is 6. For example, a unit with contacts of status 2 and
     * 6 returns the status-6 contact. A unit with only a status-2 contact falls through to the
     * second query and returns that contact.
     */
    fun getContactByUnitId(id: Long?): OneSiteContact? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteContactDao.Properties.UnitId, id),
            requiredEq(OneSiteContactDao.Properties.Status, 6)
        )

        var contact = getFirst(OneSiteContact::class, *cWhere)

        // if no contact with status 6...get any contact for the unit
        if (contact  == null) {
            // The fallback drops the Status clause. When the unit has several contacts, whichever
            // row getFirst yields first is returned.
            val cWhere = arrayOf<CustomWhereCondition>(
                requiredEq(OneSiteContactDao.Properties.UnitId, id)
            )
            contact = getFirst(OneSiteContact::class, *cWhere)
        }

        return contact
    }

    fun getConsumptionTypeById(id: Long?): OneSiteConsumptionType? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteConsumptionTypeDao.Properties.Id, id)
        )

        return getFirst(OneSiteConsumptionType::class, *cWhere)
    }

    /**
     * This returns one contact for the unit and lease pair. The next method returns all contacts
     * for the same pair.
     */
    fun getContactByUnitIdAndLeaseId(unitid: Long?, leaseId: Long?): OneSiteContact? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteContactDao.Properties.UnitId, unitid),
            requiredEq(OneSiteContactDao.Properties.LeaseId, leaseId)
        )

        return getFirst(OneSiteContact::class, *cWhere)
    }

    fun getContactsByUnitIdandLeaseId(unitid: Long?, leaseId: Long?): List<OneSiteContact> {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteContactDao.Properties.UnitId, unitid),
            requiredEq(OneSiteContactDao.Properties.LeaseId, leaseId)
        )

        return OneSiteContact::class.getAll( *cWhere )
    }

    fun getAssetById(id: Long?): OneSiteAsset? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteAssetDao.Properties.Id, id)
        )

        return getFirst(OneSiteAsset::class, *cWhere)
    }

    //endregion

    //region One Site Common Area

    fun getCommonAreaById(id: String?): OneSiteCommonArea? {
        // Common areas are keyed by a String Id, unlike the Long keys used for units.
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
        // Units can be found by UnitId here or by ApartmentId below. Both lookups read the same
        // table through different columns.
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
        // The inspectionPk argument is matched against the InspectionResponseStatusPk column, and
        // only rows with CreateSR set are kept.
        val kClass = OneSiteInspectionResponseStatus::class
        val createSRProperty = OneSiteInspectionResponseStatusDao.Properties.CreateSR
        val inspectionPkProperty =
            OneSiteInspectionResponseStatusDao.Properties.InspectionResponseStatusPk
        return kClass.getAll(
            getGenericWhere(createSRProperty).isTrue,
            requiredEq(inspectionPkProperty, inspectionPk),
        )
    }

    // endregion One Site Inspection Response Status

    //region One Site Response Status

    fun getResponseStatustoCreateSR(templateId: String?): List<OneSiteTemplateResponseStatus>? {
        // CreateSrResponseId is compared with the string "1", not a number. An empty result is
        // turned into null by nullIfEmpty, so callers get null rather than an empty list.
        val kClass = OneSiteTemplateResponseStatus::class
        val inspectionTemplateId = OneSiteTemplateResponseStatusDao.Properties.TemplateId
        val createSR = OneSiteTemplateResponseStatusDao.Properties.CreateSrResponseId
        return kClass.getAll(
            requiredEq(inspectionTemplateId, templateId), requiredEq(createSR, "1")
        ).nullIfEmpty()
    }

    // endregion One Site Response Status

    //region One Site Technician

    // Technician Region

    @JvmOverloads
    fun getTechnicianById(technicanId: Long?, workGroupId: String? = null): OneSiteTechnician? {
        // A null or zero id returns null at once, before any query runs.
        if (technicanId == null || technicanId == 0L) return null
        val technicianIdProperty = OneSiteTechnicianDao.Properties.Id
        val technicianIdCondition = requiredEq(technicianIdProperty, technicanId)
        //Attempt to get with work group
        workGroupId?.let { validWorkGroupId ->
            val kClass = OneSiteTechnician::class
            val workGroupIdProperty = OneSiteTechnician.Properties.WorkGroupId
            val workGroupIdCondition = requiredEq(workGroupIdProperty, validWorkGroupId)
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
        // This looks up OneSiteTechnicianWorkGroups by matching its Id column against the
        // technician id.
        val workGroupId = OneSiteTechnicianWorkGroups.Properties.Id
        val workGroupIdCondition = requiredEq(workGroupId, technicanId)
        val technicianWorkGroup = getFirst<OneSiteTechnicianWorkGroups>(
            workGroupKClass,
            workGroupIdCondition
        )
        // Once a work-group row is found, its primaryWorkGroupId is used and that query's result
        // is returned even if it is null. The id-only query at the end then runs only when no
        // work-group row exists. For example, with no workGroupId passed and a work-group row
        // whose primary group has no technician, the method returns null.
        technicianWorkGroup?.let { ptwg ->
            val kClass = OneSiteTechnician::class
            val workGroupIdProperty = OneSiteTechnician.Properties.WorkGroupId
            val workGroupIdCondition = requiredEq(workGroupIdProperty, ptwg.primaryWorkGroupId)
            return getFirst<OneSiteTechnician>(
                kClass,
                technicianIdCondition, workGroupIdCondition
            )
        }

        // This is the last resort: the first technician row with the id, in any work group.
        val kClass = OneSiteTechnician::class
        return getFirst<OneSiteTechnician>(
            kClass,
            technicianIdCondition
        )
    }

    /**
     * The work-group row is found by OneSiteUserId, the user key, rather than by the Id column
     * used in getTechnicianById.
     */
    fun getTechnicianWorkGroupsByUserId(userId: Long): OneSiteTechnicianWorkGroups? {
        val kClass = OneSiteTechnicianWorkGroups::class
        val userIdProperty = OneSiteTechnicianWorkGroups.Properties.OneSiteUserId
        return getFirst<OneSiteTechnicianWorkGroups>(
            kClass,
            requiredEq(userIdProperty, userId)
        )
    }

    @JvmOverloads
    fun getLoggedInTechnician(workGroupId: String? = null): OneSiteTechnician? {
        // The user id comes from SessionService, so this lookup follows whoever is signed in at
        // the time of the call.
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

        // As in getTechnicianById, a found work-group row commits the result to the
        // primary-work-group query, even when that query finds nothing.
        technicianWorkGroups?.let { ptwg ->
            val kClass = OneSiteTechnician::class
            val userIdProperty = OneSiteTechnicianDao.Properties.OneSiteUserId
            val workGroupIdProperty = OneSiteTechnician.Properties.WorkGroupId
            return getFirst<OneSiteTechnician>(
                kClass,
                requiredEq(userIdProperty, userId), requiredEq(workGroupIdProperty, ptwg.primaryWorkGroupId)
            )
        }

        // This is reached only when the user has no OneSiteTechnicianWorkGroups row. It returns
        // the first technician record for the user in any work group.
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
        // This matches the WorkGroupId column, a String, rather than a numeric key.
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

    /**
     * This returns all search history rows saved for the given module type, in the table's order.
     */
    fun getInvetorySearchHistoryByModule(moduleType: Int): List<OneSiteInventorySearchHistory> {
        val kClass = OneSiteInventorySearchHistory::class
        val searchModuleType = OneSiteInventorySearchHistoryDao.Properties.SearchModuleType
        return kClass.getAll(requiredEq(searchModuleType, moduleType))
    }

    /**
     * This differs from sortBy below only in its "asc" test. Both compare without regard to case.
     */
    fun getInventoryAuditItems(
        filterCondition: WhereCondition.PropertyCondition?,
        sortProperty: Property?,
        sortDirection: String?
    ): List<OneSiteInventoryAuditItem> {
        val kClass = OneSiteInventoryAuditItem::class
        return getAll(kClass) { queryBuilder ->
            // A null filter is skipped, so every row is read.
            queryBuilder.whereSafe(filterCondition)
            // Without a sort column the rows keep the table's order.
            if (sortProperty == null) return@getAll
            // "asc" in any case (the audit list passes "ASC") sorts ascending; null or any other
            // value sorts descending.
            if (sortDirection.equals("asc", ignoreCase = true))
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

    /** The call form of newArray, with the array first. */
    @JvmName("newArrayOf")
    fun newArray(array: Array<out WhereCondition>?, vararg whereCondition: WhereCondition): Array<WhereCondition> =
            array.newArray(*whereCondition)

    /**
     * The receiver's conditions come first, then the new ones, in a fresh array, and the receiver
     * is left unchanged. For example, [a, b].newArray(c) gives [a, b, c], and a null receiver with
     * c gives [c].
     */
    fun Array<out WhereCondition>?.newArray(vararg whereCondition: WhereCondition): Array<WhereCondition> {
        val newList = mutableListOf<WhereCondition>()
        this?.let {
            newList.addAll(it)
        }
        newList.addAll(whereCondition)
        return newList.toTypedArray()
    }

    /**
     * An empty result comes back as null. The sort direction is compared with "asc"
     * case-sensitively, so only exactly "asc" sorts ascending, while "ASC", null or anything else
     * sorts descending.
     */
    fun getInspections(
        filterCondition: Array<WhereCondition.PropertyCondition>?,
        sortProperty: Property?,
        sortDirection: String?
    ): List<OneSiteInspection>? {
        val kClass = OneSiteInspection::class
        return getAll(kClass) { queryBuilder ->
            // the drafts the new-inspection forms keep (local only) are not listed
            queryBuilder.where(OneSiteInspectionDao.Properties.MarkedLocalOnly.isFalse())
            // The first filter is added with where. Each later filter goes through whereOr with
            // the same condition on both sides, which reduces to that condition and is joined to
            // the query with AND.
            filterCondition?.let {
                queryBuilder.where(it[0])
                for (i in 1 until it.size) {
                    queryBuilder.whereOr(it[i], it[i])
                }
            }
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
        // A null filter array becomes an empty one, and null search text becomes empty text,
        // before TurnCaddiesQuery builds the clauses. The result is a list, never null.
        return OneSiteTurnCaddy::class.getAll(TurnCaddiesQuery(filterCondition ?: arrayOf(), searchText ?: "", sortProperty, sortDirection))
    }

    //endregion

    /* Work Order */

    fun getMWWorkOrders(
        filterCondition: Array<WhereCondition.PropertyCondition>?,
        sortProperty: Property?,
        sortDirection: String?
    ): List<OneSiteWorkOrder>? {
        // Rows with statusId 3 or 4 or marked local-only are dropped, the given filters and sort
        // are applied, and an empty result comes back as null rather than an empty list.
        return OneSiteWorkOrder::class.getAll {
            // The shared MWWhereStatement is only read here, never modified, so repeated calls see
            // the same three base clauses.
            MWWhereStatement.forEach { where(it) }
            filterCondition?.forEach { where(it) }
            sortBy(sortProperty, sortDirection)
        }.nullIfEmpty()
    }

    /**
     * Unlike getMWWorkOrders, this adds no fixed clauses. Only the caller's filters narrow the
     * rows, and an empty result becomes null.
     */
    fun getSRWorkOrders(
        filterCondition: Array<WhereCondition>?,
        sortProperty: Property?,
        sortDirection: String?
    ): List<OneSiteWorkOrder>? {
        return OneSiteWorkOrder::class.getAll {
            filterCondition?.forEach { where(it) }
            sortBy(sortProperty, sortDirection)
        }.nullIfEmpty()
    }

    /**
     * No property adds no sort. A null or any value other than "ASC" (in any case) sorts
     * descending. The null-safe equals returns false for a null sortDirection.
     */
    private fun <T> QueryBuilder<T>.sortBy(sortProperty: Property?, sortDirection: String?) {
        if (sortProperty == null) return
        if (sortDirection.equals("ASC", ignoreCase = true)) orderAsc(sortProperty) else orderDesc(sortProperty)
    }

    /**
     * The infix requiredEq form builds the same condition as requiredEq(property, value) used
     * elsewhere in this object.
     */
    fun getWorkOrderById(id: Long?) =
        OneSiteWorkOrder::class.getFirst(OneSiteWorkOrderDao.Properties.Id requiredEq id)

    fun getPartItemByWorkOrderId(id: Long?) =
        OneSitePartItem::class.getAll(OneSitePartItemDao.Properties.WorkOrderId requiredEq id)

    fun getWorkOrderInventoryItemByWorkOrderId(id: Long?) =
        OneSiteWorkOrderInventoryItem::class.getAll(OneSiteWorkOrderInventoryItemDao.Properties.WorkOrderId requiredEq id)

    /**
     * These are the part items of one work order that also have MarkedForSync set. The unfiltered
     * version is getPartItemByWorkOrderId.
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
     * This is the single-row form of getVendorPartsByItemId. When several vendor parts share the
     * item id, it returns whichever one getFirst yields.
     */
    fun getVendorPartByItemId(id: String?) =
        OneSiteVendorPart::class.getFirst(OneSiteVendorPartDao.Properties.ItemId requiredEq id)

    fun getInspectionWorkLogByCheckListId(id: String?) =
        OneSiteInspectionWorkLog::class.getAll(OneSiteInspectionWorkLogDao.Properties.CheckListItemId requiredEq id)

    fun getPartById(id: String?) =
        OneSitePart::class.getFirst(OneSitePartDao.Properties.Id requiredEq id)

    /**
     * Despite the parameter name, this matches ItemId and returns every part for that item. Use
     * getPartById for a single part by its Id.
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
     * Work logs whose timer is still running are left out, so only stopped entries for the work
     * order are listed.
     */
    fun getWorkLogByWorkOrderId(workOrderId: Long?) =
        OneSiteWorkLog::class.getAll(
            OneSiteWorkLogDao.Properties.TimerRunning.getGenericWhere().isFalse,
            OneSiteWorkLogDao.Properties.WorkOrderId requiredEq workOrderId
        )

    /**
     * This excludes running timers and entries attached to a checklist item, leaving the
     * inspection's other work logs.
     */
    fun getInspectionWorkLogByInspectionId(inspectionId: String?) =
        OneSiteInspectionWorkLog::class.getAll(
            OneSiteInspectionWorkLogDao.Properties.TimerRunning.getGenericWhere().isFalse,
            OneSiteInspectionWorkLogDao.Properties.OnCheckListItem.getGenericWhere().isFalse,
            OneSiteInspectionWorkLogDao.Properties.InspectionId requiredEq inspectionId
        )

    /**
     * The three clauses are the same as in getInspectionWorkLogByInspectionId, but an empty result
     * becomes null.
     */
    fun getTimeWorkedInspectionWorkLogByInspectionId(inspectionId: String?) =
        OneSiteInspectionWorkLog::class.getAll(
            OneSiteInspectionWorkLogDao.Properties.TimerRunning.getGenericWhere().isFalse,
            OneSiteInspectionWorkLogDao.Properties.OnCheckListItem.getGenericWhere().isFalse,
            OneSiteInspectionWorkLogDao.Properties.InspectionId requiredEq inspectionId
        ).nullIfEmpty()

    /**
     * This overload also requires the lease to match. The one-argument form below drops the lease
     * clause and returns bill-to-resident checklist entries for every lease on the inspection.
     */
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

    fun getInspectionCheckListWorkLogByInspectionIdAndBillToResident(inspectionId: String?) =
        OneSiteInspectionWorkLog::class.getAll(
            OneSiteInspectionWorkLogDao.Properties.BillResident.getGenericWhere().isTrue,
            OneSiteInspectionWorkLogDao.Properties.OnCheckListItem.getGenericWhere().isTrue,
            OneSiteInspectionWorkLogDao.Properties.InspectionId requiredEq inspectionId
        )

    /**
     * The clauses keep inspections for the event whose Type is not "Apartment" and whose status is
     * neither "Completed" nor "Canceled".
     */
    fun getApartmentInspectionsByEventId(eventId: Long?) =
        OneSiteInspection::class.getAll(
            OneSiteInspectionDao.Properties.EventScheduleId requiredEq eventId,
            OneSiteInspectionDao.Properties.Type requiredNotEq "Apartment",
            OneSiteInspectionDao.Properties.Status requiredNotEq "Completed",
            OneSiteInspectionDao.Properties.Status requiredNotEq "Canceled"
        )

    /**
     * This method and the accepted variant further down share every clause except Declined, which
     * is true here and false there.
     */
    fun getDeclinedInspectionCheckListWorkLogByInspectionIdAndBillToResident(inspectionId: String?, leaseId: Long?) : List<OneSiteInspectionWorkLog>{
        return OneSiteInspectionWorkLog::class.getAll(
                getGenericWhere(OneSiteInspectionWorkLogDao.Properties.BillResident).isTrue,
                getGenericWhere(OneSiteInspectionWorkLogDao.Properties.OnCheckListItem).isTrue,
                getGenericWhere(OneSiteInspectionWorkLogDao.Properties.Declined).isTrue,
                requiredEq(OneSiteInspectionWorkLogDao.Properties.LeaseId, leaseId),
                requiredEq(OneSiteInspectionWorkLogDao.Properties.InspectionId, inspectionId))
    }

    /**
     * This is a SQL LIKE match on the number followed by a hyphen. For example, "1200" matches
     * "1200-1" and "1200-AB", but not "1200" or "12001". Any % or _ in pmNumber also acts as a
     * wildcard.
     */
    fun getApartmentInspectionsByPmNumber(pmNumber:String) : List<OneSiteInspection>{
        return OneSiteInspection::class.getAll(
                OneSiteInspectionDao.Properties.PmNumber.like(pmNumber+"-%"))
    }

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
     * This lists bill-to-resident work logs for the work order whether or not they are declined,
     * covering both lists above.
     */
    fun getServiceRequestWorkLogsBillToResident(workOrderId: Long?): List<OneSiteWorkLog> {
        return OneSiteWorkLog::class.getAll(
                getGenericWhere(OneSiteWorkLogDao.Properties.BillResident).isTrue,
                requiredEq(OneSiteWorkLogDao.Properties.WorkOrderId, workOrderId))
    }

    fun getActiveWorkLog(workOrderId: Long?): OneSiteWorkLog? {
        // This returns the work order's first work log with a running timer, or null when no timer
        // is running for it.
        val work =getFirst(OneSiteWorkLog::class,
            getGenericWhere(OneSiteWorkLogDao.Properties.WorkOrderId).requiredEq(workOrderId),
            getGenericWhere(OneSiteWorkLogDao.Properties.TimerRunning).isTrue)

        if(work==null)
            return null;
        else
            return work

    }

    fun getActiveWorkLog(): OneSiteWorkLog? {
        // With no work-order clause, this finds a running work log anywhere in the table. If
        // several are running, it returns whichever one getFirst yields.
        val work =getFirst(OneSiteWorkLog::class,
                getGenericWhere(OneSiteWorkLogDao.Properties.TimerRunning).isTrue)

        if(work==null)
            return null;
        else
            return work
    }

    /**
     * A missing row gives null.
     */
    fun getWorkLogByPk(workLogPk: Long?): OneSiteWorkLog? {
        return getFirst(OneSiteWorkLog::class,
                requiredEq(OneSiteWorkLogDao.Properties.Pk, workLogPk))
    }

    /**
     * This is the inspection counterpart of getActiveWorkLog(workOrderId), matching InspectionId
     * and a running timer.
     */
    fun getActiveInspectionWorkLog(inspectionId: String?): OneSiteInspectionWorkLog?{
        return getFirst(OneSiteInspectionWorkLog::class,
                requiredEq(OneSiteInspectionWorkLogDao.Properties.InspectionId, inspectionId),
                getGenericWhere(OneSiteInspectionWorkLogDao.Properties.TimerRunning).isTrue)
    }

    fun getImageDocumentByPk(imageDocumentPk: Long?): OneSiteImageDocument? {
        return getFirst(OneSiteImageDocument::class,
                requiredEq(OneSiteImageDocumentDao.Properties.Pk, imageDocumentPk))
    }

    //inspectionArea
    fun getImageDocumentsByInspectionAreaItemId(id: String?): List<OneSiteImageDocument> {
        // Rows flagged by markForDelete are left out here, so an image disappears from this list
        // as soon as it is flagged, before deleteItemsMarkedForDelete removes it.
        return OneSiteImageDocument::class.getAll(
                requiredEq(OneSiteImageDocumentDao.Properties.InspectionAreaItemId, id),
                getGenericWhere(OneSiteImageDocumentDao.Properties.MarkedForDelete).isFalse)
    }

    fun getImageDocumnetsByAssetId(id: Long?): List<OneSiteImageDocument> {
        return OneSiteImageDocument::class.getAll(
                requiredEq(OneSiteImageDocumentDao.Properties.AssetId, id),
                getGenericWhere(OneSiteImageDocumentDao.Properties.MarkedForDelete).isFalse)
    }

    /**
     * This reads the OneSiteAssetWorkOrder link table, not OneSiteWorkOrder, so it returns the
     * link rows for the asset.
     */
    fun getWorkOrdersByAssetId(id: Long?):List<OneSiteAssetWorkOrder>{
        return OneSiteAssetWorkOrder::class.getAll(requiredEq(OneSiteAssetWorkOrderDao.Properties.AssetId,id))
    }

    /**
     * As with the other image queries, images flagged for deletion are filtered out.
     */
    fun getImageDocumentsByWorkOrderd(id: Long?): List<OneSiteImageDocument> {
        return OneSiteImageDocument::class.getAll(requiredEq(OneSiteImageDocumentDao.Properties.WorkOrderId, id),
                getGenericWhere(OneSiteImageDocumentDao.Properties.MarkedForDelete).isFalse)
    }

    fun getTurnCaddyTaskMarkedForSyncByServiceRequestId(id: String?): List<OneSiteTurnCaddyTask> {
        return OneSiteTurnCaddyTask::class.getAll(getGenericWhere(OneSiteTurnCaddyTaskDao.Properties.MarkedForSync).isTrue,
                requiredEq(OneSiteTurnCaddyTaskDao.Properties.ServiceRequestId, id))
    }

    /**
     * This overload takes one make-ready id. The two List overloads below take several ids, and
     * all three return null instead of an empty list.
     */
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
            // The sort is added only when both the property and the direction are given.
            // orderCustom passes the direction string as the SQL order text for that column, for
            // example "ASC" or "DESC".
            if (sortProperty != null && sortDirection != null)
                queryBuilder.orderCustom(sortProperty, sortDirection)
        }.nullIfEmpty()
    }

    fun getWorkOrdersByMakeReadyIdNoStatus(ids: List<String>,
                                   filterCondition: Array<WhereCondition.PropertyCondition>?,
                                   sortProperty: Property?, sortDirection: String?): List<OneSiteWorkOrder>? {

        // The body is the same as the filtered getWorkOrdersByMakeReadyId above. Neither adds
        // makeReadyWhereStatement or makeReadyWhereStatementNoStatus.
        return getAll(OneSiteWorkOrder::class) { queryBuilder ->
            // work orders of the given make-readies, narrowed by the optional filters and sorted if asked
            queryBuilder.where(OneSiteWorkOrderDao.Properties.MakeReadyId.`in`(ids), *(filterCondition ?: emptyArray()))
            if (sortProperty != null && sortDirection != null)
                queryBuilder.orderCustom(sortProperty, sortDirection)
        }.nullIfEmpty()
    }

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
     * Both the inspection Id and the EventScheduleId must match, so the same Id under another
     * schedule is not returned.
     */
    fun getInspectionByIdandEventByScheduleId(inspectionId: String?, eventScheduleId: Long?) = OneSiteInspection::class.getFirst(OneSiteInspectionDao.Properties.Id.requiredEq(inspectionId), OneSiteInspectionDao.Properties.EventScheduleId.requiredEq(eventScheduleId))

    fun getInspectionById(inspectionId: String?) = OneSiteInspection::class.getFirst(OneSiteInspectionDao.Properties.Id.requiredEq(inspectionId))

    fun getInspectionAreaByPk(inspectionAreaPK: Long?) = OneSiteInspectionArea::class.getFirst(OneSiteInspectionAreaDao.Properties.Pk.requiredEq(inspectionAreaPK))

    /**
     * This is the only lookup in the group with a non-null parameter type, so a null id cannot be
     * passed from Kotlin.
     */
    fun getInspectionAreasByInspectionId(inspectionId: String) = OneSiteInspectionArea::class.getAll(OneSiteInspectionAreaDao.Properties.InspectionId.requiredEq(inspectionId))

    /**
     * Make Ready
     */
    fun getTurnCaddyAreaByPk(turnCaddyAreaPK: Long?) = OneSiteTurnCaddyArea::class.getFirst(OneSiteTurnCaddyAreaDao.Properties.Pk.requiredEq(turnCaddyAreaPK))

    fun getTurnCaddyTaskByTaskDetailId(taskId: String?) = OneSiteTurnCaddyTask::class.getFirst(OneSiteTurnCaddyTaskDao.Properties.TaskDetailId.requiredEq(taskId))

    /**
     * The task is found only when both its Id and its ServiceRequestId match.
     */
    fun getTurnCaddyTaskByIdAndServiceRequestId(id: String?, serviceRequestId: String?) = OneSiteTurnCaddyTask::class.getFirst(OneSiteTurnCaddyTaskDao.Properties.Id.requiredEq(id), OneSiteTurnCaddyTaskDao.Properties.ServiceRequestId.requiredEq(serviceRequestId))

    /**
     * InspectionAreaItem
     */
    fun getInspectionAreaItemByPk(inspectionAreaItemPK: Long?) = OneSiteInspectionAreaItem::class.getFirst(OneSiteInspectionAreaItemDao.Properties.Pk.requiredEq(inspectionAreaItemPK))

    fun getInspectionAreaItemById(inspectionAreaItemId: String?) = OneSiteInspectionAreaItem::class.getFirst(OneSiteInspectionAreaItemDao.Properties.Id.requiredEq(inspectionAreaItemId))

    fun getFilterOptions(module: String?) = OneSiteFilterOptions::class.getAll(OneSiteFilterOptionsDao.Properties.Module.requiredEq(module))

    fun getCategoryById(id: String?) = OneSiteCategory::class.getFirst(OneSiteCategoryDao.Properties.Id.requiredEq(id))

    /**
     * This lets a caller check for an existing history row for the same query and module before
     * saving a new one.
     */
    fun getHistoryBySearchQueryAndModuleType(query: String?, moduleType: Int?) = OneSiteInventorySearchHistory::class.getFirst(OneSiteInventorySearchHistoryDao.Properties.SearchQuery.requiredEq(query), OneSiteInventorySearchHistoryDao.Properties.SearchModuleType.requiredEq(moduleType))

    /**
     * WorkOrderServiceRequest
     */
    fun getPriorityById(id: String?) = OneSitePriority::class.getFirst(OneSitePriority.Properties.Id.requiredEq(id))

    fun getStausReasonById(id: String?) = OneSiteStatusReason::class.getFirst(OneSiteStatusReasonDao.Properties.Id.requiredEq(id))

    /**
     * This reads StatusId, not Id, and returns every status reason under that status. The
     * single-row getStausReasonById above matches Id.
     */
    fun getStausReasonsById(id: String?) = OneSiteStatusReason::class.getAll(OneSiteStatusReasonDao.Properties.StatusId.requiredEq(id))

    fun getSubdivisionById(id: Long?) = OneSiteSubdivision::class.getFirst(OneSiteSubdivisionDao.Properties.Id.requiredEq(id))

    fun getRequestTypeById(id: Long?) = OneSiteRequestType::class.getFirst(OneSiteRequestTypeDao.Properties.Id.requiredEq(id))

    fun getAssetStausCodeById(id: Long?) = OneSiteAssetStatusCode::class.getFirst(OneSiteAssetStatusCodeDao.Properties.Id.requiredEq(id))

    fun getServiceRequestStatusById(id: Long?) = OneSiteServiceRequestStatus::class.getFirst(OneSiteServiceRequestStatusDao.Properties.Id.requiredEq(id))

    fun getIssueLocationById(id: Long?) = OneSiteIssueLocation::class.getFirst(OneSiteIssueLocationDao.Properties.Id.requiredEq(id))

    fun getItemById(id: String?) = OneSiteItem::class.getFirst(OneSiteItemDao.Properties.Id.requiredEq(id))

    fun getIssueById(id: String?) = OneSiteIssue::class.getFirst(OneSiteIssueDao.Properties.Id.requiredEq(id))

    fun getTimeRangeById(id: String?) = OneSiteTimeRange::class.getFirst(OneSiteTimeRangeDao.Properties.Id.requiredEq(id))

    /**
     * Actions are matched on ServiceActionId rather than an Id column.
     */
    fun getActionById(id: String?) = OneSiteAction::class.getFirst(OneSiteActionDao.Properties.ServiceActionId.requiredEq(id))

    fun getInventoryLocationById(id: Long?): OneSiteInventoryLocation? {
        return getFirst(OneSiteInventoryLocation::class, requiredEq(OneSiteInventoryLocationDao.Properties.Id, id))
    }

    /**
     * No conditions are passed, so this returns the first OneSitePropertyDetails row, or null when
     * the table is empty.
     */
    fun getPropertyDetails(): OneSitePropertyDetails? {
        return getFirst(OneSitePropertyDetails::class)
    }

    /**
     * Buildings can be found by the BuildingID column here or by the BuildingNumber text below.
     */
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
        return getFirst(OneSiteAssetVendor::class, requiredEq(OneSiteAssetVendorDao.Properties.Id, id))
    }

    //endregion
    // region ServiceRequest

    fun getServiceRequestById(id: Long?): OneSiteServiceRequest? {
        return getFirst(OneSiteServiceRequest::class, requiredEq(OneSiteServiceRequestDao.Properties.Id, id))
    }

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

    /**
     * This looks up by the Name column. When names repeat, whichever row getFirst yields first is
     * returned.
     */
    fun getTurnCaddyItemStatusByName(inspectionItemStatusName: String?): OneSiteTurnCaddyItemStatus? {
        return getFirst(OneSiteTurnCaddyItemStatus::class, requiredEq(OneSiteTurnCaddyItemStatusDao.Properties.Name, inspectionItemStatusName))
    }

    fun getTurnCaddyByServiceRequestId(id: String?): OneSiteTurnCaddy? {
        return getFirst(OneSiteTurnCaddy::class, requiredEq(OneSiteTurnCaddyDao.Properties.ServiceRequestId, id))
    }

    fun getTurnCaddyByPk(pk: Long?): OneSiteTurnCaddy? {
        return getFirst(OneSiteTurnCaddy::class, requiredEq(OneSiteTurnCaddyDao.Properties.Pk, pk))
    }

    /**
     * This returns the tasks for the service request, or null when there are none.
     */
    fun getTurnCaddyTasksByServiceRequestId(id: String?): List<OneSiteTurnCaddyTask>? {
        return getAll(OneSiteTurnCaddyTask::class, requiredEq(OneSiteTurnCaddyTaskDao.Properties.ServiceRequestId, id)).nullIfEmpty()
    }

    fun getTurnCaddyAreaItemByPk(turnCaddyAreaItemPk: Long?): OneSiteTurnCaddyAreaItem? {
        return getFirst(OneSiteTurnCaddyAreaItem::class, requiredEq(OneSiteTurnCaddyAreaItemDao.Properties.Pk, turnCaddyAreaItemPk))
    }

    //endregion

    //region MakeReady

    fun getMakeReadies(searchText: String?): List<OneSiteMakeReady> {
        // The value returned by getSession is not kept. The dao used below comes from
        // daoSession(), so otherDaoSession still takes priority.
        DBSessionService.getSession()
        val makereadydao = daoSession().oneSiteMakeReadyDao
        val builder = makereadydao.queryBuilder()
        builder.orderAsc(OneSiteMakeReadyDao.Properties.UnitNumber)
        // The search text is wrapped in % so it matches anywhere in UnitNumber. For example, "12"
        // matches "A12" and "120". A null search returns every make-ready, sorted by unit number
        // ascending.
        if (searchText != null) builder.where(OneSiteMakeReadyDao.Properties.UnitNumber.like("%$searchText%"))

        return builder.build().list()
    }

    fun getMakeReadyById(id: String?): OneSiteMakeReady? {
        return getFirst(OneSiteMakeReady::class, requiredEq(OneSiteMakeReadyDao.Properties.Id, id))
    }

    //------------------------------------Template

    fun getTemplateAreasbyTempletId(eventTemplateId: String?): List<OneSiteTemplateArea> {
        return getAll(OneSiteTemplateArea::class, requiredEq(OneSiteTemplateAreaDao.Properties.EventTemplateId, eventTemplateId))
    }

    /**
     * Both the event template and the section template must match. The result is whatever getAll
     * returns, with no conversion to null.
     */
    fun getTemplateAreaItemsbyTempletId(eventTemplateId: String?, sectionTemplateId: String?): List<OneSiteTemplateAreaItem>? {
        return getAll(OneSiteTemplateAreaItem::class, requiredEq(OneSiteTemplateAreaItemDao.Properties.EventTemplateId, eventTemplateId), requiredEq(OneSiteTemplateAreaItemDao.Properties.SectionTemplateId, sectionTemplateId))
    }

    fun gettemplateResponseStatusByTemplateId(templateid: String?): List<OneSiteTemplateResponseStatus> {
        return getAll(OneSiteTemplateResponseStatus::class, requiredEq(OneSiteTemplateResponseStatusDao.Properties.TemplateId, templateid))
    }

    fun getTurnCaddyTaskTemplatebyId(id: String?) : OneSiteTurnCaddyTaskTemplate? {
        return getFirst(OneSiteTurnCaddyTaskTemplate::class,
                OneSiteTurnCaddyTaskTemplateDao.Properties.Id.requiredEq(id)
        )
    }

    fun getWorkOrderByPk(pk: Long?): OneSiteWorkOrder? {
        return getFirst(OneSiteWorkOrder::class,
                OneSiteWorkOrderDao.Properties.Pk.requiredEq(pk))

    }

	fun getContactsByApartmentId(apartmentId: Long?): List<OneSiteContact> {
		// When isNotNull reports false for apartmentId, takeIf yields null and the elvis operator
		// returns an empty list without running a query. Otherwise ContactsByApartmentIdQuery
		// supplies the clauses.
		return OneSiteContact::class.takeIf { apartmentId.isNotNull() }?.getAll(ContactsByApartmentIdQuery(apartmentId)) ?: emptyList()
	}

	fun getContactsByApartmentIAndResidentsCharged(apartmentId: Long?): List<OneSiteContact> {
		// This uses the same null guard as getContactsByApartmentId but a different query builder,
		// and it also returns an empty list instead of null.
		return OneSiteContact::class.takeIf { apartmentId.isNotNull() }
				?.getAll(GreenDaoHelperGetContactsByApartmentIAndResidentsCharged(apartmentId)) ?: emptyList()
	}


    fun getAssets(
        filterCondition: WhereCondition?,
        sortProperty: Property?,
        sortDirection: String?
    ): List<OneSiteAsset>? {
        // The one optional filter is added only when it is given. The sort needs both a property
        // and a direction, and an empty result becomes null.
        return getAll(OneSiteAsset::class) {
            filterCondition?.let { where(it) }
            if (sortProperty != null && sortDirection != null) orderCustom(sortProperty, sortDirection)
        }.nullIfEmpty()
    }

    fun getAssetByPk(pk: Long?): OneSiteAsset? {
        return getFirst(
            OneSiteAsset::class, OneSiteAssetDao.Properties.Pk.requiredEq(pk)
        )
    }

    /**
     * Each id is compared through the generic where for its column. unitId and aptId first pass
     * through defaultValue with fallbacks of "" and 0L, commonAreaId passes through
     * getDefaultValue, and categoryId and itemId are used as given. The last clause is built by
     * isNotNull on the Number where.
     */
    fun getTotalDuplicateAssets(
        unitId: String?,
        aptId: Long?,
        commonAreaId: String?,
        categoryId: String?,
        itemId: String?
    ): List<OneSiteAsset> {
        return OneSiteAsset::class.getAll(
            with(getGenericWhere(OneSiteAssetDao.Properties.UnitId)) {
                unitId.defaultValue { "" }.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ApartmentId)) {
                aptId.defaultValue { 0L }.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.CommonAreaId)) {
                commonAreaId.getDefaultValue().requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ProblemCtegoryId)) {
                categoryId.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ProblemItemId)) {
                itemId.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.Number)) {
                isNotNull()
            }
        )
    }

    /**
     * The clauses are the same six as in getTotalDuplicateAssets, plus one more requiring Status
     * to equal Constants.AssetStausActive. The result is therefore always a subset of that
     * method's result for the same arguments.
     */
    fun getActiveDuplicateAssets(
        unitId: String?,
        aptId: Long?,
        commonAreaId: String?,
        categoryId: String?,
        itemId: String?
    ): List<OneSiteAsset> {
        return OneSiteAsset::class.getAll(
            with(getGenericWhere(OneSiteAssetDao.Properties.UnitId)) {
                unitId.defaultValue { "" }.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ApartmentId)) {
                aptId.defaultValue { 0L }.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.CommonAreaId)) {
                commonAreaId.getDefaultValue().requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ProblemCtegoryId)) {
                categoryId.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ProblemItemId)) {
                itemId.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.Number)) {
                isNotNull()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.Status)) { Constants.AssetStausActive.requiredEq() }
        )

    }

    // region Resident Ledger

    fun getResidentLedgerResidentsSorted(
        mSortCondition: Property?,
        sortDirection: String?
    ): List<ResidentLedgerResidentsListObject> {
        // The sort is applied only when both the property and the direction are given. Otherwise
        // every row is returned in the table's order.
        return getAll(ResidentLedgerResidentsListObject::class) {
            if (mSortCondition != null && sortDirection != null) orderCustom(mSortCondition, sortDirection)
        }
    }

    fun getResidentLedgerDetailsResidentsSorted(
        mSortCondition: Property?,
        sortDirection: String?
    ): List<ResidentLedgerResidentsTransactionObject> {
        return getAll(ResidentLedgerResidentsTransactionObject::class) {
            if (mSortCondition != null && sortDirection != null) orderCustom(mSortCondition, sortDirection)
        }
    }

    /**
     * The !! makes this throw a NullPointerException when no row has the given primary key,
     * instead of returning null.
     */
    fun getResidentLedgerResidentObjectWithPK(primaryKey: Long?): ResidentLedgerResidentsListObject {
        return getFirst(
            ResidentLedgerResidentsListObject::class,
            ResidentLedgerResidentsListObjectDao.Properties.Pk.requiredEq(primaryKey)
        )!!
    }

    // endregion

    class itemDel<T : GreenDaoBase<T, *>>(
        val kClass: KClass<T>,
        val customBuilder: QueryBuilder<T>.() -> Unit = {}

    ) {
        // The caller's clauses run first and limit(1) is applied after them, so any limit set by
        // the builder is replaced. The first row of the result, or null, is returned.
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T? =
            kClass.java.entity.queryBuilder().run {
                customBuilder()
                limit(1)
                list()
            }.firstOrNull()

    }

    /**
     * Reading a hasItemDel property runs a count with the caller's clauses and returns true when
     * at least one row matches.
     */
    class hasItemDel<T : GreenDaoBase<T, *>>(
        val kClass: KClass<T>,
        val customBuilder: QueryBuilder<T>.() -> Unit = {}

    ) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
            kClass.java.entity.queryBuilder().run {
                customBuilder()
                count() > 0
            }
    }

    /**
     * The Long from greenDAO's count is narrowed with toInt, so a count above Int.MAX_VALUE would
     * wrap rather than fail.
     */
    class countDel<T : GreenDaoBase<T, *>>(
        val kClass: KClass<T>,
        val customBuilder: QueryBuilder<T>.() -> Unit = {}

    ) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Int =
            kClass.java.entity.queryBuilder().run {
                customBuilder()
                count().toInt()
            }
    }

    /**
     * Each read builds a new query builder and runs the lambda again, so captured variables are
     * read at access time. The list may be empty but is never null.
     */
    class listDel<T : GreenDaoBase<T, *>>(
        val kClass: KClass<T>,
        val customBuilder: QueryBuilder<T>.() -> Unit = {}

    ) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): List<T> =
            kClass.java.entity.queryBuilder().run {
                customBuilder()
                list()
            }
    }

    /**
     * This works like listDel, except that an empty result is turned into null inside getValue,
     * the same way nullIfEmpty does.
     */
    class nullListDel<T : GreenDaoBase<T, *>>(
        val kClass: KClass<T>,
        val customBuilder: QueryBuilder<T>.() -> Unit = {}

    ) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): List<T>? =
            kClass.java.entity.queryBuilder().run {
                customBuilder()
                list().let { if (it.isEmpty()) null else it }
            }
    }
}
