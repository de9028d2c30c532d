package com.garmerix.onesite.maintenance.service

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
import org.greenrobot.greendao.query.WhereCondition

// Sets up the lazily loaded GreenDAO query properties and the fixed where-clause
// lists used by those queries.
object GreenDaoHelper {
    val user: OneSiteUser? by OneSiteUser::class.itemDel()

    private val units by OneSiteUnit::class.nullListDel()

    val workGroups: List<OneSiteWorkGroup>? by OneSiteWorkGroup::class.nullListDel()

    private val subdivisions: List<OneSiteSubdivision>? by OneSiteSubdivision::class.nullListDel()

    private val parts by OneSitePart::class.listDel()

    private val mrBoardIssues by OneSiteMakeReadyBoardIssue::class.listDel {
        // Both TypeId 0 and TypeId 1 are excluded; the remaining issues are sorted by Name.
        it.where(
            OneSiteMakeReadyBoardIssueDao.Properties.TypeId.notEq(0),
            OneSiteMakeReadyBoardIssueDao.Properties.TypeId.notEq(1)
        )
            .orderAsc(OneSiteMakeReadyBoardIssueDao.Properties.Name)
    }

    val residentLedgerTransactionCodes by ResidentLedgerTransactionCode::class.nullListDel()

    /**
     * MarkedLocal must also be set; an inspection with the right SyncLog but MarkedLocal unset is
     * skipped.
     */
    private val inspectionsMarkedForSync: List<OneSiteInspection>? by OneSiteInspection::class.listDel {
        // GreenDAO joins the conditions passed to where() with AND. Without a % or _ wildcard, SQL
        // LIKE compares the whole value, so SyncLog must equal ",addModifiedInspectionToServer"
        // (SQLite ignores ASCII case here). A log holding a second entry after it would not match.
        it.where(
            OneSiteInspectionDao.Properties.SyncLog.like(",addModifiedInspectionToServer"),
            OneSiteInspectionDao.Properties.MarkedLocal.isTrue()
        )
    }

    private val assetsMarkedForSync: List<OneSiteAsset>? by OneSiteAsset::class.listDel {
        it.where(OneSiteAssetDao.Properties.SyncLog.like(",addModifiedAssetToServer"))
    }

    private val inspectionWorkLogsMarkedForSync by OneSiteInspectionWorkLog::class.listDel {
        it.where(OneSiteInspectionWorkLogDao.Properties.SyncLog.like(",addInspectionWorkLog"))
    }

    private val editInspectionWorkLogsMarkedForSync by OneSiteInspectionWorkLog::class.listDel {
        it.where(OneSiteInspectionWorkLogDao.Properties.SyncLog.like(",editExistingInspectionWorkLog"))
    }

    val editInspectionWorkLogsForCleanUp by OneSiteInspectionWorkLog::class.listDel {
        // Narrower than editInspectionWorkLogsMarkedForSync: it uses the same SyncLog value, but
        // the row must also be both MarkedLocal and MarkedForDelete.
        it.where(
            OneSiteInspectionWorkLogDao.Properties.SyncLog.like(",editExistingInspectionWorkLog"),
            OneSiteInspectionWorkLogDao.Properties.MarkedLocal.eq(true),
            OneSiteInspectionWorkLogDao.Properties.MarkedForDelete.eq(true)
        )
    }

    /**
     * Only images whose EntityType is exactly "OneSiteInspection" are picked up; work order and
     * asset images need the separate queries further down.
     */
    private val imageDocumentsMarkedForSync by OneSiteImageDocument::class.listDel {
        it.where(
            OneSiteImageDocumentDao.Properties.SyncLog.like(",addInspectionImageToServer"),
            OneSiteImageDocumentDao.Properties.EntityType.eq("OneSiteInspection")
        )
    }

    private val pushNotificationTopics by OneSitePushNotificationTopic::class.listDel {
        // Filters on the CreatedOnDevice flag, not on SyncLog; topics without that flag are not
        // returned.
        it.where(OneSitePushNotificationTopicDao.Properties.CreatedOnDevice.eq(true))
    }

