/*
 * Maps OneSiteTechnician entities to rows of the ONE_SITE_TECHNICIAN SQLite table for greenDAO,
 * and rows back to entities. Writes go through bindValues, which fills statement parameters 1 to
 * 11 in the column order that createTable declares and that Properties numbers from 0. Reads go
 * through readEntity, which reads the same order from a cursor starting at an offset. The deep
 * methods add a LEFT JOIN to the property management company table, so a technician and its
 * company come from one query; they need the DaoSession passed to the second constructor. Creating
 * and dropping the table are static and need no DAO instance.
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
 * DAO for table "ONE_SITE_TECHNICIAN".
*/
public class OneSiteTechnicianDao extends AbstractDao<OneSiteTechnician, Long> {

    public static final String TABLENAME = "ONE_SITE_TECHNICIAN";

    /**
     * Properties of entity OneSiteTechnician.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column's 0-based position. It must match the
         * createTable order, the bind index minus one and the cursor offset in readEntity, so a
         * new column has to go at the same position in all four places.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property FirstName = new Property(3, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(4, String.class, "lastName", false, "LAST_NAME");
        public final static Property OneSiteUserId = new Property(5, Long.class, "oneSiteUserId", false, "ONE_SITE_USER_ID");
        public final static Property WorkGroupId = new Property(6, String.class, "workGroupId", false, "WORK_GROUP_ID");
        public final static Property MarkedForDelete = new Property(7, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(8, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(9, Date.class, "lastUpdated", false, "LAST_UPDATED");
        public final static Property PrimaryWorkGroupId = new Property(10, String.class, "primaryWorkGroupId", false, "PRIMARY_WORK_GROUP_ID");
    }

    /**
     * Only the two-argument constructor sets this. attachEntity, getSelectDeep and loadCurrentDeep
     * read it, so the deep queries need a DAO built with a session.
     */
    private DaoSession daoSession;


