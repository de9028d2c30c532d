/*
 * Stores OneSiteTurnCaddyAreaItem records in an SQLite table through greenDAO's AbstractDao and
 * reads them back. Each entity field maps to one column by position: the Properties ordinal, the
 * CREATE TABLE column order, the 1-based bind index in bindValues and the 0-based cursor offset in
 * readEntity must all agree, so adding or moving a column means changing all four together. The
 * daoSession passed to the two-argument constructor is attached to every entity the DAO loads. The
 * "deep" methods use that session to join each item row with its property management company row.
 * A lazily built, cached query returns all items that belong to one turn caddy area.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ONE_SITE_TURN_CADDY_AREA_ITEM".
*/
public class OneSiteTurnCaddyAreaItemDao extends AbstractDao<OneSiteTurnCaddyAreaItem, Long> {

    public static final String TABLENAME = "ONE_SITE_TURN_CADDY_AREA_ITEM";

    /**
     * Properties of entity OneSiteTurnCaddyAreaItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal in each Property (0 to 17) is the column position used everywhere else in
         * this class. For example, Name is ordinal 4, bind index 5 and cursor offset + 4.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Enabled = new Property(2, Boolean.class, "enabled", false, "ENABLED");
        public final static Property ItemTemplateId = new Property(3, String.class, "itemTemplateId", false, "ITEM_TEMPLATE_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Notes = new Property(5, String.class, "notes", false, "NOTES");
        public final static Property StatusId = new Property(6, String.class, "statusId", false, "STATUS_ID");
        public final static Property CategoryId = new Property(7, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property ItemId = new Property(8, String.class, "itemId", false, "ITEM_ID");
        public final static Property Order = new Property(9, Integer.class, "order", false, "ORDER");
        /**
         * Properties typed boolean.class map to NOT NULL columns, are always bound and are read
         * without a null check. Boolean.class properties such as Enabled may instead hold NULL.
         */
        public final static Property ShouldCreateServiceRequest = new Property(10, boolean.class, "shouldCreateServiceRequest", false, "SHOULD_CREATE_SERVICE_REQUEST");
        public final static Property ServiceRequestCreated = new Property(11, boolean.class, "serviceRequestCreated", false, "SERVICE_REQUEST_CREATED");
        public final static Property ServiceRequestId = new Property(12, Long.class, "serviceRequestId", false, "SERVICE_REQUEST_ID");
        public final static Property MarkedForDelete = new Property(13, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property UniqueItemId = new Property(14, String.class, "uniqueItemId", false, "UNIQUE_ITEM_ID");
        /**
         * This is the foreign-key column that getSelectDeep joins against the company table's PK.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(15, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * _queryOneSiteTurnCaddyArea_Items filters on this column to find the items of one area.
         */
        public final static Property TurnCaddyAreaPk = new Property(16, Long.class, "turnCaddyAreaPk", false, "TURN_CADDY_AREA_PK");
        public final static Property LastUpdated = new Property(17, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * This field is set only by the two-argument constructor and stays null otherwise.
     * getSelectDeep, loadCurrentDeep and attachEntity all read it, so the deep methods need a DAO
     * built with a session.
     */
    private DaoSession daoSession;

    /**
     * The query is built once on first use inside synchronized (this) and then shared. Each caller
     * works on its own per-thread copy from forCurrentThread().
     */
    private Query<OneSiteTurnCaddyAreaItem> oneSiteTurnCaddyArea_ItemsQuery;

    /**
     * With this constructor daoSession stays null, so attachEntity hands a null session to loaded
     * entities.
     */
    public OneSiteTurnCaddyAreaItemDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteTurnCaddyAreaItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 0/1 and LAST_UPDATED as epoch milliseconds. Because PK is
        // INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns it when the row is inserted with a
        // NULL PK.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_TURN_CADDY_AREA_ITEM\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"ENABLED\" INTEGER," + // 2: enabled
                "\"ITEM_TEMPLATE_ID\" TEXT," + // 3: itemTemplateId
                "\"NAME\" TEXT," + // 4: name
                "\"NOTES\" TEXT," + // 5: notes
                "\"STATUS_ID\" TEXT," + // 6: statusId
                "\"CATEGORY_ID\" TEXT," + // 7: categoryId
                "\"ITEM_ID\" TEXT," + // 8: itemId
                "\"ORDER\" INTEGER," + // 9: order
                "\"SHOULD_CREATE_SERVICE_REQUEST\" INTEGER NOT NULL ," + // 10: shouldCreateServiceRequest
                "\"SERVICE_REQUEST_CREATED\" INTEGER NOT NULL ," + // 11: serviceRequestCreated
                "\"SERVICE_REQUEST_ID\" INTEGER," + // 12: serviceRequestId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 13: markedForDelete
                "\"UNIQUE_ITEM_ID\" TEXT," + // 14: uniqueItemId
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 15: propertyManagmentCompanyPk
                "\"TURN_CADDY_AREA_PK\" INTEGER," + // 16: turnCaddyAreaPk
                "\"LAST_UPDATED\" INTEGER);"); // 17: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_TURN_CADDY_AREA_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteTurnCaddyAreaItem entity) {
        // greenDAO reuses compiled statements, so the previous entity's values are cleared first.
        // Any field skipped below because it is null then binds as SQL NULL rather than a stale
        // value.
        stmt.clearBindings();
 
        // A null pk leaves parameter 1 as NULL, so on insert SQLite generates the key and
        // updateKeyAfterInsert copies it back.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            // For example, Boolean.TRUE binds 1 and FALSE binds 0, while a null Boolean leaves the
            // column NULL.
            stmt.bindLong(3, enabled ? 1L: 0L);
        }
 