    /**
     * As with inspections, the SyncLog match alone is not enough; MarkedLocal must be set too.
     */
    private val serviceRequestsMarkedForSync by OneSiteServiceRequest::class.listDel {
        it.where(
            OneSiteServiceRequestDao.Properties.SyncLog.like(",addServiceRequestItem"),
            OneSiteServiceRequestDao.Properties.MarkedLocal.isTrue()
        )
    }

    private val turnCaddyMoveOutInspectionsMarkedForSync by OneSiteTurnCaddy::class.listDel {
        it.where(OneSiteTurnCaddyDao.Properties.SyncLog.like(",addModifiedMoveOutInspectionToServer"))
    }

    private val turnCaddyTaskMarkedForSync by OneSiteTurnCaddyTask::class.listDel {
        // whereOr joins the two conditions with OR, so a task whose SyncLog is exactly either the
        // add or the edit value is picked up.
        it.whereOr(
            OneSiteTurnCaddyTaskDao.Properties.SyncLog.like(",addTurnCaddyTask"),
            OneSiteTurnCaddyTaskDao.Properties.SyncLog.like(",editTurnCaddyTask")
        )
    }

    private val srWorkOrdersMarkedForSync by OneSiteWorkOrder::class.listDel {
        // Differs from mrWorkOrdersMarkedForSync only in IsMakeReadyWorkOrder. Rows come back in
        // ascending LocalId order. In SQL a NULL StatusId fails notEq, so such a row would also be
        // left out.
        it.where(
            OneSiteWorkOrderDao.Properties.MarkedForDelete.eq(false),
            OneSiteWorkOrderDao.Properties.StatusId.notEq(4),
            OneSiteWorkOrderDao.Properties.MarkedForSync.eq(true),
            OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.eq(false),
            OneSiteWorkOrderDao.Properties.StatusId.notEq(-1)
        )
            .orderAsc(OneSiteWorkOrderDao.Properties.LocalId)
    }

    /**
     * Same five conditions as srWorkOrdersMarkedForSync except IsMakeReadyWorkOrder, which must be
     * true here.
     */
    private val mrWorkOrdersMarkedForSync by OneSiteWorkOrder::class.listDel {
        it.where(
            OneSiteWorkOrderDao.Properties.MarkedForDelete.eq(false),
            OneSiteWorkOrderDao.Properties.StatusId.notEq(4),
            OneSiteWorkOrderDao.Properties.MarkedForSync.eq(true),
            OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.eq(true),
            OneSiteWorkOrderDao.Properties.StatusId.notEq(-1)
        )
            .orderAsc(OneSiteWorkOrderDao.Properties.LocalId)
    }

    private val workLogsMarkedForSync by OneSiteWorkLog::class.listDel {
        it.where(OneSiteWorkLogDao.Properties.SyncLog.like(",addWorkLogToServer"))
    }

    private val oneSiteImageDocResidentSignatureMarkedForSync by OneSiteImageDocument::class.listDel {
        it.where(OneSiteImageDocumentDao.Properties.SyncLog.like(",addResidentSignatureToImageService"))
    }

    private val workOrderInventoryItemsMarkedForSync by OneSiteWorkOrderInventoryItem::class.listDel {
        it.where(OneSiteWorkOrderInventoryItemDao.Properties.SyncLog.like(",saveWorkOrderInventoryItem"))
    }

    private val partItemsMarkedForSync by OneSitePartItem::class.listDel {
        it.where(OneSitePartItemDao.Properties.SyncLog.like(",savePartItem"))
    }

    private val sites by OneSiteSite::class.nullListDel {
        it.orderAsc(OneSiteSiteDao.Properties.Name)
    }

    private val cardTypes by OneSiteCardType::class.listDel {
        it.orderAsc(OneSiteCardTypeDao.Properties.Name)
    }

    private val items by OneSiteItem::class.nullListDel {
        it.orderAsc(OneSiteItemDao.Properties.Name)
    }

    /**
     * Sorted by the Order column rather than by name, as are the three turn caddy lists below.
     */
    val semesters by OneSiteTurnCaddySemester::class.nullListDel {
        it.orderAsc(OneSiteTurnCaddySemesterDao.Properties.Order)
    }

    val turnCaddyItemStatuses by OneSiteTurnCaddyItemStatus::class.nullListDel {
        it.orderAsc(OneSiteTurnCaddyItemStatusDao.Properties.Order)
    }

