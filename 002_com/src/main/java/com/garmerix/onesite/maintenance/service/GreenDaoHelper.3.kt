package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.DaoSession
import com.garmerix.onesite.maintenance.models.GreenDaoBase
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteCardType
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionDao
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue
import com.garmerix.onesite.maintenance.models.OneSitePart
import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSitePushNotificationTopic
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.models.OneSiteSubdivision
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaTemplate
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemester
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplate
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteUser
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem
import com.garmerix.onesite.maintenance.models.ResidentLedgerTransactionCode
import com.garmerix.onesite.maintenance.models.isFalse
import java.util.Date
import kotlin.reflect.KClass
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

/**
 * Each query-backed property below reads its value through a private delegate. The kind of
 * delegate decides the result type: itemDel gives a single entity, nullListDel a nullable list,
 * listDel a non-null list, hasItemDel a Boolean and countDel an Int.
 */
object GreenDaoHelper {

    /**
     * Both are null until assigned from outside this object.
     */
    var otherDaoSession: DaoSession? = null
    var otherDatabase: Database? = null

    /**
     * Each delegate must be assigned before the property that reads it is first used.
     */
    private lateinit var userDelegate: itemDel<OneSiteUser>
    private lateinit var unitsDelegate: nullListDel<OneSiteUnit>
    private lateinit var workGroupsDelegate: nullListDel<OneSiteWorkGroup>
    private lateinit var subdivisionsDelegate: nullListDel<OneSiteSubdivision>

    private lateinit var partsDelegate: listDel<OneSitePart>
    private lateinit var mrBoardIssuesDelegate: listDel<OneSiteMakeReadyBoardIssue>
    private lateinit var residentLedgerTransactionCodesDelegate: nullListDel<ResidentLedgerTransactionCode>
    private lateinit var inspectionsMarkedForSyncDelegate: listDel<OneSiteInspection>
    private lateinit var assetsMarkedForSyncDelegate: listDel<OneSiteAsset>
    private lateinit var inspectionWorkLogsMarkedForSyncDelegate: listDel<OneSiteInspectionWorkLog>
    private lateinit var editInspectionWorkLogsMarkedForSyncDelegate: listDel<OneSiteInspectionWorkLog>
    private lateinit var editInspectionWorkLogsForCleanUpDelegate: listDel<OneSiteInspectionWorkLog>
    private lateinit var imageDocumentsMarkedForSyncDelegate: listDel<OneSiteImageDocument>
    private lateinit var pushNotificationTopicsDelegate: listDel<OneSitePushNotificationTopic>

    private lateinit var serviceRequestsMarkedForSyncDelegate: listDel<OneSiteServiceRequest>
    private lateinit var turnCaddyMoveOutInspectionsMarkedForSyncDelegate: listDel<OneSiteTurnCaddy>
    private lateinit var turnCaddyTaskMarkedForSyncDelegate: listDel<OneSiteTurnCaddyTask>
    private lateinit var srWorkOrdersMarkedForSyncDelegate: listDel<OneSiteWorkOrder>
    private lateinit var mrWorkOrdersMarkedForSyncDelegate: listDel<OneSiteWorkOrder>
    private lateinit var workLogsMarkedForSyncDelegate: listDel<OneSiteWorkLog>
    private lateinit var oneSiteImageDocResidentSignatureMarkedForSyncDelegate: listDel<OneSiteImageDocument>
    private lateinit var workOrderInventoryItemsMarkedForSyncDelegate: listDel<OneSiteWorkOrderInventoryItem>
    private lateinit var partItemsMarkedForSyncDelegate: listDel<OneSitePartItem>

    private lateinit var sitesDelegate: nullListDel<OneSiteSite>
    private lateinit var cardTypesDelegate: listDel<OneSiteCardType>
    private lateinit var itemsDelegate: nullListDel<OneSiteItem>
    private lateinit var semestersDelegate: nullListDel<OneSiteTurnCaddySemester>
    private lateinit var turnCaddyItemStatusesDelegate: nullListDel<OneSiteTurnCaddyItemStatus>
    private lateinit var turnCaddyTaskTemplatesDelegate: nullListDel<OneSiteTurnCaddyTaskTemplate>
    private lateinit var turnCaddyAreaTemplatesDelegate: nullListDel<OneSiteTurnCaddyAreaTemplate>

