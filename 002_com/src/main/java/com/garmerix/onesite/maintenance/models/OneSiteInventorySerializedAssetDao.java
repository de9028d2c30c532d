/*
 * Stores OneSiteInventorySerializedAsset objects as rows of a 48-column SQLite table and rebuilds
 * them from query cursors, on top of greenDAO's AbstractDao. Several places follow one column
 * order: the Properties ordinals, the CREATE TABLE columns, the bind positions in both bindValues
 * methods and the cursor offsets in both readEntity methods. A column added or moved in one of
 * them must be changed in all of them. Null wrapper fields become SQL NULL, the three booleans are
 * stored as 1 or 0, and dates are stored as epoch milliseconds. A separate deep path LEFT JOINs
 * the property management company table on PROPERTY_MANAGMENT_COMPANY_PK and fills the linked
 * company object on each asset; it relies on the DaoSession passed to the two-argument
 * constructor.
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
 * DAO for table "ONE_SITE_INVENTORY_SERIALIZED_ASSET".
*/
public class OneSiteInventorySerializedAssetDao extends AbstractDao<OneSiteInventorySerializedAsset, Long> {

    /**
     * Name of the backing table. The SQL in createTable, dropTable and getSelectDeep spells the
     * same name out literally rather than reading this constant, so a rename has to change those
     * strings as well.
     */
    public static final String TABLENAME = "ONE_SITE_INVENTORY_SERIALIZED_ASSET";

