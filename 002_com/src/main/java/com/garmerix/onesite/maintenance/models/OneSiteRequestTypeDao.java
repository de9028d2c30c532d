/*
 * Maps request-type entities to the ONE_SITE_REQUEST_TYPE SQLite table through greenDAO's
 * AbstractDao. The column order 0–5 is shared by the Property ordinals, the 1-based bind indexes
 * (ordinal + 1) and the 0-based cursor offsets in readEntity, so all three must change together.
 * Inserted rows get their autoincrement row id written back as pk. The deep methods build one LEFT
 * JOIN query that loads each request type together with its company row and sets the link in a
 * single pass.
 */
package com.garmerix.onesite.maintenance.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "ONE_SITE_REQUEST_TYPE".
 */
public class OneSiteRequestTypeDao extends AbstractDao<OneSiteRequestType, Long> {

    public static final String TABLENAME = "ONE_SITE_REQUEST_TYPE";

	/**
	 * Properties of entity OneSiteRequestType.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, used as the cursor offset; the fourth
         * marks the primary key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property MarkedForDelete = new Property(3, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(4, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property LastUpdated = new Property(5, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Passed to every entity on attach and used for the company DAO in deep queries; the
     * single-argument constructor leaves it null, so those paths need the two-argument
     * constructor.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on first use by getSelectDeep and then reused.
     */
    private String selectDeep;

    public OneSiteRequestTypeDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteRequestTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to both index statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_REQUEST_TYPE\" (" + //
				"\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
				"\"ID\" INTEGER," + // 1: id
				"\"NAME\" TEXT," + // 2: name
				"\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 3: markedForDelete
				"\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 4: propertyManagmentCompanyPk
				"\"LAST_UPDATED\" INTEGER);"); // 5: lastUpdated
        // Two indexes on the company foreign key, one ascending and one descending.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_REQUEST_TYPE_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_REQUEST_TYPE\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_REQUEST_TYPE_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_REQUEST_TYPE\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_REQUEST_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteRequestType entity) {
        // Clearing first means a null field is left unbound and stored as NULL, rather than
        // keeping the value bound for the previous entity.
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
        // The NOT NULL flag column always gets 1 or 0.
        stmt.bindLong(4, entity.getMarkedForDelete() ? 1L: 0L);

        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
		if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(5, propertyManagmentCompanyPk);
        }

        java.util.Date lastUpdated = entity.getLastUpdated();
		if (lastUpdated != null) {
            // Dates are stored as epoch milliseconds; readEntity rebuilds them with new
            // Date(long).
            stmt.bindLong(6, lastUpdated.getTime());
        }
    }

    /**
     * Same binding for the platform SQLiteStatement type; it must stay identical to the
     * DatabaseStatement version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteRequestType entity) {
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
        stmt.bindLong(4, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
		if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(5, propertyManagmentCompanyPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
		if (lastUpdated != null) {
            stmt.bindLong(6, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteRequestType entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity the session it needs for active-entity calls and
        // lazy company loading.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, so joined queries can read it at a non-zero
        // offset.
        return !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null;
    }    

    /** @inheritdoc */
    @Override
    public OneSiteRequestType readEntity(Cursor cursor, int offset) {
        OneSiteRequestType entity = new OneSiteRequestType( //
            !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null, // pk
            !cursor.isNull(offset + 1) ? cursor.getLong(offset + 1) : null, // id
            !cursor.isNull(offset + 2) ? cursor.getString(offset + 2) : null, // name
            cursor.getShort(offset + 3) != 0, // markedForDelete
            !cursor.isNull(offset + 4) ? cursor.getLong(offset + 4) : null, // propertyManagmentCompanyPk
            !cursor.isNull(offset + 5) ? new java.util.Date(cursor.getLong(offset + 5)) : null // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteRequestType entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor-based
        // overload.
        entity.setPk(!cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null);
        entity.setId(!cursor.isNull(offset + 1) ? cursor.getLong(offset + 1) : null);
        entity.setName(!cursor.isNull(offset + 2) ? cursor.getString(offset + 2) : null);
        entity.setMarkedForDelete(cursor.getShort(offset + 3) != 0);
        entity.setPropertyManagmentCompanyPk(!cursor.isNull(offset + 4) ? cursor.getLong(offset + 4) : null);
        entity.setLastUpdated(!cursor.isNull(offset + 5) ? new java.util.Date(cursor.getLong(offset + 5)) : null);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteRequestType entity, long rowId) {
        // The SQLite row id from the insert becomes the entity's pk, so a new entity has a key
        // right after insert.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteRequestType entity) {
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OneSiteRequestType entity) {
        // A null pk means the entity has not been inserted yet.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Selects all request-type columns as T, then all company columns as T0, so company columns
     * start right after this table's columns. The trailing space lets callers append a WHERE
     * clause directly.
     */
    protected String getSelectDeep() {
		if (selectDeep == null) {
			StringBuilder builder = new StringBuilder("SELECT ");
			SqlUtils.appendColumns(builder, "T", getAllColumns());
			builder.append(',');
			SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
			builder.append(" FROM ONE_SITE_REQUEST_TYPE T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
			builder.append(' ');
			selectDeep = builder.toString();
		}
		return selectDeep;
	}
    	
    protected OneSiteRequestType loadCurrentDeep(Cursor cursor, boolean lock) {
		OneSiteRequestType entity = loadCurrent(cursor, 0, lock);
		// Company columns begin after this table's six columns, so offset is 6.
		int offset = getAllColumns().length;

		OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // Going through the setter also sets the foreign key and the resolved key, so a later
        // getOneSitePropertyManagmentCompany does not query again.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

		return entity;    
    }

    public OneSiteRequestType loadDeep(Long key) {
        // A null key returns null without any query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

		StringBuilder builder = new StringBuilder(getSelectDeep());
		builder.append("WHERE ");
		SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
		String sql = builder.toString();
        
        // The key is passed as a string argument for the single placeholder built from the
        // primary-key columns.
        String[] keyArray = new String[] { key.toString() };
		Cursor cursor = db.rawQuery(sql, keyArray);
        
		try {
			// No row gives null; more than one row throws IllegalStateException with the row
			// count.
			boolean available = cursor.moveToFirst();
			if (!available) {
				return null;
			} else if (!cursor.isLast()) {
				throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
			}
			// Here lock is true because no identity-scope lock is held for a single row.
			return loadCurrentDeep(cursor, true);
		} finally {
			cursor.close();
		}
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteRequestType objects. */
    public List<OneSiteRequestType> loadAllDeepFromCursor(Cursor cursor) {
		int count = cursor.getCount();
		List<OneSiteRequestType> list = new ArrayList<OneSiteRequestType>(count);
        
		// The identity scope is locked once for the whole batch and sized to the row count. Each
		// row is then loaded with lock false, and the lock is released in finally even if a row
		// fails.
		if (cursor.moveToFirst()) {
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
		// An empty cursor returns an empty list.
		return list;
    }
    
    /**
     * Closes the cursor even when reading throws.
     */
    protected List<OneSiteRequestType> loadDeepAllAndCloseCursor(Cursor cursor) {
		try {
			return loadAllDeepFromCursor(cursor);
		} finally {
			cursor.close();
		}
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteRequestType> queryDeep(String where, String... selectionArg) {
		// The where text is appended directly after the join, so it must include the WHERE keyword
		// and use the T or T0 aliases; e.g. queryDeep("WHERE T.\"NAME\"=?", "x").
		Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
		return loadDeepAllAndCloseCursor(cursor);
    }
 
}
