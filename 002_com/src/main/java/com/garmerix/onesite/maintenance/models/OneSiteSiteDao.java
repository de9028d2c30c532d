/*
 * Maps OneSiteSite entities to rows of the ONE_SITE_SITE table through greenDAO's AbstractDao,
 * with pk as the Long key and thirteen columns covering site identity, token, address parts,
 * company and user pks, a delete flag and a timestamp. An entity is written through the paired
 * bindValues overloads and read back through readKey and readEntity, all of which follow the one
 * column order set in Properties and createTable. After an insert, updateKeyAfterInsert copies the
 * SQLite row id into pk. The deep queries join the site to its property management company in one
 * SELECT and split each row at this DAO's column count. They need the DaoSession passed to the
 * two-argument constructor.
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
 * DAO for table "ONE_SITE_SITE".
*/
public class OneSiteSiteDao extends AbstractDao<OneSiteSite, Long> {

    public static final String TABLENAME = "ONE_SITE_SITE";

    /**
     * Properties of entity OneSiteSite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the column's position in createTable and its cursor offset in
         * readEntity, and one more than it is the slot index in bindValues; UserPk, for example,
         * is ordinal 11 and binds at slot 12.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property SiteId = new Property(1, Long.class, "siteId", false, "SITE_ID");
        public final static Property SiteName = new Property(2, String.class, "siteName", false, "SITE_NAME");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        /**
         * The only primitive property, so it is the only column created NOT NULL and the only one
         * read without an isNull check.
         */
        public final static Property MarkedForDelete = new Property(4, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property Address1 = new Property(5, String.class, "address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(6, String.class, "address2", false, "ADDRESS2");
        public final static Property City = new Property(7, String.class, "city", false, "CITY");
        public final static Property State = new Property(8, String.class, "state", false, "STATE");
        public final static Property Zip = new Property(9, String.class, "zip", false, "ZIP");
        /**
         * Holds the company's pk; the deep SELECT joins on this column to
         * ONE_SITE_PROPERTY_MANAGMENT_COMPANY."PK".
         */
        public final static Property PropertyManagmentCompanyPk = new Property(10, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property UserPk = new Property(11, Long.class, "userPk", false, "USER_PK");
        /**
         * Persisted as a millisecond INTEGER, not as text.
         */
        public final static Property LastUpdated = new Property(12, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Null when the one-argument constructor was used; the deep-load methods and attachEntity read
     * it.
     */
    private DaoSession daoSession;


    public OneSiteSiteDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is needed to attach entities and to reach the company DAO for joins.
     */
    public OneSiteSiteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only on request; without it, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite fills it when an insert
        // leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_SITE\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"SITE_ID\" INTEGER," + // 1: siteId
                "\"SITE_NAME\" TEXT," + // 2: siteName
                "\"TOKEN\" TEXT," + // 3: token
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 4: markedForDelete
                "\"ADDRESS1\" TEXT," + // 5: address1
                "\"ADDRESS2\" TEXT," + // 6: address2
                "\"CITY\" TEXT," + // 7: city
                "\"STATE\" TEXT," + // 8: state
                "\"ZIP\" TEXT," + // 9: zip
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 10: propertyManagmentCompanyPk
                "\"USER_PK\" INTEGER," + // 11: userPk
                "\"LAST_UPDATED\" INTEGER);"); // 12: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_SITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteSite entity) {
        // Clearing is required because each null field below skips its bind; a reused statement
        // would otherwise keep an earlier entity's value in that slot.
        stmt.clearBindings();
 
        // Left unbound when null so that an insert lets SQLite choose the id.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(2, siteId);
        }
 
        String siteName = entity.getSiteName();
        if (siteName != null) {
            stmt.bindString(3, siteName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
        // Bound on every call, even for false (0), because the column is NOT NULL.
        stmt.bindLong(5, entity.getMarkedForDelete() ? 1L: 0L);
 
        // The address fields and zip each bind at their own slot only when non-null and otherwise
        // stay NULL.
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
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(9, state);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(10, zip);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }
 
        // Unbound when null, so the USER_PK column stays NULL.
        Long userPk = entity.getUserPk();
        if (userPk != null) {
            stmt.bindLong(12, userPk);
        }
 
        // A Date is stored as getTime() milliseconds, so a value with getTime() 5000 binds 5000.
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(13, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteSite entity) {
        // Mirrors the DatabaseStatement overload slot for slot; both must be kept in step when a
        // column changes.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(2, siteId);
        }
 
        String siteName = entity.getSiteName();
        if (siteName != null) {
            stmt.bindString(3, siteName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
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
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(9, state);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(10, zip);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(11, propertyManagmentCompanyPk);
        }
 
        Long userPk = entity.getUserPk();
        if (userPk != null) {
            stmt.bindLong(12, userPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(13, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteSite entity) {
        // After the base registration, giving the entity the session lets it run update, delete
        // and refresh on itself and load its relations lazily.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // pk is the first column at the offset, so the key is read there; NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteSite readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, which lets the same code read from a row where this
        // entity's columns do not start at index 0.
        OneSiteSite entity = new OneSiteSite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // siteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // siteName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.getShort(offset + 4) != 0, // markedForDelete
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // city
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // state
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // zip
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // propertyManagmentCompanyPk
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // userPk
            cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteSite entity, int offset) {
        // Fills an existing instance in place, overwriting every field, pk included, in the same
        // order as the constructor form.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSiteId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSiteName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMarkedForDelete(cursor.getShort(offset + 4) != 0);
        entity.setAddress1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setZip(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUserPk(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setLastUpdated(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteSite entity, long rowId) {
        // PK is the rowid alias, so the returned rowId is the new primary key; writing it back
        // lets later update calls target the row.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteSite entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteSite entity) {
        // A null pk counts as having no key.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to write these entities back with update.
        return true;
    }
    
    /**
     * Holds the deep SELECT text, built on the first request and reused afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The site's own columns go first under alias T, then the company's columns under T0;
            // this order sets the split point that loadCurrentDeep uses.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_SITE T");
            // The LEFT JOIN keeps sites that have no company pk or a pk with no matching row;
            // their T0 columns are NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // A trailing space lets callers append a WHERE clause without adding their own
            // separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteSite loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the site from the start of the row, with the given lock flag passed on to
        // AbstractDao.
        OneSiteSite entity = loadCurrent(cursor, 0, lock);
        // The site has thirteen columns in Properties, so the company's columns begin at cursor
        // index 13.
        int offset = getAllColumns().length;

        // The company DAO reads its own columns from the same row, starting at that offset.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteSite loadDeep(Long key) {
        // Only one key value is bound below, so a composite key is not allowed.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds T."PK"=? so that the single key fills the placeholder.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // Passed as text because rawQuery takes String arguments: key 7 becomes "7".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws IllegalStateException with the row
            // count; the single row that remains is loaded with lock true.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The finally block closes the cursor on every exit, including the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteSite objects. */
    public List<OneSiteSite> loadAllDeepFromCursor(Cursor cursor) {
        // Read once to size the list and to reserve identity-scope room up front.
        int count = cursor.getCount();
        List<OneSiteSite> list = new ArrayList<OneSiteSite>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock covers every row, so each row is loaded with lock false and does not
                // lock again.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Released in finally, so an exception on one row still unlocks the identity
                    // scope.
                    identityScope.unlock();
                }
            }
        }
        // Empty if the cursor had no rows; the cursor is not closed here.
        return list;
    }
    
    protected List<OneSiteSite> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Wraps loadAllDeepFromCursor and always closes the cursor afterwards, even on failure.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteSite> queryDeep(String where, String... selectionArg) {
        // The caller's text follows the deep SELECT directly, so it must start with its own clause
        // keyword and can refer to site columns as T and company columns as T0; its ? placeholders
        // take selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
