/*
 * Maps OneSitePropertyDetails entities to and from rows of the ONE_SITE_PROPERTY_DETAILS SQLite
 * table, supplying the table-specific hooks that greenDAO's AbstractDao calls for insert, update,
 * load and refresh. bindValues turns an entity into statement arguments in column order, and both
 * readEntity forms read those thirteen columns back from a cursor at a caller-given offset. The
 * deep queries join each row with its property management company, and loadCurrentDeep splits the
 * joined row at the end of this table's columns. The Properties ordinals, the CREATE TABLE column
 * order, the bind slots and the cursor offsets are one shared sequence; changing one without the
 * others would shift every later column.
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
 * DAO for table "ONE_SITE_PROPERTY_DETAILS".
*/
public class OneSitePropertyDetailsDao extends AbstractDao<OneSitePropertyDetails, Long> {

    public static final String TABLENAME = "ONE_SITE_PROPERTY_DETAILS";

    /**
     * Properties of entity OneSitePropertyDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position: the bind slot is ordinal + 1, and the cursor index
         * is offset + ordinal. So Phone, ordinal 9, binds at slot 10 and is read at offset + 9.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        /**
         * ID and SITE_ID are integers here, so they bind with bindLong and are read with getLong.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property SiteId = new Property(2, Long.class, "siteId", false, "SITE_ID");
        public final static Property PropertyName = new Property(3, String.class, "propertyName", false, "PROPERTY_NAME");
        public final static Property Address1 = new Property(4, String.class, "address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(5, String.class, "address2", false, "ADDRESS2");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property State = new Property(7, String.class, "state", false, "STATE");
        public final static Property PostalCode = new Property(8, String.class, "postalCode", false, "POSTAL_CODE");
        public final static Property Phone = new Property(9, String.class, "phone", false, "PHONE");
        /**
         * This is the only primitive property, matching the NOT NULL column, so it is always bound
         * and never read as null.
         */
        public final static Property MarkedForDelete = new Property(10, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(11, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Stored as epoch milliseconds in an INTEGER column.
         */
        public final static Property LastUpdated = new Property(12, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null when the one-argument constructor is used. The deep queries dereference it, so
     * they need a DAO built with the two-argument constructor.
     */
    private DaoSession daoSession;


    public OneSitePropertyDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public OneSitePropertyDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Passing true adds IF NOT EXISTS, so running this against an existing table does nothing
        // instead of failing. The AUTOINCREMENT primary key is assigned by SQLite when slot 1 is
        // left unbound and equals the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_PROPERTY_DETAILS\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"SITE_ID\" INTEGER," + // 2: siteId
                "\"PROPERTY_NAME\" TEXT," + // 3: propertyName
                "\"ADDRESS1\" TEXT," + // 4: address1
                "\"ADDRESS2\" TEXT," + // 5: address2
                "\"CITY\" TEXT," + // 6: city
                "\"STATE\" TEXT," + // 7: state
                "\"POSTAL_CODE\" TEXT," + // 8: postalCode
                "\"PHONE\" TEXT," + // 9: phone
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 10: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 11: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 12: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_PROPERTY_DETAILS\"";
        db.execSQL(sql);
    }

    /**
     * The statement is reused, and null fields are skipped instead of bound. Clearing first is
     * what leaves those slots NULL, rather than holding the last entity's values. markedForDelete
     * is always bound as 1 or 0. lastUpdated is bound as getTime, so a date at epoch millisecond
     * 1000 is stored as 1000.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSitePropertyDetails entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(3, siteId);
        }
 
        String propertyName = entity.getPropertyName();
        if (propertyName != null) {
            stmt.bindString(4, propertyName);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(5, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(6, address2);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }
 
        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            stmt.bindString(9, postalCode);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }
        stmt.bindLong(11, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(12, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(13, lastUpdated.getTime());
        }
    }

    /**
     * Performs the same thirteen bindings for Android's SQLiteStatement. It must mirror the
     * DatabaseStatement overload exactly, or the same entity would be stored differently depending
     * on which statement type the DAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSitePropertyDetails entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(3, siteId);
        }
 
        String propertyName = entity.getPropertyName();
        if (propertyName != null) {
            stmt.bindString(4, propertyName);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(5, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(6, address2);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }
 
        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            stmt.bindString(9, postalCode);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }
        stmt.bindLong(11, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(12, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(13, lastUpdated.getTime());
        }
    }

    /**
     * Gives the entity this DAO's session before it is handed out. Through __setDaoSession, that
     * session also becomes the entity's myDao, which its active operations require.
     */
    @Override
    protected final void attachEntity(OneSitePropertyDetails entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the PK column at the offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a fresh entity through the thirteen-argument constructor, whose parameter order
     * matches the column order. For MARKED_FOR_DELETE, any nonzero integer reads as true.
     */
    @Override
    public OneSitePropertyDetails readEntity(Cursor cursor, int offset) {
        OneSitePropertyDetails entity = new OneSitePropertyDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // siteId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // propertyName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // state
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // postalCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phone
            cursor.getShort(offset + 10) != 0, // markedForDelete
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // propertyManagmentCompanyPk
            cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)) // lastUpdated
        );
        return entity;
    }
     
