/*
 * Maps OneSitePropertyManagmentCompany entities to the ONE_SITE_PROPERTY_MANAGMENT_COMPANY SQLite
 * table through greenDAO's AbstractDao, with pk as the Long key. createTable and dropTable manage
 * the schema. bindValues writes an entity's fields into a statement by column position, and
 * readEntity builds or refills an entity from a cursor in the same order. After an insert,
 * updateKeyAfterInsert copies the row id into pk. attachEntity hands the session to each entity so
 * its own delete, update and refresh calls work.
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
 * DAO for table "ONE_SITE_PROPERTY_MANAGMENT_COMPANY".
*/
public class OneSitePropertyManagmentCompanyDao extends AbstractDao<OneSitePropertyManagmentCompany, Long> {

    public static final String TABLENAME = "ONE_SITE_PROPERTY_MANAGMENT_COMPANY";

    /**
     * Properties of entity OneSitePropertyManagmentCompany.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions that bindValues (ordinal plus one) and
         * readEntity (offset plus ordinal) rely on, so adding or reordering a column means
         * changing all three together.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property MarkedForDelete = new Property(3, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property LastUpdated = new Property(4, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Kept here as well as in the superclass so that attachEntity can pass it to entities; it
     * stays null when the single-argument constructor is used.
     */
    private DaoSession daoSession;


    public OneSitePropertyManagmentCompanyDao(DaoConfig config) {
        super(config);
    }
    
    public OneSitePropertyManagmentCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PK uses AUTOINCREMENT, so SQLite assigns the row id when pk is left unbound.
        // MARKED_FOR_DELETE is NOT NULL to match its primitive field. LAST_UPDATED holds epoch
        // milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_PROPERTY_MANAGMENT_COMPANY\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 3: markedForDelete
                "\"LAST_UPDATED\" INTEGER);"); // 4: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_PROPERTY_MANAGMENT_COMPANY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSitePropertyManagmentCompany entity) {
        // The statement is reused, and a null field simply skips its bind, so without this clear
        // that column would keep the previous entity's value instead of becoming SQL NULL.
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
        // Booleans are stored as 1 or 0; this one is always bound because its column is NOT NULL.
        stmt.bindLong(4, entity.getMarkedForDelete() ? 1L: 0L);
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stored as epoch milliseconds from getTime, and turned back into a Date with new
            // Date(long) in readEntity.
            stmt.bindLong(5, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSitePropertyManagmentCompany entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the
        // two must stay in step.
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
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(5, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSitePropertyManagmentCompany entity) {
        super.attachEntity(entity);
        // Passes this DAO's session, so an entity handled by a DAO built without a session stays
        // detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a joined row in which this table's columns do not start
        // at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSitePropertyManagmentCompany readEntity(Cursor cursor, int offset) {
        // Each nullable column becomes null when it is SQL NULL; markedForDelete is read with
        // getShort, and any non-zero value means true.
        OneSitePropertyManagmentCompany entity = new OneSitePropertyManagmentCompany( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getShort(offset + 3) != 0, // markedForDelete
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSitePropertyManagmentCompany entity, int offset) {
        // Overwrites every field of an existing instance from the row, including setting fields to
        // null where the columns are NULL.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMarkedForDelete(cursor.getShort(offset + 3) != 0);
        entity.setLastUpdated(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSitePropertyManagmentCompany entity, long rowId) {
        // Writes the SQLite row id into pk, so an entity inserted with a null pk comes back
        // carrying its assigned key.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSitePropertyManagmentCompany entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSitePropertyManagmentCompany entity) {
        // A null pk means the row has not been inserted yet.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on this table.
        return true;
    }
    
}
