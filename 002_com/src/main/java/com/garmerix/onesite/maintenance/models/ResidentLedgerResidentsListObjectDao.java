/*
 * Maps resident ledger rows (name, unit, subproperty, household, lease, status, balance and a
 * company link) between the RESIDENT_LEDGER_RESIDENTS_LIST_OBJECT SQLite table and entity objects
 * through greenDAO. The Properties ordinals, the CREATE TABLE column order, the bindValues
 * positions (ordinal plus one) and the readEntity cursor offsets all describe the same 19-column
 * layout, so a column change must be made in all of them together. Writes go through bindValues
 * and then updateKeyAfterInsert. Reads go through readEntity, or through the deep methods, which
 * LEFT JOIN the company table and attach the joined company to each entity. The deep methods and
 * attachEntity use the DaoSession passed to the two-argument constructor.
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
 * DAO for table "RESIDENT_LEDGER_RESIDENTS_LIST_OBJECT".
*/
public class ResidentLedgerResidentsListObjectDao extends AbstractDao<ResidentLedgerResidentsListObject, Long> {

    /**
     * The SQL strings in this class spell the table name out rather than using this constant, so a
     * rename has to touch both.
     */
    public static final String TABLENAME = "RESIDENT_LEDGER_RESIDENTS_LIST_OBJECT";

