/*
 * Maps OneSiteCommonArea objects to rows of the ONE_SITE_COMMON_AREA SQLite table and back, on top
 * of greenDAO's AbstractDao. Writes go from entity to statement through bindValues, and reads go
 * from cursor to entity through readEntity. Both depend on one fixed column order, set by the
 * Properties ordinals and the CREATE TABLE text. The deep queries widen each row with the columns
 * of the linked property management company and site through two LEFT JOINs. They reach those DAOs
 * through the DaoSession given to the two-argument constructor, and the joined SELECT is built
 * once and kept in selectDeep.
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
 * DAO for table "ONE_SITE_COMMON_AREA".
*/
public class OneSiteCommonAreaDao extends AbstractDao<OneSiteCommonArea, Long> {

    public static final String TABLENAME = "ONE_SITE_COMMON_AREA";

    /**
     * Properties of entity OneSiteCommonArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in CREATE TABLE and its cursor offset in
         * readEntity, while its bind index in bindValues is the ordinal plus one: Pk at ordinal 0
         * binds at 1, and LastUpdated at 7 binds at 8. Moving one column means changing all three
         * places.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property DescriptionSpanish = new Property(3, String.class, "descriptionSpanish", false, "DESCRIPTION_SPANISH");
        /**
         * A primitive boolean, so the column is NOT NULL and is written as 1 or 0, never NULL.
         */
        public final static Property MarkedForDelete = new Property(4, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(5, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property SiteId = new Property(6, Long.class, "siteId", false, "SITE_ID");
        /**
         * Kept as epoch milliseconds in an INTEGER column.
         */
        public final static Property LastUpdated = new Property(7, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Null when the one-argument constructor was used, yet attachEntity and every deep query read
     * it.
     */
    private DaoSession daoSession;


    public OneSiteCommonAreaDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteCommonAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of making the statement
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes PK SQLite's rowid alias, so a row inserted with a NULL PK gets
        // the next id, and AUTOINCREMENT keeps ids of deleted rows from coming back.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_COMMON_AREA\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"DESCRIPTION_SPANISH\" TEXT," + // 3: descriptionSpanish
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 4: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 5: propertyManagmentCompanyPk
                "\"SITE_ID\" INTEGER," + // 6: siteId
                "\"LAST_UPDATED\" INTEGER);"); // 7: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_COMMON_AREA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteCommonArea entity) {
        // Sets every parameter back to NULL first, because the null checks below skip binding; on
        // a reused statement a skipped field would otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        // A null pk leaves parameter 1 NULL, so SQLite picks the key on insert.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String descriptionSpanish = entity.getDescriptionSpanish();
        if (descriptionSpanish != null) {
            stmt.bindString(4, descriptionSpanish);
        }
        // Bound unconditionally, true as 1 and false as 0, to satisfy the NOT NULL column.
        stmt.bindLong(5, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(6, propertyManagmentCompanyPk);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(7, siteId);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // getTime turns the Date into milliseconds since the epoch; readEntity rebuilds it
            // with new Date(long).
            stmt.bindLong(8, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteCommonArea entity) {
        // The same binding as the DatabaseStatement overload, but on a plain Android
        // SQLiteStatement; the two must keep identical indexes and conversions.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String descriptionSpanish = entity.getDescriptionSpanish();
        if (descriptionSpanish != null) {
            stmt.bindString(4, descriptionSpanish);
        }
        stmt.bindLong(5, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(6, propertyManagmentCompanyPk);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(7, siteId);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(8, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteCommonArea entity) {
        super.attachEntity(entity);
        // After the base class has attached the entity, hands it this DAO's session, which is null
        // if the DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // PK is the first column of this entity's block, so offset finds it both in a plain row
        // and inside a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteCommonArea readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, offsets 0 to 7; a NULL column
        // becomes null for every object-typed field, while markedForDelete reads nonzero as true.
        OneSiteCommonArea entity = new OneSiteCommonArea( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // descriptionSpanish
            cursor.getShort(offset + 4) != 0, // markedForDelete
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // propertyManagmentCompanyPk
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // siteId
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteCommonArea entity, int offset) {
        // Fills an existing entity in place, with the same offsets and null rules as the
        // constructing overload.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescriptionSpanish(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMarkedForDelete(cursor.getShort(offset + 4) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSiteId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLastUpdated(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteCommonArea entity, long rowId) {
        // Writes the SQLite row id back into the entity; an insert with a null pk that SQLite
        // stores as row 15 leaves getPk() returning 15.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteCommonArea entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteCommonArea entity) {
        // Unlike getKey, this reads the entity without a null check, so the caller must pass a
        // non-null one.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * The joined SELECT text, built on the first getSelectDeep call and reused after that.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns are listed as T, then T0, then T1; loadCurrentDeep reads the cursor in
            // exactly this order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getOneSiteSiteDao().getAllColumns());
            builder.append(" FROM ONE_SITE_COMMON_AREA T");
            // LEFT JOIN keeps common areas that have no matching company or site, returning NULL
            // in the joined columns for them.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(" LEFT JOIN ONE_SITE_SITE T1 ON T.\"SITE_ID\"=T1.\"PK\"");
            // The trailing space lets callers append WHERE text straight after.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteCommonArea loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity's block starts at offset 0; lock tells the base class whether it must take
        // the identity scope lock itself.
        OneSiteCommonArea entity = loadCurrent(cursor, 0, lock);
        // Company columns follow this table's own, so with the eight columns in Properties they
        // start at offset 8.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // Steps past the company block so the site is read from its own columns, at 8 plus the
        // company DAO's column count.
        offset += daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns().length;
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        OneSiteSite oneSiteSite = loadCurrentOther(daoSession.getOneSiteSiteDao(), cursor, offset);
        entity.setOneSiteSite(oneSiteSite);

        return entity;    
    }

    public OneSiteCommonArea loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds T."PK"=? so the key travels as a bound argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes only string arguments, so the Long key is passed as its decimal text.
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
            // The cursor is closed on every exit, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteCommonArea objects. */
    public List<OneSiteCommonArea> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<OneSiteCommonArea> list = new ArrayList<OneSiteCommonArea>(count);
        
        // An empty cursor yields an empty list without taking the identity scope lock.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks once for the whole loop and sizes the scope for count rows up front.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the loop already holds the identity scope lock.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocks even when a row fails to load.
                    identityScope.unlock();
                }
            }
        }
        // The cursor stays open; loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    protected List<OneSiteCommonArea> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteCommonArea> queryDeep(String where, String... selectionArg) {
        // where is added right after the cached SELECT and its trailing space, so it must start
        // with a keyword such as WHERE; its ? placeholders take the selectionArg values in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
