/*
 * Maps OneSitePriority objects to the ONE_SITE_PRIORITY SQLite table through greenDAO's
 * AbstractDao. The Properties ordinals fix the column order 0 to 7, and createTable, both
 * bindValues methods and both readEntity methods follow that order. A column that is added or
 * moved must therefore change in every one of them. Beyond the base class's single-table loads,
 * the deep methods join the company table and fill each entity's company in the same pass.
 * queryDeep and loadDeep build on getSelectDeep, and every row goes through loadCurrentDeep.
 * attachEntity links each loaded entity back to the session, so the entity's own delete, update,
 * refresh and lazy company lookup work.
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
 * DAO for table "ONE_SITE_PRIORITY".
*/
public class OneSitePriorityDao extends AbstractDao<OneSitePriority, Long> {

    public static final String TABLENAME = "ONE_SITE_PRIORITY";

    /**
     * Properties of entity OneSitePriority.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the cursor column index, the fourth marks the primary key, and the
         * last is the SQL column name.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property PriorityDescription = new Property(2, String.class, "priorityDescription", false, "PRIORITY_DESCRIPTION");
        public final static Property PriorityNumber = new Property(3, Long.class, "priorityNumber", false, "PRIORITY_NUMBER");
        /**
         * Primitive boolean properties map to NOT NULL INTEGER columns holding 0 or 1.
         */
        public final static Property MarkedForDelete = new Property(4, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property IsActive = new Property(5, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property PropertyManagmentCompanyPk = new Property(6, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(7, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Used for joins and for attaching entities. Only the two-argument constructor sets it, and
     * the deep loads and attachEntity rely on it.
     */
    private DaoSession daoSession;

    /**
     * Join SQL cached after the first call to getSelectDeep.
     */
    private String selectDeep;

    public OneSitePriorityDao(DaoConfig config) {
        super(config);
    }
    
    public OneSitePriorityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the table and both indexes are skipped when they already exist, so
        // repeated calls do not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a null key gets a fresh row
        // id, which updateKeyAfterInsert writes back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_PRIORITY\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"PRIORITY_DESCRIPTION\" TEXT," + // 2: priorityDescription
                "\"PRIORITY_NUMBER\" INTEGER," + // 3: priorityNumber
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 4: markedForDelete
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 5: isActive
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 6: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 7: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_PRIORITY_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_PRIORITY\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_PRIORITY_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_PRIORITY\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_PRIORITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSitePriority entity) {
        // The statement is reused, so bindings are cleared first. A null field is then skipped and
        // binds as SQL NULL instead of keeping the previous entity's value. Placeholders are
        // 1-based, one above each Property ordinal.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String priorityDescription = entity.getPriorityDescription();
        if (priorityDescription != null) {
            stmt.bindString(3, priorityDescription);
        }
 
        Long priorityNumber = entity.getPriorityNumber();
        if (priorityNumber != null) {
            stmt.bindLong(4, priorityNumber);
        }
        // Both flags are always bound, true as 1 and false as 0.
        stmt.bindLong(5, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsActive() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(7, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Dates are stored as epoch milliseconds from getTime and read back with new Date.
            stmt.bindLong(8, lastUpdated.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement version, but for Android's SQLiteStatement. The two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSitePriority entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String priorityDescription = entity.getPriorityDescription();
        if (priorityDescription != null) {
            stmt.bindString(3, priorityDescription);
        }
 
        Long priorityNumber = entity.getPriorityNumber();
        if (priorityNumber != null) {
            stmt.bindLong(4, priorityNumber);
        }
        stmt.bindLong(5, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsActive() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(7, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(8, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSitePriority entity) {
        super.attachEntity(entity);
        // Hands the session to the entity, so its own delete, update, refresh and company lookup
        // work after loading.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a row whose columns start after index 0, as in the
        // joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public OneSitePriority readEntity(Cursor cursor, int offset) {
        // Flag columns are read with getShort, so any non-zero stored value reads as true. Every
        // other column maps SQL NULL to Java null.
        OneSitePriority entity = new OneSitePriority( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // priorityDescription
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // priorityNumber
            cursor.getShort(offset + 4) != 0, // markedForDelete
            cursor.getShort(offset + 5) != 0, // isActive
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // propertyManagmentCompanyPk
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSitePriority entity, int offset) {
        // Fills an existing instance in place instead of creating a new object, with the same
        // column mapping as the constructor-based version.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPriorityDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPriorityNumber(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMarkedForDelete(cursor.getShort(offset + 4) != 0);
        entity.setIsActive(cursor.getShort(offset + 5) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLastUpdated(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSitePriority entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY column aliases the row id, so the returned row id is
        // the new PK value.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSitePriority entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSitePriority entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // This table's columns take alias T and the company table's take T0, with T first.
            // loadCurrentDeep therefore finds the company at offset getAllColumns().length. The
            // LEFT JOIN keeps priorities whose company key is null or unmatched, and their T0
            // columns read as NULL.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_PRIORITY T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSitePriority loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity is read from column 0. With its 8 columns, the company columns start at
        // offset 8.
        OneSitePriority entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // The setter also rewrites propertyManagmentCompanyPk from the loaded company and marks
        // the key as resolved, so the entity's getter skips its own query.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSitePriority loadDeep(Long key) {
        // The single bind argument below assumes exactly one primary key column, which this check
        // asserts.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string bind argument, so key 12 becomes "12".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row throws, with the count in the message.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every path, including the throw, so the cursor is always closed.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSitePriority objects. */
    public List<OneSitePriority> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<OneSitePriority> list = new ArrayList<OneSitePriority>(count);
        
        // An empty cursor skips locking entirely and returns an empty list.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked for the whole loop and reserves room for count
                // entries. That is why each row is loaded with lock set to false.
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
    
    protected List<OneSitePriority> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor even when reading a row throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSitePriority> queryDeep(String where, String... selectionArg) {
        // where is appended directly after the join SQL, so it must begin with its own keyword
        // such as WHERE and name columns through T or T0. selectionArg fills its ? placeholders in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
