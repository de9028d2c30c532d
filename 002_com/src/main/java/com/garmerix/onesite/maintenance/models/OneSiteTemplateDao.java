/*
 * Maps OneSiteTemplate objects to and from the ONE_SITE_TEMPLATE SQLite table for greenDAO's
 * AbstractDao base class. The schema, the Properties ordinals, both bindValues overloads and both
 * readEntity overloads share one 28-column order: property ordinal n is bind index n+1 and cursor
 * offset offset+n. On insert, fields are bound to a statement and the row id SQLite assigns is
 * written back into pk. On read, entities are rebuilt from a cursor, turning 0/1 integers back
 * into booleans and millisecond longs back into Dates. The deep methods build one cached SELECT
 * that left-joins the property-management company and template-type tables, and they need the
 * DaoSession from the two-argument constructor.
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
 * DAO for table "ONE_SITE_TEMPLATE".
*/
public class OneSiteTemplateDao extends AbstractDao<OneSiteTemplate, Long> {

    /**
     * Must match the table name written out as a literal in createTable, dropTable and the FROM
     * clause of getSelectDeep, none of which read this constant.
     */
    public static final String TABLENAME = "ONE_SITE_TEMPLATE";

    /**
     * Properties of entity OneSiteTemplate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * A Property's first argument is its ordinal. readEntity reads it at offset + ordinal, and
         * bindValues binds it one place higher, so Pk (0) binds at 1 and Name (8) binds at 9. The
         * boolean argument marks Pk as the only primary key. The last argument is the column name,
         * which must match createTable.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property GroupId = new Property(2, Long.class, "groupId", false, "GROUP_ID");
        public final static Property IncludeTaskGroupComments = new Property(3, Boolean.class, "includeTaskGroupComments", false, "INCLUDE_TASK_GROUP_COMMENTS");
        public final static Property IncludeTaskItemComments = new Property(4, Boolean.class, "includeTaskItemComments", false, "INCLUDE_TASK_ITEM_COMMENTS");
        public final static Property ActivationDate = new Property(5, java.util.Date.class, "activationDate", false, "ACTIVATION_DATE");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property ModifiedDate = new Property(7, java.util.Date.class, "modifiedDate", false, "MODIFIED_DATE");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Status = new Property(9, Long.class, "status", false, "STATUS");
        public final static Property TypeId = new Property(10, Long.class, "typeId", false, "TYPE_ID");
        public final static Property Version = new Property(11, Long.class, "version", false, "VERSION");
        public final static Property OrderIndex = new Property(12, Integer.class, "orderIndex", false, "ORDER_INDEX");
        public final static Property StatusIddForSR = new Property(13, Long.class, "statusIddForSR", false, "STATUS_IDD_FOR_SR");
        public final static Property EstimateHours = new Property(14, Integer.class, "estimateHours", false, "ESTIMATE_HOURS");
        public final static Property EstimateMinutes = new Property(15, Integer.class, "estimateMinutes", false, "ESTIMATE_MINUTES");
        /**
         * These flags use primitive boolean.class, unlike the nullable Boolean properties above,
         * to match the NOT NULL columns in createTable. bindValues binds them unconditionally, and
         * readEntity reads them without a null check.
         */
        public final static Property PaymentEnabled = new Property(16, boolean.class, "paymentEnabled", false, "PAYMENT_ENABLED");
        public final static Property MarkedForDelete = new Property(17, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property IsTechnicianSignRequired = new Property(18, boolean.class, "isTechnicianSignRequired", false, "IS_TECHNICIAN_SIGN_REQUIRED");
        public final static Property IsCommentRequiredOnFail = new Property(19, boolean.class, "IsCommentRequiredOnFail", false, "IS_COMMENT_REQUIRED_ON_FAIL");
        public final static Property IsPhotoRequiredOnFail = new Property(20, boolean.class, "IsPhotoRequiredOnFail", false, "IS_PHOTO_REQUIRED_ON_FAIL");
        public final static Property IsResidentSignRequired = new Property(21, boolean.class, "isResidentSignRequired", false, "IS_RESIDENT_SIGN_REQUIRED");
        public final static Property NotesToResident = new Property(22, String.class, "notesToResident", false, "NOTES_TO_RESIDENT");
        public final static Property NotesToTechnician = new Property(23, String.class, "notesToTechnician", false, "NOTES_TO_TECHNICIAN");
        public final static Property FloorPlanName = new Property(24, String.class, "floorPlanName", false, "FLOOR_PLAN_NAME");
        /**
         * This column and TemplateTypePk are the keys getSelectDeep joins against the PK columns
         * of the company and template-type tables, and createTable indexes both.
         */
        public final static Property PropertyManagmentCompanyPk = new Property(25, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property TemplateTypePk = new Property(26, Long.class, "templateTypePk", false, "TEMPLATE_TYPE_PK");
        /**
         * Date properties like this one are stored as epoch milliseconds in an INTEGER column.
         */
        public final static Property LastUpdated = new Property(27, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Handed to each attached entity and used by the deep-query methods to reach the related DAOs;
     * stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * SQL prefix that getSelectDeep builds on first use, then reuses for the life of this DAO
     * instance.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null. getSelectDeep, loadDeep and queryDeep dereference it, and
     * attachEntity would hand null to entities, so deep loading needs the other constructor.
     */
    public OneSiteTemplateDao(DaoConfig config) {
        super(config);
    }
    
    public OneSiteTemplateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to the table and all four indexes, so calling with true on an
        // existing schema skips each statement instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions used by Properties, bindValues and readEntity, so
        // inserting a column in the middle shifts every later index. Because PK is INTEGER PRIMARY
        // KEY AUTOINCREMENT, SQLite assigns the row id whenever pk is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_TEMPLATE\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" TEXT," + // 1: id
                "\"GROUP_ID\" INTEGER," + // 2: groupId
                "\"INCLUDE_TASK_GROUP_COMMENTS\" INTEGER," + // 3: includeTaskGroupComments
                "\"INCLUDE_TASK_ITEM_COMMENTS\" INTEGER," + // 4: includeTaskItemComments
                "\"ACTIVATION_DATE\" INTEGER," + // 5: activationDate
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"MODIFIED_DATE\" INTEGER," + // 7: modifiedDate
                "\"NAME\" TEXT," + // 8: name
                "\"STATUS\" INTEGER," + // 9: status
                "\"TYPE_ID\" INTEGER," + // 10: typeId
                "\"VERSION\" INTEGER," + // 11: version
                "\"ORDER_INDEX\" INTEGER," + // 12: orderIndex
                "\"STATUS_IDD_FOR_SR\" INTEGER," + // 13: statusIddForSR
                "\"ESTIMATE_HOURS\" INTEGER," + // 14: estimateHours
                "\"ESTIMATE_MINUTES\" INTEGER," + // 15: estimateMinutes
                "\"PAYMENT_ENABLED\" INTEGER NOT NULL ," + // 16: paymentEnabled
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 17: markedForDelete
                "\"IS_TECHNICIAN_SIGN_REQUIRED\" INTEGER NOT NULL ," + // 18: isTechnicianSignRequired
                "\"IS_COMMENT_REQUIRED_ON_FAIL\" INTEGER NOT NULL ," + // 19: IsCommentRequiredOnFail
                "\"IS_PHOTO_REQUIRED_ON_FAIL\" INTEGER NOT NULL ," + // 20: IsPhotoRequiredOnFail
                "\"IS_RESIDENT_SIGN_REQUIRED\" INTEGER NOT NULL ," + // 21: isResidentSignRequired
                "\"NOTES_TO_RESIDENT\" TEXT," + // 22: notesToResident
                "\"NOTES_TO_TECHNICIAN\" TEXT," + // 23: notesToTechnician
                "\"FLOOR_PLAN_NAME\" TEXT," + // 24: floorPlanName
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 25: propertyManagmentCompanyPk
                "\"TEMPLATE_TYPE_PK\" INTEGER," + // 26: templateTypePk
                "\"LAST_UPDATED\" INTEGER);"); // 27: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_TEMPLATE_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_TEMPLATE\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // Each of the two join-key columns gets both an ascending and a descending index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_TEMPLATE_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_TEMPLATE\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_TEMPLATE_TEMPLATE_TYPE_PK ON \"ONE_SITE_TEMPLATE\"" +
                " (\"TEMPLATE_TYPE_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_TEMPLATE_TEMPLATE_TYPE_PK_DESC ON \"ONE_SITE_TEMPLATE\"" +
                " (\"TEMPLATE_TYPE_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_TEMPLATE\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity's fields to an insert or update statement through greenDAO's Database
     * wrapper, using 1-based placeholders one above each Property ordinal. clearBindings must come
     * first: a null nullable field is skipped, so without clearing it would keep the previous
     * entity's value instead of becoming SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteTemplate entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            // Strings bind as text; an empty string is stored as itself, and only a null string
            // becomes SQL NULL.
            stmt.bindString(2, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
 
        Boolean includeTaskGroupComments = entity.getIncludeTaskGroupComments();
        if (includeTaskGroupComments != null) {
            // A nullable Boolean binds as 1 or 0. A null one stays unbound, so it is stored as
            // NULL, which readEntity turns back into null rather than false.
            stmt.bindLong(4, includeTaskGroupComments ? 1L: 0L);
        }
 
        Boolean includeTaskItemComments = entity.getIncludeTaskItemComments();
        if (includeTaskItemComments != null) {
            stmt.bindLong(5, includeTaskItemComments ? 1L: 0L);
        }
 
        java.util.Date activationDate = entity.getActivationDate();
        if (activationDate != null) {
            // Stored as Date.getTime(), the milliseconds since the epoch; readEntity rebuilds the
            // Date from the same long, so the value round-trips exactly.
            stmt.bindLong(6, activationDate.getTime());
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        java.util.Date modifiedDate = entity.getModifiedDate();
        if (modifiedDate != null) {
            stmt.bindLong(8, modifiedDate.getTime());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(11, typeId);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(12, version);
        }
 
        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            // Integer values widen to long for binding; readEntity reads them back with getInt.
            stmt.bindLong(13, orderIndex);
        }
 
        Long statusIddForSR = entity.getStatusIddForSR();
        if (statusIddForSR != null) {
            stmt.bindLong(14, statusIddForSR);
        }
 
        Integer estimateHours = entity.getEstimateHours();
        if (estimateHours != null) {
            stmt.bindLong(15, estimateHours);
        }
 
        Integer estimateMinutes = entity.getEstimateMinutes();
        if (estimateMinutes != null) {
            stmt.bindLong(16, estimateMinutes);
        }
        // These six NOT NULL flags are always bound because their getters return primitives: true
        // binds 1L and false binds 0L.
        stmt.bindLong(17, entity.getPaymentEnabled() ? 1L: 0L);
        stmt.bindLong(18, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsTechnicianSignRequired() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsCommentRequiredOnFail() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsPhotoRequiredOnFail() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsResidentSignRequired() ? 1L: 0L);
 
        String notesToResident = entity.getNotesToResident();
        if (notesToResident != null) {
            stmt.bindString(23, notesToResident);
        }
 
        String notesToTechnician = entity.getNotesToTechnician();
        if (notesToTechnician != null) {
            stmt.bindString(24, notesToTechnician);
        }
 
        String floorPlanName = entity.getFloorPlanName();
        if (floorPlanName != null) {
            stmt.bindString(25, floorPlanName);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(26, propertyManagmentCompanyPk);
        }
 
        Long templateTypePk = entity.getTemplateTypePk();
        if (templateTypePk != null) {
            stmt.bindLong(27, templateTypePk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Index 28 is the last placeholder, matching Property ordinal 27 and the final column
            // in createTable.
            stmt.bindLong(28, lastUpdated.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement.
     * Keep the two overloads in step: changing one column's index or conversion in only one of
     * them would store different data depending on which statement type the base class passes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteTemplate entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
 
        Boolean includeTaskGroupComments = entity.getIncludeTaskGroupComments();
        if (includeTaskGroupComments != null) {
            stmt.bindLong(4, includeTaskGroupComments ? 1L: 0L);
        }
 
        Boolean includeTaskItemComments = entity.getIncludeTaskItemComments();
        if (includeTaskItemComments != null) {
            stmt.bindLong(5, includeTaskItemComments ? 1L: 0L);
        }
 
        java.util.Date activationDate = entity.getActivationDate();
        if (activationDate != null) {
            stmt.bindLong(6, activationDate.getTime());
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        java.util.Date modifiedDate = entity.getModifiedDate();
        if (modifiedDate != null) {
            stmt.bindLong(8, modifiedDate.getTime());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(11, typeId);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(12, version);
        }
 
        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(13, orderIndex);
        }
 
        Long statusIddForSR = entity.getStatusIddForSR();
        if (statusIddForSR != null) {
            stmt.bindLong(14, statusIddForSR);
        }
 
        Integer estimateHours = entity.getEstimateHours();
        if (estimateHours != null) {
            stmt.bindLong(15, estimateHours);
        }
 
        Integer estimateMinutes = entity.getEstimateMinutes();
        if (estimateMinutes != null) {
            stmt.bindLong(16, estimateMinutes);
        }
        // Same 1/0 encoding of the NOT NULL flags as in the other overload, at the same indexes 17
        // to 22.
        stmt.bindLong(17, entity.getPaymentEnabled() ? 1L: 0L);
        stmt.bindLong(18, entity.getMarkedForDelete() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsTechnicianSignRequired() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsCommentRequiredOnFail() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsPhotoRequiredOnFail() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsResidentSignRequired() ? 1L: 0L);
 
        String notesToResident = entity.getNotesToResident();
        if (notesToResident != null) {
            stmt.bindString(23, notesToResident);
        }
 
        String notesToTechnician = entity.getNotesToTechnician();
        if (notesToTechnician != null) {
            stmt.bindString(24, notesToTechnician);
        }
 
        String floorPlanName = entity.getFloorPlanName();
        if (floorPlanName != null) {
            stmt.bindString(25, floorPlanName);
        }
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(26, propertyManagmentCompanyPk);
        }
 
        Long templateTypePk = entity.getTemplateTypePk();
        if (templateTypePk != null) {
            stmt.bindLong(27, templateTypePk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(28, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteTemplate entity) {
        // Runs the base attachment first, then gives the entity the session this DAO was built
        // with.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the pk column at the start of this entity's column block and returns null for
        // SQL NULL. The offset lets callers read a block that does not begin at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteTemplate readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 28 columns starting at offset, in constructor-argument
        // order matching the Properties ordinals. Nullable columns give null on SQL NULL, booleans
        // come from getShort compared with zero (so any nonzero value reads as true), and dates
        // come from stored milliseconds. For example, with offset 28 NAME is read from column 36.
        OneSiteTemplate entity = new OneSiteTemplate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // includeTaskGroupComments
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // includeTaskItemComments
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // activationDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // modifiedDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // typeId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // version
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // orderIndex
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // statusIddForSR
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // estimateHours
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // estimateMinutes
            cursor.getShort(offset + 16) != 0, // paymentEnabled
            cursor.getShort(offset + 17) != 0, // markedForDelete
            cursor.getShort(offset + 18) != 0, // isTechnicianSignRequired
            cursor.getShort(offset + 19) != 0, // IsCommentRequiredOnFail
            cursor.getShort(offset + 20) != 0, // IsPhotoRequiredOnFail
            cursor.getShort(offset + 21) != 0, // isResidentSignRequired
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // notesToResident
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // notesToTechnician
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // floorPlanName
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // propertyManagmentCompanyPk
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // templateTypePk
            cursor.isNull(offset + 27) ? null : new java.util.Date(cursor.getLong(offset + 27)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteTemplate entity, int offset) {
        // Overwrites the listed fields of an existing entity from the row at offset, using the
        // same conversions as the constructor overload. This lets one object be refreshed in place
        // instead of replaced.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIncludeTaskGroupComments(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIncludeTaskItemComments(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setActivationDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModifiedDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setTypeId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setVersion(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setOrderIndex(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setStatusIddForSR(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setEstimateHours(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setEstimateMinutes(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        // Flag columns are read without an isNull check because the schema declares them NOT NULL.
        entity.setPaymentEnabled(cursor.getShort(offset + 16) != 0);
        entity.setMarkedForDelete(cursor.getShort(offset + 17) != 0);
        entity.setIsTechnicianSignRequired(cursor.getShort(offset + 18) != 0);
        entity.setIsCommentRequiredOnFail(cursor.getShort(offset + 19) != 0);
        entity.setIsPhotoRequiredOnFail(cursor.getShort(offset + 20) != 0);
        entity.setIsResidentSignRequired(cursor.getShort(offset + 21) != 0);
        entity.setNotesToResident(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setNotesToTechnician(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFloorPlanName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setTemplateTypePk(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setLastUpdated(cursor.isNull(offset + 27) ? null : new java.util.Date(cursor.getLong(offset + 27)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteTemplate entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Because PK is INTEGER PRIMARY
        // KEY, that row id is the pk value, and writing it back lets the same object be found,
        // updated or deleted by key afterwards.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteTemplate entity) {
        // Returns null both for a null entity and for one whose pk is not yet set.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OneSiteTemplate entity) {
        // True once pk is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true, reported to the AbstractDao base class for this entity type.
        return true;
    }
    
    protected String getSelectDeep() {
        // Built on the first call and cached; later calls return the same string. The joined DAOs'
        // column lists come from daoSession, so this needs the two-argument constructor.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns come in three consecutive blocks: T's 28 columns, then T0's, then T1's.
            // loadCurrentDeep depends on exactly this order to compute its offsets.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getOneSiteTemplateTypeDao().getAllColumns());
            builder.append(" FROM ONE_SITE_TEMPLATE T");
            // LEFT JOINs keep templates whose company or type key is null or matches no row; the
            // joined columns then come back as NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            builder.append(" LEFT JOIN ONE_SITE_TEMPLATE_TYPE T1 ON T.\"TEMPLATE_TYPE_PK\"=T1.\"PK\"");
            // The trailing space lets loadDeep append WHERE and queryDeep append the caller's
            // clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteTemplate loadCurrentDeep(Cursor cursor, boolean lock) {
        // The template block starts at column 0; lock is passed through unchanged to the base
        // loader.
        OneSiteTemplate entity = loadCurrent(cursor, 0, lock);
        // The template block fills columns 0 to 27, so offset starts at 28. If the company DAO had
        // 5 columns, the template-type block would start at 28 + 5 = 33.
        int offset = getAllColumns().length;

        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);
        // This advance must follow the join order in getSelectDeep; swapping the joins there
        // without changing this code would read the wrong columns.
        offset += daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns().length;

        OneSiteTemplateType oneSiteTemplateType = loadCurrentOther(daoSession.getOneSiteTemplateTypeDao(), cursor, offset);
        entity.setOneSiteTemplateType(oneSiteTemplateType);

        // The returned entity carries both related objects as read from the joined columns of the
        // current row.
        return entity;    
    }

    public OneSiteTemplate loadDeep(Long key) {
        // Base-class check that the key is a single column, which the single bound argument below
        // relies on.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the T-qualified primary-key column compared with a placeholder, so the key is
        // bound as an argument rather than written into the SQL.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes string arguments, so the key is passed as its decimal text; key 42 binds
        // "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one row throws with the row count. The finally
            // block closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Loads with lock true because this is a single load outside any batch lock, unlike
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteTemplate objects. */
    public List<OneSiteTemplate> loadAllDeepFromCursor(Cursor cursor) {
        // Preallocates for count rows. An empty cursor skips both the lock and the loop and
        // returns an empty list. This method does not close the cursor; loadDeepAllAndCloseCursor
        // does.
        int count = cursor.getCount();
        List<OneSiteTemplate> list = new ArrayList<OneSiteTemplate>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and reserves room for count
            // entries, which is why each row is loaded with lock false. The finally block unlocks
            // even if loading a row throws.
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
     * Takes ownership of the cursor and closes it whether loading succeeds or throws.
     */
    protected List<OneSiteTemplate> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteTemplate> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the cached SELECT, so it must begin with its own
        // keyword, such as WHERE or ORDER BY. Column names should carry the T, T0 or T1 alias,
        // because PK appears in all three tables. Example: "WHERE T.\"NAME\"=?" with one argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
