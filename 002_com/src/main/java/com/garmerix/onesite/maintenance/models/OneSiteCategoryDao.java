/*
 * Maps OneSiteCategory objects to rows of the ONE_SITE_CATEGORY SQLite table through greenDAO.
 * createTable and dropTable manage the schema, the two bindValues overloads write entity fields
 * into statement parameters, and the readEntity overloads read cursor columns back into objects.
 * Four orderings must stay in step: the Properties ordinals, the CREATE TABLE column order, the
 * bind indexes (ordinal + 1) and the cursor offsets. Deep loads join the property management
 * company table and read its columns right after this table's columns. The DaoSession given at
 * construction is passed to each attached entity and is required for deep queries.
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

public class OneSiteCategoryDao extends AbstractDao<OneSiteCategory, Long> {

    /**
     * The same table name is also written as a literal in createTable, dropTable and
     * getSelectDeep, so renaming the table means changing every one of them.
     */
    public static final String TABLENAME = "ONE_SITE_CATEGORY";

    
    /**
     * The first argument of each Property is the column's position, which is also its cursor
     * offset in readEntity; bindValues uses that position plus one as the bind index. Only Pk is
     * flagged as the primary key.
     */
    public static class Properties {
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property CategoryName = new Property(2, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property CategoryTypeId = new Property(3, String.class, "categoryTypeId", false, "CATEGORY_TYPE_ID");
        public final static Property CategoryType = new Property(4, String.class, "categoryType", false, "CATEGORY_TYPE");
        public final static Property IsEnabled = new Property(5, boolean.class, "isEnabled", false, "IS_ENABLED");
        public final static Property MarkedForDelete = new Property(6, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(7, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(8, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * This field is null when the one-argument constructor is used. Deep loading dereferences it,
     * so deep queries need the session constructor.
     */
    private DaoSession daoSession;

    /**
     * Holds the deep SELECT prefix, built on the first call to getSelectDeep and reused after
     * that.
     */
    private String selectDeep;

    public OneSiteCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its indexes are created only when missing, so
        // the method can run against an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as NOT NULL INTEGER 0/1 and the date as an INTEGER of epoch
        // milliseconds. PK is an AUTOINCREMENT rowid key.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_CATEGORY\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"CATEGORY_NAME\" TEXT," + // 2: categoryName
                "\"CATEGORY_TYPE_ID\" TEXT," + // 3: categoryTypeId
                "\"CATEGORY_TYPE\" TEXT," + // 4: categoryType
                "\"IS_ENABLED\" INTEGER NOT NULL ," + // 5: isEnabled
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 6: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 7: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 8: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_CATEGORY_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_CATEGORY\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // This adds a second index on the same company foreign key, in descending order.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_CATEGORY_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_CATEGORY\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteCategory entity) {
        // Statements can be reused, so old bindings are cleared first. If the previous entity
        // bound id "A" and this one has a null id, position 2 must become NULL and not keep "A".
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        // A null pk is left unbound and goes in as NULL, so on insert SQLite assigns the next
        // rowid. updateKeyAfterInsert then copies that rowid back into the entity.
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
 
        String categoryTypeId = entity.getCategoryTypeId();
        if (categoryTypeId != null) {
            stmt.bindString(4, categoryTypeId);
        }
 
        String categoryType = entity.getCategoryType();
        if (categoryType != null) {
            stmt.bindString(5, categoryType);
        }
        // Both flags are always bound, as 1 or 0, to satisfy the NOT NULL columns; readEntity
        // turns any nonzero value back into true.
        stmt.bindLong(6, entity.getIsEnabled() ? 1L: 0L);
        stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // The date is stored as getTime() milliseconds, and readEntity rebuilds it with new
            // Date(long). For example, 1000 ms is stored as 1000.
            stmt.bindLong(9, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteCategory entity) {
        // This is the same binding for the Android SQLiteStatement type. Any change to the
        // DatabaseStatement overload must be made here as well.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
 
        String categoryTypeId = entity.getCategoryTypeId();
        if (categoryTypeId != null) {
            stmt.bindString(4, categoryTypeId);
        }
 
        String categoryType = entity.getCategoryType();
        if (categoryType != null) {
            stmt.bindString(5, categoryType);
        }
        stmt.bindLong(6, entity.getIsEnabled() ? 1L: 0L);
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
    protected final void attachEntity(OneSiteCategory entity) {
        super.attachEntity(entity);
        // The session is given to the entity after the base attach, so the entity's lazy relation
        // getters can reach the other DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. It is 0 for plain and deep
        // queries alike, because this table's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteCategory readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. Nullable columns are checked with isNull,
        // while the NOT NULL flag columns are read directly with getShort.
        OneSiteCategory entity = new OneSiteCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryTypeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // categoryType
            cursor.getShort(offset + 5) != 0, // isEnabled
            cursor.getShort(offset + 6) != 0, // markedForDelete
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // propertyManagmentCompanyPk
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteCategory entity, int offset) {
        // This fills an existing instance in place instead of creating a new one. It uses the same
        // offsets as the constructor variant.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryTypeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategoryType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsEnabled(cursor.getShort(offset + 5) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 6) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastUpdated(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteCategory entity, long rowId) {
        // The rowId returned by the insert is the INTEGER PRIMARY KEY, so it becomes the entity's
        // pk.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteCategory entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteCategory entity) {
        // This checks only whether pk is set; it does not check whether a matching row exists.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns get the alias T and the company's columns get T0, giving SELECT
            // T."PK",…,T0."PK",… as one flat column list.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_CATEGORY T");
            // A LEFT JOIN keeps categories with a null or unmatched company key; their T0 columns
            // come back as NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteCategory loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteCategory entity = loadCurrent(cursor, 0, lock);
        // The company columns start right after this table's 9 columns, so offset is 9 and T0's
        // first column is read at index 9.
        int offset = getAllColumns().length;

        // The company object is read from the joined columns and handed to the category, so no
        // separate query is needed.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteCategory loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // This appends T."PK"=? and binds the key as its string form in keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws. For example, a count of 2 gives
            // "Expected unique result, but count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteCategory objects. */
    public List<OneSiteCategory> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and reserves identity-scope room ahead of time.
        int count = cursor.getCount();
        List<OneSiteCategory> list = new ArrayList<OneSiteCategory>(count);
        
        // An empty cursor returns an empty list without taking the identity-scope lock.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch, so each row is loaded with lock false.
            // The finally block releases the lock even if a row fails.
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
     * loadAllDeepFromCursor leaves the cursor open; this wrapper is the variant that closes it.
     */
    protected List<OneSiteCategory> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteCategory> queryDeep(String where, String... selectionArg) {
        // where is appended after the prefix's trailing space, so it must start with a clause
        // keyword and use the T/T0 aliases. For example, "WHERE T.\"CATEGORY_TYPE\"=?" with one
        // argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
