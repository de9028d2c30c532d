/*
 * Maps OneSiteIssue objects to and from rows of the ONE_SITE_ISSUE table through greenDAO's
 * AbstractDao, keyed by a nullable Long auto-increment primary key. Writes go through the two
 * bindValues overloads, which fill statement slots 1 to 13 in column order. Reads go through
 * readKey and the readEntity overloads, which take the same columns from a cursor starting at a
 * given offset. The deep-load methods build one LEFT JOIN query against the company table, read
 * the issue columns first and the company columns right after them, and attach the joined company
 * to the issue.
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
 * DAO for table "ONE_SITE_ISSUE".
 */
public class OneSiteIssueDao extends AbstractDao<OneSiteIssue, Long> {

    /**
     * Set only by the two-argument constructor and null otherwise; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it, so the deep-load methods need a DAO built with a session.
     */
    private DaoSession daoSession;
    /**
     * Deep SELECT prefix, built on the first getSelectDeep call and reused by every later deep
     * query on this DAO.
     */
    private String selectDeep;

    public static final String TABLENAME = "ONE_SITE_ISSUE";

    /**
     * Properties of entity OneSiteIssue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 follow the column order in createTable and the cursor offsets in
         * readEntity, and each bind slot is ordinal + 1; only Pk is flagged as the primary key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property ItemId = new Property(2, String.class, "itemId", false, "ITEM_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property SafetyRelated = new Property(4, Boolean.class, "safetyRelated", false, "SAFETY_RELATED");
        public final static Property PriorityId = new Property(5, String.class, "priorityId", false, "PRIORITY_ID");
        public final static Property EstimatedHours = new Property(6, Integer.class, "estimatedHours", false, "ESTIMATED_HOURS");
        public final static Property EstimatedMinutes = new Property(7, Integer.class, "estimatedMinutes", false, "ESTIMATED_MINUTES");
        public final static Property Equipment = new Property(8, String.class, "equipment", false, "EQUIPMENT");
        /**
         * IsEnabled and MarkedForDelete use primitive boolean, so their columns are NOT NULL and
         * they are bound on every write; the boxed Boolean, Integer, Long, String and Date columns
         * may hold NULL.
         */
        public final static Property IsEnabled = new Property(9, boolean.class, "isEnabled", false, "IS_ENABLED");
        public final static Property MarkedForDelete = new Property(10, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(11, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        /**
         * Stored as an INTEGER of epoch milliseconds via Date.getTime and rebuilt with new Date on
         * read.
         */
        public final static Property LastUpdated = new Property(12, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    ;


    public OneSiteIssueDao(DaoConfig config) {
        super(config);
    }

    public OneSiteIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and both indexes, so with ifNotExists true the whole
        // call can run again on an existing schema without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_ISSUE\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"ITEM_ID\" TEXT," + // 2: itemId
                "\"NAME\" TEXT," + // 3: name
                "\"SAFETY_RELATED\" INTEGER," + // 4: safetyRelated
                "\"PRIORITY_ID\" TEXT," + // 5: priorityId
                "\"ESTIMATED_HOURS\" INTEGER," + // 6: estimatedHours
                "\"ESTIMATED_MINUTES\" INTEGER," + // 7: estimatedMinutes
                "\"EQUIPMENT\" TEXT," + // 8: equipment
                "\"IS_ENABLED\" INTEGER NOT NULL ," + // 9: isEnabled
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 10: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 11: propertyManagmentCompanyPk
                "\"LAST_UPDATED\" INTEGER);"); // 12: lastUpdated
        // Two indexes on the company key, ascending and descending, back lookups and joins by
        // company.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_ISSUE_PROPERTY_MANAGMENT_COMPANY_PK " +
                "ON \"ONE_SITE_ISSUE\" (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_ISSUE_PROPERTY_MANAGMENT_COMPANY_PK_DESC " +
                "ON \"ONE_SITE_ISSUE\" (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_ISSUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteIssue entity) {
        // The statement may be reused across entities and null fields are skipped rather than
        // bound, so without clearing, a previous entity's value would stay in that slot instead of
        // NULL.
        stmt.clearBindings();

        Long pk = entity.getPk();
        if (pk != null) {
            // Left unbound when null, so the slot is NULL and SQLite assigns the next
            // AUTOINCREMENT key on insert.
            stmt.bindLong(1, pk);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(3, itemId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Boolean safetyRelated = entity.getSafetyRelated();
        if (safetyRelated != null) {
            // Stored as 1 or 0; a null Boolean is left unbound so it reads back as null, not
            // false.
            stmt.bindLong(5, safetyRelated ? 1L: 0L);
        }

        String priorityId = entity.getPriorityId();
        if (priorityId != null) {
            stmt.bindString(6, priorityId);
        }

        Integer estimatedHours = entity.getEstimatedHours();
        if (estimatedHours != null) {
            stmt.bindLong(7, estimatedHours);
        }

        Integer estimatedMinutes = entity.getEstimatedMinutes();
        if (estimatedMinutes != null) {
            stmt.bindLong(8, estimatedMinutes);
        }

        String equipment = entity.getEquipment();
        if (equipment != null) {
            stmt.bindString(9, equipment);
        }
        // Bound unconditionally to match the NOT NULL columns.
        stmt.bindLong(10, entity.getIsEnabled() ? 1L : 0L);
        stmt.bindLong(11, entity.getMarkedForDelete() ? 1L : 0L);

        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(12, propertyManagmentCompanyPk);
        }

        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Example: a Date 1.5 seconds after the epoch is stored as 1500.
            stmt.bindLong(13, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteIssue entity) {
        // Same slot mapping as the DatabaseStatement overload, for the platform SQLiteStatement
        // type; a column change has to be made in both.
        stmt.clearBindings();

        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(3, itemId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Boolean safetyRelated = entity.getSafetyRelated();
        if (safetyRelated != null) {
            stmt.bindLong(5, safetyRelated ? 1L : 0L);
        }

        String priorityId = entity.getPriorityId();
        if (priorityId != null) {
            stmt.bindString(6, priorityId);
        }

        Integer estimatedHours = entity.getEstimatedHours();
        if (estimatedHours != null) {
            stmt.bindLong(7, estimatedHours);
        }

        Integer estimatedMinutes = entity.getEstimatedMinutes();
        if (estimatedMinutes != null) {
            stmt.bindLong(8, estimatedMinutes);
        }

        String equipment = entity.getEquipment();
        if (equipment != null) {
            stmt.bindString(9, equipment);
        }
        stmt.bindLong(10, entity.getIsEnabled() ? 1L : 0L);
        stmt.bindLong(11, entity.getMarkedForDelete() ? 1L : 0L);

        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(12, propertyManagmentCompanyPk);
        }

        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(13, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteIssue entity) {
        super.attachEntity(entity);
        // After the base attach, hands the entity this DAO's session so its own relation lookups
        // and entity-level operations can reach the database.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns at the offset, null when the PK column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OneSiteIssue readEntity(Cursor cursor, int offset) {
        // Columns are read in the same order they are bound, starting at offset; integer flags
        // decode as non-zero true, so 1 gives true and 0 gives false, and NULL gives null for
        // every nullable column.
        OneSiteIssue entity = new OneSiteIssue( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // safetyRelated
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // priorityId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // estimatedHours
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // estimatedMinutes
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // equipment
                cursor.getShort(offset + 9) != 0, // isEnabled
                cursor.getShort(offset + 10) != 0, // markedForDelete
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // propertyManagmentCompanyPk
                cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // lastUpdated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OneSiteIssue entity, int offset) {
        // Overwrites every field of an existing entity in place with the same mapping as the
        // constructing overload, including setting fields to null.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSafetyRelated(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setPriorityId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEstimatedHours(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setEstimatedMinutes(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setEquipment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No isNull check here because these two columns are NOT NULL.
        entity.setIsEnabled(cursor.getShort(offset + 9) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 10) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setLastUpdated(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
    }

    @Override
    protected final Long updateKeyAfterInsert(OneSiteIssue entity, long rowId) {
        // Writes the row id assigned by SQLite back into the entity, so hasKey becomes true and
        // later update or delete calls target that row.
        entity.setPk(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OneSiteIssue entity) {
        // Returns null both for a null entity and for an entity whose pk is not yet set.
        if (entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteIssue entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity type.
        return true;
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Builds "SELECT T.<issue columns>,T0.<company columns> FROM ONE_SITE_ISSUE T LEFT
            // JOIN ... " with a trailing space so callers can append a WHERE clause directly; the
            // LEFT JOIN keeps issues with no matching company, whose T0 columns come back NULL.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_ISSUE T");
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected OneSiteIssue loadCurrentDeep(Cursor cursor, boolean lock) {
        OneSiteIssue entity = loadCurrent(cursor, 0, lock);
        // Company columns start right after the issue columns in the joined row, so with 13 issue
        // columns the company is read from offset 13.
        int offset = getAllColumns().length;

        // The company is read from the same cursor row, so no second query is issued per issue.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;
    }

    public OneSiteIssue loadDeep(Long key) {
        // The WHERE clause below binds one key value, so the table must have exactly one primary
        // key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as a string argument for the T.PK placeholder; for example key 42 is
        // sent as "42".
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row returns null, and more than one row throws IllegalStateException with the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not hold the identity scope lock the bulk
            // path takes.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally, so the cursor is released on the null return and on the exception
            // as well.
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor and returns a list of new OneSiteIssue objects.
     */
    public List<OneSiteIssue> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the cursor's row count up front.
        int count = cursor.getCount();
        List<OneSiteIssue> list = new ArrayList<OneSiteIssue>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries,
            // which is why each row loads with lock false; the unlock sits in finally so a failing
            // row does not leave it locked.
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
     * Takes ownership of the cursor and closes it even when loading throws.
     */
    protected List<OneSiteIssue> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<OneSiteIssue> queryDeep(String where, String... selectionArg) {
        // where is appended right after the prefix's trailing space, so it must be a full clause
        // using the T and T0 aliases, for example "WHERE T.\"NAME\"=?" with the argument "Pump";
        // an empty string returns every issue.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
