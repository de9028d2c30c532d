/*
 * Converts OneSiteContact objects to and from rows of the ONE_SITE_CONTACT SQLite table, on top of
 * greenDAO's AbstractDao. Writing binds 21 fields by position through bindValues, and reading
 * rebuilds an entity from the same 21 cursor offsets through readEntity. Both follow the order
 * fixed by the Properties ordinals and CREATE TABLE. Booleans are stored as 1 or 0 and dates as
 * epoch milliseconds, and one nullable Boolean keeps NULL apart from false. Deep queries LEFT JOIN
 * the property management company through the DaoSession handed to the two-argument constructor,
 * and read its columns after the contact's own.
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
 * DAO for table "ONE_SITE_CONTACT".
*/
public class OneSiteContactDao extends AbstractDao<OneSiteContact, Long> {

    public static final String TABLENAME = "ONE_SITE_CONTACT";

    /**
     * Properties of entity OneSiteContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 20 are the column positions and cursor offsets; statement parameters are
         * one higher, so Pk binds at 1, MoveInDate at 8 and LastUpdated at 21.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property UnitId = new Property(1, Long.class, "unitId", false, "UNIT_ID");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property FirstName = new Property(3, String.class, "firstName", false, "FIRST_NAME");
        public final static Property HouseholdId = new Property(4, Long.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property LastName = new Property(5, String.class, "lastName", false, "LAST_NAME");
        public final static Property LeaseId = new Property(6, Long.class, "leaseId", false, "LEASE_ID");
        /**
         * A Date stored as epoch milliseconds in an INTEGER column.
         */
        public final static Property MoveInDate = new Property(7, Date.class, "moveInDate", false, "MOVE_IN_DATE");
        public final static Property Phone = new Property(8, String.class, "phone", false, "PHONE");
        public final static Property RelationshipName = new Property(9, String.class, "relationshipName", false, "RELATIONSHIP_NAME");
        public final static Property UnitNumber = new Property(10, String.class, "unitNumber", false, "UNIT_NUMBER");
        public final static Property ResidentMemberId = new Property(11, Long.class, "residentMemberId", false, "RESIDENT_MEMBER_ID");
        /**
         * PermitToEnter is a nullable Long, not a boolean, and is stored as a plain integer.
         */
        public final static Property PermitToEnter = new Property(12, Long.class, "permitToEnter", false, "PERMIT_TO_ENTER");
        public final static Property Status = new Property(13, String.class, "status", false, "STATUS");
        public final static Property EntryNotes = new Property(14, String.class, "entryNotes", false, "ENTRY_NOTES");
        /**
         * A primitive boolean, so its column is NOT NULL and only ever gets 1 or 0 here.
         */
        public final static Property ResidentMustPresent = new Property(15, boolean.class, "residentMustPresent", false, "RESIDENT_MUST_PRESENT");
        public final static Property MarkedForDelete = new Property(16, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        /**
         * Boxed Boolean, so its column allows NULL, and a stored NULL comes back as null instead
         * of false.
         */
        public final static Property ResidentPresentOrPaymentDecline = new Property(17, Boolean.class, "residentPresentOrPaymentDecline", false, "RESIDENT_PRESENT_OR_PAYMENT_DECLINE");
        /**
         * Like ResidentMustPresent and MarkedForDelete, a primitive boolean in a NOT NULL column.
         */
        public final static Property ResidentCharged = new Property(18, boolean.class, "residentCharged", false, "RESIDENT_CHARGED");
        public final static Property PropertyManagmentCompanyPk = new Property(19, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(20, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Null when the one-argument constructor was used; deep queries and attachEntity depend on it.
     */
    private DaoSession daoSession;


    public OneSiteContactDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise an existing table makes
        // the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK as INTEGER PRIMARY KEY is SQLite's rowid, so a NULL PK on insert gets a new id, and
        // AUTOINCREMENT keeps ids of deleted rows from coming back; the three primitive booleans
        // are the only NOT NULL columns besides it.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_CONTACT\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"UNIT_ID\" INTEGER," + // 1: unitId
                "\"EMAIL\" TEXT," + // 2: email
                "\"FIRST_NAME\" TEXT," + // 3: firstName
                "\"HOUSEHOLD_ID\" INTEGER," + // 4: householdId
                "\"LAST_NAME\" TEXT," + // 5: lastName
                "\"LEASE_ID\" INTEGER," + // 6: leaseId
                "\"MOVE_IN_DATE\" INTEGER," + // 7: moveInDate
                "\"PHONE\" TEXT," + // 8: phone
                "\"RELATIONSHIP_NAME\" TEXT," + // 9: relationshipName
                "\"UNIT_NUMBER\" TEXT," + // 10: unitNumber
                "\"RESIDENT_MEMBER_ID\" INTEGER," + // 11: residentMemberId
                "\"PERMIT_TO_ENTER\" INTEGER," + // 12: permitToEnter
                "\"STATUS\" TEXT," + // 13: status
                "\"ENTRY_NOTES\" TEXT," + // 14: entryNotes
                "\"RESIDENT_MUST_PRESENT\" INTEGER NOT NULL ," + // 15: residentMustPresent
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 16: markedForDelete
                "\"RESIDENT_PRESENT_OR_PAYMENT_DECLINE\" INTEGER," + // 17: residentPresentOrPaymentDecline
                "\"RESIDENT_CHARGED\" INTEGER NOT NULL ," + // 18: residentCharged
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 19: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 20: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS, when asked for, lets the drop pass quietly if the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteContact entity) {
        // Sets all 21 parameters back to NULL; fields skipped by the null checks below then stay
        // NULL instead of keeping values from an earlier entity on a reused statement.
        stmt.clearBindings();
 
        // A null pk leaves parameter 1 NULL, so SQLite assigns the key on insert.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(2, unitId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(5, householdId);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(6, lastName);
        }
 
        Long leaseId = entity.getLeaseId();
        if (leaseId != null) {
            stmt.bindLong(7, leaseId);
        }
 
        Date moveInDate = entity.getMoveInDate();
        if (moveInDate != null) {
            // getTime gives milliseconds since the epoch, the unit readEntity passes back to new
            // Date(long).
            stmt.bindLong(8, moveInDate.getTime());
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }
 
        String relationshipName = entity.getRelationshipName();
        if (relationshipName != null) {
            stmt.bindString(10, relationshipName);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(11, unitNumber);
        }
 
        Long residentMemberId = entity.getResidentMemberId();
        if (residentMemberId != null) {
            stmt.bindLong(12, residentMemberId);
        }
 
        Long permitToEnter = entity.getPermitToEnter();
        if (permitToEnter != null) {
            // Bound as a plain long, whatever its value.
            stmt.bindLong(13, permitToEnter);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(14, status);
        }
 
        String entryNotes = entity.getEntryNotes();
        if (entryNotes != null) {
            stmt.bindString(15, entryNotes);
        }
        // The three NOT NULL booleans are bound unconditionally as 1 or 0, at parameters 16, 17
        // and 19.
        stmt.bindLong(16, entity.getResidentMustPresent() ? 1L: 0L);
        stmt.bindLong(17, entity.getMarkedForDelete() ? 1L: 0L);
 
        // The only nullable boolean: when it is null the parameter stays NULL, so later reads can
        // tell unset from false.
        Boolean residentPresentOrPaymentDecline = entity.getResidentPresentOrPaymentDecline();
        if (residentPresentOrPaymentDecline != null) {
            stmt.bindLong(18, residentPresentOrPaymentDecline ? 1L: 0L);
        }
        // Parameter 19 comes after the nullable Boolean at 18, keeping bind order equal to ordinal
        // plus one.
        stmt.bindLong(19, entity.getResidentCharged() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(20, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // LastUpdated, like MoveInDate, is written as epoch milliseconds.
            stmt.bindLong(21, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteContact entity) {
        // The same 21 bindings for a plain Android SQLiteStatement; any change to the
        // DatabaseStatement overload must be made here too.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(2, unitId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(5, householdId);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(6, lastName);
        }
 
        Long leaseId = entity.getLeaseId();
        if (leaseId != null) {
            stmt.bindLong(7, leaseId);
        }
 
        Date moveInDate = entity.getMoveInDate();
        if (moveInDate != null) {
            stmt.bindLong(8, moveInDate.getTime());
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }
 
        String relationshipName = entity.getRelationshipName();
        if (relationshipName != null) {
            stmt.bindString(10, relationshipName);
        }
 
        String unitNumber = entity.getUnitNumber();
        if (unitNumber != null) {
            stmt.bindString(11, unitNumber);
        }
 
        Long residentMemberId = entity.getResidentMemberId();
        if (residentMemberId != null) {
            stmt.bindLong(12, residentMemberId);
        }
 
        Long permitToEnter = entity.getPermitToEnter();
        if (permitToEnter != null) {
            stmt.bindLong(13, permitToEnter);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(14, status);
        }
 
        String entryNotes = entity.getEntryNotes();
        if (entryNotes != null) {
            stmt.bindString(15, entryNotes);
        }
        // True becomes 1 and false becomes 0, matching the NOT NULL columns.
        stmt.bindLong(16, entity.getResidentMustPresent() ? 1L: 0L);
        stmt.bindLong(17, entity.getMarkedForDelete() ? 1L: 0L);
 
        Boolean residentPresentOrPaymentDecline = entity.getResidentPresentOrPaymentDecline();
        if (residentPresentOrPaymentDecline != null) {
            // Skipped when null, so parameter 18 keeps the NULL that clearBindings set.
            stmt.bindLong(18, residentPresentOrPaymentDecline ? 1L: 0L);
        }
        stmt.bindLong(19, entity.getResidentCharged() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(20, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(21, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteContact entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first; after that the entity receives this DAO's
        // session, which is null if none was given.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // PK sits at the start of this entity's block, so offset finds it in a plain row and in
        // the first block of a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteContact readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, offsets 0 to 20. The NOT NULL booleans at 15, 16 and
        // 18 read nonzero as true, and offset 17 stays null when the column is NULL. For example,
        // a stored 0 there gives Boolean false, not null.
        OneSiteContact entity = new OneSiteContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // unitId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // householdId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastName
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // leaseId
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // moveInDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // relationshipName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // unitNumber
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // residentMemberId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // permitToEnter
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // entryNotes
            cursor.getShort(offset + 15) != 0, // residentMustPresent
            cursor.getShort(offset + 16) != 0, // markedForDelete
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // residentPresentOrPaymentDecline
            cursor.getShort(offset + 18) != 0, // residentCharged
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // propertyManagmentCompanyPk
            cursor.isNull(offset + 20) ? null : new Date(cursor.getLong(offset + 20)) // lastUpdated
        );
        // The entity returned here is new; readEntity with an entity argument is the overload that
        // refills an existing one.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteContact entity, int offset) {
        // Overwrites every field of the given entity, using the same offsets and null rules as the
        // constructing overload.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHouseholdId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLastName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLeaseId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // A NULL column becomes null; otherwise the stored milliseconds become a Date.
        entity.setMoveInDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRelationshipName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnitNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setResidentMemberId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setPermitToEnter(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEntryNotes(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // The NOT NULL booleans skip the isNull check and treat any nonzero value as true.
        entity.setResidentMustPresent(cursor.getShort(offset + 15) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 16) != 0);
        // Checks isNull first so that NULL stays null; only a stored value goes through the
        // nonzero test.
        entity.setResidentPresentOrPaymentDecline(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setResidentCharged(cursor.getShort(offset + 18) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setLastUpdated(cursor.isNull(offset + 20) ? null : new Date(cursor.getLong(offset + 20)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteContact entity, long rowId) {
        // Puts the new row id into the entity, so an insert stored as row 120 leaves getPk()
        // returning 120, and returns that id.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteContact entity) {
        // Returns a null key for a null entity instead of throwing.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteContact entity) {
        // Reads the entity without checking it for null, so callers must pass a non-null entity; a
        // null pk means not yet inserted.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update rows of this entity.
        return true;
    }
    
    /**
     * Keeps the joined SELECT after its first build in getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Contact columns come first under alias T, then company columns under T0;
            // loadCurrentDeep depends on that order for its offsets.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_CONTACT T");
            // LEFT JOIN keeps contacts with no matching company, and their T0 columns come back
            // NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets WHERE text follow directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteContact loadCurrentDeep(Cursor cursor, boolean lock) {
        // The contact block starts at offset 0; lock tells the base class whether it must take the
        // identity scope lock itself.
        OneSiteContact entity = loadCurrent(cursor, 0, lock);
        // With 21 contact columns, the company block starts at offset 21.
        int offset = getAllColumns().length;

        // The only joined table, so the offset is not moved on after it.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteContact loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds T."PK"=? so the key is passed as a bound argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes string arguments, so the key goes in as decimal text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no outer lock is held on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on the null return, the exception and the normal return alike.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteContact objects. */
    public List<OneSiteContact> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes both the list and the identity scope reservation.
        int count = cursor.getCount();
        List<OneSiteContact> list = new ArrayList<OneSiteContact>(count);
        
        // No rows means an empty list and no locking at all.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock for the whole batch, taken before any row is read.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the loop already holds the scope lock.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // The unlock sits in finally, so an exception while reading a row still
                    // releases the scope.
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open for the caller to close.
        return list;
    }
    
    protected List<OneSiteContact> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor in finally, whether or not loading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteContact> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the cached SELECT and must start with a keyword such as
        // WHERE; selectionArg values fill its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
