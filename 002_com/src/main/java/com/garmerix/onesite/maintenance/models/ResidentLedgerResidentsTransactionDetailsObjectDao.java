/*
 * Maps ledger transaction-detail entities to and from one SQLite table through greenDAO's
 * AbstractDao, keyed by the auto-incremented PK column. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's 27 fields into statement slots, and the
 * readEntity methods read them back from a cursor; all of them follow the ordinal order fixed in
 * Properties. updateKeyAfterInsert copies the new row id back into the entity so later updates and
 * deletes can find the row. The deep-load methods build one cached SELECT that LEFT JOINs the
 * company table on PROPERTY_MANAGMENT_COMPANY_PK and attach the joined row to each entity; they
 * need the DaoSession passed to the two-argument constructor.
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
 * DAO for table "RESIDENT_LEDGER_RESIDENTS_TRANSACTION_DETAILS_OBJECT".
 */
public class ResidentLedgerResidentsTransactionDetailsObjectDao extends AbstractDao<ResidentLedgerResidentsTransactionDetailsObject, Long> {

    /**
     * The same table name is also written as a literal in the createTable, dropTable and
     * getSelectDeep SQL, and those literals do not use this constant, so renaming the table means
     * changing every one of them.
     */
    public static final String TABLENAME = "RESIDENT_LEDGER_RESIDENTS_TRANSACTION_DETAILS_OBJECT";

