/*
 * Maps ResidentLedgerResidentsTransactionObject entities to a 21-column SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues copies an entity
 * into an insert or update statement, and readEntity rebuilds an entity from a cursor row; all
 * three share one column order, fixed by the ordinals in Properties. The deep methods run a single
 * LEFT JOIN query that fills both the transaction and its related property management company
 * through PROPERTY_MANAGMENT_COMPANY_PK. They and attachEntity use the daoSession given to the
 * two-argument constructor. The key is PK, which is written back into the entity from the row id
 * after an insert.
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
 * DAO for table "RESIDENT_LEDGER_RESIDENTS_TRANSACTION_OBJECT".
*/
public class ResidentLedgerResidentsTransactionObjectDao extends AbstractDao<ResidentLedgerResidentsTransactionObject, Long> {

    /**
     * The same name is repeated literally inside the SQL strings of createTable, dropTable and
     * getSelectDeep, so renaming the table means changing each of those strings too.
     */
    public static final String TABLENAME = "RESIDENT_LEDGER_RESIDENTS_TRANSACTION_OBJECT";

    /**
     * Properties of entity ResidentLedgerResidentsTransactionObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal. bindValues binds it at
         * ordinal + 1 because statement slots are 1-based, and readEntity reads it at offset +
         * ordinal, so reordering columns means changing all three places together.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property TransactionId = new Property(1, Long.class, "transactionId", false, "TRANSACTION_ID");
        public final static Property TotalCurrentCharges = new Property(2, Double.class, "totalCurrentCharges", false, "TOTAL_CURRENT_CHARGES");
        public final static Property TotalDeposits = new Property(3, Double.class, "totalDeposits", false, "TOTAL_DEPOSITS");
        public final static Property Balance = new Property(4, Double.class, "balance", false, "BALANCE");
        /**
         * Declared as Integer: it is bound with bindLong, which widens the value, and read back
         * with cursor.getInt.
         */
        public final static Property ResidentHouseholdId = new Property(5, Integer.class, "ResidentHouseholdId", false, "RESIDENT_HOUSEHOLD_ID");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Amount = new Property(7, Double.class, "amount", false, "AMOUNT");
        public final static Property TransactionBalance = new Property(8, Double.class, "transactionBalance", false, "TRANSACTION_BALANCE");
        /**
         * Primitive boolean columns such as this one are created NOT NULL and stored as 1 or 0, so
         * they are always bound and are read without a null check.
         */
        public final static Property IsOpen = new Property(9, boolean.class, "isOpen", false, "IS_OPEN");
        public final static Property AccountingPeriod = new Property(10, String.class, "accountingPeriod", false, "ACCOUNTING_PERIOD");
        public final static Property AccountingPeriodSort = new Property(11, String.class, "AccountingPeriodSort", false, "ACCOUNTING_PERIOD_SORT");
        /**
         * Date columns hold epoch milliseconds in an INTEGER column: Date.getTime() on write and
         * new Date(long) on read.
         */
        public final static Property TransactionDate = new Property(12, Date.class, "transactionDate", false, "TRANSACTION_DATE");
        public final static Property TransactionType = new Property(13, String.class, "transactionType", false, "TRANSACTION_TYPE");
        public final static Property IsDisputed = new Property(14, boolean.class, "isDisputed", false, "IS_DISPUTED");
        public final static Property DisputeDate = new Property(15, Date.class, "disputeDate", false, "DISPUTE_DATE");
        public final static Property PaymentType = new Property(16, String.class, "paymentType", false, "PAYMENT_TYPE");
        public final static Property Editable = new Property(17, boolean.class, "editable", false, "EDITABLE");
        public final static Property MarkedForDelete = new Property(18, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        /**
         * Foreign key into the company table; the deep query joins on it, and createTable indexes
         * it.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(19, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(20, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null when the single-argument constructor is used; attachEntity passes it on as is,
     * and getSelectDeep and loadCurrentDeep dereference it, so deep queries need the two-argument
     * constructor.
     */
    private DaoSession daoSession;

    /**
     * Lazily built SELECT ... FROM ... LEFT JOIN prefix, cached after the first call to
     * getSelectDeep.
     */
    private String selectDeep;

    public ResidentLedgerResidentsTransactionObjectDao(DaoConfig config) {
        super(config);
    }
    
    public ResidentLedgerResidentsTransactionObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the same "IF NOT EXISTS " prefix goes into the table statement
        // and both index statements, so running this against an existing schema succeeds instead
        // of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. PK is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite assigns it when it is left NULL. The four boolean columns are
        // NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RESIDENT_LEDGER_RESIDENTS_TRANSACTION_OBJECT\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"TRANSACTION_ID\" INTEGER," + // 1: transactionId
                "\"TOTAL_CURRENT_CHARGES\" REAL," + // 2: totalCurrentCharges
                "\"TOTAL_DEPOSITS\" REAL," + // 3: totalDeposits
                "\"BALANCE\" REAL," + // 4: balance
                "\"RESIDENT_HOUSEHOLD_ID\" INTEGER," + // 5: ResidentHouseholdId
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"AMOUNT\" REAL," + // 7: amount
                "\"TRANSACTION_BALANCE\" REAL," + // 8: transactionBalance
                "\"IS_OPEN\" INTEGER NOT NULL ," + // 9: isOpen
                "\"ACCOUNTING_PERIOD\" TEXT," + // 10: accountingPeriod
                "\"ACCOUNTING_PERIOD_SORT\" TEXT," + // 11: AccountingPeriodSort
                "\"TRANSACTION_DATE\" INTEGER," + // 12: transactionDate
                "\"TRANSACTION_TYPE\" TEXT," + // 13: transactionType
                "\"IS_DISPUTED\" INTEGER NOT NULL ," + // 14: isDisputed
                "\"DISPUTE_DATE\" INTEGER," + // 15: disputeDate
                "\"PAYMENT_TYPE\" TEXT," + // 16: paymentType
                "\"EDITABLE\" INTEGER NOT NULL ," + // 17: editable
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 18: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 19: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 20: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_RESIDENT_LEDGER_RESIDENTS_TRANSACTION_OBJECT_PROPERTY_MANAGMENT_COMPANY_PK ON \"RESIDENT_LEDGER_RESIDENTS_TRANSACTION_OBJECT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // A second index on the same column in descending order, also guarded by the optional IF
        // NOT EXISTS prefix.
        db.execSQL("CREATE INDEX " + constraint + "IDX_RESIDENT_LEDGER_RESIDENTS_TRANSACTION_OBJECT_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"RESIDENT_LEDGER_RESIDENTS_TRANSACTION_OBJECT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL raises an SQL error if the table is not present.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESIDENT_LEDGER_RESIDENTS_TRANSACTION_OBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResidentLedgerResidentsTransactionObject entity) {
        // Fields that are null are skipped rather than bound. Clearing first turns every skipped
        // slot into SQL NULL; without it, a reused statement would keep the previous entity's
        // value in that slot.
        stmt.clearBindings();
 
        // A null pk leaves slot 1 as NULL, so on insert SQLite assigns a new row id, which
        // updateKeyAfterInsert then copies back.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindLong(2, transactionId);
        }
 
        Double totalCurrentCharges = entity.getTotalCurrentCharges();
        if (totalCurrentCharges != null) {
            stmt.bindDouble(3, totalCurrentCharges);
        }
 
        Double totalDeposits = entity.getTotalDeposits();
        if (totalDeposits != null) {
            stmt.bindDouble(4, totalDeposits);
        }
 
        Double balance = entity.getBalance();
        if (balance != null) {
            stmt.bindDouble(5, balance);
        }
 
        Integer ResidentHouseholdId = entity.getResidentHouseholdId();
        if (ResidentHouseholdId != null) {
            stmt.bindLong(6, ResidentHouseholdId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(8, amount);
        }
 
        Double transactionBalance = entity.getTransactionBalance();
        if (transactionBalance != null) {
            stmt.bindDouble(9, transactionBalance);
        }
        // Booleans are always bound, as 1 for true and 0 for false, because the column is NOT
        // NULL.
        stmt.bindLong(10, entity.getIsOpen() ? 1L: 0L);
 
        String accountingPeriod = entity.getAccountingPeriod();
        if (accountingPeriod != null) {
            stmt.bindString(11, accountingPeriod);
        }
 
        String AccountingPeriodSort = entity.getAccountingPeriodSort();
        if (AccountingPeriodSort != null) {
            stmt.bindString(12, AccountingPeriodSort);
        }
 
        // Stored as milliseconds since the epoch; readEntity turns the number back into a Date.
        Date transactionDate = entity.getTransactionDate();
        if (transactionDate != null) {
            stmt.bindLong(13, transactionDate.getTime());
        }
 
        String transactionType = entity.getTransactionType();
        if (transactionType != null) {
            stmt.bindString(14, transactionType);
        }
        // Same 1/0 encoding as isOpen; the column is NOT NULL.
        stmt.bindLong(15, entity.getIsDisputed() ? 1L: 0L);
 
        Date disputeDate = entity.getDisputeDate();
        if (disputeDate != null) {
            stmt.bindLong(16, disputeDate.getTime());
        }
 
        String paymentType = entity.getPaymentType();
        if (paymentType != null) {
            stmt.bindString(17, paymentType);
        }
        // editable and markedForDelete use the same 1/0 encoding, in slots 18 and 19.
        stmt.bindLong(18, entity.getEditable() ? 1L: 0L);
        stmt.bindLong(19, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(20, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(21, lastUpdated.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, but for Android's SQLiteStatement. Any
     * change to slots or encodings must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ResidentLedgerResidentsTransactionObject entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindLong(2, transactionId);
        }
 
        Double totalCurrentCharges = entity.getTotalCurrentCharges();
        if (totalCurrentCharges != null) {
            stmt.bindDouble(3, totalCurrentCharges);
        }
 
        Double totalDeposits = entity.getTotalDeposits();
        if (totalDeposits != null) {
            stmt.bindDouble(4, totalDeposits);
        }
 
        Double balance = entity.getBalance();
        if (balance != null) {
            stmt.bindDouble(5, balance);
        }
 
        Integer ResidentHouseholdId = entity.getResidentHouseholdId();
        if (ResidentHouseholdId != null) {
            stmt.bindLong(6, ResidentHouseholdId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(8, amount);
        }
 
        Double transactionBalance = entity.getTransactionBalance();
        if (transactionBalance != null) {
            stmt.bindDouble(9, transactionBalance);
        }
        stmt.bindLong(10, entity.getIsOpen() ? 1L: 0L);
 
        String accountingPeriod = entity.getAccountingPeriod();
        if (accountingPeriod != null) {
            stmt.bindString(11, accountingPeriod);
        }
 
        String AccountingPeriodSort = entity.getAccountingPeriodSort();
        if (AccountingPeriodSort != null) {
            stmt.bindString(12, AccountingPeriodSort);
        }
 
        Date transactionDate = entity.getTransactionDate();
        if (transactionDate != null) {
            stmt.bindLong(13, transactionDate.getTime());
        }
 
        String transactionType = entity.getTransactionType();
        if (transactionType != null) {
            stmt.bindString(14, transactionType);
        }
        stmt.bindLong(15, entity.getIsDisputed() ? 1L: 0L);
 
        Date disputeDate = entity.getDisputeDate();
        if (disputeDate != null) {
            stmt.bindLong(16, disputeDate.getTime());
        }
 
        String paymentType = entity.getPaymentType();
        if (paymentType != null) {
            stmt.bindString(17, paymentType);
        }
        stmt.bindLong(18, entity.getEditable() ? 1L: 0L);
        stmt.bindLong(19, entity.getMarkedForDelete() ? 1L: 0L);
 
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
    protected final void attachEntity(ResidentLedgerResidentsTransactionObject entity) {
        // The base class handles the entity first; then the entity receives this DAO's session,
        // which is null if the single-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset + 0; a NULL value gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ResidentLedgerResidentsTransactionObject readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. offset is where this entity's columns start in the
        // row, which lets the same code read from a joined row. Booleans come from getShort(...)
        // != 0, so a stored 1 gives true and 0 gives false.
        ResidentLedgerResidentsTransactionObject entity = new ResidentLedgerResidentsTransactionObject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // transactionId
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // totalCurrentCharges
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // totalDeposits
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // balance
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // ResidentHouseholdId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // amount
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // transactionBalance
            cursor.getShort(offset + 9) != 0, // isOpen
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // accountingPeriod
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // AccountingPeriodSort
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // transactionDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // transactionType
            cursor.getShort(offset + 14) != 0, // isDisputed
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // disputeDate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // paymentType
            cursor.getShort(offset + 17) != 0, // editable
            cursor.getShort(offset + 18) != 0, // markedForDelete
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // propertyManagmentCompanyPk
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ResidentLedgerResidentsTransactionObject entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructing
        // overload, overwriting every field, including pk.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTransactionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTotalCurrentCharges(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setTotalDeposits(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setBalance(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setResidentHouseholdId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAmount(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setTransactionBalance(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setIsOpen(cursor.getShort(offset + 9) != 0);
        entity.setAccountingPeriod(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAccountingPeriodSort(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTransactionDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setTransactionType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsDisputed(cursor.getShort(offset + 14) != 0);
        entity.setDisputeDate(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setPaymentType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEditable(cursor.getShort(offset + 17) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 18) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setLastUpdated(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ResidentLedgerResidentsTransactionObject entity, long rowId) {
        // Because PK is declared INTEGER PRIMARY KEY, SQLite uses it as the rowid, so the row id
        // returned by the insert is the new key.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ResidentLedgerResidentsTransactionObject entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ResidentLedgerResidentsTransactionObject entity) {
        // Unlike getKey, this requires a non-null entity, since it calls getPk() directly.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that stored rows of this entity may be updated.
        return true;
    }
    
    /**
     * Builds "SELECT <T columns>,<T0 columns> FROM ... T LEFT JOIN ... T0 ON
     * T.PROPERTY_MANAGMENT_COMPANY_PK = T0.PK ". The LEFT JOIN keeps transactions that have no
     * matching company; their T0 columns come back NULL. The result is cached in selectDeep.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            // Separates the transaction column list from the company column list in the select
            // clause.
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM RESIDENT_LEDGER_RESIDENTS_TRANSACTION_OBJECT T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets loadDeep and queryDeep append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ResidentLedgerResidentsTransactionObject loadCurrentDeep(Cursor cursor, boolean lock) {
        // The transaction's columns start at index 0. The company's columns begin right after
        // them, so with 21 transaction columns the company's first column is at index 21.
        ResidentLedgerResidentsTransactionObject entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Reads the company from the columns after the transaction's columns and sets it on the
        // entity, so no second query is needed.
        OneSitePropertyManagmentCompany onesitePropertymanagmentcompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(onesitePropertymanagmentcompany);

        return entity;    
    }

    /**
     * Loads one transaction plus its company by primary key. A null key returns null; the key is
     * passed as a string argument to the "?" placeholder built by appendColumnsEqValue.
     */
    public ResidentLedgerResidentsTransactionObject loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row means the key matched several times, so an
            // IllegalStateException reports the count instead of picking one row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true, because no identity-scope lock is held on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ResidentLedgerResidentsTransactionObject objects. */
    public List<ResidentLedgerResidentsTransactionObject> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the cursor's row count. An empty cursor returns an empty list
        // without locking. The cursor is not closed here; the caller owns it.
        int count = cursor.getCount();
        List<ResidentLedgerResidentsTransactionObject> list = new ArrayList<ResidentLedgerResidentsTransactionObject>(count);
        
        if (cursor.moveToFirst()) {
            // Takes the identity-scope lock once for the whole loop and reserves room for every
            // row. Each row is then loaded with lock false, since the lock is already held.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally, so an exception while reading a row does not leave the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor, but always closes the cursor, even if reading fails.
     */
    protected List<ResidentLedgerResidentsTransactionObject> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ResidentLedgerResidentsTransactionObject> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the prefix's trailing space, so it must be a full
        // clause such as "WHERE T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=?" that uses the T and T0
        // aliases. selectionArg fills its "?" placeholders, so queryDeep("WHERE T.\"PK\"=?", "5")
        // returns the row with key 5 and its company.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
