/*
 * Maps OneSiteUser objects to rows of the ONE_SITE_USER table and back, through greenDAO's
 * AbstractDao. The bindValues overloads write an entity's fields into statement placeholders in
 * column order. The readEntity methods read the same columns back from a cursor, starting at a
 * given offset. The deep-loading methods build one SELECT that LEFT JOINs the property management
 * company and user right tables, then split each joined row by column counts into the user and its
 * two related objects. The daoSession field links these parts: attachEntity hands it to entities,
 * and the deep queries use it to reach the other two DAOs.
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
 * DAO for table "ONE_SITE_USER".
*/
public class OneSiteUserDao extends AbstractDao<OneSiteUser, Long> {

    /**
     * createTable and dropTable spell this name out in their SQL instead of using the constant, so
     * renaming the table means changing those strings as well.
     */
    public static final String TABLENAME = "ONE_SITE_USER";

    /**
     * Properties of entity OneSiteUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal, from 0 to 10, must match three things: the column order in
         * createTable, the bind index minus one in bindValues, and the cursor offset in
         * readEntity. Pk is the only property flagged as the primary key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property CurrentSiteId = new Property(5, Long.class, "currentSiteId", false, "CURRENT_SITE_ID");
        public final static Property ExpDateTime = new Property(6, Long.class, "expDateTime", false, "EXP_DATE_TIME");
        public final static Property UserRightsPk = new Property(7, Long.class, "userRightsPk", false, "USER_RIGHTS_PK");
        /**
         * A primitive boolean, so it is never null; it is stored in a NOT NULL INTEGER column as 1
         * or 0.
         */
        public final static Property MarkedForDelete = new Property(8, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(9, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * The Date is stored as its millisecond value in an INTEGER column.
         */
        public final static Property LastUpdated = new Property(10, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Only the two-argument constructor sets this field. attachEntity, getSelectDeep and
     * loadCurrentDeep all dereference it, so entities and deep queries need a DAO built with a
     * session.
     */
    private DaoSession daoSession;


    /**
     * With this constructor, daoSession stays null.
     */
    public OneSiteUserDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when a row is inserted
        // with a NULL key. MARKED_FOR_DELETE is the only NOT NULL column; every other column may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_USER\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"NAME\" TEXT," + // 3: name
                "\"EMAIL\" TEXT," + // 4: email
                "\"CURRENT_SITE_ID\" INTEGER," + // 5: currentSiteId
                "\"EXP_DATE_TIME\" INTEGER," + // 6: expDateTime
                "\"USER_RIGHTS_PK\" INTEGER," + // 7: userRightsPk
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 8: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 9: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 10: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteUser entity) {
        // The statement is reused across entities. Clearing it first means a null field, which
        // skips its bind, leaves that placeholder NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // If pk is null, placeholder 1 stays NULL, and on insert SQLite then assigns a new row
            // id.
            stmt.bindLong(1, pk);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        Long currentSiteId = entity.getCurrentSiteId();
        if (currentSiteId != null) {
            stmt.bindLong(6, currentSiteId);
        }
 
        Long expDateTime = entity.getExpDateTime();
        if (expDateTime != null) {
            stmt.bindLong(7, expDateTime);
        }
 
        Long userRightsPk = entity.getUserRightsPk();
        if (userRightsPk != null) {
            stmt.bindLong(8, userRightsPk);
        }
        // true is bound as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(10, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // For example, a lastUpdated of new Date(1000) is stored as 1000.
            stmt.bindLong(11, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteUser entity) {
        // This is the same binding for Android's SQLiteStatement. The indices and null handling
        // must stay identical to the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        Long currentSiteId = entity.getCurrentSiteId();
        if (currentSiteId != null) {
            stmt.bindLong(6, currentSiteId);
        }
 
        Long expDateTime = entity.getExpDateTime();
        if (expDateTime != null) {
            stmt.bindLong(7, expDateTime);
        }
 
        Long userRightsPk = entity.getUserRightsPk();
        if (userRightsPk != null) {
            stmt.bindLong(8, userRightsPk);
        }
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
    protected final void attachEntity(OneSiteUser entity) {
        super.attachEntity(entity);
        // Each entity this DAO attaches receives the session, so the entity can reach DAOs on its
        // own.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block. A NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteUser readEntity(Cursor cursor, int offset) {
        // The offset lets the user's eleven columns start anywhere in a wider row; loadCurrentDeep
        // reads them from offset 0. markedForDelete has no isNull check because its column is NOT
        // NULL.
        OneSiteUser entity = new OneSiteUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // currentSiteId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // expDateTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // userRightsPk
            cursor.getShort(offset + 8) != 0, // markedForDelete
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // propertyManagmentCompanyPk
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteUser entity, int offset) {
        // This overwrites every field of an existing instance, following the same offsets and null
        // rules as the constructor-based readEntity above.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrentSiteId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setExpDateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUserRightsPk(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setMarkedForDelete(cursor.getShort(offset + 8) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLastUpdated(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteUser entity, long rowId) {
        // PK is an INTEGER PRIMARY KEY, which SQLite treats as the row id, so the id returned by
        // the insert is copied back into the entity as its key.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteUser entity) {
        // Returns null for a null entity. hasKey, by contrast, dereferences its argument directly.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteUser entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * This caches the joined SELECT prefix. getSelectDeep builds it on first use and reuses it
     * afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The column order is all user columns (alias T), then company columns (T0), then user
            // right columns (T1). loadCurrentDeep depends on this order to compute its offsets.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getOneSiteUserRightDao().getAllColumns());
            builder.append(" FROM ONE_SITE_USER T");
            // A LEFT JOIN keeps users with no matching company or right; in that case the joined
            // columns all come back NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(" LEFT JOIN ONE_SITE_USER_RIGHT T1 ON T.\"USER_RIGHTS_PK\"=T1.\"PK\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteUser loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteUser entity = loadCurrent(cursor, 0, lock);
        // The company's columns start right after the user's. With eleven user columns, the
        // company block starts at offset 11. If the company DAO has c columns, the user right
        // block starts at 11 + c.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        offset += daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns().length;
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        OneSiteUserRight oneSiteUserRight = loadCurrentOther(daoSession.getOneSiteUserRightDao(), cursor, offset);
        entity.setOneSiteUserRight(oneSiteUserRight);

        return entity;    
    }

    public OneSiteUser loadDeep(Long key) {
        // The key is matched against the primary key columns as a single bound value, so the
        // entity must have exactly one of them.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument, not concatenated into the SQL.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null. If moving to the first row leaves the cursor somewhere other
            // than the last row, there is more than one match, and that throws.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this is a single load, not part of a locked batch.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteUser objects. */
    public List<OneSiteUser> loadAllDeepFromCursor(Cursor cursor) {
        // The count presizes the list and tells the identity scope how much room to reserve.
        int count = cursor.getCount();
        List<OneSiteUser> list = new ArrayList<OneSiteUser>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, which is why each
            // loadCurrentDeep call below passes lock as false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * The cursor is closed whether loading succeeds or fails.
     */
    protected List<OneSiteUser> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteUser> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the prefix's trailing space, so it must include
        // the WHERE keyword. Columns must carry the T, T0 or T1 alias, because the joined tables
        // share names such as PK. For example: queryDeep("WHERE T.\"USER_ID\"=?", "5").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
