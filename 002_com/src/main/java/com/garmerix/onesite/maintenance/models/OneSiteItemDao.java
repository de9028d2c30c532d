/*
 * Maps OneSiteItem entities to and from the ONE_SITE_ITEM SQLite table through greenDAO's
 * AbstractDao, keyed by the auto-incremented PK column. Writes go through bindValues, which puts
 * each field at bind slot ordinal plus one. Reads go through readEntity, which takes each column
 * at the cursor offset plus its ordinal. The deep methods add a LEFT JOIN to the property
 * management company table, so one cursor row holds the item's columns followed by the company's
 * columns. The DaoSession given at construction is handed to attached entities, and every deep
 * query needs it to reach the company DAO.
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
 * DAO for table "ONE_SITE_ITEM".
*/
public class OneSiteItemDao extends AbstractDao<OneSiteItem, Long> {

    /**
     * Same quoted name as used by createTable, dropTable and the deep select.
     */
    public static final String TABLENAME = "ONE_SITE_ITEM";

    /**
     * Properties of entity OneSiteItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal, which fixes the column's position in CREATE TABLE and
         * in cursors and its bind slot (ordinal + 1); reordering these entries breaks bindValues
         * and readEntity. Pk is the only property flagged as primary key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property ServiceCategoryId = new Property(2, String.class, "serviceCategoryId", false, "SERVICE_CATEGORY_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property IsAsset = new Property(4, Boolean.class, "isAsset", false, "IS_ASSET");
        /**
         * IsEnabled and MarkedForDelete are primitive booleans, so their columns are NOT NULL and
         * always bound, while IsAsset is a nullable Boolean.
         */
        public final static Property IsEnabled = new Property(5, boolean.class, "isEnabled", false, "IS_ENABLED");
        public final static Property MarkedForDelete = new Property(6, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(7, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Stored as epoch milliseconds in an INTEGER column.
         */
        public final static Property LastUpdated = new Property(8, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Null when the one-argument constructor is used, in which case attachEntity hands entities a
     * null session and the deep methods, which call through it, cannot run.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT prefix, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    public OneSiteItemDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the table and both indexes, so with ifNotExists a second
        // call on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_ITEM\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"SERVICE_CATEGORY_ID\" TEXT," + // 2: serviceCategoryId
                "\"NAME\" TEXT," + // 3: name
                "\"IS_ASSET\" INTEGER," + // 4: isAsset
                "\"IS_ENABLED\" INTEGER NOT NULL ," + // 5: isEnabled
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 6: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 7: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 8: lastUpdated
        // The indexes are created after the table because CREATE INDEX needs the table to exist;
        // the company key column gets both an ascending and a descending index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_ITEM_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_ITEM\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_ITEM_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_ITEM\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite drops a table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteItem entity) {
        // The statement is reused, and a null field is handled by skipping its bind, so without
        // this clear a value from the previous entity would stay in that slot instead of NULL.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        // A null pk leaves slot 1 as NULL, which lets AUTOINCREMENT assign the key on insert.
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String serviceCategoryId = entity.getServiceCategoryId();
        if (serviceCategoryId != null) {
            stmt.bindString(3, serviceCategoryId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        Boolean isAsset = entity.getIsAsset();
        if (isAsset != null) {
            // Booleans are stored as 1 or 0, and a null isAsset stays NULL, so this column holds
            // three states.
            stmt.bindLong(5, isAsset ? 1L: 0L);
        }
        // The primitive flags are always bound, which matches their NOT NULL columns.
        stmt.bindLong(6, entity.getIsEnabled() ? 1L: 0L);
        stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Bound as getTime() milliseconds; readEntity rebuilds the Date with new Date(long).
            stmt.bindLong(9, lastUpdated.getTime());
        }
    }

    /**
     * Same slots, order and null handling as the DatabaseStatement overload above, so the two must
     * be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteItem entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String serviceCategoryId = entity.getServiceCategoryId();
        if (serviceCategoryId != null) {
            stmt.bindString(3, serviceCategoryId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        Boolean isAsset = entity.getIsAsset();
        if (isAsset != null) {
            stmt.bindLong(5, isAsset ? 1L: 0L);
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

    /**
     * After the base class registers the entity, this passes it this DAO's session, which is null
     * if the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(OneSiteItem entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset; offset is above zero when this table's columns
        // follow other columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteItem readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal in Properties order. Nullable columns turn SQL
        // NULL into Java null, and booleans are true for any non-zero stored value, e.g. 1 gives
        // true and 0 gives false.
        OneSiteItem entity = new OneSiteItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serviceCategoryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isAsset
            cursor.getShort(offset + 5) != 0, // isEnabled
            cursor.getShort(offset + 6) != 0, // markedForDelete
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // propertyManagmentCompanyPk
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteItem entity, int offset) {
        // Refreshes an existing instance in place, using the same column layout and null rules as
        // the constructing overload.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceCategoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsAsset(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsEnabled(cursor.getShort(offset + 5) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 6) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastUpdated(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteItem entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the key itself, so copying it
        // into pk makes the entity match its new row.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteItem entity) {
        // A null entity gives a null key instead of throwing; hasKey, by contrast, dereferences
        // its argument.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OneSiteItem entity) {
        // False while pk is null, e.g. before updateKeyAfterInsert fills it.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Item columns come under alias T, then a comma, then the company columns under alias T0. The
     * LEFT JOIN keeps items whose company key is null or matches no row, and their T0 columns come
     * back NULL. The trailing space lets callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_ITEM T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * The item is read from column 0, and the company starts right after the item's columns; with
     * nine item columns the company begins at offset 9. loadCurrentOther builds the company from
     * those T0 columns, and it is assigned to the item.
     */
    protected OneSiteItem loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteItem entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteItem loadDeep(Long key) {
        // Deep loading needs a single-column primary key; a null key returns null without
        // querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test with a placeholder for each pk column of alias T, filled from
        // keyArray with the key as a decimal string.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows return null; more than one row throws IllegalStateException reporting the
            // row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because a single load does not hold the identity scope lock that
            // loadAllDeepFromCursor takes for a batch.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteItem objects. */
    public List<OneSiteItem> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count; an empty cursor gives an empty list without touching
        // the identity scope.
        int count = cursor.getCount();
        List<OneSiteItem> list = new ArrayList<OneSiteItem>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room is reserved for count
            // entries, which is why each row loads with lock false; the finally releases the lock
            // even if a row fails.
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
     * The cursor is closed whether or not reading succeeds, so callers must not use it afterwards.
     */
    protected List<OneSiteItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteItem> queryDeep(String where, String... selectionArg) {
        // where is appended right after the select's trailing space, so it must start with its own
        // keyword such as WHERE. It can refer to aliases T and T0, and selectionArg fills its ?
        // placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
