/*
 * Maps OneSiteConsumptionLog objects to rows of the ONE_SITE_CONSUMPTION_LOG table for greenDAO,
 * whose base class calls the bind and read methods here. Writes go through bindValues, which puts
 * each field at a fixed 1-based statement index. Reads go through readEntity, which takes the same
 * fields from 0-based cursor columns plus an offset, and both orders must match the Properties
 * ordinals and the column order in createTable. The session given to the constructor is handed to
 * each attached entity, and the deep queries use it to join the property management company table
 * and fill that relation in the same pass.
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
 * DAO for table "ONE_SITE_CONSUMPTION_LOG".
*/
public class OneSiteConsumptionLogDao extends AbstractDao<OneSiteConsumptionLog, Long> {

    public static final String TABLENAME = "ONE_SITE_CONSUMPTION_LOG";

    /**
     * Properties of entity OneSiteConsumptionLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 fix each column's position in createTable, its bind index (ordinal plus
         * one) and its cursor offset; Pk is the only property marked as primary key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property ConsumptionTypeId = new Property(2, Long.class, "consumptionTypeId", false, "CONSUMPTION_TYPE_ID");
        public final static Property WorkOrderId = new Property(3, Long.class, "workOrderId", false, "WORK_ORDER_ID");
        public final static Property LargerQuantity = new Property(4, Integer.class, "largerQuantity", false, "LARGER_QUANTITY");
        public final static Property SmallerQuantity = new Property(5, Integer.class, "smallerQuantity", false, "SMALLER_QUANTITY");
        /**
         * This and the two marked flags use primitive boolean, so they are never null and their
         * columns are declared NOT NULL.
         */
        public final static Property IsFixed = new Property(6, boolean.class, "isFixed", false, "IS_FIXED");
        public final static Property Comments = new Property(7, String.class, "comments", false, "COMMENTS");
        public final static Property MarkedForDelete = new Property(8, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property MarkedForSync = new Property(9, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property PropertyManagmentCompanyPk = new Property(10, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property WorkLogPk = new Property(11, Long.class, "workLogPk", false, "WORK_LOG_PK");
        /**
         * Stored as an INTEGER holding epoch milliseconds from Date.getTime.
         */
        public final static Property LastUpdated = new Property(12, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null when the single-argument constructor is used, yet attachEntity and the deep query
     * methods read it, so those paths need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and shared by all threads; each call works on its own per-thread
     * copy.
     */
    private Query<OneSiteConsumptionLog> oneSiteWorkLog_ConsumptionLogQuery;
    /**
     * Cached SQL prefix for the deep select, built by the first call to getSelectDeep.
     */
    private String selectDeep;

    public OneSiteConsumptionLogDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteConsumptionLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the table statement and every index statement, so with
        // ifNotExists a repeated call leaves existing objects in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on PK keeps SQLite from reusing ids of deleted rows; the assigned id
        // reaches the entity through updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_CONSUMPTION_LOG\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"CONSUMPTION_TYPE_ID\" INTEGER," + // 2: consumptionTypeId
                "\"WORK_ORDER_ID\" INTEGER," + // 3: workOrderId
                "\"LARGER_QUANTITY\" INTEGER," + // 4: largerQuantity
                "\"SMALLER_QUANTITY\" INTEGER," + // 5: smallerQuantity
                "\"IS_FIXED\" INTEGER NOT NULL ," + // 6: isFixed
                "\"COMMENTS\" TEXT," + // 7: comments
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 8: markedForDelete
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 9: markedForSync
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 10: propertyManagmentCompanyPk
                "\"WORK_LOG_PK\" INTEGER," + // 11: workLogPk
                "\"LAST_UPDATED\" INTEGER);"); // 12: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_CONSUMPTION_LOG_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_CONSUMPTION_LOG\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // Each of the two foreign key columns gets both an ascending and a descending index, four
        // indexes in all.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_CONSUMPTION_LOG_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_CONSUMPTION_LOG\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_CONSUMPTION_LOG_WORK_LOG_PK ON \"ONE_SITE_CONSUMPTION_LOG\"" +
                " (\"WORK_LOG_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_CONSUMPTION_LOG_WORK_LOG_PK_DESC ON \"ONE_SITE_CONSUMPTION_LOG\"" +
                " (\"WORK_LOG_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_CONSUMPTION_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteConsumptionLog entity) {
        // The statement is reused between entities, and a null field skips its bind; clearing
        // first makes each skipped index bind as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // A null pk leaves index 1 unbound, so on insert SQLite assigns the next AUTOINCREMENT
            // value.
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long consumptionTypeId = entity.getConsumptionTypeId();
        if (consumptionTypeId != null) {
            stmt.bindLong(3, consumptionTypeId);
        }
 
        Long workOrderId = entity.getWorkOrderId();
        if (workOrderId != null) {
            stmt.bindLong(4, workOrderId);
        }
 
        Integer largerQuantity = entity.getLargerQuantity();
        if (largerQuantity != null) {
            stmt.bindLong(5, largerQuantity);
        }
 
        Integer smallerQuantity = entity.getSmallerQuantity();
        if (smallerQuantity != null) {
            stmt.bindLong(6, smallerQuantity);
        }
        // Booleans bind as 1 or 0, so isFixed true becomes 1L, which readEntity turns back into
        // true through getShort(...) != 0.
        stmt.bindLong(7, entity.getIsFixed() ? 1L: 0L);
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(8, comments);
        }
        stmt.bindLong(9, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(10, entity.getMarkedForSync() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }
 
        Long workLogPk = entity.getWorkLogPk();
        if (workLogPk != null) {
            stmt.bindLong(12, workLogPk);
        }

        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // A date binds as epoch milliseconds; readEntity rebuilds it with new Date(long).
            stmt.bindLong(13, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteConsumptionLog entity) {
        // Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // a column change must be made in both.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long consumptionTypeId = entity.getConsumptionTypeId();
        if (consumptionTypeId != null) {
            stmt.bindLong(3, consumptionTypeId);
        }
 
        Long workOrderId = entity.getWorkOrderId();
        if (workOrderId != null) {
            stmt.bindLong(4, workOrderId);
        }
 
        Integer largerQuantity = entity.getLargerQuantity();
        if (largerQuantity != null) {
            stmt.bindLong(5, largerQuantity);
        }
 
        Integer smallerQuantity = entity.getSmallerQuantity();
        if (smallerQuantity != null) {
            stmt.bindLong(6, smallerQuantity);
        }
        stmt.bindLong(7, entity.getIsFixed() ? 1L: 0L);
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(8, comments);
        }
        stmt.bindLong(9, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(10, entity.getMarkedForSync() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }
 
        Long workLogPk = entity.getWorkLogPk();
        if (workLogPk != null) {
            stmt.bindLong(12, workLogPk);
        }

        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(13, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteConsumptionLog entity) {
        super.attachEntity(entity);
        // Runs after the base class has handled the entity and hands it this DAO's session, which
        // is null if none was given.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 relative to offset is PK; the offset lets a joined row carry other tables'
        // columns around these.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteConsumptionLog readEntity(Cursor cursor, int offset) {
        // Reads the 13 columns in ordinal order starting at offset; in the deep select offset is 0
        // and these columns come before the company's.
        OneSiteConsumptionLog entity = new OneSiteConsumptionLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // consumptionTypeId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // workOrderId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // largerQuantity
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // smallerQuantity
            cursor.getShort(offset + 6) != 0, // isFixed
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // comments
            cursor.getShort(offset + 8) != 0, // markedForDelete
            cursor.getShort(offset + 9) != 0, // markedForSync
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // propertyManagmentCompanyPk
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // workLogPk
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteConsumptionLog entity, int offset) {
        // Overwrites every field of an existing object from the row, pk included, so an entity can
        // be refreshed in place.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setConsumptionTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWorkOrderId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLargerQuantity(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSmallerQuantity(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsFixed(cursor.getShort(offset + 6) != 0);
        entity.setComments(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMarkedForDelete(cursor.getShort(offset + 8) != 0);
        entity.setMarkedForSync(cursor.getShort(offset + 9) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setWorkLogPk(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setLastUpdated(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteConsumptionLog entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the PK value itself, so inserting
        // the first row into an empty table returns 1 and pk becomes 1.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteConsumptionLog entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteConsumptionLog entity) {
        // Unlike getKey, this expects a non-null entity, since it calls getPk directly.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "consumptionLog" to-many relationship of OneSiteWorkLog. */
    public List<OneSiteConsumptionLog> _queryOneSiteWorkLog_ConsumptionLog(Long workLogPk) {
        // The lock ensures concurrent first calls build the shared query only once.
        synchronized (this) {
            if (oneSiteWorkLog_ConsumptionLogQuery == null) {
                QueryBuilder<OneSiteConsumptionLog> queryBuilder = queryBuilder();
                // The value in this condition is replaced on each call through setParameter(0,
                // ...), so one compiled query serves every work log.
                queryBuilder.where(Properties.WorkLogPk.eq(null));
                oneSiteWorkLog_ConsumptionLogQuery = queryBuilder.build();
            }
        }
        // The per-thread copy lets this thread set its parameter without disturbing other threads
        // that use the shared query.
        Query<OneSiteConsumptionLog> query = oneSiteWorkLog_ConsumptionLogQuery.forCurrentThread();
        query.setParameter(0, workLogPk);
        return query.list();
    }

    protected String getSelectDeep() {
        // Built without a lock; two threads may both build it, but they produce the same string.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Alias T lists this table's 13 columns first and T0 then lists the company's, the
            // order loadCurrentDeep relies on.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_CONSUMPTION_LOG T");
            // LEFT JOIN keeps logs whose company pk is null or matches no row; their T0 columns
            // come back NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteConsumptionLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // With lock true the identity scope is locked for this row alone; loadAllDeepFromCursor
        // passes false because it already holds the lock for its whole loop.
        OneSiteConsumptionLog entity = loadCurrent(cursor, 0, lock);
        // Company columns start right after this table's, at offset 13 because getAllColumns has
        // 13 entries.
        int offset = getAllColumns().length;

        // Reads the joined company from the same cursor row and stores it on the log as its
        // relation.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteConsumptionLog loadDeep(Long key) {
        // The WHERE built below compares a single PK column, which is the condition assertSinglePk
        // checks.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's PK column with a ? argument, which the key array below
        // fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument, so key 42 binds as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row means no log has this key, so null is returned. A lookup by PK should match
            // at most one row; any more throws and reports the count.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteConsumptionLog objects. */
    public List<OneSiteConsumptionLog> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list up front and reserves the same room in the identity scope.
        int count = cursor.getCount();
        List<OneSiteConsumptionLog> list = new ArrayList<OneSiteConsumptionLog>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope lock is held across all rows, and the finally block releases it even
                // if loading a row throws.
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
    
    protected List<OneSiteConsumptionLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether loading succeeds or throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteConsumptionLog> queryDeep(String where, String... selectionArg) {
        // The where text is appended as it is after the select prefix, so it must start with a
        // keyword such as WHERE and can name columns through T and T0; selectionArg fills its ?
        // arguments in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