    private lateinit var inspectionImageDocumentsMarkedForSyncDelegate: listDel<OneSiteImageDocument>
    private lateinit var inspectionImageSignaturesMarkedForSyncDelegate: listDel<OneSiteImageDocument>
    private lateinit var workOrderImageDocumentsMarkedForSyncDelegate: listDel<OneSiteImageDocument>
    private lateinit var assetImageDocumentsMarkedForSyncDelegate: listDel<OneSiteImageDocument>

    private lateinit var inspectionImageDocumentsMarkedForDeleteDelegate: listDel<OneSiteImageDocument>
    private lateinit var workOrderImageDocumentsMarkedForDeleteDelegate: listDel<OneSiteImageDocument>
    private lateinit var assetImageDocumentsMarkedForDeleteDelegate: listDel<OneSiteImageDocument>
    private lateinit var serviceRequestMarkedForSyncFromInspectionDelegate: hasItemDel<OneSiteServiceRequest>

    private lateinit var inspectionsCountDelegate: countDel<OneSiteInspection>
    private lateinit var serviceRequestWorkOrdersCountDelegate: countDel<OneSiteWorkOrder>

    /**
     * Creates a delegate that runs a dao query for the entity class [T].
     *
     * @param customBuilder adds the query clauses, such as where, order and limit,
     * to the query builder before the query is run.
     */
    fun <T : GreenDaoBase<T, *>> KClass<T>.itemDel(customBuilder: QueryBuilder<T>.() -> Unit = {}): itemDel<T> = itemDel(this, customBuilder)
    /**
     * This works like itemDel but gives a nullable list. The receiver class picks the entity type.
     * The default empty builder runs the query with no where, order or limit clauses.
     */
    fun <T : GreenDaoBase<T, *>> KClass<T>.nullListDel(customBuilder: QueryBuilder<T>.() -> Unit = {}): nullListDel<T> = nullListDel(this, customBuilder)

    /**
     * This works like itemDel but gives a non-null list.
     */
    fun <T : GreenDaoBase<T, *>> KClass<T>.listDel(customBuilder: QueryBuilder<T>.() -> Unit = {}): listDel<T> = listDel(this, customBuilder)
    /**
     * This works like itemDel but gives a Boolean result for the query.
     */
    fun <T : GreenDaoBase<T, *>> KClass<T>.hasItemDel(customBuilder: QueryBuilder<T>.() -> Unit = {}): hasItemDel<T> = hasItemDel(this, customBuilder)
    /**
     * This works like itemDel but gives the number of rows the query matches, as an Int.
     */
    fun <T : GreenDaoBase<T, *>> KClass<T>.countDel(customBuilder: QueryBuilder<T>.() -> Unit = {}): countDel<T> = countDel(this, customBuilder)

    /**
     * Returns null when the list is null or empty, otherwise the list itself.
     */
    fun <T : List<*>> T?.nullIfEmpty() = if(this == null || this.isEmpty()) null else this

    /**
     * This user's database entry.
     */
    val user: OneSiteUser by userDelegate

    /**
     * The units that are in the database.
     */
    val units: List<OneSiteUnit>? by unitsDelegate

    /**
     * Returns a list of work groups.
     */
    val workGroups: List<OneSiteWorkGroup>? by workGroupsDelegate

    /**
     * Returns a list of subdivisions.
     */
    val subdivisions : List<OneSiteSubdivision>? by subdivisionsDelegate

    /**
     * Returns a list of parts.
     */
    val parts: List<OneSitePart> by partsDelegate

    /**
     * Returns a list of Make Ready Board Issues.
     */
    val mrBoardIssues: List<OneSiteMakeReadyBoardIssue> by mrBoardIssuesDelegate

    /**
     * Returns a list of resident ledger transaction codes.
     */
    val residentLedgerTransactionCodes: List<ResidentLedgerTransactionCode>? by residentLedgerTransactionCodesDelegate

