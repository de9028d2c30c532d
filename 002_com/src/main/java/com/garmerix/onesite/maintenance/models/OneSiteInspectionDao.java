/*
 * Maps OneSiteInspection objects to rows of the ONE_SITE_INSPECTION SQLite table through
 * greenDAO's AbstractDao, keyed by a Long primary key. One numbering runs through every part of
 * the class: the Properties ordinals, the column order in createTable, the 1-based parameter
 * indexes in both bindValues methods, and the cursor offsets in readKey and both readEntity
 * methods all count columns 0 to 63. Adding or moving a column therefore means changing every one
 * of them together. Writes go through bindValues and reads through readEntity, and after an insert
 * updateKeyAfterInsert copies the new row id into the entity. The deep-load methods share one
 * cached SELECT that left-joins the property management company table, and they rely on the
 * DaoSession given to the two-argument constructor.
 */
package com.garmerix.onesite.maintenance.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "ONE_SITE_INSPECTION".
*/
public class OneSiteInspectionDao extends AbstractDao<OneSiteInspection, Long> {

    /**
     * Table name exposed to greenDAO. createTable, dropTable and getSelectDeep write the name out
     * in their own SQL literals, so renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "ONE_SITE_INSPECTION";

    /**
     * Properties of entity OneSiteInspection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, since the fourth argument is true. A Property's ordinal is
         * its cursor offset in readEntity and one less than its bind index in bindValues, so Pk is
         * read at offset + 0 and bound at index 1.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property AssetId = new Property(2, String.class, "assetId", false, "ASSET_ID");
        public final static Property AssetNumber = new Property(3, String.class, "assetNumber", false, "ASSET_NUMBER");
        public final static Property AssignedTo = new Property(4, String.class, "assignedTo", false, "ASSIGNED_TO");
        public final static Property CheckListName = new Property(5, String.class, "checkListName", false, "CHECK_LIST_NAME");
        public final static Property CommonAreaId = new Property(6, String.class, "commonAreaId", false, "COMMON_AREA_ID");
        public final static Property CompletedBy = new Property(7, String.class, "completedBy", false, "COMPLETED_BY");
        /**
         * Date properties live in INTEGER columns that hold Date.getTime() milliseconds and are
         * rebuilt with new Date(long). A NULL column gives a null Date.
         */
        public final static Property CreationDate = new Property(8, Date.class, "creationDate", false, "CREATION_DATE");
        /**
         * Primitive boolean and long types like this one map to NOT NULL columns. bindValues
         * always binds them, storing true as 1 and false as 0, and the readers use getShort(...)
         * != 0 with no null check.
         */
        public final static Property IsMakeReady = new Property(9, boolean.class, "isMakeReady", false, "IS_MAKE_READY");
        /**
         * Primitive long, so it is always bound and a row that never set it stores 0, not NULL.
         */
        public final static Property MakeReadyId = new Property(10, long.class, "makeReadyId", false, "MAKE_READY_ID");
        public final static Property DateCompleted = new Property(11, Date.class, "dateCompleted", false, "DATE_COMPLETED");
        public final static Property DocumentEntityId = new Property(12, Long.class, "documentEntityId", false, "DOCUMENT_ENTITY_ID");
        public final static Property DueDate = new Property(13, Date.class, "dueDate", false, "DUE_DATE");
        public final static Property EndDate = new Property(14, Date.class, "endDate", false, "END_DATE");
        public final static Property EventScheduleId = new Property(15, Long.class, "eventScheduleId", false, "EVENT_SCHEDULE_ID");
        public final static Property FieldsToUpload = new Property(16, String.class, "fieldsToUpload", false, "FIELDS_TO_UPLOAD");
        public final static Property Frequency = new Property(17, String.class, "frequency", false, "FREQUENCY");
        /**
         * Boxed Boolean, unlike the primitive flags, maps to a nullable column, so a stored NULL
         * reads back as null rather than false.
         */
        public final static Property HasCoverPage = new Property(18, Boolean.class, "hasCoverPage", false, "HAS_COVER_PAGE");
        public final static Property HasDocuments = new Property(19, Boolean.class, "hasDocuments", false, "HAS_DOCUMENTS");
        public final static Property Item = new Property(20, String.class, "item", false, "ITEM");
        public final static Property NotesToInspector = new Property(21, String.class, "notesToInspector", false, "NOTES_TO_INSPECTOR");
        /**
         * Boxed Double maps to a nullable REAL column. It is bound with bindDouble only when it is
         * not null.
         */
        public final static Property PercentComplete = new Property(22, Double.class, "percentComplete", false, "PERCENT_COMPLETE");
        public final static Property PmNumber = new Property(23, String.class, "pmNumber", false, "PM_NUMBER");
        public final static Property RecurrenceLimit = new Property(24, Long.class, "recurrenceLimit", false, "RECURRENCE_LIMIT");
        public final static Property RecurrencePattern = new Property(25, String.class, "recurrencePattern", false, "RECURRENCE_PATTERN");
        public final static Property ScheduleDate = new Property(26, Date.class, "scheduleDate", false, "SCHEDULE_DATE");
        public final static Property SiteId = new Property(27, Long.class, "siteId", false, "SITE_ID");
        public final static Property StartDate = new Property(28, Date.class, "startDate", false, "START_DATE");
        public final static Property StatusId = new Property(29, Long.class, "statusId", false, "STATUS_ID");
        public final static Property TechnicianId = new Property(30, Long.class, "technicianId", false, "TECHNICIAN_ID");
        public final static Property TemplateId = new Property(31, String.class, "templateId", false, "TEMPLATE_ID");
        public final static Property TemplateVersionId = new Property(32, String.class, "templateVersionId", false, "TEMPLATE_VERSION_ID");
        public final static Property Type = new Property(33, String.class, "type", false, "TYPE");
        public final static Property UnitId = new Property(34, Long.class, "unitId", false, "UNIT_ID");
        public final static Property ApartmentId = new Property(35, Long.class, "apartmentId", false, "APARTMENT_ID");
        public final static Property WorkgroupId = new Property(36, String.class, "workgroupId", false, "WORKGROUP_ID");
        public final static Property Location = new Property(37, String.class, "location", false, "LOCATION");
        public final static Property Status = new Property(38, String.class, "status", false, "STATUS");
        public final static Property DocumentTypeId = new Property(39, Long.class, "documentTypeId", false, "DOCUMENT_TYPE_ID");
        public final static Property ResidentName = new Property(40, String.class, "residentName", false, "RESIDENT_NAME");
        public final static Property ResidentPhone = new Property(41, String.class, "residentPhone", false, "RESIDENT_PHONE");
        public final static Property ResidentEmail = new Property(42, String.class, "residentEmail", false, "RESIDENT_EMAIL");
        public final static Property AllChargesDeclined = new Property(43, boolean.class, "allChargesDeclined", false, "ALL_CHARGES_DECLINED");
        public final static Property MarkedActiveTimer = new Property(44, boolean.class, "markedActiveTimer", false, "MARKED_ACTIVE_TIMER");
        public final static Property MarkedPauseTimer = new Property(45, boolean.class, "markedPauseTimer", false, "MARKED_PAUSE_TIMER");
        public final static Property MarkedForSync = new Property(46, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property MarkedForDelete = new Property(47, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        /**
         * Integer rather than int, so this column is nullable. It is written with bindLong after
         * widening and read back with getInt.
         */
        public final static Property MarkedWithSeriousError = new Property(48, Integer.class, "markedWithSeriousError", false, "MARKED_WITH_SERIOUS_ERROR");
        public final static Property MarkedLocalOnly = new Property(49, boolean.class, "markedLocalOnly", false, "MARKED_LOCAL_ONLY");
        /**
         * Primitive double fields map to REAL NOT NULL columns and are always bound, so an unset
         * amount is stored as 0.0.
         */
        public final static Property TotalDueCharges = new Property(50, double.class, "totalDueCharges", false, "TOTAL_DUE_CHARGES");
        public final static Property TotalPaidAmount = new Property(51, double.class, "totalPaidAmount", false, "TOTAL_PAID_AMOUNT");
        public final static Property LeaseId = new Property(52, long.class, "leaseId", false, "LEASE_ID");
        public final static Property TemplateTypeId = new Property(53, String.class, "templateTypeId", false, "TEMPLATE_TYPE_ID");
        public final static Property IsFASclosed = new Property(54, boolean.class, "isFASclosed", false, "IS_FASCLOSED");
        public final static Property ResidentHasSigned = new Property(55, boolean.class, "residentHasSigned", false, "RESIDENT_HAS_SIGNED");
        public final static Property TechnicianHasSigned = new Property(56, boolean.class, "technicianHasSigned", false, "TECHNICIAN_HAS_SIGNED");
        public final static Property IsCommentRequiredOnFail = new Property(57, boolean.class, "isCommentRequiredOnFail", false, "IS_COMMENT_REQUIRED_ON_FAIL");
        public final static Property IsPhotoRequiredOnFail = new Property(58, boolean.class, "isPhotoRequiredOnFail", false, "IS_PHOTO_REQUIRED_ON_FAIL");
        public final static Property IsTechnicianSignRequired = new Property(59, boolean.class, "isTechnicianSignRequired", false, "IS_TECHNICIAN_SIGN_REQUIRED");
        public final static Property IsResidentSignRequired = new Property(60, boolean.class, "isResidentSignRequired", false, "IS_RESIDENT_SIGN_REQUIRED");
        public final static Property CloseInspection = new Property(61, boolean.class, "closeInspection", false, "CLOSE_INSPECTION");
        /**
         * Foreign key column that getSelectDeep joins to the company table's PK. createTable
         * indexes it twice, once ascending and once descending.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(62, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Last ordinal is 63, so the table has 64 columns. loadCurrentDeep uses this count as the
         * offset where the joined company columns start.
         */
        public final static Property LastUpdated = new Property(63, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Session passed to attachEntity and used by getSelectDeep and loadCurrentDeep to reach the
     * company DAO. It stays null when the one-argument constructor is used, so the deep-load
     * methods need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Cached deep SELECT text. getSelectDeep builds it on its first call and returns the same
     * string afterwards.
     */
    private String selectDeep;

    /**
     * Builds the DAO without a session. attachEntity then passes null to each entity, and the
     * deep-load paths have no session to ask for the company DAO.
     */
    public OneSiteInspectionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session, beyond what the superclass receives, for
     * attachEntity and the deep-load methods.
     */
    public OneSiteInspectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to the table and to all three indexes. With ifNotExists true the
        // method can run against an existing schema without error. With false, any object that
        // already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals in the trailing comments, because
        // readers address columns by position. Date and boolean columns are INTEGER and doubles
        // are REAL. Only columns backed by primitive Java types get NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_INSPECTION\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"ASSET_ID\" TEXT," + // 2: assetId
                "\"ASSET_NUMBER\" TEXT," + // 3: assetNumber
                "\"ASSIGNED_TO\" TEXT," + // 4: assignedTo
                "\"CHECK_LIST_NAME\" TEXT," + // 5: checkListName
                "\"COMMON_AREA_ID\" TEXT," + // 6: commonAreaId
                "\"COMPLETED_BY\" TEXT," + // 7: completedBy
                "\"CREATION_DATE\" INTEGER," + // 8: creationDate
                "\"IS_MAKE_READY\" INTEGER NOT NULL ," + // 9: isMakeReady
                "\"MAKE_READY_ID\" INTEGER NOT NULL ," + // 10: makeReadyId
                "\"DATE_COMPLETED\" INTEGER," + // 11: dateCompleted
                "\"DOCUMENT_ENTITY_ID\" INTEGER," + // 12: documentEntityId
                "\"DUE_DATE\" INTEGER," + // 13: dueDate
                "\"END_DATE\" INTEGER," + // 14: endDate
                "\"EVENT_SCHEDULE_ID\" INTEGER," + // 15: eventScheduleId
                "\"FIELDS_TO_UPLOAD\" TEXT," + // 16: fieldsToUpload
                "\"FREQUENCY\" TEXT," + // 17: frequency
                "\"HAS_COVER_PAGE\" INTEGER," + // 18: hasCoverPage
                "\"HAS_DOCUMENTS\" INTEGER," + // 19: hasDocuments
                "\"ITEM\" TEXT," + // 20: item
                "\"NOTES_TO_INSPECTOR\" TEXT," + // 21: notesToInspector
                "\"PERCENT_COMPLETE\" REAL," + // 22: percentComplete
                "\"PM_NUMBER\" TEXT," + // 23: pmNumber
                "\"RECURRENCE_LIMIT\" INTEGER," + // 24: recurrenceLimit
                "\"RECURRENCE_PATTERN\" TEXT," + // 25: recurrencePattern
                "\"SCHEDULE_DATE\" INTEGER," + // 26: scheduleDate
                "\"SITE_ID\" INTEGER," + // 27: siteId
                "\"START_DATE\" INTEGER," + // 28: startDate
                "\"STATUS_ID\" INTEGER," + // 29: statusId
                "\"TECHNICIAN_ID\" INTEGER," + // 30: technicianId
                "\"TEMPLATE_ID\" TEXT," + // 31: templateId
                "\"TEMPLATE_VERSION_ID\" TEXT," + // 32: templateVersionId
                "\"TYPE\" TEXT," + // 33: type
                "\"UNIT_ID\" INTEGER," + // 34: unitId
                "\"APARTMENT_ID\" INTEGER," + // 35: apartmentId
                "\"WORKGROUP_ID\" TEXT," + // 36: workgroupId
                "\"LOCATION\" TEXT," + // 37: location
                "\"STATUS\" TEXT," + // 38: status
                "\"DOCUMENT_TYPE_ID\" INTEGER," + // 39: documentTypeId
                "\"RESIDENT_NAME\" TEXT," + // 40: residentName
                "\"RESIDENT_PHONE\" TEXT," + // 41: residentPhone
                "\"RESIDENT_EMAIL\" TEXT," + // 42: residentEmail
                "\"ALL_CHARGES_DECLINED\" INTEGER NOT NULL ," + // 43: allChargesDeclined
                "\"MARKED_ACTIVE_TIMER\" INTEGER NOT NULL ," + // 44: markedActiveTimer
                "\"MARKED_PAUSE_TIMER\" INTEGER NOT NULL ," + // 45: markedPauseTimer
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 46: markedForSync
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 47: markedForDelete
                "\"MARKED_WITH_SERIOUS_ERROR\" INTEGER," + // 48: markedWithSeriousError
                "\"MARKED_LOCAL_ONLY\" INTEGER NOT NULL ," + // 49: markedLocalOnly
                "\"TOTAL_DUE_CHARGES\" REAL NOT NULL ," + // 50: totalDueCharges
                "\"TOTAL_PAID_AMOUNT\" REAL NOT NULL ," + // 51: totalPaidAmount
                "\"LEASE_ID\" INTEGER NOT NULL ," + // 52: leaseId
                "\"TEMPLATE_TYPE_ID\" TEXT," + // 53: templateTypeId
                "\"IS_FASCLOSED\" INTEGER NOT NULL ," + // 54: isFASclosed
                "\"RESIDENT_HAS_SIGNED\" INTEGER NOT NULL ," + // 55: residentHasSigned
                "\"TECHNICIAN_HAS_SIGNED\" INTEGER NOT NULL ," + // 56: technicianHasSigned
                "\"IS_COMMENT_REQUIRED_ON_FAIL\" INTEGER NOT NULL ," + // 57: isCommentRequiredOnFail
                "\"IS_PHOTO_REQUIRED_ON_FAIL\" INTEGER NOT NULL ," + // 58: isPhotoRequiredOnFail
                "\"IS_TECHNICIAN_SIGN_REQUIRED\" INTEGER NOT NULL ," + // 59: isTechnicianSignRequired
                "\"IS_RESIDENT_SIGN_REQUIRED\" INTEGER NOT NULL ," + // 60: isResidentSignRequired
                "\"CLOSE_INSPECTION\" INTEGER NOT NULL ," + // 61: closeInspection
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 62: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 63: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_INSPECTION_PM_NUMBER ON \"ONE_SITE_INSPECTION\"" +
                " (\"PM_NUMBER\");");
        // Together with the PM_NUMBER index above, two more indexes cover the company key, one
        // ascending and one descending, for lookups and ordering on those columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_INSPECTION_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_INSPECTION\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_INSPECTION_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_INSPECTION\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL throw. SQLite removes a
        // table's indexes along with the table, so no separate DROP INDEX statements are needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_INSPECTION\"";
        // Runs the single DROP statement. The table's rows go with it, and nothing here recreates
        // the table.
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Each parameter index is the Properties
     * ordinal plus one: pk (ordinal 0) goes to index 1, and lastUpdated (ordinal 63) goes to index
     * 64.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteInspection entity) {
        // The statement object is reused across entities, so it is cleared first. A nullable field
        // that is null is simply skipped, and without the clear it would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        // When pk is null, index 1 stays unbound. SQLite then writes NULL into the INTEGER PRIMARY
        // KEY column and assigns a new row id, which updateKeyAfterInsert later copies back.
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        // String fields follow one pattern: bindString when non-null, otherwise the slot stays
        // NULL from the clear above.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(3, assetId);
        }
 
        String assetNumber = entity.getAssetNumber();
        if (assetNumber != null) {
            stmt.bindString(4, assetNumber);
        }
 
        String assignedTo = entity.getAssignedTo();
        if (assignedTo != null) {
            stmt.bindString(5, assignedTo);
        }
 
        String checkListName = entity.getCheckListName();
        if (checkListName != null) {
            stmt.bindString(6, checkListName);
        }
 
        String commonAreaId = entity.getCommonAreaId();
        if (commonAreaId != null) {
            stmt.bindString(7, commonAreaId);
        }
 
        String completedBy = entity.getCompletedBy();
        if (completedBy != null) {
            stmt.bindString(8, completedBy);
        }
 
        // Dates are written as epoch milliseconds from getTime(). For example, a Date 1000 ms
        // after the epoch is stored as 1000.
        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindLong(9, creationDate.getTime());
        }
        // Primitive flags are always bound, true as 1 and false as 0, to match the NOT NULL column
        // and the getShort(...) != 0 read-back.
        stmt.bindLong(10, entity.getIsMakeReady() ? 1L: 0L);
        stmt.bindLong(11, entity.getMakeReadyId());
 