    /**
     * Properties of entity OneSiteInventorySerializedAsset.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. readKey and readEntity read it at
         * cursor offset plus ordinal, and the bindValues methods bind it at ordinal plus one,
         * because statement parameters start at 1. For example, Pk has ordinal 0, so it is read at
         * offset+0 and bound as parameter 1. Only Pk passes true, which marks it as the primary
         * key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        /**
         * Id is a nullable column separate from Pk. The table key, readKey, getKey, hasKey and
         * loadDeep all use Pk instead.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property InventoryLocationId = new Property(2, Long.class, "inventoryLocationId", false, "INVENTORY_LOCATION_ID");
        public final static Property InventoryItemId = new Property(3, Long.class, "inventoryItemId", false, "INVENTORY_ITEM_ID");
        public final static Property AssetLocation = new Property(4, String.class, "assetLocation", false, "ASSET_LOCATION");
        public final static Property Location = new Property(5, String.class, "location", false, "LOCATION");
        public final static Property Serial = new Property(6, String.class, "serial", false, "SERIAL");
        public final static Property Number = new Property(7, String.class, "number", false, "NUMBER");
        public final static Property BuildingNumber = new Property(8, String.class, "buildingNumber", false, "BUILDING_NUMBER");
        public final static Property UnitNumber = new Property(9, String.class, "unitNumber", false, "UNIT_NUMBER");
        public final static Property CommonArea = new Property(10, String.class, "commonArea", false, "COMMON_AREA");
        public final static Property ApartmentNumber = new Property(11, String.class, "apartmentNumber", false, "APARTMENT_NUMBER");
        public final static Property Notes = new Property(12, String.class, "notes", false, "NOTES");
        /**
         * This field and the two after it use primitive boolean.class, unlike the wrapper types
         * around them. They match NOT NULL INTEGER columns, so they never read back as null.
         */
        public final static Property InventorySerializedAssetLocation = new Property(13, String.class, "inventorySerializedAssetLocation", false, "INVENTORY_SERIALIZED_ASSET_LOCATION");
        public final static Property ProblemCategoryId = new Property(14, String.class, "problemCategoryId", false, "PROBLEM_CATEGORY_ID");
        public final static Property ItemName = new Property(15, String.class, "itemName", false, "ITEM_NAME");
        public final static Property MakeId = new Property(16, Long.class, "makeId", false, "MAKE_ID");
        public final static Property Model = new Property(17, String.class, "model", false, "MODEL");
        public final static Property ColorId = new Property(18, Long.class, "colorId", false, "COLOR_ID");
        public final static Property ConditionId = new Property(19, Long.class, "conditionId", false, "CONDITION_ID");
        public final static Property CapitalAccount = new Property(20, Long.class, "capitalAccount", false, "CAPITAL_ACCOUNT");
        public final static Property AccumulatedDepreciationAccount = new Property(21, Long.class, "accumulatedDepreciationAccount", false, "ACCUMULATED_DEPRECIATION_ACCOUNT");
        public final static Property DepreciatingExpenseAccount = new Property(22, Long.class, "depreciatingExpenseAccount", false, "DEPRECIATING_EXPENSE_ACCOUNT");
        public final static Property ReplacementCost = new Property(23, Double.class, "replacementCost", false, "REPLACEMENT_COST");
        public final static Property VendorNumber = new Property(24, String.class, "vendorNumber", false, "VENDOR_NUMBER");
        public final static Property PurchaseOrderNumber = new Property(25, String.class, "purchaseOrderNumber", false, "PURCHASE_ORDER_NUMBER");
        public final static Property PurchasePrice = new Property(26, Double.class, "purchasePrice", false, "PURCHASE_PRICE");
        public final static Property IssueLocationId = new Property(27, Long.class, "issueLocationId", false, "ISSUE_LOCATION_ID");
        /**
         * Date properties map to INTEGER columns holding Date.getTime() milliseconds rather than
         * text. SQL comparisons and ordering on these columns therefore work on numbers.
         */
        public final static Property InstallDate = new Property(28, java.util.Date.class, "installDate", false, "INSTALL_DATE");
        public final static Property InspectionDate = new Property(29, java.util.Date.class, "inspectionDate", false, "INSPECTION_DATE");
        public final static Property PurchaseDate = new Property(30, java.util.Date.class, "purchaseDate", false, "PURCHASE_DATE");
        public final static Property RetireDate = new Property(31, java.util.Date.class, "retireDate", false, "RETIRE_DATE");
        public final static Property TransferDate = new Property(32, java.util.Date.class, "transferDate", false, "TRANSFER_DATE");
        public final static Property WarrantyExpirationDate = new Property(33, java.util.Date.class, "warrantyExpirationDate", false, "WARRANTY_EXPIRATION_DATE");
        public final static Property LocationTypeId = new Property(34, Long.class, "locationTypeId", false, "LOCATION_TYPE_ID");
        public final static Property BuildingId = new Property(35, Long.class, "buildingId", false, "BUILDING_ID");
        public final static Property CommonAreaId = new Property(36, String.class, "commonAreaId", false, "COMMON_AREA_ID");
        public final static Property UnitId = new Property(37, String.class, "unitId", false, "UNIT_ID");
        public final static Property ApartmentId = new Property(38, Long.class, "apartmentId", false, "APARTMENT_ID");
        public final static Property VendorId = new Property(39, Long.class, "vendorId", false, "VENDOR_ID");
        public final static Property Status = new Property(40, Long.class, "status", false, "STATUS");
        public final static Property SalvageValue = new Property(41, Double.class, "salvageValue", false, "SALVAGE_VALUE");
        public final static Property RetireOrTransferComments = new Property(42, String.class, "retireOrTransferComments", false, "RETIRE_OR_TRANSFER_COMMENTS");
        public final static Property HasOpenServiceRequests = new Property(43, boolean.class, "hasOpenServiceRequests", false, "HAS_OPEN_SERVICE_REQUESTS");
        public final static Property Used = new Property(44, boolean.class, "used", false, "USED");
        public final static Property MarkedForDelete = new Property(45, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        /**
         * Holds the company table's PK for this asset. getSelectDeep joins on this column, and
         * createTable indexes it in both directions.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(46, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * This is the last ordinal, 47, so the entity spans 48 columns. In the deep query the
         * company columns therefore begin at index 48.
         */
        public final static Property LastUpdated = new Property(47, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Only the two-argument constructor sets this field. attachEntity, getSelectDeep and
     * loadCurrentDeep read it, and the last two call methods on it, so deep queries need a DAO
     * built with a session.
     */
    private DaoSession daoSession;

    /**
     * Holds the deep SELECT prefix. It stays null until the first getSelectDeep call and is reused
     * after that.
     */
    private String selectDeep;

    /**
     * Builds a DAO without a session, which leaves daoSession null; the deep query methods then
     * cannot be used.
     */
    public OneSiteInventorySerializedAssetDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class and also keeps it here, for attaching entities and for
     * reaching the company DAO in deep queries.
     */
    public OneSiteInventorySerializedAssetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused in the CREATE TABLE and both CREATE INDEX statements. With
        // ifNotExists true, a repeat call on an existing schema therefore fails on neither the
        // table nor the indexes.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here defines the ordinals used by Properties, bindValues and
        // readEntity. PK is INTEGER PRIMARY KEY AUTOINCREMENT, so leaving it unbound on insert
        // makes SQLite assign a new, never-reused key. Only the three boolean columns are NOT
        // NULL, matching the primitive fields that bindValues binds every time.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_INVENTORY_SERIALIZED_ASSET\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"INVENTORY_LOCATION_ID\" INTEGER," + // 2: inventoryLocationId
                "\"INVENTORY_ITEM_ID\" INTEGER," + // 3: inventoryItemId
                "\"ASSET_LOCATION\" TEXT," + // 4: assetLocation
                "\"LOCATION\" TEXT," + // 5: location
                "\"SERIAL\" TEXT," + // 6: serial
                "\"NUMBER\" TEXT," + // 7: number
                "\"BUILDING_NUMBER\" TEXT," + // 8: buildingNumber
                "\"UNIT_NUMBER\" TEXT," + // 9: unitNumber
                "\"COMMON_AREA\" TEXT," + // 10: commonArea
                "\"APARTMENT_NUMBER\" TEXT," + // 11: apartmentNumber
                "\"NOTES\" TEXT," + // 12: notes
                "\"INVENTORY_SERIALIZED_ASSET_LOCATION\" TEXT," + // 13: inventorySerializedAssetLocation
                "\"PROBLEM_CATEGORY_ID\" TEXT," + // 14: problemCategoryId
                "\"ITEM_NAME\" TEXT," + // 15: itemName
                "\"MAKE_ID\" INTEGER," + // 16: makeId
                "\"MODEL\" TEXT," + // 17: model
                "\"COLOR_ID\" INTEGER," + // 18: colorId
                "\"CONDITION_ID\" INTEGER," + // 19: conditionId
                "\"CAPITAL_ACCOUNT\" INTEGER," + // 20: capitalAccount
                "\"ACCUMULATED_DEPRECIATION_ACCOUNT\" INTEGER," + // 21: accumulatedDepreciationAccount
                "\"DEPRECIATING_EXPENSE_ACCOUNT\" INTEGER," + // 22: depreciatingExpenseAccount
                "\"REPLACEMENT_COST\" REAL," + // 23: replacementCost
                "\"VENDOR_NUMBER\" TEXT," + // 24: vendorNumber
                "\"PURCHASE_ORDER_NUMBER\" TEXT," + // 25: purchaseOrderNumber
                "\"PURCHASE_PRICE\" REAL," + // 26: purchasePrice
                "\"ISSUE_LOCATION_ID\" INTEGER," + // 27: issueLocationId
                "\"INSTALL_DATE\" INTEGER," + // 28: installDate
                "\"INSPECTION_DATE\" INTEGER," + // 29: inspectionDate
                "\"PURCHASE_DATE\" INTEGER," + // 30: purchaseDate
                "\"RETIRE_DATE\" INTEGER," + // 31: retireDate
                "\"TRANSFER_DATE\" INTEGER," + // 32: transferDate
                "\"WARRANTY_EXPIRATION_DATE\" INTEGER," + // 33: warrantyExpirationDate
                "\"LOCATION_TYPE_ID\" INTEGER," + // 34: locationTypeId
                "\"BUILDING_ID\" INTEGER," + // 35: buildingId
                "\"COMMON_AREA_ID\" TEXT," + // 36: commonAreaId
                "\"UNIT_ID\" TEXT," + // 37: unitId
                "\"APARTMENT_ID\" INTEGER," + // 38: apartmentId
                "\"VENDOR_ID\" INTEGER," + // 39: vendorId
                "\"STATUS\" INTEGER," + // 40: status
                "\"SALVAGE_VALUE\" REAL," + // 41: salvageValue
                "\"RETIRE_OR_TRANSFER_COMMENTS\" TEXT," + // 42: retireOrTransferComments
                "\"HAS_OPEN_SERVICE_REQUESTS\" INTEGER NOT NULL ," + // 43: hasOpenServiceRequests
                "\"USED\" INTEGER NOT NULL ," + // 44: used
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 45: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 46: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 47: lastUpdated
        // Both indexes cover only PROPERTY_MANAGMENT_COMPANY_PK, the column the deep join matches
        // on; one is ascending and the other descending.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_INVENTORY_SERIALIZED_ASSET_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_INVENTORY_SERIALIZED_ASSET\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_INVENTORY_SERIALIZED_ASSET_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_INVENTORY_SERIALIZED_ASSET\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so this single statement also
        // removes the two indexes that createTable made.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_INVENTORY_SERIALIZED_ASSET\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from one entity through greenDAO's DatabaseStatement
     * wrapper; parameter n receives the field with ordinal n-1. The SQLiteStatement overload below
     * repeats the same steps, so an edit to one must be made to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteInventorySerializedAsset entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Without clearing first, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null pk leaves parameter 1 NULL, which on insert lets SQLite assign the AUTOINCREMENT
        // key. updateKeyAfterInsert then copies that row id back into the entity.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        // id is bound at position 2 like any other nullable Long; it plays no part in key
        // handling.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long inventoryLocationId = entity.getInventoryLocationId();
        if (inventoryLocationId != null) {
            stmt.bindLong(3, inventoryLocationId);
        }
 
        Long inventoryItemId = entity.getInventoryItemId();
        if (inventoryItemId != null) {
            stmt.bindLong(4, inventoryItemId);
        }
 
        String assetLocation = entity.getAssetLocation();
        if (assetLocation != null) {
            stmt.bindString(5, assetLocation);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(7, serial);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(8, number);
        }
 
        String buildingNumber = entity.getBuildingNumber();
        if (buildingNumber != null) {
            stmt.bindString(9, buildingNumber);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(10, unitNumber);
        }
 
        String commonArea = entity.getCommonArea();
        if (commonArea != null) {
            stmt.bindString(11, commonArea);
        }
 
        String apartmentNumber = entity.getApartmentNumber();
        if (apartmentNumber != null) {
            stmt.bindString(12, apartmentNumber);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(13, notes);
        }
 
        String inventorySerializedAssetLocation = entity.getInventorySerializedAssetLocation();
        if (inventorySerializedAssetLocation != null) {
            stmt.bindString(14, inventorySerializedAssetLocation);
        }
 
        String problemCategoryId = entity.getProblemCategoryId();
        if (problemCategoryId != null) {
            stmt.bindString(15, problemCategoryId);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(16, itemName);
        }
 
        Long makeId = entity.getMakeId();
        if (makeId != null) {
            stmt.bindLong(17, makeId);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(18, model);
        }
 
        Long colorId = entity.getColorId();
        if (colorId != null) {
            stmt.bindLong(19, colorId);
        }
 
        Long conditionId = entity.getConditionId();
        if (conditionId != null) {
            stmt.bindLong(20, conditionId);
        }
 
        Long capitalAccount = entity.getCapitalAccount();
        if (capitalAccount != null) {
            stmt.bindLong(21, capitalAccount);
        }
 
        Long accumulatedDepreciationAccount = entity.getAccumulatedDepreciationAccount();
        if (accumulatedDepreciationAccount != null) {
            stmt.bindLong(22, accumulatedDepreciationAccount);
        }
 
        Long depreciatingExpenseAccount = entity.getDepreciatingExpenseAccount();
        if (depreciatingExpenseAccount != null) {
            stmt.bindLong(23, depreciatingExpenseAccount);
        }
 
        // Double fields use bindDouble to fill REAL columns. A null value leaves the column NULL
        // rather than 0.0.
        Double replacementCost = entity.getReplacementCost();
        if (replacementCost != null) {
            stmt.bindDouble(24, replacementCost);
        }
 
        String vendorNumber = entity.getVendorNumber();
        if (vendorNumber != null) {
            stmt.bindString(25, vendorNumber);
        }
 
        String purchaseOrderNumber = entity.getPurchaseOrderNumber();
        if (purchaseOrderNumber != null) {
            stmt.bindString(26, purchaseOrderNumber);
        }
 
        Double purchasePrice = entity.getPurchasePrice();
        if (purchasePrice != null) {
            stmt.bindDouble(27, purchasePrice);
        }
 
        Long issueLocationId = entity.getIssueLocationId();
        if (issueLocationId != null) {
            stmt.bindLong(28, issueLocationId);
        }
 
        // Dates are bound as milliseconds since the epoch. A Date one second after the epoch binds
        // as 1000, and readEntity turns 1000 back into an equal Date.
        java.util.Date installDate = entity.getInstallDate();
        if (installDate != null) {
            stmt.bindLong(29, installDate.getTime());
        }
 
        java.util.Date inspectionDate = entity.getInspectionDate();
        if (inspectionDate != null) {
            stmt.bindLong(30, inspectionDate.getTime());
        }
 
        java.util.Date purchaseDate = entity.getPurchaseDate();
        if (purchaseDate != null) {
            stmt.bindLong(31, purchaseDate.getTime());
        }
 
        java.util.Date retireDate = entity.getRetireDate();
        if (retireDate != null) {
            stmt.bindLong(32, retireDate.getTime());
        }
 
        java.util.Date transferDate = entity.getTransferDate();
        if (transferDate != null) {
            stmt.bindLong(33, transferDate.getTime());
        }
 
        java.util.Date warrantyExpirationDate = entity.getWarrantyExpirationDate();
        if (warrantyExpirationDate != null) {
            stmt.bindLong(34, warrantyExpirationDate.getTime());
        }
 
        Long locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindLong(35, locationTypeId);
        }
 
        Long buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindLong(36, buildingId);
        }
 
