/*
 * Maps OneSiteInspectionWorkLog objects to and from rows of the ONE_SITE_INSPECTION_WORK_LOG
 * SQLite table through greenDAO's AbstractDao. createTable and dropTable manage the schema. The
 * two bindValues methods write an entity's fields into a prepared statement by position, and the
 * readEntity methods rebuild fields from a cursor at the same positions. The Properties ordinals,
 * the CREATE TABLE column order, the bind indexes (ordinal + 1) and the cursor offsets must
 * therefore all stay in step. The deep-loading methods build a cached SELECT that left-joins each
 * log to its property management company row, and they need the DaoSession from the two-argument
 * constructor.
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
 * DAO for table "ONE_SITE_INSPECTION_WORK_LOG".
*/
public class OneSiteInspectionWorkLogDao extends AbstractDao<OneSiteInspectionWorkLog, Long> {

    /**
     * The quoted table name in createTable, dropTable and the deep SELECT repeats this value
     * literally, so a rename has to change all of them together.
     */
    public static final String TABLENAME = "ONE_SITE_INSPECTION_WORK_LOG";

    /**
     * Properties of entity OneSiteInspectionWorkLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It equals the cursor offset used in readEntity
         * and is one less than the bind index. The true flag marks PK as the primary key that
         * getKey, hasKey and updateKeyAfterInsert work on.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "Id", false, "ID");
        public final static Property InspectionId = new Property(2, String.class, "inspectionId", false, "INSPECTION_ID");
        public final static Property WorkGroupId = new Property(3, String.class, "workGroupId", false, "WORK_GROUP_ID");
        public final static Property StartDateTime = new Property(4, String.class, "startDateTime", false, "START_DATE_TIME");
        public final static Property EndDateTime = new Property(5, String.class, "endDateTime", false, "END_DATE_TIME");
        /**
         * Primitive boolean properties like this one are stored in INTEGER NOT NULL columns
         * holding 1 or 0, while wrapper-typed properties map to nullable columns.
         */
        public final static Property OnCall = new Property(6, boolean.class, "onCall", false, "ON_CALL");
        public final static Property TransactionId = new Property(7, Long.class, "transactionId", false, "TRANSACTION_ID");
        public final static Property TechnicianId = new Property(8, Long.class, "technicianId", false, "TECHNICIAN_ID");
        /**
         * Date properties are stored as INTEGER milliseconds taken from Date.getTime() and are
         * rebuilt with new Date(long) when read.
         */
        public final static Property CreateDateTime = new Property(9, Date.class, "createDateTime", false, "CREATE_DATE_TIME");
        public final static Property CheckListItemId = new Property(10, String.class, "checkListItemId", false, "CHECK_LIST_ITEM_ID");
        public final static Property ServiceActionId = new Property(11, String.class, "serviceActionId", false, "SERVICE_ACTION_ID");
        public final static Property PmeId = new Property(12, Long.class, "pmeId", false, "PME_ID");
        public final static Property WorkedHours = new Property(13, Integer.class, "workedHours", false, "WORKED_HOURS");
        public final static Property WorkedMinutes = new Property(14, Integer.class, "workedMinutes", false, "WORKED_MINUTES");
        public final static Property BillResident = new Property(15, boolean.class, "billResident", false, "BILL_RESIDENT");
        public final static Property BillResidentAmount = new Property(16, Double.class, "billResidentAmount", false, "BILL_RESIDENT_AMOUNT");
        public final static Property Notes = new Property(17, String.class, "notes", false, "NOTES");
        public final static Property TechnicianName = new Property(18, String.class, "technicianName", false, "TECHNICIAN_NAME");
        /**
         * Boolean wrapper, unlike the primitive flags: its column is nullable, so it can hold
         * true, false or no value at all.
         */
        public final static Property OnCheckListItem = new Property(19, Boolean.class, "onCheckListItem", false, "ON_CHECK_LIST_ITEM");
        public final static Property WorkEndTime = new Property(20, Date.class, "workEndTime", false, "WORK_END_TIME");
        public final static Property WorkStartTime = new Property(21, Date.class, "workStartTime", false, "WORK_START_TIME");
        public final static Property LastStartTime = new Property(22, Date.class, "lastStartTime", false, "LAST_START_TIME");
        public final static Property LeaseId = new Property(23, Long.class, "leaseId", false, "LEASE_ID");
        public final static Property Declined = new Property(24, boolean.class, "declined", false, "DECLINED");
        public final static Property TimerRunning = new Property(25, boolean.class, "timerRunning", false, "TIMER_RUNNING");
        /**
         * Primitive long, so its column is NOT NULL and it is bound and read without any null
         * check.
         */
        public final static Property CurrentTotalTime = new Property(26, long.class, "currentTotalTime", false, "CURRENT_TOTAL_TIME");
        public final static Property MarkedForSync = new Property(27, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property MarkedWithSeriousError = new Property(28, Integer.class, "markedWithSeriousError", false, "MARKED_WITH_SERIOUS_ERROR");
        public final static Property MarkedForDelete = new Property(29, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        /**
         * Foreign key column that getSelectDeep joins to the company table's PK; both indexes
         * created in createTable cover it.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(30, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(31, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Lazily built text of the joined SELECT, cached after the first call to getSelectDeep.
     */
    private String selectDeep;
    /**
     * Used to reach the company DAO for deep loads and handed to entities on attach. It stays null
     * when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so getSelectDeep and the deep-loading methods, which dereference the
     * session, need a DAO built with the other constructor.
     */
    public OneSiteInspectionWorkLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so joined queries can look up the company DAO and attached entities
     * receive it.
     */
    public OneSiteInspectionWorkLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to both index statements. With ifNotExists
        // true, rerunning this on an existing schema leaves it unchanged instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK uses AUTOINCREMENT, so SQLite assigns the row id that updateKeyAfterInsert copies
        // back into the entity. Each NOT NULL column corresponds to a primitive property that
        // bindValues binds unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_INSPECTION_WORK_LOG\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: Id
                "\"INSPECTION_ID\" TEXT," + // 2: inspectionId
                "\"WORK_GROUP_ID\" TEXT," + // 3: workGroupId
                "\"START_DATE_TIME\" TEXT," + // 4: startDateTime
                "\"END_DATE_TIME\" TEXT," + // 5: endDateTime
                "\"ON_CALL\" INTEGER NOT NULL ," + // 6: onCall
                "\"TRANSACTION_ID\" INTEGER," + // 7: transactionId
                "\"TECHNICIAN_ID\" INTEGER," + // 8: technicianId
                "\"CREATE_DATE_TIME\" INTEGER," + // 9: createDateTime
                "\"CHECK_LIST_ITEM_ID\" TEXT," + // 10: checkListItemId
                "\"SERVICE_ACTION_ID\" TEXT," + // 11: serviceActionId
                "\"PME_ID\" INTEGER," + // 12: pmeId
                "\"WORKED_HOURS\" INTEGER," + // 13: workedHours
                "\"WORKED_MINUTES\" INTEGER," + // 14: workedMinutes
                "\"BILL_RESIDENT\" INTEGER NOT NULL ," + // 15: billResident
                "\"BILL_RESIDENT_AMOUNT\" REAL," + // 16: billResidentAmount
                "\"NOTES\" TEXT," + // 17: notes
                "\"TECHNICIAN_NAME\" TEXT," + // 18: technicianName
                "\"ON_CHECK_LIST_ITEM\" INTEGER," + // 19: onCheckListItem
                "\"WORK_END_TIME\" INTEGER," + // 20: workEndTime
                "\"WORK_START_TIME\" INTEGER," + // 21: workStartTime
                "\"LAST_START_TIME\" INTEGER," + // 22: lastStartTime
                "\"LEASE_ID\" INTEGER," + // 23: leaseId
                "\"DECLINED\" INTEGER NOT NULL ," + // 24: declined
                "\"TIMER_RUNNING\" INTEGER NOT NULL ," + // 25: timerRunning
                "\"CURRENT_TOTAL_TIME\" INTEGER NOT NULL ," + // 26: currentTotalTime
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 27: markedForSync
                "\"MARKED_WITH_SERIOUS_ERROR\" INTEGER," + // 28: markedWithSeriousError
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 29: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 30: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 31: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_INSPECTION_WORK_LOG_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_INSPECTION_WORK_LOG\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // A second index on the same column, in descending order, next to the ascending one above.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_INSPECTION_WORK_LOG_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_INSPECTION_WORK_LOG\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_INSPECTION_WORK_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Writes every column of the entity into a greenDAO DatabaseStatement. Bind index n receives
     * the property with ordinal n - 1; for example, workedHours (ordinal 13) goes to index 14.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteInspectionWorkLog entity) {
        // Clearing first is needed because a null field skips its bind. Without this reset, a
        // value bound earlier on the same statement would stay in that slot.
        stmt.clearBindings();
 
        // A null pk leaves index 1 unbound, i.e. NULL, so on insert SQLite generates the key.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(2, Id);
        }
 
        String inspectionId = entity.getInspectionId();
        if (inspectionId != null) {
            stmt.bindString(3, inspectionId);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(4, workGroupId);
        }
 
        String startDateTime = entity.getStartDateTime();
        if (startDateTime != null) {
            stmt.bindString(5, startDateTime);
        }
 
        String endDateTime = entity.getEndDateTime();
        if (endDateTime != null) {
            stmt.bindString(6, endDateTime);
        }
        // Primitive booleans are always bound, as 1 or 0, matching their NOT NULL columns.
        stmt.bindLong(7, entity.getOnCall() ? 1L: 0L);
 
        Long transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindLong(8, transactionId);
        }
 