        java.util.Date dateCompleted = entity.getDateCompleted();
        if (dateCompleted != null) {
            stmt.bindLong(12, dateCompleted.getTime());
        }
 
        Long documentEntityId = entity.getDocumentEntityId();
        if (documentEntityId != null) {
            stmt.bindLong(13, documentEntityId);
        }
 
        java.util.Date dueDate = entity.getDueDate();
        if (dueDate != null) {
            stmt.bindLong(14, dueDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(15, endDate.getTime());
        }
 
        Long eventScheduleId = entity.getEventScheduleId();
        if (eventScheduleId != null) {
            stmt.bindLong(16, eventScheduleId);
        }
 
        String fieldsToUpload = entity.getFieldsToUpload();
        if (fieldsToUpload != null) {
            stmt.bindString(17, fieldsToUpload);
        }
 
        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(18, frequency);
        }
 
        // Nullable Boolean. A null value leaves index 19 unbound (NULL); otherwise it is stored as
        // 1 or 0 like the primitive flags.
        Boolean hasCoverPage = entity.getHasCoverPage();
        if (hasCoverPage != null) {
            stmt.bindLong(19, hasCoverPage ? 1L: 0L);
        }
 
        Boolean hasDocuments = entity.getHasDocuments();
        if (hasDocuments != null) {
            stmt.bindLong(20, hasDocuments ? 1L: 0L);
        }
 