    val turnCaddyTaskTemplates by OneSiteTurnCaddyTaskTemplate::class.nullListDel {
        it.orderAsc(OneSiteTurnCaddyTaskTemplateDao.Properties.Order)
    }

    val turnCaddyAreaTemplates by OneSiteTurnCaddyAreaTemplate::class.nullListDel {
        it.orderAsc(OneSiteTurnCaddyAreaTemplateDao.Properties.Order)
    }

    /**
     * Uses the same two conditions as imageDocumentsMarkedForSync, so both return the same rows.
     */
    val inspectionImageDocumentsMarkedForSync by OneSiteImageDocument::class.listDel {
        it.where(
            OneSiteImageDocumentDao.Properties.SyncLog.like(",addInspectionImageToServer"),
            OneSiteImageDocumentDao.Properties.EntityType.eq("OneSiteInspection")
        )
    }

    val inspectionImageSignaturesMarkedForSync by OneSiteImageDocument::class.listDel {
        it.where(
            OneSiteImageDocumentDao.Properties.SyncLog.like(",addInspectionImageToServer"),
            OneSiteImageDocumentDao.Properties.EntityType.eq("OneSiteInspection")
        )
    }

    private val workOrderImageDocumentsMarkedForSync by OneSiteImageDocument::class.listDel {
        it.where(
            OneSiteImageDocumentDao.Properties.SyncLog.like(",addWorkOrderImageToServer"),
            OneSiteImageDocumentDao.Properties.EntityType.eq("OneSiteWorkOrder")
        )
    }

    private val assetImageDocumentsMarkedForSync by OneSiteImageDocument::class.listDel {
        it.where(
            OneSiteImageDocumentDao.Properties.SyncLog.like(",addAssetImageToServer"),
            OneSiteImageDocumentDao.Properties.EntityType.eq("OneSiteAsset")
        )
    }

    val inspectionImageDocumentsMarkedForDelete by OneSiteImageDocument::class.listDel {
        // Rows with RemoteId 0 are excluded, and so are rows where it is NULL, since NULL fails
        // notEq in SQL. The two delete queries below follow the same rule for other entity types.
        it.where(
            OneSiteImageDocumentDao.Properties.MarkedForDelete.eq(true),
            OneSiteImageDocumentDao.Properties.EntityType.eq("OneSiteInspection"),
            OneSiteImageDocumentDao.Properties.DeletedUnmarkRetry.eq(false),
            OneSiteImageDocumentDao.Properties.RemoteId.notEq(0)
        )
    }

    val workOrderImageDocumentsMarkedForDelete by OneSiteImageDocument::class.listDel {
        it.where(
            OneSiteImageDocumentDao.Properties.MarkedForDelete.eq(true),
            OneSiteImageDocumentDao.Properties.EntityType.eq("OneSiteWorkOrder"),
            OneSiteImageDocumentDao.Properties.DeletedUnmarkRetry.eq(false),
            OneSiteImageDocumentDao.Properties.RemoteId.notEq(0)
        )
    }

    val assetImageDocumentsMarkedForDelete by OneSiteImageDocument::class.listDel {
        it.where(
            OneSiteImageDocumentDao.Properties.MarkedForDelete.eq(true),
            OneSiteImageDocumentDao.Properties.EntityType.eq("OneSiteAsset"),
            OneSiteImageDocumentDao.Properties.DeletedUnmarkRetry.eq(false),
            OneSiteImageDocumentDao.Properties.RemoteId.notEq(0)
        )
    }

    /**
     * The trailing % makes this the one prefix match in this object: any SyncLog starting with
     * "addInspectionServiceRequest" qualifies. The other like() filters here carry no wildcard, so
     * they only match the whole string.
     */
    val serviceRequestMarkedForSyncFromInspection by OneSiteServiceRequest::class.hasItemDel {
        it.where(
            OneSiteServiceRequestDao.Properties.MarkedForSync.eq(true),
            OneSiteServiceRequestDao.Properties.SyncLog.like("addInspectionServiceRequest%")
        )
    }

