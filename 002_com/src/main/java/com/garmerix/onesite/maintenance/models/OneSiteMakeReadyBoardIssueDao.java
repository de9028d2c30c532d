/*
 * Maps OneSiteMakeReadyBoardIssue entities to the ONE_SITE_MAKE_READY_BOARD_ISSUE table through
 * greenDAO's AbstractDao. Inserts and updates pass through bindValues, which places the ten fields
 * at parameters 1 to 10, while readKey and both readEntity methods take them back by cursor
 * offsets 0 to 9, so Properties, createTable, the bind indexes and the read offsets share one
 * column order. attachEntity hands the session to each managed entity so its own delete, update,
 * refresh and company lookup work. The deep queries LEFT JOIN the property management company
 * table and fill each issue's company from the same row.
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
 * DAO for table "ONE_SITE_MAKE_READY_BOARD_ISSUE".
*/
public class OneSiteMakeReadyBoardIssueDao extends AbstractDao<OneSiteMakeReadyBoardIssue, Long> {

    public static final String TABLENAME = "ONE_SITE_MAKE_READY_BOARD_ISSUE";

    /**
     * Properties of entity OneSiteMakeReadyBoardIssue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor offset n in readEntity and parameter n + 1 in bindValues;
         * CategoryId, ordinal 6, is bound at 7 and read at offset + 6.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property OrderId = new Property(3, Long.class, "orderId", false, "ORDER_ID");
        public final static Property TypeId = new Property(4, String.class, "typeId", false, "TYPE_ID");
        public final static Property ItemId = new Property(5, String.class, "itemId", false, "ITEM_ID");
        public final static Property CategoryId = new Property(6, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property MarkedForDelete = new Property(7, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(8, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(9, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Used by the deep queries and passed to every attached entity; null when the one-argument
     * constructor built this DAO.
     */
    private DaoSession daoSession;


    public OneSiteMakeReadyBoardIssueDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteMakeReadyBoardIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes table creation harmless when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID, TYPE_ID, ITEM_ID and CATEGORY_ID are TEXT to match the String fields, while ORDER_ID
        // is INTEGER; only MARKED_FOR_DELETE forbids NULL, since it is the one primitive field and
        // is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_MAKE_READY_BOARD_ISSUE\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"ORDER_ID\" INTEGER," + // 3: orderId
                "\"TYPE_ID\" TEXT," + // 4: typeId
                "\"ITEM_ID\" TEXT," + // 5: itemId
                "\"CATEGORY_ID\" TEXT," + // 6: categoryId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 7: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 8: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 9: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_MAKE_READY_BOARD_ISSUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteMakeReadyBoardIssue entity) {
        // Parameters from an earlier entity would otherwise stay on a reused statement, and a null
        // field here would write the old value instead of NULL.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // Left unbound when null, so the insert writes NULL into PK and SQLite picks the next
            // AUTOINCREMENT value.
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            // Empty strings, as set by the entity's setDefaultValues, are bound as they are; only
            // null leaves the column NULL.
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(4, orderId);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(5, typeId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(6, itemId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(7, categoryId);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(8, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(9, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Millisecond timestamp; a null date leaves the column NULL.
            stmt.bindLong(10, lastUpdated.getTime());
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; a change to one needs the same
     * change in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteMakeReadyBoardIssue entity) {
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
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(4, orderId);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(5, typeId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(6, itemId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(7, categoryId);
        }
        stmt.bindLong(8, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(9, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(10, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteMakeReadyBoardIssue entity) {
        super.attachEntity(entity);
        // The entity derives its own DAO from this session, which its delete, update, refresh and
        // lazy company lookup require.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads PK at offset, which is 0 both for a plain row and for the deep queries, where this
        // table's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteMakeReadyBoardIssue readEntity(Cursor cursor, int offset) {
        // With offset 0, a row whose ORDER_ID is NULL and MARKED_FOR_DELETE is 1 yields orderId
        // null and markedForDelete true; the positional order must match the entity's ten-argument
        // constructor.
        OneSiteMakeReadyBoardIssue entity = new OneSiteMakeReadyBoardIssue( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // orderId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // typeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // itemId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // categoryId
            cursor.getShort(offset + 7) != 0, // markedForDelete
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // propertyManagmentCompanyPk
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteMakeReadyBoardIssue entity, int offset) {
        // Every setter is called, so NULL columns clear fields on the passed-in entity rather than
        // leaving old values.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTypeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItemId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategoryId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads as true.
        entity.setMarkedForDelete(cursor.getShort(offset + 7) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLastUpdated(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteMakeReadyBoardIssue entity, long rowId) {
        // Copies the new row's rowid into pk, keeping the entity's key equal to the key returned
        // here.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteMakeReadyBoardIssue entity) {
        if(entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteMakeReadyBoardIssue entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    private String selectDeep;

    protected String getSelectDeep() {
        // Built lazily and then cached on this DAO.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Issue columns come first under alias T and company columns follow under T0, which
            // fixes the offset loadCurrentDeep uses.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_MAKE_READY_BOARD_ISSUE T");
            // LEFT JOIN keeps issues with no matching company; their T0 columns are all NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteMakeReadyBoardIssue loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteMakeReadyBoardIssue entity = loadCurrent(cursor, 0, lock);
        // Ten issue columns, so the company block begins at cursor column 10.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // The entity's setter also sets propertyManagmentCompanyPk and the resolved key from the
        // company passed in, so a later getter call does not query again.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteMakeReadyBoardIssue loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Produces T."PK"=?, filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as its decimal string; SQLite converts it for comparison with the
        // INTEGER PK column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one row for one key is refused rather than picking one; the finally
                // still closes the cursor.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // true locks the identity scope for this single row, since no batch lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteMakeReadyBoardIssue objects. */
    public List<OneSiteMakeReadyBoardIssue> loadAllDeepFromCursor(Cursor cursor) {
        // count sizes both the list and the identity-scope reservation before any row is read.
        int count = cursor.getCount();
        List<OneSiteMakeReadyBoardIssue> list = new ArrayList<OneSiteMakeReadyBoardIssue>(count);
        
        if (cursor.moveToFirst()) {
            // Locked once for the batch, so each row below passes false and does not lock again;
            // the finally releases the lock even if a row fails, and an empty cursor never locks.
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
     * Closes the cursor even when reading throws; the list is built fully before the close.
     */
    protected List<OneSiteMakeReadyBoardIssue> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteMakeReadyBoardIssue> queryDeep(String where, String... selectionArg) {
        // getSelectDeep ends with a space, so where can start directly with WHERE or ORDER BY;
        // selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
