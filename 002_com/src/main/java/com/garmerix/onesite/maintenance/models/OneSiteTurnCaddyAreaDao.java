/*
 * Maps OneSiteTurnCaddyArea to the ONE_SITE_TURN_CADDY_AREA SQLite table through greenDAO. Each of
 * the thirteen fields is converted between entity and column in one fixed order shared by
 * Properties, createTable, bindValues and readEntity. Besides per-row reads and writes, it serves
 * two lookups. One is a cached parameterized query listing the areas whose TURN_CADDY_PK equals a
 * given key. The other is a set of deep loads that LEFT JOIN the property management company, so
 * each area arrives with its company set. attachEntity and the deep loads rely on the DaoSession
 * passed to the two-argument constructor.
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
 * DAO for table "ONE_SITE_TURN_CADDY_AREA".
*/
public class OneSiteTurnCaddyAreaDao extends AbstractDao<OneSiteTurnCaddyArea, Long> {

    public static final String TABLENAME = "ONE_SITE_TURN_CADDY_AREA";

    /**
     * Properties of entity OneSiteTurnCaddyArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the readEntity offset and, plus one, the bind index; all thirteen must
         * stay in step with createTable.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /**
         * Boxed Boolean, so the column holds three states: NULL, 0 or 1.
         */
        public final static Property Enabled = new Property(3, Boolean.class, "enabled", false, "ENABLED");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * The column is named ORDER, an SQL keyword, which works only because createTable and
         * greenDAO's SQL quote column names; write it quoted in any raw where clause.
         */
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
        public final static Property SectionTemplateId = new Property(6, String.class, "sectionTemplateId", false, "SECTION_TEMPLATE_ID");
        public final static Property UniqueItemId = new Property(7, String.class, "uniqueItemId", false, "UNIQUE_ITEM_ID");
        public final static Property ServiceRequestId = new Property(8, Long.class, "serviceRequestId", false, "SERVICE_REQUEST_ID");
        public final static Property MarkedForDelete = new Property(9, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(10, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Foreign key matched by _queryOneSiteTurnCaddy_Areas.
         */
        public final static Property TurnCaddyPk = new Property(11, Long.class, "turnCaddyPk", false, "TURN_CADDY_PK");
        public final static Property LastUpdated = new Property(12, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    private DaoSession daoSession;

    /**
     * Built once on first use and shared; each caller takes a per-thread copy before setting its
     * parameter.
     */
    private Query<OneSiteTurnCaddyArea> oneSiteTurnCaddy_AreasQuery;

    public OneSiteTurnCaddyAreaDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteTurnCaddyAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is quoted, which lets ORDER serve as a column name. Only
        // MARKED_FOR_DELETE is NOT NULL, and the Boolean and Date fields go in INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_TURN_CADDY_AREA\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"ENABLED\" INTEGER," + // 3: enabled
                "\"NAME\" TEXT," + // 4: name
                "\"ORDER\" INTEGER," + // 5: order
                "\"SECTION_TEMPLATE_ID\" TEXT," + // 6: sectionTemplateId
                "\"UNIQUE_ITEM_ID\" TEXT," + // 7: uniqueItemId
                "\"SERVICE_REQUEST_ID\" INTEGER," + // 8: serviceRequestId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 9: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 10: propertyManagmentCompanyPk
                "\"TURN_CADDY_PK\" INTEGER," + // 11: turnCaddyPk
                "\"LAST_UPDATED\" INTEGER);"); // 12: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_TURN_CADDY_AREA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteTurnCaddyArea entity) {
        // Clearing first drops values left by the previous entity on a reused statement; every
        // null field below is then written as NULL.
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
 
        Boolean enabled = entity.getEnabled();
        // A null enabled stays unbound and is stored as NULL, distinct from false, which is stored
        // as 0.
        if (enabled != null) {
            stmt.bindLong(4, enabled ? 1L: 0L);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer widens to the long that bindLong takes; readEntity narrows it back with
            // getInt.
            stmt.bindLong(6, order);
        }
 
        String sectionTemplateId = entity.getSectionTemplateId();
        if (sectionTemplateId != null) {
            stmt.bindString(7, sectionTemplateId);
        }
 
        String uniqueItemId = entity.getUniqueItemId();
        if (uniqueItemId != null) {
            stmt.bindString(8, uniqueItemId);
        }
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(9, serviceRequestId);
        }
        // Always bound, since the column is NOT NULL.
        stmt.bindLong(10, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }
 
        Long turnCaddyPk = entity.getTurnCaddyPk();
        if (turnCaddyPk != null) {
            stmt.bindLong(12, turnCaddyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Epoch milliseconds, turned back into a Date in readEntity.
            stmt.bindLong(13, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteTurnCaddyArea entity) {
        // Same bindings for the platform SQLiteStatement; keep both overloads and the Properties
        // ordinals in step.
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
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(4, enabled ? 1L: 0L);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(6, order);
        }
 
        String sectionTemplateId = entity.getSectionTemplateId();
        if (sectionTemplateId != null) {
            stmt.bindString(7, sectionTemplateId);
        }
 
        String uniqueItemId = entity.getUniqueItemId();
        if (uniqueItemId != null) {
            stmt.bindString(8, uniqueItemId);
        }
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(9, serviceRequestId);
        }
        stmt.bindLong(10, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }
 
        Long turnCaddyPk = entity.getTurnCaddyPk();
        if (turnCaddyPk != null) {
            stmt.bindLong(12, turnCaddyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(13, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteTurnCaddyArea entity) {
        super.attachEntity(entity);
        // Runs for each entity the base DAO attaches; the session passed is null if the
        // one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is the pk; NULL gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteTurnCaddyArea readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal and checked with isNull first, so NULL
        // becomes null rather than 0 or false. enabled follows the same rule, while
        // markedForDelete skips the check because its column is NOT NULL.
        OneSiteTurnCaddyArea entity = new OneSiteTurnCaddyArea( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // enabled
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // order
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sectionTemplateId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // uniqueItemId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // serviceRequestId
            cursor.getShort(offset + 9) != 0, // markedForDelete
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // propertyManagmentCompanyPk
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // turnCaddyPk
            cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteTurnCaddyArea entity, int offset) {
        // Refills an existing instance in place, pk included, with the same conversions as the
        // constructor path above.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSectionTemplateId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUniqueItemId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setServiceRequestId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setMarkedForDelete(cursor.getShort(offset + 9) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setTurnCaddyPk(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setLastUpdated(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteTurnCaddyArea entity, long rowId) {
        // rowId is the id SQLite assigned to the new row; writing it back makes hasKey true for
        // this instance.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteTurnCaddyArea entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteTurnCaddyArea entity) {
        // A null pk means the entity was never inserted.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "areas" to-many relationship of OneSiteTurnCaddy. */
    public List<OneSiteTurnCaddyArea> _queryOneSiteTurnCaddy_Areas(Long turnCaddyPk) {
        // The shared query is created under the DAO's lock, so concurrent first calls build it
        // only once.
        synchronized (this) {
            if (oneSiteTurnCaddy_AreasQuery == null) {
                QueryBuilder<OneSiteTurnCaddyArea> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real key is set per call below.
                queryBuilder.where(Properties.TurnCaddyPk.eq(null));
                oneSiteTurnCaddy_AreasQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting the parameter cannot change
        // a list another thread is running.
        Query<OneSiteTurnCaddyArea> query = oneSiteTurnCaddy_AreasQuery.forCurrentThread();
        query.setParameter(0, turnCaddyPk);
        // No order is given, so rows come in whatever order SQLite returns. A null turnCaddyPk
        // matches no row, because SQL equality with NULL is never true.
        return query.list();
    }

    /**
     * Joined SELECT text, built once and then reused.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The company's columns follow the area's, which is the layout loadCurrentDeep uses to
            // split each row.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_TURN_CADDY_AREA T");
            // LEFT JOIN keeps areas with no matching company; those rows carry NULL in every T0
            // column.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets a WHERE clause be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteTurnCaddyArea loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteTurnCaddyArea entity = loadCurrent(cursor, 0, lock);
        // Example: the area has 13 columns, so the company is read starting at cursor index 13.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // Attaches the company read from the same row, or whatever loadCurrentOther yields when
        // the join found none.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteTurnCaddyArea loadDeep(Long key) {
        // Requires a single-column primary key, as pk is.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."PK"=? so the key is matched as a bound string argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // A primary key lookup returning more than one row throws, reporting the count.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true since this lone load takes the identity scope lock on its own.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, the null return and the throw included.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteTurnCaddyArea objects. */
    public List<OneSiteTurnCaddyArea> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<OneSiteTurnCaddyArea> list = new ArrayList<OneSiteTurnCaddyArea>(count);
        
        // An empty cursor yields an empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock and one capacity reservation cover the whole batch, which is why each
                // row is read with lock false. The finally releases the lock even if a row fails.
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
    
    protected List<OneSiteTurnCaddyArea> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor whether or not reading succeeds.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteTurnCaddyArea> queryDeep(String where, String... selectionArg) {
        // The caller's text follows the trailing space, so it must bring its own WHERE and use the
        // T and T0 aliases, for example queryDeep("WHERE T.TURN_CADDY_PK=?", "5").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
