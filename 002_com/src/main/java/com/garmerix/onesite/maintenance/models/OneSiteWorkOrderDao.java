/*
 * Maps OneSiteWorkOrder objects to rows of the ONE_SITE_WORK_ORDER SQLite table through greenDAO's
 * AbstractDao. AbstractDao calls the bind methods when writing and the read methods when turning
 * cursor rows back into objects. Every mapped field has one ordinal that serves as its position in
 * Properties, its column position in createTable, its cursor offset and, plus one, its statement
 * bind index, so all four must change together. The deep methods add a LEFT JOIN that also fills
 * each work order's linked OneSitePropertyManagmentCompany in the same query. The session given to
 * the two-argument constructor is handed to loaded entities and is required by every deep method.
 */
package com.garmerix.onesite.maintenance.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keys are the Long value of the PK column. An entity whose pk is null counts as not yet stored
 * and gets its key from the row id after insert.
 */
public class OneSiteWorkOrderDao extends AbstractDao<OneSiteWorkOrder, Long> {

    /**
     * The SQL strings below spell the table name out literally, so renaming it means editing
     * createTable, dropTable and getSelectDeep as well.
     */
    public static final String TABLENAME = "ONE_SITE_WORK_ORDER";

    /**
     * Properties of entity OneSiteWorkOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and column name,
         * and Pk is the only one flagged as key. The ordinal fixes where bindValues binds the
         * field (ordinal + 1, since statement parameters count from 1) and where readEntity reads
         * it (offset + ordinal). For example, Pk binds at parameter 1 and is read at offset + 0.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property WorkOrderNumber = new Property(2, String.class, "WorkOrderNumber", false, "WORK_ORDER_NUMBER");
        public final static Property WorkOrderUnitId = new Property(3, Long.class, "workOrderUnitId", false, "WORK_ORDER_UNIT_ID");
        public final static Property CreatedDate = new Property(4, java.util.Date.class, "createdDate", false, "CREATED_DATE");
        public final static Property AssignedBit = new Property(5, String.class, "assignedBit", false, "ASSIGNED_BIT");
        public final static Property CancelledBy = new Property(6, String.class, "cancelledBy", false, "CANCELLED_BY");
        public final static Property CancelledDate = new Property(7, java.util.Date.class, "cancelledDate", false, "CANCELLED_DATE");
        public final static Property CompleteDate = new Property(8, java.util.Date.class, "completeDate", false, "COMPLETE_DATE");
        public final static Property CompletedBy = new Property(9, String.class, "completedBy", false, "COMPLETED_BY");
        public final static Property CompletedDate = new Property(10, java.util.Date.class, "completedDate", false, "COMPLETED_DATE");
        public final static Property CompleteTime = new Property(11, String.class, "completeTime", false, "COMPLETE_TIME");
        public final static Property CreatedBy = new Property(12, String.class, "createdBy", false, "CREATED_BY");
        public final static Property WorkOrderPriorityId = new Property(13, String.class, "workOrderPriorityId", false, "WORK_ORDER_PRIORITY_ID");
        public final static Property PriorityNumber = new Property(14, Long.class, "priorityNumber", false, "PRIORITY_NUMBER");
        public final static Property Priority = new Property(15, String.class, "priority", false, "PRIORITY");
        public final static Property IssueId = new Property(16, String.class, "issueId", false, "ISSUE_ID");
        public final static Property IssueName = new Property(17, String.class, "issueName", false, "ISSUE_NAME");
        public final static Property ProblemLocationCode = new Property(18, String.class, "problemLocationCode", false, "PROBLEM_LOCATION_CODE");
        public final static Property Location = new Property(19, String.class, "location", false, "LOCATION");
        public final static Property MakeReadyId = new Property(20, Long.class, "makeReadyId", false, "MAKE_READY_ID");
        /**
         * Primitive boolean properties have NOT NULL columns and are stored as 1 or 0. Unlike the
         * boxed types, they are never null in the entity or in the row.
         */
        public final static Property MarkedActiveTimer = new Property(21, boolean.class, "markedActiveTimer", false, "MARKED_ACTIVE_TIMER");
        public final static Property MarkedPauseTimer = new Property(22, boolean.class, "markedPauseTimer", false, "MARKED_PAUSE_TIMER");
        public final static Property MarkedForDelete = new Property(23, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property MarkedForSync = new Property(24, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property MarkedWithSeriousError = new Property(25, Integer.class, "markedWithSeriousError", false, "MARKED_WITH_SERIOUS_ERROR");
        public final static Property Note = new Property(26, String.class, "note", false, "NOTE");
        public final static Property OnHoldComment = new Property(27, String.class, "onHoldComment", false, "ON_HOLD_COMMENT");
        public final static Property OnHoldDate = new Property(28, java.util.Date.class, "onHoldDate", false, "ON_HOLD_DATE");
        public final static Property OnHoldStartDate = new Property(29, java.util.Date.class, "onHoldStartDate", false, "ON_HOLD_START_DATE");
        public final static Property ProblemInfoId = new Property(30, String.class, "problemInfoId", false, "PROBLEM_INFO_ID");
        /**
         * Declared as String with a NOT NULL column, so every stored work order must carry a
         * non-null respondedDate. Both bind methods write it without a null check.
         */
        public final static Property RespondedDate = new Property(31, String.class, "respondedDate", false, "RESPONDED_DATE");
        public final static Property RespondedTime = new Property(32, java.util.Date.class, "respondedTime", false, "RESPONDED_TIME");
        public final static Property ResponseMethodId = new Property(33, Long.class, "responseMethodId", false, "RESPONSE_METHOD_ID");
        public final static Property ReworkBit = new Property(34, String.class, "reworkBit", false, "REWORK_BIT");
        public final static Property ReworkOldWorkOrderNumber = new Property(35, String.class, "reworkOldWorkOrderNumber", false, "REWORK_OLD_WORK_ORDER_NUMBER");
        public final static Property ReworkReason = new Property(36, String.class, "reworkReason", false, "REWORK_REASON");
        /**
         * This is a boxed Boolean, unlike the primitive flags, so its column allows NULL and the
         * three states true, false and unknown survive a round trip.
         */
        public final static Property ScheduleDate = new Property(37, java.util.Date.class, "scheduleDate", false, "SCHEDULE_DATE");
        public final static Property ServiceIssueTypeCode = new Property(38, String.class, "serviceIssueTypeCode", false, "SERVICE_ISSUE_TYPE_CODE");
        public final static Property ServiceRequestId = new Property(39, Long.class, "serviceRequestId", false, "SERVICE_REQUEST_ID");
        public final static Property SiteId = new Property(40, Long.class, "siteId", false, "SITE_ID");
        public final static Property StatusId = new Property(41, Long.class, "statusId", false, "STATUS_ID");
        public final static Property OriginalStatusId = new Property(42, Long.class, "originalStatusId", false, "ORIGINAL_STATUS_ID");
        public final static Property TechnicianId = new Property(43, Long.class, "technicianId", false, "TECHNICIAN_ID");
        public final static Property UnitId = new Property(44, Long.class, "unitId", false, "UNIT_ID");
        public final static Property CommonAreaId = new Property(45, String.class, "commonAreaId", false, "COMMON_AREA_ID");
        public final static Property WorkDoneComments = new Property(46, String.class, "workDoneComments", false, "WORK_DONE_COMMENTS");
        public final static Property WorkGroupId = new Property(47, String.class, "workGroupId", false, "WORK_GROUP_ID");
        public final static Property CompletionNotes = new Property(48, String.class, "completionNotes", false, "COMPLETION_NOTES");
        public final static Property AssignedTo = new Property(49, String.class, "assignedTo", false, "ASSIGNED_TO");
        public final static Property CategoryId = new Property(50, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property ItemId = new Property(51, String.class, "itemId", false, "ITEM_ID");
        public final static Property WorkOrderComments = new Property(52, String.class, "workOrderComments", false, "WORK_ORDER_COMMENTS");
        public final static Property TimeRangeId = new Property(53, String.class, "timeRangeId", false, "TIME_RANGE_ID");
        public final static Property TimeRangeStart = new Property(54, String.class, "timeRangeStart", false, "TIME_RANGE_START");
        public final static Property TimeRangeEnd = new Property(55, String.class, "timeRangeEnd", false, "TIME_RANGE_END");
        public final static Property StatusModifiedOnly = new Property(56, boolean.class, "statusModifiedOnly", false, "STATUS_MODIFIED_ONLY");
        public final static Property WorkOrderDataModified = new Property(57, boolean.class, "workOrderDataModified", false, "WORK_ORDER_DATA_MODIFIED");
        public final static Property ReasonId = new Property(58, String.class, "reasonId", false, "REASON_ID");
        /**
         * Both amounts are primitive doubles stored in NOT NULL REAL columns, so they are never
         * NULL in the table.
         */
        public final static Property TotalPaidAmount = new Property(59, double.class, "totalPaidAmount", false, "TOTAL_PAID_AMOUNT");
        public final static Property TotalDueCharges = new Property(60, double.class, "totalDueCharges", false, "TOTAL_DUE_CHARGES");
        public final static Property InspectionCheckListItemId = new Property(61, Long.class, "inspectionCheckListItemId", false, "INSPECTION_CHECK_LIST_ITEM_ID");
        public final static Property IsMakeReadyWorkOrder = new Property(62, boolean.class, "isMakeReadyWorkOrder", false, "IS_MAKE_READY_WORK_ORDER");
        public final static Property MarkedLocalOnly = new Property(63, boolean.class, "markedLocalOnly", false, "MARKED_LOCAL_ONLY");
        public final static Property AssetId = new Property(64, Long.class, "assetId", false, "ASSET_ID");
        public final static Property NonStandard = new Property(65, Boolean.class, "nonStandard", false, "NON_STANDARD");
        public final static Property IsRelatedServiceRequest = new Property(66, Integer.class, "IsRelatedServiceRequest", false, "IS_RELATED_SERVICE_REQUEST");
        public final static Property PropertyManagmentCompanyPk = new Property(67, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property ServiceRequestPk = new Property(68, Long.class, "serviceRequestPk", false, "SERVICE_REQUEST_PK");
        /**
         * The highest ordinal is 69, which gives 70 columns. getAllColumns().length is therefore
         * 70, and loadCurrentDeep uses that as the start of the joined company columns.
         */
        public final static Property LastUpdated = new Property(69, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null when the one-argument constructor is used. attachEntity and the deep methods read
     * it, and the deep methods dereference it.
     */
    private DaoSession daoSession;

    /**
     * Built once by _queryOneSiteServiceRequest_WorkOrder and then reused on every call. Creation
     * is guarded by synchronizing on this DAO.
     */
    private Query<OneSiteWorkOrder> oneSiteServiceRequest_WorkOrderQuery;

    /**
     * Leaves daoSession null. Plain loads and saves still work, but getSelectDeep and
     * loadCurrentDeep then throw NullPointerException.
     */
    public OneSiteWorkOrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session because the deep join reads the company DAO from it
     * and attachEntity hands it to each entity.
     */
    public OneSiteWorkOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix ends with a space so it can sit directly before a table or index name. The
        // same prefix is reused for the index statements below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. Primitive fields (boolean, double) and
        // RESPONDED_DATE get NOT NULL, and all other columns accept NULL. Dates are INTEGER
        // because they are stored as epoch milliseconds. PK is INTEGER PRIMARY KEY AUTOINCREMENT,
        // so SQLite assigns an increasing key whenever none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_WORK_ORDER\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"WORK_ORDER_NUMBER\" TEXT," + // 2: WorkOrderNumber
                "\"WORK_ORDER_UNIT_ID\" INTEGER," + // 3: workOrderUnitId
                "\"CREATED_DATE\" INTEGER," + // 4: createdDate
                "\"ASSIGNED_BIT\" TEXT," + // 5: assignedBit
                "\"CANCELLED_BY\" TEXT," + // 6: cancelledBy
                "\"CANCELLED_DATE\" INTEGER," + // 7: cancelledDate
                "\"COMPLETE_DATE\" INTEGER," + // 8: completeDate
                "\"COMPLETED_BY\" TEXT," + // 9: completedBy
                "\"COMPLETED_DATE\" INTEGER," + // 10: completedDate
                "\"COMPLETE_TIME\" TEXT," + // 11: completeTime
                "\"CREATED_BY\" TEXT," + // 12: createdBy
                "\"WORK_ORDER_PRIORITY_ID\" TEXT," + // 13: workOrderPriorityId
                "\"PRIORITY_NUMBER\" INTEGER," + // 14: priorityNumber
                "\"PRIORITY\" TEXT," + // 15: priority
                "\"ISSUE_ID\" TEXT," + // 16: issueId
                "\"ISSUE_NAME\" TEXT," + // 17: issueName
                "\"PROBLEM_LOCATION_CODE\" TEXT," + // 18: problemLocationCode
                "\"LOCATION\" TEXT," + // 19: location
                "\"MAKE_READY_ID\" INTEGER," + // 20: makeReadyId
                "\"MARKED_ACTIVE_TIMER\" INTEGER NOT NULL ," + // 21: markedActiveTimer
                "\"MARKED_PAUSE_TIMER\" INTEGER NOT NULL ," + // 22: markedPauseTimer
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 23: markedForDelete
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 24: markedForSync
                "\"MARKED_WITH_SERIOUS_ERROR\" INTEGER," + // 25: markedWithSeriousError
                "\"NOTE\" TEXT," + // 26: note
                "\"ON_HOLD_COMMENT\" TEXT," + // 27: onHoldComment
                "\"ON_HOLD_DATE\" INTEGER," + // 28: onHoldDate
                "\"ON_HOLD_START_DATE\" INTEGER," + // 29: onHoldStartDate
                "\"PROBLEM_INFO_ID\" TEXT," + // 30: problemInfoId
                "\"RESPONDED_DATE\" TEXT NOT NULL ," + // 31: respondedDate
                "\"RESPONDED_TIME\" INTEGER," + // 32: respondedTime
                "\"RESPONSE_METHOD_ID\" INTEGER," + // 33: responseMethodId
                "\"REWORK_BIT\" TEXT," + // 34: reworkBit
                "\"REWORK_OLD_WORK_ORDER_NUMBER\" TEXT," + // 35: reworkOldWorkOrderNumber
                "\"REWORK_REASON\" TEXT," + // 36: reworkReason
                "\"SCHEDULE_DATE\" INTEGER," + // 37: scheduleDate
                "\"SERVICE_ISSUE_TYPE_CODE\" TEXT," + // 38: serviceIssueTypeCode
                "\"SERVICE_REQUEST_ID\" INTEGER," + // 39: serviceRequestId
                "\"SITE_ID\" INTEGER," + // 40: siteId
                "\"STATUS_ID\" INTEGER," + // 41: statusId
                "\"ORIGINAL_STATUS_ID\" INTEGER," + // 42: originalStatusId
                "\"TECHNICIAN_ID\" INTEGER," + // 43: technicianId
                "\"UNIT_ID\" INTEGER," + // 44: unitId
                "\"COMMON_AREA_ID\" TEXT," + // 45: commonAreaId
                "\"WORK_DONE_COMMENTS\" TEXT," + // 46: workDoneComments
                "\"WORK_GROUP_ID\" TEXT," + // 47: workGroupId
                "\"COMPLETION_NOTES\" TEXT," + // 48: completionNotes
                "\"ASSIGNED_TO\" TEXT," + // 49: assignedTo
                "\"CATEGORY_ID\" TEXT," + // 50: categoryId
                "\"ITEM_ID\" TEXT," + // 51: itemId
                "\"WORK_ORDER_COMMENTS\" TEXT," + // 52: workOrderComments
                "\"TIME_RANGE_ID\" TEXT," + // 53: timeRangeId
                "\"TIME_RANGE_START\" TEXT," + // 54: timeRangeStart
                "\"TIME_RANGE_END\" TEXT," + // 55: timeRangeEnd
                "\"STATUS_MODIFIED_ONLY\" INTEGER NOT NULL ," + // 56: statusModifiedOnly
                "\"WORK_ORDER_DATA_MODIFIED\" INTEGER NOT NULL ," + // 57: workOrderDataModified
                "\"REASON_ID\" TEXT," + // 58: reasonId
                "\"TOTAL_PAID_AMOUNT\" REAL NOT NULL ," + // 59: totalPaidAmount
                "\"TOTAL_DUE_CHARGES\" REAL NOT NULL ," + // 60: totalDueCharges
                "\"INSPECTION_CHECK_LIST_ITEM_ID\" INTEGER," + // 61: inspectionCheckListItemId
                "\"IS_MAKE_READY_WORK_ORDER\" INTEGER NOT NULL ," + // 62: isMakeReadyWorkOrder
                "\"MARKED_LOCAL_ONLY\" INTEGER NOT NULL ," + // 63: markedLocalOnly
                "\"ASSET_ID\" INTEGER," + // 64: assetId
                "\"NON_STANDARD\" INTEGER," + // 65: nonStandard
                "\"IS_RELATED_SERVICE_REQUEST\" INTEGER," + // 66: IsRelatedServiceRequest
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 67: propertyManagmentCompanyPk
                "\"SERVICE_REQUEST_PK\" INTEGER," + // 68: serviceRequestPk
                "\"LAST_UPDATED\" INTEGER);"); // 69: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_WORK_ORDER_PROPERTY_MANAGMENT_COMPANY_PK " +
                "ON \"ONE_SITE_WORK_ORDER\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // Each of the two foreign-key columns gets an ascending and a descending index. These
        // statements carry the same IF NOT EXISTS prefix as the table, so calling createTable with
        // ifNotExists true on an existing schema also skips the existing indexes instead of
        // failing on them.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_WORK_ORDER_PROPERTY_MANAGMENT_COMPANY_PK_DESC " +
                "ON \"ONE_SITE_WORK_ORDER\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
        // The SERVICE_REQUEST_PK pair covers the column that _queryOneSiteServiceRequest_WorkOrder
        // filters on.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_WORK_ORDER_SERVICE_REQUEST_PK " +
                "ON \"ONE_SITE_WORK_ORDER\"" +
                " (\"SERVICE_REQUEST_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_WORK_ORDER_SERVICE_REQUEST_PK_DESC " +
                "ON \"ONE_SITE_WORK_ORDER\"" +
                " (\"SERVICE_REQUEST_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw. SQLite removes a
        // table's indexes together with it, so no separate index drops are needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_WORK_ORDER\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field into greenDAO's statement wrapper before an insert or update, with
     * parameter n holding the field whose ordinal is n - 1. Nullable fields are bound only when
     * non-null, while primitive fields are always bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteWorkOrder entity) {
        // greenDAO reuses cached statements across entities, and null fields are skipped rather
        // than bound. Clearing first resets every parameter to NULL; without it, an entity with a
        // null note would be written with the previous entity's note.
        stmt.clearBindings();
 
        // A null pk leaves parameter 1 NULL, so AUTOINCREMENT chooses the key on insert, and
        // updateKeyAfterInsert then copies it back into the entity.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // Each optional column follows the same pattern: a null getter result skips the bind
            // and leaves the cleared parameter NULL.
            stmt.bindLong(2, id);
        }
 
        String WorkOrderNumber = entity.getWorkOrderNumber();
        if (WorkOrderNumber != null) {
            stmt.bindString(3, WorkOrderNumber);
        }
 
        Long workOrderUnitId = entity.getWorkOrderUnitId();
        if (workOrderUnitId != null) {
            stmt.bindLong(4, workOrderUnitId);
        }
 
        // Dates are stored as milliseconds since the epoch. For example, a Date 1,500 ms after the
        // epoch is stored as 1500, and readEntity rebuilds it with new Date(1500).
        java.util.Date createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(5, createdDate.getTime());
        }
 
        String assignedBit = entity.getAssignedBit();
        if (assignedBit != null) {
            stmt.bindString(6, assignedBit);
        }
 
        String cancelledBy = entity.getCancelledBy();
        if (cancelledBy != null) {
            stmt.bindString(7, cancelledBy);
        }
 
        java.util.Date cancelledDate = entity.getCancelledDate();
        if (cancelledDate != null) {
            stmt.bindLong(8, cancelledDate.getTime());
        }
 
        java.util.Date completeDate = entity.getCompleteDate();
        if (completeDate != null) {
            stmt.bindLong(9, completeDate.getTime());
        }
 
        String completedBy = entity.getCompletedBy();
        if (completedBy != null) {
            stmt.bindString(10, completedBy);
        }
 
        java.util.Date completedDate = entity.getCompletedDate();
        if (completedDate != null) {
            stmt.bindLong(11, completedDate.getTime());
        }
 
        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(12, completeTime);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(13, createdBy);
        }
 
        String workOrderPriorityId = entity.getWorkOrderPriorityId();
        if (workOrderPriorityId != null) {
            stmt.bindString(14, workOrderPriorityId);
        }
 
        Long priorityNumber = entity.getPriorityNumber();
        if (priorityNumber != null) {
            stmt.bindLong(15, priorityNumber);
        }
 
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(16, priority);
        }
 