        Long technicianId = entity.getTechnicianId();
        if (technicianId != null) {
            stmt.bindLong(9, technicianId);
        }
 
        // Dates are bound as epoch milliseconds; for example, a Date whose getTime() is 1000
        // stores 1000.
        java.util.Date createDateTime = entity.getCreateDateTime();
        if (createDateTime != null) {
            stmt.bindLong(10, createDateTime.getTime());
        }
 
        String checkListItemId = entity.getCheckListItemId();
        if (checkListItemId != null) {
            stmt.bindString(11, checkListItemId);
        }
 
        String serviceActionId = entity.getServiceActionId();
        if (serviceActionId != null) {
            stmt.bindString(12, serviceActionId);
        }
 
        Long pmeId = entity.getPmeId();
        if (pmeId != null) {
            stmt.bindLong(13, pmeId);
        }
 
        Integer workedHours = entity.getWorkedHours();
        if (workedHours != null) {
            stmt.bindLong(14, workedHours);
        }
 
        Integer workedMinutes = entity.getWorkedMinutes();
        if (workedMinutes != null) {
            stmt.bindLong(15, workedMinutes);
        }
        stmt.bindLong(16, entity.getBillResident() ? 1L: 0L);
 
        Double billResidentAmount = entity.getBillResidentAmount();
        if (billResidentAmount != null) {
            stmt.bindDouble(17, billResidentAmount);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(18, notes);
        }
 
