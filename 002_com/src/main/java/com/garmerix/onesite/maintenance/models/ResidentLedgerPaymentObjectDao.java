/*
 * Maps ResidentLedgerPaymentObject entities to and from the RESIDENT_LEDGER_PAYMENT_OBJECT SQLite
 * table through greenDAO's AbstractDao. The Properties ordinals, the column order in createTable,
 * the 1-based bind indexes in both bindValues overloads and the 0-based cursor offsets in both
 * readEntity methods all describe the same 30-column layout, so a change to one must be made in
 * all of them. Writes go through bindValues, and reads go through readEntity, with the key kept in
 * step by readKey, getKey and updateKeyAfterInsert. The deep-load methods share a cached SELECT
 * that left-joins the property management company table, then split each joined row into a payment
 * object and its attached company. The deep methods reach the company DAO through the stored
 * DaoSession.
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

/** DAO for table "RESIDENT_LEDGER_PAYMENT_OBJECT". */
public class ResidentLedgerPaymentObjectDao extends AbstractDao<ResidentLedgerPaymentObject, Long> {

    /**
     * Table name used by greenDAO. It must match the quoted name in createTable, dropTable and the
     * FROM clause of getSelectDeep.
     */
    public static final String TABLENAME = "RESIDENT_LEDGER_PAYMENT_OBJECT";

