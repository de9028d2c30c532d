/*
 * Maps search history rows between SQLite and entity objects for greenDAO. bindValues writes an
 * entity's fields into an insert or update statement, readKey and readEntity turn a cursor row
 * back into an entity, and updateKeyAfterInsert copies the new row id into pk. The deep methods
 * add a LEFT JOIN to the ONE_SITE_PROPERTY_MANAGMENT_COMPANY table, so one query returns each
 * entry with its company attached. getSelectDeep builds and caches that join's SELECT prefix, and
 * loadDeep, queryDeep and loadAllDeepFromCursor pass every joined row through loadCurrentDeep. The
 * session given to the two-argument constructor is stored for the join and handed to each loaded
 * entity.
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
 * DAO for table "ONE_SITE_INVENTORY_SEARCH_HISTORY".
*/
public class OneSiteInventorySearchHistoryDao extends AbstractDao<OneSiteInventorySearchHistory, Long> {

    /**
     * The deep queries below spell this table name out literally too, so a rename has to touch
     * both places.
     */
    public static final String TABLENAME = "ONE_SITE_INVENTORY_SEARCH_HISTORY";

    /**
     * Properties of entity OneSiteInventorySearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 fix each property's place in a row: bindValues binds ordinal + 1 and
         * readEntity reads offset + ordinal, so a reorder here must be matched in those methods
         * and in createTable.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property SearchQuery = new Property(1, String.class, "searchQuery", false, "SEARCH_QUERY");
        public final static Property LastSearchTime = new Property(2, Date.class, "lastSearchTime", false, "LAST_SEARCH_TIME");
        public final static Property SiteId = new Property(3, Long.class, "siteId", false, "SITE_ID");
        public final static Property UserId = new Property(4, Long.class, "userId", false, "USER_ID");
        public final static Property SearchModuleType = new Property(5, int.class, "searchModuleType", false, "SEARCH_MODULE_TYPE");
        public final static Property MarkedForDelete = new Property(6, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(7, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(8, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Set only by the two-argument constructor; getSelectDeep and loadCurrentDeep call methods on
     * it, so the deep methods need a DAO built with a session.
     */
    private DaoSession daoSession;


    public OneSiteInventorySearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteInventorySearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY lets SQLite assign pk when it is left unbound,
        // and the two NOT NULL columns match the primitive int and boolean fields that bindValues
        // always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_INVENTORY_SEARCH_HISTORY\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"SEARCH_QUERY\" TEXT," + // 1: searchQuery
                "\"LAST_SEARCH_TIME\" INTEGER," + // 2: lastSearchTime
                "\"SITE_ID\" INTEGER," + // 3: siteId
                "\"USER_ID\" INTEGER," + // 4: userId
                "\"SEARCH_MODULE_TYPE\" INTEGER NOT NULL ," + // 5: searchModuleType
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 6: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 7: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 8: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_INVENTORY_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteInventorySearchHistory entity) {
        // The statement is reused across entities, so clearing first makes every field that is
        // skipped below as null read as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // A null pk leaves parameter 1 NULL, so SQLite generates the key on insert.
            stmt.bindLong(1, pk);
        }
 
        String searchQuery = entity.getSearchQuery();
        if (searchQuery != null) {
            stmt.bindString(2, searchQuery);
        }
 
        Date lastSearchTime = entity.getLastSearchTime();
        if (lastSearchTime != null) {
            // Dates are stored as epoch milliseconds; a Date 1.5 seconds after the epoch is bound
            // as 1500.
            stmt.bindLong(3, lastSearchTime.getTime());
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(4, siteId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
        // These two fields are primitives and are always bound; the flag is written as 1 or 0.
        stmt.bindLong(6, entity.getSearchModuleType());
        stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(9, lastUpdated.getTime());
        }
    }

    /**
     * Same binding as the overload above, but for Android's own SQLiteStatement; the two must stay
     * identical column for column.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteInventorySearchHistory entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String searchQuery = entity.getSearchQuery();
        if (searchQuery != null) {
            stmt.bindString(2, searchQuery);
        }
 
        Date lastSearchTime = entity.getLastSearchTime();
        if (lastSearchTime != null) {
            stmt.bindLong(3, lastSearchTime.getTime());
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(4, siteId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
        stmt.bindLong(6, entity.getSearchModuleType());
        stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(9, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteInventorySearchHistory entity) {
        // Besides the base registration, the loaded entity receives the session so it can reach
        // other DAOs through it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block of columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteInventorySearchHistory readEntity(Cursor cursor, int offset) {
        // offset lets the entity be read out of a wider row, as the deep join does with offset 0.
        // NULL columns become null for the wrapper types, the NOT NULL int is read directly, and
        // the flag is true for any nonzero value.
        OneSiteInventorySearchHistory entity = new OneSiteInventorySearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchQuery
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // lastSearchTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // siteId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // userId
            cursor.getInt(offset + 5), // searchModuleType
            cursor.getShort(offset + 6) != 0, // markedForDelete
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // propertyManagmentCompanyPk
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteInventorySearchHistory entity, int offset) {
        // Refills an existing instance in place, using the same column rules as the constructor
        // form above.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchQuery(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastSearchTime(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setSiteId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSearchModuleType(cursor.getInt(offset + 5));
        entity.setMarkedForDelete(cursor.getShort(offset + 6) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastUpdated(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteInventorySearchHistory entity, long rowId) {
        // PK is an INTEGER PRIMARY KEY, so SQLite's row id is the key value itself and goes
        // straight into pk.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteInventorySearchHistory entity) {
        // Tolerates a null entity, unlike hasKey below, which needs a non-null one.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteInventorySearchHistory entity) {
        // False for an entity not yet inserted, whose pk is still null.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Cached by getSelectDeep, so the join prefix is built once per DAO instance.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Entity columns come first under alias T, then every company column under T0;
            // loadCurrentDeep relies on this order to find the company block at offset
            // getAllColumns().length.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_INVENTORY_SEARCH_HISTORY T");
            // A LEFT JOIN keeps history rows whose company pk is null or matches no company; for
            // those rows all T0 columns are NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append WHERE or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteInventorySearchHistory loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteInventorySearchHistory entity = loadCurrent(cursor, 0, lock);
        // This is 9, the number of history columns, so the company columns start at index 9.
        int offset = getAllColumns().length;

        // The company is read from the columns after the history block and attached to the entity.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteInventorySearchHistory loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column; a null key then returns
        // null without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."PK"=? so the match is on the history key only.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string bind argument, so 42 is sent as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and a second row for a single key is treated as an error.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load runs outside any identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteInventorySearchHistory objects. */
    public List<OneSiteInventorySearchHistory> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized up front; an empty cursor returns it empty without touching the
        // identity scope.
        int count = cursor.getCount();
        List<OneSiteInventorySearchHistory> list = new ArrayList<OneSiteInventorySearchHistory>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries,
            // which is why each row below is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The lock is released even when loading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open, past its last row; closing it is the caller's job.
        return list;
    }
    
    protected List<OneSiteInventorySearchHistory> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether or not loading succeeds.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteInventorySearchHistory> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the join, so it must start with its own keyword such as
        // WHERE and qualify columns with T or T0; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
