/*
 * OneSiteAction entities map to rows of ONE_SITE_ACTION through greenDAO's AbstractDao. Properties
 * fixes each column's ordinal, and createTable, bindValues and readEntity all follow that one
 * order: bind indexes are the ordinal plus 1, and cursor offsets are the ordinal plus the start
 * offset. The PK column is the key, and it is filled from the SQLite row id after an insert. The
 * deep-load methods join ONE_SITE_PROPERTY_MANAGMENT_COMPANY so each action comes back with its
 * company attached. They need the DaoSession from the two-argument constructor.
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
 * DAO for table "ONE_SITE_ACTION".
*/
public class OneSiteActionDao extends AbstractDao<OneSiteAction, Long> {

    /**
     * The same name is also written literally in createTable, dropTable and getSelectDeep, so a
     * rename must touch all four.
     */
    public static final String TABLENAME = "ONE_SITE_ACTION";

    /**
     * Properties of entity OneSiteAction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Pk is the only property marked as primary key, which is what assertSinglePk in loadDeep
         * relies on.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property ServiceActionId = new Property(1, String.class, "serviceActionId", false, "SERVICE_ACTION_ID");
        public final static Property ProblemItemId = new Property(2, String.class, "problemItemId", false, "PROBLEM_ITEM_ID");
        public final static Property ServiceActionName = new Property(3, String.class, "serviceActionName", false, "SERVICE_ACTION_NAME");
        /**
         * A Boolean object maps to a nullable INTEGER column, while the primitive booleans below
         * map to INTEGER NOT NULL; null, false and true are three distinct stored states here.
         */
        public final static Property SafetyRelated = new Property(4, Boolean.class, "safetyRelated", false, "SAFETY_RELATED");
        /**
         * A primitive double, so the column is REAL NOT NULL and bindValues always binds it, with
         * 0.0 when unset.
         */
        public final static Property ChargeToResidentAmount = new Property(5, double.class, "chargeToResidentAmount", false, "CHARGE_TO_RESIDENT_AMOUNT");
        public final static Property IsEnabled = new Property(6, boolean.class, "isEnabled", false, "IS_ENABLED");
        public final static Property IsConsumptionLogRequired = new Property(7, boolean.class, "isConsumptionLogRequired", false, "IS_CONSUMPTION_LOG_REQUIRED");
        public final static Property MarkedForDelete = new Property(8, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(9, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Stored as epoch milliseconds in an INTEGER column, e.g. a Date 1500 ms after the epoch
         * is stored as 1500.
         */
        public final static Property LastUpdated = new Property(10, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null with the one-argument constructor. getSelectDeep dereferences it, and
     * attachEntity passes it to each entity.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so deep queries must go through an instance built with the other
     * constructor.
     */
    public OneSiteActionDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteActionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "ONE_SITE_ACTION"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals and the readEntity offsets.
        // AUTOINCREMENT keeps SQLite from reusing row ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_ACTION\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"SERVICE_ACTION_ID\" TEXT," + // 1: serviceActionId
                "\"PROBLEM_ITEM_ID\" TEXT," + // 2: problemItemId
                "\"SERVICE_ACTION_NAME\" TEXT," + // 3: serviceActionName
                "\"SAFETY_RELATED\" INTEGER," + // 4: safetyRelated
                "\"CHARGE_TO_RESIDENT_AMOUNT\" REAL NOT NULL ," + // 5: chargeToResidentAmount
                "\"IS_ENABLED\" INTEGER NOT NULL ," + // 6: isEnabled
                "\"IS_CONSUMPTION_LOG_REQUIRED\" INTEGER NOT NULL ," + // 7: isConsumptionLogRequired
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 8: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 9: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 10: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, this gives DROP TABLE IF EXISTS "ONE_SITE_ACTION".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_ACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteAction entity) {
        // Statements are reused across entities, so bindings are cleared first. Any field skipped
        // below because it is null then binds as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null pk is left unbound, so it goes in as NULL and SQLite assigns the next row id to
        // the INTEGER PRIMARY KEY.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String serviceActionId = entity.getServiceActionId();
        if (serviceActionId != null) {
            stmt.bindString(2, serviceActionId);
        }
 
        String problemItemId = entity.getProblemItemId();
        if (problemItemId != null) {
            stmt.bindString(3, problemItemId);
        }
 
        String serviceActionName = entity.getServiceActionName();
        if (serviceActionName != null) {
            stmt.bindString(4, serviceActionName);
        }
 
        Boolean safetyRelated = entity.getSafetyRelated();
        if (safetyRelated != null) {
            // Stored as 1 or 0; a null value stays NULL and is read back as null, not false.
            stmt.bindLong(5, safetyRelated ? 1L: 0L);
        }
        // The primitive columns are bound unconditionally, which matches their NOT NULL
        // constraints.
        stmt.bindDouble(6, entity.getChargeToResidentAmount());
        stmt.bindLong(7, entity.getIsEnabled() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsConsumptionLogRequired() ? 1L: 0L);
        stmt.bindLong(9, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(10, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // A Date is reduced to its millisecond value; readEntity rebuilds it with new
            // Date(long).
            stmt.bindLong(11, lastUpdated.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a plain SQLiteStatement; the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteAction entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String serviceActionId = entity.getServiceActionId();
        if (serviceActionId != null) {
            stmt.bindString(2, serviceActionId);
        }
 
        String problemItemId = entity.getProblemItemId();
        if (problemItemId != null) {
            stmt.bindString(3, problemItemId);
        }
 
        String serviceActionName = entity.getServiceActionName();
        if (serviceActionName != null) {
            stmt.bindString(4, serviceActionName);
        }
 
        Boolean safetyRelated = entity.getSafetyRelated();
        if (safetyRelated != null) {
            stmt.bindLong(5, safetyRelated ? 1L: 0L);
        }
        stmt.bindDouble(6, entity.getChargeToResidentAmount());
        stmt.bindLong(7, entity.getIsEnabled() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsConsumptionLogRequired() ? 1L: 0L);
        stmt.bindLong(9, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(10, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(11, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteAction entity) {
        super.attachEntity(entity);
        // Gives each entity loaded or inserted through this DAO the session it belongs to.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; pk is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteAction readEntity(Cursor cursor, int offset) {
        // The arguments must follow the OneSiteAction constructor's order. Nullable columns are
        // checked with isNull first, and stored 1/0 values become booleans through != 0.
        OneSiteAction entity = new OneSiteAction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serviceActionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // problemItemId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serviceActionName
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // safetyRelated
            cursor.getDouble(offset + 5), // chargeToResidentAmount
            cursor.getShort(offset + 6) != 0, // isEnabled
            cursor.getShort(offset + 7) != 0, // isConsumptionLogRequired
            cursor.getShort(offset + 8) != 0, // markedForDelete
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // propertyManagmentCompanyPk
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteAction entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // constructor form.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServiceActionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProblemItemId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServiceActionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSafetyRelated(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        // The NOT NULL columns are read without an isNull check.
        entity.setChargeToResidentAmount(cursor.getDouble(offset + 5));
        entity.setIsEnabled(cursor.getShort(offset + 6) != 0);
        entity.setIsConsumptionLogRequired(cursor.getShort(offset + 7) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 8) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLastUpdated(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteAction entity, long rowId) {
        // An INTEGER PRIMARY KEY is SQLite's rowid, so the insert's row id is the new pk, e.g. row
        // id 42 sets pk to 42 and returns 42.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteAction entity) {
        // Returns null for a null entity instead of calling into it.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteAction entity) {
        // Expects a non-null entity; true once pk is set by an insert or by the caller.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Built on first use and then kept for the life of this DAO.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The joined query selects the action columns under alias T and the company columns
            // under alias T0. The LEFT JOIN keeps actions that have no matching company; in those
            // rows every T0 column is NULL.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_ACTION T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteAction loadCurrentDeep(Cursor cursor, boolean lock) {
        // The action's columns come first, starting at offset 0. The company's columns start right
        // after them, at offset 11, one past the 11 properties above.
        OneSiteAction entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // Sets the company read from the joined columns on the action.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteAction loadDeep(Long key) {
        // Deep loading by key only works with the single PK column.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the condition T."PK"=? so the key is matched through a bound argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as text, e.g. 42 becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row gives null. More than one row throws, with the row count in the message.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this single load does not already hold the identity
            // scope's lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The finally block closes the cursor on every path, including the exception above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteAction objects. */
    public List<OneSiteAction> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and tells the identity scope how many entries to reserve
        // room for.
        int count = cursor.getCount();
        List<OneSiteAction> list = new ArrayList<OneSiteAction>(count);
        
        // An empty cursor returns an empty list, and the identity scope is never locked.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop, so each row is loaded with lock false.
            // The finally block unlocks it even if a row fails to load.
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
    
    protected List<OneSiteAction> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Closes the cursor even when loading throws; loadAllDeepFromCursor alone leaves it open.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteAction> queryDeep(String where, String... selectionArg) {
        // where is appended after the trailing space, so it must begin with its own keyword and
        // name columns through the T and T0 aliases. For example, queryDeep("WHERE
        // T.\"PROBLEM_ITEM_ID\"=?", "7") binds "7" to the placeholder.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
