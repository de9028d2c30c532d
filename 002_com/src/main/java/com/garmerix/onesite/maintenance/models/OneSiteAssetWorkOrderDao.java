/*
 * Maps OneSiteAssetWorkOrder objects to the ONE_SITE_ASSET_WORK_ORDER SQLite table through
 * greenDAO's AbstractDao. It creates and drops the table, binds the eleven fields to statement
 * slots 1 to 11, and rebuilds entities from cursor offsets 0 to 10. After an insert it writes the
 * new row id into pk. The Properties ordinals fix that column order, and the create, bind and read
 * methods must stay in step with it. It also lists an asset's work orders through a cached query
 * on ASSET_PK, and its deep loads left-join the property management company so each order arrives
 * with its company set.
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
 * DAO for table "ONE_SITE_ASSET_WORK_ORDER".
*/
public class OneSiteAssetWorkOrderDao extends AbstractDao<OneSiteAssetWorkOrder, Long> {

    public static final String TABLENAME = "ONE_SITE_ASSET_WORK_ORDER";

    /**
     * Properties of entity OneSiteAssetWorkOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal gives the column index used by bind and read; only Pk is flagged as the
         * primary key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property AssetId = new Property(2, Long.class, "assetId", false, "ASSET_ID");
        public final static Property AssetPk = new Property(3, Long.class, "assetPk", false, "ASSET_PK");
        public final static Property Number = new Property(4, String.class, "number", false, "NUMBER");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property CreatedDate = new Property(7, Date.class, "createdDate", false, "CREATED_DATE");
        public final static Property MarkedForDelete = new Property(8, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(9, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(10, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Needed by attachEntity and the deep queries; null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryOneSiteAsset_WorkOrders and then reused, with its creation
     * guarded by this DAO's monitor.
     */
    private Query<OneSiteAssetWorkOrder> oneSiteAsset_WorkOrdersQuery;

    public OneSiteAssetWorkOrderDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteAssetWorkOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both dates go in INTEGER columns as epoch milliseconds; MARKED_FOR_DELETE is the only
        // NOT NULL column, matching the primitive boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_ASSET_WORK_ORDER\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"ASSET_ID\" INTEGER," + // 2: assetId
                "\"ASSET_PK\" INTEGER," + // 3: assetPk
                "\"NUMBER\" TEXT," + // 4: number
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"STATUS\" TEXT," + // 6: status
                "\"CREATED_DATE\" INTEGER," + // 7: createdDate
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 8: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 9: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 10: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_ASSET_WORK_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteAssetWorkOrder entity) {
        // Bindings from the last use are cleared first, so any null field below stays unbound and
        // is stored as NULL; with pk null the insert lets AUTOINCREMENT choose the key.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindLong(3, assetId);
        }
 
        Long assetPk = entity.getAssetPk();
        if (assetPk != null) {
            stmt.bindLong(4, assetPk);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        Date createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            // createdDate and lastUpdated are bound as getTime() milliseconds, the same form
            // readEntity turns back into a Date.
            stmt.bindLong(8, createdDate.getTime());
        }
        // Bound unconditionally as 1 or 0 because the column is NOT NULL.
        stmt.bindLong(9, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(10, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(11, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteAssetWorkOrder entity) {
        // Mirror of the DatabaseStatement version for the platform SQLiteStatement; a column
        // change has to be made in both.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindLong(3, assetId);
        }
 
        Long assetPk = entity.getAssetPk();
        if (assetPk != null) {
            stmt.bindLong(4, assetPk);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        Date createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(8, createdDate.getTime());
        }
        stmt.bindLong(9, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(10, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(11, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteAssetWorkOrder entity) {
        // After the base class attaches the entity, passes it the session that its active methods
        // and company lookup use.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this table in the row; it is 0 for a plain query and
        // larger when these columns follow another table's in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteAssetWorkOrder readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull so SQL NULL becomes a Java null rather than
        // 0; the flag at offset 8 is true for any nonzero value.
        OneSiteAssetWorkOrder entity = new OneSiteAssetWorkOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // assetId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // assetPk
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // number
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // createdDate
            cursor.getShort(offset + 8) != 0, // markedForDelete
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // propertyManagmentCompanyPk
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteAssetWorkOrder entity, int offset) {
        // Refills an existing instance field by field, in the same order as the constructor form.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAssetId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAssetPk(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setMarkedForDelete(cursor.getShort(offset + 8) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLastUpdated(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteAssetWorkOrder entity, long rowId) {
        // The row id is the PK value because PK is INTEGER PRIMARY KEY in SQLite.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteAssetWorkOrder entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteAssetWorkOrder entity) {
        // True once pk is set, whether by the caller or after insert.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "workOrders" to-many relationship of OneSiteAsset. */
    public List<OneSiteAssetWorkOrder> _queryOneSiteAsset_WorkOrders(Long assetPk) {
        // The query is built once under the lock; eq(null) only reserves parameter 0, which
        // setParameter fills on each call.
        synchronized (this) {
            if (oneSiteAsset_WorkOrdersQuery == null) {
                QueryBuilder<OneSiteAssetWorkOrder> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AssetPk.eq(null));
                oneSiteAsset_WorkOrdersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter here does
        // not disturb other threads; example: assetPk 12 lists every row whose ASSET_PK is 12.
        Query<OneSiteAssetWorkOrder> query = oneSiteAsset_WorkOrdersQuery.forCurrentThread();
        query.setParameter(0, assetPk);
        return query.list();
    }

    private String selectDeep;

    /**
     * Built once on first call and cached; the trailing space lets a WHERE clause be appended
     * directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Work-order columns come first as T, then company columns as T0; loadCurrentDeep
            // depends on that order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_ASSET_WORK_ORDER T");
            // The LEFT JOIN keeps orders that have no matching company, with NULL in every T0
            // column.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteAssetWorkOrder loadCurrentDeep(Cursor cursor, boolean lock) {
        // The order is read from column 0; the company starts at this table's column count, 11, so
        // its columns are read from index 11 on.
        OneSiteAssetWorkOrder entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // Going through the setter also records the key as resolved, so the entity's getter will
        // not query again.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteAssetWorkOrder loadDeep(Long key) {
        // A null key returns null before any SQL runs; otherwise the key is sent as a string
        // argument for the pk placeholder.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null and more than one throws IllegalStateException; finally closes
            // the cursor on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true, while the list loader passes false because it already holds the
            // identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteAssetWorkOrder objects. */
    public List<OneSiteAssetWorkOrder> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<OneSiteAssetWorkOrder> list = new ArrayList<OneSiteAssetWorkOrder>(count);
        
        // An empty cursor returns an empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            // When an identity scope exists it is locked once and sized for count entries, then
            // unlocked in finally even if a row fails.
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
     * Closes the cursor after reading, also when loading throws; loadAllDeepFromCursor leaves it
     * open.
     */
    protected List<OneSiteAssetWorkOrder> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteAssetWorkOrder> queryDeep(String where, String... selectionArg) {
        // where is appended right after the prefix, so it has to carry its own WHERE keyword;
        // values go in selectionArg for the ? placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
