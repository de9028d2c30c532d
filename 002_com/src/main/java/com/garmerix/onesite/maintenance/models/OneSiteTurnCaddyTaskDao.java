/*
 * Stores OneSiteTurnCaddyTask entities in the SQLite table ONE_SITE_TURN_CADDY_TASK through
 * greenDAO, translating each of the 29 fields to and from one column. createTable and dropTable
 * manage the schema. bindValues writes fields into statement parameters 1 to 29, and readKey and
 * readEntity read them back from cursor columns offset+0 to offset+28, all in the column order of
 * the CREATE TABLE statement and the Properties ordinals, so the four must change together. The
 * deep-load methods run a LEFT JOIN against the property management company table so each task
 * comes back with its company already set; they use the DaoSession given to the two-argument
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
 * DAO for table "ONE_SITE_TURN_CADDY_TASK".
*/
public class OneSiteTurnCaddyTaskDao extends AbstractDao<OneSiteTurnCaddyTask, Long> {

    /**
     * Table name exposed to greenDAO; createTable, dropTable and getSelectDeep spell the same name
     * out literally, so a rename has to touch those strings as well.
     */
    public static final String TABLENAME = "ONE_SITE_TURN_CADDY_TASK";

    /**
     * Properties of entity OneSiteTurnCaddyTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal, equal to the cursor offset
         * used in readEntity and to the bind index in bindValues minus one. Pk is the only
         * property whose primary-key flag is true.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * DESC here, and ORDER two lines below, are SQL keywords; they work as column names only
         * because createTable wraps every column name in double quotes.
         */
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Notes = new Property(4, String.class, "notes", false, "NOTES");
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
        public final static Property ServiceRequestId = new Property(6, String.class, "serviceRequestId", false, "SERVICE_REQUEST_ID");
        public final static Property StatusId = new Property(7, String.class, "statusId", false, "STATUS_ID");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property CategoryId = new Property(9, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property TaskDetailCode = new Property(10, String.class, "taskDetailCode", false, "TASK_DETAIL_CODE");
        public final static Property TaskDetailId = new Property(11, String.class, "taskDetailId", false, "TASK_DETAIL_ID");
        public final static Property TaskInfo = new Property(12, String.class, "taskInfo", false, "TASK_INFO");
        public final static Property TechnicianId = new Property(13, String.class, "technicianId", false, "TECHNICIAN_ID");
        public final static Property TechnicianName = new Property(14, String.class, "technicianName", false, "TECHNICIAN_NAME");
        public final static Property WorkGroupId = new Property(15, String.class, "workGroupId", false, "WORK_GROUP_ID");
        public final static Property WorkGroupName = new Property(16, String.class, "workGroupName", false, "WORK_GROUP_NAME");
        /**
         * The four Date properties are stored as INTEGER epoch milliseconds: bindValues writes
         * getTime() and readEntity rebuilds them with new Date(long).
         */
        public final static Property ScheduleDate = new Property(17, Date.class, "scheduleDate", false, "SCHEDULE_DATE");
        public final static Property CompletedDate = new Property(18, Date.class, "completedDate", false, "COMPLETED_DATE");
        public final static Property CancelDate = new Property(19, Date.class, "cancelDate", false, "CANCEL_DATE");
        public final static Property ApprovedDate = new Property(20, Date.class, "approvedDate", false, "APPROVED_DATE");
        public final static Property CancelReasonId = new Property(21, String.class, "cancelReasonId", false, "CANCEL_REASON_ID");
        public final static Property ApprovedBy = new Property(22, String.class, "approvedBy", false, "APPROVED_BY");
        public final static Property SyncLog = new Property(23, String.class, "syncLog", false, "SYNC_LOG");
        /**
         * MarkedForSync and MarkedForDelete are primitive booleans backed by NOT NULL columns, so
         * they are always bound as 1 or 0 and are read without a null check.
         */
        public final static Property MarkedForSync = new Property(24, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property MarkedWithSeriousError = new Property(25, Integer.class, "markedWithSeriousError", false, "MARKED_WITH_SERIOUS_ERROR");
        public final static Property MarkedForDelete = new Property(26, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        /**
         * Foreign key into the property management company table; getSelectDeep joins it against
         * T0."PK" to fill the related company in one query.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(27, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(28, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null when the one-argument constructor is used. attachEntity, getSelectDeep and
     * loadCurrentDeep all read it, so deep loading and entity attachment rely on the two-argument
     * constructor.
     */
    private DaoSession daoSession;


    public OneSiteTurnCaddyTaskDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so it can hand the session to loaded entities and
     * look up the related company DAO.
     */
    public OneSiteTurnCaddyTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "ONE_SITE_TURN_CADDY_TASK" (...), so calling it against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK is declared INTEGER PRIMARY KEY AUTOINCREMENT, so it is the SQLite rowid and a NULL
        // key on insert gets a fresh value. Reordering or inserting columns here shifts every bind
        // index and cursor offset below.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_TURN_CADDY_TASK\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"DESC\" TEXT," + // 3: desc
                "\"NOTES\" TEXT," + // 4: notes
                "\"ORDER\" INTEGER," + // 5: order
                "\"SERVICE_REQUEST_ID\" TEXT," + // 6: serviceRequestId
                "\"STATUS_ID\" TEXT," + // 7: statusId
                "\"STATUS\" TEXT," + // 8: status
                "\"CATEGORY_ID\" TEXT," + // 9: categoryId
                "\"TASK_DETAIL_CODE\" TEXT," + // 10: taskDetailCode
                "\"TASK_DETAIL_ID\" TEXT," + // 11: taskDetailId
                "\"TASK_INFO\" TEXT," + // 12: taskInfo
                "\"TECHNICIAN_ID\" TEXT," + // 13: technicianId
                "\"TECHNICIAN_NAME\" TEXT," + // 14: technicianName
                "\"WORK_GROUP_ID\" TEXT," + // 15: workGroupId
                "\"WORK_GROUP_NAME\" TEXT," + // 16: workGroupName
                "\"SCHEDULE_DATE\" INTEGER," + // 17: scheduleDate
                "\"COMPLETED_DATE\" INTEGER," + // 18: completedDate
                "\"CANCEL_DATE\" INTEGER," + // 19: cancelDate
                "\"APPROVED_DATE\" INTEGER," + // 20: approvedDate
                "\"CANCEL_REASON_ID\" TEXT," + // 21: cancelReasonId
                "\"APPROVED_BY\" TEXT," + // 22: approvedBy
                "\"SYNC_LOG\" TEXT," + // 23: syncLog
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 24: markedForSync
                "\"MARKED_WITH_SERIOUS_ERROR\" INTEGER," + // 25: markedWithSeriousError
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 26: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 27: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 28: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS "ONE_SITE_TURN_CADDY_TASK",
        // which does not fail when the table is missing; with false, dropping a missing table
        // raises an error from SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_TURN_CADDY_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteTurnCaddyTask entity) {
        // greenDAO reuses prepared statements across entities. Clearing first makes every
        // parameter skipped below for a null field bind as NULL; without it a null field would
        // keep the previous entity's value.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // A null pk leaves parameter 1 as NULL, and because PK is the INTEGER PRIMARY KEY,
            // SQLite then assigns the next rowid on insert.
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(5, notes);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer order widens to long for bindLong; null leaves the column NULL rather
            // than 0.
            stmt.bindLong(6, order);
        }
 
        String serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindString(7, serviceRequestId);
        }
 
        String statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindString(8, statusId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(10, categoryId);
        }
 
        String taskDetailCode = entity.getTaskDetailCode();
        if (taskDetailCode != null) {
            stmt.bindString(11, taskDetailCode);
        }
 
        String taskDetailId = entity.getTaskDetailId();
        if (taskDetailId != null) {
            stmt.bindString(12, taskDetailId);
        }
 
        String taskInfo = entity.getTaskInfo();
        if (taskInfo != null) {
            stmt.bindString(13, taskInfo);
        }
 
        String technicianId = entity.getTechnicianId();
        if (technicianId != null) {
            stmt.bindString(14, technicianId);
        }
 
        String technicianName = entity.getTechnicianName();
        if (technicianName != null) {
            stmt.bindString(15, technicianName);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(16, workGroupId);
        }
 
        String workGroupName = entity.getWorkGroupName();
        if (workGroupName != null) {
            stmt.bindString(17, workGroupName);
        }
 
        Date scheduleDate = entity.getScheduleDate();
        if (scheduleDate != null) {
            // Dates go in as milliseconds since the epoch, for example one second past
            // 1970-01-01T00:00:00Z is bound as 1000.
            stmt.bindLong(18, scheduleDate.getTime());
        }
 
        Date completedDate = entity.getCompletedDate();
        if (completedDate != null) {
            stmt.bindLong(19, completedDate.getTime());
        }
 
        Date cancelDate = entity.getCancelDate();
        if (cancelDate != null) {
            stmt.bindLong(20, cancelDate.getTime());
        }
 
        Date approvedDate = entity.getApprovedDate();
        if (approvedDate != null) {
            stmt.bindLong(21, approvedDate.getTime());
        }
 
        String cancelReasonId = entity.getCancelReasonId();
        if (cancelReasonId != null) {
            stmt.bindString(22, cancelReasonId);
        }
 
        String approvedBy = entity.getApprovedBy();
        if (approvedBy != null) {
            stmt.bindString(23, approvedBy);
        }
 
        String syncLog = entity.getSyncLog();
        if (syncLog != null) {
            stmt.bindString(24, syncLog);
        }
        // Bound unconditionally because MARKED_FOR_SYNC is NOT NULL: true becomes 1 and false
        // becomes 0.
        stmt.bindLong(25, entity.getMarkedForSync() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(26, markedWithSeriousError);
        }
        // Same 1/0 encoding for the NOT NULL MARKED_FOR_DELETE column; the nullable Integer bound
        // just before it stays NULL when unset.
        stmt.bindLong(27, entity.getMarkedForDelete() ? 1L: 0L);
 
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
     * Binds exactly the same indexes and values as the DatabaseStatement overload above, for
     * greenDAO paths that pass a raw android SQLiteStatement; any change to one must be mirrored
     * in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteTurnCaddyTask entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(5, notes);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(6, order);
        }
 
