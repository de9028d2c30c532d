/*
 * Maps OneSiteMakeReady objects to and from rows of the ONE_SITE_MAKE_READY SQLite table through
 * greenDAO's AbstractDao. Properties fixes each field's column index, and createTable, bindValues
 * and readEntity all rely on that same 0–20 order, with statement parameters one higher than the
 * column indexes. Dates are stored as epoch milliseconds and booleans as 0/1 integers. The
 * deep-load methods build one SELECT that left-joins the property management company table. They
 * read the make-ready columns first, then the company columns from the offset right after them,
 * and need the DaoSession passed to the two-argument constructor.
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
 * DAO for table "ONE_SITE_MAKE_READY".
*/
public class OneSiteMakeReadyDao extends AbstractDao<OneSiteMakeReady, Long> {

    /**
     * The same name is also written out in createTable, dropTable and getSelectDeep, so renaming
     * the table means changing all of them.
     */
    public static final String TABLENAME = "ONE_SITE_MAKE_READY";

    /**
     * Properties of entity OneSiteMakeReady.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag). Each ordinal must match the cursor offset
         * used in readEntity, and the ordinal plus one is the bind index in bindValues.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property ServiceRequestId = new Property(2, Long.class, "serviceRequestId", false, "SERVICE_REQUEST_ID");
        /**
         * Date properties live in INTEGER columns that hold Date.getTime() milliseconds.
         */
        public final static Property MoveOutDate = new Property(3, Date.class, "moveOutDate", false, "MOVE_OUT_DATE");
        public final static Property MoveInDate = new Property(4, Date.class, "moveInDate", false, "MOVE_IN_DATE");
        public final static Property ScheduleDate = new Property(5, Date.class, "scheduleDate", false, "SCHEDULE_DATE");
        public final static Property CompleteMakeReadyByDate = new Property(6, Date.class, "completeMakeReadyByDate", false, "COMPLETE_MAKE_READY_BY_DATE");
        public final static Property FloorPlan = new Property(7, String.class, "floorPlan", false, "FLOOR_PLAN");
        public final static Property FloorPlanCode = new Property(8, String.class, "floorPlanCode", false, "FLOOR_PLAN_CODE");
        public final static Property StatusId = new Property(9, Long.class, "statusId", false, "STATUS_ID");
        public final static Property SiteId = new Property(10, Long.class, "siteId", false, "SITE_ID");
        public final static Property UnitId = new Property(11, Long.class, "unitId", false, "UNIT_ID");
        public final static Property UnitNumber = new Property(12, String.class, "unitNumber", false, "UNIT_NUMBER");
        public final static Property MakeReadyLocationTypeCode = new Property(13, String.class, "makeReadyLocationTypeCode", false, "MAKE_READY_LOCATION_TYPE_CODE");
        public final static Property Location = new Property(14, String.class, "location", false, "LOCATION");
        /**
         * This is a primitive boolean, so its column is NOT NULL and is always bound as 1 or 0,
         * unlike the nullable columns.
         */
        public final static Property MarkedForSync = new Property(15, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property MarkedForDelete = new Property(16, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        /**
         * An Integer rather than a boolean, so it can be null and can hold any int, not only 0 or
         * 1.
         */
        public final static Property MarkedWithSeriousError = new Property(17, Integer.class, "markedWithSeriousError", false, "MARKED_WITH_SERIOUS_ERROR");
        public final static Property UnitStatus = new Property(18, String.class, "unitStatus", false, "UNIT_STATUS");
        /**
         * This key holds the company's PK, and getSelectDeep joins the company table on it.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(19, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(20, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * attachEntity and the deep queries use this session to reach the company DAO. It stays null
     * when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Without a session, the deep-load methods cannot reach the company DAO; use the two-argument
     * constructor for those.
     */
    public OneSiteMakeReadyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so that attached entities can resolve their company relation lazily.
     */
    public OneSiteMakeReadyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads "CREATE TABLE IF NOT EXISTS ...", so
        // calling it again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the Properties ordinals. PK is AUTOINCREMENT, so an insert
        // without a pk gets a new rowid, which updateKeyAfterInsert copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_MAKE_READY\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"SERVICE_REQUEST_ID\" INTEGER," + // 2: serviceRequestId
                "\"MOVE_OUT_DATE\" INTEGER," + // 3: moveOutDate
                "\"MOVE_IN_DATE\" INTEGER," + // 4: moveInDate
                "\"SCHEDULE_DATE\" INTEGER," + // 5: scheduleDate
                "\"COMPLETE_MAKE_READY_BY_DATE\" INTEGER," + // 6: completeMakeReadyByDate
                "\"FLOOR_PLAN\" TEXT," + // 7: floorPlan
                "\"FLOOR_PLAN_CODE\" TEXT," + // 8: floorPlanCode
                "\"STATUS_ID\" INTEGER," + // 9: statusId
                "\"SITE_ID\" INTEGER," + // 10: siteId
                "\"UNIT_ID\" INTEGER," + // 11: unitId
                "\"UNIT_NUMBER\" TEXT," + // 12: unitNumber
                "\"MAKE_READY_LOCATION_TYPE_CODE\" TEXT," + // 13: makeReadyLocationTypeCode
                "\"LOCATION\" TEXT," + // 14: location
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 15: markedForSync
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 16: markedForDelete
                "\"MARKED_WITH_SERIOUS_ERROR\" INTEGER," + // 17: markedWithSeriousError
                "\"UNIT_STATUS\" TEXT," + // 18: unitStatus
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 19: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 20: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, "IF EXISTS " is added so that dropping a missing table is not an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_MAKE_READY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, where parameter i carries column i-1.
     * For example, location (ordinal 14) is bound at parameter 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteMakeReady entity) {
        // Clears earlier bindings so that a reused statement leaves null fields as NULL instead of
        // keeping the previous entity's values.
        stmt.clearBindings();
 
        // A null pk is left unbound, which means NULL, so SQLite assigns the AUTOINCREMENT key on
        // insert.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(3, serviceRequestId);
        }
 
        Date moveOutDate = entity.getMoveOutDate();
        if (moveOutDate != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the Date with new
            // Date(long).
            stmt.bindLong(4, moveOutDate.getTime());
        }
 
        Date moveInDate = entity.getMoveInDate();
        if (moveInDate != null) {
            stmt.bindLong(5, moveInDate.getTime());
        }
 
        Date scheduleDate = entity.getScheduleDate();
        if (scheduleDate != null) {
            stmt.bindLong(6, scheduleDate.getTime());
        }
 
        Date completeMakeReadyByDate = entity.getCompleteMakeReadyByDate();
        if (completeMakeReadyByDate != null) {
            stmt.bindLong(7, completeMakeReadyByDate.getTime());
        }
 
        String floorPlan = entity.getFloorPlan();
        if (floorPlan != null) {
            stmt.bindString(8, floorPlan);
        }
 
        String floorPlanCode = entity.getFloorPlanCode();
        if (floorPlanCode != null) {
            stmt.bindString(9, floorPlanCode);
        }
 
        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(10, statusId);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(11, siteId);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(12, unitId);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(13, unitNumber);
        }
 