    /**
     * Properties of entity ResidentLedgerResidentsTransactionDetailsObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column position. It matches the CREATE TABLE order, bindValues binds
         * it at ordinal + 1 because SQLite slots are 1-based, and readEntity reads it at offset +
         * ordinal. For example Amount, ordinal 3, is bound at slot 4 and read at offset + 3.
         * Reordering or inserting a property means changing all four places together.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "Id", false, "ID");
        public final static Property ResidentHouseholdId = new Property(2, Integer.class, "ResidentHouseholdId", false, "RESIDENT_HOUSEHOLD_ID");
        public final static Property Amount = new Property(3, Double.class, "Amount", false, "AMOUNT");
        public final static Property TransactionCodeId = new Property(4, Integer.class, "TransactionCodeId", false, "TRANSACTION_CODE_ID");
        public final static Property TransactionCode = new Property(5, String.class, "TransactionCode", false, "TRANSACTION_CODE");
        public final static Property TransactionCodeName = new Property(6, String.class, "TransactionCodeName", false, "TRANSACTION_CODE_NAME");
        public final static Property TransactionCodeDescription = new Property(7, String.class, "TransactionCodeDescription", false, "TRANSACTION_CODE_DESCRIPTION");
        public final static Property Description = new Property(8, String.class, "Description", false, "DESCRIPTION");
        /**
         * Date properties are stored as INTEGER milliseconds from Date.getTime() and rebuilt with
         * new Date(long), so a Date 1500 ms after the epoch goes in as 1500 and comes back as an
         * equal Date.
         */
        public final static Property PostedDate = new Property(9, java.util.Date.class, "PostedDate", false, "POSTED_DATE");
        public final static Property PostedBy = new Property(10, String.class, "PostedBy", false, "POSTED_BY");
        public final static Property EnteredDate = new Property(11, java.util.Date.class, "EnteredDate", false, "ENTERED_DATE");
        public final static Property AccountingPeriod = new Property(12, String.class, "AccountingPeriod", false, "ACCOUNTING_PERIOD");
        /**
         * Primitive boolean, so it is never null: it is always bound as 1 or 0, and its column is
         * NOT NULL.
         */
        public final static Property IsDisputed = new Property(13, boolean.class, "IsDisputed", false, "IS_DISPUTED");
        public final static Property DisputedReason = new Property(14, String.class, "DisputedReason", false, "DISPUTED_REASON");
        public final static Property OpenAmount = new Property(15, Double.class, "OpenAmount", false, "OPEN_AMOUNT");
        public final static Property Source = new Property(16, String.class, "Source", false, "SOURCE");
        public final static Property DocumentNumber = new Property(17, String.class, "DocumentNumber", false, "DOCUMENT_NUMBER");
        public final static Property ResidentWhoPaid = new Property(18, String.class, "ResidentWhoPaid", false, "RESIDENT_WHO_PAID");
        public final static Property ControlNumber = new Property(19, String.class, "ControlNumber", false, "CONTROL_NUMBER");
        public final static Property SubpropertyId = new Property(20, Integer.class, "SubpropertyId", false, "SUBPROPERTY_ID");
        public final static Property SubpropertyNumber = new Property(21, String.class, "SubpropertyNumber", false, "SUBPROPERTY_NUMBER");
        public final static Property SubpropertyName = new Property(22, String.class, "SubpropertyName", false, "SUBPROPERTY_NAME");
        public final static Property ModeOfPayment = new Property(23, String.class, "ModeOfPayment", false, "MODE_OF_PAYMENT");
        public final static Property MarkedForDelete = new Property(24, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        /**
         * Holds the PK of the related company row; getSelectDeep joins on this column and
         * createTable indexes it.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(25, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(26, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * so attachEntity hands null to each entity and getSelectDeep fails with a
     * NullPointerException on first use.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT prefix, null until the first call to getSelectDeep builds it, then reused.
     */
    private String selectDeep;

    public ResidentLedgerResidentsTransactionDetailsObjectDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so that attachEntity can pass it to entities and the
     * deep-load methods can fetch the company DAO from it.
     */
    public ResidentLedgerResidentsTransactionDetailsObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same "IF NOT EXISTS " prefix goes into the table statement
        // and both index statements, so calling createTable on an existing schema does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK is INTEGER PRIMARY KEY, so it aliases SQLite's rowid, and AUTOINCREMENT keeps SQLite
        // from reusing ids of deleted rows. A null pk, left unbound by bindValues, lets SQLite
        // pick the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"RESIDENT_LEDGER_RESIDENTS_TRANSACTION_DETAILS_OBJECT\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: Id
                "\"RESIDENT_HOUSEHOLD_ID\" INTEGER," + // 2: ResidentHouseholdId
                "\"AMOUNT\" REAL," + // 3: Amount
                "\"TRANSACTION_CODE_ID\" INTEGER," + // 4: TransactionCodeId
                "\"TRANSACTION_CODE\" TEXT," + // 5: TransactionCode
                "\"TRANSACTION_CODE_NAME\" TEXT," + // 6: TransactionCodeName
                "\"TRANSACTION_CODE_DESCRIPTION\" TEXT," + // 7: TransactionCodeDescription
                "\"DESCRIPTION\" TEXT," + // 8: Description
                "\"POSTED_DATE\" INTEGER," + // 9: PostedDate
                "\"POSTED_BY\" TEXT," + // 10: PostedBy
                "\"ENTERED_DATE\" INTEGER," + // 11: EnteredDate
                "\"ACCOUNTING_PERIOD\" TEXT," + // 12: AccountingPeriod
                "\"IS_DISPUTED\" INTEGER NOT NULL ," + // 13: IsDisputed
                "\"DISPUTED_REASON\" TEXT," + // 14: DisputedReason
                "\"OPEN_AMOUNT\" REAL," + // 15: OpenAmount
                "\"SOURCE\" TEXT," + // 16: Source
                "\"DOCUMENT_NUMBER\" TEXT," + // 17: DocumentNumber
                "\"RESIDENT_WHO_PAID\" TEXT," + // 18: ResidentWhoPaid
                "\"CONTROL_NUMBER\" TEXT," + // 19: ControlNumber
                "\"SUBPROPERTY_ID\" INTEGER," + // 20: SubpropertyId
                "\"SUBPROPERTY_NUMBER\" TEXT," + // 21: SubpropertyNumber
                "\"SUBPROPERTY_NAME\" TEXT," + // 22: SubpropertyName
                "\"MODE_OF_PAYMENT\" TEXT," + // 23: ModeOfPayment
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 24: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 25: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 26: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_RESIDENT_LEDGER_RESIDENTS_TRANSACTION_DETAILS_OBJECT_PROPERTY_MANAGMENT_COMPANY_PK ON \"RESIDENT_LEDGER_RESIDENTS_TRANSACTION_DETAILS_OBJECT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // A second index on the same column, in descending order and under its own name, created
        // with the same ifNotExists choice.
        db.execSQL("CREATE INDEX " + constraint + "IDX_RESIDENT_LEDGER_RESIDENTS_TRANSACTION_DETAILS_OBJECT_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"RESIDENT_LEDGER_RESIDENTS_TRANSACTION_DETAILS_OBJECT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also drops both of its indexes, so no DROP INDEX is issued.
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESIDENT_LEDGER_RESIDENTS_TRANSACTION_DETAILS_OBJECT\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field into the statement for an insert or update; slot n holds the property
     * with ordinal n - 1. A nullable field that is null is skipped, and its slot ends up NULL only
     * because clearBindings runs first.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ResidentLedgerResidentsTransactionDetailsObject entity) {
        // greenDAO reuses prepared statements across entities. Without this call, a null field
        // would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // When pk is null the slot stays NULL. On insert, SQLite then assigns a new rowid,
            // which updateKeyAfterInsert copies into the entity.
            stmt.bindLong(1, pk);
        }
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }
 
