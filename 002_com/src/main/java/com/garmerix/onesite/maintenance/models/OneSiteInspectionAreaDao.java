/*
 * Maps OneSiteInspectionArea entities to and from the ONE_SITE_INSPECTION_AREA SQLite table for
 * greenDAO's AbstractDao. Writes go through bindValues, which puts each field in a fixed 1-based
 * statement slot. Reads go through readEntity, which takes the same fields back from cursor
 * columns at offset plus the Properties ordinal, so the DDL, Properties and both methods must keep
 * one column order. An inserted row's autoincremented key is copied back into pk. A cached query
 * loads all areas of one inspection by INSPECTION_PK, and the deep methods left-join the property
 * management company row so each area comes back with its company attached.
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
 * DAO for table "ONE_SITE_INSPECTION_AREA".
*/
public class OneSiteInspectionAreaDao extends AbstractDao<OneSiteInspectionArea, Long> {

    /**
     * The DDL, the drop statement and the deep select spell this name out as literals, so renaming
     * the table means changing all of them.
     */
    public static final String TABLENAME = "ONE_SITE_INSPECTION_AREA";

    /**
     * Properties of entity OneSiteInspectionArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is the cursor column readEntity
         * uses (plus any offset) and one less than the bind index in bindValues; e.g. Name is
         * ordinal 5, read at offset + 5 and bound at index 6. Only Pk is flagged as the primary
         * key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property FieldsToUpload = new Property(2, String.class, "fieldsToUpload", false, "FIELDS_TO_UPLOAD");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Enabled = new Property(4, Boolean.class, "enabled", false, "ENABLED");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Order = new Property(6, Integer.class, "order", false, "ORDER");
        public final static Property Notes = new Property(7, String.class, "notes", false, "NOTES");
        public final static Property SectionTemplateId = new Property(8, String.class, "sectionTemplateId", false, "SECTION_TEMPLATE_ID");
        public final static Property Selected = new Property(9, Integer.class, "selected", false, "SELECTED");
        public final static Property ThumbPath = new Property(10, String.class, "thumbPath", false, "THUMB_PATH");
        public final static Property ThumbUrl = new Property(11, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property Url = new Property(12, String.class, "url", false, "URL");
        public final static Property InspectionId = new Property(13, String.class, "inspectionId", false, "INSPECTION_ID");
        /**
         * A primitive boolean, unlike the nullable Enabled, so its column is NOT NULL and is
         * always bound and read without a null check.
         */
        public final static Property MarkedForDelete = new Property(14, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(15, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property InspectionPk = new Property(16, Long.class, "inspectionPk", false, "INSPECTION_PK");
        /**
         * Stored as an INTEGER holding the Date.getTime() milliseconds.
         */
        public final static Property LastUpdated = new Property(17, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it, so the deep loads need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built once, on the first call to _queryOneSiteInspection_Areas, and then shared; each call
     * works on a per-thread copy of it.
     */
    private Query<OneSiteInspectionArea> oneSiteInspection_AreasQuery;

    public OneSiteInspectionAreaDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteInspectionAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this produces CREATE TABLE IF NOT EXISTS
        // "ONE_SITE_INSPECTION_AREA" (...), so running it against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order. Every name is quoted, which lets ORDER, an
        // SQL keyword, be used as a column name. Because PK is AUTOINCREMENT, inserting with a
        // null pk lets SQLite assign the key that updateKeyAfterInsert then stores.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_INSPECTION_AREA\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"FIELDS_TO_UPLOAD\" TEXT," + // 2: fieldsToUpload
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"ENABLED\" INTEGER," + // 4: enabled
                "\"NAME\" TEXT," + // 5: name
                "\"ORDER\" INTEGER," + // 6: order
                "\"NOTES\" TEXT," + // 7: notes
                "\"SECTION_TEMPLATE_ID\" TEXT," + // 8: sectionTemplateId
                "\"SELECTED\" INTEGER," + // 9: selected
                "\"THUMB_PATH\" TEXT," + // 10: thumbPath
                "\"THUMB_URL\" TEXT," + // 11: thumbUrl
                "\"URL\" TEXT," + // 12: url
                "\"INSPECTION_ID\" TEXT," + // 13: inspectionId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 14: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 15: propertyManagmentCompanyPk
                "\"INSPECTION_PK\" INTEGER," + // 16: inspectionPk
                "\"LAST_UPDATED\" INTEGER);"); // 17: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects the statement if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_INSPECTION_AREA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteInspectionArea entity) {
        // The statement is reused across entities, so old bindings are cleared first; a field
        // skipped below because it is null is then bound as SQL NULL rather than keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // Bind indices are 1-based, one more than the Property ordinal: pk, ordinal 0, goes to
            // index 1, and lastUpdated, ordinal 17, goes to index 18.
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String fieldsToUpload = entity.getFieldsToUpload();
        if (fieldsToUpload != null) {
            stmt.bindString(3, fieldsToUpload);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            // Booleans are stored as 1 or 0; a null Boolean leaves the column NULL, which
            // readEntity turns back into null.
            stmt.bindLong(5, enabled ? 1L: 0L);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(7, order);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(8, notes);
        }
 
        String sectionTemplateId = entity.getSectionTemplateId();
        if (sectionTemplateId != null) {
            stmt.bindString(9, sectionTemplateId);
        }
 
        Integer selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(10, selected);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(11, thumbPath);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(12, thumbUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(13, url);
        }
 
        String inspectionId = entity.getInspectionId();
        if (inspectionId != null) {
            stmt.bindString(14, inspectionId);
        }
        // Bound on every call because the field is a primitive boolean, which also keeps the NOT
        // NULL column filled.
        stmt.bindLong(15, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(16, propertyManagmentCompanyPk);
        }
 
        Long inspectionPk = entity.getInspectionPk();
        if (inspectionPk != null) {
            stmt.bindLong(17, inspectionPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stored as epoch milliseconds; e.g. new Date(1000) is written as 1000 and read back
            // by readEntity as new Date(1000).
            stmt.bindLong(18, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteInspectionArea entity) {
        // Uses the same slot layout as the DatabaseStatement overload above, for callers that pass
        // a raw Android SQLiteStatement; the two overloads must change together.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String fieldsToUpload = entity.getFieldsToUpload();
        if (fieldsToUpload != null) {
            stmt.bindString(3, fieldsToUpload);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(5, enabled ? 1L: 0L);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(7, order);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(8, notes);
        }
 
        String sectionTemplateId = entity.getSectionTemplateId();
        if (sectionTemplateId != null) {
            stmt.bindString(9, sectionTemplateId);
        }
 
        Integer selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(10, selected);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(11, thumbPath);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(12, thumbUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(13, url);
        }
 
        String inspectionId = entity.getInspectionId();
        if (inspectionId != null) {
            stmt.bindString(14, inspectionId);
        }
        stmt.bindLong(15, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(16, propertyManagmentCompanyPk);
        }
 
        Long inspectionPk = entity.getInspectionPk();
        if (inspectionPk != null) {
            stmt.bindLong(17, inspectionPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(18, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteInspectionArea entity) {
        super.attachEntity(entity);
        // After the base class has attached the entity, it also receives this DAO's session, which
        // is null if the one-argument constructor built the DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, matching Pk's ordinal; a NULL key gives null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteInspectionArea readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset + ordinal, so the constructor's parameter order must
        // follow the Properties order. The getShort(...) != 0 tests map any nonzero stored value
        // to true; e.g. 2 reads as true.
        OneSiteInspectionArea entity = new OneSiteInspectionArea( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fieldsToUpload
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // enabled
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // order
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // notes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sectionTemplateId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // selected
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thumbPath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // thumbUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // url
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // inspectionId
            cursor.getShort(offset + 14) != 0, // markedForDelete
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // propertyManagmentCompanyPk
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // inspectionPk
            cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteInspectionArea entity, int offset) {
        // Refills an existing entity in place instead of building a new one, reading the same
        // columns as the other readEntity.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFieldsToUpload(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setNotes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSectionTemplateId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSelected(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setThumbPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumbUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInspectionId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // There is no isNull check because the column is NOT NULL and the field is a primitive
        // boolean.
        entity.setMarkedForDelete(cursor.getShort(offset + 14) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setInspectionPk(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setLastUpdated(cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteInspectionArea entity, long rowId) {
        // rowId is the SQLite row id of the insert, which equals PK for an INTEGER PRIMARY KEY;
        // writing it into pk lets later updates and deletes find the row.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteInspectionArea entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteInspectionArea entity) {
        // Unlike getKey, this needs a non-null entity; it is true once pk is set, e.g. after
        // updateKeyAfterInsert has stored the row id.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that an existing entity can be refreshed in place, which the
        // three-argument readEntity supports.
        return true;
    }
    
    /** Internal query to resolve the "areas" to-many relationship of OneSiteInspection. */
    public List<OneSiteInspectionArea> _queryOneSiteInspection_Areas(Long inspectionPk) {
        // Locks the DAO so that two threads cannot both build the shared query on first use.
        synchronized (this) {
            if (oneSiteInspection_AreasQuery == null) {
                QueryBuilder<OneSiteInspectionArea> queryBuilder = queryBuilder();
                // eq(null) only sets up one placeholder parameter at index 0; the real
                // inspectionPk is set on each call below.
                queryBuilder.where(Properties.InspectionPk.eq(null));
                oneSiteInspection_AreasQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter here does not disturb other threads running the same query.
        Query<OneSiteInspectionArea> query = oneSiteInspection_AreasQuery.forCurrentThread();
        query.setParameter(0, inspectionPk);
        return query.list();
    }

    /**
     * Holds the deep SELECT text, which getSelectDeep builds on first use and reuses afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // Building the text needs the company DAO's column list, so daoSession must be set before
        // the first deep call.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_INSPECTION_AREA T");
            // The LEFT JOIN keeps areas that have no matching company; for such rows every T0
            // column is NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets callers append WHERE or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteInspectionArea loadCurrentDeep(Cursor cursor, boolean lock) {
        // Area columns start at cursor index 0; with lock true, loadCurrent takes the identity
        // scope lock itself.
        OneSiteInspectionArea entity = loadCurrent(cursor, 0, lock);
        // The company's columns follow the area's 18 columns, so company column 0 is cursor column
        // 18.
        int offset = getAllColumns().length;

        // Reads the joined company through its own DAO, starting at that offset.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteInspectionArea loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column, because the WHERE below
        // binds a single value.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as a string; e.g. 42 becomes "42" and is matched against T."PK"=?.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; a second row raises IllegalStateException carrying the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteInspectionArea objects. */
    public List<OneSiteInspectionArea> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes both the list and the identity scope up front; an empty cursor skips the
        // locking and returns an empty list.
        int count = cursor.getCount();
        List<OneSiteInspectionArea> list = new ArrayList<OneSiteInspectionArea>(count);
        
        if (cursor.moveToFirst()) {
            // The scope lock is held once for the whole loop, which is why loadCurrentDeep is
            // called with lock false.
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
                    // Released in finally, so a failed row read does not leave the scope locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<OneSiteInspectionArea> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Unlike loadAllDeepFromCursor, this closes the cursor it is given, even when reading
            // fails.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteInspectionArea> queryDeep(String where, String... selectionArg) {
        // where is appended raw after the join, so it must supply its own keyword and use the
        // aliases T and T0, e.g. WHERE T.NAME = ?; selectionArg values are bound as strings to its
        // ? placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