    /**
     * Returns a list of inspections that need to be synced with the server.
     */
    val inspectionsMarkedForSync: List<OneSiteInspection> by inspectionsMarkedForSyncDelegate

    /**
     * Returns a list of assets which need to be saved to the server.
     */
    val assetsMarkedForSync: List<OneSiteAsset> by assetsMarkedForSyncDelegate

    /**
     * Returns a list of inspection work logs that need to be synced with the server.
     */
    val inspectionWorkLogsMarkedForSync: List<OneSiteInspectionWorkLog> by inspectionWorkLogsMarkedForSyncDelegate

    /**
     * Inspection work logs from the edit query that need to be synced with the server. The list is
     * never null.
     */
    val editInspectionWorkLogsMarkedForSync: List<OneSiteInspectionWorkLog> by editInspectionWorkLogsMarkedForSyncDelegate

    /**
     * Inspection work logs from the clean-up query. The list is never null.
     */
    val editInspectionWorkLogsForCleanUp: List<OneSiteInspectionWorkLog> by editInspectionWorkLogsForCleanUpDelegate

    /**
     * Returns a list of image documents that need to be synced with the server.
     */
    val imageDocumentsMarkedForSync: List<OneSiteImageDocument> by imageDocumentsMarkedForSyncDelegate

    /**
     * The push notification topics stored in the database. The list is never null.
     */
    val pushNotificationTopics: List<OneSitePushNotificationTopic> by pushNotificationTopicsDelegate

    /**
     * Returns a list of service requests that need to be synced with the server.
     */
    val serviceRequestsMarkedForSync: List<OneSiteServiceRequest> by serviceRequestsMarkedForSyncDelegate

    /**
     * Turn Caddy move-out inspections that need to be synced with the server.
     */
    val turnCaddyMoveOutInspectionsMarkedForSync: List<OneSiteTurnCaddy> by turnCaddyMoveOutInspectionsMarkedForSyncDelegate

    /**
     * Turn Caddy tasks that need to be synced with the server.
     */
    val turnCaddyTaskMarkedForSync: List<OneSiteTurnCaddyTask> by turnCaddyTaskMarkedForSyncDelegate

    /**
     * Returns a list of service request work orders that need to be synced with the server.
     */
    val srWorkOrdersMarkedForSync: List<OneSiteWorkOrder> by srWorkOrdersMarkedForSyncDelegate

    /**
     * Returns a list of maintenance request work orders that need to be synced with the server.
     */
    val mrWorkOrdersMarkedForSync: List<OneSiteWorkOrder> by mrWorkOrdersMarkedForSyncDelegate

    /**
     * Returns a list of work logs that need to be synced with the server.
     */
    val workLogsMarkedForSync: List<OneSiteWorkLog> by workLogsMarkedForSyncDelegate

    /**
     * Resident signature image documents that need to be synced with the server.
     */
    val oneSiteImageDocResidentSignatureMarkedForSync: List<OneSiteImageDocument> by oneSiteImageDocResidentSignatureMarkedForSyncDelegate

    /**
     * Work order inventory items that need to be synced with the server.
     */
    val workOrderInventoryItemsMarkedForSync: List<OneSiteWorkOrderInventoryItem> by workOrderInventoryItemsMarkedForSyncDelegate

    /**
     * Part items that need to be synced with the server.
     */
    val partItemsMarkedForSync: List<OneSitePartItem> by partItemsMarkedForSyncDelegate

    /**
     * Returns a list of sites for this user.
     */
    val sites: List<OneSiteSite>? by sitesDelegate

    /**
     * returns a list of card types.
     */
    val cardTypes: List<OneSiteCardType> by cardTypesDelegate

    /**
     * Returns a list of items.
     */
    val items: List<OneSiteItem>? by itemsDelegate

    /**
     * Returns a list of Turn Caddy semesters
     */
    val semesters: List<OneSiteTurnCaddySemester>? by semestersDelegate

    /**
     * Returns a list of Turn Caddy Item Statuses
     */
    val turnCaddyItemStatuses: List<OneSiteTurnCaddyItemStatus>? by turnCaddyItemStatusesDelegate

    /**
     * Returns a list of Turn Caddy Task Templates
     */
    val turnCaddyTaskTemplates: List<OneSiteTurnCaddyTaskTemplate>? by turnCaddyTaskTemplatesDelegate

