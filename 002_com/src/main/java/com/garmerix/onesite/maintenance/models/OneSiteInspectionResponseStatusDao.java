/*
 * Maps OneSiteInspectionResponseStatus entities to and from an eleven-column SQLite table through
 * greenDAO's AbstractDao. The ordinals in Properties fix the column order, and three places follow
 * it: createTable declares the columns in that order, bindValues binds property N to statement
 * slot N+1, and readEntity reads property N from cursor column offset+N. All three must change
 * together. The session kept by the two-argument constructor is handed to each attached entity,
 * and it supplies the company DAO for the "deep" queries, which LEFT JOIN the company table and
 * read its columns after this table's own. A query built once and then cached serves the to-many
 * lookup by INSPECTION_RESPONSE_STATUS_PK.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ONE_SITE_INSPECTION_RESPONSE_STATUS".
*/
public class OneSiteInspectionResponseStatusDao extends AbstractDao<OneSiteInspectionResponseStatus, Long> {

    public static final String TABLENAME = "ONE_SITE_INSPECTION_RESPONSE_STATUS";

    /**
     * Properties of entity OneSiteInspectionResponseStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, and so its position in the table, the bind
         * slot minus one and the cursor offset. Pk is the only property flagged as primary key. Id
         * is a String here.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "Id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property InspectionId = new Property(3, String.class, "inspectionId", false, "INSPECTION_ID");
        public final static Property Sequence = new Property(4, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property Color = new Property(5, String.class, "color", false, "COLOR");
        /**
         * The two flags are primitive booleans, so their columns are NOT NULL and hold 0 or 1
         * rather than NULL.
         */
        public final static Property CreateSR = new Property(6, boolean.class, "createSR", false, "CREATE_SR");
        public final static Property MarkedForDelete = new Property(7, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(8, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property InspectionResponseStatusPk = new Property(9, Long.class, "inspectionResponseStatusPk", false, "INSPECTION_RESPONSE_STATUS_PK");
        /**
         * The Date is stored as an INTEGER of epoch milliseconds.
         */
        public final static Property LastUpdated = new Property(10, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null with the one-argument constructor, so the deep queries and entity attachment need
     * the two-argument one.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryOneSiteInspection_ResponseStatus and reused after that.
     */
    private Query<OneSiteInspectionResponseStatus> oneSiteInspection_ResponseStatusQuery;

    public OneSiteInspectionResponseStatusDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteInspectionResponseStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, repeated calls do not fail when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the bound slot is
        // left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_INSPECTION_RESPONSE_STATUS\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: Id
                "\"NAME\" TEXT," + // 2: name
                "\"INSPECTION_ID\" TEXT," + // 3: inspectionId
                "\"SEQUENCE\" INTEGER," + // 4: sequence
                "\"COLOR\" TEXT," + // 5: color
                "\"CREATE_SR\" INTEGER NOT NULL ," + // 6: createSR
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 7: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 8: propertyManagmentCompanyPk
                "\"INSPECTION_RESPONSE_STATUS_PK\" INTEGER," + // 9: inspectionResponseStatusPk
                "\"LAST_UPDATED\" INTEGER);"); // 10: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_INSPECTION_RESPONSE_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteInspectionResponseStatus entity) {
        // The statement is reused across entities, and null fields skip binding. Clearing first
        // makes those slots NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // Slot numbers are ordinal plus one: pk, ordinal 0, goes to slot 1, and lastUpdated,
            // ordinal 10, goes to slot 11.
            stmt.bindLong(1, pk);
        }
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String inspectionId = entity.getInspectionId();
        if (inspectionId != null) {
            stmt.bindString(4, inspectionId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            // The Integer is widened to long because SQLite binds integers as 64-bit.
            stmt.bindLong(5, sequence);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }
        // true is stored as 1 and false as 0. These are always bound, matching the NOT NULL
        // columns.
        stmt.bindLong(7, entity.getCreateSR() ? 1L: 0L);
        stmt.bindLong(8, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(9, propertyManagmentCompanyPk);
        }
 
        Long inspectionResponseStatusPk = entity.getInspectionResponseStatusPk();
        if (inspectionResponseStatusPk != null) {
            stmt.bindLong(10, inspectionResponseStatusPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stored as epoch milliseconds, which readEntity turns back into a Date.
            stmt.bindLong(11, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteInspectionResponseStatus entity) {
        // Does the same as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // Keep both in step with the column order.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String inspectionId = entity.getInspectionId();
        if (inspectionId != null) {
            stmt.bindString(4, inspectionId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(5, sequence);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }
        stmt.bindLong(7, entity.getCreateSR() ? 1L: 0L);
        stmt.bindLong(8, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(9, propertyManagmentCompanyPk);
        }
 
        Long inspectionResponseStatusPk = entity.getInspectionResponseStatusPk();
        if (inspectionResponseStatusPk != null) {
            stmt.bindLong(10, inspectionResponseStatusPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(11, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteInspectionResponseStatus entity) {
        super.attachEntity(entity);
        // Gives the entity the session its lazy relations and active delete, update and refresh
        // calls depend on.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteInspectionResponseStatus readEntity(Cursor cursor, int offset) {
        // offset lets this entity's block start anywhere in a wider row. Boolean columns go
        // through getShort != 0, so 1 reads as true and 0 as false.
        OneSiteInspectionResponseStatus entity = new OneSiteInspectionResponseStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inspectionId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sequence
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // color
            cursor.getShort(offset + 6) != 0, // createSR
            cursor.getShort(offset + 7) != 0, // markedForDelete
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // propertyManagmentCompanyPk
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // inspectionResponseStatusPk
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteInspectionResponseStatus entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column mapping
        // as the constructor path.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInspectionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSequence(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateSR(cursor.getShort(offset + 6) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 7) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setInspectionResponseStatusPk(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLastUpdated(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteInspectionResponseStatus entity, long rowId) {
        // PK is INTEGER PRIMARY KEY, so the SQLite rowid returned by the insert is that column's
        // value and becomes the entity's pk.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteInspectionResponseStatus entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteInspectionResponseStatus entity) {
        // Unlike getKey, this expects a non-null entity. A row counts as keyed once pk is set, for
        // example after insert.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "responseStatus" to-many relationship of OneSiteInspection. */
    public List<OneSiteInspectionResponseStatus> _queryOneSiteInspection_ResponseStatus(Long inspectionResponseStatusPk) {
        // The lock makes only one thread build and publish the cached query.
        synchronized (this) {
            if (oneSiteInspection_ResponseStatusQuery == null) {
                QueryBuilder<OneSiteInspectionResponseStatus> queryBuilder = queryBuilder();
                // eq(null) only declares parameter 0. The actual value is set on each call below.
                queryBuilder.where(Properties.InspectionResponseStatusPk.eq(null));
                oneSiteInspection_ResponseStatusQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb other threads using the shared query.
        Query<OneSiteInspectionResponseStatus> query = oneSiteInspection_ResponseStatusQuery.forCurrentThread();
        query.setParameter(0, inspectionResponseStatusPk);
        // Returns every row whose INSPECTION_RESPONSE_STATUS_PK equals the argument, or an empty
        // list when none match.
        return query.list();
    }

    /**
     * Holds the SELECT … FROM … JOIN prefix, built once by getSelectDeep and reused by loadDeep
     * and queryDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T and the company's follow under T0.
            // loadCurrentDeep relies on that order to find where the company block starts.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_INSPECTION_RESPONSE_STATUS T");
            // A LEFT JOIN keeps status rows whose company key is NULL or has no match. The T0
            // columns are then NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append "WHERE …" directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteInspectionResponseStatus loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity's own columns start at cursor index 0.
        OneSiteInspectionResponseStatus entity = loadCurrent(cursor, 0, lock);
        // The company block starts right after this table's columns, at offset 11 for its eleven
        // columns.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteInspectionResponseStatus loadDeep(Long key) {
        // Requires a single primary-key column, as the WHERE clause built below matches one key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument, e.g. 42 becomes "42", and is not
        // concatenated into the SQL.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null. More than one row throws: with two rows, moveToFirst lands on
            // row 1, isLast is false, and the message reports a count of 2.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not hold the identity-scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteInspectionResponseStatus objects. */
    public List<OneSiteInspectionResponseStatus> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list, and below it reserves identity-scope room, so the list is not
        // resized row by row.
        int count = cursor.getCount();
        List<OneSiteInspectionResponseStatus> list = new ArrayList<OneSiteInspectionResponseStatus>(count);
        
        if (cursor.moveToFirst()) {
            // The scope lock is held for the whole batch. That is why each row is loaded with lock
            // false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally, so a failing row does not leave the identity scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * The cursor is closed whether loading succeeds or throws, so callers pass ownership of it
     * here.
     */
    protected List<OneSiteInspectionResponseStatus> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteInspectionResponseStatus> queryDeep(String where, String... selectionArg) {
        // where is appended right after the prefix, so it must include the keyword and use the
        // aliases, e.g. "WHERE T.\"NAME\" = ?" with one selection argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