    /**
     * These where-lists are shared and mutable. Anything one caller adds or removes stays in place
     * for every later user of the same list.
     */
    val makeReadyWhereStatement: MutableList<WhereCondition> = mutableListOf(
        OneSiteWorkOrderDao.Properties.StatusId.notEq(3),
        OneSiteWorkOrderDao.Properties.StatusId.notEq(4),
        OneSiteWorkOrderDao.Properties.MarkedLocalOnly.isFalse(),
        OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.isTrue()
    )

    /**
     * Unlike makeReadyWhereStatement, this list puts no bound on StatusId, so work orders with
     * status 3 or 4 pass. It also requires NonStandard and does not check MarkedLocalOnly.
     */
    val makeReadyWhereStatementNoStatus: MutableList<WhereCondition> = mutableListOf(
        OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.isTrue(),
        OneSiteWorkOrderDao.Properties.NonStandard.isTrue()
    )

    val SRWhereStatement: MutableList<WhereCondition> = mutableListOf(
        OneSiteWorkOrderDao.Properties.StatusId.notEq(3),
        OneSiteWorkOrderDao.Properties.StatusId.notEq(4),
        OneSiteWorkOrderDao.Properties.MarkedLocalOnly.isFalse(),
        OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.isFalse()
    )

    /**
     * Has no IsMakeReadyWorkOrder condition, so it matches both kinds of work order that
     * SRWhereStatement and makeReadyWhereStatement keep apart.
     */
    val MWWhereStatement: MutableList<WhereCondition> = mutableListOf(
        OneSiteWorkOrderDao.Properties.StatusId.notEq(3),
        OneSiteWorkOrderDao.Properties.StatusId.notEq(4),
        OneSiteWorkOrderDao.Properties.MarkedLocalOnly.isFalse()
    )

    private val inspectionsCount by OneSiteInspection::class.countDel {
        it.where(OneSiteInspectionDao.Properties.MarkedForDelete.isFalse())
    }

    /**
     * Counts only rows with a NULL RemoteId, on top of the two flag conditions.
     */
    val serviceRequestWorkOrdersCount by OneSiteWorkOrder::class.countDel {
        it.where(
            OneSiteWorkOrderDao.Properties.MarkedLocalOnly.isFalse(),
            OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.isFalse(),
            OneSiteWorkOrderDao.Properties.RemoteId.isNull()
        )
    }

    val makeReadyWorkOrdersCount by OneSiteWorkOrder::class.countDel {
        // Same as serviceRequestWorkOrdersCount but for make-ready rows, and only those flagged
        // NonStandard, the same NonStandard rule as in makeReadyWhereStatementNoStatus.
        it.where(
            OneSiteWorkOrderDao.Properties.MarkedLocalOnly.isFalse(),
            OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.isTrue(),
            OneSiteWorkOrderDao.Properties.RemoteId.isNull(),
            OneSiteWorkOrderDao.Properties.NonStandard.isTrue()
        )
    }

    val makeReadiesCount: Int by OneSiteMakeReady::class.countDel {
        it.where(
            OneSiteMakeReadyDao.Properties.IsActive.isTrue(),
            OneSiteMakeReadyDao.Properties.IsBluemoon.isFalse()
        )
    }

    private val turnCaddiesCount by OneSiteTurnCaddy::class.countDel {
        it.where(OneSiteTurnCaddyDao.Properties.IsActive.isFalse())
    }

    val assetsCount: Int by OneSiteAsset::class.countDel {
        // Only assets with SpaceId 0 are counted; an asset with any non-zero SpaceId is left out
        // even when active.
        it.where(
            OneSiteAssetDao.Properties.MarkedForDeletion.eq(false),
            OneSiteAssetDao.Properties.SpaceId.eq(0),
            OneSiteAssetDao.Properties.IsActive.eq(true)
        )
    }


    val residentLedgerResidents by ResidentLedgerResidentsListObject::class.listDel {
        it.orderAsc(ResidentLedgerResidentsListObjectDao.Properties.UnitNo)
    }

    val residentLedgerResidentTransactions by ResidentLedgerResidentsTransactionObject::class.listDel {
        // Ascending PostDate puts the earliest transaction first.
        it.orderAsc(ResidentLedgerResidentsTransactionObjectDao.Properties.PostDate)
    }

    val residentLedgerResidentTransactionsDetails by ResidentLedgerResidentsTransactionDetailsObject::class.itemDel { }
}