    /**
     * Returns a list of Turn Caddy Area Templates
     */
    val turnCaddyAreaTemplates: List<OneSiteTurnCaddyAreaTemplate>? by turnCaddyAreaTemplatesDelegate

    /**
     * Returns a list of inspection images that need to be uploaded to the server.
     */
    val inspectionImageDocumentsMarkedForSync: List<OneSiteImageDocument> by inspectionImageDocumentsMarkedForSyncDelegate

    /**
     * Returns a list of inspection signatures that need to be uploaded to the server.
     */
    val inspectionImageSignaturesMarkedForSync: List<OneSiteImageDocument> by inspectionImageSignaturesMarkedForSyncDelegate

    /**
     * Work order images that need to be uploaded to the server.
     */
    val workOrderImageDocumentsMarkedForSync: List<OneSiteImageDocument> by workOrderImageDocumentsMarkedForSyncDelegate

    /**
     * Asset images that need to be uploaded to the server.
     */
    val assetImageDocumentsMarkedForSync: List<OneSiteImageDocument> by assetImageDocumentsMarkedForSyncDelegate

    /**
     * Inspection images that are marked for delete.
     */
    val inspectionImageDocumentsMarkedForDelete: List<OneSiteImageDocument> by inspectionImageDocumentsMarkedForDeleteDelegate

    /**
     * Work order images that are marked for delete.
     */
    val workOrderImageDocumentsMarkedForDelete: List<OneSiteImageDocument> by workOrderImageDocumentsMarkedForDeleteDelegate

    /**
     * Asset images that are marked for delete.
     */
    val assetImageDocumentsMarkedForDelete: List<OneSiteImageDocument> by assetImageDocumentsMarkedForDeleteDelegate

    /**
     * The Boolean result of a hasItemDel query over service requests.
     */
    val serviceRequestMarkedForSyncFromInspection: Boolean by serviceRequestMarkedForSyncFromInspectionDelegate

    val makeReadyWhereStatement: List<WhereCondition>

    val makeReadyWhereStatementNoStatus: List<WhereCondition>

    val SRWhereStatement: List<WhereCondition>

    val MWWhereStatement: List<WhereCondition>

    /**
     * Retrieves the inspection count.
     */
    val inspectionsCount: Int by inspectionsCountDelegate

    /**
     * Retrieves the service request work orders count.
     */
    val serviceRequestWorkOrdersCount: Int by serviceRequestWorkOrdersCountDelegate

    /**
     * Retrieves the inspections count by the due date.
     */
    fun inspectionsCountByDueDate(techId: Long = -1, minDay: Date?, maxDay: Date?) : Int {
        // Only inspections that are not marked local-only and whose status is neither "Completed"
        // nor "Canceled" are counted. With the default techId of -1, only rows whose TechnicianId
        // equals -1 match.
        var where = mutableListOf(
                OneSiteInspectionDao.Properties.MarkedLocalOnly.isFalse(),
                OneSiteInspectionDao.Properties.Status.notEq("Completed"),
                OneSiteInspectionDao.Properties.Status.notEq("Canceled"),
                OneSiteInspectionDao.Properties.TechnicianId.eq(techId))
        // Both date bounds are inclusive, so an inspection due exactly on minDay or maxDay is
        // counted. A null bound leaves that side open. With both null, only the four fixed
        // conditions apply.
        minDay?.also {
            where.add(OneSiteInspection.Properties.DueDate.ge(minDay))
        }
        maxDay?.also {
            where.add(OneSiteInspection.Properties.DueDate.le(maxDay))
        }
        // This is a local delegated property. The countDel query is built here with the finished
        // where list, and its Int result is read at the return below.
        val result by OneSiteInspection::class.countDel {
            // greenDAO's QueryBuilder.where takes one required condition plus a vararg of further
            // ones, all combined with AND. The list always holds at least the four fixed
            // conditions, so where[0] exists. With both dates given there are six conditions: the
            // first one plus five in the vararg.
            this.where(where[0], *where.drop(1).toTypedArray())
        }
        return result
    }

}
