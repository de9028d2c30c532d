/*
 * Maps OneSiteApartment entities to and from the ONE_SITE_APARTMENT table through greenDAO.
 * createTable and dropTable manage the schema. Each bindValues writes entity fields into statement
 * parameters 1–10, and the readEntity methods read cursor columns offset+0 to offset+9 back. The
 * column order in Properties, createTable, bindValues and readEntity has to match. The "deep"
 * methods build one SELECT that also joins the property management company and site tables, then
 * split each row by column counts. attachEntity gives each loaded entity the session so its
 * relations can load.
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
 * DAO for table "ONE_SITE_APARTMENT".
*/
public class OneSiteApartmentDao extends AbstractDao<OneSiteApartment, Long> {

    public static final String TABLENAME = "ONE_SITE_APARTMENT";

    /**
     * Properties of entity OneSiteApartment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, so bind position equals ordinal + 1 and read
         * position equals offset + ordinal; only Pk is flagged as primary key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property ApartmentNumber = new Property(2, String.class, "apartmentNumber", false, "APARTMENT_NUMBER");
        public final static Property BuildingId = new Property(3, Long.class, "buildingId", false, "BUILDING_ID");
        public final static Property FloorplanId = new Property(4, Long.class, "floorplanId", false, "FLOORPLAN_ID");
        /**
         * Booleans are stored as INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property IsDisabled = new Property(5, boolean.class, "isDisabled", false, "IS_DISABLED");
        public final static Property MarkedForDelete = new Property(6, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(7, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property SiteId = new Property(8, Long.class, "siteId", false, "SITE_ID");
        /**
         * Stored as an INTEGER of epoch milliseconds from Date.getTime().
         */
        public final static Property LastUpdated = new Property(9, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and every deep query read it to reach
     * the joined DAOs.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT prefix, built once on first use by getSelectDeep and then reused.
     */
    private String selectDeep;

    public OneSiteApartmentDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteApartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to all four indexes, so a call with
        // ifNotExists true can run again without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_APARTMENT\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"APARTMENT_NUMBER\" TEXT," + // 2: apartmentNumber
                "\"BUILDING_ID\" INTEGER," + // 3: buildingId
                "\"FLOORPLAN_ID\" INTEGER," + // 4: floorplanId
                "\"IS_DISABLED\" INTEGER NOT NULL ," + // 5: isDisabled
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 6: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 7: propertyManagmentCompanyPk
                "\"SITE_ID\" INTEGER," + // 8: siteId
                "\"LAST_UPDATED\" INTEGER);"); // 9: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_APARTMENT_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_APARTMENT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // Each of PROPERTY_MANAGMENT_COMPANY_PK and SITE_ID gets both an ascending and a
        // descending index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_APARTMENT_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_APARTMENT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_APARTMENT_SITE_ID ON \"ONE_SITE_APARTMENT\"" +
                " (\"SITE_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_APARTMENT_SITE_ID_DESC ON \"ONE_SITE_APARTMENT\"" +
                " (\"SITE_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_APARTMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteApartment entity) {
        // Clearing first matters because a null field below is skipped, not bound; without this a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        // A null pk stays unbound (NULL), so on insert the AUTOINCREMENT column assigns the row
        // id.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String apartmentNumber = entity.getApartmentNumber();
        if (apartmentNumber != null) {
            stmt.bindString(3, apartmentNumber);
        }
 
