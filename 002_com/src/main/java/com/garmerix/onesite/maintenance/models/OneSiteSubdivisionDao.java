/*
 * Maps OneSiteSubdivision objects to rows of the ONE_SITE_SUBDIVISION SQLite table for greenDAO,
 * using six columns whose ordinals are fixed in Properties. bindValues writes fields into
 * statement parameters by ordinal, and readKey and both readEntity overloads read them back by the
 * same ordinals. Deep loads left-join ONE_SITE_PROPERTY_MANAGMENT_COMPANY so each subdivision
 * comes back with its company from one query: getSelectDeep builds and caches the SQL, loadDeep
 * and queryDeep run it, and loadCurrentDeep splits each row. The daoSession field supplies the
 * session for entity attachment and the company DAO for the join.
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
 * DAO for table "ONE_SITE_SUBDIVISION".
*/
public class OneSiteSubdivisionDao extends AbstractDao<OneSiteSubdivision, Long> {

    /**
     * The same name is repeated as a literal in createTable, dropTable and getSelectDeep, and all
     * of them must change together.
     */
    public static final String TABLENAME = "ONE_SITE_SUBDIVISION";

    /**
     * Properties of entity OneSiteSubdivision.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        /**
         * ID here is a Long stored in an INTEGER column. Ordinals run 0 to 5, and each binds at
         * ordinal + 1.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * A primitive boolean, so its column is NOT NULL and it is bound on every write.
         */
        public final static Property MarkedForDelete = new Property(3, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(4, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Held as epoch milliseconds in an INTEGER column.
         */
        public final static Property LastUpdated = new Property(5, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Set only through the two-argument constructor. Entity attachment and the deep-load methods
     * use it, so a DAO created with just a DaoConfig leaves it null.
     */
    private DaoSession daoSession;


    public OneSiteSubdivisionDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteSubdivisionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Passing ifNotExists as true turns repeat calls on an existing table into no-ops.
        // AUTOINCREMENT on PK lets SQLite choose the key whenever NULL is inserted there.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_SUBDIVISION\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 3: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 4: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 5: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_SUBDIVISION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteSubdivision entity) {
        // The statement may be reused. A null field is left unbound, and only the cleared binding
        // makes it store NULL rather than a value left over from an earlier entity.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // SQLite parameters count from 1, so PK (ordinal 0) binds at 1 and LAST_UPDATED
            // (ordinal 5) binds at 6. An unbound pk inserts NULL and gets an AUTOINCREMENT value.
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
        // Written as 1 for true and 0 for false, which is what readEntity's != 0 test expects.
        stmt.bindLong(4, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(5, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stored through getTime() in milliseconds, and read back with new Date(long).
            stmt.bindLong(6, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteSubdivision entity) {
        // Repeats the DatabaseStatement bindings for Android's SQLiteStatement, so column changes
        // belong in both overloads.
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
        stmt.bindLong(4, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(5, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(6, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteSubdivision entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, passing this session lets the entity resolve
        // its own DAO for delete, update, refresh and the lazy company lookup.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, found at offset + 0 from wherever the
        // caller says the row begins.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteSubdivision readEntity(Cursor cursor, int offset) {
        // Arguments go in column order 0 to 5, the same order as the entity's full constructor. A
        // column change must be repeated here, in the in-place readEntity, in both bindValues and
        // in createTable.
        OneSiteSubdivision entity = new OneSiteSubdivision( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getShort(offset + 3) != 0, // markedForDelete
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // propertyManagmentCompanyPk
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteSubdivision entity, int offset) {
        // Refreshes an existing instance field by field from the row, without creating a new
        // object.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMarkedForDelete(cursor.getShort(offset + 3) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLastUpdated(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteSubdivision entity, long rowId) {
        // SQLite's row id becomes the new pk. For example, a subdivision inserted with a null pk
        // that receives row id 7 has pk 7 afterwards, and 7 is returned.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteSubdivision entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteSubdivision entity) {
        // entity is dereferenced without a null check, so callers must pass a non-null entity.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Holds the deep SELECT text once it has been built, for reuse on every later deep load.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result has the form SELECT T.… , T0.… FROM ONE_SITE_SUBDIVISION T LEFT JOIN ….
            // The LEFT JOIN still returns subdivisions with no matching company, and the trailing
            // space lets a WHERE clause be appended directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_SUBDIVISION T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteSubdivision loadCurrentDeep(Cursor cursor, boolean lock) {
        // The subdivision columns fill positions 0 to 5, so the offset below is 6, and the
        // company's columns start there.
        OneSiteSubdivision entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteSubdivision loadDeep(Long key) {
        // Only a single-column key fits the one ? placeholder below. A null key short-circuits to
        // null without touching the database.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as text, so 15L becomes "15", against T."PK".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null, two or more rows throw IllegalStateException, and
            // exactly one row is loaded. The cursor is closed in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Locks per entity because only one row is read here.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteSubdivision objects. */
    public List<OneSiteSubdivision> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<OneSiteSubdivision> list = new ArrayList<OneSiteSubdivision>(count);
        
        // With no rows, the method returns an empty list without locking. Otherwise the identity
        // scope is locked once and sized to count for the whole loop, rows load with lock false,
        // and finally always unlocks.
        if (cursor.moveToFirst()) {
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
    
    protected List<OneSiteSubdivision> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Takes over the cursor and closes it after loading, even when loading fails.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteSubdivision> queryDeep(String where, String... selectionArg) {
        // The caller's text is appended right after the cached SELECT's trailing space, so it
        // needs its own WHERE. Names that exist in both tables, like PK, must be qualified with T
        // or T0.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
