/*
 * Maps WorkLogImageDocument objects to rows of the WORK_LOG_IMAGE_DOCUMENT table and back through
 * greenDAO's AbstractDao hooks. One column order, indices 0 to 9, is shared by Properties, the
 * CREATE TABLE text, both bindValues overloads (as 1-based bind positions) and both readEntity
 * overloads (as cursor offsets), so all of them must change together. PK is an autoincrement row
 * key that is copied onto the entity after insert. Lookups by workLogPk go through one lazily
 * built query. "Deep" loads LEFT JOIN the company table and split each row by this table's column
 * count, which needs the DaoSession given to the second constructor.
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
 * DAO for table "WORK_LOG_IMAGE_DOCUMENT".
*/
public class WorkLogImageDocumentDao extends AbstractDao<WorkLogImageDocument, Long> {

    /**
     * Must match the quoted table name used in createTable, dropTable and getSelectDeep.
     */
    public static final String TABLENAME = "WORK_LOG_IMAGE_DOCUMENT";

    /**
     * Properties of entity WorkLogImageDocument.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset read in readEntity and one less than the bind position
         * in bindValues; pk is the only primary-key property.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property FileId = new Property(2, Long.class, "fileId", false, "FILE_ID");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property WorkLogId = new Property(4, Long.class, "workLogId", false, "WORK_LOG_ID");
        /**
         * The two flags are primitive booleans, so their columns are NOT NULL and are never
         * skipped when binding.
         */
        public final static Property MarkedForDelete = new Property(5, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property MarkedForSync = new Property(6, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property PropertyManagmentCompanyPk = new Property(7, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property WorkLogPk = new Property(8, Long.class, "workLogPk", false, "WORK_LOG_PK");
        public final static Property LastUpdated = new Property(9, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null when the DaoConfig-only constructor is used, yet attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    /**
     * Built on first use in _queryOneSiteWorkLog_Images and reused for every later call.
     */
    private Query<WorkLogImageDocument> oneSiteWorkLog_ImagesQuery;

    public WorkLogImageDocumentDao(DaoConfig config) {
        super(config);
    }
    
    public WorkLogImageDocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, which is why updateKeyAfterInsert
        // can store the insert rowId as pk; booleans are stored as 0 or 1 and dates as epoch
        // milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_LOG_IMAGE_DOCUMENT\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"FILE_ID\" INTEGER," + // 2: fileId
                "\"URL\" TEXT," + // 3: url
                "\"WORK_LOG_ID\" INTEGER," + // 4: workLogId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 5: markedForDelete
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 6: markedForSync
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 7: propertyManagmentCompanyPk
                "\"WORK_LOG_PK\" INTEGER," + // 8: workLogPk
                "\"LAST_UPDATED\" INTEGER);"); // 9: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_LOG_IMAGE_DOCUMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkLogImageDocument entity) {
        // A reused statement keeps earlier bindings, so clearing first makes every null field
        // below, which is skipped, bind as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // Bind positions are 1-based: position n carries the property whose ordinal is n - 1,
            // for example pk at 1 and lastUpdated at 10.
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(3, fileId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        Long workLogId = entity.getWorkLogId();
        if (workLogId != null) {
            stmt.bindLong(5, workLogId);
        }
        // true binds 1 and false binds 0, matching the != 0 test used when reading.
        stmt.bindLong(6, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(7, entity.getMarkedForSync() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        Long workLogPk = entity.getWorkLogPk();
        if (workLogPk != null) {
            stmt.bindLong(9, workLogPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stored as epoch milliseconds; readEntity rebuilds the Date from the same long.
            stmt.bindLong(10, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkLogImageDocument entity) {
        // Same binding as the DatabaseStatement overload, for the plain SQLiteStatement path; the
        // two must bind identical positions.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(3, fileId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        Long workLogId = entity.getWorkLogId();
        if (workLogId != null) {
            stmt.bindLong(5, workLogId);
        }
        stmt.bindLong(6, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(7, entity.getMarkedForSync() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        Long workLogPk = entity.getWorkLogPk();
        if (workLogPk != null) {
            stmt.bindLong(9, workLogPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(10, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(WorkLogImageDocument entity) {
        super.attachEntity(entity);
        // Gives the loaded or inserted entity this session so it can resolve its relations later.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the pk column, the first column of this entity's part of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkLogImageDocument readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code serves
        // plain loads and joined rows.
        WorkLogImageDocument entity = new WorkLogImageDocument( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // fileId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // workLogId
            cursor.getShort(offset + 5) != 0, // markedForDelete
            cursor.getShort(offset + 6) != 0, // markedForSync
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // propertyManagmentCompanyPk
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // workLogPk
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)) // lastUpdated
        );
        // The flag columns are read without null checks because the schema declares them NOT NULL.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkLogImageDocument entity, int offset) {
        // Overwrites every field of an existing instance from the row, as when reloading an entity
        // already held in memory.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFileId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWorkLogId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMarkedForDelete(cursor.getShort(offset + 5) != 0);
        entity.setMarkedForSync(cursor.getShort(offset + 6) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setWorkLogPk(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLastUpdated(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WorkLogImageDocument entity, long rowId) {
        // Because PK aliases the rowid, the rowId SQLite returns is the new pk; for example, a
        // first insert into an empty table yields pk 1.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WorkLogImageDocument entity) {
        // A null entity has no key, so null is returned instead of failing.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkLogImageDocument entity) {
        // A null pk marks an entity that was never inserted; a null entity fails here.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "images" to-many relationship of OneSiteWorkLog. */
    public List<WorkLogImageDocument> _queryOneSiteWorkLog_Images(Long workLogPk) {
        // The lock keeps two threads from each building and storing their own query; eq(null) only
        // reserves parameter 0, which is filled per call below.
        synchronized (this) {
            if (oneSiteWorkLog_ImagesQuery == null) {
                QueryBuilder<WorkLogImageDocument> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.WorkLogPk.eq(null));
                oneSiteWorkLog_ImagesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands back a copy bound to this thread, so setting the parameter does
        // not disturb the same query running on another thread.
        Query<WorkLogImageDocument> query = oneSiteWorkLog_ImagesQuery.forCurrentThread();
        // A null workLogPk binds as NULL, and WORK_LOG_PK = NULL never matches in SQL, so the list
        // comes back empty.
        query.setParameter(0, workLogPk);
        return query.list();
    }

    /**
     * Cached text of the joined SELECT, built once by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T and the company's follow under T0;
            // loadCurrentDeep relies on that order to find where the company's columns begin.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM WORK_LOG_IMAGE_DOCUMENT T");
            // A LEFT JOIN keeps image rows that have no matching company; their T0 columns are all
            // NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append "WHERE ..." straight after the FROM clause.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected WorkLogImageDocument loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this entity from the start of the row, where the T columns sit.
        WorkLogImageDocument entity = loadCurrent(cursor, 0, lock);
        // The company columns begin right after this table's columns, so with 10 columns here they
        // start at cursor offset 10.
        int offset = getAllColumns().length;

        // Reads the joined company from its own DAO starting at that offset.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public WorkLogImageDocument loadDeep(Long key) {
        // Key lookup below assumes exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with one placeholder for each primary-key column, aliased to T,
        // so the single key string below fills it.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        // rawQuery takes string arguments only, so the Long key is passed as its decimal text and
        // compared as the pk value.
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null; two or more rows for one key raise an exception naming the
            // count, for example 2.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new WorkLogImageDocument objects. */
    public List<WorkLogImageDocument> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list up front so it does not grow while filling.
        int count = cursor.getCount();
        List<WorkLogImageDocument> list = new ArrayList<WorkLogImageDocument>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope stays locked for the whole loop, and room for count entries is
            // reserved once instead of per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes false because the scope is already locked above, or there is no scope
                    // at all.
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
    
    /**
     * Owns the cursor: it is closed even when loading throws.
     */
    protected List<WorkLogImageDocument> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<WorkLogImageDocument> queryDeep(String where, String... selectionArg) {
        // The where text is appended raw after the join, so it must begin with WHERE (or be empty)
        // and qualify columns with T or T0, because both tables have a PK column.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
