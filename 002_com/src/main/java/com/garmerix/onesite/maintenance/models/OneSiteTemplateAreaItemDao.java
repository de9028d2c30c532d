/*
 * Converts OneSiteTemplateAreaItem objects to and from rows of the ONE_SITE_TEMPLATE_AREA_ITEM
 * table for greenDAO's AbstractDao, which calls the overridden hooks here when inserting,
 * updating, loading and caching. bindValues writes the eleven fields as statement parameters, and
 * readKey and readEntity rebuild them from cursor columns. All three rely on the ordinals listed
 * in Properties and the column order in createTable. The deep queries join each item to its
 * property management company and set it on the item. They use the DaoSession from the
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
 * DAO for table "ONE_SITE_TEMPLATE_AREA_ITEM".
*/
public class OneSiteTemplateAreaItemDao extends AbstractDao<OneSiteTemplateAreaItem, Long> {

    /**
     * createTable, dropTable and the deep select repeat this name as string literals rather than
     * using the constant.
     */
    public static final String TABLENAME = "ONE_SITE_TEMPLATE_AREA_ITEM";

    /**
     * Properties of entity OneSiteTemplateAreaItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here are cursor positions relative to the read offset and are one below the
         * bind index. Pk alone is marked true as primary key, so it is the single key column.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        /**
         * Position 1 holds ITEM_TEMPLATE_ID in this table, whereas the area table keeps ID there.
         */
        public final static Property ItemTemplateId = new Property(1, String.class, "itemTemplateId", false, "ITEM_TEMPLATE_ID");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Enabled = new Property(3, Boolean.class, "enabled", false, "ENABLED");
        public final static Property EventTemplateId = new Property(4, String.class, "eventTemplateId", false, "EVENT_TEMPLATE_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        /**
         * Because ORDER is an SQL keyword, any custom WHERE text given to queryDeep has to quote
         * it, as in "ORDER".
         */
        public final static Property Order = new Property(6, Integer.class, "order", false, "ORDER");
        public final static Property SectionTemplateId = new Property(7, String.class, "SectionTemplateId", false, "SECTION_TEMPLATE_ID");
        /**
         * The only field typed as primitive boolean; its column is NOT NULL, and the bind and read
         * code need no null handling for it.
         */
        public final static Property MarkedForDelete = new Property(8, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(9, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Stored as an INTEGER count of epoch milliseconds and turned back into a Date on read.
         */
        public final static Property LastUpdated = new Property(10, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null unless the two-argument constructor is used. The deep query methods dereference
     * it to get the company DAO, and attachEntity passes it on to each entity.
     */
    private DaoSession daoSession;


    public OneSiteTemplateAreaItemDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteTemplateAreaItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Choosing ifNotExists adds IF NOT EXISTS, so creating over an existing table does
        // nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order matches the Property ordinals. Leaving PK unbound on insert lets SQLite
        // pick the next AUTOINCREMENT id, which is never a reused one. Only MARKED_FOR_DELETE
        // forbids NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_TEMPLATE_AREA_ITEM\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ITEM_TEMPLATE_ID\" TEXT," + // 1: itemTemplateId
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"ENABLED\" INTEGER," + // 3: enabled
                "\"EVENT_TEMPLATE_ID\" TEXT," + // 4: eventTemplateId
                "\"NAME\" TEXT," + // 5: name
                "\"ORDER\" INTEGER," + // 6: order
                "\"SECTION_TEMPLATE_ID\" TEXT," + // 7: SectionTemplateId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 8: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 9: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 10: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of making the DROP fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_TEMPLATE_AREA_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from an item for greenDAO's Database wrapper. The bind index is
     * the ordinal plus one: name, ordinal 5, goes to index 6, and lastUpdated, ordinal 10, goes to
     * index 11.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteTemplateAreaItem entity) {
        // Clearing first matters because the statement is reused: skipped null fields then end up
        // as NULL instead of keeping values bound for an earlier item.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String itemTemplateId = entity.getItemTemplateId();
        if (itemTemplateId != null) {
            stmt.bindString(2, itemTemplateId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            // Maps true to 1 and false to 0, while null leaves the column NULL so the read side
            // can return null again.
            stmt.bindLong(4, enabled ? 1L: 0L);
        }
 
        String eventTemplateId = entity.getEventTemplateId();
        if (eventTemplateId != null) {
            stmt.bindString(5, eventTemplateId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(7, order);
        }
 
        String SectionTemplateId = entity.getSectionTemplateId();
        if (SectionTemplateId != null) {
            stmt.bindString(8, SectionTemplateId);
        }
        // The value comes from a primitive getter, so a binding happens every time, matching the
        // NOT NULL column.
        stmt.bindLong(9, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(10, propertyManagmentCompanyPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Writes epoch milliseconds, so a Date with getTime() 5000 is stored as 5000.
            stmt.bindLong(11, lastUpdated.getTime());
        }
    }

    /**
     * Uses the same index-by-index binding as the overload above, targeting Android's
     * SQLiteStatement. Any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteTemplateAreaItem entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String itemTemplateId = entity.getItemTemplateId();
        if (itemTemplateId != null) {
            stmt.bindString(2, itemTemplateId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(4, enabled ? 1L: 0L);
        }
 
        String eventTemplateId = entity.getEventTemplateId();
        if (eventTemplateId != null) {
            stmt.bindString(5, eventTemplateId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(7, order);
        }
 
        String SectionTemplateId = entity.getSectionTemplateId();
        if (SectionTemplateId != null) {
            stmt.bindString(8, SectionTemplateId);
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

    /**
     * Gives the entity this DAO's session once the base class has attached it; that session is
     * null if the DAO was built without one.
     */
    @Override
    protected final void attachEntity(OneSiteTemplateAreaItem entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads PK at offset+0, which lets the same code find the key in joined rows whose item
     * columns do not start at 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new item by reading ordinal n from column offset+n. Nullable columns check isNull
     * first, so NULL becomes null rather than a default. Boolean columns treat any nonzero short
     * as true. Only markedForDelete is read without a null check, because its column is NOT NULL.
     */
    @Override
    public OneSiteTemplateAreaItem readEntity(Cursor cursor, int offset) {
        OneSiteTemplateAreaItem entity = new OneSiteTemplateAreaItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemTemplateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // enabled
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // eventTemplateId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // order
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SectionTemplateId
            cursor.getShort(offset + 8) != 0, // markedForDelete
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // propertyManagmentCompanyPk
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // lastUpdated
        );
        return entity;
    }
     
    /**
     * Refills an existing item in place, pk included, with the same mapping as the
     * constructor-based readEntity; the two must stay aligned.
     */
    @Override
    public void readEntity(Cursor cursor, OneSiteTemplateAreaItem entity, int offset) {
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemTemplateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setEventTemplateId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSectionTemplateId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Read without isNull, because the schema declares this column NOT NULL.
        entity.setMarkedForDelete(cursor.getShort(offset + 8) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLastUpdated(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    /**
     * Puts the row id from the insert into pk. PK is INTEGER PRIMARY KEY, so that row id is the
     * key SQLite assigned. For example, an insert after ids 1 through 7 gives rowId 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteTemplateAreaItem entity, long rowId) {
        entity.setPk(rowId);
        return rowId;
    }
    
    /**
     * Handles a null entity by returning null, and also returns null for an item that has not been
     * inserted.
     */
    @Override
    public Long getKey(OneSiteTemplateAreaItem entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this assumes a non-null item; it reports whether pk has been set.
     */
    @Override
    public boolean hasKey(OneSiteTemplateAreaItem entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Caches the deep SELECT text, built once in getSelectDeep.
     */
    private String selectDeep;

    /**
     * Lists the item columns under alias T, then the company columns under alias T0, followed by
     * the FROM and join. Items without a matching company still come back, with NULL T0 columns,
     * because the join is LEFT.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_TEMPLATE_AREA_ITEM T");
            // The join key is PROPERTY_MANAGMENT_COMPANY_PK on the item side and PK on the company
            // side.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // Ends the text with a space so a following WHERE clause can be concatenated directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Builds the item from the start of the row, then the company from the columns after it, and
     * links the two. The lock flag controls whether loadCurrent takes the identity-cache lock; the
     * batch path has already taken it.
     */
    protected OneSiteTemplateAreaItem loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteTemplateAreaItem entity = loadCurrent(cursor, 0, lock);
        // The offset is the item's column count, eleven, so company columns begin at index 11.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    /**
     * Looks up one item by primary key and includes its company. A null key returns null without
     * querying.
     */
    public OneSiteTemplateAreaItem loadDeep(Long key) {
        // Required because the WHERE clause built below matches exactly one key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Produces T."PK"=?, with the key supplied as a bound argument string.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        // The key is converted with toString, so 42L is passed as "42".
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one row for a single key fails with the row count in the message.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true because no identity-cache lock is held on this single-row path.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteTemplateAreaItem objects. */
    public List<OneSiteTemplateAreaItem> loadAllDeepFromCursor(Cursor cursor) {
        // Uses the row count to size the list and the identity-cache reservation. For an empty
        // cursor nothing is locked and an empty list is returned.
        int count = cursor.getCount();
        List<OneSiteTemplateAreaItem> list = new ArrayList<OneSiteTemplateAreaItem>(count);
        
        if (cursor.moveToFirst()) {
            // Takes one lock for the whole batch and reserves room for count entries before any
            // row is read.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes false because the lock taken above already covers every row in the
                    // batch.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally, so an exception partway through the rows still releases the
                // identity scope.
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
    protected List<OneSiteTemplateAreaItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteTemplateAreaItem> queryDeep(String where, String... selectionArg) {
        // The caller's where text is joined raw to the deep SELECT, so it needs a leading keyword
        // such as WHERE and the aliases T and T0. Values should go in selectionArg as ?
        // placeholders. For example, queryDeep("WHERE T.\"ENABLED\"=?", "1") returns every enabled
        // item with its company.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