        String makeReadyLocationTypeCode = entity.getMakeReadyLocationTypeCode();
        if (makeReadyLocationTypeCode != null) {
            stmt.bindString(14, makeReadyLocationTypeCode);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(15, location);
        }
        // Both booleans are bound unconditionally as 1L or 0L because their columns are NOT NULL.
        stmt.bindLong(16, entity.getMarkedForSync() ? 1L: 0L);
        stmt.bindLong(17, entity.getMarkedForDelete() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            // The Integer is unboxed and widened to long for binding.
            stmt.bindLong(18, markedWithSeriousError);
        }
 
        String unitStatus = entity.getUnitStatus();
        if (unitStatus != null) {
            stmt.bindString(19, unitStatus);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(20, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(21, lastUpdated.getTime());
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. When a column changes, both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteMakeReady entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(3, serviceRequestId);
        }
 
        Date moveOutDate = entity.getMoveOutDate();
        if (moveOutDate != null) {
            stmt.bindLong(4, moveOutDate.getTime());
        }
 
        Date moveInDate = entity.getMoveInDate();
        if (moveInDate != null) {
            stmt.bindLong(5, moveInDate.getTime());
        }
 
        Date scheduleDate = entity.getScheduleDate();
        if (scheduleDate != null) {
            stmt.bindLong(6, scheduleDate.getTime());
        }
 
        Date completeMakeReadyByDate = entity.getCompleteMakeReadyByDate();
        if (completeMakeReadyByDate != null) {
            stmt.bindLong(7, completeMakeReadyByDate.getTime());
        }
 
        String floorPlan = entity.getFloorPlan();
        if (floorPlan != null) {
            stmt.bindString(8, floorPlan);
        }
 
        String floorPlanCode = entity.getFloorPlanCode();
        if (floorPlanCode != null) {
            stmt.bindString(9, floorPlanCode);
        }
 
        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(10, statusId);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(11, siteId);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(12, unitId);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(13, unitNumber);
        }
 
        String makeReadyLocationTypeCode = entity.getMakeReadyLocationTypeCode();
        if (makeReadyLocationTypeCode != null) {
            stmt.bindString(14, makeReadyLocationTypeCode);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(15, location);
        }
        stmt.bindLong(16, entity.getMarkedForSync() ? 1L: 0L);
        stmt.bindLong(17, entity.getMarkedForDelete() ? 1L: 0L);
 