        Integer ResidentHouseholdId = entity.getResidentHouseholdId();
        if (ResidentHouseholdId != null) {
            // Integer fields are widened to long for bindLong; readEntity narrows them back with
            // getInt.
            stmt.bindLong(3, ResidentHouseholdId);
        }
 
        Double Amount = entity.getAmount();
        if (Amount != null) {
            stmt.bindDouble(4, Amount);
        }
 
        Integer TransactionCodeId = entity.getTransactionCodeId();
        if (TransactionCodeId != null) {
            stmt.bindLong(5, TransactionCodeId);
        }
 
        String TransactionCode = entity.getTransactionCode();
        if (TransactionCode != null) {
            stmt.bindString(6, TransactionCode);
        }
 
        String TransactionCodeName = entity.getTransactionCodeName();
        if (TransactionCodeName != null) {
            stmt.bindString(7, TransactionCodeName);
        }
 
        String TransactionCodeDescription = entity.getTransactionCodeDescription();
        if (TransactionCodeDescription != null) {
            stmt.bindString(8, TransactionCodeDescription);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(9, Description);
        }
 
        java.util.Date PostedDate = entity.getPostedDate();
        if (PostedDate != null) {
            // Stored as epoch milliseconds; readEntity rebuilds the Date with new Date(long).
            stmt.bindLong(10, PostedDate.getTime());
        }
 
        String PostedBy = entity.getPostedBy();
        if (PostedBy != null) {
            stmt.bindString(11, PostedBy);
        }
 
        java.util.Date EnteredDate = entity.getEnteredDate();
        if (EnteredDate != null) {
            stmt.bindLong(12, EnteredDate.getTime());
        }
 
        String AccountingPeriod = entity.getAccountingPeriod();
        if (AccountingPeriod != null) {
            stmt.bindString(13, AccountingPeriod);
        }
        // Both booleans, this one and markedForDelete, are bound unconditionally to match their
        // NOT NULL columns: true becomes 1 and false becomes 0.
        stmt.bindLong(14, entity.getIsDisputed() ? 1L: 0L);
 
        String DisputedReason = entity.getDisputedReason();
        if (DisputedReason != null) {
            stmt.bindString(15, DisputedReason);
        }
 
        Double OpenAmount = entity.getOpenAmount();
        if (OpenAmount != null) {
            stmt.bindDouble(16, OpenAmount);
        }
 
        String Source = entity.getSource();
        if (Source != null) {
            stmt.bindString(17, Source);
        }
 
        String DocumentNumber = entity.getDocumentNumber();
        if (DocumentNumber != null) {
            stmt.bindString(18, DocumentNumber);
        }
 
        String ResidentWhoPaid = entity.getResidentWhoPaid();
        if (ResidentWhoPaid != null) {
            stmt.bindString(19, ResidentWhoPaid);
        }
 
        String ControlNumber = entity.getControlNumber();
        if (ControlNumber != null) {
            stmt.bindString(20, ControlNumber);
        }
 
        Integer SubpropertyId = entity.getSubpropertyId();
        if (SubpropertyId != null) {
            stmt.bindLong(21, SubpropertyId);
        }
 
        String SubpropertyNumber = entity.getSubpropertyNumber();
        if (SubpropertyNumber != null) {
            stmt.bindString(22, SubpropertyNumber);
        }
 
        String SubpropertyName = entity.getSubpropertyName();
        if (SubpropertyName != null) {
            stmt.bindString(23, SubpropertyName);
        }
 
        String ModeOfPayment = entity.getModeOfPayment();
        if (ModeOfPayment != null) {
            stmt.bindString(24, ModeOfPayment);
        }
        stmt.bindLong(25, entity.getMarkedForDelete() ? 1L: 0L);
 
