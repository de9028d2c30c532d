/*
 * Maps OneSitePart entities to and from rows of the ONE_SITE_PART SQLite table for greenDAO's
 * AbstractDao, which drives inserts, updates and loads through the overrides here. Writing goes
 * from the entity through bindValues, which puts each field in its column's one-based slot.
 * Reading goes from a cursor through readEntity, which takes the same columns in the same order,
 * starting at an offset the caller gives. The deep queries add a LEFT JOIN to the property
 * management company table, so one cursor row carries both the part and its company, and
 * loadCurrentDeep splits them by column offset. The Properties ordinals, the CREATE TABLE column
 * order, the bind slots and the cursor offsets must all stay in step.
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
 * DAO for table "ONE_SITE_PART".
*/
public class OneSitePartDao extends AbstractDao<OneSitePart, Long> {

    public static final String TABLENAME = "ONE_SITE_PART";

    /**
     * Properties of entity OneSitePart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal. The bind slot is that ordinal
         * plus one, and the cursor index is the read offset plus the ordinal, so Cost, ordinal 4,
         * binds at slot 5 and is read at offset + 4.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property PartName = new Property(2, String.class, "partName", false, "PART_NAME");
        public final static Property ItemId = new Property(3, String.class, "itemId", false, "ITEM_ID");
        public final static Property Cost = new Property(4, Double.class, "cost", false, "COST");
        public final static Property IsEnabled = new Property(5, Boolean.class, "isEnabled", false, "IS_ENABLED");
        /**
         * This is the only primitive type in the list, matching the NOT NULL column, so bindValues
         * writes it unconditionally.
         */
        public final static Property MarkedForDelete = new Property(6, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(7, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Dates are stored as epoch milliseconds in an INTEGER column and rebuilt with new
         * Date(long).
         */
        public final static Property LastUpdated = new Property(8, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Only the two-argument constructor sets this. getSelectDeep and loadCurrentDeep dereference
     * it, so the deep queries need a DAO built with a session.
     */
    private DaoSession daoSession;


    public OneSitePartDao(DaoConfig config) {
        super(config);
    }
    
    public OneSitePartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, creating a table that already exists is a no-op instead of an SQL
        // error. Because PK is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns it when the
        // insert leaves slot 1 unbound, and its value equals the row id.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_PART\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"PART_NAME\" TEXT," + // 2: partName
                "\"ITEM_ID\" TEXT," + // 3: itemId
                "\"COST\" REAL," + // 4: cost
                "\"IS_ENABLED\" INTEGER," + // 5: isEnabled
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 6: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 7: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 8: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_PART\"";
        db.execSQL(sql);
    }

    /**
     * The statement is reused across entities, and a null field is skipped rather than bound.
     * Without clearBindings, that slot would keep the previous entity's value instead of NULL.
     * Booleans are written as 1 or 0.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSitePart entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String partName = entity.getPartName();
        if (partName != null) {
            stmt.bindString(3, partName);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(4, itemId);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            stmt.bindDouble(5, cost);
        }
 
        Boolean isEnabled = entity.getIsEnabled();
        if (isEnabled != null) {
            stmt.bindLong(6, isEnabled ? 1L: 0L);
        }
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
     * Binds the same values as the DatabaseStatement overload, but to Android's SQLiteStatement.
     * The two overloads must change together, or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSitePart entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String partName = entity.getPartName();
        if (partName != null) {
            stmt.bindString(3, partName);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(4, itemId);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            stmt.bindDouble(5, cost);
        }
 
        Boolean isEnabled = entity.getIsEnabled();
        if (isEnabled != null) {
            stmt.bindLong(6, isEnabled ? 1L: 0L);
        }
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
     * Hands this DAO's session to each entity it attaches, through the entity's __setDaoSession
     * hook.
     */
    @Override
    protected final void attachEntity(OneSitePart entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key column at the offset; a NULL PK yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the nine columns starting at offset. The offset is 0 for a plain
     * row and 9 or more when another table's columns come first in a join. Any nonzero stored
     * integer reads back as true for the two flags.
     */
    @Override
    public OneSitePart readEntity(Cursor cursor, int offset) {
        OneSitePart entity = new OneSitePart( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // partName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemId
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // cost
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isEnabled
            cursor.getShort(offset + 6) != 0, // markedForDelete
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // propertyManagmentCompanyPk
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)) // lastUpdated
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the cursor instead of building a new
     * object. Each NULL column sets the matching field to null.
     */
    @Override
    public void readEntity(Cursor cursor, OneSitePart entity, int offset) {
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPartName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCost(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setIsEnabled(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 6) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastUpdated(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
     }
    
    /**
     * After an insert, the DAO passes SQLite's row id. Because PK is an INTEGER PRIMARY KEY, that
     * row id is the PK, so storing it on the entity lets later updates address the new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(OneSitePart entity, long rowId) {
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSitePart entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this has no null guard and needs a non-null entity.
     */
    @Override
    public boolean hasKey(OneSitePart entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * The deep SELECT prefix is built on first use and then cached for the DAO's lifetime.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Part columns use alias T and come first, and company columns use T0 and follow;
            // loadCurrentDeep depends on exactly this order. The LEFT JOIN keeps parts whose
            // company key is null or unmatched, leaving their T0 columns NULL. The trailing space
            // lets callers append a WHERE clause directly.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_PART T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * The lock flag says whether loadCurrent takes the identity scope lock itself. loadDeep passes
     * true for its single row, while loadAllDeepFromCursor passes false because it already holds
     * the lock for the whole loop.
     */
    protected OneSitePart loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSitePart entity = loadCurrent(cursor, 0, lock);
        // Company columns start right after the part's own, at offset 9, because getAllColumns
        // lists the nine part columns.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    /**
     * A null key returns null without a query, and zero rows also return null. More than one row
     * throws IllegalStateException carrying the row count.
     */
    public OneSitePart loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder for the T-aliased PK column. The key's
        // string form fills it, so key 42 is passed as "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        // The cursor is closed in finally whether a row is returned, null is returned or the
        // exception is thrown.
        try {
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
    
    /** Reads all available rows from the given cursor and returns a list of new OneSitePart objects. */
    public List<OneSitePart> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is sized to the row count. An empty cursor returns an empty list and never
        // touches the identity scope.
        List<OneSitePart> list = new ArrayList<OneSitePart>(count);
        
        if (cursor.moveToFirst()) {
            // One lock is held across all rows, with room reserved for count entries up front.
            // unlock sits in finally so that a read failure cannot leave the scope locked.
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
     * Closes the cursor even when reading fails. Callers that use loadAllDeepFromCursor directly
     * must close their own cursor.
     */
    protected List<OneSitePart> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSitePart> queryDeep(String where, String... selectionArg) {
        // The where argument is appended as-is, so it must start with its own keyword. Columns
        // must be qualified with T or T0, because both tables have a PK column. The selectionArg
        // values fill its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
