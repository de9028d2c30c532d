/*
 * Maps OneSiteInspectionAreaItem entities to and from the 19-column ONE_SITE_INSPECTION_AREA_ITEM
 * SQLite table for greenDAO's AbstractDao. bindValues writes each field into a 1-based statement
 * slot, and readEntity reads it back from cursor column offset plus the Properties ordinal, so the
 * DDL, Properties and both methods have to agree on column order. Three fields are primitive
 * booleans kept in NOT NULL columns. After an insert, the SQLite row id becomes the item's pk. A
 * cached query fetches every item of one inspection area by INSPECTION_AREA_PK, and the deep
 * loaders left-join the property management company so each item carries its company.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ONE_SITE_INSPECTION_AREA_ITEM".
*/
public class OneSiteInspectionAreaItemDao extends AbstractDao<OneSiteInspectionAreaItem, Long> {

    /**
     * Also written as a literal in createTable, dropTable and getSelectDeep, so a rename has to
     * reach all of them.
     */
    public static final String TABLENAME = "ONE_SITE_INSPECTION_AREA_ITEM";

    /**
     * Properties of entity OneSiteInspectionAreaItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals run 0 to 18 and give both the cursor column (offset + ordinal) and, plus
         * one, the bind index; e.g. Order is ordinal 10, read at offset + 10 and bound at index
         * 11.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Enabled = new Property(2, Boolean.class, "enabled", false, "ENABLED");
        public final static Property FieldsToUpload = new Property(3, String.class, "fieldsToUpload", false, "FIELDS_TO_UPLOAD");
        public final static Property ItemTemplateId = new Property(4, String.class, "itemTemplateId", false, "ITEM_TEMPLATE_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Notes = new Property(6, String.class, "notes", false, "NOTES");
        public final static Property StatusId = new Property(7, String.class, "statusId", false, "STATUS_ID");
        public final static Property CategoryId = new Property(8, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property ItemId = new Property(9, String.class, "itemId", false, "ITEM_ID");
        public final static Property Order = new Property(10, Integer.class, "order", false, "ORDER");
        /**
         * This and the next field are primitive booleans, unlike Enabled, so their columns are NOT
         * NULL and they are never read as null.
         */
        public final static Property ShouldCreateServiceRequest = new Property(11, boolean.class, "shouldCreateServiceRequest", false, "SHOULD_CREATE_SERVICE_REQUEST");
        public final static Property ServiceRequestCreated = new Property(12, boolean.class, "serviceRequestCreated", false, "SERVICE_REQUEST_CREATED");
        public final static Property WorkOrderNumber = new Property(13, String.class, "workOrderNumber", false, "WORK_ORDER_NUMBER");
        public final static Property InspectionId = new Property(14, String.class, "inspectionId", false, "INSPECTION_ID");
        /**
         * Also a primitive boolean with a NOT NULL column, making three non-nullable flags in this
         * table.
         */
        public final static Property MarkedForDelete = new Property(15, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(16, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property InspectionAreaPk = new Property(17, Long.class, "inspectionAreaPk", false, "INSPECTION_AREA_PK");
        /**
         * Kept as an INTEGER of Date.getTime() milliseconds.
         */
        public final static Property LastUpdated = new Property(18, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Stays null if the DAO was built with the one-argument constructor; attachEntity and the deep
     * loading methods depend on it.
     */
    private DaoSession daoSession;

    /**
     * Created lazily by _queryOneSiteInspectionArea_Items under a lock and then reused for every
     * call.
     */
    private Query<OneSiteInspectionAreaItem> oneSiteInspectionArea_ItemsQuery;

    public OneSiteInspectionAreaItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The only constructor that sets daoSession, which the deep loads and attachEntity need.
     */
    public OneSiteInspectionAreaItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Property ordinals 0 to 18. Quoting every name lets the
        // keyword ORDER work as a column name, and the AUTOINCREMENT PK is filled in by SQLite
        // when pk is null on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_INSPECTION_AREA_ITEM\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"ENABLED\" INTEGER," + // 2: enabled
                "\"FIELDS_TO_UPLOAD\" TEXT," + // 3: fieldsToUpload
                "\"ITEM_TEMPLATE_ID\" TEXT," + // 4: itemTemplateId
                "\"NAME\" TEXT," + // 5: name
                "\"NOTES\" TEXT," + // 6: notes
                "\"STATUS_ID\" TEXT," + // 7: statusId
                "\"CATEGORY_ID\" TEXT," + // 8: categoryId
                "\"ITEM_ID\" TEXT," + // 9: itemId
                "\"ORDER\" INTEGER," + // 10: order
                "\"SHOULD_CREATE_SERVICE_REQUEST\" INTEGER NOT NULL ," + // 11: shouldCreateServiceRequest
                "\"SERVICE_REQUEST_CREATED\" INTEGER NOT NULL ," + // 12: serviceRequestCreated
                "\"WORK_ORDER_NUMBER\" TEXT," + // 13: workOrderNumber
                "\"INSPECTION_ID\" TEXT," + // 14: inspectionId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 15: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 16: propertyManagmentCompanyPk
                "\"INSPECTION_AREA_PK\" INTEGER," + // 17: inspectionAreaPk
                "\"LAST_UPDATED\" INTEGER);"); // 18: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects the statement when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_INSPECTION_AREA_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteInspectionAreaItem entity) {
        // Clears the previous entity's values first, so any nullable field skipped below ends up
        // as SQL NULL instead of a leftover value.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            // Slots are 1-based, one past the ordinal: pk, ordinal 0, goes to slot 1 and
            // lastUpdated, ordinal 18, goes to slot 19.
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            // enabled sits at slot 3 here, not slot 5 as in the area table, because this table
            // lists its columns in a different order.
            stmt.bindLong(3, enabled ? 1L: 0L);
        }
 
        String fieldsToUpload = entity.getFieldsToUpload();
        if (fieldsToUpload != null) {
            stmt.bindString(4, fieldsToUpload);
        }
 
        String itemTemplateId = entity.getItemTemplateId();
        if (itemTemplateId != null) {
            stmt.bindString(5, itemTemplateId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(7, notes);
        }
 
        String statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindString(8, statusId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(9, categoryId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(10, itemId);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(11, order);
        }
        // The two service-request flags are primitive booleans and are bound on every call as 1 or
        // 0, satisfying their NOT NULL columns.
        stmt.bindLong(12, entity.getShouldCreateServiceRequest() ? 1L: 0L);
        stmt.bindLong(13, entity.getServiceRequestCreated() ? 1L: 0L);
 
        String workOrderNumber = entity.getWorkOrderNumber();
        if (workOrderNumber != null) {
            stmt.bindString(14, workOrderNumber);
        }
 
        String inspectionId = entity.getInspectionId();
        if (inspectionId != null) {
            stmt.bindString(15, inspectionId);
        }
        // Always bound, since the field cannot be null and the column is NOT NULL.
        stmt.bindLong(16, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(17, propertyManagmentCompanyPk);
        }
 
        Long inspectionAreaPk = entity.getInspectionAreaPk();
        if (inspectionAreaPk != null) {
            stmt.bindLong(18, inspectionAreaPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stored as milliseconds since the epoch; e.g. new Date(5000) is written as 5000.
            stmt.bindLong(19, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteInspectionAreaItem entity) {
        // The same 19-slot layout as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement; any column change must be made in both overloads.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(3, enabled ? 1L: 0L);
        }
 
        String fieldsToUpload = entity.getFieldsToUpload();
        if (fieldsToUpload != null) {
            stmt.bindString(4, fieldsToUpload);
        }
 
        String itemTemplateId = entity.getItemTemplateId();
        if (itemTemplateId != null) {
            stmt.bindString(5, itemTemplateId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(7, notes);
        }
 
        String statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindString(8, statusId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(9, categoryId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(10, itemId);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(11, order);
        }
        stmt.bindLong(12, entity.getShouldCreateServiceRequest() ? 1L: 0L);
        stmt.bindLong(13, entity.getServiceRequestCreated() ? 1L: 0L);
 
        String workOrderNumber = entity.getWorkOrderNumber();
        if (workOrderNumber != null) {
            stmt.bindString(14, workOrderNumber);
        }
 
        String inspectionId = entity.getInspectionId();
        if (inspectionId != null) {
            stmt.bindString(15, inspectionId);
        }
        stmt.bindLong(16, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(17, propertyManagmentCompanyPk);
        }
 
        Long inspectionAreaPk = entity.getInspectionAreaPk();
        if (inspectionAreaPk != null) {
            stmt.bindLong(18, inspectionAreaPk);
        }
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(19, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteInspectionAreaItem entity) {
        super.attachEntity(entity);
        // Also hands the entity this DAO's session once the base class has attached it; the
        // session is null if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset + 0, returning null for a NULL key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteInspectionAreaItem readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, reading column offset + ordinal. Nullable columns are
        // checked with isNull first, while the three primitive booleans are read directly, and any
        // nonzero stored value counts as true.
        OneSiteInspectionAreaItem entity = new OneSiteInspectionAreaItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // enabled
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fieldsToUpload
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // itemTemplateId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // notes
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // statusId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // categoryId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // itemId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // order
            cursor.getShort(offset + 11) != 0, // shouldCreateServiceRequest
            cursor.getShort(offset + 12) != 0, // serviceRequestCreated
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // workOrderNumber
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // inspectionId
            cursor.getShort(offset + 15) != 0, // markedForDelete
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // propertyManagmentCompanyPk
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // inspectionAreaPk
            cursor.isNull(offset + 18) ? null : new Date(cursor.getLong(offset + 18)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteInspectionAreaItem entity, int offset) {
        // Overwrites every field of an existing entity from the same columns the constructor-based
        // readEntity uses.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnabled(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setFieldsToUpload(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemTemplateId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNotes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatusId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCategoryId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setItemId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrder(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // No isNull check for the three flag columns, because they are NOT NULL and their fields
        // are primitive booleans.
        entity.setShouldCreateServiceRequest(cursor.getShort(offset + 11) != 0);
        entity.setServiceRequestCreated(cursor.getShort(offset + 12) != 0);
        entity.setWorkOrderNumber(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInspectionId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMarkedForDelete(cursor.getShort(offset + 15) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setInspectionAreaPk(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setLastUpdated(cursor.isNull(offset + 18) ? null : new Date(cursor.getLong(offset + 18)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteInspectionAreaItem entity, long rowId) {
        // SQLite's row id equals the INTEGER PRIMARY KEY, so storing it in pk ties the entity to
        // the inserted row for later updates and deletes.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteInspectionAreaItem entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteInspectionAreaItem entity) {
        // Requires a non-null entity, unlike getKey; true only once pk is set, e.g. after an
        // insert.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class refresh existing entities in place through the three-argument
        // readEntity.
        return true;
    }
    
    /** Internal query to resolve the "items" to-many relationship of OneSiteInspectionArea. */
    public List<OneSiteInspectionAreaItem> _queryOneSiteInspectionArea_Items(Long inspectionAreaPk) {
        // Guards the first-time build of the shared query so that concurrent callers do not both
        // create it.
        synchronized (this) {
            if (oneSiteInspectionArea_ItemsQuery == null) {
                QueryBuilder<OneSiteInspectionAreaItem> queryBuilder = queryBuilder();
                // eq(null) only creates the single placeholder, at index 0, that the per-call
                // inspectionAreaPk replaces.
                queryBuilder.where(Properties.InspectionAreaPk.eq(null));
                oneSiteInspectionArea_ItemsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so the setParameter call below stays local to
        // the caller.
        Query<OneSiteInspectionAreaItem> query = oneSiteInspectionArea_ItemsQuery.forCurrentThread();
        // Index 0 is the INSPECTION_AREA_PK placeholder set up by the where clause above.
        query.setParameter(0, inspectionAreaPk);
        return query.list();
    }

    /**
     * Holds the joined SELECT text, created on first use by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // Building the text reads the company DAO's columns, so daoSession must not be null on the
        // first call.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_INSPECTION_AREA_ITEM T");
            // A LEFT JOIN, so items with no matching company still appear, with every T0 column
            // NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // Ends with a space so that a WHERE clause can be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteInspectionAreaItem loadCurrentDeep(Cursor cursor, boolean lock) {
        // Item columns begin at cursor index 0; lock true makes loadCurrent lock the identity
        // scope itself.
        OneSiteInspectionAreaItem entity = loadCurrent(cursor, 0, lock);
        // The item has 19 columns, so the company's columns start at cursor index 19.
        int offset = getAllColumns().length;

        // The company is read by its own DAO from offset 19 onward and attached to the item.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteInspectionAreaItem loadDeep(Long key) {
        // Throws unless there is exactly one primary key column, because only one value is bound
        // below.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text, e.g. 7 becomes "7", and compared with T."PK".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result gives null, and more than one row raises IllegalStateException with
            // the count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // Raised while the cursor is still open; the finally block below closes it.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Always closes the cursor, whether the method returns or throws.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteInspectionAreaItem objects. */
    public List<OneSiteInspectionAreaItem> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and the identity scope; with no rows, nothing is locked
        // and an empty list is returned.
        int count = cursor.getCount();
        List<OneSiteInspectionAreaItem> list = new ArrayList<OneSiteInspectionAreaItem>(count);
        
        if (cursor.moveToFirst()) {
            // One lock covers the whole loop instead of one per row, which is why each row is
            // loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Each row yields a new item with its joined company, or null in the company
                    // field when T0 is all NULL.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocking in finally keeps the scope usable even if reading a row throws.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<OneSiteInspectionAreaItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor in finally, unlike loadAllDeepFromCursor, which leaves closing to
            // its caller.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteInspectionAreaItem> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the join, so it needs its own keyword and the aliases T
        // and T0, e.g. WHERE T.NAME = ?; selectionArg fills its ? placeholders as strings.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