    public OneSiteTechnicianDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteTechnicianDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call on an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats PK, an INTEGER PRIMARY KEY, as the rowid, which is what lets
        // updateKeyAfterInsert copy the insert's rowid into the entity. MARKED_FOR_DELETE is the
        // only NOT NULL column, which is why bindValues binds it without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_TECHNICIAN\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"FIRST_NAME\" TEXT," + // 3: firstName
                "\"LAST_NAME\" TEXT," + // 4: lastName
                "\"ONE_SITE_USER_ID\" INTEGER," + // 5: oneSiteUserId
                "\"WORK_GROUP_ID\" TEXT," + // 6: workGroupId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 7: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 8: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER," + // 9: lastUpdated
                "\"PRIMARY_WORK_GROUP_ID\" TEXT);"); // 10: primaryWorkGroupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_TECHNICIAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteTechnician entity) {
        // clearBindings resets every parameter to NULL. A field skipped below because it is null
        // is therefore stored as SQL NULL rather than keeping a value from the statement's
        // previous use.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // Statement parameters are 1-based, so column 0 (PK) binds at index 1. A null pk
            // leaves the parameter NULL, and SQLite then assigns the next key on insert.
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        Long oneSiteUserId = entity.getOneSiteUserId();
        if (oneSiteUserId != null) {
            stmt.bindLong(6, oneSiteUserId);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(7, workGroupId);
        }
        // The primitive flag has no null case, so it is always bound, true as 1 and false as 0,
        // matching the NOT NULL column.
        stmt.bindLong(8, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(9, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Dates are stored as epoch milliseconds from getTime; readEntity rebuilds them with
            // new Date(long).
            stmt.bindLong(10, lastUpdated.getTime());
        }
 
        String primaryWorkGroupId = entity.getPrimaryWorkGroupId();
        if (primaryWorkGroupId != null) {
            stmt.bindString(11, primaryWorkGroupId);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload above, but for a raw Android
     * SQLiteStatement. The two overloads must stay identical, since an entity can be written
     * through either statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteTechnician entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        Long oneSiteUserId = entity.getOneSiteUserId();
        if (oneSiteUserId != null) {
            stmt.bindLong(6, oneSiteUserId);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(7, workGroupId);
        }
        stmt.bindLong(8, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(9, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(10, lastUpdated.getTime());
        }
 
        String primaryWorkGroupId = entity.getPrimaryWorkGroupId();
        if (primaryWorkGroupId != null) {
            stmt.bindString(11, primaryWorkGroupId);
        }
    }

    @Override
    protected final void attachEntity(OneSiteTechnician entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the entity receives this DAO's session so its
        // own session-dependent calls can reach other DAOs. With the config-only constructor it
        // receives null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the PK at column offset+0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteTechnician readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 11 columns starting at offset, which is 0 for the
        // technician part of both plain and deep queries. Each nullable column is checked with
        // isNull first so that SQL NULL becomes Java null instead of a primitive default.
        OneSiteTechnician entity = new OneSiteTechnician( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // oneSiteUserId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // workGroupId
            cursor.getShort(offset + 7) != 0, // markedForDelete
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // propertyManagmentCompanyPk
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)), // lastUpdated
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // primaryWorkGroupId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteTechnician entity, int offset) {
        // Uses the same column mapping and null handling as the constructor call above, but writes
        // into an existing instance through its setters. The two must be changed together.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOneSiteUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setWorkGroupId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMarkedForDelete(cursor.getShort(offset + 7) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLastUpdated(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
        entity.setPrimaryWorkGroupId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteTechnician entity, long rowId) {
        // Because PK is the rowid alias, the rowid SQLite returns for the insert is the new
        // primary key. Writing it back gives the entity its key; for example, an insert that gets
        // rowid 42 leaves getPk() returning 42.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteTechnician entity) {
        // Null-safe: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteTechnician entity) {
        // Expects a non-null entity, unlike getKey above.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Caches the deep SELECT text: it is built once on first use and reused, as it depends only on
     * the two DAOs' column lists.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The aliases put the technician columns (T) first and then the company columns (T0),
            // so in each result row the technician's 11 columns come before the company's.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_TECHNICIAN T");
            // The LEFT JOIN keeps technicians whose PROPERTY_MANAGMENT_COMPANY_PK is null or
            // matches no company; those rows carry NULL in every T0 column.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteTechnician loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the technician from offset 0, then moves offset to the technician column count,
        // 11, which is where the T0 company columns start in the joined row.
        OneSiteTechnician entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // The company comes from the same joined row rather than being loaded by its key.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteTechnician loadDeep(Long key) {
        // Deep loading by one key needs a single-column primary key, which assertSinglePk checks
        // before any SQL is built.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's PK with a placeholder. key.toString() supplies its value
        // as text, so key 7 binds as "7".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one row throws IllegalStateException with the row
            // count; exactly one row is read. The finally block closes the cursor on every path,
            // including the throw.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this is a single load, made outside the batch lock that
            // loadAllDeepFromCursor takes.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteTechnician objects. */
    public List<OneSiteTechnician> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the cursor's row count.
        List<OneSiteTechnician> list = new ArrayList<OneSiteTechnician>(count);
        
        // An empty cursor skips the lock entirely and returns an empty list. This method leaves
        // the cursor open; loadDeepAllAndCloseCursor is the variant that closes it.
        if (cursor.moveToFirst()) {
            // When an identity scope exists, it is locked once for the whole loop and sized for
            // count entries. Each loadCurrentDeep call therefore passes lock false, and the
            // finally block unlocks the scope even if a row fails.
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
    
    protected List<OneSiteTechnician> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor whether reading succeeds or throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteTechnician> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep SELECT, so it must begin with its own
        // keyword, such as WHERE. Columns should be qualified as T or T0 because both tables have
        // a PK column; for example, queryDeep("WHERE T.NAME = ?", "A") binds A to the placeholder.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