        // Bound only when set. A null leaves the foreign key NULL, so the deep join finds no
        // company for that row.
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(26, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(27, lastUpdated.getTime());
        }
    }

    /**
     * Same slot layout and null handling as the DatabaseStatement overload, but for the platform
     * SQLiteStatement. A change to one overload must be mirrored in the other, or the two write
     * paths will store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ResidentLedgerResidentsTransactionDetailsObject entity) {
        // Clears bindings left on the reused statement, for the same reason as in the other
        // overload.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }
 
        Integer ResidentHouseholdId = entity.getResidentHouseholdId();
        if (ResidentHouseholdId != null) {
            stmt.bindLong(3, ResidentHouseholdId);
        }
 
        Double Amount = entity.getAmount();
        if (Amount != null) {
            stmt.bindDouble(4, Amount);
        }
 
        Integer TransactionCodeId = entity.getTransactionCodeId();
        if (TransactionCodeId != null) {
            stmt.bindLong(5, TransactionCodeId);
        }
 
        String TransactionCode = entity.getTransactionCode();
        if (TransactionCode != null) {
            stmt.bindString(6, TransactionCode);
        }
 
        String TransactionCodeName = entity.getTransactionCodeName();
        if (TransactionCodeName != null) {
            stmt.bindString(7, TransactionCodeName);
        }
 
        String TransactionCodeDescription = entity.getTransactionCodeDescription();
        if (TransactionCodeDescription != null) {
            stmt.bindString(8, TransactionCodeDescription);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(9, Description);
        }
 
        java.util.Date PostedDate = entity.getPostedDate();
        if (PostedDate != null) {
            stmt.bindLong(10, PostedDate.getTime());
        }
 
        String PostedBy = entity.getPostedBy();
        if (PostedBy != null) {
            stmt.bindString(11, PostedBy);
        }
 
        java.util.Date EnteredDate = entity.getEnteredDate();
        if (EnteredDate != null) {
            stmt.bindLong(12, EnteredDate.getTime());
        }
 
        String AccountingPeriod = entity.getAccountingPeriod();
        if (AccountingPeriod != null) {
            stmt.bindString(13, AccountingPeriod);
        }
        stmt.bindLong(14, entity.getIsDisputed() ? 1L: 0L);
 
        String DisputedReason = entity.getDisputedReason();
        if (DisputedReason != null) {
            stmt.bindString(15, DisputedReason);
        }
 
        Double OpenAmount = entity.getOpenAmount();
        if (OpenAmount != null) {
            stmt.bindDouble(16, OpenAmount);
        }
 
        String Source = entity.getSource();
        if (Source != null) {
            stmt.bindString(17, Source);
        }
 
        String DocumentNumber = entity.getDocumentNumber();
        if (DocumentNumber != null) {
            stmt.bindString(18, DocumentNumber);
        }
 
        String ResidentWhoPaid = entity.getResidentWhoPaid();
        if (ResidentWhoPaid != null) {
            stmt.bindString(19, ResidentWhoPaid);
        }
 
        String ControlNumber = entity.getControlNumber();
        if (ControlNumber != null) {
            stmt.bindString(20, ControlNumber);
        }
 
        Integer SubpropertyId = entity.getSubpropertyId();
        if (SubpropertyId != null) {
            stmt.bindLong(21, SubpropertyId);
        }
 
        String SubpropertyNumber = entity.getSubpropertyNumber();
        if (SubpropertyNumber != null) {
            stmt.bindString(22, SubpropertyNumber);
        }
 
        String SubpropertyName = entity.getSubpropertyName();
        if (SubpropertyName != null) {
            stmt.bindString(23, SubpropertyName);
        }
 
        String ModeOfPayment = entity.getModeOfPayment();
        if (ModeOfPayment != null) {
            stmt.bindString(24, ModeOfPayment);
        }
        stmt.bindLong(25, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(26, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(27, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(ResidentLedgerResidentsTransactionDetailsObject entity) {
        // Runs the base-class step first, then gives the entity this DAO's session through
        // __setDaoSession. If the DAO was built without a session, the entity receives null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The primary key is column 0 of this table's block, so with a joined cursor the caller
        // passes the block's start as offset. A NULL PK yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ResidentLedgerResidentsTransactionDetailsObject readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 27 columns starting at offset, in Properties ordinal order.
        // Each nullable column is checked with isNull, so NULL becomes Java null instead of 0 or
        // 0.0. The two boolean columns are read with getShort, and any non-zero value counts as
        // true, so a stored 2 also reads as true.
        ResidentLedgerResidentsTransactionDetailsObject entity = new ResidentLedgerResidentsTransactionDetailsObject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ResidentHouseholdId
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // Amount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // TransactionCodeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TransactionCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // TransactionCodeName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // TransactionCodeDescription
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Description
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // postedDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // PostedBy
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // enteredDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // AccountingPeriod
            cursor.getShort(offset + 13) != 0, // IsDisputed
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // DisputedReason
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // OpenAmount
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Source
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // DocumentNumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ResidentWhoPaid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ControlNumber
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // SubpropertyId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // SubpropertyNumber
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // SubpropertyName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ModeOfPayment
            cursor.getShort(offset + 24) != 0, // markedForDelete
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // propertyManagmentCompanyPk
            cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ResidentLedgerResidentsTransactionDetailsObject entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructing
        // readEntity, for callers that must keep the same instance. A NULL column overwrites any
        // previous value with null.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResidentHouseholdId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAmount(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setTransactionCodeId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTransactionCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTransactionCodeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTransactionCodeDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPostedDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setPostedBy(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEnteredDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setAccountingPeriod(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // NOT NULL column, so there is no isNull check; any non-zero value reads as true.
        entity.setIsDisputed(cursor.getShort(offset + 13) != 0);
        entity.setDisputedReason(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOpenAmount(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setSource(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDocumentNumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setResidentWhoPaid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setControlNumber(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSubpropertyId(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setSubpropertyNumber(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSubpropertyName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setModeOfPayment(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMarkedForDelete(cursor.getShort(offset + 24) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setLastUpdated(cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ResidentLedgerResidentsTransactionDetailsObject entity, long rowId) {
        // rowId is the SQLite rowid of the new row, and it equals PK because PK is INTEGER PRIMARY
        // KEY. For example, if the largest PK ever used is 41, the insert gives rowId 42, which is
        // stored in the entity and returned as its key.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ResidentLedgerResidentsTransactionDetailsObject entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ResidentLedgerResidentsTransactionDetailsObject entity) {
        // An entity has a key only when pk is set. Unlike getKey, this method expects a non-null
        // entity.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that rows of this table may be updated in place.
        return true;
    }
    
    protected String getSelectDeep() {
        // The string depends only on the two tables' column lists, so it is built on first use and
        // then served from selectDeep.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // T's columns come first, so in each result row cursor indexes 0 to 26 belong to this
            // table and the company columns start at index 27.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM RESIDENT_LEDGER_RESIDENTS_TRANSACTION_DETAILS_OBJECT T");
            // The LEFT JOIN keeps transaction rows whose foreign key is NULL or matches no
            // company; for those rows every T0 column is NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ResidentLedgerResidentsTransactionDetailsObject loadCurrentDeep(Cursor cursor, boolean lock) {
        // Offset 0 because T's columns lead the SELECT. lock is passed on to the identity scope:
        // true for a single load, and false when loadAllDeepFromCursor already holds the lock.
        ResidentLedgerResidentsTransactionDetailsObject entity = loadCurrent(cursor, 0, lock);
        // The company block starts right after this table's columns. With 27 properties the offset
        // is 27, so the company's first column is read at cursor index 27.
        int offset = getAllColumns().length;

        // Reads the company entity with the company DAO's own readers and identity scope at that
        // offset, then stores it on the transaction entity.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public ResidentLedgerResidentsTransactionDetailsObject loadDeep(Long key) {
        // Throws unless the table has exactly one primary-key column; here PK is the only one.
        assertSinglePk();
        // A null key cannot match a row, so null is returned without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder on T's PK column. The column is qualified
        // with the alias because T0 also has a PK column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text. SQLite applies the INTEGER affinity of PK to the comparison,
        // so "42" matches the row whose PK is 42.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // If moveToFirst is false, no row matched and null is returned. If isLast is false
            // after moving to the first row, two or more rows matched, and that case is reported
            // with the full count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // true makes the read lock the identity scope, because this is a single read.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path: the null return, the exception and the normal
            // return.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new entities. */
    public List<ResidentLedgerResidentsTransactionDetailsObject> loadAllDeepFromCursor(Cursor cursor) {
        // count sizes the list up front. For an empty cursor moveToFirst is false, so an empty
        // list is returned without touching the identity scope.
        int count = cursor.getCount();
        List<ResidentLedgerResidentsTransactionDetailsObject> list = new ArrayList<ResidentLedgerResidentsTransactionDetailsObject>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch and given room for count entries,
                // so each row can then be loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if a row fails to load, so the scope is not left locked. The cursor
                // is not closed here; the caller owns it.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<ResidentLedgerResidentsTransactionDetailsObject> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Unlike loadAllDeepFromCursor, this method takes ownership of the cursor and closes
            // it after reading, even on failure.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ResidentLedgerResidentsTransactionDetailsObject> queryDeep(String where, String... selectionArg) {
        // where is appended as given to the cached SELECT, which ends with a space, so it must
        // carry its own WHERE keyword and may add ORDER BY. Columns should be qualified with T. or
        // T0. because both tables have a PK column, and selectionArg fills the ? placeholders in
        // order. Example: queryDeep("WHERE T.\"IS_DISPUTED\"=?", "1") returns the disputed rows,
        // each with its joined company.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
