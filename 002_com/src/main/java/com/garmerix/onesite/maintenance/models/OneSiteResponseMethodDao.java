/*
 * Maps OneSiteResponseMethod objects to rows of ONE_SITE_RESPONSE_METHOD through greenDAO's
 * AbstractDao. Column order is fixed by the Properties ordinals 0 to 8. createTable declares the
 * columns in that order, both bindValues overloads bind them at position ordinal+1, and readEntity
 * reads them at offset+ordinal, so all four must change together. attachEntity hands the session
 * to each entity so its own delete, update and lazy lookups work. The deep methods join the
 * company table in one query and fill the relation directly instead of loading it per entity.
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

/**
 * DAO for table "ONE_SITE_RESPONSE_METHOD".
 */
public class OneSiteResponseMethodDao extends AbstractDao<OneSiteResponseMethod, Long> {

    public static final String TABLENAME = "ONE_SITE_RESPONSE_METHOD";
    /**
     * Cached SQL prefix for joined loads, built on first use by getSelectDeep.
     */
    private String selectDeep;

    /**
     * Properties of entity OneSiteResponseMethod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column index used by readEntity and, plus one, the bind position in
         * bindValues; only Pk is flagged as the primary key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "Id", false, "ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "Description", false, "DESCRIPTION");
        public final static Property IsUserDefined = new Property(4, Boolean.class, "IsUserDefined", false, "IS_USER_DEFINED");
        public final static Property IsEnabled = new Property(5, Boolean.class, "IsEnabled", false, "IS_ENABLED");
        public final static Property MarkedForDelete = new Property(6, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(7, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(8, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and the deep methods read it.
     */
    private DaoSession daoSession;

    public OneSiteResponseMethodDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteResponseMethodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix guards the table and both indexes, so with ifNotExists
        // true a call on an existing schema creates nothing new.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans go into INTEGER columns as 0 or 1, and lastUpdated as epoch milliseconds; only
        // MARKED_FOR_DELETE is NOT NULL, matching its primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_RESPONSE_METHOD\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: Id
                "\"NAME\" TEXT," + // 2: Name
                "\"DESCRIPTION\" TEXT," + // 3: Description
                "\"IS_USER_DEFINED\" INTEGER," + // 4: IsUserDefined
                "\"IS_ENABLED\" INTEGER," + // 5: IsEnabled
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 6: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 7: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 8: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_RESPONSE_METHOD_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_RESPONSE_METHOD\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // Second index on the same column, in descending order.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_RESPONSE_METHOD_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_RESPONSE_METHOD\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_RESPONSE_METHOD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteResponseMethod entity) {
        // Statements are reused between rows, so clearing first is what makes a null field end up
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(2, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(4, Description);
        }
 
        Boolean IsUserDefined = entity.getIsUserDefined();
        if (IsUserDefined != null) {
            // true binds 1 and false binds 0; a null Boolean leaves the slot NULL.
            stmt.bindLong(5, IsUserDefined ? 1L: 0L);
        }
 
        Boolean IsEnabled = entity.getIsEnabled();
        if (IsEnabled != null) {
            stmt.bindLong(6, IsEnabled ? 1L: 0L);
        }
        // Bound without a null check because the field is primitive and the column is NOT NULL.
        stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the Date from the same
            // long.
            stmt.bindLong(9, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteResponseMethod entity) {
        // Same bindings for the raw Android statement type; it must stay identical to the overload
        // above.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(2, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(4, Description);
        }
 
        Boolean IsUserDefined = entity.getIsUserDefined();
        if (IsUserDefined != null) {
            stmt.bindLong(5, IsUserDefined ? 1L: 0L);
        }
 
        Boolean IsEnabled = entity.getIsEnabled();
        if (IsEnabled != null) {
            stmt.bindLong(6, IsEnabled ? 1L: 0L);
        }
        stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(9, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteResponseMethod entity) {
        super.attachEntity(entity);
        // Links the entity back to this session so its own delete, update, refresh and company
        // lookup work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0, shifted by offset when the row sits inside a wider joined result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteResponseMethod readEntity(Cursor cursor, int offset) {
        // Any non-zero short reads as true for the boolean columns; NULL stays null for the boxed
        // fields, while markedForDelete is read without a NULL check.
        OneSiteResponseMethod entity = new OneSiteResponseMethod( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Description
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // IsUserDefined
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // IsEnabled
            cursor.getShort(offset + 6) != 0, // markedForDelete
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // propertyManagmentCompanyPk
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteResponseMethod entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // call above.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsUserDefined(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsEnabled(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 6) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastUpdated(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteResponseMethod entity, long rowId) {
        // PK is INTEGER PRIMARY KEY, so the SQLite row id returned by the insert is the new pk and
        // is written back onto the entity.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteResponseMethod entity) {
        if(entity != null) {
            // A null entity yields a null key instead of throwing.
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OneSiteResponseMethod entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    protected String getSelectDeep() {
        // Built once and cached. This table's columns (alias T) come first and the company's
        // (alias T0) follow, which is the layout loadCurrentDeep relies on.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            org.greenrobot.greendao.internal.SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            org.greenrobot.greendao.internal.SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_RESPONSE_METHOD T");
 
            // LEFT JOIN keeps rows with no matching company; their T0 columns come back NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteResponseMethod loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteResponseMethod entity = loadCurrent(cursor, 0, lock);
        // Company columns begin right after this table's nine, so offset is 9.
        int offset = getAllColumns().length;
 
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // Going through the relation setter also records the resolved key and sets
        // propertyManagmentCompanyPk from the company's pk, so the getter will not query again.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);
 
        return entity;    
    }
 
    public OneSiteResponseMethod loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }
 
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        org.greenrobot.greendao.internal.SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound argument rather than spliced into the SQL text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // A single key must match at most one joined row; more than one is rejected.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no batch lock is held, unlike in loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteResponseMethod objects. */
    public List<OneSiteResponseMethod> loadAllDeepFromCursor(Cursor cursor) {
        // An empty cursor returns an empty list without touching the identity scope.
        int count = cursor.getCount();
        List<OneSiteResponseMethod> list = new ArrayList<OneSiteResponseMethod>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and reserves room for count
            // entries, so each row loads with lock false; the finally releases it even if a row
            // fails. The cursor is left open for the caller.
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
    
    protected List<OneSiteResponseMethod> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether loading succeeds or throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteResponseMethod> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the join, so it must begin with WHERE or another clause
        // and use the T or T0 aliases, e.g. queryDeep("WHERE T.ID=?", "5").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
