/*
 * Maps OneSiteTechnicianWorkGroups to the ONE_SITE_TECHNICIAN_WORK_GROUPS SQLite table for
 * greenDAO. It creates and drops the table with two indexes on the company pk, binds entity fields
 * to statement positions and reads them back from cursor columns. The order of Properties
 * ordinals, CREATE TABLE columns, bind indexes (ordinal + 1) and cursor offsets (offset + ordinal)
 * must stay identical. Loaded or inserted entities are attached to the session so their active
 * methods work. The deep-load methods LEFT JOIN the property management company table, so an
 * entity and its related company come back from one query.
 */
package com.garmerix.onesite.maintenance.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "ONE_SITE_TECHNICIAN_WORK_GROUPS".
*/
public class OneSiteTechnicianWorkGroupsDao extends AbstractDao<OneSiteTechnicianWorkGroups, Long> {

  public static final String TABLENAME = "ONE_SITE_TECHNICIAN_WORK_GROUPS";

    /**
     * The first Property argument is the column ordinal that bindValues and readEntity depend on;
     * only Pk is flagged as the primary key.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Pk = new org.greenrobot.greendao.Property(0, Long.class, "pk", true, "PK");
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(1, Long.class, "id", false, "ID");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(2, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property WorkGroupId = new org.greenrobot.greendao.Property(3, String.class, "workGroupId", false, "WORK_GROUP_ID");
        public final static org.greenrobot.greendao.Property OneSiteUserId = new org.greenrobot.greendao.Property(4, Long.class, "oneSiteUserId", false, "ONE_SITE_USER_ID");
        public final static org.greenrobot.greendao.Property PrimaryWorkGroupId = new org.greenrobot.greendao.Property(5, String.class, "primaryWorkGroupId", false, "PRIMARY_WORK_GROUP_ID");
        public final static org.greenrobot.greendao.Property MarkedForDelete = new org.greenrobot.greendao.Property(6, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static org.greenrobot.greendao.Property PropertyManagmentCompanyPk = new org.greenrobot.greendao.Property(7, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static org.greenrobot.greendao.Property LastUpdated = new org.greenrobot.greendao.Property(8, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

  /**
   * Set only by the two-argument constructor; attachEntity and every deep-load method pass it
   * along or dereference it, so those paths need a session.
   */
  private DaoSession daoSession;

  /**
   * Deep SELECT prefix, built lazily on first use and then reused.
   */
  private String selectDeep;

  public OneSiteTechnicianWorkGroupsDao(DaoConfig config) {
    super(config);
  }
  
  public OneSiteTechnicianWorkGroupsDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // One flag governs the table and both indexes, so with ifNotExists true createTable can be
    // rerun against an existing schema without errors.
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // PK is an AUTOINCREMENT integer key, PRIMARY_WORK_GROUP_ID and MARKED_FOR_DELETE are NOT
    // NULL, and LAST_UPDATED holds epoch milliseconds from Date.getTime().
    db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_TECHNICIAN_WORK_GROUPS\" (" +
        "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
        "\"ID\" INTEGER," + // 1: id
        "\"NAME\" TEXT," + // 2: name
        "\"WORK_GROUP_ID\" TEXT," + // 3: workGroupId
        "\"ONE_SITE_USER_ID\" INTEGER," + // 4: oneSiteUserId
        "\"PRIMARY_WORK_GROUP_ID\" TEXT NOT NULL ," + // 5: primaryWorkGroupId
        "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 6: markedForDelete
        "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 7: propertyManagmentCompanyPk
        "\"LAST_UPDATED\" INTEGER);"); // 8: lastUpdated
    // Add Indexes
    db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_TECHNICIAN_WORK_GROUPS_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_TECHNICIAN_WORK_GROUPS\"" +
        " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
    // A second index on the same column, in descending order.
    db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_TECHNICIAN_WORK_GROUPS_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_TECHNICIAN_WORK_GROUPS\"" +
        " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    // ifExists adds IF EXISTS so the drop does not fail when the table is absent.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_TECHNICIAN_WORK_GROUPS\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, OneSiteTechnicianWorkGroups entity) {
    // Null fields are skipped rather than bound, so clearing first makes them NULL; without it, a
    // reused statement would keep the previous entity's value at that index.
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
 
    String workGroupId = entity.getWorkGroupId();
    if (workGroupId != null) {
      stmt.bindString(4, workGroupId);
    }
 
    Long oneSiteUserId = entity.getOneSiteUserId();
    if (oneSiteUserId != null) {
      stmt.bindLong(5, oneSiteUserId);
    }
    // Bound with no null check to match the NOT NULL column, so it relies on a non-null value;
    // setDefaultValues supplies an empty string.
    stmt.bindString(6, entity.getPrimaryWorkGroupId());
    // The boolean is stored as 1 or 0 and read back as getShort(...) != 0.
    stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
    Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
    if (propertyManagmentCompanyPk != null) {
      stmt.bindLong(8, propertyManagmentCompanyPk);
    }
 
    java.util.Date lastUpdated = entity.getLastUpdated();
    if (lastUpdated != null) {
      // A Date is stored as its millisecond value and rebuilt with new Date(long) when read.
      stmt.bindLong(9, lastUpdated.getTime());
    }
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, OneSiteTechnicianWorkGroups entity) {
    // Same bindings for the Android SQLiteStatement overload; both overloads must change together
    // to keep index order aligned.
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
 
    String workGroupId = entity.getWorkGroupId();
    if (workGroupId != null) {
      stmt.bindString(4, workGroupId);
    }
 
    Long oneSiteUserId = entity.getOneSiteUserId();
    if (oneSiteUserId != null) {
      stmt.bindLong(5, oneSiteUserId);
    }
    stmt.bindString(6, entity.getPrimaryWorkGroupId());
    stmt.bindLong(7, entity.getMarkedForDelete() ? 1L: 0L);
 
    Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
    if (propertyManagmentCompanyPk != null) {
      stmt.bindLong(8, propertyManagmentCompanyPk);
    }
 
    java.util.Date lastUpdated = entity.getLastUpdated();
    if (lastUpdated != null) {
      stmt.bindLong(9, lastUpdated.getTime());
    }
  }

  @Override
  protected final void attachEntity(OneSiteTechnicianWorkGroups entity) {
    // The base class registers the entity in the identity scope, and the session is then handed to
    // the entity for its active methods and lazy relation.
    super.attachEntity(entity);
    entity.__setDaoSession(daoSession);
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // The key is the PK column, the first column of this table's block at the given offset.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  @Override
  public OneSiteTechnicianWorkGroups readEntity(Cursor cursor, int offset) {
    // offset lets this table's columns start anywhere in the cursor; the argument order must match
    // the entity's nine-argument constructor. PRIMARY_WORK_GROUP_ID and MARKED_FOR_DELETE are read
    // without null checks because their columns are NOT NULL.
    OneSiteTechnicianWorkGroups entity = new OneSiteTechnicianWorkGroups( //
      cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
      cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
      cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
      cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // workGroupId
      cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // oneSiteUserId
      cursor.getString(offset + 5), // primaryWorkGroupId
      cursor.getShort(offset + 6) != 0, // markedForDelete
      cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // propertyManagmentCompanyPk
      cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // lastUpdated
    );
    return entity;
  }
     
  @Override
  public void readEntity(Cursor cursor, OneSiteTechnicianWorkGroups entity, int offset) {
    // Overwrites every field of an existing instance in place, using the same column order as the
    // constructor-based overload.
    entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setWorkGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setOneSiteUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    entity.setPrimaryWorkGroupId(cursor.getString(offset + 5));
    entity.setMarkedForDelete(cursor.getShort(offset + 6) != 0);
    entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    entity.setLastUpdated(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
  }
  
  /**
   * refers to the key defined in the annotation and not necessarily the rowId from SQLite, may be null for non-Long keys
   */
  @Override
  protected final Long updateKeyAfterInsert(OneSiteTechnicianWorkGroups entity, long rowId) {
    // Because PK is an INTEGER PRIMARY KEY, SQLite's rowId is that column's value, so it is copied
    // onto the entity and returned as the key.
    entity.setPk(rowId);
    return rowId;
  }
    
  @Override
  public Long getKey(OneSiteTechnicianWorkGroups entity) {
    // A null entity gives a null key, while hasKey below requires a non-null entity.
    if (entity != null) {
      return entity.getPk();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(OneSiteTechnicianWorkGroups entity) {
    // An entity whose pk is still null, such as one not yet inserted, reports no key.
    return entity.getPk() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    // Entities of this table can be updated in place through update().
    return true;
  }
  
    protected String getSelectDeep() {
        // Columns of this table are aliased T and the company's are aliased T0, appended right
        // after them. LEFT JOIN keeps work groups with no matching company, giving null T0
        // columns, and the trailing space lets callers append a WHERE clause directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_TECHNICIAN_WORK_GROUPS T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteTechnicianWorkGroups loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity's columns start at 0 and the company's begin at this table's column count;
        // with 9 columns here, the company starts at index 9.
        OneSiteTechnicianWorkGroups entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        // The setter also rewrites propertyManagmentCompanyPk from the loaded company's pk, null
        // when none was loaded, and marks the relation resolved.
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }
    
    public OneSiteTechnicianWorkGroups loadDeep(Long key) {
        // Deep loading by key needs exactly one primary-key column; a null key returns null
        // without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the "=?" placeholder produced by
        // appendColumnsEqValue.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null and more than one row throws IllegalStateException. The finally
            // block closes the cursor on every path, including the throw.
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
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteTechnicianWorkGroups objects. */
    public List<OneSiteTechnicianWorkGroups> loadAllDeepFromCursor(Cursor cursor) {
        // The row count pre-sizes the list and the identity scope. The scope stays locked for the
        // whole loop, which is why each row is loaded with lock set to false.
        int count = cursor.getCount();
        List<OneSiteTechnicianWorkGroups> list = new ArrayList<OneSiteTechnicianWorkGroups>(count);
        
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
        return list;
    }
    
    /**
     * The cursor is closed even when loading a row throws.
     */
    protected List<OneSiteTechnicianWorkGroups> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteTechnicianWorkGroups> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the join, so it must start with its own keyword and
        // refer to columns by alias; for example, queryDeep("WHERE T.\"ID\"=?", "5") returns rows
        // with ID 5 and their companies.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
