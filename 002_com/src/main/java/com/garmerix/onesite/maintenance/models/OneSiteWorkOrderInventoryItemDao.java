/*
 * Maps OneSiteWorkOrderInventoryItem objects to and from rows of a SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity's fields
 * into statement parameters 1 to 18. readEntity reads them back from cursor columns offset+0 to
 * offset+17, so the Properties ordinals, the CREATE TABLE column order, the bind indices and the
 * cursor offsets must stay in step. The "deep" methods add a LEFT JOIN to the property managment
 * company table, so one query fills both the item and its linked company, using DAOs reached
 * through the shared DaoSession.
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
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "ONE_SITE_WORK_ORDER_INVENTORY_ITEM".
*/
public class OneSiteWorkOrderInventoryItemDao extends AbstractDao<OneSiteWorkOrderInventoryItem, Long> {

    /**
     * The same name is also written as a literal in createTable, dropTable and getSelectDeep, so
     * changing this constant alone does not rename the table in those statements.
     */
    public static final String TABLENAME = "ONE_SITE_WORK_ORDER_INVENTORY_ITEM";

    /**
     * Properties of entity OneSiteWorkOrderInventoryItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in a result row, and its bind index is ordinal +
         * 1; for example, Quantity has ordinal 7, is read at offset + 7 and is bound at index 8.
         * Pk is the only property whose primary-key flag is true.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property WorkOrderId = new Property(2, Long.class, "workOrderId", false, "WORK_ORDER_ID");
        public final static Property ServiceRequestId = new Property(3, Long.class, "serviceRequestId", false, "SERVICE_REQUEST_ID");
        public final static Property MakeReadyId = new Property(4, Long.class, "makeReadyId", false, "MAKE_READY_ID");
        public final static Property InventoryItemId = new Property(5, String.class, "inventoryItemId", false, "INVENTORY_ITEM_ID");
        public final static Property Name = new Property(6, String.class, "Name", false, "NAME");
        public final static Property Quantity = new Property(7, Long.class, "quantity", false, "QUANTITY");
        public final static Property TotalCost = new Property(8, Double.class, "totalCost", false, "TOTAL_COST");
        public final static Property SiteId = new Property(9, Long.class, "siteId", false, "SITE_ID");
        public final static Property Serial = new Property(10, String.class, "serial", false, "SERIAL");
        public final static Property AssetId = new Property(11, String.class, "assetId", false, "ASSET_ID");
        public final static Property InventoryLocationId = new Property(12, String.class, "inventoryLocationId", false, "INVENTORY_LOCATION_ID");
        public final static Property InventoryLocationName = new Property(13, String.class, "inventoryLocationName", false, "INVENTORY_LOCATION_NAME");
        /**
         * Primitive boolean columns are declared NOT NULL and are always bound as 0 or 1, so they
         * are never read back as null.
         */
        public final static Property MarkedForDelete = new Property(14, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property MarkedForSync = new Property(15, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property PropertyManagmentCompanyPk = new Property(16, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Dates are stored as INTEGER milliseconds from Date.getTime() and rebuilt with new
         * Date(long) when read.
         */
        public final static Property LastUpdated = new Property(17, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null when the one-argument constructor is used; getSelectDeep and loadCurrentDeep
     * dereference it, so deep queries need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Lazily built SELECT ... LEFT JOIN prefix, built once on the first getSelectDeep call and
     * reused by every later deep query.
     */
    private String selectDeep;

    public OneSiteWorkOrderInventoryItemDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteWorkOrderInventoryItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the two index statements do nothing when the
        // objects already exist, so the method can be rerun on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because PK is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves parameter 1
        // unbound (NULL) makes SQLite assign the next row id, which updateKeyAfterInsert then
        // copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_WORK_ORDER_INVENTORY_ITEM\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"WORK_ORDER_ID\" INTEGER," + // 2: workOrderId
                "\"SERVICE_REQUEST_ID\" INTEGER," + // 3: serviceRequestId
                "\"MAKE_READY_ID\" INTEGER," + // 4: makeReadyId
                "\"INVENTORY_ITEM_ID\" TEXT," + // 5: inventoryItemId
                "\"NAME\" TEXT," + // 6: Name
                "\"QUANTITY\" INTEGER," + // 7: quantity
                "\"TOTAL_COST\" REAL," + // 8: totalCost
                "\"SITE_ID\" INTEGER," + // 9: siteId
                "\"SERIAL\" TEXT," + // 10: serial
                "\"ASSET_ID\" TEXT," + // 11: assetId
                "\"INVENTORY_LOCATION_ID\" TEXT," + // 12: inventoryLocationId
                "\"INVENTORY_LOCATION_NAME\" TEXT," + // 13: inventoryLocationName
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 14: markedForDelete
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 15: markedForSync
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 16: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 17: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_WORK_ORDER_INVENTORY_ITEM_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_WORK_ORDER_INVENTORY_ITEM\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // A second index on the same column in descending order sits next to the ascending one;
        // both use the same IF NOT EXISTS prefix.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_WORK_ORDER_INVENTORY_ITEM_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_WORK_ORDER_INVENTORY_ITEM\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent, so pass ifExists
        // true when the table may not exist yet.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_WORK_ORDER_INVENTORY_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteWorkOrderInventoryItem entity) {
        // The statement is reused across entities, and null fields below are skipped instead of
        // bound, so clearing first resets every parameter to NULL; without it a null field would
        // keep the previous entity's value.
        stmt.clearBindings();
 
        // A null pk leaves parameter 1 as NULL, which on insert lets SQLite pick a new row id
        // instead of writing an explicit key.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long workOrderId = entity.getWorkOrderId();
        if (workOrderId != null) {
            stmt.bindLong(3, workOrderId);
        }
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(4, serviceRequestId);
        }
 
        Long makeReadyId = entity.getMakeReadyId();
        if (makeReadyId != null) {
            stmt.bindLong(5, makeReadyId);
        }
 
        String inventoryItemId = entity.getInventoryItemId();
        if (inventoryItemId != null) {
            stmt.bindString(6, inventoryItemId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(7, Name);
        }
 
        Long quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(8, quantity);
        }
 
        Double totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindDouble(9, totalCost);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(10, siteId);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(11, serial);
        }
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(12, assetId);
        }
 
        String inventoryLocationId = entity.getInventoryLocationId();
        if (inventoryLocationId != null) {
            stmt.bindString(13, inventoryLocationId);
        }
 
        String inventoryLocationName = entity.getInventoryLocationName();
        if (inventoryLocationName != null) {
            stmt.bindString(14, inventoryLocationName);
        }
        // Bound on every call because the column is NOT NULL: true becomes 1L and false becomes
        // 0L.
        stmt.bindLong(15, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(16, entity.getMarkedForSync() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(17, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // A Date is stored as epoch milliseconds; a null date leaves the column NULL.
            stmt.bindLong(18, lastUpdated.getTime());
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement; the
     * indices in both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteWorkOrderInventoryItem entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long workOrderId = entity.getWorkOrderId();
        if (workOrderId != null) {
            stmt.bindLong(3, workOrderId);
        }
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(4, serviceRequestId);
        }
 
        Long makeReadyId = entity.getMakeReadyId();
        if (makeReadyId != null) {
            stmt.bindLong(5, makeReadyId);
        }
 
        String inventoryItemId = entity.getInventoryItemId();
        if (inventoryItemId != null) {
            stmt.bindString(6, inventoryItemId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(7, Name);
        }
 
        Long quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(8, quantity);
        }
 
        Double totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindDouble(9, totalCost);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(10, siteId);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(11, serial);
        }
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(12, assetId);
        }
 
        String inventoryLocationId = entity.getInventoryLocationId();
        if (inventoryLocationId != null) {
            stmt.bindString(13, inventoryLocationId);
        }
 
        String inventoryLocationName = entity.getInventoryLocationName();
        if (inventoryLocationName != null) {
            stmt.bindString(14, inventoryLocationName);
        }
        stmt.bindLong(15, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(16, entity.getMarkedForSync() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(17, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(18, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteWorkOrderInventoryItem entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, it is given this DAO's session, which is null
        // if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at the given offset; a NULL PK yields a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteWorkOrderInventoryItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 17; the two boolean columns use
        // getShort(...) != 0 with no null check because they are NOT NULL, and any nonzero value
        // reads as true.
        OneSiteWorkOrderInventoryItem entity = new OneSiteWorkOrderInventoryItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // workOrderId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // serviceRequestId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // makeReadyId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inventoryItemId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Name
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // quantity
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // totalCost
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // siteId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // serial
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // assetId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // inventoryLocationId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // inventoryLocationName
            cursor.getShort(offset + 14) != 0, // markedForDelete
            cursor.getShort(offset + 15) != 0, // markedForSync
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // propertyManagmentCompanyPk
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteWorkOrderInventoryItem entity, int offset) {
        // Refills an existing entity in place with the same column-to-field mapping as the
        // constructor-based readEntity, so the two must be kept in step.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWorkOrderId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setServiceRequestId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMakeReadyId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setInventoryItemId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQuantity(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTotalCost(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setSiteId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSerial(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAssetId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInventoryLocationId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInventoryLocationName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMarkedForDelete(cursor.getShort(offset + 14) != 0);
        entity.setMarkedForSync(cursor.getShort(offset + 15) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setLastUpdated(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteWorkOrderInventoryItem entity, long rowId) {
        // The row id returned by the insert becomes the entity's pk, so hasKey returns true for it
        // afterwards.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteWorkOrderInventoryItem entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OneSiteWorkOrderInventoryItem entity) {
        // Unlike getKey, this dereferences the entity directly, so the entity must not be null.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for this entity type.
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Result looks like SELECT T."PK",...,T0."PK",... FROM
            // ONE_SITE_WORK_ORDER_INVENTORY_ITEM T LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY
            // T0 ON ..., with item columns first and company columns after them.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_WORK_ORDER_INVENTORY_ITEM T");
            // A LEFT JOIN keeps items whose PROPERTY_MANAGMENT_COMPANY_PK is null or matches no
            // company row; in that case the T0 columns come back NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteWorkOrderInventoryItem loadCurrentDeep(Cursor cursor, boolean lock) {
        // The item occupies columns 0 to 17, so the company columns start at
        // getAllColumns().length, which is 18 here.
        OneSiteWorkOrderInventoryItem entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteWorkOrderInventoryItem loadDeep(Long key) {
        // The WHERE clause below binds exactly one value, so the DAO must have a single
        // primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."PK"=? so that the key string fills the one placeholder.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null; more than one row throws IllegalStateException with the row
            // count instead of silently taking the first row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because only one row is loaded, so the identity scope is locked
            // just for this entity.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteWorkOrderInventoryItem objects. */
    public List<OneSiteWorkOrderInventoryItem> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the cursor's row count, and an empty cursor returns an empty
        // list without touching the identity scope.
        int count = cursor.getCount();
        List<OneSiteWorkOrderInventoryItem> list = new ArrayList<OneSiteWorkOrderInventoryItem>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room is reserved for count
            // entries, which is why each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the identity scope even if reading a row throws
                // partway through the batch.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, this method closes the cursor, including when loading throws.
     */
    protected List<OneSiteWorkOrderInventoryItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteWorkOrderInventoryItem> queryDeep(String where, String... selectionArg) {
        // The where string is appended right after the select prefix, so it must start with its
        // own clause keyword and use the aliases T and T0, e.g. queryDeep("WHERE
        // T.\"WORK_ORDER_ID\"=?", "42"), with each selectionArg filling one placeholder in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