        Integer markedWithSeriousError = entity.getMarkedWithSeriousError();
        if (markedWithSeriousError != null) {
            stmt.bindLong(18, markedWithSeriousError);
        }
 
        String unitStatus = entity.getUnitStatus();
        if (unitStatus != null) {
            stmt.bindString(19, unitStatus);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(20, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(21, lastUpdated.getTime());
        }
    }

    /**
     * Besides the base class's registration, gives the entity this DAO's session so that its lazy
     * relation getter and its update, delete and refresh calls work.
     */
    @Override
    protected final void attachEntity(OneSiteMakeReady entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset. The offset is nonzero when this entity's columns
        // follow other columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor's current row, reading columns offset through offset+20
     * in Properties order. NULL columns become null fields; for example, with offset 0, a NULL in
     * column 3 gives a null moveOutDate. The two boolean columns are read with getShort, where any
     * nonzero value counts as true, and they need no isNull check because they are NOT NULL.
     */
    @Override
    public OneSiteMakeReady readEntity(Cursor cursor, int offset) {
        OneSiteMakeReady entity = new OneSiteMakeReady( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // serviceRequestId
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // moveOutDate
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // moveInDate
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // scheduleDate
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // completeMakeReadyByDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // floorPlan
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // floorPlanCode
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // statusId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // siteId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // unitId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // unitNumber
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // makeReadyLocationTypeCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // location
            cursor.getShort(offset + 15) != 0, // markedForSync
            cursor.getShort(offset + 16) != 0, // markedForDelete
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // markedWithSeriousError
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // unitStatus
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // propertyManagmentCompanyPk
            cursor.isNull(offset + 20) ? null : new Date(cursor.getLong(offset + 20)) // lastUpdated
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same column mapping as
     * the constructing overload, so the entity is refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, OneSiteMakeReady entity, int offset) {
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceRequestId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMoveOutDate(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setMoveInDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setScheduleDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setCompleteMakeReadyByDate(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setFloorPlan(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFloorPlanCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatusId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSiteId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUnitId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUnitNumber(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMakeReadyLocationTypeCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocation(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMarkedForSync(cursor.getShort(offset + 15) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 16) != 0);
        entity.setMarkedWithSeriousError(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setUnitStatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setLastUpdated(cursor.isNull(offset + 20) ? null : new Date(cursor.getLong(offset + 20)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteMakeReady entity, long rowId) {
        // PK is an INTEGER PRIMARY KEY, so the rowid returned by the insert is the key value, and
        // it is copied into pk.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteMakeReady entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteMakeReady entity) {
        // True once the entity has a pk, meaning it already has a row key.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() and refresh() for this entity.
        return true;
    }
    
    /**
     * Cached text of the joined SELECT, built on first use and reused after that.
     */
    private String selectDeep;

    /**
     * Produces "SELECT T.<cols>,T0.<cols> FROM ONE_SITE_MAKE_READY T LEFT JOIN ... ". The LEFT
     * JOIN keeps make-ready rows whose company key is null or has no match, leaving their T0
     * columns NULL.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            // The comma separates the make-ready column list from the company column list.
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_MAKE_READY T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets loadDeep and queryDeep append their WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row, where the make-ready columns start at index 0 and the company columns
     * follow immediately after.
     */
    protected OneSiteMakeReady loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteMakeReady entity = loadCurrent(cursor, 0, lock);
        // The offset equals the number of make-ready columns (21), so the company columns begin at
        // index 21.
        int offset = getAllColumns().length;

        // The company is read by the company DAO from the columns starting at offset and then set
        // on the make-ready entity.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    /**
     * Loads one make-ready by pk together with its company in a single query. A null key returns
     * null without running a query.
     */
    public OneSiteMakeReady loadDeep(Long key) {
        // Requires exactly one primary key column, because the WHERE clause binds a single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."PK"=? for the primary key column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the single ? placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one row throws IllegalStateException with the row
            // count. Otherwise the one row is loaded with identity-scope locking.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the one that throws.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteMakeReady objects. */
    public List<OneSiteMakeReady> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and the identity-scope reservation in advance.
        int count = cursor.getCount();
        List<OneSiteMakeReady> list = new ArrayList<OneSiteMakeReady>(count);
        
        // An empty cursor skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch, which is why loadCurrentDeep is
            // called with lock false. The finally block unlocks it even if a row fails.
            if (identityScope != null) {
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
     * Closes the cursor once loading ends, including when an exception is thrown.
     */
    protected List<OneSiteMakeReady> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteMakeReady> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the join, so it must start with a keyword such
        // as WHERE and refer to columns through the aliases T and T0. selectionArg fills its ?
        // placeholders in order, e.g. queryDeep("WHERE T.\"SITE_ID\"=?", "5").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