    /**
     * Properties of entity ResidentLedgerPaymentObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. That ordinal is the column's position in
         * createTable and its cursor offset in readEntity, and adding one to it gives its bind
         * index in bindValues. For example, Pk is 0, bound at index 1, and LastUpdated is 29,
         * bound at index 30. The true flag marks Pk as the primary key, which readKey, getKey and
         * updateKeyAfterInsert use.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "Id", false, "ID");
        public final static Property PaymentType = new Property(2, String.class, "PaymentType", false, "PAYMENT_TYPE");
        /**
         * Declared as java.util.Date, but stored as an INTEGER column holding epoch milliseconds,
         * written with getTime() and read back with new Date(long).
         */
        public final static Property TransactionDate = new Property(3, java.util.Date.class, "TransactionDate", false, "TRANSACTION_DATE");
        public final static Property Amount = new Property(4, Double.class, "Amount", false, "AMOUNT");
        public final static Property TransactionCodeName = new Property(5, String.class, "TransactionCodeName", false, "TRANSACTION_CODE_NAME");
        public final static Property Description = new Property(6, String.class, "Description", false, "DESCRIPTION");
        public final static Property DocumentNumber = new Property(7, String.class, "DocumentNumber", false, "DOCUMENT_NUMBER");
        public final static Property Reason = new Property(8, String.class, "Reason", false, "REASON");
        /**
         * Integer-typed, so it is bound with bindLong and read with getInt. The INTEGER column
         * does not keep leading zeros, so a value of 012 is stored and read back as 12.
         */
        public final static Property CVV = new Property(9, Integer.class, "CVV", false, "CVV");
        public final static Property ExpirationMonth = new Property(10, String.class, "ExpirationMonth", false, "EXPIRATION_MONTH");
        public final static Property ExpirationYear = new Property(11, String.class, "ExpirationYear", false, "EXPIRATION_YEAR");
        public final static Property AccountNumber = new Property(12, String.class, "AccountNumber", false, "ACCOUNT_NUMBER");
        public final static Property AccountType = new Property(13, Integer.class, "AccountType", false, "ACCOUNT_TYPE");
        public final static Property FirstName = new Property(14, String.class, "FirstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(15, String.class, "LastName", false, "LAST_NAME");
        public final static Property MiddleName = new Property(16, String.class, "MiddleName", false, "MIDDLE_NAME");
        public final static Property Email = new Property(17, String.class, "Email", false, "EMAIL");
        public final static Property EBillDelivery = new Property(18, String.class, "EBillDelivery", false, "EBILL_DELIVERY");
        public final static Property AddressType = new Property(19, String.class, "AddressType", false, "ADDRESS_TYPE");
        public final static Property Address1 = new Property(20, String.class, "Address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(21, String.class, "Address2", false, "ADDRESS2");
        public final static Property City = new Property(22, String.class, "City", false, "CITY");
        public final static Property StateRegion = new Property(23, String.class, "StateRegion", false, "STATE_REGION");
        public final static Property PostalCode = new Property(24, String.class, "PostalCode", false, "POSTAL_CODE");
        public final static Property Country = new Property(25, String.class, "Country", false, "COUNTRY");
        public final static Property County = new Property(26, String.class, "County", false, "COUNTY");
        /**
         * This is the only primitive property, so it has no null state. It is stored as a NOT NULL
         * INTEGER, with 0 for false and 1 for true.
         */
        public final static Property MarkedForDelete = new Property(27, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        /**
         * Foreign key to the company's PK. getSelectDeep joins on it, and createTable indexes it.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(28, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(29, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Lazily built and cached text of the deep SELECT. It stays null until the first call to
     * getSelectDeep.
     */
    private String selectDeep;
    /**
     * Session used to attach loaded entities and to reach OneSitePropertyManagmentCompanyDao for
     * deep loads. It is set only by the two-argument constructor.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so use this constructor only where attachEntity and the deep-load
     * methods are never called.
     */
    public ResidentLedgerPaymentObjectDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Stores the session both in the superclass and locally, so attachEntity and the deep queries
     * can use it.
     */
    public ResidentLedgerPaymentObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the table and for both index statements. With ifNotExists
        // set, running this against an existing schema creates nothing and raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must follow the Properties ordinals, because readEntity reads by
        // position from the cursor offset.
        db.execSQL("CREATE TABLE " + constraint + "\"RESIDENT_LEDGER_PAYMENT_OBJECT\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: Id
                "\"PAYMENT_TYPE\" TEXT," + // 2: PaymentType
                "\"TRANSACTION_DATE\" INTEGER," + // 3: TransactionDate
                "\"AMOUNT\" REAL," + // 4: Amount
                "\"TRANSACTION_CODE_NAME\" TEXT," + // 5: TransactionCodeName
                "\"DESCRIPTION\" TEXT," + // 6: Description
                "\"DOCUMENT_NUMBER\" TEXT," + // 7: DocumentNumber
                "\"REASON\" TEXT," + // 8: Reason
                "\"CVV\" INTEGER," + // 9: CVV
                "\"EXPIRATION_MONTH\" TEXT," + // 10: ExpirationMonth
                "\"EXPIRATION_YEAR\" TEXT," + // 11: ExpirationYear
                "\"ACCOUNT_NUMBER\" TEXT," + // 12: AccountNumber
                "\"ACCOUNT_TYPE\" INTEGER," + // 13: AccountType
                "\"FIRST_NAME\" TEXT," + // 14: FirstName
                "\"LAST_NAME\" TEXT," + // 15: LastName
                "\"MIDDLE_NAME\" TEXT," + // 16: MiddleName
                "\"EMAIL\" TEXT," + // 17: Email
                "\"EBILL_DELIVERY\" TEXT," + // 18: EBillDelivery
                "\"ADDRESS_TYPE\" TEXT," + // 19: AddressType
                "\"ADDRESS1\" TEXT," + // 20: Address1
                "\"ADDRESS2\" TEXT," + // 21: Address2
                "\"CITY\" TEXT," + // 22: City
                "\"STATE_REGION\" TEXT," + // 23: StateRegion
                "\"POSTAL_CODE\" TEXT," + // 24: PostalCode
                "\"COUNTRY\" TEXT," + // 25: Country
                "\"COUNTY\" TEXT," + // 26: County
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 27: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 28: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 29: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_RESIDENT_LEDGER_PAYMENT_OBJECT_PROPERTY_MANAGMENT_COMPANY_PK ON \"RESIDENT_LEDGER_PAYMENT_OBJECT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // A second index on the same company key column, this one in descending order.
        db.execSQL("CREATE INDEX " + constraint + "IDX_RESIDENT_LEDGER_PAYMENT_OBJECT_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"RESIDENT_LEDGER_PAYMENT_OBJECT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESIDENT_LEDGER_PAYMENT_OBJECT\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a statement prepared by greenDAO for insert or update, in the
     * greenDAO Database wrapper form. It must stay identical to the SQLiteStatement overload
     * below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ResidentLedgerPaymentObject entity) {
        // Clears values left from the previous entity when greenDAO reuses a statement. A null
        // field skips its bind, so without this clear a null field would silently keep the earlier
        // row's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // A null pk leaves parameter 1 unbound, so it is inserted as NULL. With PRIMARY KEY
            // AUTOINCREMENT, SQLite then assigns a new row id, which updateKeyAfterInsert copies
            // back.
            stmt.bindLong(1, pk);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(2, Id);
        }
 
        String PaymentType = entity.getPaymentType();
        if (PaymentType != null) {
            stmt.bindString(3, PaymentType);
        }
 
        java.util.Date TransactionDate = entity.getTransactionDate();
        if (TransactionDate != null) {
            // Stores epoch milliseconds. For example, a Date of one second after the epoch is
            // stored as 1000.
            stmt.bindLong(4, TransactionDate.getTime());
        }
 
        Double Amount = entity.getAmount();
        if (Amount != null) {
            // The amount is stored as a SQLite REAL, a double, so decimal amounts are kept in
            // binary floating point.
            stmt.bindDouble(5, Amount);
        }
 
        String TransactionCodeName = entity.getTransactionCodeName();
        if (TransactionCodeName != null) {
            stmt.bindString(6, TransactionCodeName);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(7, Description);
        }
 
        String DocumentNumber = entity.getDocumentNumber();
        if (DocumentNumber != null) {
            stmt.bindString(8, DocumentNumber);
        }
 
        String Reason = entity.getReason();
        if (Reason != null) {
            stmt.bindString(9, Reason);
        }
 
        Integer CVV = entity.getCVV();
        if (CVV != null) {
            // The Integer is widened to long for binding, so its numeric value is stored and any
            // leading zeros are lost.
            stmt.bindLong(10, CVV);
        }
 
        String ExpirationMonth = entity.getExpirationMonth();
        if (ExpirationMonth != null) {
            stmt.bindString(11, ExpirationMonth);
        }
 
        String ExpirationYear = entity.getExpirationYear();
        if (ExpirationYear != null) {
            stmt.bindString(12, ExpirationYear);
        }
 
        String AccountNumber = entity.getAccountNumber();
        if (AccountNumber != null) {
            stmt.bindString(13, AccountNumber);
        }
 
        Integer AccountType = entity.getAccountType();
        if (AccountType != null) {
            stmt.bindLong(14, AccountType);
        }
 
        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(15, FirstName);
        }
 
        String LastName = entity.getLastName();
        if (LastName != null) {
            stmt.bindString(16, LastName);
        }
 
        String MiddleName = entity.getMiddleName();
        if (MiddleName != null) {
            stmt.bindString(17, MiddleName);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(18, Email);
        }
 
        String EBillDelivery = entity.getEBillDelivery();
        if (EBillDelivery != null) {
            stmt.bindString(19, EBillDelivery);
        }
 
        String AddressType = entity.getAddressType();
        if (AddressType != null) {
            stmt.bindString(20, AddressType);
        }
 
        String Address1 = entity.getAddress1();
        if (Address1 != null) {
            stmt.bindString(21, Address1);
        }
 
        String Address2 = entity.getAddress2();
        if (Address2 != null) {
            stmt.bindString(22, Address2);
        }
 
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(23, City);
        }
 
        String StateRegion = entity.getStateRegion();
        if (StateRegion != null) {
            stmt.bindString(24, StateRegion);
        }
 
        String PostalCode = entity.getPostalCode();
        if (PostalCode != null) {
            stmt.bindString(25, PostalCode);
        }
 
        String Country = entity.getCountry();
        if (Country != null) {
            stmt.bindString(26, Country);
        }
 
        String County = entity.getCounty();
        if (County != null) {
            stmt.bindString(27, County);
        }
        // Always bound because the column is NOT NULL. A true value writes 1 and false writes 0.
        stmt.bindLong(28, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            // A null company key leaves the column NULL. The LEFT JOIN in getSelectDeep then still
            // returns the row, with null company columns.
            stmt.bindLong(29, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Uses parameter 30, the last one. Its ordinal of 29 plus one gives the 1-based bind
            // index.
            stmt.bindLong(30, lastUpdated.getTime());
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's native SQLiteStatement.
     * Any column change must be mirrored in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ResidentLedgerPaymentObject entity) {
        // Cleared for the same reason as above: skipped nulls must not inherit values from an
        // earlier binding.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(2, Id);
        }
 
        String PaymentType = entity.getPaymentType();
        if (PaymentType != null) {
            stmt.bindString(3, PaymentType);
        }
 
        java.util.Date TransactionDate = entity.getTransactionDate();
        if (TransactionDate != null) {
            stmt.bindLong(4, TransactionDate.getTime());
        }
 
        Double Amount = entity.getAmount();
        if (Amount != null) {
            stmt.bindDouble(5, Amount);
        }
 
        String TransactionCodeName = entity.getTransactionCodeName();
        if (TransactionCodeName != null) {
            stmt.bindString(6, TransactionCodeName);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(7, Description);
        }
 
        String DocumentNumber = entity.getDocumentNumber();
        if (DocumentNumber != null) {
            stmt.bindString(8, DocumentNumber);
        }
 
        String Reason = entity.getReason();
        if (Reason != null) {
            stmt.bindString(9, Reason);
        }
 
        Integer CVV = entity.getCVV();
        if (CVV != null) {
            stmt.bindLong(10, CVV);
        }
 
        String ExpirationMonth = entity.getExpirationMonth();
        if (ExpirationMonth != null) {
            stmt.bindString(11, ExpirationMonth);
        }
 
        String ExpirationYear = entity.getExpirationYear();
        if (ExpirationYear != null) {
            stmt.bindString(12, ExpirationYear);
        }
 
        String AccountNumber = entity.getAccountNumber();
        if (AccountNumber != null) {
            stmt.bindString(13, AccountNumber);
        }
 
        Integer AccountType = entity.getAccountType();
        if (AccountType != null) {
            stmt.bindLong(14, AccountType);
        }
 
        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(15, FirstName);
        }
 
        String LastName = entity.getLastName();
        if (LastName != null) {
            stmt.bindString(16, LastName);
        }
 
        String MiddleName = entity.getMiddleName();
        if (MiddleName != null) {
            stmt.bindString(17, MiddleName);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(18, Email);
        }
 
        String EBillDelivery = entity.getEBillDelivery();
        if (EBillDelivery != null) {
            stmt.bindString(19, EBillDelivery);
        }
 
        String AddressType = entity.getAddressType();
        if (AddressType != null) {
            stmt.bindString(20, AddressType);
        }
 
        String Address1 = entity.getAddress1();
        if (Address1 != null) {
            stmt.bindString(21, Address1);
        }
 
        String Address2 = entity.getAddress2();
        if (Address2 != null) {
            stmt.bindString(22, Address2);
        }
 
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(23, City);
        }
 
        String StateRegion = entity.getStateRegion();
        if (StateRegion != null) {
            stmt.bindString(24, StateRegion);
        }
 
        String PostalCode = entity.getPostalCode();
        if (PostalCode != null) {
            stmt.bindString(25, PostalCode);
        }
 
        String Country = entity.getCountry();
        if (Country != null) {
            stmt.bindString(26, Country);
        }
 
        String County = entity.getCounty();
        if (County != null) {
            stmt.bindString(27, County);
        }
        // Unconditional bind, because the column is NOT NULL, with true stored as 1 and false as
        // 0.
        stmt.bindLong(28, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(29, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(30, lastUpdated.getTime());
        }
    }

    /**
     * greenDAO calls this when an entity becomes tied to this DAO. The session is handed to the
     * entity so it can reach other DAOs itself.
     */
    @Override
    protected final void attachEntity(ResidentLedgerPaymentObject entity) {
        super.attachEntity(entity);
        // Passes the session, which is null if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of this entity's block in the cursor. Offset
        // is non-zero when this entity's columns follow another table's in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ResidentLedgerPaymentObject readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 30 consecutive columns starting at offset. Every nullable
        // column is checked with isNull first, so SQL NULL becomes a Java null rather than 0 or an
        // empty string.
        ResidentLedgerPaymentObject entity = new ResidentLedgerPaymentObject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // PaymentType
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // TransactionDate
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // Amount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TransactionCodeName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // DocumentNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Reason
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // CVV
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ExpirationMonth
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ExpirationYear
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // AccountNumber
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // AccountType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // FirstName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // LastName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // MiddleName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Email
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // EBillDelivery
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // AddressType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Address1
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Address2
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // City
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // StateRegion
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // PostalCode
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // Country
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // County
            cursor.getShort(offset + 27) != 0, // markedForDelete
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // propertyManagmentCompanyPk
            cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)) // lastUpdated
        );
        // The new entity is not yet attached to the session. greenDAO's loading path attaches it
        // and places it in the identity scope.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ResidentLedgerPaymentObject entity, int offset) {
        // Fills an existing instance in place from the same column layout, used when greenDAO
        // refreshes an entity instead of creating a new one.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPaymentType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTransactionDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setAmount(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTransactionCodeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDocumentNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReason(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCVV(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setExpirationMonth(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExpirationYear(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAccountNumber(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAccountType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setFirstName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLastName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMiddleName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEmail(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEBillDelivery(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAddressType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAddress1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAddress2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCity(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setStateRegion(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPostalCode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCountry(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCounty(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // No isNull check here, because the column is NOT NULL. 0 maps to false and any other
        // value maps to true.
        entity.setMarkedForDelete(cursor.getShort(offset + 27) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        // The last column of this entity's block is at offset + 29. Any joined table's columns
        // begin at offset + 30.
        entity.setLastUpdated(cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ResidentLedgerPaymentObject entity, long rowId) {
        // Copies the row id SQLite assigned on insert into pk. The rowId is the pk, because PK is
        // declared INTEGER PRIMARY KEY.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ResidentLedgerPaymentObject entity) {
        // Unlike hasKey, this tolerates a null entity and returns null for it.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ResidentLedgerPaymentObject entity) {
        // A null pk means the entity has never been inserted, or was created without a key.
        return entity.getPk() != null;
    }

    /**
     * Returning true lets greenDAO run update and refresh on these entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds the deep SELECT once and caches it. The payment columns come first under alias T,
     * followed by the company columns under alias T0. That order is what loadCurrentDeep depends
     * on when it splits a row by column count.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Needs daoSession, so the deep queries only work on a DAO built with the session
            // constructor.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM RESIDENT_LEDGER_PAYMENT_OBJECT T");
            // LEFT JOIN keeps payments whose company key is null or matches no company. Their T0
            // columns are all NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ResidentLedgerPaymentObject loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the payment part from column 0. The lock flag tells greenDAO whether to lock the
        // identity scope for this single row.
        ResidentLedgerPaymentObject entity = loadCurrent(cursor, 0, lock);
        // The company columns start right after the payment's 30 columns. For example, offset 30
        // is the company's first column.
        int offset = getAllColumns().length;

        // greenDAO's helper reads the company from the same row. If the joined key is NULL, there
        // is no company to load.
        OneSitePropertyManagmentCompany OneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // Attaches the company, or null for an unmatched LEFT JOIN, to the loaded payment.
        entity.setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany);

        return entity;    
    }

    public ResidentLedgerPaymentObject loadDeep(Long key) {
        // Deep loading by key works only with a single-column primary key, which PK is.
        assertSinglePk();
        // A null key returns null straight away, without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the qualified T."PK"=? condition. The alias is needed because the joined company
        // table also has a PK column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument. For example, key 42 is sent as "42", and
        // SQLite compares it with the integer column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row gives null. More than one row is treated as an error, because a
            // lookup by primary key should return a unique result.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // The message includes the actual row count so the unexpected duplicate can be
                // diagnosed.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true, because no outer identity-scope lock is held for this single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ResidentLedgerPaymentObject objects. */
    public List<ResidentLedgerPaymentObject> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the cursor's row count. An empty cursor skips the loop and returns an
        // empty list.
        int count = cursor.getCount();
        List<ResidentLedgerPaymentObject> list = new ArrayList<ResidentLedgerPaymentObject>(count);
        
        if (cursor.moveToFirst()) {
            // When an identity scope exists, it is locked once for the whole batch. Room is
            // reserved for count entries before any rows are read.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes lock false, because the batch lock above is already held. Locking
                    // again per row would be redundant.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // The lock is released in finally, so an exception while reading a row cannot
                    // leave the identity scope locked.
                    identityScope.unlock();
                }
            }
        }
        // Does not close the cursor. Closing it is the caller's job, or
        // loadDeepAllAndCloseCursor's.
        return list;
    }
    
    /**
     * A wrapper that guarantees the cursor is closed even if loading throws.
     */
    protected List<ResidentLedgerPaymentObject> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ResidentLedgerPaymentObject> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the deep SELECT, so it must start with its own
        // keyword, such as "WHERE T.\"ID\"=?". Columns must be qualified with T or T0, because an
        // unqualified PK is ambiguous between the two tables. Arguments fill the ? placeholders in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
