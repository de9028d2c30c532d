/*
 * Maps OneSiteWorkGroup objects to rows of the ONE_SITE_WORK_GROUP table and back, through
 * greenDAO's AbstractDao. The bindValues overloads write the nine fields into statement
 * placeholders in column order, storing booleans as 1 or 0 and the Date as milliseconds. The
 * readEntity methods read the same columns back from a cursor offset. The deep-loading methods
 * LEFT JOIN the property management company table and split each row into the work group and its
 * company, using column counts. The daoSession field, set by the two-argument constructor, feeds
 * both attachEntity and those deep queries.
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
 * DAO for table "ONE_SITE_WORK_GROUP".
*/
public class OneSiteWorkGroupDao extends AbstractDao<OneSiteWorkGroup, Long> {

    /**
     * createTable and dropTable write the name out literally, so a rename has to change those
     * strings too.
     */
    public static final String TABLENAME = "ONE_SITE_WORK_GROUP";

    /**
     * Properties of entity OneSiteWorkGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 8 must line up with the column order in createTable, the bind index
         * minus one in bindValues, and the cursor offsets in readEntity.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property WorkGroupId = new Property(1, String.class, "workGroupId", false, "WORK_GROUP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Both rates are nullable Doubles stored as REAL; a null rate leaves the column NULL
         * rather than 0.
         */
        public final static Property HourlyRate = new Property(3, Double.class, "hourlyRate", false, "HOURLY_RATE");
        public final static Property OnCallRate = new Property(4, Double.class, "onCallRate", false, "ON_CALL_RATE");
        /**
         * Both booleans are primitives stored in NOT NULL INTEGER columns as 1 or 0.
         */
        public final static Property BillToResident = new Property(5, boolean.class, "billToResident", false, "BILL_TO_RESIDENT");
        public final static Property MarkedForDelete = new Property(6, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(7, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(8, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Only the two-argument constructor sets this field. attachEntity, getSelectDeep and
     * loadCurrentDeep dereference it.
     */
    private DaoSession daoSession;


    public OneSiteWorkGroupDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteWorkGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK is an INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a NULL key makes SQLite assign
        // one. BILL_TO_RESIDENT and MARKED_FOR_DELETE are the only NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_WORK_GROUP\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"WORK_GROUP_ID\" TEXT," + // 1: workGroupId
                "\"NAME\" TEXT," + // 2: name
                "\"HOURLY_RATE\" REAL," + // 3: hourlyRate
                "\"ON_CALL_RATE\" REAL," + // 4: onCallRate
                "\"BILL_TO_RESIDENT\" INTEGER NOT NULL ," + // 5: billToResident
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 6: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 7: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 8: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_WORK_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteWorkGroup entity) {
        // Clearing first keeps a previous entity's values out of placeholders whose fields are
        // null here, since null fields are not bound.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(2, workGroupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Double hourlyRate = entity.getHourlyRate();
        if (hourlyRate != null) {
            // bindDouble stores the value as is; for example, an hourlyRate of 42.5 is stored as
            // 42.5.
            stmt.bindDouble(4, hourlyRate);
        }
 
        Double onCallRate = entity.getOnCallRate();
        if (onCallRate != null) {
            stmt.bindDouble(5, onCallRate);
        }
        // Always bound, because the columns are NOT NULL: true becomes 1 and false becomes 0.
        stmt.bindLong(6, entity.getBillToResident() ? 1L: 0L);
        stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // The Date is stored as getTime(), the milliseconds since the epoch.
            stmt.bindLong(9, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteWorkGroup entity) {
        // This mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must
        // keep the same indices.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            stmt.bindString(2, workGroupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Double hourlyRate = entity.getHourlyRate();
        if (hourlyRate != null) {
            stmt.bindDouble(4, hourlyRate);
        }
 
        Double onCallRate = entity.getOnCallRate();
        if (onCallRate != null) {
            stmt.bindDouble(5, onCallRate);
        }
        stmt.bindLong(6, entity.getBillToResident() ? 1L: 0L);
        stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(8, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(9, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteWorkGroup entity) {
        super.attachEntity(entity);
        // Passes this DAO's session into each attached entity so the entity can reach DAOs itself.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteWorkGroup readEntity(Cursor cursor, int offset) {
        // Reads columns relative to offset, so the block can sit inside a wider joined row. The
        // two boolean columns are read with getShort, and any nonzero value becomes true.
        OneSiteWorkGroup entity = new OneSiteWorkGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workGroupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // hourlyRate
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // onCallRate
            cursor.getShort(offset + 5) != 0, // billToResident
            cursor.getShort(offset + 6) != 0, // markedForDelete
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // propertyManagmentCompanyPk
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteWorkGroup entity, int offset) {
        // This refills an existing instance in place, using the same offsets and null rules as the
        // constructor form.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHourlyRate(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setOnCallRate(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setBillToResident(cursor.getShort(offset + 5) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 6) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastUpdated(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteWorkGroup entity, long rowId) {
        // Since PK is an INTEGER PRIMARY KEY, the row id returned by the insert is the key, and it
        // is written back into the entity.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteWorkGroup entity) {
        // Returns null for a null entity, whereas hasKey expects a non-null entity.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteWorkGroup entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The column order is work group columns (T) first, then company columns (T0);
            // loadCurrentDeep relies on this to split the row.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_WORK_GROUP T");
            // A LEFT JOIN keeps work groups with no matching company; those rows have all T0
            // columns NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteWorkGroup loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteWorkGroup entity = loadCurrent(cursor, 0, lock);
        // The company block begins right after the nine work group columns, so it is read from
        // offset 9.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteWorkGroup loadDeep(Long key) {
        // The key is compared against the primary key columns as one bound value, so exactly one
        // PK column is required.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null. A first row that is not also the last means several matches,
            // and that throws IllegalStateException.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not inside a batch that already holds the
            // identity scope.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteWorkGroup objects. */
    public List<OneSiteWorkGroup> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<OneSiteWorkGroup> list = new ArrayList<OneSiteWorkGroup>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch and room is reserved for count
            // entities. Each row is then loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if a row fails to load.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor after reading, including when reading throws.
     */
    protected List<OneSiteWorkGroup> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteWorkGroup> queryDeep(String where, String... selectionArg) {
        // where follows the prefix directly, so it must start with WHERE and qualify columns with
        // T or T0. For example: queryDeep("WHERE T.\"NAME\"=?", "Plumbing").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
