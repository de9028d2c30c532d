/*
 * Maps OneSiteInventoryItem objects to rows of the ONE_SITE_INVENTORY_ITEM SQLite table through
 * greenDAO's AbstractDao, which calls the bind methods when writing and the read methods when
 * loading. Column order is fixed in four places that must stay in step: the Properties ordinals,
 * the CREATE TABLE column list, the 1-based bind indexes and the 0-based cursor offsets. Deep
 * loading joins each item row to ONE_SITE_PROPERTY_MANAGMENT_COMPANY through
 * PROPERTY_MANAGMENT_COMPANY_PK. One cursor row holds the item's 25 columns first and the
 * company's columns right after them. The DaoSession passed to the two-argument constructor is
 * shared by attachEntity and every deep-load method.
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
 * DAO for table "ONE_SITE_INVENTORY_ITEM".
*/
public class OneSiteInventoryItemDao extends AbstractDao<OneSiteInventoryItem, Long> {

    public static final String TABLENAME = "ONE_SITE_INVENTORY_ITEM";

    /**
     * Properties of entity OneSiteInventoryItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's first argument is its column ordinal, which readEntity uses as the
         * cursor offset and the bind methods use plus one. For example, Name has ordinal 4, so it
         * is read at offset + 4 and bound at index 5. Pk is the only property flagged as primary
         * key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property ItemId = new Property(2, String.class, "itemId", false, "ITEM_ID");
        public final static Property LocationId = new Property(3, Long.class, "locationId", false, "LOCATION_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property PurchaseValue = new Property(5, String.class, "purchaseValue", false, "PURCHASE_VALUE");
        public final static Property Quantity = new Property(6, Long.class, "quantity", false, "QUANTITY");
        /**
         * Active, IsSerialized and MarkedForDelete are primitive booleans, so they can never be
         * null; they map to INTEGER NOT NULL columns holding 1 or 0.
         */
        public final static Property Active = new Property(7, boolean.class, "active", false, "ACTIVE");
        public final static Property IsSerialized = new Property(8, boolean.class, "isSerialized", false, "IS_SERIALIZED");
        public final static Property LocationName = new Property(9, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property Description = new Property(10, String.class, "description", false, "DESCRIPTION");
        public final static Property TotalOnHand = new Property(11, Long.class, "totalOnHand", false, "TOTAL_ON_HAND");
        public final static Property SupplierCode = new Property(12, String.class, "supplierCode", false, "SUPPLIER_CODE");
        public final static Property SupplierName = new Property(13, String.class, "supplierName", false, "SUPPLIER_NAME");
        public final static Property ImageUrl = new Property(14, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property NSN = new Property(15, String.class, "NSN", false, "NSN");
        public final static Property UnitOfMeasure = new Property(16, Long.class, "unitOfMeasure", false, "UNIT_OF_MEASURE");
        public final static Property MinimumOrder = new Property(17, Long.class, "minimumOrder", false, "MINIMUM_ORDER");
        public final static Property StockHistoryId = new Property(18, Long.class, "stockHistoryId", false, "STOCK_HISTORY_ID");
        public final static Property ProblemCategoryId = new Property(19, String.class, "problemCategoryId", false, "PROBLEM_CATEGORY_ID");
        public final static Property ProblemCategoryName = new Property(20, String.class, "problemCategoryName", false, "PROBLEM_CATEGORY_NAME");
        public final static Property SiteId = new Property(21, Long.class, "siteId", false, "SITE_ID");
        public final static Property MarkedForDelete = new Property(22, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(23, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * LastUpdated is stored as an INTEGER column of epoch milliseconds, not as a date string.
         */
        public final static Property LastUpdated = new Property(24, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Set only by the two-argument constructor. attachEntity and the deep-load helpers read it,
     * and getSelectDeep dereferences it, so deep queries need that constructor.
     */
    private DaoSession daoSession;

    /**
     * Cached SELECT ... LEFT JOIN prefix. It is built on the first getSelectDeep call and reused
     * by every later deep query on this DAO.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so use this only where no deep query and no session attachment is
     * needed.
     */
    public OneSiteInventoryItemDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteInventoryItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to both indexes, so a call with ifNotExists
        // true can be repeated without failing on objects that already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new, never-reused key when
        // PK is bound as NULL on insert. The three boolean columns are NOT NULL because the bind
        // methods always bind them.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_INVENTORY_ITEM\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"ITEM_ID\" TEXT," + // 2: itemId
                "\"LOCATION_ID\" INTEGER," + // 3: locationId
                "\"NAME\" TEXT," + // 4: name
                "\"PURCHASE_VALUE\" TEXT," + // 5: purchaseValue
                "\"QUANTITY\" INTEGER," + // 6: quantity
                "\"ACTIVE\" INTEGER NOT NULL ," + // 7: active
                "\"IS_SERIALIZED\" INTEGER NOT NULL ," + // 8: isSerialized
                "\"LOCATION_NAME\" TEXT," + // 9: locationName
                "\"DESCRIPTION\" TEXT," + // 10: description
                "\"TOTAL_ON_HAND\" INTEGER," + // 11: totalOnHand
                "\"SUPPLIER_CODE\" TEXT," + // 12: supplierCode
                "\"SUPPLIER_NAME\" TEXT," + // 13: supplierName
                "\"IMAGE_URL\" TEXT," + // 14: imageUrl
                "\"NSN\" TEXT," + // 15: NSN
                "\"UNIT_OF_MEASURE\" INTEGER," + // 16: unitOfMeasure
                "\"MINIMUM_ORDER\" INTEGER," + // 17: minimumOrder
                "\"STOCK_HISTORY_ID\" INTEGER," + // 18: stockHistoryId
                "\"PROBLEM_CATEGORY_ID\" TEXT," + // 19: problemCategoryId
                "\"PROBLEM_CATEGORY_NAME\" TEXT," + // 20: problemCategoryName
                "\"SITE_ID\" INTEGER," + // 21: siteId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 22: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 23: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 24: lastUpdated
        // Two indexes cover the same column, one ascending and one descending. Both support
        // lookups and joins on PROPERTY_MANAGMENT_COMPANY_PK, the column used by the deep-load
        // join.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_INVENTORY_ITEM_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_INVENTORY_ITEM\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_INVENTORY_ITEM_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_INVENTORY_ITEM\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite drops the table's indexes together with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_INVENTORY_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteInventoryItem entity) {
        // Resets every parameter to NULL first. A null field below is simply not bound, so without
        // this reset a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        // A null pk stays NULL, which lets AUTOINCREMENT pick the key on insert;
        // updateKeyAfterInsert then copies it back into the entity.
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(3, itemId);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(4, locationId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String purchaseValue = entity.getPurchaseValue();
        if (purchaseValue != null) {
            stmt.bindString(6, purchaseValue);
        }
 
        Long quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(7, quantity);
        }
        // Booleans are bound on every call as 1 or 0, matching the NOT NULL columns and the
        // getShort(...) != 0 reads in readEntity.
        stmt.bindLong(8, entity.getActive() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsSerialized() ? 1L: 0L);
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(10, locationName);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
 
        Long totalOnHand = entity.getTotalOnHand();
        if (totalOnHand != null) {
            stmt.bindLong(12, totalOnHand);
        }
 
        String supplierCode = entity.getSupplierCode();
        if (supplierCode != null) {
            stmt.bindString(13, supplierCode);
        }
 
        String supplierName = entity.getSupplierName();
        if (supplierName != null) {
            stmt.bindString(14, supplierName);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(15, imageUrl);
        }
 
        String NSN = entity.getNSN();
        if (NSN != null) {
            stmt.bindString(16, NSN);
        }
 
        Long unitOfMeasure = entity.getUnitOfMeasure();
        if (unitOfMeasure != null) {
            stmt.bindLong(17, unitOfMeasure);
        }
 
        Long minimumOrder = entity.getMinimumOrder();
        if (minimumOrder != null) {
            stmt.bindLong(18, minimumOrder);
        }
 
        Long stockHistoryId = entity.getStockHistoryId();
        if (stockHistoryId != null) {
            stmt.bindLong(19, stockHistoryId);
        }
 
        String problemCategoryId = entity.getProblemCategoryId();
        if (problemCategoryId != null) {
            stmt.bindString(20, problemCategoryId);
        }
 
        String problemCategoryName = entity.getProblemCategoryName();
        if (problemCategoryName != null) {
            stmt.bindString(21, problemCategoryName);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(22, siteId);
        }
        stmt.bindLong(23, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(24, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stores the Date as epoch milliseconds; readEntity rebuilds it with new Date(long),
            // so the round trip keeps millisecond precision.
            stmt.bindLong(25, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteInventoryItem entity) {
        // Same binding as the Database overload, for the Android SQLiteStatement type. Any column
        // change must be made in both methods with identical indexes.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(3, itemId);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(4, locationId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String purchaseValue = entity.getPurchaseValue();
        if (purchaseValue != null) {
            stmt.bindString(6, purchaseValue);
        }
 
        Long quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(7, quantity);
        }
        stmt.bindLong(8, entity.getActive() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsSerialized() ? 1L: 0L);
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(10, locationName);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
 
        Long totalOnHand = entity.getTotalOnHand();
        if (totalOnHand != null) {
            stmt.bindLong(12, totalOnHand);
        }
 
        String supplierCode = entity.getSupplierCode();
        if (supplierCode != null) {
            stmt.bindString(13, supplierCode);
        }
 
        String supplierName = entity.getSupplierName();
        if (supplierName != null) {
            stmt.bindString(14, supplierName);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(15, imageUrl);
        }
 
        String NSN = entity.getNSN();
        if (NSN != null) {
            stmt.bindString(16, NSN);
        }
 
        Long unitOfMeasure = entity.getUnitOfMeasure();
        if (unitOfMeasure != null) {
            stmt.bindLong(17, unitOfMeasure);
        }
 
        Long minimumOrder = entity.getMinimumOrder();
        if (minimumOrder != null) {
            stmt.bindLong(18, minimumOrder);
        }
 
        Long stockHistoryId = entity.getStockHistoryId();
        if (stockHistoryId != null) {
            stmt.bindLong(19, stockHistoryId);
        }
 
        String problemCategoryId = entity.getProblemCategoryId();
        if (problemCategoryId != null) {
            stmt.bindString(20, problemCategoryId);
        }
 
        String problemCategoryName = entity.getProblemCategoryName();
        if (problemCategoryName != null) {
            stmt.bindString(21, problemCategoryName);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(22, siteId);
        }
        stmt.bindLong(23, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(24, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(25, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteInventoryItem entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, it is given this DAO's session; with the
        // one-argument constructor that session is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset + 0 works both for plain
        // rows and for joined rows.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteInventoryItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for plain loads, and
        // also 0 for the item part of a deep row. Nullable columns are checked with isNull first
        // because getLong and getString cannot express SQL NULL as a Java null. Boolean columns
        // are read with getShort(...) != 0, so any nonzero value counts as true.
        OneSiteInventoryItem entity = new OneSiteInventoryItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // locationId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // purchaseValue
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // quantity
            cursor.getShort(offset + 7) != 0, // active
            cursor.getShort(offset + 8) != 0, // isSerialized
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // locationName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // description
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // totalOnHand
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // supplierCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // supplierName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // imageUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // NSN
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // unitOfMeasure
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // minimumOrder
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // stockHistoryId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // problemCategoryId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // problemCategoryName
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // siteId
            cursor.getShort(offset + 22) != 0, // markedForDelete
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // propertyManagmentCompanyPk
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteInventoryItem entity, int offset) {
        // Overwrites every field of an existing instance, pk included, with the row's values, so a
        // NULL column sets the field to null rather than leaving its old value.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setItemId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocationId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPurchaseValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuantity(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setActive(cursor.getShort(offset + 7) != 0);
        entity.setIsSerialized(cursor.getShort(offset + 8) != 0);
        entity.setLocationName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTotalOnHand(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setSupplierCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSupplierName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImageUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNSN(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUnitOfMeasure(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setMinimumOrder(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setStockHistoryId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setProblemCategoryId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setProblemCategoryName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSiteId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setMarkedForDelete(cursor.getShort(offset + 22) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setLastUpdated(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteInventoryItem entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowId returned by the insert equals the PK value.
        // Storing it makes hasKey true afterwards, so the entity can then be updated or deleted.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteInventoryItem entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OneSiteInventoryItem entity) {
        // Dereferences entity, so the entity must be non-null here. A false result means the
        // entity has no key yet.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this table.
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Item columns come first under alias T, then company columns under alias T0. This
            // order is what lets loadCurrentDeep find the company block at offset
            // getAllColumns().length.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_INVENTORY_ITEM T");
            // LEFT JOIN keeps items that have no matching company, or a null
            // PROPERTY_MANAGMENT_COMPANY_PK. In those rows every T0 column is NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteInventoryItem loadCurrentDeep(Cursor cursor, boolean lock) {
        // The item is read from offset 0. Its 25 columns occupy offsets 0 to 24, so the company
        // block starts at offset 25.
        OneSiteInventoryItem entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Reads the joined company through the session's company DAO, starting at the computed
        // offset, and links it to the item. Skipping this step would leave the relation unset even
        // though the join already fetched its columns.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteInventoryItem loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary key column with a ? placeholder. keyArray fills
        // that placeholder with the key's decimal string, for example "42" for key 42.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row throws IllegalStateException reporting the
            // count, so a duplicated key or a join that multiplies rows is detected here.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this is a single load outside any batch that already holds the
            // identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the return of null and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteInventoryItem objects. */
    public List<OneSiteInventoryItem> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count. An empty cursor skips the loop and returns an
        // empty list without touching the identity scope.
        int count = cursor.getCount();
        List<OneSiteInventoryItem> list = new ArrayList<OneSiteInventoryItem>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room is reserved for count
            // entries. Rows are therefore loaded with lock false, which avoids locking again for
            // each row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even when a row fails to load.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, this closes the cursor after reading, so the caller must not
     * use the cursor afterwards.
     */
    protected List<OneSiteInventoryItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteInventoryItem> queryDeep(String where, String... selectionArg) {
        // where is appended as is after the deep SELECT prefix. It must therefore start with its
        // own keyword and name columns through the T and T0 aliases, for example queryDeep("WHERE
        // T.\"SITE_ID\"=?", "7"). Each ? is filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