        // commonAreaId and unitId are Strings bound with bindString, unlike the Long buildingId
        // and apartmentId, matching their TEXT columns.
        String commonAreaId = entity.getCommonAreaId();
        if (commonAreaId != null) {
            stmt.bindString(37, commonAreaId);
        }
 
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(38, unitId);
        }
 
        Long apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindLong(39, apartmentId);
        }
 
        Long vendorId = entity.getVendorId();
        if (vendorId != null) {
            stmt.bindLong(40, vendorId);
        }
 
        // status is a nullable Long at ordinal 40, so it binds at position 41; a null status is
        // stored as NULL rather than 0.
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(41, status);
        }
 
        Double salvageValue = entity.getSalvageValue();
        if (salvageValue != null) {
            stmt.bindDouble(42, salvageValue);
        }
 
        String retireOrTransferComments = entity.getRetireOrTransferComments();
        if (retireOrTransferComments != null) {
            stmt.bindString(43, retireOrTransferComments);
        }
        // The three booleans are bound on every call, true as 1 and false as 0, because their
        // columns are NOT NULL and clearBindings has just emptied those positions.
        stmt.bindLong(44, entity.getHasOpenServiceRequests() ? 1L: 0L);
        stmt.bindLong(45, entity.getUsed() ? 1L: 0L);
        stmt.bindLong(46, entity.getMarkedForDelete() ? 1L: 0L);
 
        // This is the company key used by the deep join. Leaving it null makes the LEFT JOIN find
        // no company for this asset.
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(47, propertyManagmentCompanyPk);
        }
 
        // lastUpdated binds at the final position, 48, equal to the column count, so no parameter
        // position goes unaccounted for.
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(48, lastUpdated.getTime());
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for callers that pass a raw Android
     * SQLiteStatement. Positions, types and null handling must stay identical between the two
     * methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteInventorySerializedAsset entity) {
        // Clears the reused statement so that skipped null fields bind as NULL rather than the
        // previous row's values.
        stmt.clearBindings();
 
        // A null pk stays unbound here as well, so an insert through this overload also gets an
        // SQLite-assigned key.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long inventoryLocationId = entity.getInventoryLocationId();
        if (inventoryLocationId != null) {
            stmt.bindLong(3, inventoryLocationId);
        }
 
        Long inventoryItemId = entity.getInventoryItemId();
        if (inventoryItemId != null) {
            stmt.bindLong(4, inventoryItemId);
        }
 
        String assetLocation = entity.getAssetLocation();
        if (assetLocation != null) {
            stmt.bindString(5, assetLocation);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(7, serial);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(8, number);
        }
 
        String buildingNumber = entity.getBuildingNumber();
        if (buildingNumber != null) {
            stmt.bindString(9, buildingNumber);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(10, unitNumber);
        }
 
        String commonArea = entity.getCommonArea();
        if (commonArea != null) {
            stmt.bindString(11, commonArea);
        }
 
        String apartmentNumber = entity.getApartmentNumber();
        if (apartmentNumber != null) {
            stmt.bindString(12, apartmentNumber);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(13, notes);
        }
 
        String inventorySerializedAssetLocation = entity.getInventorySerializedAssetLocation();
        if (inventorySerializedAssetLocation != null) {
            stmt.bindString(14, inventorySerializedAssetLocation);
        }
 
        String problemCategoryId = entity.getProblemCategoryId();
        if (problemCategoryId != null) {
            stmt.bindString(15, problemCategoryId);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(16, itemName);
        }
 
        Long makeId = entity.getMakeId();
        if (makeId != null) {
            stmt.bindLong(17, makeId);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(18, model);
        }
 
        Long colorId = entity.getColorId();
        if (colorId != null) {
            stmt.bindLong(19, colorId);
        }
 
        Long conditionId = entity.getConditionId();
        if (conditionId != null) {
            stmt.bindLong(20, conditionId);
        }
 
        Long capitalAccount = entity.getCapitalAccount();
        if (capitalAccount != null) {
            stmt.bindLong(21, capitalAccount);
        }
 
        Long accumulatedDepreciationAccount = entity.getAccumulatedDepreciationAccount();
        if (accumulatedDepreciationAccount != null) {
            stmt.bindLong(22, accumulatedDepreciationAccount);
        }
 
        Long depreciatingExpenseAccount = entity.getDepreciatingExpenseAccount();
        if (depreciatingExpenseAccount != null) {
            stmt.bindLong(23, depreciatingExpenseAccount);
        }
 
        Double replacementCost = entity.getReplacementCost();
        if (replacementCost != null) {
            stmt.bindDouble(24, replacementCost);
        }
 
        String vendorNumber = entity.getVendorNumber();
        if (vendorNumber != null) {
            stmt.bindString(25, vendorNumber);
        }
 
        String purchaseOrderNumber = entity.getPurchaseOrderNumber();
        if (purchaseOrderNumber != null) {
            stmt.bindString(26, purchaseOrderNumber);
        }
 
        Double purchasePrice = entity.getPurchasePrice();
        if (purchasePrice != null) {
            stmt.bindDouble(27, purchasePrice);
        }
 
        Long issueLocationId = entity.getIssueLocationId();
        if (issueLocationId != null) {
            stmt.bindLong(28, issueLocationId);
        }
 
        // Date fields are converted with getTime() here exactly as in the other overload, so
        // either path stores the same milliseconds.
        java.util.Date installDate = entity.getInstallDate();
        if (installDate != null) {
            stmt.bindLong(29, installDate.getTime());
        }
 
        java.util.Date inspectionDate = entity.getInspectionDate();
        if (inspectionDate != null) {
            stmt.bindLong(30, inspectionDate.getTime());
        }
 
        java.util.Date purchaseDate = entity.getPurchaseDate();
        if (purchaseDate != null) {
            stmt.bindLong(31, purchaseDate.getTime());
        }
 
        java.util.Date retireDate = entity.getRetireDate();
        if (retireDate != null) {
            stmt.bindLong(32, retireDate.getTime());
        }
 
        java.util.Date transferDate = entity.getTransferDate();
        if (transferDate != null) {
            stmt.bindLong(33, transferDate.getTime());
        }
 
        java.util.Date warrantyExpirationDate = entity.getWarrantyExpirationDate();
        if (warrantyExpirationDate != null) {
            stmt.bindLong(34, warrantyExpirationDate.getTime());
        }
 
        Long locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindLong(35, locationTypeId);
        }
 
        Long buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindLong(36, buildingId);
        }
 
        String commonAreaId = entity.getCommonAreaId();
        if (commonAreaId != null) {
            stmt.bindString(37, commonAreaId);
        }
 
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(38, unitId);
        }
 
        Long apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindLong(39, apartmentId);
        }
 
        Long vendorId = entity.getVendorId();
        if (vendorId != null) {
            stmt.bindLong(40, vendorId);
        }
 
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(41, status);
        }
 
        Double salvageValue = entity.getSalvageValue();
        if (salvageValue != null) {
            stmt.bindDouble(42, salvageValue);
        }
 
        String retireOrTransferComments = entity.getRetireOrTransferComments();
        if (retireOrTransferComments != null) {
            stmt.bindString(43, retireOrTransferComments);
        }
        // The boolean columns are bound on every call as 1 or 0, as in the other overload, to
        // satisfy their NOT NULL constraints.
        stmt.bindLong(44, entity.getHasOpenServiceRequests() ? 1L: 0L);
        stmt.bindLong(45, entity.getUsed() ? 1L: 0L);
        stmt.bindLong(46, entity.getMarkedForDelete() ? 1L: 0L);
 
        // The company key is bound at position 47 and left NULL when absent, just as in the
        // DatabaseStatement overload.
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(47, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(48, lastUpdated.getTime());
        }
    }

    /**
     * Runs the base class's attach step, then hands the entity this DAO's session. That session is
     * null if the single-argument constructor built the DAO.
     */
    @Override
    protected final void attachEntity(OneSiteInventorySerializedAsset entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the PK column at offset+0. The isNull check turns a NULL there into a null Long
     * instead of reading a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteInventorySerializedAsset readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 48 consecutive columns starting at offset. offset is 0 for a
        // plain query and nonzero when this table's columns follow other columns in the row. Each
        // nullable column is checked with isNull before reading. The three booleans use getShort
        // != 0 without a null check, relying on their NOT NULL columns; any nonzero value, for
        // example 2, reads as true.
        OneSiteInventorySerializedAsset entity = new OneSiteInventorySerializedAsset( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // inventoryLocationId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // inventoryItemId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // assetLocation
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // location
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serial
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // number
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // buildingNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // unitNumber
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // commonArea
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // apartmentNumber
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // notes
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // inventorySerializedAssetLocation
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // problemCategoryId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // itemName
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // makeId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // model
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // colorId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // conditionId
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // capitalAccount
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // accumulatedDepreciationAccount
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // depreciatingExpenseAccount
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // replacementCost
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // vendorNumber
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // purchaseOrderNumber
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // purchasePrice
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // issueLocationId
            cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)), // installDate
            cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)), // inspectionDate
            cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)), // purchaseDate
            cursor.isNull(offset + 31) ? null : new java.util.Date(cursor.getLong(offset + 31)), // retireDate
            cursor.isNull(offset + 32) ? null : new java.util.Date(cursor.getLong(offset + 32)), // transferDate
            cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)), // warrantyExpirationDate
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // locationTypeId
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // buildingId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // commonAreaId
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // unitId
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // apartmentId
            cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // vendorId
            cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40), // status
            cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41), // salvageValue
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // retireOrTransferComments
            cursor.getShort(offset + 43) != 0, // hasOpenServiceRequests
            cursor.getShort(offset + 44) != 0, // used
            cursor.getShort(offset + 45) != 0, // markedForDelete
            cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46), // propertyManagmentCompanyPk
            cursor.isNull(offset + 47) ? null : new java.util.Date(cursor.getLong(offset + 47)) // lastUpdated
        );
        // The entity returned here has no session or identity-scope handling of its own; the base
        // class's loading methods add those around this call.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteInventorySerializedAsset entity, int offset) {
        // Overwrites every field of an existing entity from the row, pk included. It uses the same
        // offsets and conversions as the constructor-based readEntity, so a refreshed entity ends
        // up equal to one freshly read from the same row.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setInventoryLocationId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setInventoryItemId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAssetLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSerial(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBuildingNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUnitNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCommonArea(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setApartmentNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNotes(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInventorySerializedAssetLocation(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProblemCategoryId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setItemName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMakeId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setModel(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setColorId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setConditionId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setCapitalAccount(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setAccumulatedDepreciationAccount(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setDepreciatingExpenseAccount(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setReplacementCost(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setVendorNumber(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPurchaseOrderNumber(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPurchasePrice(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setIssueLocationId(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        // Each stored millisecond value becomes a new Date. A NULL column becomes null rather than
        // the epoch.
        entity.setInstallDate(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
        entity.setInspectionDate(cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)));
        entity.setPurchaseDate(cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)));
        entity.setRetireDate(cursor.isNull(offset + 31) ? null : new java.util.Date(cursor.getLong(offset + 31)));
        entity.setTransferDate(cursor.isNull(offset + 32) ? null : new java.util.Date(cursor.getLong(offset + 32)));
        entity.setWarrantyExpirationDate(cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)));
        entity.setLocationTypeId(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setBuildingId(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setCommonAreaId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setUnitId(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setApartmentId(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
        entity.setVendorId(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
        entity.setStatus(cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40));
        entity.setSalvageValue(cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41));
        entity.setRetireOrTransferComments(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        // Boolean columns read as true for any nonzero value. They have no null check because
        // their columns are NOT NULL.
        entity.setHasOpenServiceRequests(cursor.getShort(offset + 43) != 0);
        entity.setUsed(cursor.getShort(offset + 44) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 45) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46));
        // lastUpdated is read from the final column, offset+47, which the deep query relies on
        // when it starts the company columns right after it.
        entity.setLastUpdated(cursor.isNull(offset + 47) ? null : new java.util.Date(cursor.getLong(offset + 47)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteInventorySerializedAsset entity, long rowId) {
        // The row id from the insert becomes pk. For an INTEGER PRIMARY KEY column the row id and
        // the key are the same value, so the entity now carries the key it was stored under.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteInventorySerializedAsset entity) {
        // A null entity yields null instead of throwing. A non-null entity that has not been
        // inserted yet, with no pk, also yields null.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OneSiteInventorySerializedAsset entity) {
        // Unlike getKey, this calls getPk directly, so the entity passed in must not be null.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run updates for this entity type, using
        // bindValues.
        return true;
    }
    
    /**
     * Builds and caches a prefix made of "SELECT ", T's columns, a comma, T0's columns, the FROM
     * and LEFT JOIN clauses, and a trailing space. The check and the assignment are not
     * synchronized, but every build produces the same string.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The asset columns come first, under alias T and in getAllColumns order, which is
            // what lets loadCurrentDeep read the asset starting at index 0.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The company columns follow under alias T0. This call goes through daoSession, so the
            // DAO must have been built with a session.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_INVENTORY_SERIALIZED_ASSET T");
            // A LEFT JOIN keeps assets whose company key is NULL or matches no company row; for
            // those assets the T0 columns come back NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets loadDeep and queryDeep append a clause directly, producing
            // text such as ...T0."PK" WHERE ....
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the asset from the columns starting at 0, then the company from the
     * columns starting at the asset's column count. With 48 asset columns, the company is read
     * from index 48 onward.
     */
    protected OneSiteInventorySerializedAsset loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock tells loadCurrent whether to take the identity-scope lock itself. loadDeep passes
        // true, while loadAllDeepFromCursor passes false because it already holds the lock for the
        // whole loop.
        OneSiteInventorySerializedAsset entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // The company is read through its own DAO, so that DAO's column order must match the T0
        // columns that getSelectDeep appended.
        OneSitePropertyManagmentCompany onesitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // Whatever loadCurrentOther returns for this row, including for an unmatched join,
        // replaces the asset's company reference.
        entity.setOneSitePropertyManagmentCompany(onesitePropertyManagmentCompany);

        return entity;    
    }

    /**
     * Loads a single asset together with its company by primary key, or returns null when no row
     * has that key.
     */
    public OneSiteInventorySerializedAsset loadDeep(Long key) {
        // A base-class check that the entity has exactly one primary key column, because the WHERE
        // clause built below binds one argument.
        assertSinglePk();
        // A null key returns null before any SQL is built or run.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the PK equality with a placeholder, qualified by T. Without the qualifier it
        // would clash with the company table's PK column in the join.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes its arguments as Strings, so the key is passed in text form; key 42
        // becomes the argument "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null. More than one row throws with the count, for example "count was
            // 2". Exactly one row continues on to loading.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true because no identity-scope lock is held on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every exit, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteInventorySerializedAsset objects. */
    public List<OneSiteInventorySerializedAsset> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and is used to reserve identity-scope room for all rows up
        // front.
        int count = cursor.getCount();
        List<OneSiteInventorySerializedAsset> list = new ArrayList<OneSiteInventorySerializedAsset>(count);
        
        // An empty cursor skips the loop and the locking, and returns an empty list.
        if (cursor.moveToFirst()) {
            // When an identity scope exists, it is locked once for the whole loop rather than once
            // per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Rows are read with lock false because the identity-scope lock, if any, is
                    // already held here.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally so that a failing row cannot leave the identity scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when reading throws; the caller must not use the cursor after this
     * call.
     */
    protected List<OneSiteInventorySerializedAsset> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteInventorySerializedAsset> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the deep SELECT's trailing space, so it must
        // start with its own keyword, for example WHERE T."STATUS"=? with selectionArg "1".
        // Columns found in both tables, such as PK, need the T or T0 alias or SQLite reports them
        // as ambiguous. The where string is inserted as text, and only the selectionArg values are
        // bound as parameters.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
