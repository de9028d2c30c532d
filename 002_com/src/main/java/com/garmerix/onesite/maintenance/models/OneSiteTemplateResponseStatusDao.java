/*
 * Maps OneSiteTemplateResponseStatus objects to and from the ONE_SITE_TEMPLATE_RESPONSE_STATUS
 * SQLite table, whose nine columns follow the order in Properties. Writes go through bindValues,
 * which fills statement slots 1 to 9 from the entity's getters. Reads go through readEntity, which
 * takes columns at offset plus 0 to 8 in the same order. The deep queries LEFT JOIN the property
 * management company table and fill both objects from one cursor row, with the status columns
 * first and the company columns after them. Attached entities receive this DAO's DaoSession, which
 * their lazy company getter and their delete, update and refresh calls depend on.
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
 * DAO for table "ONE_SITE_TEMPLATE_RESPONSE_STATUS".
*/
public class OneSiteTemplateResponseStatusDao extends AbstractDao<OneSiteTemplateResponseStatus, Long> {

    public static final String TABLENAME = "ONE_SITE_TEMPLATE_RESPONSE_STATUS";

    /**
     * Properties of entity OneSiteTemplateResponseStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset readEntity uses, and ordinal plus one is the
         * 1-based slot bindValues binds.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property TemplateId = new Property(3, String.class, "templateId", false, "TEMPLATE_ID");
        public final static Property CreateSrResponseId = new Property(4, String.class, "createSrResponseId", false, "CREATE_SR_RESPONSE_ID");
        public final static Property MarkedForDelete = new Property(5, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(6, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(7, Date.class, "lastUpdated", false, "LAST_UPDATED");
        public final static Property Color = new Property(8, String.class, "color", false, "COLOR");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and the deep-query methods read it.
     */
    private DaoSession daoSession;


    public OneSiteTemplateResponseStatusDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteTemplateResponseStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on a
        // database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK is an INTEGER PRIMARY KEY, so in SQLite it is the rowid; that is why
        // updateKeyAfterInsert can copy the insert's row id into pk. Booleans are stored as
        // INTEGER NOT NULL and dates as INTEGER milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_TEMPLATE_RESPONSE_STATUS\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"TEMPLATE_ID\" TEXT," + // 3: templateId
                "\"CREATE_SR_RESPONSE_ID\" TEXT," + // 4: createSrResponseId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 5: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 6: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER," + // 7: lastUpdated
                "\"COLOR\" TEXT);"); // 8: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_TEMPLATE_RESPONSE_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteTemplateResponseStatus entity) {
        // Bindings are cleared first so that a slot this entity leaves null does not keep a value
        // from an earlier bind on the same statement. Unbound slots are written as SQL NULL.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(4, templateId);
        }
 
        String createSrResponseId = entity.getCreateSrResponseId();
        if (createSrResponseId != null) {
            stmt.bindString(5, createSrResponseId);
        }
        // markedForDelete is always bound, as 1 or 0, because its column is NOT NULL.
        stmt.bindLong(6, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(7, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Dates are stored as epoch milliseconds from getTime, and readEntity rebuilds them
            // with new Date(long).
            stmt.bindLong(8, lastUpdated.getTime());
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(9, color);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteTemplateResponseStatus entity) {
        // Does the same binding as the DatabaseStatement version, for callers that pass an Android
        // SQLiteStatement. Both methods must change together when a column changes.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(4, templateId);
        }
 
        String createSrResponseId = entity.getCreateSrResponseId();
        if (createSrResponseId != null) {
            stmt.bindString(5, createSrResponseId);
        }
        stmt.bindLong(6, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(7, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(8, lastUpdated.getTime());
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(9, color);
        }
    }

    @Override
    protected final void attachEntity(OneSiteTemplateResponseStatus entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to the entity so that its lazy company getter and its delete,
        // update and refresh calls work. With a null session the entity stays detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at column offset plus 0, so the same reader works when the status columns
        // start later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteTemplateResponseStatus readEntity(Cursor cursor, int offset) {
        // offset lets this read a status that starts anywhere in a row; loadCurrentDeep reads it
        // at 0 and the company right after it. A NULL column gives null, except markedForDelete,
        // where any nonzero value becomes true.
        OneSiteTemplateResponseStatus entity = new OneSiteTemplateResponseStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // templateId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createSrResponseId
            cursor.getShort(offset + 5) != 0, // markedForDelete
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // propertyManagmentCompanyPk
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // lastUpdated
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // color
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteTemplateResponseStatus entity, int offset) {
        // Overwrites every field of an existing instance, including with null, so no earlier value
        // survives a refresh.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTemplateId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateSrResponseId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMarkedForDelete(cursor.getShort(offset + 5) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLastUpdated(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setColor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteTemplateResponseStatus entity, long rowId) {
        // Copies the SQLite row id into pk. Because PK is the rowid alias, the two are the same
        // value: an insert that gets row 12 sets pk to 12.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteTemplateResponseStatus entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteTemplateResponseStatus entity) {
        // A null pk marks the entity as not yet inserted.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Built once and then reused, because the SQL depends only on the two column lists.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Status columns use alias T and company columns use alias T0, so the PK columns of
            // the two tables stay distinct.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_TEMPLATE_RESPONSE_STATUS T");
            // The LEFT JOIN keeps statuses that have no company, or whose company row is missing;
            // their T0 columns come back NULL. The trailing space lets callers append WHERE
            // directly.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteTemplateResponseStatus loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteTemplateResponseStatus entity = loadCurrent(cursor, 0, lock);
        // Company columns start right after the status columns, so with this table's nine columns
        // the company is read from offset 9 onward.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // Setting the company through the entity also sets its foreign key and cache key, so the
        // lazy getter will not query again for this key.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteTemplateResponseStatus loadDeep(Long key) {
        // Only single-column keys are supported, and a null key returns null without running a
        // query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument matched against T.PK; for example, 42
        // becomes "42".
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
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteTemplateResponseStatus objects. */
    public List<OneSiteTemplateResponseStatus> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<OneSiteTemplateResponseStatus> list = new ArrayList<OneSiteTemplateResponseStatus>(count);
        
        // An empty cursor returns an empty list without touching the identity scope. This method
        // leaves the cursor open; loadDeepAllAndCloseCursor closes it.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count rows, which
            // is why each row is loaded with lock set to false.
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
    
    protected List<OneSiteTemplateResponseStatus> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteTemplateResponseStatus> queryDeep(String where, String... selectionArg) {
        // where is appended directly after the deep SELECT, so it must include the WHERE keyword
        // when filtering, and an empty string returns every row. Prefix columns with T or T0,
        // because both tables have PK. For example, WHERE T."TEMPLATE_ID"=? with one argument
        // returns the statuses of one template together with their companies.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