        Long buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindLong(4, buildingId);
        }
 
        Long floorplanId = entity.getFloorplanId();
        if (floorplanId != null) {
            stmt.bindLong(5, floorplanId);
        }
        // Booleans are always bound, since their columns are NOT NULL.
        stmt.bindLong(6, entity.getIsDisabled() ? 1L: 0L);
        stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(9, siteId);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // For example, new Date(1500) is stored as 1500; readEntity rebuilds it with new
            // Date(long).
            stmt.bindLong(10, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteApartment entity) {
        // Same bindings as the DatabaseStatement overload, for an Android SQLiteStatement; keep
        // the two in step.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String apartmentNumber = entity.getApartmentNumber();
        if (apartmentNumber != null) {
            stmt.bindString(3, apartmentNumber);
        }
 
        Long buildingId = entity.getBuildingId();
        if (buildingId != null) {
            stmt.bindLong(4, buildingId);
        }
 
        Long floorplanId = entity.getFloorplanId();
        if (floorplanId != null) {
            stmt.bindLong(5, floorplanId);
        }
        stmt.bindLong(6, entity.getIsDisabled() ? 1L: 0L);
        stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(9, siteId);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(10, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteApartment entity) {
        super.attachEntity(entity);
        // Without the session, the entity's delete/update/refresh and its lazy relations cannot
        // run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first apartment column, relative to offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteApartment readEntity(Cursor cursor, int offset) {
        // offset lets this read apartment columns that do not start at 0; each isNull check turns
        // SQL NULL into a null field instead of 0 or an empty string.
        OneSiteApartment entity = new OneSiteApartment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // apartmentNumber
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // buildingId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // floorplanId
            cursor.getShort(offset + 5) != 0, // isDisabled
            cursor.getShort(offset + 6) != 0, // markedForDelete
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // propertyManagmentCompanyPk
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // siteId
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteApartment entity, int offset) {
        // Refills an existing instance in place instead of allocating a new one; the column
        // mapping matches the constructor-based overload.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setApartmentNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuildingId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFloorplanId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsDisabled(cursor.getShort(offset + 5) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 6) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSiteId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLastUpdated(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteApartment entity, long rowId) {
        // Copies the row id SQLite generated into pk, so the entity has its key right after
        // insert.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteApartment entity) {
        // A null entity gives a null key here, whereas hasKey calls getPk on its argument
        // directly.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteApartment entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The column order (apartment under alias T, then company T0, then site T1) is what
            // loadCurrentDeep relies on when it advances offsets.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getOneSiteSiteDao().getAllColumns());
            builder.append(" FROM ONE_SITE_APARTMENT T");
            // LEFT JOIN keeps apartments whose company or site key is null or matches no row;
            // those joined columns come back NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(" LEFT JOIN ONE_SITE_SITE T1 ON T.\"SITE_ID\"=T1.\"PK\"");
            // The trailing space lets loadDeep or queryDeep append a clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteApartment loadCurrentDeep(Cursor cursor, boolean lock) {
        // Apartment columns start at 0; offset then skips them, e.g. 10 apartment columns put the
        // company columns at 10 and, if the company has N columns, the site columns at 10 + N.
        OneSiteApartment entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);
        offset += daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns().length;

        OneSiteSite oneSiteSite = loadCurrentOther(daoSession.getOneSiteSiteDao(), cursor, offset);
        entity.setOneSiteSite(oneSiteSite);

        return entity;    
    }

    public OneSiteApartment loadDeep(Long key) {
        // Requires exactly one primary-key column so that the single bound argument below matches
        // the generated condition.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string to fill the placeholder that appendColumnsEqValue added
        // for the pk column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row yields null and more than one row throws with the count; the single row loads
            // with lock true because no outer lock is held here.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the throw.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteApartment objects. */
    public List<OneSiteApartment> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is pre-sized to the cursor's row count.
        List<OneSiteApartment> list = new ArrayList<OneSiteApartment>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once around the whole loop, with room reserved for
            // count rows, so each row loads with lock false; unlock runs in finally even if a row
            // fails.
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
    
    /**
     * Unlike loadAllDeepFromCursor, this also closes the cursor, even when loading throws.
     */
    protected List<OneSiteApartment> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteApartment> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the deep prefix. It must supply its own keyword (such
        // as WHERE) and use the T, T0 and T1 aliases, and selectionArg fills its placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