        String technicianName = entity.getTechnicianName();
        if (technicianName != null) {
            stmt.bindString(19, technicianName);
        }
 
        // Only a non-null Boolean is bound, as 1 or 0. Null leaves the column NULL, which
        // readEntity turns back into null.
        Boolean onCheckListItem = entity.getOnCheckListItem();
        if (onCheckListItem != null) {
            stmt.bindLong(20, onCheckListItem ? 1L: 0L);
        }
 
        java.util.Date workEndTime = entity.getWorkEndTime();
        if (workEndTime != null) {
            stmt.bindLong(21, workEndTime.getTime());
        }
 
        java.util.Date workStartTime = entity.getWorkStartTime();
        if (workStartTime != null) {
            stmt.bindLong(22, workStartTime.getTime());
        }
 
        java.util.Date lastStartTime = entity.getLastStartTime();
        if (lastStartTime != null) {
            stmt.bindLong(23, lastStartTime.getTime());
        }
 
        Long leaseId = entity.getLeaseId();
        if (leaseId != null) {
            stmt.bindLong(24, leaseId);
        }
        stmt.bindLong(25, entity.getDeclined() ? 1L: 0L);
        stmt.bindLong(26, entity.getTimerRunning() ? 1L: 0L);
        // currentTotalTime is a primitive long, so its raw value is bound without a null check.
        stmt.bindLong(27, entity.getCurrentTotalTime());
        stmt.bindLong(28, entity.getMarkedForSync() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(29, markedWithSeriousError);
        }
        stmt.bindLong(30, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(31, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(32, lastUpdated.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement. The two
     * must stay identical, or rows written through one path would differ from rows written through
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteInspectionWorkLog entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(2, Id);
        }
 
        String inspectionId = entity.getInspectionId();
        if (inspectionId != null) {
            stmt.bindString(3, inspectionId);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(4, workGroupId);
        }
 
        String startDateTime = entity.getStartDateTime();
        if (startDateTime != null) {
            stmt.bindString(5, startDateTime);
        }
 
        String endDateTime = entity.getEndDateTime();
        if (endDateTime != null) {
            stmt.bindString(6, endDateTime);
        }
        stmt.bindLong(7, entity.getOnCall() ? 1L: 0L);
 
        Long transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindLong(8, transactionId);
        }
 
        Long technicianId = entity.getTechnicianId();
        if (technicianId != null) {
            stmt.bindLong(9, technicianId);
        }
 
        java.util.Date createDateTime = entity.getCreateDateTime();
        if (createDateTime != null) {
            stmt.bindLong(10, createDateTime.getTime());
        }
 
        String checkListItemId = entity.getCheckListItemId();
        if (checkListItemId != null) {
            stmt.bindString(11, checkListItemId);
        }
 
        String serviceActionId = entity.getServiceActionId();
        if (serviceActionId != null) {
            stmt.bindString(12, serviceActionId);
        }
 
        Long pmeId = entity.getPmeId();
        if (pmeId != null) {
            stmt.bindLong(13, pmeId);
        }
 
        Integer workedHours = entity.getWorkedHours();
        if (workedHours != null) {
            stmt.bindLong(14, workedHours);
        }
 
        Integer workedMinutes = entity.getWorkedMinutes();
        if (workedMinutes != null) {
            stmt.bindLong(15, workedMinutes);
        }
        stmt.bindLong(16, entity.getBillResident() ? 1L: 0L);
 
        Double billResidentAmount = entity.getBillResidentAmount();
        if (billResidentAmount != null) {
            stmt.bindDouble(17, billResidentAmount);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(18, notes);
        }
 
        String technicianName = entity.getTechnicianName();
        if (technicianName != null) {
            stmt.bindString(19, technicianName);
        }
 
        Boolean onCheckListItem = entity.getOnCheckListItem();
        if (onCheckListItem != null) {
            stmt.bindLong(20, onCheckListItem ? 1L: 0L);
        }
 
        java.util.Date workEndTime = entity.getWorkEndTime();
        if (workEndTime != null) {
            stmt.bindLong(21, workEndTime.getTime());
        }
 
        java.util.Date workStartTime = entity.getWorkStartTime();
        if (workStartTime != null) {
            stmt.bindLong(22, workStartTime.getTime());
        }
 
        java.util.Date lastStartTime = entity.getLastStartTime();
        if (lastStartTime != null) {
            stmt.bindLong(23, lastStartTime.getTime());
        }
 
        Long leaseId = entity.getLeaseId();
        if (leaseId != null) {
            stmt.bindLong(24, leaseId);
        }
        stmt.bindLong(25, entity.getDeclined() ? 1L: 0L);
        stmt.bindLong(26, entity.getTimerRunning() ? 1L: 0L);
        stmt.bindLong(27, entity.getCurrentTotalTime());
        stmt.bindLong(28, entity.getMarkedForSync() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(29, markedWithSeriousError);
        }
        stmt.bindLong(30, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(31, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(32, lastUpdated.getTime());
        }
    }

    /**
     * Lets the superclass register the entity, then hands the entity this DAO's session, which is
     * null if the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(OneSiteInspectionWorkLog entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first selected column of this table. The offset lets the same read work
        // when this table's columns start later in a row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteInspectionWorkLog readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, whose parameter order must match
        // the ordinals. Nullable columns are tested with isNull first. NOT NULL boolean columns
        // are read with getShort, and any nonzero value becomes true.
        OneSiteInspectionWorkLog entity = new OneSiteInspectionWorkLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inspectionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // workGroupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startDateTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endDateTime
            cursor.getShort(offset + 6) != 0, // onCall
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // transactionId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // technicianId
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // createDateTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // checkListItemId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // serviceActionId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // pmeId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // workedHours
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // workedMinutes
            cursor.getShort(offset + 15) != 0, // billResident
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // billResidentAmount
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // notes
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // technicianName
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // onCheckListItem
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // workEndTime
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // workStartTime
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // lastStartTime
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // leaseId
            cursor.getShort(offset + 24) != 0, // declined
            cursor.getShort(offset + 25) != 0, // timerRunning
            cursor.getLong(offset + 26), // currentTotalTime
            cursor.getShort(offset + 27) != 0, // markedForSync
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // markedWithSeriousError
            cursor.getShort(offset + 29) != 0, // markedForDelete
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // propertyManagmentCompanyPk
            cursor.isNull(offset + 31) ? null : new java.util.Date(cursor.getLong(offset + 31)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteInspectionWorkLog entity, int offset) {
        // Refreshes an existing entity in place from the cursor, using the same offsets and null
        // rules as the constructing readEntity above.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setInspectionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWorkGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartDateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOnCall(cursor.getShort(offset + 6) != 0);
        entity.setTransactionId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTechnicianId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCreateDateTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setCheckListItemId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setServiceActionId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPmeId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setWorkedHours(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setWorkedMinutes(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setBillResident(cursor.getShort(offset + 15) != 0);
        entity.setBillResidentAmount(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setNotes(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTechnicianName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // isNull must be checked before getShort here; otherwise a stored NULL would come back as
        // a definite true or false instead of null.
        entity.setOnCheckListItem(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setWorkEndTime(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setWorkStartTime(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setLastStartTime(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setLeaseId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setDeclined(cursor.getShort(offset + 24) != 0);
        entity.setTimerRunning(cursor.getShort(offset + 25) != 0);
        entity.setCurrentTotalTime(cursor.getLong(offset + 26));
        entity.setMarkedForSync(cursor.getShort(offset + 27) != 0);
        entity.setMarkedWithSeriousError(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setMarkedForDelete(cursor.getShort(offset + 29) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setLastUpdated(cursor.isNull(offset + 31) ? null : new java.util.Date(cursor.getLong(offset + 31)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteInspectionWorkLog entity, long rowId) {
        // After an insert, the SQLite row id is the value of the INTEGER PRIMARY KEY column. It is
        // therefore written into the entity's pk and returned as the key.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteInspectionWorkLog entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OneSiteInspectionWorkLog entity) {
        // Unlike getKey, this dereferences the entity, so callers pass a non-null entity. A null
        // pk means no key has been assigned to it.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table by key.
        return true;
    }
    
    /** Builds (once) the SELECT that joins the property management company. */
    protected String getSelectDeep() {
        // Built on first use and then reused from selectDeep, since the column lists it contains
        // do not change.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, so their positions match the offsets
            // readEntity uses, starting at 0.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The company's columns follow under alias T0, and loadCurrentDeep finds them by
            // skipping this DAO's column count.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_INSPECTION_WORK_LOG T");
            // LEFT JOIN keeps work logs that have no matching company or a NULL company key; for
            // those rows every T0 column is NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append a WHERE clause directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Turns the current cursor row into a log entity with its company attached. The lock flag is
     * passed through to loadCurrent for the identity scope.
     */
    protected OneSiteInspectionWorkLog loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteInspectionWorkLog entity = loadCurrent(cursor, 0, lock);
        // The company's columns start right after this table's 32 columns, so offset is 32 for the
        // company DAO's reads.
        int offset = getAllColumns().length;

        // The company DAO reads its own columns from that offset, and its result is set on the log
        // entity.
        OneSitePropertyManagmentCompany onePropertyMangementCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(onePropertyMangementCompany);

        return entity;    
    }

    public OneSiteInspectionWorkLog loadDeep(Long key) {
        // Loading by key requires exactly one primary-key column, which assertSinglePk checks
        // before any SQL is built.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary-key equality with a ? placeholder on alias T, so the query ends in
        // WHERE T."PK"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as a string bind argument, since rawQuery takes its arguments as
        // strings.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result means no log has that key, so null is returned.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because, unlike in loadAllDeepFromCursor, no identity-scope lock
            // is already held.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on both return paths and when the exception
            // is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteInspectionWorkLog objects. */
    public List<OneSiteInspectionWorkLog> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and tells the identity scope how much room to reserve.
        int count = cursor.getCount();
        List<OneSiteInspectionWorkLog> list = new ArrayList<OneSiteInspectionWorkLog>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop, so each row below is loaded with lock
            // false. An empty cursor skips the locking and returns an empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Reads all rows, then closes the cursor whether or not reading succeeded, so the caller must
     * not use the cursor afterwards.
     */
    protected List<OneSiteInspectionWorkLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteInspectionWorkLog> queryDeep(String where, String... selectionArg) {
        // where is appended right after the SELECT's trailing space, so it must begin with its own
        // keyword and name columns through aliases T and T0. selectionArg fills the ? placeholders
        // in order; for example, queryDeep("WHERE T.ID = ?", "5") returns logs whose ID is 5, each
        // with its company.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