        String serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindString(7, serviceRequestId);
        }
 
        String statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindString(8, statusId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(10, categoryId);
        }
 
        String taskDetailCode = entity.getTaskDetailCode();
        if (taskDetailCode != null) {
            stmt.bindString(11, taskDetailCode);
        }
 
        String taskDetailId = entity.getTaskDetailId();
        if (taskDetailId != null) {
            stmt.bindString(12, taskDetailId);
        }
 
        String taskInfo = entity.getTaskInfo();
        if (taskInfo != null) {
            stmt.bindString(13, taskInfo);
        }
 
        String technicianId = entity.getTechnicianId();
        if (technicianId != null) {
            stmt.bindString(14, technicianId);
        }
 
        String technicianName = entity.getTechnicianName();
        if (technicianName != null) {
            stmt.bindString(15, technicianName);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(16, workGroupId);
        }
 
        String workGroupName = entity.getWorkGroupName();
        if (workGroupName != null) {
            stmt.bindString(17, workGroupName);
        }
 
        Date scheduleDate = entity.getScheduleDate();
        if (scheduleDate != null) {
            stmt.bindLong(18, scheduleDate.getTime());
        }
 
        Date completedDate = entity.getCompletedDate();
        if (completedDate != null) {
            stmt.bindLong(19, completedDate.getTime());
        }
 
        Date cancelDate = entity.getCancelDate();
        if (cancelDate != null) {
            stmt.bindLong(20, cancelDate.getTime());
        }
 
        Date approvedDate = entity.getApprovedDate();
        if (approvedDate != null) {
            stmt.bindLong(21, approvedDate.getTime());
        }
 
        String cancelReasonId = entity.getCancelReasonId();
        if (cancelReasonId != null) {
            stmt.bindString(22, cancelReasonId);
        }
 
        String approvedBy = entity.getApprovedBy();
        if (approvedBy != null) {
            stmt.bindString(23, approvedBy);
        }
 
        String syncLog = entity.getSyncLog();
        if (syncLog != null) {
            stmt.bindString(24, syncLog);
        }
        stmt.bindLong(25, entity.getMarkedForSync() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(26, markedWithSeriousError);
        }
        stmt.bindLong(27, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(28, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(29, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteTurnCaddyTask entity) {
        super.attachEntity(entity);
        // Gives each entity tracked by this DAO the session, which the entity needs for its lazy
        // relation lookups and its own delete, update and refresh calls.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at the given offset; a NULL value comes back as
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteTurnCaddyTask readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 to offset+28 in constructor argument order. A
        // non-zero offset lets the same method read a task from the middle of a joined row.
        // Nullable columns are checked with isNull first so they yield null instead of 0 or an
        // empty value; the two boolean columns are NOT NULL and are read as getShort != 0.
        OneSiteTurnCaddyTask entity = new OneSiteTurnCaddyTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // notes
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // order
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serviceRequestId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // statusId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // categoryId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // taskDetailCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // taskDetailId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // taskInfo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // technicianId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // technicianName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // workGroupId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // workGroupName
            cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)), // scheduleDate
            cursor.isNull(offset + 18) ? null : new Date(cursor.getLong(offset + 18)), // completedDate
            cursor.isNull(offset + 19) ? null : new Date(cursor.getLong(offset + 19)), // cancelDate
            cursor.isNull(offset + 20) ? null : new Date(cursor.getLong(offset + 20)), // approvedDate
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // cancelReasonId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // approvedBy
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // syncLog
            cursor.getShort(offset + 24) != 0, // markedForSync
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // markedWithSeriousError
            cursor.getShort(offset + 26) != 0, // markedForDelete
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // propertyManagmentCompanyPk
            cursor.isNull(offset + 28) ? null : new Date(cursor.getLong(offset + 28)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteTurnCaddyTask entity, int offset) {
        // Overwrites every field of an existing instance from the cursor using the same offsets as
        // the constructor form, so a refreshed entity keeps its identity while taking the stored
        // values.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNotes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setServiceRequestId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatusId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategoryId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTaskDetailCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTaskDetailId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTaskInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTechnicianId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTechnicianName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWorkGroupId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWorkGroupName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setScheduleDate(cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)));
        entity.setCompletedDate(cursor.isNull(offset + 18) ? null : new Date(cursor.getLong(offset + 18)));
        entity.setCancelDate(cursor.isNull(offset + 19) ? null : new Date(cursor.getLong(offset + 19)));
        entity.setApprovedDate(cursor.isNull(offset + 20) ? null : new Date(cursor.getLong(offset + 20)));
        entity.setCancelReasonId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setApprovedBy(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSyncLog(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // Any non-zero stored value reads back as true; bindValues only ever writes 1 or 0.
        entity.setMarkedForSync(cursor.getShort(offset + 24) != 0);
        entity.setMarkedWithSeriousError(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setMarkedForDelete(cursor.getShort(offset + 26) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setLastUpdated(cursor.isNull(offset + 28) ? null : new Date(cursor.getLong(offset + 28)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteTurnCaddyTask entity, long rowId) {
        // After an insert greenDAO passes the new SQLite rowid, which for an INTEGER PRIMARY KEY
        // column is the PK value itself. Writing it back means an entity inserted with a null pk
        // now carries its assigned key.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteTurnCaddyTask entity) {
        // Null-safe: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteTurnCaddyTask entity) {
        // Expects a non-null entity; returns false for an entity that has not been stored yet and
        // still has a null pk.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO perform updates on this entity type.
        return true;
    }
    
    /**
     * Cached SELECT prefix for the joined query, built on first use by getSelectDeep and reused
     * afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Task columns under alias T come first and company columns under alias T0 follow.
            // loadCurrentDeep relies on this order: with 29 task columns the company columns begin
            // at cursor index 29.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_TURN_CADDY_TASK T");
            // A LEFT JOIN keeps a task whose company key is NULL or has no matching row; the T0
            // columns of that row are then NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append "WHERE ..." or their own clause directly
            // without a separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteTurnCaddyTask loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the task from column 0; lock is passed through to greenDAO's loadCurrent, which
        // uses it to decide whether to lock the identity scope itself.
        OneSiteTurnCaddyTask entity = loadCurrent(cursor, 0, lock);
        // The company columns start right after the task's own columns, for example at index 29
        // for this table.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteTurnCaddyTask loadDeep(Long key) {
        // Fails unless the entity has exactly one primary-key column; it does here, since only Pk
        // is flagged as primary key.
        assertSinglePk();
        // A null key short-circuits to null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a condition on T."PK" with a placeholder, filled by the single string argument
        // built below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument, so a key of 42 is bound as "42" for the
        // placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The finally block closes the cursor on every exit path, including the early null
            // return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteTurnCaddyTask objects. */
    public List<OneSiteTurnCaddyTask> loadAllDeepFromCursor(Cursor cursor) {
        // The row count is read once so the list and the identity scope can be sized before any
        // row is loaded.
        int count = cursor.getCount();
        List<OneSiteTurnCaddyTask> list = new ArrayList<OneSiteTurnCaddyTask>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope lock is held for the whole loop so every row is loaded under
                // one lock; each row is therefore loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Released in finally, so an exception while reading a row does not leave the
                    // identity scope locked.
                    identityScope.unlock();
                }
            }
        }
        // Returns an empty list when the cursor has no rows; the cursor is left open for the
        // caller.
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and always closes the cursor afterwards, even when reading
     * fails.
     */
    protected List<OneSiteTurnCaddyTask> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteTurnCaddyTask> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the join, so it must begin with WHERE (or
        // another clause that can follow a FROM) and refer to task columns through alias T, for
        // example queryDeep("WHERE T.\"STATUS_ID\"=?", statusId).
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