        String issueId = entity.getIssueId();
        if (issueId != null) {
            stmt.bindString(17, issueId);
        }
 
        String issueName = entity.getIssueName();
        if (issueName != null) {
            stmt.bindString(18, issueName);
        }
 
        String problemLocationCode = entity.getProblemLocationCode();
        if (problemLocationCode != null) {
            stmt.bindString(19, problemLocationCode);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(20, location);
        }
 
        Long makeReadyId = entity.getMakeReadyId();
        if (makeReadyId != null) {
            stmt.bindLong(21, makeReadyId);
        }
        // The four timer and sync flags are primitive booleans with NOT NULL columns, so they are
        // always bound: 1 for true and 0 for false.
        stmt.bindLong(22, entity.getMarkedActiveTimer() ? 1L: 0L);
        stmt.bindLong(23, entity.getMarkedPauseTimer() ? 1L: 0L);
        stmt.bindLong(24, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(25, entity.getMarkedForSync() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            // The Integer is widened to long for bindLong, and readEntity narrows it back with
            // getInt.
            stmt.bindLong(26, markedWithSeriousError);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(27, note);
        }
 
        String onHoldComment = entity.getOnHoldComment();
        if (onHoldComment != null) {
            stmt.bindString(28, onHoldComment);
        }
 
        java.util.Date onHoldDate = entity.getOnHoldDate();
        if (onHoldDate != null) {
            stmt.bindLong(29, onHoldDate.getTime());
        }
 
        java.util.Date onHoldStartDate = entity.getOnHoldStartDate();
        if (onHoldStartDate != null) {
            stmt.bindLong(30, onHoldStartDate.getTime());
        }
 
        String problemInfoId = entity.getProblemInfoId();
        if (problemInfoId != null) {
            stmt.bindString(31, problemInfoId);
        }
        // There is no null check here because the column is NOT NULL, so getRespondedDate() must
        // return a value before the entity is saved.
        stmt.bindString(32, entity.getRespondedDate());
 
        java.util.Date respondedTime = entity.getRespondedTime();
        if (respondedTime != null) {
            stmt.bindLong(33, respondedTime.getTime());
        }
 
        Long responseMethodId = entity.getResponseMethodId();
        if (responseMethodId != null) {
            stmt.bindLong(34, responseMethodId);
        }
 
        String reworkBit = entity.getReworkBit();
        if (reworkBit != null) {
            stmt.bindString(35, reworkBit);
        }
 
        String reworkOldWorkOrderNumber = entity.getReworkOldWorkOrderNumber();
        if (reworkOldWorkOrderNumber != null) {
            stmt.bindString(36, reworkOldWorkOrderNumber);
        }
 
        String reworkReason = entity.getReworkReason();
        if (reworkReason != null) {
            stmt.bindString(37, reworkReason);
        }
 
        java.util.Date scheduleDate = entity.getScheduleDate();
        if (scheduleDate != null) {
            stmt.bindLong(38, scheduleDate.getTime());
        }
 
        String serviceIssueTypeCode = entity.getServiceIssueTypeCode();
        if (serviceIssueTypeCode != null) {
            stmt.bindString(39, serviceIssueTypeCode);
        }
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(40, serviceRequestId);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(41, siteId);
        }
 
        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(42, statusId);
        }
 
        Long originalStatusId = entity.getOriginalStatusId();
        if (originalStatusId != null) {
            stmt.bindLong(43, originalStatusId);
        }
 
        Long technicianId = entity.getTechnicianId();
        if (technicianId != null) {
            stmt.bindLong(44, technicianId);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(45, unitId);
        }
 
        String commonAreaId = entity.getCommonAreaId();
        if (commonAreaId != null) {
            stmt.bindString(46, commonAreaId);
        }
 
        String workDoneComments = entity.getWorkDoneComments();
        if (workDoneComments != null) {
            stmt.bindString(47, workDoneComments);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(48, workGroupId);
        }
 
        String completionNotes = entity.getCompletionNotes();
        if (completionNotes != null) {
            stmt.bindString(49, completionNotes);
        }
 
        String assignedTo = entity.getAssignedTo();
        if (assignedTo != null) {
            stmt.bindString(50, assignedTo);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(51, categoryId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(52, itemId);
        }
 
        String workOrderComments = entity.getWorkOrderComments();
        if (workOrderComments != null) {
            stmt.bindString(53, workOrderComments);
        }
 
        String timeRangeId = entity.getTimeRangeId();
        if (timeRangeId != null) {
            stmt.bindString(54, timeRangeId);
        }
 
        String timeRangeStart = entity.getTimeRangeStart();
        if (timeRangeStart != null) {
            stmt.bindString(55, timeRangeStart);
        }
 
        String timeRangeEnd = entity.getTimeRangeEnd();
        if (timeRangeEnd != null) {
            stmt.bindString(56, timeRangeEnd);
        }
        stmt.bindLong(57, entity.getStatusModifiedOnly() ? 1L: 0L);
        stmt.bindLong(58, entity.getWorkOrderDataModified() ? 1L: 0L);
 
        String reasonId = entity.getReasonId();
        if (reasonId != null) {
            stmt.bindString(59, reasonId);
        }
        // Bound as doubles with no null handling because the getters return primitives.
        stmt.bindDouble(60, entity.getTotalPaidAmount());
        stmt.bindDouble(61, entity.getTotalDueCharges());
 
        Long inspectionCheckListItemId = entity.getInspectionCheckListItemId();
        if (inspectionCheckListItemId != null) {
            stmt.bindLong(62, inspectionCheckListItemId);
        }
        stmt.bindLong(63, entity.getIsMakeReadyWorkOrder() ? 1L: 0L);
        stmt.bindLong(64, entity.getMarkedLocalOnly() ? 1L: 0L);
 
        Long assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindLong(65, assetId);
        }
 
        // For this boxed flag, null is left unbound and so stored as NULL, while true and false
        // become 1 and 0. The column therefore keeps three distinct states.
        Boolean nonStandard = entity.getNonStandard();
        if (nonStandard != null) {
            stmt.bindLong(66, nonStandard ? 1L: 0L);
        }
 
        Integer IsRelatedServiceRequest = entity.getIsRelatedServiceRequest();
        if (IsRelatedServiceRequest != null) {
            // Another Integer widened to long and read back with getInt, so the value stays within
            // the int range in both directions.
            stmt.bindLong(67, IsRelatedServiceRequest);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            // This is the value the deep join's ON clause matches against the company PK. A null
            // leaves the column NULL, and the join then finds no company.
            stmt.bindLong(68, propertyManagmentCompanyPk);
        }
 
        Long serviceRequestPk = entity.getServiceRequestPk();
        if (serviceRequestPk != null) {
            // _queryOneSiteServiceRequest_WorkOrder filters on this stored value with "=". A work
            // order saved with a null SERVICE_REQUEST_PK never equals a key there, so it never
            // appears in that list.
            stmt.bindLong(69, serviceRequestPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // The last parameter index, 70, matches the 70 columns. Adding a column means giving
            // it the next ordinal in Properties, createTable, both bind methods and both
            // readEntity methods.
            stmt.bindLong(70, lastUpdated.getTime());
        }
    }

    /**
     * Uses the same field-to-parameter mapping as the DatabaseStatement variant, but writes to
     * Android's SQLiteStatement directly. The two must stay identical, or the same entity would
     * land in different columns depending on which path saves it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteWorkOrder entity) {
        // Clears earlier bindings for the same reason as the other variant: skipped null fields
        // must end up NULL, not keep stale values.
        stmt.clearBindings();
 
        // From here on the field order mirrors the other bindValues exactly, with each parameter
        // index equal to the Properties ordinal plus one.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String WorkOrderNumber = entity.getWorkOrderNumber();
        if (WorkOrderNumber != null) {
            stmt.bindString(3, WorkOrderNumber);
        }
 
        Long workOrderUnitId = entity.getWorkOrderUnitId();
        if (workOrderUnitId != null) {
            stmt.bindLong(4, workOrderUnitId);
        }
 
        java.util.Date createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(5, createdDate.getTime());
        }
 
        String assignedBit = entity.getAssignedBit();
        if (assignedBit != null) {
            stmt.bindString(6, assignedBit);
        }
 
        String cancelledBy = entity.getCancelledBy();
        if (cancelledBy != null) {
            stmt.bindString(7, cancelledBy);
        }
 
        java.util.Date cancelledDate = entity.getCancelledDate();
        if (cancelledDate != null) {
            stmt.bindLong(8, cancelledDate.getTime());
        }
 
        java.util.Date completeDate = entity.getCompleteDate();
        if (completeDate != null) {
            stmt.bindLong(9, completeDate.getTime());
        }
 
        String completedBy = entity.getCompletedBy();
        if (completedBy != null) {
            stmt.bindString(10, completedBy);
        }
 
        java.util.Date completedDate = entity.getCompletedDate();
        if (completedDate != null) {
            stmt.bindLong(11, completedDate.getTime());
        }
 
        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(12, completeTime);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(13, createdBy);
        }
 
        String workOrderPriorityId = entity.getWorkOrderPriorityId();
        if (workOrderPriorityId != null) {
            stmt.bindString(14, workOrderPriorityId);
        }
 
        Long priorityNumber = entity.getPriorityNumber();
        if (priorityNumber != null) {
            stmt.bindLong(15, priorityNumber);
        }
 
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(16, priority);
        }
 
        String issueId = entity.getIssueId();
        if (issueId != null) {
            stmt.bindString(17, issueId);
        }
 
        String issueName = entity.getIssueName();
        if (issueName != null) {
            stmt.bindString(18, issueName);
        }
 
        String problemLocationCode = entity.getProblemLocationCode();
        if (problemLocationCode != null) {
            stmt.bindString(19, problemLocationCode);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(20, location);
        }
 
        Long makeReadyId = entity.getMakeReadyId();
        if (makeReadyId != null) {
            stmt.bindLong(21, makeReadyId);
        }
        // Flags go in as 1L or 0L. readEntity turns any nonzero stored value back into true, so a
        // stored 2 would also read as true.
        stmt.bindLong(22, entity.getMarkedActiveTimer() ? 1L: 0L);
        stmt.bindLong(23, entity.getMarkedPauseTimer() ? 1L: 0L);
        stmt.bindLong(24, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(25, entity.getMarkedForSync() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(26, markedWithSeriousError);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(27, note);
        }
 
        String onHoldComment = entity.getOnHoldComment();
        if (onHoldComment != null) {
            stmt.bindString(28, onHoldComment);
        }
 
        java.util.Date onHoldDate = entity.getOnHoldDate();
        if (onHoldDate != null) {
            stmt.bindLong(29, onHoldDate.getTime());
        }
 
        java.util.Date onHoldStartDate = entity.getOnHoldStartDate();
        if (onHoldStartDate != null) {
            stmt.bindLong(30, onHoldStartDate.getTime());
        }
 
        String problemInfoId = entity.getProblemInfoId();
        if (problemInfoId != null) {
            stmt.bindString(31, problemInfoId);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for a null string,
        // so a null respondedDate fails at this call, before the statement runs.
        stmt.bindString(32, entity.getRespondedDate());
 
        java.util.Date respondedTime = entity.getRespondedTime();
        if (respondedTime != null) {
            stmt.bindLong(33, respondedTime.getTime());
        }
 
        Long responseMethodId = entity.getResponseMethodId();
        if (responseMethodId != null) {
            stmt.bindLong(34, responseMethodId);
        }
 
        String reworkBit = entity.getReworkBit();
        if (reworkBit != null) {
            stmt.bindString(35, reworkBit);
        }
 
        String reworkOldWorkOrderNumber = entity.getReworkOldWorkOrderNumber();
        if (reworkOldWorkOrderNumber != null) {
            stmt.bindString(36, reworkOldWorkOrderNumber);
        }
 
        String reworkReason = entity.getReworkReason();
        if (reworkReason != null) {
            stmt.bindString(37, reworkReason);
        }
 
        java.util.Date scheduleDate = entity.getScheduleDate();
        if (scheduleDate != null) {
            stmt.bindLong(38, scheduleDate.getTime());
        }
 
        String serviceIssueTypeCode = entity.getServiceIssueTypeCode();
        if (serviceIssueTypeCode != null) {
            stmt.bindString(39, serviceIssueTypeCode);
        }
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(40, serviceRequestId);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(41, siteId);
        }
 
        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(42, statusId);
        }
 
        Long originalStatusId = entity.getOriginalStatusId();
        if (originalStatusId != null) {
            stmt.bindLong(43, originalStatusId);
        }
 
        Long technicianId = entity.getTechnicianId();
        if (technicianId != null) {
            stmt.bindLong(44, technicianId);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(45, unitId);
        }
 
        String commonAreaId = entity.getCommonAreaId();
        if (commonAreaId != null) {
            stmt.bindString(46, commonAreaId);
        }
 
        String workDoneComments = entity.getWorkDoneComments();
        if (workDoneComments != null) {
            stmt.bindString(47, workDoneComments);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(48, workGroupId);
        }
 
        String completionNotes = entity.getCompletionNotes();
        if (completionNotes != null) {
            stmt.bindString(49, completionNotes);
        }
 
        String assignedTo = entity.getAssignedTo();
        if (assignedTo != null) {
            stmt.bindString(50, assignedTo);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(51, categoryId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(52, itemId);
        }
 
        String workOrderComments = entity.getWorkOrderComments();
        if (workOrderComments != null) {
            stmt.bindString(53, workOrderComments);
        }
 
        String timeRangeId = entity.getTimeRangeId();
        if (timeRangeId != null) {
            stmt.bindString(54, timeRangeId);
        }
 
        String timeRangeStart = entity.getTimeRangeStart();
        if (timeRangeStart != null) {
            stmt.bindString(55, timeRangeStart);
        }
 
        String timeRangeEnd = entity.getTimeRangeEnd();
        if (timeRangeEnd != null) {
            stmt.bindString(56, timeRangeEnd);
        }
        stmt.bindLong(57, entity.getStatusModifiedOnly() ? 1L: 0L);
        stmt.bindLong(58, entity.getWorkOrderDataModified() ? 1L: 0L);
 
        String reasonId = entity.getReasonId();
        if (reasonId != null) {
            stmt.bindString(59, reasonId);
        }
        // Always bound with whatever the primitive getters return, so these REAL columns never
        // receive NULL.
        stmt.bindDouble(60, entity.getTotalPaidAmount());
        stmt.bindDouble(61, entity.getTotalDueCharges());
 
        Long inspectionCheckListItemId = entity.getInspectionCheckListItemId();
        if (inspectionCheckListItemId != null) {
            stmt.bindLong(62, inspectionCheckListItemId);
        }
        stmt.bindLong(63, entity.getIsMakeReadyWorkOrder() ? 1L: 0L);
        stmt.bindLong(64, entity.getMarkedLocalOnly() ? 1L: 0L);
 
        Long assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindLong(65, assetId);
        }
 
        Boolean nonStandard = entity.getNonStandard();
        // A null nonStandard leaves parameter 66 NULL; otherwise the value is stored as 1 or 0.
        if (nonStandard != null) {
            stmt.bindLong(66, nonStandard ? 1L: 0L);
        }
 
        Integer IsRelatedServiceRequest = entity.getIsRelatedServiceRequest();
        if (IsRelatedServiceRequest != null) {
            stmt.bindLong(67, IsRelatedServiceRequest);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(68, propertyManagmentCompanyPk);
        }
 
        Long serviceRequestPk = entity.getServiceRequestPk();
        if (serviceRequestPk != null) {
            stmt.bindLong(69, serviceRequestPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // lastUpdated, ordinal 69, is the last parameter. Like the other Dates, it is stored
            // as epoch milliseconds when present.
            stmt.bindLong(70, lastUpdated.getTime());
        }
    }

    /**
     * AbstractDao calls this when it ties an entity to this DAO. The base class does its own
     * attaching first, then the entity receives the session saved by the constructor, which is
     * null if the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(OneSiteWorkOrder entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0. A NULL
        // PK yields null instead of a number from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteWorkOrder readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 70 columns that begin at offset, passing them to the
        // constructor in ordinal order, so the constructor's parameter order must match
        // Properties. Each nullable column is checked with isNull first. Primitive booleans use
        // getShort != 0, so 0 reads false and any other value reads true. respondedDate and the
        // two amounts are read without a null check because their columns are NOT NULL. A nonzero
        // offset lets the same code read this table's block out of a wider joined row.
        OneSiteWorkOrder entity = new OneSiteWorkOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // WorkOrderNumber
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // workOrderUnitId
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // createdDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // assignedBit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cancelledBy
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // cancelledDate
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // completeDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // completedBy
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // completedDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // completeTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createdBy
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // workOrderPriorityId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // priorityNumber
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // priority
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // issueId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // issueName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // problemLocationCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // location
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // makeReadyId
            cursor.getShort(offset + 21) != 0, // markedActiveTimer
            cursor.getShort(offset + 22) != 0, // markedPauseTimer
            cursor.getShort(offset + 23) != 0, // markedForDelete
            cursor.getShort(offset + 24) != 0, // markedForSync
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // markedWithSeriousError
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // note
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // onHoldComment
            cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)), // onHoldDate
            cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)), // onHoldStartDate
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // problemInfoId
            cursor.getString(offset + 31), // respondedDate
            cursor.isNull(offset + 32) ? null : new java.util.Date(cursor.getLong(offset + 32)), // respondedTime
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // responseMethodId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // reworkBit
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // reworkOldWorkOrderNumber
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // reworkReason
            cursor.isNull(offset + 37) ? null : new java.util.Date(cursor.getLong(offset + 37)), // scheduleDate
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // serviceIssueTypeCode
            cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // serviceRequestId
            cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40), // siteId
            cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41), // statusId
            cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // originalStatusId
            cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43), // technicianId
            cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44), // unitId
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // commonAreaId
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // workDoneComments
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // workGroupId
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // completionNotes
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // assignedTo
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // categoryId
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // itemId
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // workOrderComments
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // timeRangeId
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // timeRangeStart
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // timeRangeEnd
            cursor.getShort(offset + 56) != 0, // statusModifiedOnly
            cursor.getShort(offset + 57) != 0, // workOrderDataModified
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // reasonId
            cursor.getDouble(offset + 59), // totalPaidAmount
            cursor.getDouble(offset + 60), // totalDueCharges
            cursor.isNull(offset + 61) ? null : cursor.getLong(offset + 61), // inspectionCheckListItemId
            cursor.getShort(offset + 62) != 0, // isMakeReadyWorkOrder
            cursor.getShort(offset + 63) != 0, // markedLocalOnly
            cursor.isNull(offset + 64) ? null : cursor.getLong(offset + 64), // assetId
            cursor.isNull(offset + 65) ? null : cursor.getShort(offset + 65) != 0, // nonStandard
            cursor.isNull(offset + 66) ? null : cursor.getInt(offset + 66), // IsRelatedServiceRequest
            cursor.isNull(offset + 67) ? null : cursor.getLong(offset + 67), // propertyManagmentCompanyPk
            cursor.isNull(offset + 68) ? null : cursor.getLong(offset + 68), // serviceRequestPk
            cursor.isNull(offset + 69) ? null : new java.util.Date(cursor.getLong(offset + 69)) // lastUpdated
        );
        // The returned entity holds only column values. Its session is set separately, through
        // attachEntity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteWorkOrder entity, int offset) {
        // Overwrites every field of an existing entity with the row at offset, using the same
        // conversions as the constructor-based readEntity. Other code holding references to that
        // object therefore sees the new values. A NULL column sets its field to null rather than
        // leaving the old value.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWorkOrderNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWorkOrderUnitId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // Each Date column is rebuilt from its stored milliseconds, and NULL gives null.
        entity.setCreatedDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setAssignedBit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCancelledBy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCancelledDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setCompleteDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setCompletedBy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCompletedDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setCompleteTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreatedBy(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWorkOrderPriorityId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPriorityNumber(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setPriority(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIssueId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIssueName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProblemLocationCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocation(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMakeReadyId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        // These NOT NULL flag columns are read with getShort and no isNull check: 1 gives true and
        // 0 gives false.
        entity.setMarkedActiveTimer(cursor.getShort(offset + 21) != 0);
        entity.setMarkedPauseTimer(cursor.getShort(offset + 22) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 23) != 0);
        entity.setMarkedForSync(cursor.getShort(offset + 24) != 0);
        // NULL gives null, and any other value is read through getInt.
        entity.setMarkedWithSeriousError(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setNote(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setOnHoldComment(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setOnHoldDate(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
        entity.setOnHoldStartDate(cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)));
        entity.setProblemInfoId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Read without an isNull check because the column is NOT NULL.
        entity.setRespondedDate(cursor.getString(offset + 31));
        entity.setRespondedTime(cursor.isNull(offset + 32) ? null : new java.util.Date(cursor.getLong(offset + 32)));
        entity.setResponseMethodId(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setReworkBit(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setReworkOldWorkOrderNumber(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setReworkReason(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setScheduleDate(cursor.isNull(offset + 37) ? null : new java.util.Date(cursor.getLong(offset + 37)));
        entity.setServiceIssueTypeCode(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setServiceRequestId(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
        entity.setSiteId(cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40));
        entity.setStatusId(cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41));
        entity.setOriginalStatusId(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setTechnicianId(cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43));
        entity.setUnitId(cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44));
        entity.setCommonAreaId(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setWorkDoneComments(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setWorkGroupId(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setCompletionNotes(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setAssignedTo(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setCategoryId(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setItemId(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setWorkOrderComments(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setTimeRangeId(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setTimeRangeStart(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setTimeRangeEnd(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setStatusModifiedOnly(cursor.getShort(offset + 56) != 0);
        entity.setWorkOrderDataModified(cursor.getShort(offset + 57) != 0);
        entity.setReasonId(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        // Read straight into the primitive setters because the REAL columns are NOT NULL.
        entity.setTotalPaidAmount(cursor.getDouble(offset + 59));
        entity.setTotalDueCharges(cursor.getDouble(offset + 60));
        entity.setInspectionCheckListItemId(cursor.isNull(offset + 61) ? null : cursor.getLong(offset + 61));
        entity.setIsMakeReadyWorkOrder(cursor.getShort(offset + 62) != 0);
        entity.setMarkedLocalOnly(cursor.getShort(offset + 63) != 0);
        entity.setAssetId(cursor.isNull(offset + 64) ? null : cursor.getLong(offset + 64));
        // Keeps the three states: NULL becomes null, 0 becomes false and any nonzero value becomes
        // true.
        entity.setNonStandard(cursor.isNull(offset + 65) ? null : cursor.getShort(offset + 65) != 0);
        entity.setIsRelatedServiceRequest(cursor.isNull(offset + 66) ? null : cursor.getInt(offset + 66));
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 67) ? null : cursor.getLong(offset + 67));
        entity.setServiceRequestPk(cursor.isNull(offset + 68) ? null : cursor.getLong(offset + 68));
        // A NULL LAST_UPDATED becomes null. Otherwise the stored milliseconds, say 1500, become
        // new Date(1500).
        entity.setLastUpdated(cursor.isNull(offset + 69) ? null : new java.util.Date(cursor.getLong(offset + 69)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteWorkOrder entity, long rowId) {
        // Receives SQLite's row id after an insert. Because PK is INTEGER PRIMARY KEY, the row id
        // is the PK value, so storing it in pk lets later updates and deletes find the row.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteWorkOrder entity) {
        // A null entity yields a null key instead of an exception, and an entity not yet inserted
        // yields its null pk.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OneSiteWorkOrder entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        // A null pk means the entity has not been inserted yet.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities may be changed after creation, such
        // as having a new key written back after insert.
        return true;
    }
    
    /** Internal query to resolve the "workOrder" to-many relationship of OneSiteServiceRequest. */
    public List<OneSiteWorkOrder> _queryOneSiteServiceRequest_WorkOrder(Long serviceRequestPk) {
        // Builds the shared Query lazily. Synchronizing on this DAO stops two threads from both
        // building it, and later calls only pass through the lock.
        synchronized (this) {
            if (oneSiteServiceRequest_WorkOrderQuery == null) {
                QueryBuilder<OneSiteWorkOrder> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the WHERE clause. The real value is
                // supplied on each call by setParameter below.
                queryBuilder.where(Properties.ServiceRequestPk.eq(null));
                oneSiteServiceRequest_WorkOrderQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query instance owned by the calling thread, so setting its
        // parameter does not change a query another thread is running.
        Query<OneSiteWorkOrder> query = oneSiteServiceRequest_WorkOrderQuery.forCurrentThread();
        // Fills slot 0 with the service-request key. For example, serviceRequestPk 7 selects every
        // work order whose SERVICE_REQUEST_PK is 7.
        query.setParameter(0, serviceRequestPk);
        // Each call runs the SELECT again; results are not cached by this method.
        return query.list();
    }

    /**
     * Holds the text of the deep SELECT, built on first use by getSelectDeep and reused
     * afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // The text is built only on the first call, and later calls return the cached string.
        if (selectDeep == null) {
            // Produces "SELECT <all T columns>,<all T0 columns> FROM ONE_SITE_WORK_ORDER T LEFT
            // JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON ...", followed by a space. The work
            // order's columns come first, which is why loadCurrentDeep reads them at offset 0 and
            // the company's right after. The LEFT JOIN keeps work orders whose
            // PROPERTY_MANAGMENT_COMPANY_PK is NULL or matches no company, with their T0 columns
            // all NULL.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Needs daoSession, so with the one-argument constructor this line throws
            // NullPointerException.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_WORK_ORDER T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append WHERE or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Turns one joined row into a work order plus its company. The lock flag passes through to
     * loadCurrent for the identity scope: true for a single load, false when the caller already
     * holds the scope lock for a batch.
     */
    protected OneSiteWorkOrder loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteWorkOrder entity = loadCurrent(cursor, 0, lock);
        // The company block starts right after the work order's 70 columns, so its first column is
        // at index 70.
        int offset = getAllColumns().length;

        // Reads the company through its own DAO at that offset. For a row where the join found no
        // company, the result is whatever loadCurrentOther gives for an all-NULL block.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // Sets the to-one link directly, so the caller gets the company without a second query.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    /**
     * Loads one work order and its company by primary key in a single query. A null key returns
     * null without touching the database.
     */
    public OneSiteWorkOrder loadDeep(Long key) {
        // Throws unless the entity has exactly one primary-key column, since the WHERE clause
        // built below binds a single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."PK"=? after the SELECT's trailing space, completing the statement.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes string arguments, so the key is passed as text; for example, key 42
        // becomes "42". SQLite applies the INTEGER column's affinity to the bound value before
        // comparing, so the lookup still matches.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // If there is no first row, no work order has that key and null is returned.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // Since this is a key lookup, more than one row is treated as an error and
                // reported with the row count.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not inside a batch that already holds the
            // identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteWorkOrder objects. */
    public List<OneSiteWorkOrder> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the row count up front. An empty cursor returns an empty list and
        // never takes the lock. The cursor is not closed here because the caller owns it.
        int count = cursor.getCount();
        List<OneSiteWorkOrder> list = new ArrayList<OneSiteWorkOrder>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and reserves room for count
            // entries, instead of locking per row. This is why loadCurrentDeep is called with lock
            // false below.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally means an exception while reading a row does not leave the
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The list holds the entities in cursor order.
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor, but takes ownership of the cursor and closes it even if
     * reading fails.
     */
    protected List<OneSiteWorkOrder> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteWorkOrder> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the deep SELECT. It must begin with a clause
        // keyword such as WHERE or ORDER BY and refer to columns through the aliases T (work
        // order) and T0 (company). Values go in selectionArg, which fills the ? marks in order.
        // For example, queryDeep("WHERE T.\"SITE_ID\" = ?", "5") returns each work order of site 5
        // with its company.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        // The helper closes the cursor after reading every row, even if reading throws.
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