        String item = entity.getItem();
        if (item != null) {
            stmt.bindString(21, item);
        }
 
        String notesToInspector = entity.getNotesToInspector();
        if (notesToInspector != null) {
            stmt.bindString(22, notesToInspector);
        }
 
        // The Double is unboxed for bindDouble only after the null check, so a null
        // percentComplete stays NULL instead of throwing during unboxing.
        Double percentComplete = entity.getPercentComplete();
        if (percentComplete != null) {
            stmt.bindDouble(23, percentComplete);
        }
 
        String pmNumber = entity.getPmNumber();
        if (pmNumber != null) {
            stmt.bindString(24, pmNumber);
        }
 
        Long recurrenceLimit = entity.getRecurrenceLimit();
        if (recurrenceLimit != null) {
            stmt.bindLong(25, recurrenceLimit);
        }
 
        String recurrencePattern = entity.getRecurrencePattern();
        if (recurrencePattern != null) {
            stmt.bindString(26, recurrencePattern);
        }
 
        java.util.Date scheduleDate = entity.getScheduleDate();
        if (scheduleDate != null) {
            stmt.bindLong(27, scheduleDate.getTime());
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(28, siteId);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(29, startDate.getTime());
        }
 
        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(30, statusId);
        }
 
        Long technicianId = entity.getTechnicianId();
        if (technicianId != null) {
            stmt.bindLong(31, technicianId);
        }
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(32, templateId);
        }
 
        String templateVersionId = entity.getTemplateVersionId();
        if (templateVersionId != null) {
            stmt.bindString(33, templateVersionId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(34, type);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(35, unitId);
        }
 
        Long apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindLong(36, apartmentId);
        }
 
        String workgroupId = entity.getWorkgroupId();
        if (workgroupId != null) {
            stmt.bindString(37, workgroupId);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(38, location);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(39, status);
        }
 
        Long documentTypeId = entity.getDocumentTypeId();
        if (documentTypeId != null) {
            stmt.bindLong(40, documentTypeId);
        }
 
        String residentName = entity.getResidentName();
        if (residentName != null) {
            stmt.bindString(41, residentName);
        }
 
        String residentPhone = entity.getResidentPhone();
        if (residentPhone != null) {
            stmt.bindString(42, residentPhone);
        }
 
        String residentEmail = entity.getResidentEmail();
        if (residentEmail != null) {
            stmt.bindString(43, residentEmail);
        }
        // Indexes 44 to 48 are consecutive primitive flags, each bound unconditionally as 1 or 0.
        stmt.bindLong(44, entity.getAllChargesDeclined() ? 1L: 0L);
        stmt.bindLong(45, entity.getMarkedActiveTimer() ? 1L: 0L);
        stmt.bindLong(46, entity.getMarkedPauseTimer() ? 1L: 0L);
        stmt.bindLong(47, entity.getMarkedForSync() ? 1L: 0L);
        stmt.bindLong(48, entity.getMarkedForDelete() ? 1L: 0L);
 
        // Widened to long for bindLong. When null, index 49 stays NULL.
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(49, markedWithSeriousError);
        }
        // Bound at 50, just after the nullable Integer at 49. Keeping these indexes in ordinal
        // order is what keeps each value in its own column.
        stmt.bindLong(50, entity.getMarkedLocalOnly() ? 1L: 0L);
        // Both amounts are primitive doubles stored in REAL NOT NULL columns, so they are always
        // bound.
        stmt.bindDouble(51, entity.getTotalDueCharges());
        stmt.bindDouble(52, entity.getTotalPaidAmount());
        // Primitive long bound as is, 0 when never set.
        stmt.bindLong(53, entity.getLeaseId());
 
        String templateTypeId = entity.getTemplateTypeId();
        if (templateTypeId != null) {
            stmt.bindString(54, templateTypeId);
        }
        // Indexes 55 to 62 are eight consecutive primitive flags, each bound unconditionally.
        stmt.bindLong(55, entity.getIsFASclosed() ? 1L: 0L);
        stmt.bindLong(56, entity.getResidentHasSigned() ? 1L: 0L);
        stmt.bindLong(57, entity.getTechnicianHasSigned() ? 1L: 0L);
        stmt.bindLong(58, entity.getIsCommentRequiredOnFail() ? 1L: 0L);
        stmt.bindLong(59, entity.getIsPhotoRequiredOnFail() ? 1L: 0L);
        stmt.bindLong(60, entity.getIsTechnicianSignRequired() ? 1L: 0L);
        stmt.bindLong(61, entity.getIsResidentSignRequired() ? 1L: 0L);
        stmt.bindLong(62, entity.getCloseInspection() ? 1L: 0L);
 
        // Only the company key is written here, as a plain nullable value. This method never saves
        // the joined company object.
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(63, propertyManagmentCompanyPk);
        }
 
        // Final parameter at index 64. The number of bound slots must equal the 64 columns counted
        // by the Properties.
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(64, lastUpdated.getTime());
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on a raw Android
     * SQLiteStatement. The two must stay in step index for index, or rows written through one path
     * would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteInspection entity) {
        // Cleared for the same reason as in the other overload: skipped nulls must not inherit the
        // previous row's bindings.
        stmt.clearBindings();
 
        // A null pk again leaves index 1 unbound, so the insert gets a fresh row id.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(3, assetId);
        }
 
        String assetNumber = entity.getAssetNumber();
        if (assetNumber != null) {
            stmt.bindString(4, assetNumber);
        }
 
        String assignedTo = entity.getAssignedTo();
        if (assignedTo != null) {
            stmt.bindString(5, assignedTo);
        }
 
        String checkListName = entity.getCheckListName();
        if (checkListName != null) {
            stmt.bindString(6, checkListName);
        }
 
        String commonAreaId = entity.getCommonAreaId();
        if (commonAreaId != null) {
            stmt.bindString(7, commonAreaId);
        }
 
        String completedBy = entity.getCompletedBy();
        if (completedBy != null) {
            stmt.bindString(8, completedBy);
        }
 
        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindLong(9, creationDate.getTime());
        }
        // Same 1/0 encoding and index as in the other overload.
        stmt.bindLong(10, entity.getIsMakeReady() ? 1L: 0L);
        stmt.bindLong(11, entity.getMakeReadyId());
 
        java.util.Date dateCompleted = entity.getDateCompleted();
        if (dateCompleted != null) {
            stmt.bindLong(12, dateCompleted.getTime());
        }
 
        Long documentEntityId = entity.getDocumentEntityId();
        if (documentEntityId != null) {
            stmt.bindLong(13, documentEntityId);
        }
 
        java.util.Date dueDate = entity.getDueDate();
        if (dueDate != null) {
            stmt.bindLong(14, dueDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(15, endDate.getTime());
        }
 
        Long eventScheduleId = entity.getEventScheduleId();
        if (eventScheduleId != null) {
            stmt.bindLong(16, eventScheduleId);
        }
 
        String fieldsToUpload = entity.getFieldsToUpload();
        if (fieldsToUpload != null) {
            stmt.bindString(17, fieldsToUpload);
        }
 
        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(18, frequency);
        }
 
        Boolean hasCoverPage = entity.getHasCoverPage();
        if (hasCoverPage != null) {
            stmt.bindLong(19, hasCoverPage ? 1L: 0L);
        }
 
        Boolean hasDocuments = entity.getHasDocuments();
        if (hasDocuments != null) {
            stmt.bindLong(20, hasDocuments ? 1L: 0L);
        }
 
        String item = entity.getItem();
        if (item != null) {
            stmt.bindString(21, item);
        }
 
        String notesToInspector = entity.getNotesToInspector();
        if (notesToInspector != null) {
            stmt.bindString(22, notesToInspector);
        }
 
        Double percentComplete = entity.getPercentComplete();
        if (percentComplete != null) {
            stmt.bindDouble(23, percentComplete);
        }
 
        String pmNumber = entity.getPmNumber();
        if (pmNumber != null) {
            stmt.bindString(24, pmNumber);
        }
 
        Long recurrenceLimit = entity.getRecurrenceLimit();
        if (recurrenceLimit != null) {
            stmt.bindLong(25, recurrenceLimit);
        }
 
        String recurrencePattern = entity.getRecurrencePattern();
        if (recurrencePattern != null) {
            stmt.bindString(26, recurrencePattern);
        }
 
        java.util.Date scheduleDate = entity.getScheduleDate();
        if (scheduleDate != null) {
            stmt.bindLong(27, scheduleDate.getTime());
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(28, siteId);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(29, startDate.getTime());
        }
 
        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(30, statusId);
        }
 
        Long technicianId = entity.getTechnicianId();
        if (technicianId != null) {
            stmt.bindLong(31, technicianId);
        }
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(32, templateId);
        }
 
        String templateVersionId = entity.getTemplateVersionId();
        if (templateVersionId != null) {
            stmt.bindString(33, templateVersionId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(34, type);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(35, unitId);
        }
 
        Long apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindLong(36, apartmentId);
        }
 
        String workgroupId = entity.getWorkgroupId();
        if (workgroupId != null) {
            stmt.bindString(37, workgroupId);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(38, location);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(39, status);
        }
 
        Long documentTypeId = entity.getDocumentTypeId();
        if (documentTypeId != null) {
            stmt.bindLong(40, documentTypeId);
        }
 
        String residentName = entity.getResidentName();
        if (residentName != null) {
            stmt.bindString(41, residentName);
        }
 
        String residentPhone = entity.getResidentPhone();
        if (residentPhone != null) {
            stmt.bindString(42, residentPhone);
        }
 
        String residentEmail = entity.getResidentEmail();
        if (residentEmail != null) {
            stmt.bindString(43, residentEmail);
        }
        // Same consecutive flag block, 44 to 48, as in the other overload.
        stmt.bindLong(44, entity.getAllChargesDeclined() ? 1L: 0L);
        stmt.bindLong(45, entity.getMarkedActiveTimer() ? 1L: 0L);
        stmt.bindLong(46, entity.getMarkedPauseTimer() ? 1L: 0L);
        stmt.bindLong(47, entity.getMarkedForSync() ? 1L: 0L);
        stmt.bindLong(48, entity.getMarkedForDelete() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(49, markedWithSeriousError);
        }
        stmt.bindLong(50, entity.getMarkedLocalOnly() ? 1L: 0L);
        stmt.bindDouble(51, entity.getTotalDueCharges());
        stmt.bindDouble(52, entity.getTotalPaidAmount());
        stmt.bindLong(53, entity.getLeaseId());
 
        String templateTypeId = entity.getTemplateTypeId();
        if (templateTypeId != null) {
            stmt.bindString(54, templateTypeId);
        }
        stmt.bindLong(55, entity.getIsFASclosed() ? 1L: 0L);
        stmt.bindLong(56, entity.getResidentHasSigned() ? 1L: 0L);
        stmt.bindLong(57, entity.getTechnicianHasSigned() ? 1L: 0L);
        stmt.bindLong(58, entity.getIsCommentRequiredOnFail() ? 1L: 0L);
        stmt.bindLong(59, entity.getIsPhotoRequiredOnFail() ? 1L: 0L);
        stmt.bindLong(60, entity.getIsTechnicianSignRequired() ? 1L: 0L);
        stmt.bindLong(61, entity.getIsResidentSignRequired() ? 1L: 0L);
        stmt.bindLong(62, entity.getCloseInspection() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(63, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(64, lastUpdated.getTime());
        }
    }

    /**
     * Runs the superclass attach first, then hands the entity this DAO's session. The session is
     * null when the one-argument constructor built the DAO.
     */
    @Override
    protected final void attachEntity(OneSiteInspection entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the row's first column at offset + 0. A NULL there returns null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteInspection readEntity(Cursor cursor, int offset) {
        // Arguments go in ordinal order 0 to 63, so they must match the order of the
        // OneSiteInspection constructor's parameters. Nullable columns become null through isNull,
        // NOT NULL flags become getShort(...) != 0, and dates become new Date(millis). A different
        // offset lets the same row layout be read from the middle of a wider joined row.
        OneSiteInspection entity = new OneSiteInspection( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // assetId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // assetNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // assignedTo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // checkListName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // commonAreaId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // completedBy
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // creationDate
            cursor.getShort(offset + 9) != 0, // isMakeReady
            cursor.getLong(offset + 10), // makeReadyId
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // dateCompleted
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // documentEntityId
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // dueDate
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // endDate
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // eventScheduleId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fieldsToUpload
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // frequency
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // hasCoverPage
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // hasDocuments
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // item
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // notesToInspector
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // percentComplete
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // pmNumber
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // recurrenceLimit
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // recurrencePattern
            cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)), // scheduleDate
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // siteId
            cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)), // startDate
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // statusId
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // technicianId
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // templateId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // templateVersionId
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // type
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // unitId
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // apartmentId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // workgroupId
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // location
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // status
            cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // documentTypeId
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // residentName
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // residentPhone
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // residentEmail
            cursor.getShort(offset + 43) != 0, // allChargesDeclined
            cursor.getShort(offset + 44) != 0, // markedActiveTimer
            cursor.getShort(offset + 45) != 0, // markedPauseTimer
            cursor.getShort(offset + 46) != 0, // markedForSync
            cursor.getShort(offset + 47) != 0, // markedForDelete
            cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48), // markedWithSeriousError
            cursor.getShort(offset + 49) != 0, // markedLocalOnly
            cursor.getDouble(offset + 50), // totalDueCharges
            cursor.getDouble(offset + 51), // totalPaidAmount
            cursor.getLong(offset + 52), // leaseId
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // templateTypeId
            cursor.getShort(offset + 54) != 0, // isFASclosed
            cursor.getShort(offset + 55) != 0, // residentHasSigned
            cursor.getShort(offset + 56) != 0, // technicianHasSigned
            cursor.getShort(offset + 57) != 0, // isCommentRequiredOnFail
            cursor.getShort(offset + 58) != 0, // isPhotoRequiredOnFail
            cursor.getShort(offset + 59) != 0, // isTechnicianSignRequired
            cursor.getShort(offset + 60) != 0, // isResidentSignRequired
            cursor.getShort(offset + 61) != 0, // closeInspection
            cursor.isNull(offset + 62) ? null : cursor.getLong(offset + 62), // propertyManagmentCompanyPk
            cursor.isNull(offset + 63) ? null : new java.util.Date(cursor.getLong(offset + 63)) // lastUpdated
        );
        // Returns a fresh instance; nothing here puts it in the identity scope.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteInspection entity, int offset) {
        // Overwrites every field of an existing entity from the row at offset, using the same
        // conversions as the constructor-based readEntity, so no field keeps an older value.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAssetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAssetNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAssignedTo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCheckListName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCommonAreaId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCompletedBy(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreationDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        // NOT NULL flags are read with getShort and no isNull check. Any nonzero stored value, not
        // only 1, reads as true.
        entity.setIsMakeReady(cursor.getShort(offset + 9) != 0);
        entity.setMakeReadyId(cursor.getLong(offset + 10));
        entity.setDateCompleted(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setDocumentEntityId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDueDate(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setEndDate(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setEventScheduleId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setFieldsToUpload(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFrequency(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The nullable Boolean keeps three states: NULL gives null, 0 gives false, and any other
        // value gives true.
        entity.setHasCoverPage(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setHasDocuments(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setItem(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNotesToInspector(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPercentComplete(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setPmNumber(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRecurrenceLimit(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setRecurrencePattern(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setScheduleDate(cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)));
        entity.setSiteId(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setStartDate(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
        entity.setStatusId(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setTechnicianId(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setTemplateId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTemplateVersionId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setType(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setUnitId(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setApartmentId(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setWorkgroupId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setLocation(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setStatus(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setDocumentTypeId(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
        entity.setResidentName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setResidentPhone(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setResidentEmail(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        // Indexes 43 to 47 mirror the bound flag block 44 to 48, offset by one because the cursor
        // is 0-based and statement parameters are 1-based.
        entity.setAllChargesDeclined(cursor.getShort(offset + 43) != 0);
        entity.setMarkedActiveTimer(cursor.getShort(offset + 44) != 0);
        entity.setMarkedPauseTimer(cursor.getShort(offset + 45) != 0);
        entity.setMarkedForSync(cursor.getShort(offset + 46) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 47) != 0);
        // Read with getInt to match the Integer field, even though it was written with bindLong.
        entity.setMarkedWithSeriousError(cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48));
        entity.setMarkedLocalOnly(cursor.getShort(offset + 49) != 0);
        entity.setTotalDueCharges(cursor.getDouble(offset + 50));
        entity.setTotalPaidAmount(cursor.getDouble(offset + 51));
        entity.setLeaseId(cursor.getLong(offset + 52));
        entity.setTemplateTypeId(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setIsFASclosed(cursor.getShort(offset + 54) != 0);
        entity.setResidentHasSigned(cursor.getShort(offset + 55) != 0);
        entity.setTechnicianHasSigned(cursor.getShort(offset + 56) != 0);
        entity.setIsCommentRequiredOnFail(cursor.getShort(offset + 57) != 0);
        entity.setIsPhotoRequiredOnFail(cursor.getShort(offset + 58) != 0);
        entity.setIsTechnicianSignRequired(cursor.getShort(offset + 59) != 0);
        entity.setIsResidentSignRequired(cursor.getShort(offset + 60) != 0);
        entity.setCloseInspection(cursor.getShort(offset + 61) != 0);
        // Restores only the company key. The joined company object is not loaded by this method.
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 62) ? null : cursor.getLong(offset + 62));
        entity.setLastUpdated(cursor.isNull(offset + 63) ? null : new java.util.Date(cursor.getLong(offset + 63)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteInspection entity, long rowId) {
        // After an insert, SQLite's row id equals the INTEGER PRIMARY KEY value, so it is stored
        // on the entity and also returned as the identity key.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteInspection entity) {
        if(entity != null) {
            // A null entity yields null here instead of a NullPointerException.
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteInspection entity) {
        // Unlike getKey, this reads the entity directly, so callers must pass a non-null entity. A
        // null pk means the entity has no row yet.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type.
        return true;
    }
    
    protected String getSelectDeep() {
        // Builds the query once and caches it. The string is never rebuilt later, even if the
        // session changes.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, in Properties order, so a joined row
            // starts with the same layout readEntity expects.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The company columns, under alias T0, come from the session's company DAO, so
            // daoSession must be set before the first call.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_INSPECTION T");
            // A LEFT JOIN keeps inspections whose company key is NULL or has no match. For those
            // rows every T0 column comes back NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets loadDeep and queryDeep append a clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the inspection from columns starting at 0, then the company from the
     * columns after it. With 64 inspection columns, the company columns begin at offset 64, so any
     * change to getSelectDeep's column order must move this offset with it.
     */
    protected OneSiteInspection loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteInspection entity = loadCurrent(cursor, 0, lock);
        // The length of getAllColumns() is this table's column count, which is exactly where T0's
        // columns begin in the deep SELECT.
        int offset = getAllColumns().length;

        // For a row where the LEFT JOIN found no company, the company columns are NULL. Whatever
        // the company DAO returns for that position is set on the entity unchanged.
        OneSitePropertyManagmentCompany onePropertyManagementCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(onePropertyManagementCompany);

        return entity;    
    }

    /**
     * Loads one inspection with its company by primary key. Returns null for a null key or when no
     * row matches, and throws when more than one row comes back.
     */
    public OneSiteInspection loadDeep(Long key) {
        // Checks that the entity has a single PK column, because the WHERE below binds only one
        // key value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        // Copies the cached SELECT into a new builder so the shared string is never modified.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder for each PK column under alias T, matched
        // by the one argument below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string selection argument. For example, 42L becomes "42", which
        // SQLite compares against the INTEGER PK.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // moveToFirst returns false on an empty result, which becomes a null return.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true because this single load is not inside a batch that already
            // holds the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every exit, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteInspection objects. */
    public List<OneSiteInspection> loadAllDeepFromCursor(Cursor cursor) {
        // Reads from the cursor's current state but does not close it; loadDeepAllAndCloseCursor
        // does that. The count sizes the list up front.
        int count = cursor.getCount();
        List<OneSiteInspection> list = new ArrayList<OneSiteInspection>(count);
        
        // An empty cursor skips both the locking and the loop, and an empty list is returned.
        if (cursor.moveToFirst()) {
            // The identity scope, if any, is locked once for the whole batch, and room is reserved
            // for count entries.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Each row is loaded with lock false because the batch already holds the scope
                    // lock taken above.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable when a row fails to load partway
                // through. In that case the exception propagates and the partly filled list is not
                // returned.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor so the cursor is closed after reading, whether or not loading
     * throws.
     */
    protected List<OneSiteInspection> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteInspection> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the deep SELECT. It must begin with a clause
        // keyword such as WHERE or ORDER BY and refer to columns through the aliases T and T0, for
        // example WHERE T."PM_NUMBER"=? with the number as the single argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        // The cursor is always closed by the helper, so the returned list is detached from it.
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
