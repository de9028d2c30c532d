/*
 * Maps OneSiteUnit objects to and from rows of the ONE_SITE_UNIT SQLite table, using greenDAO's
 * AbstractDao as the base for the shared insert, load and update paths. On writes, bindValues
 * copies the 26 fields into statement slots 1 to 26. On reads, readEntity pulls them back from a
 * cursor starting at a given column offset, and updateKeyAfterInsert stores the new row id in pk.
 * The deep-load methods join the unit with its property-management company and site in one query,
 * then split each row by column offsets. The one-to-many lookup from a service request reuses a
 * single lazily built query.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ONE_SITE_UNIT".
*/
public class OneSiteUnitDao extends AbstractDao<OneSiteUnit, Long> {

    /**
     * Table name used in SQL text; it must match the name spelled inline in createTable, dropTable
     * and getSelectDeep.
     */
    public static final String TABLENAME = "ONE_SITE_UNIT";

    /**
     * Properties of entity OneSiteUnit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal in a row. Bind slot = ordinal + 1
         * and cursor column = offset + ordinal, so these ordinals must stay in step with the
         * bindValues and readEntity code below. Pk is the only property flagged as primary key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property UnitId = new Property(1, Long.class, "unitId", false, "UNIT_ID");
        public final static Property BuildingId = new Property(2, Long.class, "buildingId", false, "BUILDING_ID");
        public final static Property BuildingNumber = new Property(3, String.class, "buildingNumber", false, "BUILDING_NUMBER");
        public final static Property Display = new Property(4, Boolean.class, "display", false, "DISPLAY");
        public final static Property FloorplanId = new Property(5, Long.class, "floorplanId", false, "FLOORPLAN_ID");
        public final static Property GrossSQFtCount = new Property(6, Double.class, "grossSQFtCount", false, "GROSS_SQFT_COUNT");
        public final static Property PropertyNumberId = new Property(7, Long.class, "propertyNumberId", false, "PROPERTY_NUMBER_ID");
        public final static Property RentSqFtCount = new Property(8, Double.class, "rentSqFtCount", false, "RENT_SQ_FT_COUNT");
        public final static Property UnitNumber = new Property(9, String.class, "unitNumber", false, "UNIT_NUMBER");
        public final static Property ApartmentId = new Property(10, Long.class, "apartmentId", false, "APARTMENT_ID");
        public final static Property SubDivisionId = new Property(11, Long.class, "subDivisionId", false, "SUB_DIVISION_ID");
        public final static Property SubDivisionName = new Property(12, String.class, "subDivisionName", false, "SUB_DIVISION_NAME");
        public final static Property HasSmartLock = new Property(13, Boolean.class, "hasSmartLock", false, "HAS_SMART_LOCK");
        /**
         * Declared with primitive boolean, unlike the other flags, so it can never be null; this
         * matches the NOT NULL column and the unconditional bind and read further down.
         */
        public final static Property MarkedForDelete = new Property(14, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property Address1 = new Property(15, String.class, "address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(16, String.class, "address2", false, "ADDRESS2");
        public final static Property City = new Property(17, String.class, "city", false, "CITY");
        public final static Property StateRegion = new Property(18, String.class, "stateRegion", false, "STATE_REGION");
        public final static Property PostalCode = new Property(19, String.class, "postalCode", false, "POSTAL_CODE");
        /**
         * Stored and read back as raw bytes; this class does nothing to the contents beyond
         * binding and reading the blob.
         */
        public final static Property EncryptedPINCode = new Property(20, byte[].class, "encryptedPINCode", false, "ENCRYPTED_PINCODE");
        public final static Property HasPinCode = new Property(21, Boolean.class, "hasPinCode", false, "HAS_PIN_CODE");
        public final static Property PropertyManagmentCompanyPk = new Property(22, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property SiteId = new Property(23, Long.class, "siteId", false, "SITE_ID");
        public final static Property ServiceRequestPk = new Property(24, Long.class, "serviceRequestPk", false, "SERVICE_REQUEST_PK");
        /**
         * Dates are kept as an INTEGER column holding epoch milliseconds.
         */
        public final static Property LastUpdated = new Property(25, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Only set by the two-argument constructor. The deep-load methods and attachEntity depend on
     * it, so a DAO built with the one-argument constructor has no session to join through.
     */
    private DaoSession daoSession;

    /** Internal query to resolve the units to-many relationship of OneSiteServiceRequest. */
    private Query<OneSiteUnit> oneSiteServiceRequest_UnitsQuery;


    /**
     * Builds the DAO without a session, leaving daoSession null.
     */
    public OneSiteUnitDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the base class and also kept here, because the deep queries ask it
     * for the company and site DAOs.
     */
    public OneSiteUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the table and every index, so one flag makes the whole
        // schema creation idempotent or strict.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the ordinal order of Properties. PK is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite assigns it when the bound value is NULL. MARKED_FOR_DELETE is
        // the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_UNIT\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"UNIT_ID\" INTEGER," + // 1: unitId
                "\"BUILDING_ID\" INTEGER," + // 2: buildingId
                "\"BUILDING_NUMBER\" TEXT," + // 3: buildingNumber
                "\"DISPLAY\" INTEGER," + // 4: display
                "\"FLOORPLAN_ID\" INTEGER," + // 5: floorplanId
                "\"GROSS_SQFT_COUNT\" REAL," + // 6: grossSQFtCount
                "\"PROPERTY_NUMBER_ID\" INTEGER," + // 7: propertyNumberId
                "\"RENT_SQ_FT_COUNT\" REAL," + // 8: rentSqFtCount
                "\"UNIT_NUMBER\" TEXT," + // 9: unitNumber
                "\"APARTMENT_ID\" INTEGER," + // 10: apartmentId
                "\"SUB_DIVISION_ID\" INTEGER," + // 11: subDivisionId
                "\"SUB_DIVISION_NAME\" TEXT," + // 12: subDivisionName
                "\"HAS_SMART_LOCK\" INTEGER," + // 13: hasSmartLock
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 14: markedForDelete
                "\"ADDRESS1\" TEXT," + // 15: address1
                "\"ADDRESS2\" TEXT," + // 16: address2
                "\"CITY\" TEXT," + // 17: city
                "\"STATE_REGION\" TEXT," + // 18: stateRegion
                "\"POSTAL_CODE\" TEXT," + // 19: postalCode
                "\"ENCRYPTED_PINCODE\" BLOB," + // 20: encryptedPINCode
                "\"HAS_PIN_CODE\" INTEGER," + // 21: hasPinCode
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 22: propertyManagmentCompanyPk
                "\"SITE_ID\" INTEGER," + // 23: siteId
                "\"SERVICE_REQUEST_PK\" INTEGER," + // 24: serviceRequestPk
                "\"LAST_UPDATED\" INTEGER);"); // 25: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_UNIT_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_UNIT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // Each indexed column gets both an ascending and a descending index. The three columns
        // covered are the ones that getSelectDeep joins on and that the service-request relation
        // query filters by.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_UNIT_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_UNIT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_UNIT_SITE_ID ON \"ONE_SITE_UNIT\"" +
                " (\"SITE_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_UNIT_SITE_ID_DESC ON \"ONE_SITE_UNIT\"" +
                " (\"SITE_ID\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_UNIT_SERVICE_REQUEST_PK ON \"ONE_SITE_UNIT\"" +
                " (\"SERVICE_REQUEST_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_UNIT_SERVICE_REQUEST_PK_DESC ON \"ONE_SITE_UNIT\"" +
                " (\"SERVICE_REQUEST_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of passing
        // silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_UNIT\"";
        db.execSQL(sql);
    }

    /**
     * Writes entity fields into the insert or update statement for the Database wrapper. Slots are
     * 1-based, so Properties ordinal n goes to slot n + 1. The SQLiteStatement overload below must
     * keep exactly the same mapping.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteUnit entity) {
        // Clearing first matters because statements are reused. A null field is simply not bound,
        // and without the clear it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // A null pk stays unbound and so is written as NULL, which lets AUTOINCREMENT choose the
        // key on insert.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(2, unitId);
        }
 
        Long buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindLong(3, buildingId);
        }
 
        String buildingNumber = entity.getBuildingNumber();
        if (buildingNumber != null) {
            stmt.bindString(4, buildingNumber);
        }
 
        // Nullable Booleans are stored as 1 or 0; null stays unbound and becomes SQL NULL, so
        // three states survive the round trip.
        Boolean display = entity.getDisplay();
        if (display != null) {
            stmt.bindLong(5, display ? 1L: 0L);
        }
 
        Long floorplanId = entity.getFloorplanId();
        if (floorplanId != null) {
            stmt.bindLong(6, floorplanId);
        }
 
        Double grossSQFtCount = entity.getGrossSQFtCount();
        if (grossSQFtCount != null) {
            stmt.bindDouble(7, grossSQFtCount);
        }
 
        Long propertyNumberId = entity.getPropertyNumberId();
        if (propertyNumberId != null) {
            stmt.bindLong(8, propertyNumberId);
        }
 
        Double rentSqFtCount = entity.getRentSqFtCount();
        if (rentSqFtCount != null) {
            stmt.bindDouble(9, rentSqFtCount);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(10, unitNumber);
        }
 
        Long apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindLong(11, apartmentId);
        }
 
        Long subDivisionId = entity.getSubDivisionId();
        if (subDivisionId != null) {
            stmt.bindLong(12, subDivisionId);
        }
 
        String subDivisionName = entity.getSubDivisionName();
        if (subDivisionName != null) {
            stmt.bindString(13, subDivisionName);
        }
 
        Boolean hasSmartLock = entity.getHasSmartLock();
        if (hasSmartLock != null) {
            stmt.bindLong(14, hasSmartLock ? 1L: 0L);
        }
        // Bound with no null check because the getter yields a primitive and the column is NOT
        // NULL; true becomes 1, false becomes 0.
        stmt.bindLong(15, entity.getMarkedForDelete() ? 1L: 0L);
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(16, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(17, address2);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(18, city);
        }
 
        String stateRegion = entity.getStateRegion();
        if (stateRegion != null) {
            stmt.bindString(19, stateRegion);
        }
 
        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            stmt.bindString(20, postalCode);
        }
 
        byte[] encryptedPINCode = entity.getEncryptedPINCode();
        if (encryptedPINCode != null) {
            stmt.bindBlob(21, encryptedPINCode);
        }
 
        Boolean hasPinCode = entity.getHasPinCode();
        if (hasPinCode != null) {
            stmt.bindLong(22, hasPinCode ? 1L: 0L);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(23, propertyManagmentCompanyPk);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(24, siteId);
        }
 
        Long serviceRequestPk = entity.getServiceRequestPk();
        if (serviceRequestPk != null) {
            stmt.bindLong(25, serviceRequestPk);
        }
 
        // Stored as milliseconds since the epoch via getTime, so a Date of 1500 ms is written as
        // 1500 and read back as new Date(1500).
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(26, lastUpdated.getTime());
        }
    }

    /**
     * Same 26-slot mapping as the DatabaseStatement overload above, for the plain Android
     * statement type. A change to one method must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteUnit entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(2, unitId);
        }
 
        Long buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindLong(3, buildingId);
        }
 
        String buildingNumber = entity.getBuildingNumber();
        if (buildingNumber != null) {
            stmt.bindString(4, buildingNumber);
        }
 
        Boolean display = entity.getDisplay();
        if (display != null) {
            stmt.bindLong(5, display ? 1L: 0L);
        }
 
        Long floorplanId = entity.getFloorplanId();
        if (floorplanId != null) {
            stmt.bindLong(6, floorplanId);
        }
 
        Double grossSQFtCount = entity.getGrossSQFtCount();
        if (grossSQFtCount != null) {
            stmt.bindDouble(7, grossSQFtCount);
        }
 
        Long propertyNumberId = entity.getPropertyNumberId();
        if (propertyNumberId != null) {
            stmt.bindLong(8, propertyNumberId);
        }
 
        Double rentSqFtCount = entity.getRentSqFtCount();
        if (rentSqFtCount != null) {
            stmt.bindDouble(9, rentSqFtCount);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(10, unitNumber);
        }
 
        Long apartmentId = entity.getApartmentId();
        if (apartmentId != null) {
            stmt.bindLong(11, apartmentId);
        }
 
        Long subDivisionId = entity.getSubDivisionId();
        if (subDivisionId != null) {
            stmt.bindLong(12, subDivisionId);
        }
 
        String subDivisionName = entity.getSubDivisionName();
        if (subDivisionName != null) {
            stmt.bindString(13, subDivisionName);
        }
 
        Boolean hasSmartLock = entity.getHasSmartLock();
        if (hasSmartLock != null) {
            stmt.bindLong(14, hasSmartLock ? 1L: 0L);
        }
        // Same rule as the other overload: primitive flag, always bound, 1 or 0.
        stmt.bindLong(15, entity.getMarkedForDelete() ? 1L: 0L);
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(16, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(17, address2);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(18, city);
        }
 
        String stateRegion = entity.getStateRegion();
        if (stateRegion != null) {
            stmt.bindString(19, stateRegion);
        }
 
        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            stmt.bindString(20, postalCode);
        }
 
        byte[] encryptedPINCode = entity.getEncryptedPINCode();
        if (encryptedPINCode != null) {
            stmt.bindBlob(21, encryptedPINCode);
        }
 
        Boolean hasPinCode = entity.getHasPinCode();
        if (hasPinCode != null) {
            stmt.bindLong(22, hasPinCode ? 1L: 0L);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(23, propertyManagmentCompanyPk);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(24, siteId);
        }
 
        Long serviceRequestPk = entity.getServiceRequestPk();
        if (serviceRequestPk != null) {
            stmt.bindLong(25, serviceRequestPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(26, lastUpdated.getTime());
        }
    }

    /**
     * Runs the base attach step, then hands the DAO's session to the entity. If the one-argument
     * constructor was used, the session passed here is null.
     */
    @Override
    protected final void attachEntity(OneSiteUnit entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is column 0 relative to offset; a NULL there reads as a null key rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row. Offset is the index of this entity's first column,
     * which is 0 for plain loads and larger when the columns follow another table's in a joined
     * row. The constructor arguments must follow Properties ordinal order exactly.
     */
    @Override
    public OneSiteUnit readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because getLong or getShort on NULL
        // would give 0 and erase the difference between missing and zero. Booleans are read as
        // short and compared to 0, so any nonzero stored value reads as true.
        OneSiteUnit entity = new OneSiteUnit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // unitId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // buildingId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // buildingNumber
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // display
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // floorplanId
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // grossSQFtCount
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // propertyNumberId
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // rentSqFtCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // unitNumber
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // apartmentId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // subDivisionId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // subDivisionName
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // hasSmartLock
            cursor.getShort(offset + 14) != 0, // markedForDelete
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // address1
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // address2
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // city
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // stateRegion
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // postalCode
            cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20), // encryptedPINCode
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // hasPinCode
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // propertyManagmentCompanyPk
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // siteId
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // serviceRequestPk
            cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)) // lastUpdated
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place instead of allocating one, so identity-scoped
     * objects can be updated. Every setter is called, so a NULL column overwrites a previously set
     * field with null.
     */
    @Override
    public void readEntity(Cursor cursor, OneSiteUnit entity, int offset) {
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBuildingId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBuildingNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplay(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setFloorplanId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setGrossSQFtCount(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setPropertyNumberId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setRentSqFtCount(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setUnitNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setApartmentId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSubDivisionId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setSubDivisionName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHasSmartLock(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        // No isNull check here because the column is NOT NULL; a NULL could only appear from a
        // joined row with no match, and would read as false.
        entity.setMarkedForDelete(cursor.getShort(offset + 14) != 0);
        entity.setAddress1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddress2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCity(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStateRegion(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPostalCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setEncryptedPINCode(cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20));
        entity.setHasPinCode(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setSiteId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setServiceRequestPk(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        // Rebuilds the Date from the stored millisecond count, the reverse of the getTime call in
        // bindValues.
        entity.setLastUpdated(cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)));
     }
    
    /**
     * After an insert, SQLite's row id is the PK value for an INTEGER PRIMARY KEY column, so it is
     * written back into the entity and returned as the key. Example: inserting into an empty table
     * with a null pk gives rowId 1, and pk becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteUnit entity, long rowId) {
        entity.setPk(rowId);
        return rowId;
    }
    
    /**
     * Null-tolerant: a null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(OneSiteUnit entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getPk directly and so expects a non-null entity. A null pk means
     * the entity has not been inserted yet.
     */
    @Override
    public boolean hasKey(OneSiteUnit entity) {
        return entity.getPk() != null;
    }

    /**
     * Returning true allows entities of this type to be updated and refreshed through the base
     * class.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the units to-many relationship of OneSiteServiceRequest. */
    public List<OneSiteUnit> _queryOneSiteServiceRequest_Units(Long serviceRequestPk) {
        // The lock only guards the one-time build, so concurrent first callers cannot both create
        // and assign the shared query.
        synchronized (this) {
            if (oneSiteServiceRequest_UnitsQuery == null) {
                QueryBuilder<OneSiteUnit> queryBuilder = queryBuilder();
                // The null passed to eq is a placeholder that makes a bound parameter at index 0;
                // the real value is supplied per call by setParameter below.
                queryBuilder.where(Properties.ServiceRequestPk.eq(null));
                oneSiteServiceRequest_UnitsQuery = queryBuilder.build();
            }
        }
        // The cached query is shared, so each thread gets its own instance to set parameters on.
        // Without this, two threads could overwrite each other's parameter between setParameter
        // and list.
        Query<OneSiteUnit> query = oneSiteServiceRequest_UnitsQuery.forCurrentThread();
        // Parameter 0 is the SERVICE_REQUEST_PK placeholder from the where clause above, so the
        // list holds the units whose service-request column equals the given key.
        query.setParameter(0, serviceRequestPk);
        return query.list();
    }

    /**
     * Cached SELECT ... FROM ... JOIN prefix shared by loadDeep and queryDeep. It is built on
     * first use and then reused unchanged.
     */
    private String selectDeep;

    /**
     * Builds the column list in a fixed order: this table as T, then the company table as T0, then
     * the site table as T1. loadCurrentDeep reads the row back by offsets in that same order, so
     * the two must change together.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getOneSiteSiteDao().getAllColumns());
            // Both joins are LEFT JOINs, so a unit with no matching company or site still appears;
            // the columns for the missing side come back as NULL.
            builder.append(" FROM ONE_SITE_UNIT T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(" LEFT JOIN ONE_SITE_SITE T1 ON T.\"SITE_ID\"=T1.\"PK\"");
            // The trailing space lets callers append "WHERE ..." or their own clause directly to
            // the cached prefix.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Splits one joined row into a unit and its two related objects. The unit's 26 columns come
     * first, so the company's columns start at offset 26, and the site's start at 26 plus the
     * company DAO's column count.
     */
    protected OneSiteUnit loadCurrentDeep(Cursor cursor, boolean lock) {
        // Lock is passed on to the base loader. loadDeep passes true for a single row, while
        // loadAllDeepFromCursor passes false because it already holds the identity-scope lock for
        // the whole batch.
        OneSiteUnit entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany onesitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(onesitePropertyManagmentCompany);
        // Advances past the company's columns so the site read below starts at its first column.
        offset += daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns().length;

        OneSiteSite oneSiteSite = loadCurrentOther(daoSession.getOneSiteSiteDao(), cursor, offset);
        entity.setOneSiteSite(oneSiteSite);

        return entity;    
    }

    /**
     * Loads one unit by primary key together with its company and site. It returns null for a null
     * key or when no row matches, and throws when more than one row comes back.
     */
    public OneSiteUnit loadDeep(Long key) {
        // The WHERE clause below is built from the primary-key columns and a single key argument,
        // so a table with a composite key is rejected here first.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder on T's PK column, matching the one-element
        // argument array below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as text, for example 42L becomes "42". SQLite converts it for
        // comparison against the INTEGER PK column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // moveToFirst is false on an empty result, which is the not-found case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // A row that is neither absent nor last means two or more matches, for example a
                // join that multiplies rows. The message reports the actual count.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Loads with lock true because this single read is not wrapped in a batch lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path: found, not found, or the exception above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteUnit objects. */
    public List<OneSiteUnit> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list up front and tells the identity scope how many entries to
        // reserve. A cursor with no rows skips the loop and returns an empty list without taking
        // the lock.
        int count = cursor.getCount();
        List<OneSiteUnit> list = new ArrayList<OneSiteUnit>(count);
        
        if (cursor.moveToFirst()) {
            // The scope lock is taken once for the whole batch, which is why each row below is
            // loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                // do-while because moveToFirst has already placed the cursor on the first row,
                // which must be read before moving on.
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally so an exception while reading a row cannot leave the
                // identity scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open here; closing it is the caller's job, or
        // loadDeepAllAndCloseCursor's.
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor so the cursor is closed even if reading a row throws.
     */
    protected List<OneSiteUnit> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteUnit> queryDeep(String where, String... selectionArg) {
        // The caller's text is appended straight after the cached prefix, so it must start with
        // WHERE or another valid clause and refer to columns through the aliases T, T0 and T1. An
        // example is where "WHERE T.\"SITE_ID\"=?" with argument "5". Arguments fill the ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        // The cursor opened on the line above is closed inside the helper once every row has been
        // read.
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