    /**
     * Writes every column into an existing instance through its setters, so a refreshed entity
     * keeps its identity. A NULL column sets the matching field to null.
     */
    @Override
    public void readEntity(Cursor cursor, OneSitePropertyDetails entity, int offset) {
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSiteId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPropertyName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPostalCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMarkedForDelete(cursor.getShort(offset + 10) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setLastUpdated(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
     }
    
    /**
     * The row id SQLite returns after an insert is this table's PK, because PK is an INTEGER
     * PRIMARY KEY. Storing it on the entity lets a later update or delete find the new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(OneSitePropertyDetails entity, long rowId) {
        entity.setPk(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(OneSitePropertyDetails entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; it reports only whether pk has been set.
     */
    @Override
    public boolean hasKey(OneSitePropertyDetails entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * The cached deep SELECT prefix, built once by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's thirteen columns, aliased T, come first, followed by every company
            // column aliased T0. loadCurrentDeep splits the row at exactly that boundary. The LEFT
            // JOIN keeps details rows whose company key is null or has no match, with their T0
            // columns NULL. The trailing space lets a WHERE clause be appended directly.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_PROPERTY_DETAILS T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * The lock flag tells loadCurrent whether to take the identity scope lock itself. It is true
     * for loadDeep's single row and false inside loadAllDeepFromCursor, which already holds the
     * lock.
     */
    protected OneSitePropertyDetails loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSitePropertyDetails entity = loadCurrent(cursor, 0, lock);
        // Company columns begin at offset 13, the count of this table's columns returned by
        // getAllColumns.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // Passes the joined company, possibly null, to the entity's setter, which also sets
        // propertyManagmentCompanyPk and the resolved key from it. A later
        // getOneSitePropertyManagmentCompany call therefore returns that company without a query.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    /**
     * A null key returns null without querying. No matching row returns null, and more than one
     * row throws IllegalStateException with the count.
     */
    public OneSitePropertyDetails loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's PK column with a ? placeholder. The key's string form
        // fills the placeholder, so key 7 becomes the argument "7".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        // finally closes the cursor on every exit, including the not-found return and the
        // exception.
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSitePropertyDetails objects. */
    public List<OneSitePropertyDetails> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is sized to the row count. An empty cursor skips the loop and the locking and
        // returns an empty list.
        List<OneSitePropertyDetails> list = new ArrayList<OneSitePropertyDetails>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for all rows, with room reserved for count
            // entries. The unlock in finally releases it even if reading a row throws.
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
     * Owns the cursor and closes it after reading. Callers of loadAllDeepFromCursor must close
     * theirs themselves.
     */
    protected List<OneSitePropertyDetails> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSitePropertyDetails> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the prefix, so it must carry its own keyword, such as
        // "WHERE T.\"SITE_ID\"=?". It needs T or T0 qualifiers because both tables have columns
        // named PK. selectionArg fills the placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
