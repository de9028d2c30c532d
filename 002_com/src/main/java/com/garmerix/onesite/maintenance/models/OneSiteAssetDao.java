/*
 * Maps OneSiteAsset objects to and from rows of the ONE_SITE_ASSET table through greenDAO's
 * AbstractDao, keyed by the Long PK column. Properties gives each field an ordinal and column
 * name. createTable lays out the 50 columns in that same ordinal order, the bindValues overloads
 * write field n into statement parameter n+1, and the readEntity overloads read field n from
 * cursor column offset+n, so all four must change together. The deep-query methods join each asset
 * to its OneSitePropertyManagmentCompany row through the session DAO, so they need the constructor
 * that takes a DaoSession.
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
 * DAO for table "ONE_SITE_ASSET".
 */
public class OneSiteAssetDao extends AbstractDao<OneSiteAsset, Long> {

    /**
     * Same table name as the quoted literal in createTable, dropTable and the FROM clause of
     * getSelectDeep; renaming the table means changing all of them.
     */
    public static final String TABLENAME = "ONE_SITE_ASSET";

    /**
     * Properties of entity OneSiteAsset.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true), which is why readKey,
         * getKey, hasKey and updateKeyAfterInsert all go through pk. The first argument is the
         * ordinal: property n sits at cursor column offset+n and at bind parameter n+1, so Notes
         * at ordinal 8 binds at 9.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Number = new Property(2, String.class, "number", false, "NUMBER");
        public final static Property Location = new Property(3, String.class, "location", false, "LOCATION");
        public final static Property BuildingNumber = new Property(4, String.class, "buildingNumber", false, "BUILDING_NUMBER");
        public final static Property UnitNumber = new Property(5, String.class, "unitNumber", false, "UNIT_NUMBER");
        public final static Property CommonArea = new Property(6, String.class, "commonArea", false, "COMMON_AREA");
        public final static Property ApartmentNumber = new Property(7, String.class, "apartmentNumber", false, "APARTMENT_NUMBER");
        public final static Property Notes = new Property(8, String.class, "notes", false, "NOTES");
        public final static Property AssetLocation = new Property(9, String.class, "assetLocation", false, "ASSET_LOCATION");
        public final static Property ProblemCtegoryId = new Property(10, String.class, "problemCtegoryId", false, "PROBLEM_CTEGORY_ID");
        public final static Property ProblemItemId = new Property(11, String.class, "problemItemId", false, "PROBLEM_ITEM_ID");
        public final static Property ItemName = new Property(12, String.class, "itemName", false, "ITEM_NAME");
        public final static Property Serial = new Property(13, String.class, "serial", false, "SERIAL");
        public final static Property MakeId = new Property(14, Long.class, "makeId", false, "MAKE_ID");
        public final static Property Model = new Property(15, String.class, "model", false, "MODEL");
        public final static Property ColorId = new Property(16, Long.class, "colorId", false, "COLOR_ID");
        public final static Property ConditionId = new Property(17, Long.class, "conditionId", false, "CONDITION_ID");
        public final static Property CapitalAccount = new Property(18, Long.class, "capitalAccount", false, "CAPITAL_ACCOUNT");
        public final static Property AccumulatedDepreciationAccount = new Property(19, Long.class, "accumulatedDepreciationAccount", false, "ACCUMULATED_DEPRECIATION_ACCOUNT");
        public final static Property DepreciatingExpenseAccount = new Property(20, Long.class, "depreciatingExpenseAccount", false, "DEPRECIATING_EXPENSE_ACCOUNT");
        /**
         * Double properties map to REAL columns and go through bindDouble and getDouble; a null
         * Double leaves the column NULL.
         */
        public final static Property ReplacementCost = new Property(21, Double.class, "replacementCost", false, "REPLACEMENT_COST");
        public final static Property VendorNumber = new Property(22, String.class, "vendorNumber", false, "VENDOR_NUMBER");
        public final static Property PurchaseOrderNumber = new Property(23, String.class, "purchaseOrderNumber", false, "PURCHASE_ORDER_NUMBER");
        public final static Property PurchasePrice = new Property(24, Double.class, "purchasePrice", false, "PURCHASE_PRICE");
        public final static Property IssueLocationId = new Property(25, Long.class, "issueLocationId", false, "ISSUE_LOCATION_ID");
        /**
         * Date properties are held in INTEGER columns as milliseconds from Date.getTime(), and are
         * rebuilt with new Date(long) when read.
         */
        public final static Property InstallDate = new Property(26, java.util.Date.class, "installDate", false, "INSTALL_DATE");
        public final static Property InspectionDate = new Property(27, java.util.Date.class, "inspectionDate", false, "INSPECTION_DATE");
        public final static Property PurchaseDate = new Property(28, java.util.Date.class, "purchaseDate", false, "PURCHASE_DATE");
        public final static Property RetireDate = new Property(29, java.util.Date.class, "retireDate", false, "RETIRE_DATE");
        public final static Property TransferDate = new Property(30, java.util.Date.class, "transferDate", false, "TRANSFER_DATE");
        public final static Property WarrantyExpirationDate = new Property(31, java.util.Date.class, "warrantyExpirationDate", false, "WARRANTY_EXPIRATION_DATE");
        public final static Property LocationTypeId = new Property(32, Long.class, "locationTypeId", false, "LOCATION_TYPE_ID");
        public final static Property BuildingId = new Property(33, Long.class, "buildingId", false, "BUILDING_ID");
        public final static Property CommonAreaId = new Property(34, String.class, "commonAreaId", false, "COMMON_AREA_ID");
        public final static Property UnitId = new Property(35, String.class, "unitId", false, "UNIT_ID");
        public final static Property ApartmentId = new Property(36, Long.class, "apartmentId", false, "APARTMENT_ID");
        public final static Property VendorId = new Property(37, String.class, "vendorId", false, "VENDOR_ID");
        public final static Property Status = new Property(38, Long.class, "status", false, "STATUS");
        public final static Property SalvageValue = new Property(39, Double.class, "salvageValue", false, "SALVAGE_VALUE");
        public final static Property RetireOrTransferComments = new Property(40, String.class, "retireOrTransferComments", false, "RETIRE_OR_TRANSFER_COMMENTS");
        /**
         * The primitive boolean properties (ordinals 41, 42, 43 and 46) are the only NOT NULL
         * columns, always bound as 1 or 0 and read back as nonzero-means-true.
         */
        public final static Property HasOpenServiceRequests = new Property(41, boolean.class, "hasOpenServiceRequests", false, "HAS_OPEN_SERVICE_REQUESTS");
        public final static Property MarkedForDelete = new Property(42, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property MarkedForSync = new Property(43, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property TransferredFromLocation = new Property(44, String.class, "transferredFromLocation", false, "TRANSFERRED_FROM_LOCATION");
        public final static Property SiteId = new Property(45, Long.class, "siteId", false, "SITE_ID");
        public final static Property MarkedLocalOnly = new Property(46, boolean.class, "markedLocalOnly", false, "MARKED_LOCAL_ONLY");
        public final static Property ActionId = new Property(47, Long.class, "actionId", false, "ACTION_ID");
        /**
         * Foreign key into ONE_SITE_PROPERTY_MANAGMENT_COMPANY; getSelectDeep joins on it and
         * createTable indexes it.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(48, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(49, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null when the one-argument constructor is used; getSelectDeep and loadCurrentDeep read
     * from it, and attachEntity hands it to every attached entity.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so deep queries, which need the company DAO from the
     * session, are not usable on this instance.
     */
    public OneSiteAssetDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session as well as passing it to the base class, for the
     * deep-join methods and attachEntity.
     */
    public OneSiteAssetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes onto the CREATE TABLE and both CREATE INDEX statements, so with
        // ifNotExists true a second call does nothing; with false it fails if the table or an
        // index already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals exactly, because readEntity reads
        // by position. PK is INTEGER PRIMARY KEY, so in SQLite it is the rowid alias and gets a
        // value assigned when it is left unbound on insert; AUTOINCREMENT keeps deleted key values
        // from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_ASSET\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"NUMBER\" TEXT," + // 2: number
                "\"LOCATION\" TEXT," + // 3: location
                "\"BUILDING_NUMBER\" TEXT," + // 4: buildingNumber
                "\"UNIT_NUMBER\" TEXT," + // 5: unitNumber
                "\"COMMON_AREA\" TEXT," + // 6: commonArea
                "\"APARTMENT_NUMBER\" TEXT," + // 7: apartmentNumber
                "\"NOTES\" TEXT," + // 8: notes
                "\"ASSET_LOCATION\" TEXT," + // 9: assetLocation
                "\"PROBLEM_CTEGORY_ID\" TEXT," + // 10: problemCtegoryId
                "\"PROBLEM_ITEM_ID\" TEXT," + // 11: problemItemId
                "\"ITEM_NAME\" TEXT," + // 12: itemName
                "\"SERIAL\" TEXT," + // 13: serial
                "\"MAKE_ID\" INTEGER," + // 14: makeId
                "\"MODEL\" TEXT," + // 15: model
                "\"COLOR_ID\" INTEGER," + // 16: colorId
                "\"CONDITION_ID\" INTEGER," + // 17: conditionId
                "\"CAPITAL_ACCOUNT\" INTEGER," + // 18: capitalAccount
                "\"ACCUMULATED_DEPRECIATION_ACCOUNT\" INTEGER," + // 19: accumulatedDepreciationAccount
                "\"DEPRECIATING_EXPENSE_ACCOUNT\" INTEGER," + // 20: depreciatingExpenseAccount
                "\"REPLACEMENT_COST\" REAL," + // 21: replacementCost
                "\"VENDOR_NUMBER\" TEXT," + // 22: vendorNumber
                "\"PURCHASE_ORDER_NUMBER\" TEXT," + // 23: purchaseOrderNumber
                "\"PURCHASE_PRICE\" REAL," + // 24: purchasePrice
                "\"ISSUE_LOCATION_ID\" INTEGER," + // 25: issueLocationId
                "\"INSTALL_DATE\" INTEGER," + // 26: installDate
                "\"INSPECTION_DATE\" INTEGER," + // 27: inspectionDate
                "\"PURCHASE_DATE\" INTEGER," + // 28: purchaseDate
                "\"RETIRE_DATE\" INTEGER," + // 29: retireDate
                "\"TRANSFER_DATE\" INTEGER," + // 30: transferDate
                "\"WARRANTY_EXPIRATION_DATE\" INTEGER," + // 31: warrantyExpirationDate
                "\"LOCATION_TYPE_ID\" INTEGER," + // 32: locationTypeId
                "\"BUILDING_ID\" INTEGER," + // 33: buildingId
                "\"COMMON_AREA_ID\" TEXT," + // 34: commonAreaId
                "\"UNIT_ID\" TEXT," + // 35: unitId
                "\"APARTMENT_ID\" INTEGER," + // 36: apartmentId
                "\"VENDOR_ID\" TEXT," + // 37: vendorId
                "\"STATUS\" INTEGER," + // 38: status
                "\"SALVAGE_VALUE\" REAL," + // 39: salvageValue
                "\"RETIRE_OR_TRANSFER_COMMENTS\" TEXT," + // 40: retireOrTransferComments
                "\"HAS_OPEN_SERVICE_REQUESTS\" INTEGER NOT NULL ," + // 41: hasOpenServiceRequests
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 42: markedForDelete
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 43: markedForSync
                "\"TRANSFERRED_FROM_LOCATION\" TEXT," + // 44: transferredFromLocation
                "\"SITE_ID\" INTEGER," + // 45: siteId
                "\"MARKED_LOCAL_ONLY\" INTEGER NOT NULL ," + // 46: markedLocalOnly
                "\"ACTION_ID\" INTEGER," + // 47: actionId
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 48: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 49: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_ASSET_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_ASSET\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // A second index on the same company key column, in descending order, next to the
        // ascending one above.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_ASSET_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_ASSET\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is missing; SQLite drops the
        // table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_ASSET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteAsset entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so clearing first is what turns those skipped parameters into NULL. Without it,
        // inserting an asset with notes "x" and then one with null notes would store "x" in both
        // rows.
        stmt.clearBindings();
 
        // A null pk leaves parameter 1 NULL, which lets SQLite choose the key;
        // updateKeyAfterInsert then copies that row id back into the entity.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, location);
        }
 
        String buildingNumber = entity.getBuildingNumber();
        if (buildingNumber != null) {
            stmt.bindString(5, buildingNumber);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(6, unitNumber);
        }
 
        String commonArea = entity.getCommonArea();
        if (commonArea != null) {
            stmt.bindString(7, commonArea);
        }
 
        String apartmentNumber = entity.getApartmentNumber();
        if (apartmentNumber != null) {
            stmt.bindString(8, apartmentNumber);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(9, notes);
        }
 
        String assetLocation = entity.getAssetLocation();
        if (assetLocation != null) {
            stmt.bindString(10, assetLocation);
        }
 
        String problemCtegoryId = entity.getProblemCtegoryId();
        if (problemCtegoryId != null) {
            stmt.bindString(11, problemCtegoryId);
        }
 
        String problemItemId = entity.getProblemItemId();
        if (problemItemId != null) {
            stmt.bindString(12, problemItemId);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(13, itemName);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(14, serial);
        }
 
        Long makeId = entity.getMakeId();
        if (makeId != null) {
            stmt.bindLong(15, makeId);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(16, model);
        }
 
        Long colorId = entity.getColorId();
        if (colorId != null) {
            stmt.bindLong(17, colorId);
        }
 
        Long conditionId = entity.getConditionId();
        if (conditionId != null) {
            stmt.bindLong(18, conditionId);
        }
 
        Long capitalAccount = entity.getCapitalAccount();
        if (capitalAccount != null) {
            stmt.bindLong(19, capitalAccount);
        }
 
        Long accumulatedDepreciationAccount = entity.getAccumulatedDepreciationAccount();
        if (accumulatedDepreciationAccount != null) {
            stmt.bindLong(20, accumulatedDepreciationAccount);
        }
 
        Long depreciatingExpenseAccount = entity.getDepreciatingExpenseAccount();
        if (depreciatingExpenseAccount != null) {
            stmt.bindLong(21, depreciatingExpenseAccount);
        }
 
        Double replacementCost = entity.getReplacementCost();
        if (replacementCost != null) {
            stmt.bindDouble(22, replacementCost);
        }
 
        String vendorNumber = entity.getVendorNumber();
        if (vendorNumber != null) {
            stmt.bindString(23, vendorNumber);
        }
 
        String purchaseOrderNumber = entity.getPurchaseOrderNumber();
        if (purchaseOrderNumber != null) {
            stmt.bindString(24, purchaseOrderNumber);
        }
 
        Double purchasePrice = entity.getPurchasePrice();
        if (purchasePrice != null) {
            stmt.bindDouble(25, purchasePrice);
        }
 
        Long issueLocationId = entity.getIssueLocationId();
        if (issueLocationId != null) {
            stmt.bindLong(26, issueLocationId);
        }
 
        java.util.Date installDate = entity.getInstallDate();
        if (installDate != null) {
            // Stores the date as its millisecond count; a Date built from 1000 is written as 1000
            // and read back by readEntity as new Date(1000).
            stmt.bindLong(27, installDate.getTime());
        }
 
        java.util.Date inspectionDate = entity.getInspectionDate();
        if (inspectionDate != null) {
            stmt.bindLong(28, inspectionDate.getTime());
        }
 
        java.util.Date purchaseDate = entity.getPurchaseDate();
        if (purchaseDate != null) {
            stmt.bindLong(29, purchaseDate.getTime());
        }
 
        java.util.Date retireDate = entity.getRetireDate();
        if (retireDate != null) {
            stmt.bindLong(30, retireDate.getTime());
        }
 
        java.util.Date transferDate = entity.getTransferDate();
        if (transferDate != null) {
            stmt.bindLong(31, transferDate.getTime());
        }
 
        java.util.Date warrantyExpirationDate = entity.getWarrantyExpirationDate();
        if (warrantyExpirationDate != null) {
            stmt.bindLong(32, warrantyExpirationDate.getTime());
        }
 
        Long locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindLong(33, locationTypeId);
        }
 
