/*
 * Maps OneSiteBuilding entities to and from the ONE_SITE_BUILDING SQLite table through greenDAO's
 * AbstractDao. The ordinals in Properties fix each column's position. Both bindValues overloads
 * bind at ordinal+1, and readEntity and readKey read at offset+ordinal, so all of them must keep
 * the same order. Writes go through bindValues and reads through readEntity. The deep methods
 * build one LEFT JOIN with the property management company table, so a building and its company
 * come back from a single cursor row. The DaoSession given at construction is handed to every
 * attached entity and is also used to reach the company DAO for deep loads.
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

public class OneSiteBuildingDao extends AbstractDao<OneSiteBuilding,Long> {

    /**
     * Must match the quoted table name written out in createTable, dropTable and the deep SELECT.
     */
    public static final String TABLENAME = "ONE_SITE_BUILDING";

    /**
     * The first argument of each Property is its column position, and bindValues and readEntity
     * depend on it. Only Pk is flagged as the primary key. MarkedForDelete is a primitive boolean,
     * which is why its column is NOT NULL.
     */
    public static class Properties {
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property BuildingID = new Property(1, Long.class, "buildingID", false, "BUILDING_ID");
        public final static Property BuildingNumber = new Property(2, String.class, "buildingNumber", false, "BUILDING_NUMBER");
        public final static Property BuildingNumberSort = new Property(3, String.class, "buildingNumberSort", false, "BUILDING_NUMBER_SORT");
        public final static Property MarkedForDelete = new Property(4, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property Address1 = new Property(5, String.class, "address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(6, String.class, "address2", false, "ADDRESS2");
        public final static Property City = new Property(7, String.class, "city", false, "CITY");
        public final static Property StateRegion = new Property(8, String.class, "stateRegion", false, "STATE_REGION");
        public final static Property PostalCode = new Property(9, String.class, "postalCode", false, "POSTAL_CODE");
        public final static Property PropertyManagmentCompanyPk = new Property(10, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(11, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    };

    /**
     * Stays null with the one-argument constructor, but attachEntity and all deep loading read it,
     * so those paths need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Cached deep SELECT text, built on first use by getSelectDeep.
     */
    private String selectDeep;

    public OneSiteBuildingDao(DaoConfig config) {
        super(config);
    }

    public OneSiteBuildingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, both the table and its indexes are skipped when they already exist
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A null PK makes SQLite's AUTOINCREMENT assign the row id. LAST_UPDATED holds
        // milliseconds since the epoch, taken from Date.getTime.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_BUILDING\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"BUILDING_ID\" INTEGER," + // 1: buildingID
                "\"BUILDING_NUMBER\" TEXT," + // 2: buildingNumber
                "\"BUILDING_NUMBER_SORT\" TEXT," + // 3: buildingNumberSort
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 4: markedForDelete
                "\"ADDRESS1\" TEXT," + // 5: address1
                "\"ADDRESS2\" TEXT," + // 6: address2
                "\"CITY\" TEXT," + // 7: city
                "\"STATE_REGION\" TEXT," + // 8: stateRegion
                "\"POSTAL_CODE\" TEXT," + // 9: postalCode
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 10: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 11: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_BUILDING_PROPERTY_MANAGMENT_COMPANY_PK" +
                " ON \"ONE_SITE_BUILDING\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // This creates a second index on the same company key column, ordered descending.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_BUILDING_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_BUILDING\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_BUILDING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteBuilding entity) {
        // Cleared bindings read as NULL. A null field is skipped below, not bound, so without this
        // call a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();

        // A null pk is left as NULL, and on insert SQLite then generates the key, which
        // updateKeyAfterInsert copies back into the entity.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }

        Long buildingID = entity.getBuildingID();
        if (buildingID != null) {
            stmt.bindLong(2, buildingID);
        }

        String buildingNumber = entity.getBuildingNumber();
        if (buildingNumber != null) {
            stmt.bindString(3, buildingNumber);
        }

        String buildingNumberSort = entity.getBuildingNumberSort();
        if (buildingNumberSort != null) {
            stmt.bindString(4, buildingNumberSort);
        }
        // Always bound, as 1 for true and 0 for false, which satisfies the NOT NULL column.
        stmt.bindLong(5, entity.getMarkedForDelete() ? 1L: 0L);

        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(6, address1);
        }

        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(7, address2);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }

        String stateRegion = entity.getStateRegion();
        if (stateRegion != null) {
            stmt.bindString(9, stateRegion);
        }

        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            stmt.bindString(10, postalCode);
        }

        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }

        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stored as epoch milliseconds, so a Date 1500 ms after the epoch binds 1500.
            stmt.bindLong(12, lastUpdated.getTime());
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; the two overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteBuilding entity) {
        stmt.clearBindings();

        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }

        Long buildingID = entity.getBuildingID();
        if (buildingID != null) {
            stmt.bindLong(2, buildingID);
        }

        String buildingNumber = entity.getBuildingNumber();
        if (buildingNumber != null) {
            stmt.bindString(3, buildingNumber);
        }

        String buildingNumberSort = entity.getBuildingNumberSort();
        if (buildingNumberSort != null) {
            stmt.bindString(4, buildingNumberSort);
        }
        stmt.bindLong(5, entity.getMarkedForDelete() ? 1L: 0L);

        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(6, address1);
        }

        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(7, address2);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }

        String stateRegion = entity.getStateRegion();
        if (stateRegion != null) {
            stmt.bindString(9, stateRegion);
        }

        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            stmt.bindString(10, postalCode);
        }

        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }

        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(12, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteBuilding entity) {
        super.attachEntity(entity);
        // Gives the entity the session its own lazy relation and update, delete and refresh calls
        // need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of the row slice, and a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public OneSiteBuilding readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Each nullable column maps to null through
        // isNull before it is read.
        OneSiteBuilding entity = new OneSiteBuilding( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // buildingID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // buildingNumber
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // buildingNumberSort
                cursor.getShort(offset + 4) != 0, // markedForDelete
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address1
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address2
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // city
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // stateRegion
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // postalCode
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // propertyManagmentCompanyPk
                cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)) // lastUpdated
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteBuilding entity, int offset) {
        // Overwrites every field of an existing instance, pk included, from the same column
        // layout.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBuildingID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBuildingNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuildingNumberSort(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMarkedForDelete(cursor.getShort(offset + 4) != 0);
        entity.setAddress1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStateRegion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPostalCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setLastUpdated(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
    }

    @Override
    protected final Long updateKeyAfterInsert(OneSiteBuilding entity, long rowId) {
        // The row id SQLite assigned becomes the entity's pk, so after an insert the entity
        // carries its generated key.
        entity.setPk(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OneSiteBuilding entity) {
        // Accepts null and returns null, while hasKey below dereferences its argument and needs a
        // non-null entity.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteBuilding entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    protected String getSelectDeep() {
        // Built once per DAO instance. T aliases buildings and T0 aliases companies, so the first
        // twelve result columns are the building's and the rest are the company's.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_BUILDING T");
            // LEFT JOIN keeps buildings with no matching company; their T0 columns come back as
            // NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected OneSiteBuilding loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteBuilding entity = loadCurrent(cursor, 0, lock);
        // Company columns start right after the building's twelve, so here the offset is 12.
        int offset = getAllColumns().length;

        // Reads the company from the same row at that offset and stores it on the building through
        // its setter.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;
    }

    public OneSiteBuilding loadDeep(Long key) {
        // Checks that the entity has exactly one primary key column, which the single-argument
        // WHERE below assumes.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // This appends T."PK"=?, which is filled from the one string argument below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null. More than one row throws with the count, for example "count was
            // 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including when the exception above is thrown.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new OneSiteBuilding objects. */
    public List<OneSiteBuilding> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the row count. An empty cursor skips the loop and the lock and
        // returns an empty list.
        List<OneSiteBuilding> list = new ArrayList<OneSiteBuilding>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, so each row loads with lock
            // set to false. The unlock sits in finally so an exception cannot leave it held.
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
     * Unlike loadAllDeepFromCursor, this closes the cursor, even when loading throws.
     */
    protected List<OneSiteBuilding> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteBuilding> queryDeep(String where, String... selectionArg) {
        // The where text is appended as is after the deep SELECT, so it must start with its own
        // keyword, for example "WHERE T.\"CITY\" = ?". Columns should be qualified with T or T0,
        // since both tables have a PK column.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