        String itemTemplateId = entity.getItemTemplateId();
        if (itemTemplateId != null) {
            stmt.bindString(4, itemTemplateId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(6, notes);
        }
 
        String statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindString(7, statusId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(8, categoryId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(9, itemId);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer is widened to long, because SQLite statements bind only 64-bit integers.
            stmt.bindLong(10, order);
        }
        // These primitive flags have no null case and are always bound, which satisfies the NOT
        // NULL constraint on columns 11, 12 and 14.
        stmt.bindLong(11, entity.getShouldCreateServiceRequest() ? 1L: 0L);
        stmt.bindLong(12, entity.getServiceRequestCreated() ? 1L: 0L);
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(13, serviceRequestId);
        }
        stmt.bindLong(14, entity.getMarkedForDelete() ? 1L: 0L);
 
        String uniqueItemId = entity.getUniqueItemId();
        if (uniqueItemId != null) {
            stmt.bindString(15, uniqueItemId);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(16, propertyManagmentCompanyPk);
        }
 
        Long turnCaddyAreaPk = entity.getTurnCaddyAreaPk();
        if (turnCaddyAreaPk != null) {
            stmt.bindLong(17, turnCaddyAreaPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // The Date is stored as milliseconds since the epoch, so new Date(1000) is written as
            // 1000 and readEntity rebuilds it with new Date(long).
            stmt.bindLong(18, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteTurnCaddyAreaItem entity) {
        // This overload does the same mapping for the platform SQLiteStatement, so any change to
        // the one above must be repeated here.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(3, enabled ? 1L: 0L);
        }
 
        String itemTemplateId = entity.getItemTemplateId();
        if (itemTemplateId != null) {
            stmt.bindString(4, itemTemplateId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(6, notes);
        }
 
        String statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindString(7, statusId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(8, categoryId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(9, itemId);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(10, order);
        }
        stmt.bindLong(11, entity.getShouldCreateServiceRequest() ? 1L: 0L);
        stmt.bindLong(12, entity.getServiceRequestCreated() ? 1L: 0L);
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(13, serviceRequestId);
        }
        stmt.bindLong(14, entity.getMarkedForDelete() ? 1L: 0L);
 
        String uniqueItemId = entity.getUniqueItemId();
        if (uniqueItemId != null) {
            stmt.bindString(15, uniqueItemId);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(16, propertyManagmentCompanyPk);
        }
 
        Long turnCaddyAreaPk = entity.getTurnCaddyAreaPk();
        if (turnCaddyAreaPk != null) {
            stmt.bindLong(17, turnCaddyAreaPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(18, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteTurnCaddyAreaItem entity) {
        // super registers the entity with the DAO's bookkeeping. The session is then attached so
        // the entity can resolve its relations lazily.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the PK column at the given offset is read, so the identity scope can be checked
        // before a full entity is built.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteTurnCaddyAreaItem readEntity(Cursor cursor, int offset) {
        // The offset lets these 18 columns start anywhere in a wider row; loadCurrentDeep reads
        // items at offset 0 with the company columns after them. Every nullable column is checked
        // with isNull first, so SQL NULL becomes Java null. Boolean columns are read as short and
        // compared with zero, so a stored 1 becomes true.
        OneSiteTurnCaddyAreaItem entity = new OneSiteTurnCaddyAreaItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // enabled
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemTemplateId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notes
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // statusId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // categoryId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // itemId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // order
            cursor.getShort(offset + 10) != 0, // shouldCreateServiceRequest
            cursor.getShort(offset + 11) != 0, // serviceRequestCreated
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // serviceRequestId
            cursor.getShort(offset + 13) != 0, // markedForDelete
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // uniqueItemId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // propertyManagmentCompanyPk
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // turnCaddyAreaPk
            cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteTurnCaddyAreaItem entity, int offset) {
        // This overwrites every field of an existing instance from the row, for example when
        // refreshing an object already held in the identity scope.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnabled(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setItemTemplateId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNotes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatusId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategoryId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setItemId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrder(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // NOT NULL columns are read without an isNull check.
        entity.setShouldCreateServiceRequest(cursor.getShort(offset + 10) != 0);
        entity.setServiceRequestCreated(cursor.getShort(offset + 11) != 0);
        entity.setServiceRequestId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setMarkedForDelete(cursor.getShort(offset + 13) != 0);
        entity.setUniqueItemId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setTurnCaddyAreaPk(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setLastUpdated(cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteTurnCaddyAreaItem entity, long rowId) {
        // With an INTEGER PRIMARY KEY the rowid and the PK are the same value, so a generated key
        // such as 42 becomes the entity's pk.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteTurnCaddyAreaItem entity) {
        // A null entity yields a null key here, but hasKey below calls getPk directly and needs a
        // non-null entity.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteTurnCaddyAreaItem entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these entities.
        return true;
    }
    
    /** Internal query to resolve the "items" to-many relationship of OneSiteTurnCaddyArea. */
    public List<OneSiteTurnCaddyAreaItem> _queryOneSiteTurnCaddyArea_Items(Long turnCaddyAreaPk) {
        synchronized (this) {
            // The lock makes sure only one thread builds the cached query.
            if (oneSiteTurnCaddyArea_ItemsQuery == null) {
                QueryBuilder<OneSiteTurnCaddyAreaItem> queryBuilder = queryBuilder();
                // eq(null) only creates the "= ?" placeholder; the real value is supplied through
                // setParameter(0, ...) on each call.
                queryBuilder.where(Properties.TurnCaddyAreaPk.eq(null));
                oneSiteTurnCaddyArea_ItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting the parameter does not
        // interfere with other threads that use the same cached query.
        Query<OneSiteTurnCaddyAreaItem> query = oneSiteTurnCaddyArea_ItemsQuery.forCurrentThread();
        query.setParameter(0, turnCaddyAreaPk);
        return query.list();
    }

    /**
     * This caches the joined SELECT text that getSelectDeep builds on first use.
     */
    private String selectDeep;

    /**
     * Builds "SELECT T.<item columns>,T0.<company columns> FROM ... T LEFT JOIN ... T0 ON ...".
     * The LEFT JOIN keeps items that have no matching company, and their T0 columns come back
     * NULL. The trailing space lets callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_TURN_CADDY_AREA_ITEM T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteTurnCaddyAreaItem loadCurrentDeep(Cursor cursor, boolean lock) {
        // The item columns come first, so loadCurrent reads them at offset 0. The company columns
        // start right after them, at getAllColumns().length, which is 18 here.
        OneSiteTurnCaddyAreaItem entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteTurnCaddyAreaItem loadDeep(Long key) {
        // Deep lookup by key works only when the entity has exactly one PK column. A null key
        // returns null without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // This appends T."PK"=? and binds the key as text. For example, key 7 is passed as "7".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row, which the PK should rule out, throws an
            // exception that reports the count. Exactly one row is loaded with lock = true,
            // because no batch lock is held here.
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
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteTurnCaddyAreaItem objects. */
    public List<OneSiteTurnCaddyAreaItem> loadAllDeepFromCursor(Cursor cursor) {
        // For an empty cursor, moveToFirst returns false and an empty list is returned without
        // touching the identity scope.
        int count = cursor.getCount();
        List<OneSiteTurnCaddyAreaItem> list = new ArrayList<OneSiteTurnCaddyAreaItem>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole batch, which is why each row is
                // loaded with lock = false. reserveRoom(count) sizes the scope ahead for count
                // entries.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The finally block releases the lock even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<OneSiteTurnCaddyAreaItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed whether loading succeeds or throws, so the caller must not use it
        // afterwards.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteTurnCaddyAreaItem> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly to the joined SELECT, so it must start with its own
        // clause keyword and use the T or T0 aliases, for example "WHERE
        // T.\"TURN_CADDY_AREA_PK\"=?" with the argument "5". The selectionArg values fill the ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