    /**
     * Properties of entity ResidentLedgerResidentsListObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag and a
         * column name; the ordinal is the column's index in getAllColumns() and in cursor reads.
         * Pk is the only key column, so the DAO works with a single Long key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property FirstName = new Property(1, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(2, String.class, "lastName", false, "LAST_NAME");
        public final static Property BuildingNumber = new Property(3, String.class, "BuildingNumber", false, "BUILDING_NUMBER");
        public final static Property UnitId = new Property(4, Integer.class, "unitId", false, "UNIT_ID");
        public final static Property UnitNumber = new Property(5, String.class, "unitNumber", false, "UNIT_NUMBER");
        public final static Property SubpropertyId = new Property(6, Integer.class, "SubpropertyId", false, "SUBPROPERTY_ID");
        public final static Property SubpropertyNumber = new Property(7, String.class, "SubpropertyNumber", false, "SUBPROPERTY_NUMBER");
        public final static Property SubpropertyName = new Property(8, String.class, "SubpropertyName", false, "SUBPROPERTY_NAME");
        public final static Property HouseholdId = new Property(9, Integer.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property ResidentMemberId = new Property(10, Integer.class, "residentMemberId", false, "RESIDENT_MEMBER_ID");
        public final static Property LeaseId = new Property(11, Integer.class, "leaseId", false, "LEASE_ID");
        public final static Property Status = new Property(12, String.class, "status", false, "STATUS");
        public final static Property StatusDescription = new Property(13, String.class, "statusDescription", false, "STATUS_DESCRIPTION");
        public final static Property Balance = new Property(14, Double.class, "balance", false, "BALANCE");
        public final static Property Location = new Property(15, String.class, "location", false, "LOCATION");
        /**
         * markedForDelete is a primitive boolean, so unlike the boxed columns it can never be
         * null; its column is declared NOT NULL and is always bound as 1 or 0.
         */
        public final static Property MarkedForDelete = new Property(16, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(17, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * lastUpdated is a Date but is stored as INTEGER milliseconds since the epoch, via
         * getTime() on write and new Date(long) on read.
         */
        public final static Property LastUpdated = new Property(18, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Session that owns this DAO. It stays null when the one-argument constructor is used;
     * getSelectDeep and the deep loads then throw NullPointerException, and attachEntity hands
     * null to the entity.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so only the non-deep operations can work.
     */
    public ResidentLedgerResidentsListObjectDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so deep queries can reach the company DAO and loaded entities can be given
     * the session.
     */
    public ResidentLedgerResidentsListObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already present; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. PK is AUTOINCREMENT, so inserting
        // with a null pk lets SQLite assign the next row id, which updateKeyAfterInsert copies
        // back.
        db.execSQL("CREATE TABLE " + constraint + "\"RESIDENT_LEDGER_RESIDENTS_LIST_OBJECT\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"FIRST_NAME\" TEXT," + // 1: firstName
                "\"LAST_NAME\" TEXT," + // 2: lastName
                "\"BUILDING_NUMBER\" TEXT," + // 3: BuildingNumber
                "\"UNIT_ID\" INTEGER," + // 4: unitId
                "\"UNIT_NUMBER\" TEXT," + // 5: unitNumber
                "\"SUBPROPERTY_ID\" INTEGER," + // 6: SubpropertyId
                "\"SUBPROPERTY_NUMBER\" TEXT," + // 7: SubpropertyNumber
                "\"SUBPROPERTY_NAME\" TEXT," + // 8: SubpropertyName
                "\"HOUSEHOLD_ID\" INTEGER," + // 9: householdId
                "\"RESIDENT_MEMBER_ID\" INTEGER," + // 10: residentMemberId
                "\"LEASE_ID\" INTEGER," + // 11: leaseId
                "\"STATUS\" TEXT," + // 12: status
                "\"STATUS_DESCRIPTION\" TEXT," + // 13: statusDescription
                "\"BALANCE\" REAL," + // 14: balance
                "\"LOCATION\" TEXT," + // 15: location
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 16: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 17: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 18: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESIDENT_LEDGER_RESIDENTS_LIST_OBJECT\"";
        db.execSQL(sql);
    }

    /**
     * Binds every column of the entity to an insert or update statement in ordinal order; bind
     * positions are 1-based, so Property ordinal n goes to position n+1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ResidentLedgerResidentsListObject entity) {
        // Clearing first matters because a reused statement keeps its earlier bindings; a null
        // field skipped below must end up as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // A null pk stays unbound (NULL), which lets the AUTOINCREMENT column pick the key on
            // insert.
            stmt.bindLong(1, pk);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(3, lastName);
        }
 
        String BuildingNumber = entity.getBuildingNumber();
        if (BuildingNumber != null) {
            stmt.bindString(4, BuildingNumber);
        }
 
        Integer unitId = entity.getUnitId();
        if (unitId != null) {
            // Integer values are widened to long for bindLong; readEntity narrows them back with
            // getInt.
            stmt.bindLong(5, unitId);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(6, unitNumber);
        }
 
        Integer SubpropertyId = entity.getSubpropertyId();
        if (SubpropertyId != null) {
            stmt.bindLong(7, SubpropertyId);
        }
 
        String SubpropertyNumber = entity.getSubpropertyNumber();
        if (SubpropertyNumber != null) {
            stmt.bindString(8, SubpropertyNumber);
        }
 
        String SubpropertyName = entity.getSubpropertyName();
        if (SubpropertyName != null) {
            stmt.bindString(9, SubpropertyName);
        }
 
        Integer householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(10, householdId);
        }
 
        Integer residentMemberId = entity.getResidentMemberId();
        if (residentMemberId != null) {
            stmt.bindLong(11, residentMemberId);
        }
 
        Integer leaseId = entity.getLeaseId();
        if (leaseId != null) {
            stmt.bindLong(12, leaseId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }
 
        String statusDescription = entity.getStatusDescription();
        if (statusDescription != null) {
            stmt.bindString(14, statusDescription);
        }
 
        Double balance = entity.getBalance();
        if (balance != null) {
            // Balance is bound as REAL; a null balance is stored as NULL, not 0.0.
            stmt.bindDouble(15, balance);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(16, location);
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0. This column is NOT
        // NULL, so it is always bound.
        stmt.bindLong(17, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(18, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stored as epoch milliseconds; for example, a Date whose getTime() is 1000 is stored
            // as 1000.
            stmt.bindLong(19, lastUpdated.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; the
     * two must stay identical in positions and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ResidentLedgerResidentsListObject entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(3, lastName);
        }
 
        String BuildingNumber = entity.getBuildingNumber();
        if (BuildingNumber != null) {
            stmt.bindString(4, BuildingNumber);
        }
 
        Integer unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(5, unitId);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(6, unitNumber);
        }
 
        Integer SubpropertyId = entity.getSubpropertyId();
        if (SubpropertyId != null) {
            stmt.bindLong(7, SubpropertyId);
        }
 
        String SubpropertyNumber = entity.getSubpropertyNumber();
        if (SubpropertyNumber != null) {
            stmt.bindString(8, SubpropertyNumber);
        }
 
        String SubpropertyName = entity.getSubpropertyName();
        if (SubpropertyName != null) {
            stmt.bindString(9, SubpropertyName);
        }
 
        Integer householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(10, householdId);
        }
 
        Integer residentMemberId = entity.getResidentMemberId();
        if (residentMemberId != null) {
            stmt.bindLong(11, residentMemberId);
        }
 
        Integer leaseId = entity.getLeaseId();
        if (leaseId != null) {
            stmt.bindLong(12, leaseId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }
 
        String statusDescription = entity.getStatusDescription();
        if (statusDescription != null) {
            stmt.bindString(14, statusDescription);
        }
 
        Double balance = entity.getBalance();
        if (balance != null) {
            stmt.bindDouble(15, balance);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(16, location);
        }
        stmt.bindLong(17, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(18, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(19, lastUpdated.getTime());
        }
    }

    /**
     * Lets the base class register the entity, then hands this DAO's session to the entity; with
     * the one-argument constructor that session is null.
     */
    @Override
    protected final void attachEntity(ResidentLedgerResidentsListObject entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is column 0 relative to offset, so the same method reads the key of a row whose
     * columns start later in a joined cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 19 columns starting at offset; offset is 0 for plain queries
     * and nonzero when these columns follow others in a join. Each nullable column is checked with
     * isNull first, because the primitive getters cannot return null.
     */
    @Override
    public ResidentLedgerResidentsListObject readEntity(Cursor cursor, int offset) {
        ResidentLedgerResidentsListObject entity = new ResidentLedgerResidentsListObject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // BuildingNumber
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // unitId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unitNumber
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // SubpropertyId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SubpropertyNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // SubpropertyName
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // householdId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // residentMemberId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // leaseId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // statusDescription
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // balance
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // location
            cursor.getShort(offset + 16) != 0, // markedForDelete
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // propertyManagmentCompanyPk
            cursor.isNull(offset + 18) ? null : new Date(cursor.getLong(offset + 18)) // lastUpdated
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity with the same column mapping as the constructor
     * form, so a NULL column clears the field to null.
     */
    @Override
    public void readEntity(Cursor cursor, ResidentLedgerResidentsListObject entity, int offset) {
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuildingNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnitId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUnitNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubpropertyId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSubpropertyNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubpropertyName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHouseholdId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setResidentMemberId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setLeaseId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatusDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBalance(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setLocation(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // No isNull check is needed because the column is NOT NULL; any nonzero value reads as
        // true.
        entity.setMarkedForDelete(cursor.getShort(offset + 16) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setLastUpdated(cursor.isNull(offset + 18) ? null : new Date(cursor.getLong(offset + 18)));
     }
    
    /**
     * Called after an insert with the SQLite row id. Because PK is an INTEGER PRIMARY KEY, the row
     * id is the key, so it is copied onto the entity and returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(ResidentLedgerResidentsListObject entity, long rowId) {
        entity.setPk(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(ResidentLedgerResidentsListObject entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getPk directly, so the entity must not be null.
     */
    @Override
    public boolean hasKey(ResidentLedgerResidentsListObject entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Lazily built SELECT prefix for deep queries; it is null until getSelectDeep first runs and
     * is reused after that.
     */
    private String selectDeep;

    /**
     * Builds the shared deep SELECT once: this table's columns under alias T, followed by the
     * company table's columns under alias T0. It ends with a space so callers can append WHERE
     * directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The T0 columns begin right after this table's 19 columns, which is the offset
            // loadCurrentDeep uses.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM RESIDENT_LEDGER_RESIDENTS_LIST_OBJECT T");
            // LEFT JOIN keeps rows whose PROPERTY_MANAGMENT_COMPANY_PK is NULL or matches no
            // company; their T0 columns come back NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: this entity from column 0, then the company from column
     * getAllColumns().length, which is 19 here. The lock flag goes to loadCurrent for this entity.
     */
    protected ResidentLedgerResidentsListObject loadCurrentDeep(Cursor cursor, boolean lock) {
        ResidentLedgerResidentsListObject entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // The loaded company is set on the entity, and is null when the join found no match.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    /**
     * Loads one entity by primary key together with its company in a single query. Returns null
     * for a null key or when no row matches.
     */
    public ResidentLedgerResidentsListObject loadDeep(Long key) {
        // Throws unless the table has exactly one key column, which holds here because only Pk is
        // a key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."PK"=? so the key is passed as a bound argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The Long key is passed as its decimal string; for example, 42L becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not inside a caller-held identity-scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ResidentLedgerResidentsListObject objects. */
    public List<ResidentLedgerResidentsListObject> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ResidentLedgerResidentsListObject> list = new ArrayList<ResidentLedgerResidentsListObject>(count);
        
        // An empty cursor skips the loop and the identity scope, and an empty list is returned.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole loop and room is reserved for
                // count entries, which is why each row is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlock runs even if loading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open here; loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor, but always closes the cursor, even when loading throws.
     */
    protected List<ResidentLedgerResidentsListObject> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ResidentLedgerResidentsListObject> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the trailing space of the deep SELECT. It must
        // start with a clause keyword such as WHERE, or be empty to load every row, and it may
        // refer to columns as T."..." and T0."...". Each ? in it is filled from selectionArg in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
