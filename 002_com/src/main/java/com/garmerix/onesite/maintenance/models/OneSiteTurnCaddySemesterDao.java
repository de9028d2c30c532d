/*
 * Persists OneSiteTurnCaddySemester entities in the ONE_SITE_TURN_CADDY_SEMESTER SQLite table as a
 * greenDAO AbstractDao. The base class drives it: bindValues copies the eleven fields into
 * prepared statements, readEntity and readKey copy cursor columns back, and updateKeyAfterInsert
 * stores the generated key. The column sequence is repeated in the Properties ordinals, the CREATE
 * TABLE text, the bind indexes and the cursor offsets, and all of them must agree. The deep
 * queries add the property management company through a LEFT JOIN and fill both objects from one
 * cursor row; they rely on the DaoSession that only the two-argument constructor stores.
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
 * DAO for table "ONE_SITE_TURN_CADDY_SEMESTER".
*/
public class OneSiteTurnCaddySemesterDao extends AbstractDao<OneSiteTurnCaddySemester, Long> {

    public static final String TABLENAME = "ONE_SITE_TURN_CADDY_SEMESTER";

    /**
     * Properties of entity OneSiteTurnCaddySemester.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 10 in CREATE TABLE column order; bindValues uses ordinal + 1 and
         * readEntity uses offset + ordinal.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property AcademicYearId = new Property(2, String.class, "academicYearId", false, "ACADEMIC_YEAR_ID");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * END_DATE, START_DATE and LAST_UPDATED are Date properties kept as INTEGER epoch
         * milliseconds.
         */
        public final static Property EndDate = new Property(4, Date.class, "endDate", false, "END_DATE");
        /**
         * Primitive boolean, so the column is NOT NULL and can never read as null.
         */
        public final static Property MarkedForDelete = new Property(5, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Order = new Property(7, Integer.class, "order", false, "ORDER");
        public final static Property StartDate = new Property(8, Date.class, "startDate", false, "START_DATE");
        public final static Property PropertyManagmentCompanyPk = new Property(9, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(10, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Set only by the two-argument constructor. The deep-query methods call it to reach the
     * company DAO, so with the one-argument constructor they cannot run.
     */
    private DaoSession daoSession;


    public OneSiteTurnCaddySemesterDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteTurnCaddySemesterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between plain CREATE TABLE, which SQLite rejects if the table exists, and CREATE
        // TABLE IF NOT EXISTS, which then does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_TURN_CADDY_SEMESTER\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"ACADEMIC_YEAR_ID\" TEXT," + // 2: academicYearId
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"END_DATE\" INTEGER," + // 4: endDate
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 5: markedForDelete
                "\"NAME\" TEXT," + // 6: name
                "\"ORDER\" INTEGER," + // 7: order
                "\"START_DATE\" INTEGER," + // 8: startDate
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 9: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 10: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error; with true it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_TURN_CADDY_SEMESTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteTurnCaddySemester entity) {
        // clearBindings resets all eleven slots to NULL. Each null field below is then simply
        // skipped and still ends up as SQL NULL rather than a leftover value from an earlier
        // entity.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // Index = ordinal + 1: pk has ordinal 0 and binds at 1, and lastUpdated has ordinal 10
            // and binds at 11.
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String academicYearId = entity.getAcademicYearId();
        if (academicYearId != null) {
            stmt.bindString(3, academicYearId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Date endDate = entity.getEndDate();
        if (endDate != null) {
            // endDate, ordinal 4, is bound at index 5 as milliseconds since the epoch. For
            // example, 86400000 stands for one day after the epoch.
            stmt.bindLong(5, endDate.getTime());
        }
        // Bound unconditionally at index 6: true becomes 1 and false becomes 0, so the NOT NULL
        // column is always satisfied.
        stmt.bindLong(6, entity.getMarkedForDelete() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // Integer widened to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(8, order);
        }
 
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(9, startDate.getTime());
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(10, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(11, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteTurnCaddySemester entity) {
        // Mirror of the DatabaseStatement overload for the platform statement type. Any change to
        // one overload must be made to the other.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String academicYearId = entity.getAcademicYearId();
        if (academicYearId != null) {
            stmt.bindString(3, academicYearId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(5, endDate.getTime());
        }
        stmt.bindLong(6, entity.getMarkedForDelete() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(8, order);
        }
 
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(9, startDate.getTime());
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(10, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(11, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteTurnCaddySemester entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity. That session is null if the DAO was built
        // without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the PK column at offset, so a NULL PK yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteTurnCaddySemester readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the 11-argument constructor, whose parameter order must
        // match the column order. Every nullable column turns SQL NULL into Java null.
        OneSiteTurnCaddySemester entity = new OneSiteTurnCaddySemester( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // academicYearId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // endDate
            cursor.getShort(offset + 5) != 0, // markedForDelete
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // order
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // startDate
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // propertyManagmentCompanyPk
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteTurnCaddySemester entity, int offset) {
        // Refills an existing instance field by field from the same offsets, used when the base
        // class reuses an object instead of creating one.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAcademicYearId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setMarkedForDelete(cursor.getShort(offset + 5) != 0);
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStartDate(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLastUpdated(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteTurnCaddySemester entity, long rowId) {
        // SQLite's row id for the inserted row equals the INTEGER PRIMARY KEY value, so it is
        // written back into pk and returned as the key.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteTurnCaddySemester entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteTurnCaddySemester entity) {
        // true once pk is set, either from a load or by updateKeyAfterInsert.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Caches the deep SELECT so the string is assembled only on the first deep query.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // T0's columns are listed after all of T's, so in each row the company's columns start
            // where this table's 11 columns end.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_TURN_CADDY_SEMESTER T");
            // The LEFT JOIN returns every semester, including those with no matching company;
            // their company columns are NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // Ends with a space so loadDeep and queryDeep can append their clause without adding
            // one.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteTurnCaddySemester loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteTurnCaddySemester entity = loadCurrent(cursor, 0, lock);
        // offset is 11 here: columns 0 to 10 belong to the semester, and the company's columns
        // begin at index 11.
        int offset = getAllColumns().length;

        // Loads the company from the same cursor row through its own DAO and attaches it to the
        // semester, so no second query is needed.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteTurnCaddySemester loadDeep(Long key) {
        // Only single-column keys are supported, because exactly one value is bound to the
        // generated WHERE clause.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the PK equality with a placeholder; the key value goes in keyArray rather than
        // into the SQL text.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock true, since this single-row path holds no identity-scope lock of its own.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteTurnCaddySemester objects. */
    public List<OneSiteTurnCaddySemester> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<OneSiteTurnCaddySemester> list = new ArrayList<OneSiteTurnCaddySemester>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries in
            // advance. The rows are then read with lock false to avoid locking again per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally so an exception while reading a row still releases
                // the scope.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor skips the loop and returns an empty list.
        return list;
    }
    
    protected List<OneSiteTurnCaddySemester> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Guarantees the cursor is closed after loading, even on failure.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteTurnCaddySemester> queryDeep(String where, String... selectionArg) {
        // where follows the cached SELECT text unchanged, so it must carry its own keyword, such
        // as WHERE, and selectionArg fills its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
