/*
 * Maps transaction code rows (id, name, description, type, default and warning amounts, active
 * flag, payment mode and a company link) between the RESIDENT_LEDGER_TRANSACTION_CODE table and
 * entity objects through greenDAO. One 12-column layout is shared by the Properties ordinals, the
 * CREATE TABLE statement, the bindValues positions and the readEntity offsets, so they must change
 * together. Plain reads and writes go through bindValues, updateKeyAfterInsert and readEntity. The
 * deep methods LEFT JOIN the company table and attach the joined company to each loaded entity,
 * which requires the DaoSession given to the two-argument constructor.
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
 * DAO for table "RESIDENT_LEDGER_TRANSACTION_CODE".
*/
public class ResidentLedgerTransactionCodeDao extends AbstractDao<ResidentLedgerTransactionCode, Long> {

    /**
     * The SQL strings below spell the table name out rather than using this constant.
     */
    public static final String TABLENAME = "RESIDENT_LEDGER_TRANSACTION_CODE";

    /**
     * Properties of entity ResidentLedgerTransactionCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Pk is the single key column and is distinct from Id (ordinal 1), which is an ordinary
         * nullable column with no uniqueness constraint in the table definition.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "Id", false, "ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "Description", false, "DESCRIPTION");
        public final static Property TransactionType = new Property(4, String.class, "TransactionType", false, "TRANSACTION_TYPE");
        public final static Property DefaultAmount = new Property(5, Double.class, "DefaultAmount", false, "DEFAULT_AMOUNT");
        public final static Property WarningAmount = new Property(6, Double.class, "WarningAmount", false, "WARNING_AMOUNT");
        /**
         * IsActive and markedForDelete are primitive booleans, so their columns are NOT NULL and
         * are always written as 1 or 0.
         */
        public final static Property IsActive = new Property(7, boolean.class, "IsActive", false, "IS_ACTIVE");
        public final static Property ModeOfPayment = new Property(8, String.class, "ModeOfPayment", false, "MODE_OF_PAYMENT");
        public final static Property MarkedForDelete = new Property(9, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(10, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(11, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Null when the one-argument constructor is used; the deep methods then throw
     * NullPointerException and attachEntity passes null to the entity.
     */
    private DaoSession daoSession;


    public ResidentLedgerTransactionCodeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so the company DAO can be reached for deep queries.
     */
    public ResidentLedgerTransactionCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists selects CREATE TABLE IF NOT EXISTS, which does nothing when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals; SQLite assigns the AUTOINCREMENT PK
        // when pk is left null on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"RESIDENT_LEDGER_TRANSACTION_CODE\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: Id
                "\"NAME\" TEXT," + // 2: Name
                "\"DESCRIPTION\" TEXT," + // 3: Description
                "\"TRANSACTION_TYPE\" TEXT," + // 4: TransactionType
                "\"DEFAULT_AMOUNT\" REAL," + // 5: DefaultAmount
                "\"WARNING_AMOUNT\" REAL," + // 6: WarningAmount
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 7: IsActive
                "\"MODE_OF_PAYMENT\" TEXT," + // 8: ModeOfPayment
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 9: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 10: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 11: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESIDENT_LEDGER_TRANSACTION_CODE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's fields at position ordinal plus one; null boxed values are left unbound
     * and so become NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ResidentLedgerTransactionCode entity) {
        // Clearing stops a reused statement from carrying the previous entity's value into a
        // column whose field is now null.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(2, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(4, Description);
        }
 
        String TransactionType = entity.getTransactionType();
        if (TransactionType != null) {
            stmt.bindString(5, TransactionType);
        }
 
        Double DefaultAmount = entity.getDefaultAmount();
        if (DefaultAmount != null) {
            // Amounts are stored as REAL; a null amount stays NULL rather than 0.0.
            stmt.bindDouble(6, DefaultAmount);
        }
 
        Double WarningAmount = entity.getWarningAmount();
        if (WarningAmount != null) {
            stmt.bindDouble(7, WarningAmount);
        }
        // IsActive becomes 1 for true and 0 for false at position 8; markedForDelete does the same
        // at position 10.
        stmt.bindLong(8, entity.getIsActive() ? 1L: 0L);
 
        String ModeOfPayment = entity.getModeOfPayment();
        if (ModeOfPayment != null) {
            stmt.bindString(9, ModeOfPayment);
        }
        stmt.bindLong(10, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // The date is stored as its getTime() milliseconds and rebuilt with new Date(long) on
            // read.
            stmt.bindLong(12, lastUpdated.getTime());
        }
    }

    /**
     * Must bind the same positions with the same null handling as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ResidentLedgerTransactionCode entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(2, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(4, Description);
        }
 
        String TransactionType = entity.getTransactionType();
        if (TransactionType != null) {
            stmt.bindString(5, TransactionType);
        }
 
        Double DefaultAmount = entity.getDefaultAmount();
        if (DefaultAmount != null) {
            stmt.bindDouble(6, DefaultAmount);
        }
 
        Double WarningAmount = entity.getWarningAmount();
        if (WarningAmount != null) {
            stmt.bindDouble(7, WarningAmount);
        }
        stmt.bindLong(8, entity.getIsActive() ? 1L: 0L);
 
        String ModeOfPayment = entity.getModeOfPayment();
        if (ModeOfPayment != null) {
            stmt.bindString(9, ModeOfPayment);
        }
        stmt.bindLong(10, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(12, lastUpdated.getTime());
        }
    }

    /**
     * After base registration, gives the entity this DAO's session, which is null without the
     * two-argument constructor.
     */
    @Override
    protected final void attachEntity(ResidentLedgerTransactionCode entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads 12 columns starting at offset, which is 0 for plain queries and shifted in joins. The
     * isNull checks keep NULL columns as null, which the primitive getters could not return.
     */
    @Override
    public ResidentLedgerTransactionCode readEntity(Cursor cursor, int offset) {
        ResidentLedgerTransactionCode entity = new ResidentLedgerTransactionCode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TransactionType
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // DefaultAmount
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // WarningAmount
            cursor.getShort(offset + 7) != 0, // IsActive
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ModeOfPayment
            cursor.getShort(offset + 9) != 0, // markedForDelete
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // propertyManagmentCompanyPk
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)) // lastUpdated
        );
        return entity;
    }
     
    /**
     * Overwrites all fields of the given entity; a NULL column sets the field to null.
     */
    @Override
    public void readEntity(Cursor cursor, ResidentLedgerTransactionCode entity, int offset) {
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTransactionType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDefaultAmount(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setWarningAmount(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        // The two boolean columns are NOT NULL, so they are read without isNull; any nonzero value
        // is true.
        entity.setIsActive(cursor.getShort(offset + 7) != 0);
        entity.setModeOfPayment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMarkedForDelete(cursor.getShort(offset + 9) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setLastUpdated(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
     }
    
    /**
     * The insert's row id equals the INTEGER PRIMARY KEY, so it is written back to the entity as
     * its pk.
     */
    @Override
    protected final Long updateKeyAfterInsert(ResidentLedgerTransactionCode entity, long rowId) {
        entity.setPk(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(ResidentLedgerTransactionCode entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /**
     * Calls getPk directly, so the entity must not be null, unlike with getKey.
     */
    @Override
    public boolean hasKey(ResidentLedgerTransactionCode entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    private String selectDeep;

    /**
     * Builds the deep SELECT once and caches it: T columns, then T0 company columns, ending in a
     * space for the WHERE clause or the caller's text.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM RESIDENT_LEDGER_TRANSACTION_CODE T");
            // LEFT JOIN also returns transaction codes with no matching company, with their T0
            // columns NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * The company columns start at getAllColumns().length, which is 12 for this table, right after
     * the T columns.
     */
    protected ResidentLedgerTransactionCode loadCurrentDeep(Cursor cursor, boolean lock) {
        ResidentLedgerTransactionCode entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    /**
     * Returns null for a null key or when no row matches, and throws IllegalStateException if the
     * key matches more than one row or the table lacks a single key column.
     */
    public ResidentLedgerTransactionCode loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound in its string form into the T."PK"=? placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed on every exit path.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ResidentLedgerTransactionCode objects. */
    public List<ResidentLedgerTransactionCode> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ResidentLedgerTransactionCode> list = new ArrayList<ResidentLedgerTransactionCode>(count);
        
        // With no rows, an empty list is returned and the identity scope is not touched.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock covers the whole loop, which is why rows are loaded with lock false;
                // the unlock sits in finally.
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
        // The cursor stays open here; loadDeepAllAndCloseCursor closes it.
        return list;
    }
    
    protected List<ResidentLedgerTransactionCode> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor even when loading a row throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ResidentLedgerTransactionCode> queryDeep(String where, String... selectionArg) {
        // where is concatenated right after the deep SELECT, so it must begin with a clause such
        // as WHERE or ORDER BY, or be empty to load every row; selectionArg fills its ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
