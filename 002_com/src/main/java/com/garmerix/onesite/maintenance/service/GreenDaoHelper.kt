package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.*
import com.garmerix.onesite.maintenance.models.DaoSession
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.query.WhereCondition

// Central access to the local GreenDao store: the cached session and database,
// delegated lookup, sync and count properties, and shared where-clauses.
object GreenDaoHelper {
    /**
     * Both start null and are assigned from outside this object, so readers must handle null until
     * then.
     */
    var otherDatabase: Database? = null
    var otherDaoSession: DaoSession? = null

    val user by itemDel<User>()

    val units by nullListDel<Unit>()
    val workGroups by nullListDel<WorkGroup>()
    val subdivisions by nullListDel<Subdivision>()
    val parts by listDel<Part>()
    val mrBoardIssues by listDel<MrBoardIssue>()
    val residentLedgerTransactionCodes by nullListDel<ResidentLedgerTransactionCode>()
    val inspectionsMarkedForSync by listDel<Inspection>()
    val assetsMarkedForSync by listDel<Asset>()
    val inspectionWorkLogsMarkedForSync by listDel<InspectionWorkLog>()
    val editInspectionWorkLogsMarkedForSync by listDel<EditInspectionWorkLog>()
    val editInspectionWorkLogsForCleanUp by listDel<EditInspectionWorkLog>()
    val imageDocumentsMarkedForSync by listDel<ImageDocument>()
    val pushNotificationTopics by listDel<PushNotificationTopic>()
    val serviceRequestsMarkedForSync by listDel<ServiceRequest>()
    val turnCaddyMoveOutInspectionsMarkedForSync by listDel<TurnCaddyMoveOutInspection>()
    val turnCaddyTaskMarkedForSync by listDel<TurnCaddyTask>()
    val srWorkOrdersMarkedForSync by listDel<SrWorkOrder>()
    val mrWorkOrdersMarkedForSync by listDel<MrWorkOrder>()
    val workLogsMarkedForSync by listDel<WorkLog>()
    val oneSiteImageDocResidentSignatureMarkedForSync by listDel<OneSiteImageDocResidentSignature>()
    val workOrderInventoryItemsMarkedForSync by listDel<WorkOrderInventoryItem>()
    val partItemsMarkedForSync by listDel<PartItem>()
    val sites by nullListDel<Site>()
    val cardTypes by listDel<CardType>()
    val items by nullListDel<Item>()
    val semesters by nullListDel<Semester>()
    val turnCaddyItemStatuses by nullListDel<TurnCaddyItemStatus>()
    val turnCaddyTaskTemplates by nullListDel<TurnCaddyTaskTemplate>()
    val turnCaddyAreaTemplates by nullListDel<TurnCaddyAreaTemplate>()
    val inspectionImageDocumentsMarkedForSync by listDel<InspectionImageDocument>()
    val inspectionImageSignaturesMarkedForSync by listDel<InspectionImageSignature>()
    val workOrderImageDocumentsMarkedForSync by listDel<WorkOrderImageDocument>()
    val assetImageDocumentsMarkedForSync by listDel<AssetImageDocument>()

    /**
     * These delete lists cover the same image-document types as the sync lists above and are kept
     * as separate properties.
     */
    val inspectionImageDocumentsMarkedForDelete by listDel<InspectionImageDocument>()
    val workOrderImageDocumentsMarkedForDelete by listDel<WorkOrderImageDocument>()
    val assetImageDocumentsMarkedForDelete by listDel<AssetImageDocument>()

    val serviceRequestMarkedForSyncFromInspection by hasItemDel<ServiceRequest> ()

    /**
     * Open make-ready work orders: sync status neither COMPLETE nor PARTIAL, status not REJECTED,
     * and a non-null Id. The list is mutable and shared, so adding to it changes every later query
     * that uses it.
     */
    val makeReadyWhereStatement: MutableList<WhereCondition> = mutableListOf(
        MrWorkOrderDao.Properties.SyncStatus.notEq(SyncStatus.COMPLETE.value),
        MrWorkOrderDao.Properties.SyncStatus.notEq(SyncStatus.PARTIAL.value),
        MrWorkOrderDao.Properties.StatusId.notEq(MWStatus.REJECTED.value),
        MrWorkOrderDao.Properties.Id.isNotNull)
    /**
     * Same sync-status and Id filters as above, but keeps only REJECTED work orders.
     */
    val makeReadyWhereStatementNoStatus: MutableList<WhereCondition> = mutableListOf(
        MrWorkOrderDao.Properties.SyncStatus.notEq(SyncStatus.COMPLETE.value),
        MrWorkOrderDao.Properties.SyncStatus.notEq(SyncStatus.PARTIAL.value),
        MrWorkOrderDao.Properties.StatusId.eq(MWStatus.REJECTED.value),
        MrWorkOrderDao.Properties.Id.isNotNull)
    /**
     * Service-request counterpart: same sync-status and Id filters, with no status filter.
     */
    val SRWhereStatement: MutableList<WhereCondition> = mutableListOf(
        SrWorkOrderDao.Properties.SyncStatus.notEq(SyncStatus.COMPLETE.value),
        SrWorkOrderDao.Properties.SyncStatus.notEq(SyncStatus.PARTIAL.value),
        SrWorkOrderDao.Properties.Id.isNotNull)
    /**
     * Holds the same four conditions as makeReadyWhereStatementNoStatus, but as a separate list,
     * so a change to one is not carried to the other.
     */
    val MWWhereStatement: MutableList<WhereCondition> = mutableListOf(
        MrWorkOrderDao.Properties.SyncStatus.notEq(SyncStatus.COMPLETE.value),
        MrWorkOrderDao.Properties.SyncStatus.notEq(SyncStatus.PARTIAL.value),
        MrWorkOrderDao.Properties.StatusId.eq(MWStatus.REJECTED.value),
        MrWorkOrderDao.Properties.Id.isNotNull)

    val inspectionsCount by countDel<Inspection> ()
    val serviceRequestWorkOrdersCount by countDel<SrWorkOrder> ()
    val makeReadyWorkOrdersCount by countDel<MrWorkOrder>()
    val makeReadiesCount by countDel<MakeReady>()
    val turnCaddiesCount by countDel<TurnCaddy>()
    val assetsCount by countDel<Asset>()

     val residentLedgerResidents by listDel<ResidentLedgerResident>()
     val residentLedgerResidentTransactions by listDel<ResidentLedgerResidentTransaction>()
     val residentLedgerResidentTransactionsDetails by itemDel<ResidentLedgerResidentTransaction>()


}
