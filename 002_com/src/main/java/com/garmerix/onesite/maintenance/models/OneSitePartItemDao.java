/*
 * Maps OneSitePartItem entities to rows of the ONE_SITE_PART_ITEM SQLite table through greenDAO's
 * AbstractDao. Writes bind entity fields to statement positions 1 to 16, and reads take cursor
 * columns offset+0 to offset+15, both in the column order that Properties and createTable define.
 * The PK column is the entity key and is filled in from the SQLite row id after an insert. Deep
 * loads LEFT JOIN the property management company table on PROPERTY_MANAGMENT_COMPANY_PK and read
 * that table's columns right after this table's own. The DaoSession given to the second
 * constructor is needed for deep loads and is attached to every loaded entity.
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
 * DAO for table "ONE_SITE_PART_ITEM".
*/
public class OneSitePartItemDao extends AbstractDao<OneSitePartItem, Long> {

    public static final String TABLENAME = "ONE_SITE_PART_ITEM";

    /**
     * Properties of entity OneSitePartItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal in each Property must match the column's place in createTable, its bind
         * position minus one in bindValues, and its cursor offset in readEntity; changing one
         * means changing all four.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property WorkOrderId = new Property(2, Long.class, "workOrderId", false, "WORK_ORDER_ID");
        public final static Property ServiceRequestId = new Property(3, Long.class, "serviceRequestId", false, "SERVICE_REQUEST_ID");
        public final static Property MakeReadyId = new Property(4, Long.class, "makeReadyId", false, "MAKE_READY_ID");
        public final static Property PartId = new Property(5, String.class, "partId", false, "PART_ID");
        public final static Property PartName = new Property(6, String.class, "partName", false, "PART_NAME");
        public final static Property Quantity = new Property(7, Integer.class, "quantity", false, "QUANTITY");
        public final static Property PartCost = new Property(8, Double.class, "partCost", false, "PART_COST");
        public final static Property VendorPartId = new Property(9, String.class, "vendorPartId", false, "VENDOR_PART_ID");
        public final static Property VendorName = new Property(10, String.class, "vendorName", false, "VENDOR_NAME");
        public final static Property SiteId = new Property(11, Long.class, "siteId", false, "SITE_ID");
        /**
         * The two flags are primitive booleans stored as 1 or 0 in NOT NULL columns, so they are
         * never null when read back.
         */
        public final static Property MarkedForDelete = new Property(12, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property MarkedForSync = new Property(13, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property PropertyManagmentCompanyPk = new Property(14, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Dates are stored as epoch milliseconds in an INTEGER column, not as text.
         */
        public final static Property LastUpdated = new Property(15, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Only the two-argument constructor sets this field; deep loading and attachEntity both read
     * it, so DAOs built with the one-argument constructor hold null here.
     */
    private DaoSession daoSession;

    /**
     * Cached join SQL, built lazily on the first deep query and reused afterwards, since the
     * column lists never change at runtime.
     */
    private String selectDeep;

    public OneSitePartItemDao(DaoConfig config) {
        super(config);
    }
    
    public OneSitePartItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the CREATE TABLE and both CREATE INDEX statements, so
        // ifNotExists makes the whole method repeatable on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK is INTEGER PRIMARY KEY AUTOINCREMENT, so it is the SQLite row id and a new row gets a
        // value above any used before.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_PART_ITEM\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"WORK_ORDER_ID\" INTEGER," + // 2: workOrderId
                "\"SERVICE_REQUEST_ID\" INTEGER," + // 3: serviceRequestId
                "\"MAKE_READY_ID\" INTEGER," + // 4: makeReadyId
                "\"PART_ID\" TEXT," + // 5: partId
                "\"PART_NAME\" TEXT," + // 6: partName
                "\"QUANTITY\" INTEGER," + // 7: quantity
                "\"PART_COST\" REAL," + // 8: partCost
                "\"VENDOR_PART_ID\" TEXT," + // 9: vendorPartId
                "\"VENDOR_NAME\" TEXT," + // 10: vendorName
                "\"SITE_ID\" INTEGER," + // 11: siteId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 12: markedForDelete
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 13: markedForSync
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 14: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 15: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_PART_ITEM_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_PART_ITEM\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // A second index on the same company column in descending order; both are created together
        // and removed only by dropping the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_PART_ITEM_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_PART_ITEM\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_PART_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSitePartItem entity) {
        // The statement is reused across entities and null fields are skipped rather than bound.
        // Clearing first resets every position to NULL, so a value left over from the previous
        // entity cannot leak into a skipped column.
        stmt.clearBindings();
 
        // A null pk leaves position 1 as NULL, which makes SQLite pick the row id on insert;
        // updateKeyAfterInsert then copies it back into the entity.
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
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(6, partId);
        }
 
        String partName = entity.getPartName();
        if (partName != null) {
            stmt.bindString(7, partName);
        }
 
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            // The Integer quantity is widened to long, since SQLite statements bind integers only
            // as 64-bit values.
            stmt.bindLong(8, quantity);
        }
 
        Double partCost = entity.getPartCost();
        if (partCost != null) {
            stmt.bindDouble(9, partCost);
        }
 
        String vendorPartId = entity.getVendorPartId();
        if (vendorPartId != null) {
            stmt.bindString(10, vendorPartId);
        }
 
        String vendorName = entity.getVendorName();
        if (vendorName != null) {
            stmt.bindString(11, vendorName);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(12, siteId);
        }
        // Booleans are always bound, as 1L for true and 0L for false, because their columns are
        // NOT NULL.
        stmt.bindLong(13, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(14, entity.getMarkedForSync() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(15, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // getTime() gives milliseconds since the epoch; for example, a Date one second after
            // the epoch binds 1000.
            stmt.bindLong(16, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSitePartItem entity) {
        // This is the same mapping as the DatabaseStatement overload, but for Android's
        // SQLiteStatement; any column change has to be made in both overloads.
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
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(6, partId);
        }
 
        String partName = entity.getPartName();
        if (partName != null) {
            stmt.bindString(7, partName);
        }
 
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(8, quantity);
        }
 
        Double partCost = entity.getPartCost();
        if (partCost != null) {
            stmt.bindDouble(9, partCost);
        }
 
        String vendorPartId = entity.getVendorPartId();
        if (vendorPartId != null) {
            stmt.bindString(10, vendorPartId);
        }
 
        String vendorName = entity.getVendorName();
        if (vendorName != null) {
            stmt.bindString(11, vendorName);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(12, siteId);
        }
        stmt.bindLong(13, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(14, entity.getMarkedForSync() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(15, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(16, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSitePartItem entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the entity is given this DAO's session so it
        // can reach other DAOs by itself.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row that starts at offset, and a NULL PK comes back
        // as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSitePartItem readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order, so the offsets here must stay in step
        // with the entity constructor's parameter order.
        OneSitePartItem entity = new OneSitePartItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // workOrderId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // serviceRequestId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // makeReadyId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // partId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // partName
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // quantity
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // partCost
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vendorPartId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vendorName
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // siteId
            cursor.getShort(offset + 12) != 0, // markedForDelete
            cursor.getShort(offset + 13) != 0, // markedForSync
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // propertyManagmentCompanyPk
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSitePartItem entity, int offset) {
        // This overload refills an existing entity in place, using the same offsets as the
        // constructor-based readEntity.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWorkOrderId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setServiceRequestId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMakeReadyId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPartId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPartName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQuantity(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPartCost(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setVendorPartId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVendorName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSiteId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setMarkedForDelete(cursor.getShort(offset + 12) != 0);
        entity.setMarkedForSync(cursor.getShort(offset + 13) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setLastUpdated(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSitePartItem entity, long rowId) {
        // Because PK is INTEGER PRIMARY KEY, the row id returned by the insert is the PK value
        // itself.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSitePartItem entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OneSitePartItem entity) {
        // True once the entity has a PK, whether assigned by the caller or copied from the row id
        // after an insert.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result has the form SELECT T.cols,T0.cols FROM ONE_SITE_PART_ITEM T LEFT JOIN
            // ... T0 ON ... with a trailing space, so callers can append a WHERE clause directly.
            // The LEFT JOIN keeps part items that have no matching company; their T0 columns are
            // then NULL.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_PART_ITEM T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSitePartItem loadCurrentDeep(Cursor cursor, boolean lock) {
        // The part item's columns come first in the joined row, starting at index 0.
        OneSitePartItem entity = loadCurrent(cursor, 0, lock);
        // The company columns start right after this table's 16 columns, so the offset is 16.
        int offset = getAllColumns().length;

        // The joined company is read from the same cursor row at the shifted offset, using the
        // company DAO's own column mapping.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSitePartItem loadDeep(Long key) {
        // Deep loading by key needs exactly one primary key column.
        assertSinglePk();
        // A null key returns null without querying the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // This appends T."PK"=? so the key is matched only against the part item table, not the
        // joined one.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string selection argument rather than written into the SQL text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no entity with this key, so the result is null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one joined row for a single key is treated as an error, and the
                // message includes the row count.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // The lock flag is true because this single-row load does not hold the identity scope
            // lock the way the list loader does.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every exit path, including the null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSitePartItem objects. */
    public List<OneSitePartItem> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the row count, so a cursor with no rows returns an empty list,
        // not null.
        List<OneSitePartItem> list = new ArrayList<OneSitePartItem>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and given room for count
            // entries, which is why each row below is loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally so a failing row cannot leave the identity scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor, but it also closes the cursor, even when reading throws.
     */
    protected List<OneSitePartItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSitePartItem> queryDeep(String where, String... selectionArg) {
        // The where text is appended after the join SQL, so it must start with WHERE (or another
        // clause) and refer to columns through the T and T0 aliases, for example queryDeep("WHERE
        // T.\"SITE_ID\"=?", "5").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

}
