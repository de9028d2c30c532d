/*
 * Maps OneSiteInventoryAuditItem entities to rows of one SQLite table through greenDAO, and can
 * read each item together with its linked OneSitePropertyManagmentCompany in a single query. The
 * column list appears in several places that must stay in the same order: Properties, createTable,
 * both bindValues overloads and both readEntity methods. Writes go through bindValues, using
 * 1-based statement parameters. Reads go through readEntity, using 0-based cursor offsets. The
 * deep-load methods build a LEFT JOIN, read the item columns first and then hand the remaining
 * columns to the company DAO taken from the shared DaoSession.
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
 * DAO for table "ONE_SITE_INVENTORY_AUDIT_ITEM".
 *
 * @see OneSiteInventoryAuditItem
 */
public class OneSiteInventoryAuditItemDao extends AbstractDao<OneSiteInventoryAuditItem, Long> {

    /**
     * Table name used by the base DAO. It must match the quoted name in createTable, dropTable and
     * the FROM clause of getSelectDeep.
     */
    public static final String TABLENAME = "ONE_SITE_INVENTORY_AUDIT_ITEM";

    /**
     * Properties of entity OneSiteInventoryAuditItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, and it must equal the column's
         * position in createTable and its cursor offset in readEntity. For example, Name is
         * ordinal 4, is read at offset+4 and is bound at parameter 5. The true flag here marks Pk
         * as the primary key that getPkColumns returns.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property ItemId = new Property(2, String.class, "itemId", false, "ITEM_ID");
        public final static Property LocationId = new Property(3, Long.class, "locationId", false, "LOCATION_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property PurchaseValue = new Property(5, String.class, "purchaseValue", false, "PURCHASE_VALUE");
        public final static Property Quantity = new Property(6, Long.class, "quantity", false, "QUANTITY");
        /**
         * These three boolean properties use the primitive type, so they can never hold null. They
         * map to the NOT NULL columns in createTable.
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
        public final static Property InventoryItemId = new Property(18, Long.class, "inventoryItemId", false, "INVENTORY_ITEM_ID");
        public final static Property ProblemCategoryId = new Property(19, String.class, "problemCategoryId", false, "PROBLEM_CATEGORY_ID");
        public final static Property ProblemCategoryName = new Property(20, String.class, "problemCategoryName", false, "PROBLEM_CATEGORY_NAME");
        public final static Property SiteId = new Property(21, Long.class, "siteId", false, "SITE_ID");
        public final static Property MarkedForDelete = new Property(22, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(23, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Stored as an INTEGER holding milliseconds since the epoch, not as text.
         */
        public final static Property LastUpdated = new Property(24, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Deep SELECT prefix, built on first use by getSelectDeep and then reused for every deep
     * query.
     */
    private String selectDeep;
    /**
     * Set only by the two-argument constructor. It stays null when the one-argument constructor is
     * used, and then getSelectDeep and the deep loads fail when they dereference it.
     */
    private DaoSession daoSession;


    /**
     * Builds a DAO with no session, which can only do the plain, non-deep operations.
     */
    public OneSiteInventoryAuditItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so that attachEntity and the deep queries can reach
     * the company DAO.
     */
    public OneSiteInventoryAuditItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the table statement and both index statements, so a repeated
        // call with ifNotExists true leaves existing objects alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK is AUTOINCREMENT, so inserting with a null pk lets SQLite assign the next id. The
        // ACTIVE, IS_SERIALIZED and MARKED_FOR_DELETE columns are NOT NULL because bindValues
        // always binds 1 or 0 for them.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_INVENTORY_AUDIT_ITEM\" (" + //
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
                "\"INVENTORY_ITEM_ID\" INTEGER," + // 18: inventoryItemId
                "\"PROBLEM_CATEGORY_ID\" TEXT," + // 19: problemCategoryId
                "\"PROBLEM_CATEGORY_NAME\" TEXT," + // 20: problemCategoryName
                "\"SITE_ID\" INTEGER," + // 21: siteId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 22: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 23: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 24: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_INVENTORY_AUDIT_ITEM_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_INVENTORY_AUDIT_ITEM\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // A second index on the same column, in descending order, under a separate name. Both
        // indexes are removed with the table by dropTable.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_INVENTORY_AUDIT_ITEM_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_INVENTORY_AUDIT_ITEM\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_INVENTORY_AUDIT_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the insert or update statement, in column order.
     * Parameter n holds the property with ordinal n-1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteInventoryAuditItem entity) {
        // Statements are reused across entities. Clearing first makes every parameter skipped
        // below for a null field bind as SQL NULL, rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        // When pk is null, parameter 1 stays NULL, so on insert SQLite generates the key and
        // updateKeyAfterInsert stores it back.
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
        // Booleans are written as 1L or 0L. readEntity turns any non-zero value back into true.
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
 
        Long inventoryItemId = entity.getInventoryItemId();
        if (inventoryItemId != null) {
            stmt.bindLong(19, inventoryItemId);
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
            // Writes the date as epoch milliseconds, which readEntity turns back into a Date with
            // the same getTime value.
            stmt.bindLong(25, lastUpdated.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. Any
     * change to columns must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteInventoryAuditItem entity) {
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
 
        Long inventoryItemId = entity.getInventoryItemId();
        if (inventoryItemId != null) {
            stmt.bindLong(19, inventoryItemId);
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

    /**
     * Besides the base attachment, this gives the entity the session this DAO holds, which is null
     * if the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(OneSiteInventoryAuditItem entity) {
        super.attachEntity(entity);
        // Runs every time the base DAO attaches an entity, so entities it loads or inserts carry
        // this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset points at PK. When the
        // column is NULL the method returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteInventoryAuditItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset. Offset is non-zero in deep
        // queries, where another table's columns may share the row. Nullable columns become null
        // when the cursor holds NULL. The boolean columns use getShort and test for non-zero.
        OneSiteInventoryAuditItem entity = new OneSiteInventoryAuditItem( //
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
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // inventoryItemId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // problemCategoryId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // problemCategoryName
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // siteId
            cursor.getShort(offset + 22) != 0, // markedForDelete
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // propertyManagmentCompanyPk
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)) // lastUpdated
        );
        // The entity returned here is not yet attached to a session; the base DAO's load path does
        // that.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteInventoryAuditItem entity, int offset) {
        // Overwrites every field of an existing entity in place, with the same column offsets and
        // null handling as the constructor form above.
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
        entity.setInventoryItemId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setProblemCategoryId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setProblemCategoryName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSiteId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setMarkedForDelete(cursor.getShort(offset + 22) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        // A NULL LAST_UPDATED clears the field rather than leaving the old date in place.
        entity.setLastUpdated(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteInventoryAuditItem entity, long rowId) {
        // rowId is the key SQLite assigned. Storing it lets a later update or delete of the same
        // object find its row, and returning it gives the base DAO the key.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteInventoryAuditItem entity) {
        // Accepts null and returns null for it. An entity not yet inserted also returns null,
        // because its pk is unset.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OneSiteInventoryAuditItem entity) {
        // Unlike getKey, this reads the pk directly, so the entity must not be null. It is true
        // only once a pk has been set or assigned.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so the base DAO treats these entities as mutable objects it may write into.
        return true;
    }
    
    /**
     * Builds the SELECT list lazily and caches it in selectDeep. It aliases this table as T and
     * the company table as T0, so the item's columns come first and the company's columns follow.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            // Separates the last item column from the first company column in the select list.
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_INVENTORY_AUDIT_ITEM T");
            // A LEFT JOIN keeps items whose PROPERTY_MANAGMENT_COMPANY_PK is NULL or matches no
            // company. For those items the T0 columns come back NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteInventoryAuditItem loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the item from offset 0 through the base DAO, which uses the identity scope when
        // one is configured, and locks that scope only if lock is true.
        OneSiteInventoryAuditItem entity = loadCurrent(cursor, 0, lock);
        // The company's columns begin right after this table's 25 columns, so they start at offset
        // 25.
        int offset = getAllColumns().length;

        // Hands the same cursor row to the company DAO at that offset. A row that found no company
        // gives NULL columns there.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteInventoryAuditItem loadDeep(Long key) {
        // Fails fast unless the table has exactly one primary-key column, because the WHERE clause
        // below binds a single value.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary-key condition on alias T with a placeholder, giving roughly
        // T."PK"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string bind argument, and SQLite compares it with the integer PK
        // column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row returns null. The cursor is still closed by the finally block.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one row for one key breaks the uniqueness this method relies on, so it
                // throws and reports the row count.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true, because here a single entity is read outside any batch lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the return of null and the exception
            // above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteInventoryAuditItem objects. */
    public List<OneSiteInventoryAuditItem> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the row count up front. An empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<OneSiteInventoryAuditItem> list = new ArrayList<OneSiteInventoryAuditItem>(count);
        
        // The cursor is not closed here; closing it is the caller's job, and
        // loadDeepAllAndCloseCursor does that.
        if (cursor.moveToFirst()) {
            // identityScope is null when the session has no identity scope, and then rows are read
            // without locking.
            if (identityScope != null) {
                identityScope.lock();
                // Locks the scope once for the whole batch and makes room for count entries,
                // instead of locking once per row.
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes lock false, because the scope is already held for the batch.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if reading a row throws, so the scope is not left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and closes the cursor even when reading fails.
     */
    protected List<OneSiteInventoryAuditItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteInventoryAuditItem> queryDeep(String where, String... selectionArg) {
        // The caller's text is appended right after the deep SELECT, which ends in a space. So
        // where must begin with a keyword, for example "WHERE T.\"SITE_ID\"=?", with columns
        // qualified as T or T0 and one selectionArg for each placeholder.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
