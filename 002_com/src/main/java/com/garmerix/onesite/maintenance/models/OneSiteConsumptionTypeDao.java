/*
 * Stores OneSiteConsumptionType objects in the ONE_SITE_CONSUMPTION_TYPE SQLite table and reads
 * them back, on top of greenDAO's AbstractDao. bindValues copies an entity's fields into statement
 * parameters, and readEntity copies cursor columns back. Both follow the twelve-column order fixed
 * by the Properties ordinals and CREATE TABLE. Deep queries add one LEFT JOIN to the property
 * management company table, reached through the DaoSession passed to the two-argument constructor.
 * They read each joined row as this entity's block followed by the company's block.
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
 * DAO for table "ONE_SITE_CONSUMPTION_TYPE".
*/
public class OneSiteConsumptionTypeDao extends AbstractDao<OneSiteConsumptionType, Long> {

    public static final String TABLENAME = "ONE_SITE_CONSUMPTION_TYPE";

    /**
     * Properties of entity OneSiteConsumptionType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are the column positions 0 to 11, used as cursor offsets when reading;
         * statement parameters are 1-based, so Pk binds at 1 and LastUpdated at 12.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        /**
         * Unlike Pk, which SQLite fills on insert, Id is an ordinary nullable INTEGER column that
         * the entity sets itself.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property LargerMeasure = new Property(3, String.class, "largerMeasure", false, "LARGER_MEASURE");
        public final static Property SmallerMeasure = new Property(4, String.class, "smallerMeasure", false, "SMALLER_MEASURE");
        /**
         * Integer fields sit in INTEGER columns: they are bound through bindLong and read back
         * with getInt.
         */
        public final static Property LargerMeasureMax = new Property(5, Integer.class, "largerMeasureMax", false, "LARGER_MEASURE_MAX");
        public final static Property SmallerMeasureMax = new Property(6, Integer.class, "smallerMeasureMax", false, "SMALLER_MEASURE_MAX");
        public final static Property LargerMeasureAbbreviation = new Property(7, String.class, "largerMeasureAbbreviation", false, "LARGER_MEASURE_ABBREVIATION");
        public final static Property SmallerMeasureAbbreviation = new Property(8, String.class, "smallerMeasureAbbreviation", false, "SMALLER_MEASURE_ABBREVIATION");
        /**
         * A primitive boolean, so the column is NOT NULL and holds only 1 or 0 as written here.
         */
        public final static Property MarkedForDelete = new Property(9, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(10, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * A Date stored as epoch milliseconds.
         */
        public final static Property LastUpdated = new Property(11, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null if the one-argument constructor built this DAO; getSelectDeep, loadCurrentDeep
     * and attachEntity all use it.
     */
    private DaoSession daoSession;


    public OneSiteConsumptionTypeDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteConsumptionTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when asked, so calling this on an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes PK the rowid, so a NULL PK on insert gets a new id, and
        // AUTOINCREMENT keeps a deleted row's id from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_CONSUMPTION_TYPE\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"LARGER_MEASURE\" TEXT," + // 3: largerMeasure
                "\"SMALLER_MEASURE\" TEXT," + // 4: smallerMeasure
                "\"LARGER_MEASURE_MAX\" INTEGER," + // 5: largerMeasureMax
                "\"SMALLER_MEASURE_MAX\" INTEGER," + // 6: smallerMeasureMax
                "\"LARGER_MEASURE_ABBREVIATION\" TEXT," + // 7: largerMeasureAbbreviation
                "\"SMALLER_MEASURE_ABBREVIATION\" TEXT," + // 8: smallerMeasureAbbreviation
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 9: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 10: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 11: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_CONSUMPTION_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteConsumptionType entity) {
        // Every parameter starts as NULL, so each null field skipped below stays NULL instead of
        // keeping a value left from an earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        // When pk is null, parameter 1 stays NULL and SQLite picks the key.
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
 
        String largerMeasure = entity.getLargerMeasure();
        if (largerMeasure != null) {
            stmt.bindString(4, largerMeasure);
        }
 
        String smallerMeasure = entity.getSmallerMeasure();
        if (smallerMeasure != null) {
            stmt.bindString(5, smallerMeasure);
        }
 
        Integer largerMeasureMax = entity.getLargerMeasureMax();
        if (largerMeasureMax != null) {
            // The Integer is widened to long for binding; reading narrows it back with getInt.
            stmt.bindLong(6, largerMeasureMax);
        }
 
        Integer smallerMeasureMax = entity.getSmallerMeasureMax();
        if (smallerMeasureMax != null) {
            stmt.bindLong(7, smallerMeasureMax);
        }
 
        String largerMeasureAbbreviation = entity.getLargerMeasureAbbreviation();
        if (largerMeasureAbbreviation != null) {
            stmt.bindString(8, largerMeasureAbbreviation);
        }
 
        String smallerMeasureAbbreviation = entity.getSmallerMeasureAbbreviation();
        if (smallerMeasureAbbreviation != null) {
            stmt.bindString(9, smallerMeasureAbbreviation);
        }
        // Written unconditionally as 1 or 0, since the column allows no NULL.
        stmt.bindLong(10, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Bound as milliseconds since the epoch, the same unit readEntity passes to new
            // Date(long).
            stmt.bindLong(12, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteConsumptionType entity) {
        // Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement; keep the two
        // identical when a column changes.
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
 
        String largerMeasure = entity.getLargerMeasure();
        if (largerMeasure != null) {
            stmt.bindString(4, largerMeasure);
        }
 
        String smallerMeasure = entity.getSmallerMeasure();
        if (smallerMeasure != null) {
            stmt.bindString(5, smallerMeasure);
        }
 
        Integer largerMeasureMax = entity.getLargerMeasureMax();
        if (largerMeasureMax != null) {
            stmt.bindLong(6, largerMeasureMax);
        }
 
        Integer smallerMeasureMax = entity.getSmallerMeasureMax();
        if (smallerMeasureMax != null) {
            stmt.bindLong(7, smallerMeasureMax);
        }
 
        String largerMeasureAbbreviation = entity.getLargerMeasureAbbreviation();
        if (largerMeasureAbbreviation != null) {
            stmt.bindString(8, largerMeasureAbbreviation);
        }
 
        String smallerMeasureAbbreviation = entity.getSmallerMeasureAbbreviation();
        if (smallerMeasureAbbreviation != null) {
            stmt.bindString(9, smallerMeasureAbbreviation);
        }
        stmt.bindLong(10, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(12, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteConsumptionType entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first, then the entity gets this DAO's session, null
        // if none was given.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads PK at the start of this entity's block, which is offset 0 for a plain row and for
        // the first block of a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteConsumptionType readEntity(Cursor cursor, int offset) {
        // Arguments are passed in constructor order, offsets 0 to 11; each NULL column becomes
        // null, except markedForDelete, which reads nonzero as true.
        OneSiteConsumptionType entity = new OneSiteConsumptionType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // largerMeasure
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // smallerMeasure
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // largerMeasureMax
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // smallerMeasureMax
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // largerMeasureAbbreviation
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // smallerMeasureAbbreviation
            cursor.getShort(offset + 9) != 0, // markedForDelete
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // propertyManagmentCompanyPk
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteConsumptionType entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, using the same offsets as
        // the constructing overload.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLargerMeasure(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSmallerMeasure(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getInt narrows the stored value back to an int.
        entity.setLargerMeasureMax(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSmallerMeasureMax(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLargerMeasureAbbreviation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSmallerMeasureAbbreviation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // NOT NULL column, so there is no isNull check; a nonzero value means true.
        entity.setMarkedForDelete(cursor.getShort(offset + 9) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setLastUpdated(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteConsumptionType entity, long rowId) {
        // Copies the new row id into the entity; an insert that SQLite stores as row 7 leaves
        // getPk() at 7, and the same id is returned.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteConsumptionType entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteConsumptionType entity) {
        // Reads the entity without a null check, so the caller must pass a non-null entity; a null
        // pk means it was never inserted.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update rows of this entity.
        return true;
    }
    
    /**
     * Holds the joined SELECT once getSelectDeep has built it.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Lists this table's columns under alias T, then the company's under T0;
            // loadCurrentDeep reads them in that same order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_CONSUMPTION_TYPE T");
            // LEFT JOIN also returns consumption types with no matching company, leaving the T0
            // columns NULL for those rows.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // Ends with a space so that WHERE text can be appended straight after.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteConsumptionType loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this entity from offset 0; lock says whether the base class must take the identity
        // scope lock itself.
        OneSiteConsumptionType entity = loadCurrent(cursor, 0, lock);
        // The company block starts right after this table's twelve columns, at offset 12.
        int offset = getAllColumns().length;

        // This is the only join, so the offset is not advanced after it.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteConsumptionType loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column.
        assertSinglePk();
        // A null key skips the query and returns null.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds T."PK"=? so the key is bound as an argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes strings, so the key goes in as its decimal text, such as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no outer identity scope lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every exit, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteConsumptionType objects. */
    public List<OneSiteConsumptionType> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes both the list and the identity scope reservation.
        int count = cursor.getCount();
        List<OneSiteConsumptionType> list = new ArrayList<OneSiteConsumptionType>(count);
        
        // An empty cursor skips the lock entirely and returns an empty list.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock covers the whole loop rather than one lock per row.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false since the loop already holds the scope lock.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocks in finally, so a failing row does not leave the scope locked.
                    identityScope.unlock();
                }
            }
        }
        // Does not close the cursor; the caller owns it.
        return list;
    }
    
    protected List<OneSiteConsumptionType> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor after reading, whether or not loading threw.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteConsumptionType> queryDeep(String where, String... selectionArg) {
        // where is joined straight after the cached SELECT and must begin with a keyword such as
        // WHERE; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
