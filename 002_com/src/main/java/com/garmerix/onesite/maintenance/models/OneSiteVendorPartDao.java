/*
 * Maps OneSiteVendorPart objects to rows of the ONE_SITE_VENDOR_PART SQLite table through
 * greenDAO's AbstractDao, keyed by the nullable Long pk. Writes go through bindValues, which fills
 * statement slots 1 to 8 in the column order fixed by Properties and createTable. Reads go through
 * readKey and readEntity, which use the same order counted from a cursor offset. The deep-load
 * methods build one LEFT JOIN against the property-management-company table, so a part and its
 * company come back from a single cursor row; they rely on the DaoSession given to the
 * two-argument constructor. After an insert, updateKeyAfterInsert copies the new row id back into
 * the entity's pk.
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
 * DAO for table "ONE_SITE_VENDOR_PART".
*/
public class OneSiteVendorPartDao extends AbstractDao<OneSiteVendorPart, Long> {

    public static final String TABLENAME = "ONE_SITE_VENDOR_PART";

    /**
     * Properties of entity OneSiteVendorPart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must agree with the column order in createTable, the bind slots (ordinal
         * + 1) and the cursor offsets in readEntity, so changing one of these means changing all
         * four.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Price = new Property(3, String.class, "price", false, "PRICE");
        public final static Property ItemId = new Property(4, String.class, "itemId", false, "ITEM_ID");
        /**
         * Stored in an INTEGER NOT NULL column as 1 or 0, because the entity field is a primitive
         * boolean that can never be null.
         */
        public final static Property MarkedForDelete = new Property(5, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(6, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Kept as epoch milliseconds in an INTEGER column: Date.getTime() on write and new
         * Date(long) on read.
         */
        public final static Property LastUpdated = new Property(7, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, so attachEntity hands entities a null session and getSelectDeep fails when it calls
     * daoSession.
     */
    private DaoSession daoSession;


    public OneSiteVendorPartDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteVendorPartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the table and all four index statements get "IF NOT EXISTS ",
        // so running createTable against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME is NOT NULL, which matches bindValues binding it without a null check. PK is
        // AUTOINCREMENT, so an insert that leaves slot 1 unbound lets SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_VENDOR_PART\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"PRICE\" TEXT," + // 3: price
                "\"ITEM_ID\" TEXT," + // 4: itemId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 5: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 6: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 7: lastUpdated
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ONE_SITE_VENDOR_PART_ID ON \"ONE_SITE_VENDOR_PART\"" +
                " (\"ID\" ASC);");
        // A second unique index on ID, in descending order. With either unique index in place,
        // inserting a second row with the same non-null ID fails, while rows whose ID is NULL do
        // not clash.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ONE_SITE_VENDOR_PART_ID_DESC ON \"ONE_SITE_VENDOR_PART\"" +
                " (\"ID\" DESC);");
        // Non-unique indexes on the company key column, which is the column the LEFT JOIN in
        // getSelectDeep matches against the company's PK.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_VENDOR_PART_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_VENDOR_PART\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_VENDOR_PART_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_VENDOR_PART\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is missing, execSQL fails instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_VENDOR_PART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteVendorPart entity) {
        // Bindings are cleared first so that every slot skipped below for a null field is sent as
        // SQL NULL. Without this, a reused statement would keep the previous entity's value in
        // that slot.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // Bound unconditionally because the NAME column is NOT NULL; a null name is not turned
        // into SQL NULL here.
        stmt.bindString(3, entity.getName());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(5, itemId);
        }
        // true becomes 1 and false becomes 0; readEntity reverses this with a != 0 test.
        stmt.bindLong(6, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(7, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // For example, a Date 1500 ms after the epoch is stored as 1500 and read back as new
            // Date(1500).
            stmt.bindLong(8, lastUpdated.getTime());
        }
    }

    /**
     * Same slot mapping as the DatabaseStatement overload above, but for the platform
     * SQLiteStatement. Keep the two overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteVendorPart entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindString(3, entity.getName());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(5, itemId);
        }
        stmt.bindLong(6, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(7, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(8, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteVendorPart entity) {
        super.attachEntity(entity);
        // Gives each entity this DAO attaches the session it needs for lazy relation lookups and
        // for its own delete, update and refresh calls.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. A row whose PK is NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteVendorPart readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and the fields are read in
        // Properties ordinal order. name is read without an isNull check because its column is NOT
        // NULL. markedForDelete turns the stored 1 or 0 back into a boolean with getShort != 0.
        OneSiteVendorPart entity = new OneSiteVendorPart( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // price
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // itemId
            cursor.getShort(offset + 5) != 0, // markedForDelete
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // propertyManagmentCompanyPk
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteVendorPart entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the
        // constructor-based readEntity above.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMarkedForDelete(cursor.getShort(offset + 5) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLastUpdated(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteVendorPart entity, long rowId) {
        // The SQLite row id of the inserted row becomes the pk. For an INTEGER PRIMARY KEY column,
        // the row id is that column's value.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteVendorPart entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(OneSiteVendorPart entity) {
        // True once pk has been set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getPk() != null;
    }

    /**
     * Caches the deep SELECT prefix after getSelectDeep first builds it.
     */
    private String selectDeep;

    /**
     * Builds "SELECT <T columns>,<T0 columns> FROM ONE_SITE_VENDOR_PART T LEFT JOIN
     * ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON ..." with a trailing space, so callers can append
     * "WHERE ..." directly. Because it is a LEFT JOIN, parts with no matching company still come
     * back, with their T0 columns NULL.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_VENDOR_PART T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteVendorPart loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity's columns come first, at offset 0, and the company's columns follow. The
        // company's offset is therefore this DAO's column count, which is 8.
        OneSiteVendorPart entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    /**
     * Loads one part by pk, with its company filled from the joined columns. A null key returns
     * null without running a query.
     */
    public OneSiteVendorPart loadDeep(Long key) {
        // Requires the entity to have exactly one primary-key column; for this table that column
        // is PK.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."PK"=?, so the key is passed as a bound argument, in the form of its decimal
        // string, for example "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one row throws IllegalStateException with the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception path.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteVendorPart objects. */
    public List<OneSiteVendorPart> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the cursor's row count up front. An empty cursor returns an empty
        // list and never touches the identity scope.
        int count = cursor.getCount();
        List<OneSiteVendorPart> list = new ArrayList<OneSiteVendorPart>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and room is reserved for count
            // entries, so each row is loaded with lock set to false. The finally block unlocks the
            // scope even if loading a row throws.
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
     * Closes the cursor after reading, even when reading fails.
     */
    protected List<OneSiteVendorPart> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteVendorPart> queryDeep(String where, String... selectionArg) {
        // where is appended as-is after the join prefix, so it must begin with something like
        // "WHERE " and can refer to columns through the T and T0 aliases. Its ? placeholders are
        // filled from selectionArg, for example queryDeep("WHERE T.\"ITEM_ID\" = ?", itemId).
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
