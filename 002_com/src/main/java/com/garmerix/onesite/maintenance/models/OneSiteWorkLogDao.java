/*
 * Maps OneSiteWorkLog objects to rows of the ONE_SITE_WORK_LOG SQLite table and back, on top of
 * greenDAO's AbstractDao. Properties fixes the order of 29 columns, and createTable, both
 * bindValues overloads and both readEntity methods must follow it: property ordinal n is table
 * column n, bind index n + 1 and cursor position offset + n. An insert sets the entity's pk from
 * the new row id, and attachEntity hands each attached entity the shared DaoSession. The deep
 * methods build a cached SELECT that left-joins the property management company table. They read
 * the work log columns first and the company columns after them, then set the company on the work
 * log.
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
 * DAO for table "ONE_SITE_WORK_LOG".
*/
public class OneSiteWorkLogDao extends AbstractDao<OneSiteWorkLog, Long> {

    /**
     * Table name. createTable, dropTable and the deep SELECT also spell this name out as literals,
     * so a rename has to change all of them together.
     */
    public static final String TABLENAME = "ONE_SITE_WORK_LOG";

    /**
     * Properties of entity OneSiteWorkLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name,
         * and only Pk is flagged as key. The ordinal must match the column's position in
         * createTable and readEntity; for example LaborCost, ordinal 8, is read at offset + 8 and
         * bound at index 9.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property WorkOrderId = new Property(2, Long.class, "workOrderId", false, "WORK_ORDER_ID");
        public final static Property WorkOrderNumber = new Property(3, String.class, "workOrderNumber", false, "WORK_ORDER_NUMBER");
        public final static Property ActionId = new Property(4, String.class, "actionId", false, "ACTION_ID");
        public final static Property ActionName = new Property(5, String.class, "actionName", false, "ACTION_NAME");
        public final static Property WorkedHours = new Property(6, Integer.class, "workedHours", false, "WORKED_HOURS");
        public final static Property WorkedMinutes = new Property(7, Integer.class, "workedMinutes", false, "WORKED_MINUTES");
        public final static Property LaborCost = new Property(8, Double.class, "laborCost", false, "LABOR_COST");
        /**
         * Primitive boolean properties like this one map to NOT NULL INTEGER columns holding 1 or
         * 0, while the boxed types around them map to nullable columns.
         */
        public final static Property BillResident = new Property(9, boolean.class, "billResident", false, "BILL_RESIDENT");
        public final static Property BillResidentAmount = new Property(10, Double.class, "billResidentAmount", false, "BILL_RESIDENT_AMOUNT");
        public final static Property TechnicianId = new Property(11, Long.class, "technicianId", false, "TECHNICIAN_ID");
        public final static Property WorkGroupId = new Property(12, String.class, "workGroupId", false, "WORK_GROUP_ID");
        /**
         * Date properties are stored as INTEGER epoch milliseconds, written with Date.getTime()
         * and read back with new Date(long).
         */
        public final static Property WorkEndTime = new Property(13, Date.class, "workEndTime", false, "WORK_END_TIME");
        public final static Property WorkStartTime = new Property(14, Date.class, "workStartTime", false, "WORK_START_TIME");
        public final static Property LastStartTime = new Property(15, Date.class, "lastStartTime", false, "LAST_START_TIME");
        public final static Property MarkedForDelete = new Property(16, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property MarkedForSync = new Property(17, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property MarkedWithSeriousError = new Property(18, Integer.class, "markedWithSeriousError", false, "MARKED_WITH_SERIOUS_ERROR");
        public final static Property TransactionCode = new Property(19, Long.class, "transactionCode", false, "TRANSACTION_CODE");
        public final static Property OnCall = new Property(20, boolean.class, "onCall", false, "ON_CALL");
        public final static Property EndDate = new Property(21, Date.class, "endDate", false, "END_DATE");
        public final static Property StartDate = new Property(22, Date.class, "startDate", false, "START_DATE");
        public final static Property SiteId = new Property(23, Long.class, "siteId", false, "SITE_ID");
        /**
         * A primitive long, so its column is NOT NULL and the binding and reading code handle it
         * without any null check.
         */
        public final static Property CurrentTotalTime = new Property(24, long.class, "currentTotalTime", false, "CURRENT_TOTAL_TIME");
        public final static Property TimerRunning = new Property(25, boolean.class, "timerRunning", false, "TIMER_RUNNING");
        public final static Property Declined = new Property(26, boolean.class, "declined", false, "DECLINED");
        public final static Property PropertyManagmentCompanyPk = new Property(27, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(28, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Session given to the second constructor; attachEntity passes it to each entity, and the deep
     * methods fetch the company DAO from it.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on the first getSelectDeep call and reused afterwards.
     */
    private String selectDeep;

    /**
     * Leaves daoSession unset, so attachEntity hands entities a null session and the deep methods,
     * which read daoSession, need the two-argument constructor instead.
     */
    public OneSiteWorkLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Stores the session in its own field as well as passing it up, because attachEntity and the
     * deep queries read this field.
     */
    public OneSiteWorkLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on both index statements, so calling again with
        // ifNotExists true leaves an existing schema in place instead of failing on the first
        // CREATE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order is the order the binding and reading code assumes. PK is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when NULL is bound, and the seven NOT
        // NULL columns are exactly those backed by primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_WORK_LOG\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"WORK_ORDER_ID\" INTEGER," + // 2: workOrderId
                "\"WORK_ORDER_NUMBER\" TEXT," + // 3: workOrderNumber
                "\"ACTION_ID\" TEXT," + // 4: actionId
                "\"ACTION_NAME\" TEXT," + // 5: actionName
                "\"WORKED_HOURS\" INTEGER," + // 6: workedHours
                "\"WORKED_MINUTES\" INTEGER," + // 7: workedMinutes
                "\"LABOR_COST\" REAL," + // 8: laborCost
                "\"BILL_RESIDENT\" INTEGER NOT NULL ," + // 9: billResident
                "\"BILL_RESIDENT_AMOUNT\" REAL," + // 10: billResidentAmount
                "\"TECHNICIAN_ID\" INTEGER," + // 11: technicianId
                "\"WORK_GROUP_ID\" TEXT," + // 12: workGroupId
                "\"WORK_END_TIME\" INTEGER," + // 13: workEndTime
                "\"WORK_START_TIME\" INTEGER," + // 14: workStartTime
                "\"LAST_START_TIME\" INTEGER," + // 15: lastStartTime
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 16: markedForDelete
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 17: markedForSync
                "\"MARKED_WITH_SERIOUS_ERROR\" INTEGER," + // 18: markedWithSeriousError
                "\"TRANSACTION_CODE\" INTEGER," + // 19: transactionCode
                "\"ON_CALL\" INTEGER NOT NULL ," + // 20: onCall
                "\"END_DATE\" INTEGER," + // 21: endDate
                "\"START_DATE\" INTEGER," + // 22: startDate
                "\"SITE_ID\" INTEGER," + // 23: siteId
                "\"CURRENT_TOTAL_TIME\" INTEGER NOT NULL ," + // 24: currentTotalTime
                "\"TIMER_RUNNING\" INTEGER NOT NULL ," + // 25: timerRunning
                "\"DECLINED\" INTEGER NOT NULL ," + // 26: declined
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 27: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 28: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_WORK_LOG_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_WORK_LOG\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // A second index on the same column, in descending order; dropTable does not name either
        // index because SQLite drops a table's indexes with the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_WORK_LOG_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_WORK_LOG\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail; with true that
        // case does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_WORK_LOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteWorkLog entity) {
        // The statement is reused for each entity. Nullable fields below are skipped when null, so
        // clearing first is what turns their slots into NULL instead of leaving the previous
        // entity's values bound.
        stmt.clearBindings();
 
        // Bind indexes are one-based, so each equals the Property ordinal plus one. A null pk
        // leaves index 1 NULL, which lets SQLite assign the row id on insert.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long workOrderId = entity.getWorkOrderId();
        if (workOrderId != null) {
            stmt.bindLong(3, workOrderId);
        }
 
        String workOrderNumber = entity.getWorkOrderNumber();
        if (workOrderNumber != null) {
            stmt.bindString(4, workOrderNumber);
        }
 
        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(5, actionId);
        }
 
        String actionName = entity.getActionName();
        if (actionName != null) {
            stmt.bindString(6, actionName);
        }
 
        // Integer values widen to long for bindLong; readEntity reads the same columns back with
        // getInt.
        Integer workedHours = entity.getWorkedHours();
        if (workedHours != null) {
            stmt.bindLong(7, workedHours);
        }
 
        Integer workedMinutes = entity.getWorkedMinutes();
        if (workedMinutes != null) {
            stmt.bindLong(8, workedMinutes);
        }
 
        Double laborCost = entity.getLaborCost();
        if (laborCost != null) {
            stmt.bindDouble(9, laborCost);
        }
        // Booleans are written as 1L or 0L, and readEntity turns any non-zero value back into
        // true; for example billResident true binds 1 at index 10.
        stmt.bindLong(10, entity.getBillResident() ? 1L: 0L);
 
        Double billResidentAmount = entity.getBillResidentAmount();
        if (billResidentAmount != null) {
            stmt.bindDouble(11, billResidentAmount);
        }
 
        Long technicianId = entity.getTechnicianId();
        if (technicianId != null) {
            stmt.bindLong(12, technicianId);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(13, workGroupId);
        }
 
        Date workEndTime = entity.getWorkEndTime();
        if (workEndTime != null) {
            // A Date is stored as its epoch milliseconds; a Date 1500 ms after the epoch binds
            // 1500 at index 14.
            stmt.bindLong(14, workEndTime.getTime());
        }
 
        Date workStartTime = entity.getWorkStartTime();
        if (workStartTime != null) {
            stmt.bindLong(15, workStartTime.getTime());
        }
 
        Date lastStartTime = entity.getLastStartTime();
        if (lastStartTime != null) {
            stmt.bindLong(16, lastStartTime.getTime());
        }
        stmt.bindLong(17, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(18, entity.getMarkedForSync() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(19, markedWithSeriousError);
        }
 
        Long transactionCode = entity.getTransactionCode();
        if (transactionCode != null) {
            stmt.bindLong(20, transactionCode);
        }
        stmt.bindLong(21, entity.getOnCall() ? 1L: 0L);
 
        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(22, endDate.getTime());
        }
 
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(23, startDate.getTime());
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(24, siteId);
        }
        // Bound unconditionally because currentTotalTime is a primitive, matching its NOT NULL
        // column.
        stmt.bindLong(25, entity.getCurrentTotalTime());
        stmt.bindLong(26, entity.getTimerRunning() ? 1L: 0L);
        stmt.bindLong(27, entity.getDeclined() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(28, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Index 29 is the last column, so the number of bound slots matches the 29 columns in
            // createTable.
            stmt.bindLong(29, lastUpdated.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteWorkLog entity) {
        // Same bindings as the DatabaseStatement overload, against Android's SQLiteStatement. The
        // two bodies must change together so that both statement paths write identical rows.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long workOrderId = entity.getWorkOrderId();
        if (workOrderId != null) {
            stmt.bindLong(3, workOrderId);
        }
 
        String workOrderNumber = entity.getWorkOrderNumber();
        if (workOrderNumber != null) {
            stmt.bindString(4, workOrderNumber);
        }
 
        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(5, actionId);
        }
 
        String actionName = entity.getActionName();
        if (actionName != null) {
            stmt.bindString(6, actionName);
        }
 
        Integer workedHours = entity.getWorkedHours();
        if (workedHours != null) {
            stmt.bindLong(7, workedHours);
        }
 
        Integer workedMinutes = entity.getWorkedMinutes();
        if (workedMinutes != null) {
            stmt.bindLong(8, workedMinutes);
        }
 
        Double laborCost = entity.getLaborCost();
        if (laborCost != null) {
            stmt.bindDouble(9, laborCost);
        }
        stmt.bindLong(10, entity.getBillResident() ? 1L: 0L);
 
        Double billResidentAmount = entity.getBillResidentAmount();
        if (billResidentAmount != null) {
            stmt.bindDouble(11, billResidentAmount);
        }
 
        Long technicianId = entity.getTechnicianId();
        if (technicianId != null) {
            stmt.bindLong(12, technicianId);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(13, workGroupId);
        }
 
        Date workEndTime = entity.getWorkEndTime();
        if (workEndTime != null) {
            stmt.bindLong(14, workEndTime.getTime());
        }
 
        Date workStartTime = entity.getWorkStartTime();
        if (workStartTime != null) {
            stmt.bindLong(15, workStartTime.getTime());
        }
 
        Date lastStartTime = entity.getLastStartTime();
        if (lastStartTime != null) {
            stmt.bindLong(16, lastStartTime.getTime());
        }
        stmt.bindLong(17, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(18, entity.getMarkedForSync() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(19, markedWithSeriousError);
        }
 
        Long transactionCode = entity.getTransactionCode();
        if (transactionCode != null) {
            stmt.bindLong(20, transactionCode);
        }
        stmt.bindLong(21, entity.getOnCall() ? 1L: 0L);
 
        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(22, endDate.getTime());
        }
 
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(23, startDate.getTime());
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(24, siteId);
        }
        stmt.bindLong(25, entity.getCurrentTotalTime());
        stmt.bindLong(26, entity.getTimerRunning() ? 1L: 0L);
        stmt.bindLong(27, entity.getDeclined() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(28, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(29, lastUpdated.getTime());
        }
    }

    /**
     * After the base class attaches the entity, this hands it the DAO's session through
     * __setDaoSession; with the one-argument constructor that session is null.
     */
    @Override
    protected final void attachEntity(OneSiteWorkLog entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, and a NULL there gives a null key
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteWorkLog readEntity(Cursor cursor, int offset) {
        // Reads 29 columns starting at offset, so the same code reads a plain row (offset 0) or
        // this table's block inside a wider joined row. Nullable columns are tested with isNull
        // first so that NULL becomes a Java null. The NOT NULL flag columns are read directly with
        // getShort and compared against 0.
        OneSiteWorkLog entity = new OneSiteWorkLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // workOrderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // workOrderNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // actionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // actionName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // workedHours
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // workedMinutes
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // laborCost
            cursor.getShort(offset + 9) != 0, // billResident
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // billResidentAmount
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // technicianId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // workGroupId
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // workEndTime
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // workStartTime
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // lastStartTime
            cursor.getShort(offset + 16) != 0, // markedForDelete
            cursor.getShort(offset + 17) != 0, // markedForSync
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // markedWithSeriousError
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // transactionCode
            cursor.getShort(offset + 20) != 0, // onCall
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // endDate
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // startDate
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // siteId
            cursor.getLong(offset + 24), // currentTotalTime
            cursor.getShort(offset + 25) != 0, // timerRunning
            cursor.getShort(offset + 26) != 0, // declined
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // propertyManagmentCompanyPk
            cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteWorkLog entity, int offset) {
        // Overwrites every field of an existing object, pk included, using the same offsets and
        // conversions as the constructing readEntity, so the two methods must list columns
        // identically.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWorkOrderId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWorkOrderNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActionName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWorkedHours(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWorkedMinutes(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLaborCost(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setBillResident(cursor.getShort(offset + 9) != 0);
        entity.setBillResidentAmount(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setTechnicianId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setWorkGroupId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWorkEndTime(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setWorkStartTime(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setLastStartTime(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setMarkedForDelete(cursor.getShort(offset + 16) != 0);
        entity.setMarkedForSync(cursor.getShort(offset + 17) != 0);
        entity.setMarkedWithSeriousError(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTransactionCode(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setOnCall(cursor.getShort(offset + 20) != 0);
        entity.setEndDate(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setStartDate(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setSiteId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setCurrentTotalTime(cursor.getLong(offset + 24));
        entity.setTimerRunning(cursor.getShort(offset + 25) != 0);
        entity.setDeclined(cursor.getShort(offset + 26) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setLastUpdated(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteWorkLog entity, long rowId) {
        // Because PK is declared INTEGER PRIMARY KEY it names SQLite's row id, so the insert's row
        // id becomes the pk and is also returned; an insert giving row id 42 sets pk to 42 and
        // returns 42.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteWorkLog entity) {
        // A null entity gives null here, and so does an entity whose pk has not been set yet.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OneSiteWorkLog entity) {
        // True once a pk is set, for example after updateKeyAfterInsert or a read. Unlike getKey
        // this calls getPk directly, so callers must pass a non-null entity.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks this entity type as one the base DAO may update in place.
        return true;
    }
    
    /**
     * Builds, once, a SELECT of every work log column under alias T and every company column under
     * alias T0, with the work log left-joined to the company table on
     * PROPERTY_MANAGMENT_COMPANY_PK = PK. The LEFT JOIN keeps work logs that have no matching
     * company; their T0 columns come back NULL.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The company columns come after the work log columns, so in each row they start at
            // position getAllColumns().length, which loadCurrentDeep relies on.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_WORK_LOG T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets loadDeep and queryDeep append their WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteWorkLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the work log from the first block of columns at offset 0 and passes the caller's
        // lock flag through to the base loader.
        OneSiteWorkLog entity = loadCurrent(cursor, 0, lock);       
        // The company block starts right after this table's columns: with 29 work log columns, at
        // position 29.
        int offset = getAllColumns().length;

        // Reads the company through its own DAO from that position and sets whatever that DAO
        // returns on the work log without further checks.
        OneSitePropertyManagmentCompany onesitepropertymanagmentcompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(onesitepropertymanagmentcompany);

        return entity;    
    }

    public OneSiteWorkLog loadDeep(Long key) {
        // Deep loading matches on one key column, so the single primary key column is asserted
        // first. A null key returns null without running any query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder on the key column, qualified with alias T
        // because both joined tables have a PK column. The key is passed as its decimal text, so
        // 42 becomes "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no such work log and returns null. More than one row for the key raises
            // IllegalStateException with the row count. A single row is read with lock true, and
            // the finally closes the cursor on every path, including the throw.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteWorkLog objects. */
    public List<OneSiteWorkLog> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. An empty cursor skips the lock and the loop
        // and returns an empty list.
        int count = cursor.getCount();
        List<OneSiteWorkLog> list = new ArrayList<OneSiteWorkLog>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // When present, the identity scope is locked once for the whole batch and given
                // room for count entries. Rows are then read with lock false because the lock is
                // already held, and the finally unlocks even if a row fails.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether loading succeeds or throws, so the caller hands over ownership of
     * the cursor here.
     */
    protected List<OneSiteWorkLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteWorkLog> queryDeep(String where, String... selectionArg) {
        // The where text follows the deep SELECT's trailing space directly. It should start with
        // WHERE or another clause, qualify names with T or T0 where both tables have the column,
        // and use ? placeholders filled in order from selectionArg. For example, queryDeep("WHERE
        // T.SITE_ID=?", "7") returns site 7's work logs with their companies.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