        Long buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindLong(34, buildingId);
        }
 
        String commonAreaId = entity.getCommonAreaId();
        if (commonAreaId != null) {
            stmt.bindString(35, commonAreaId);
        }
 
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(36, unitId);
        }
 
        Long apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindLong(37, apartmentId);
        }
 
        String vendorId = entity.getVendorId();
        if (vendorId != null) {
            stmt.bindString(38, vendorId);
        }
 
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(39, status);
        }
 
        Double salvageValue = entity.getSalvageValue();
        if (salvageValue != null) {
            stmt.bindDouble(40, salvageValue);
        }
 
        String retireOrTransferComments = entity.getRetireOrTransferComments();
        if (retireOrTransferComments != null) {
            stmt.bindString(41, retireOrTransferComments);
        }
        // Booleans are written on every call with no null branch, as 1L or 0L, matching the NOT
        // NULL constraint on these columns.
        stmt.bindLong(42, entity.getHasOpenServiceRequests() ? 1L: 0L);
        stmt.bindLong(43, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(44, entity.getMarkedForSync() ? 1L: 0L);
 
        String transferredFromLocation = entity.getTransferredFromLocation();
        if (transferredFromLocation != null) {
            stmt.bindString(45, transferredFromLocation);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(46, siteId);
        }
        // markedLocalOnly sits between siteId and actionId in the column order, which is why it
        // binds at 47 and the remaining fields shift to 48 through 50.
        stmt.bindLong(47, entity.getMarkedLocalOnly() ? 1L: 0L);
 
        Long actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindLong(48, actionId);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(49, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Parameter 50 is the last of the 50 columns; a new column would bind at 51 and also
            // needs its place in createTable, Properties and both readEntity methods.
            stmt.bindLong(50, lastUpdated.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteAsset entity) {
        // Same field-to-parameter layout as the DatabaseStatement overload, for the platform
        // SQLiteStatement; an edit to one overload has to be copied to the other or the two write
        // paths will disagree.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, location);
        }
 
        String buildingNumber = entity.getBuildingNumber();
        if (buildingNumber != null) {
            stmt.bindString(5, buildingNumber);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(6, unitNumber);
        }
 
        String commonArea = entity.getCommonArea();
        if (commonArea != null) {
            stmt.bindString(7, commonArea);
        }
 
        String apartmentNumber = entity.getApartmentNumber();
        if (apartmentNumber != null) {
            stmt.bindString(8, apartmentNumber);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(9, notes);
        }
 
        String assetLocation = entity.getAssetLocation();
        if (assetLocation != null) {
            stmt.bindString(10, assetLocation);
        }
 
        String problemCtegoryId = entity.getProblemCtegoryId();
        if (problemCtegoryId != null) {
            stmt.bindString(11, problemCtegoryId);
        }
 
        String problemItemId = entity.getProblemItemId();
        if (problemItemId != null) {
            stmt.bindString(12, problemItemId);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(13, itemName);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(14, serial);
        }
 
        Long makeId = entity.getMakeId();
        if (makeId != null) {
            stmt.bindLong(15, makeId);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(16, model);
        }
 
        Long colorId = entity.getColorId();
        if (colorId != null) {
            stmt.bindLong(17, colorId);
        }
 
        Long conditionId = entity.getConditionId();
        if (conditionId != null) {
            stmt.bindLong(18, conditionId);
        }
 
        Long capitalAccount = entity.getCapitalAccount();
        if (capitalAccount != null) {
            stmt.bindLong(19, capitalAccount);
        }
 
        Long accumulatedDepreciationAccount = entity.getAccumulatedDepreciationAccount();
        if (accumulatedDepreciationAccount != null) {
            stmt.bindLong(20, accumulatedDepreciationAccount);
        }
 
        Long depreciatingExpenseAccount = entity.getDepreciatingExpenseAccount();
        if (depreciatingExpenseAccount != null) {
            stmt.bindLong(21, depreciatingExpenseAccount);
        }
 
        Double replacementCost = entity.getReplacementCost();
        if (replacementCost != null) {
            stmt.bindDouble(22, replacementCost);
        }
 
        String vendorNumber = entity.getVendorNumber();
        if (vendorNumber != null) {
            stmt.bindString(23, vendorNumber);
        }
 
        String purchaseOrderNumber = entity.getPurchaseOrderNumber();
        if (purchaseOrderNumber != null) {
            stmt.bindString(24, purchaseOrderNumber);
        }
 
        Double purchasePrice = entity.getPurchasePrice();
        if (purchasePrice != null) {
            stmt.bindDouble(25, purchasePrice);
        }
 
        Long issueLocationId = entity.getIssueLocationId();
        if (issueLocationId != null) {
            stmt.bindLong(26, issueLocationId);
        }
 
        java.util.Date installDate = entity.getInstallDate();
        if (installDate != null) {
            stmt.bindLong(27, installDate.getTime());
        }
 
        java.util.Date inspectionDate = entity.getInspectionDate();
        if (inspectionDate != null) {
            stmt.bindLong(28, inspectionDate.getTime());
        }
 
        java.util.Date purchaseDate = entity.getPurchaseDate();
        if (purchaseDate != null) {
            stmt.bindLong(29, purchaseDate.getTime());
        }
 
        java.util.Date retireDate = entity.getRetireDate();
        if (retireDate != null) {
            stmt.bindLong(30, retireDate.getTime());
        }
 
        java.util.Date transferDate = entity.getTransferDate();
        if (transferDate != null) {
            stmt.bindLong(31, transferDate.getTime());
        }
 
        java.util.Date warrantyExpirationDate = entity.getWarrantyExpirationDate();
        if (warrantyExpirationDate != null) {
            stmt.bindLong(32, warrantyExpirationDate.getTime());
        }
 
        Long locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindLong(33, locationTypeId);
        }
 
        Long buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindLong(34, buildingId);
        }
 
        String commonAreaId = entity.getCommonAreaId();
        if (commonAreaId != null) {
            stmt.bindString(35, commonAreaId);
        }
 
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(36, unitId);
        }
 
        Long apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindLong(37, apartmentId);
        }
 
        String vendorId = entity.getVendorId();
        if (vendorId != null) {
            stmt.bindString(38, vendorId);
        }
 
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(39, status);
        }
 
        Double salvageValue = entity.getSalvageValue();
        if (salvageValue != null) {
            stmt.bindDouble(40, salvageValue);
        }
 
        String retireOrTransferComments = entity.getRetireOrTransferComments();
        if (retireOrTransferComments != null) {
            stmt.bindString(41, retireOrTransferComments);
        }
        // Same 1L/0L encoding as the other overload, so rows written through either path read back
        // the same way.
        stmt.bindLong(42, entity.getHasOpenServiceRequests() ? 1L: 0L);
        stmt.bindLong(43, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(44, entity.getMarkedForSync() ? 1L: 0L);
 
        String transferredFromLocation = entity.getTransferredFromLocation();
        if (transferredFromLocation != null) {
            stmt.bindString(45, transferredFromLocation);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(46, siteId);
        }
        stmt.bindLong(47, entity.getMarkedLocalOnly() ? 1L: 0L);
 
        Long actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindLong(48, actionId);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(49, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(50, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteAsset entity) {
        // Runs the base class's handling for the entity first, then gives it this DAO's session.
        super.attachEntity(entity);
        // With the session-less constructor this sets null on the entity.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the PK column at offset+0 is read; a NULL column gives a null key instead of a 0
        // from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteAsset readEntity(Cursor cursor, int offset) {
        // Passes all 50 values to the constructor in ordinal order. The offset lets the asset's
        // columns start anywhere in a row; getSelectDeep puts them first, so loadCurrentDeep reads
        // them from 0. Nullable columns are tested with isNull first; boolean columns are read
        // with getShort, so 1 becomes true and 0 becomes false.
        OneSiteAsset entity = new OneSiteAsset( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // location
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // buildingNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unitNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // commonArea
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // apartmentNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // notes
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // assetLocation
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // problemCtegoryId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // problemItemId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // itemName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // serial
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // makeId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // model
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // colorId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // conditionId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // capitalAccount
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // accumulatedDepreciationAccount
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // depreciatingExpenseAccount
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // replacementCost
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // vendorNumber
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // purchaseOrderNumber
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // purchasePrice
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // issueLocationId
            cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)), // installDate
            cursor.isNull(offset + 27) ? null : new java.util.Date(cursor.getLong(offset + 27)), // inspectionDate
            cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)), // purchaseDate
            cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)), // retireDate
            cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)), // transferDate
            cursor.isNull(offset + 31) ? null : new java.util.Date(cursor.getLong(offset + 31)), // warrantyExpirationDate
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // locationTypeId
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // buildingId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // commonAreaId
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // unitId
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // apartmentId
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // vendorId
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // status
            cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39), // salvageValue
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // retireOrTransferComments
            cursor.getShort(offset + 41) != 0, // hasOpenServiceRequests
            cursor.getShort(offset + 42) != 0, // markedForDelete
            cursor.getShort(offset + 43) != 0, // markedForSync
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // transferredFromLocation
            cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45), // siteId
            cursor.getShort(offset + 46) != 0, // markedLocalOnly
            cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47), // actionId
            cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48), // propertyManagmentCompanyPk
            cursor.isNull(offset + 49) ? null : new java.util.Date(cursor.getLong(offset + 49)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteAsset entity, int offset) {
        // Fills an existing instance in place instead of building a new one, using the same column
        // mapping as the constructor-based readEntity; the two must stay in step.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBuildingNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnitNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCommonArea(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApartmentNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNotes(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAssetLocation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProblemCtegoryId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProblemItemId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setItemName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSerial(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMakeId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setModel(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setColorId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setConditionId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setCapitalAccount(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setAccumulatedDepreciationAccount(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setDepreciatingExpenseAccount(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setReplacementCost(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setVendorNumber(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPurchaseOrderNumber(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPurchasePrice(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setIssueLocationId(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setInstallDate(cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)));
        entity.setInspectionDate(cursor.isNull(offset + 27) ? null : new java.util.Date(cursor.getLong(offset + 27)));
        entity.setPurchaseDate(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
        entity.setRetireDate(cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)));
        entity.setTransferDate(cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)));
        entity.setWarrantyExpirationDate(cursor.isNull(offset + 31) ? null : new java.util.Date(cursor.getLong(offset + 31)));
        entity.setLocationTypeId(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setBuildingId(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setCommonAreaId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setUnitId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setApartmentId(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setVendorId(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setStatus(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
        entity.setSalvageValue(cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39));
        entity.setRetireOrTransferComments(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // Boolean columns get no isNull check, matching their NOT NULL constraint; any nonzero
        // stored value reads as true.
        entity.setHasOpenServiceRequests(cursor.getShort(offset + 41) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 42) != 0);
        entity.setMarkedForSync(cursor.getShort(offset + 43) != 0);
        entity.setTransferredFromLocation(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setSiteId(cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45));
        entity.setMarkedLocalOnly(cursor.getShort(offset + 46) != 0);
        entity.setActionId(cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47));
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48));
        // lastUpdated is column offset+49, the last one, so a cursor holding only asset columns
        // has 50 of them.
        entity.setLastUpdated(cursor.isNull(offset + 49) ? null : new java.util.Date(cursor.getLong(offset + 49)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteAsset entity, long rowId) {
        // Because PK is the rowid alias, the row id SQLite reports after insert is the new PK; an
        // insert that was given row id 7 leaves the entity's pk at 7 and returns 7.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteAsset entity) {
        // Null-safe: a null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OneSiteAsset entity) {
        // Unlike getKey there is no null check, so the entity passed in must not be null; a saved
        // entity with pk 0 still counts as having a key.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that OneSiteAsset instances can be changed after
        // creation, which it relies on when writing keys back after insert.
        return true;
    }
    
    /**
     * Cached text of the joined SELECT, built on the first getSelectDeep call and reused
     * afterwards.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        // The column lists come from getAllColumns of both DAOs, so the cached text follows their
        // current column sets.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Emits every asset column under alias T in ordinal order, so the asset occupies
            // result columns 0 to 49.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Company columns under alias T0 follow directly after the asset's, starting at column
            // 50; this is the offset loadCurrentDeep uses.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_ASSET T");
            // A LEFT JOIN keeps assets whose company key is null or unmatched; their T0 columns
            // come back NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append a clause directly: loadDeep adds "WHERE ",
            // and queryDeep adds the caller's where text as is.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    	
    protected OneSiteAsset loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the asset from column 0, with lock deciding whether loadCurrent itself locks the
        // identity scope.
        OneSiteAsset entity = loadCurrent(cursor, 0, lock);
        // The asset's column count, 50, marks where the joined company columns begin.
        int offset = getAllColumns().length;

        // Reads the company from the T0 columns through the company DAO held by the session.
        OneSitePropertyManagmentCompany onesitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // The joined company is set directly on the entity, so reading it later needs no further
        // query.
        entity.setOneSitePropertyManagmentCompany(onesitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteAsset loadDeep(Long key) {
        // Guards that the table has a single primary key column, since the WHERE clause below
        // binds exactly one key value.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder on the T alias's PK column, the only key
        // column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key travels as text, so 42 is sent as "42"; SQLite converts it to a number for the
        // comparison because PK has integer affinity.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no asset with that key, so null is returned; a first row that is not
            // also the last means more than one match, and the exception reports the count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single read does not take the identity-scope lock
            // itself, unlike loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the exception for a non-unique result.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteAsset objects. */
    public List<OneSiteAsset> loadAllDeepFromCursor(Cursor cursor) {
        // The row count both sizes the list and tells the identity scope how many entries to
        // reserve room for.
        int count = cursor.getCount();
        List<OneSiteAsset> list = new ArrayList<OneSiteAsset>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once around the whole loop, which is why each row is
            // loaded with lock false; the finally releases it even when a row fails to load.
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
     * Owns the cursor: it is closed once reading ends, even on failure, whereas
     * loadAllDeepFromCursor leaves closing to its caller.
     */
    protected List<OneSiteAsset> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteAsset> queryDeep(String where, String... selectionArg) {
        // where is appended right after the joined SELECT, so it has to start with a keyword such
        // as WHERE and refer to columns through aliases T and T0. For example, "WHERE
        // T.\"SITE_ID\"=?" with argument "3" returns the assets whose SITE_ID is 3, with their
        // companies attached.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
