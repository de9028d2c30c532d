/*
 * Maps OneSiteImageDocument entities to the ONE_SITE_IMAGE_DOCUMENT SQLite table through
 * greenDAO's AbstractDao, which calls the bind, read and key methods here when it inserts, updates
 * and loads rows. The column positions in Properties, the CREATE TABLE statement, the bind indices
 * and the cursor offsets all use one numbering, so a column change must be made in all four
 * places. Four lazily built, cached queries fetch the images that belong to one parent row by a
 * foreign pk column. The "deep" methods left-join the property management company table, read both
 * entities from one cursor row, and need the DaoSession passed to the two-argument constructor.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ONE_SITE_IMAGE_DOCUMENT".
*/
public class OneSiteImageDocumentDao extends AbstractDao<OneSiteImageDocument, Long> {

    /**
     * Table name as a constant; the SQL strings below spell the same name out literally, so
     * renaming the table means editing them as well.
     */
    public static final String TABLENAME = "ONE_SITE_IMAGE_DOCUMENT";

    /**
     * Properties of entity OneSiteImageDocument.<br/>
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it is the cursor offset in readEntity and one
         * less than the bind index in bindValues (Path is ordinal 3, read at offset + 3 and bound
         * with bindString(4, ...)); the boolean argument marks Pk as the primary key.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        public final static Property OrderIndex = new Property(1, Integer.class, "orderIndex", false, "ORDER_INDEX");
        /**
         * Primitive boolean.class properties map to NOT NULL columns and are always written as 1
         * or 0, unlike the nullable Boolean.class properties at ordinals 16 and 17.
         */
        public final static Property MarkedForSync = new Property(2, boolean.class, "markedForSync", false, "MARKED_FOR_SYNC");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property FileId = new Property(4, Long.class, "fileId", false, "FILE_ID");
        public final static Property Selected = new Property(5, Integer.class, "selected", false, "SELECTED");
        public final static Property ThumbPath = new Property(6, String.class, "thumbPath", false, "THUMB_PATH");
        public final static Property UrlId = new Property(7, String.class, "urlId", false, "URL_ID");
        public final static Property InspectionAreaItemId = new Property(8, String.class, "inspectionAreaItemId", false, "INSPECTION_AREA_ITEM_ID");
        public final static Property WorkOrderId = new Property(9, Long.class, "workOrderId", false, "WORK_ORDER_ID");
        public final static Property WorkLogPk = new Property(10, Long.class, "workLogPk", false, "WORK_LOG_PK");
        public final static Property ServiceRequestId = new Property(11, Long.class, "serviceRequestId", false, "SERVICE_REQUEST_ID");
        public final static Property IsResidentSignature = new Property(12, boolean.class, "isResidentSignature", false, "IS_RESIDENT_SIGNATURE");
        public final static Property MakeReadyId = new Property(13, Long.class, "makeReadyId", false, "MAKE_READY_ID");
        public final static Property AssetId = new Property(14, Long.class, "assetId", false, "ASSET_ID");
        public final static Property InspectionId = new Property(15, String.class, "inspectionId", false, "INSPECTION_ID");
        public final static Property ResidentHasSigned = new Property(16, Boolean.class, "residentHasSigned", false, "RESIDENT_HAS_SIGNED");
        public final static Property TechnicianHasSigned = new Property(17, Boolean.class, "technicianHasSigned", false, "TECHNICIAN_HAS_SIGNED");
        public final static Property SiteId = new Property(18, Long.class, "siteId", false, "SITE_ID");
        public final static Property PmcId = new Property(19, String.class, "pmcId", false, "PMC_ID");
        public final static Property MarkedForDelete = new Property(20, boolean.class, "markedForDelete", false, "MARKED_FOR_DELETE");
        public final static Property PropertyManagmentCompanyPk = new Property(21, Long.class, "propertyManagmentCompanyPk", false, "PROPERTY_MANAGMENT_COMPANY_PK");
        public final static Property InspectionAreaItemPk = new Property(22, Long.class, "inspectionAreaItemPk", false, "INSPECTION_AREA_ITEM_PK");
        public final static Property InspectionImageDocumentPk = new Property(23, Long.class, "inspectionImageDocumentPk", false, "INSPECTION_IMAGE_DOCUMENT_PK");
        public final static Property WorkOrderPk = new Property(24, Long.class, "workOrderPk", false, "WORK_ORDER_PK");
        public final static Property AssetPk = new Property(25, Long.class, "assetPk", false, "ASSET_PK");
        /**
         * Stored in an INTEGER column as epoch milliseconds, converted with getTime() on write and
         * new Date(long) on read.
         */
        public final static Property LastUpdated = new Property(26, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and every deep-load method read it,
     * so with the one-argument constructor it stays null and those calls fail with a
     * NullPointerException.
     */
    private DaoSession daoSession;

    /**
     * Relationship queries are built on first use and then reused; each call takes a thread-local
     * copy with forCurrentThread() before setting its parameter.
     */
    private Query<OneSiteImageDocument> oneSiteInspectionAreaItem_ImagesQuery;
    private Query<OneSiteImageDocument> oneSiteInspection_ImagesQuery;
    private Query<OneSiteImageDocument> oneSiteWorkOrder_ImagesQuery;
    private Query<OneSiteImageDocument> oneSiteAsset_ImagesQuery;
    /**
     * Cached SELECT ... LEFT JOIN prefix, built once by getSelectDeep and shared by loadDeep and
     * queryDeep.
     */
    private String selectDeep;

    public OneSiteImageDocumentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Use this constructor whenever entities must resolve relations or deep loads are needed,
     * because it keeps the session reference.
     */
    public OneSiteImageDocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix string is used for the table and for all ten index statements, so ifNotExists
        // applies to each of them and a second call with true creates nothing twice.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; PK is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so a row inserted with a NULL pk gets a new row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_IMAGE_DOCUMENT\" (" + //
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ORDER_INDEX\" INTEGER," + // 1: orderIndex
                "\"MARKED_FOR_SYNC\" INTEGER NOT NULL ," + // 2: markedForSync
                "\"PATH\" TEXT," + // 3: path
                "\"FILE_ID\" INTEGER," + // 4: fileId
                "\"SELECTED\" INTEGER," + // 5: selected
                "\"THUMB_PATH\" TEXT," + // 6: thumbPath
                "\"URL_ID\" TEXT," + // 7: urlId
                "\"INSPECTION_AREA_ITEM_ID\" TEXT," + // 8: inspectionAreaItemId
                "\"WORK_ORDER_ID\" INTEGER," + // 9: workOrderId
                "\"WORK_LOG_PK\" INTEGER," + // 10: workLogPk
                "\"SERVICE_REQUEST_ID\" INTEGER," + // 11: serviceRequestId
                "\"IS_RESIDENT_SIGNATURE\" INTEGER NOT NULL ," + // 12: isResidentSignature
                "\"MAKE_READY_ID\" INTEGER," + // 13: makeReadyId
                "\"ASSET_ID\" INTEGER," + // 14: assetId
                "\"INSPECTION_ID\" TEXT," + // 15: inspectionId
                "\"RESIDENT_HAS_SIGNED\" INTEGER," + // 16: residentHasSigned
                "\"TECHNICIAN_HAS_SIGNED\" INTEGER," + // 17: technicianHasSigned
                "\"SITE_ID\" INTEGER," + // 18: siteId
                "\"PMC_ID\" TEXT," + // 19: pmcId
                "\"MARKED_FOR_DELETE\" INTEGER NOT NULL ," + // 20: markedForDelete
                "\"PROPERTY_MANAGMENT_COMPANY_PK\" INTEGER," + // 21: propertyManagmentCompanyPk
                "\"INSPECTION_AREA_ITEM_PK\" INTEGER," + // 22: inspectionAreaItemPk
                "\"INSPECTION_IMAGE_DOCUMENT_PK\" INTEGER," + // 23: inspectionImageDocumentPk
                "\"WORK_ORDER_PK\" INTEGER," + // 24: workOrderPk
                "\"ASSET_PK\" INTEGER," + // 25: assetPk
                "\"LAST_UPDATED\" INTEGER);"); // 26: lastUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_IMAGE_DOCUMENT_PROPERTY_MANAGMENT_COMPANY_PK ON \"ONE_SITE_IMAGE_DOCUMENT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" ASC);");
        // Each foreign pk column gets both an ascending and a descending index, giving five
        // columns with two indexes apiece.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_IMAGE_DOCUMENT_PROPERTY_MANAGMENT_COMPANY_PK_DESC ON \"ONE_SITE_IMAGE_DOCUMENT\"" +
                " (\"PROPERTY_MANAGMENT_COMPANY_PK\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_IMAGE_DOCUMENT_INSPECTION_AREA_ITEM_PK ON \"ONE_SITE_IMAGE_DOCUMENT\"" +
                " (\"INSPECTION_AREA_ITEM_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_IMAGE_DOCUMENT_INSPECTION_AREA_ITEM_PK_DESC ON \"ONE_SITE_IMAGE_DOCUMENT\"" +
                " (\"INSPECTION_AREA_ITEM_PK\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_IMAGE_DOCUMENT_INSPECTION_IMAGE_DOCUMENT_PK ON \"ONE_SITE_IMAGE_DOCUMENT\"" +
                " (\"INSPECTION_IMAGE_DOCUMENT_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_IMAGE_DOCUMENT_INSPECTION_IMAGE_DOCUMENT_PK_DESC ON \"ONE_SITE_IMAGE_DOCUMENT\"" +
                " (\"INSPECTION_IMAGE_DOCUMENT_PK\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_IMAGE_DOCUMENT_WORK_ORDER_PK ON \"ONE_SITE_IMAGE_DOCUMENT\"" +
                " (\"WORK_ORDER_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_IMAGE_DOCUMENT_WORK_ORDER_PK_DESC ON \"ONE_SITE_IMAGE_DOCUMENT\"" +
                " (\"WORK_ORDER_PK\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_IMAGE_DOCUMENT_ASSET_PK ON \"ONE_SITE_IMAGE_DOCUMENT\"" +
                " (\"ASSET_PK\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONE_SITE_IMAGE_DOCUMENT_ASSET_PK_DESC ON \"ONE_SITE_IMAGE_DOCUMENT\"" +
                " (\"ASSET_PK\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_IMAGE_DOCUMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteImageDocument entity) {
        // Clearing first matters because the statement object is reused: a null field skips its
        // bind call, and the slot must read as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // A null pk leaves parameter 1 unbound (NULL), which lets the AUTOINCREMENT column assign
        // the key on insert; updateKeyAfterInsert then copies that id back.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(2, orderIndex);
        }
        // Primitive boolean getters cannot be null, so these are always bound, true as 1 and false
        // as 0, which satisfies the NOT NULL columns.
        stmt.bindLong(3, entity.getMarkedForSync() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(5, fileId);
        }
 
        Integer selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(6, selected);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(7, thumbPath);
        }
 
        String urlId = entity.getUrlId();
        if (urlId != null) {
            stmt.bindString(8, urlId);
        }
 
        String inspectionAreaItemId = entity.getInspectionAreaItemId();
        if (inspectionAreaItemId != null) {
            stmt.bindString(9, inspectionAreaItemId);
        }
 
        Long workOrderId = entity.getWorkOrderId();
        if (workOrderId != null) {
            stmt.bindLong(10, workOrderId);
        }
 
        Long workLogPk = entity.getWorkLogPk();
        if (workLogPk != null) {
            stmt.bindLong(11, workLogPk);
        }
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(12, serviceRequestId);
        }
        stmt.bindLong(13, entity.getIsResidentSignature() ? 1L: 0L);
 
        Long makeReadyId = entity.getMakeReadyId();
        if (makeReadyId != null) {
            stmt.bindLong(14, makeReadyId);
        }
 
        Long assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindLong(15, assetId);
        }
 
        String inspectionId = entity.getInspectionId();
        if (inspectionId != null) {
            stmt.bindString(16, inspectionId);
        }
 
        Boolean residentHasSigned = entity.getResidentHasSigned();
        if (residentHasSigned != null) {
            // Nullable Boolean: null leaves the column NULL, otherwise it is stored as 1 or 0, so
            // three states survive a round trip.
            stmt.bindLong(17, residentHasSigned ? 1L: 0L);
        }
 
        Boolean technicianHasSigned = entity.getTechnicianHasSigned();
        if (technicianHasSigned != null) {
            stmt.bindLong(18, technicianHasSigned ? 1L: 0L);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(19, siteId);
        }
 
        String pmcId = entity.getPmcId();
        if (pmcId != null) {
            stmt.bindString(20, pmcId);
        }
        stmt.bindLong(21, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(22, propertyManagmentCompanyPk);
        }
 
        Long inspectionAreaItemPk = entity.getInspectionAreaItemPk();
        if (inspectionAreaItemPk != null) {
            stmt.bindLong(23, inspectionAreaItemPk);
        }
 
        Long inspectionImageDocumentPk = entity.getInspectionImageDocumentPk();
        if (inspectionImageDocumentPk != null) {
            stmt.bindLong(24, inspectionImageDocumentPk);
        }
 
        Long workOrderPk = entity.getWorkOrderPk();
        if (workOrderPk != null) {
            stmt.bindLong(25, workOrderPk);
        }
 
        Long assetPk = entity.getAssetPk();
        if (assetPk != null) {
            stmt.bindLong(26, assetPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Dates are stored as milliseconds since the epoch, matching the new Date(long) in
            // both readEntity methods.
            stmt.bindLong(27, lastUpdated.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, index for index; greenDAO may use either
     * one, so both must be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteImageDocument entity) {
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(2, orderIndex);
        }
        stmt.bindLong(3, entity.getMarkedForSync() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(5, fileId);
        }
 
        Integer selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(6, selected);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(7, thumbPath);
        }
 
        String urlId = entity.getUrlId();
        if (urlId != null) {
            stmt.bindString(8, urlId);
        }
 
        String inspectionAreaItemId = entity.getInspectionAreaItemId();
        if (inspectionAreaItemId != null) {
            stmt.bindString(9, inspectionAreaItemId);
        }
 
        Long workOrderId = entity.getWorkOrderId();
        if (workOrderId != null) {
            stmt.bindLong(10, workOrderId);
        }
 
        Long workLogPk = entity.getWorkLogPk();
        if (workLogPk != null) {
            stmt.bindLong(11, workLogPk);
        }
 
        Long serviceRequestId = entity.getServiceRequestId();
        if (serviceRequestId != null) {
            stmt.bindLong(12, serviceRequestId);
        }
        stmt.bindLong(13, entity.getIsResidentSignature() ? 1L: 0L);
 
        Long makeReadyId = entity.getMakeReadyId();
        if (makeReadyId != null) {
            stmt.bindLong(14, makeReadyId);
        }
 
        Long assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindLong(15, assetId);
        }
 
        String inspectionId = entity.getInspectionId();
        if (inspectionId != null) {
            stmt.bindString(16, inspectionId);
        }
 
        Boolean residentHasSigned = entity.getResidentHasSigned();
        if (residentHasSigned != null) {
            stmt.bindLong(17, residentHasSigned ? 1L: 0L);
        }
 
        Boolean technicianHasSigned = entity.getTechnicianHasSigned();
        if (technicianHasSigned != null) {
            stmt.bindLong(18, technicianHasSigned ? 1L: 0L);
        }
 
        Long siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindLong(19, siteId);
        }
 
        String pmcId = entity.getPmcId();
        if (pmcId != null) {
            stmt.bindString(20, pmcId);
        }
        stmt.bindLong(21, entity.getMarkedForDelete() ? 1L: 0L);
 
        Long propertyManagmentCompanyPk = entity.getPropertyManagmentCompanyPk();
        if (propertyManagmentCompanyPk != null) {
            stmt.bindLong(22, propertyManagmentCompanyPk);
        }
 
        Long inspectionAreaItemPk = entity.getInspectionAreaItemPk();
        if (inspectionAreaItemPk != null) {
            stmt.bindLong(23, inspectionAreaItemPk);
        }
 
        Long inspectionImageDocumentPk = entity.getInspectionImageDocumentPk();
        if (inspectionImageDocumentPk != null) {
            stmt.bindLong(24, inspectionImageDocumentPk);
        }
 
        Long workOrderPk = entity.getWorkOrderPk();
        if (workOrderPk != null) {
            stmt.bindLong(25, workOrderPk);
        }
 
        Long assetPk = entity.getAssetPk();
        if (assetPk != null) {
            stmt.bindLong(26, assetPk);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(27, lastUpdated.getTime());
        }
    }

    @Override
    protected final void attachEntity(OneSiteImageDocument entity) {
        // The base class registers the entity first; the session is then attached so the entity
        // can lazily resolve its related objects.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset; a NULL PK
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OneSiteImageDocument readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order; offset lets this read a block
        // that does not start at column 0, as in a joined deep row where this entity's 27 columns
        // come first.
        OneSiteImageDocument entity = new OneSiteImageDocument( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // orderIndex
            cursor.getShort(offset + 2) != 0, // markedForSync
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // fileId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // selected
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // urlId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // inspectionAreaItemId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // workOrderId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // workLogPk
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // serviceRequestId
            cursor.getShort(offset + 12) != 0, // isResidentSignature
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // makeReadyId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // assetId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // inspectionId
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // residentHasSigned
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // technicianHasSigned
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // siteId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // pmcId
            cursor.getShort(offset + 20) != 0, // markedForDelete
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // propertyManagmentCompanyPk
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // inspectionAreaItemPk
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // inspectionImageDocumentPk
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // workOrderPk
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // assetPk
            cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)) // lastUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OneSiteImageDocument entity, int offset) {
        // Overwrites every field of an existing instance from the row, the in-place form used when
        // an already loaded entity is refreshed.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderIndex(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMarkedForSync(cursor.getShort(offset + 2) != 0);
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSelected(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setThumbPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrlId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInspectionAreaItemId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWorkOrderId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setWorkLogPk(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setServiceRequestId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setIsResidentSignature(cursor.getShort(offset + 12) != 0);
        entity.setMakeReadyId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setAssetId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setInspectionId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setResidentHasSigned(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setTechnicianHasSigned(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setSiteId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setPmcId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMarkedForDelete(cursor.getShort(offset + 20) != 0);
        entity.setPropertyManagmentCompanyPk(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setInspectionAreaItemPk(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setInspectionImageDocumentPk(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setWorkOrderPk(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setAssetPk(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setLastUpdated(cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OneSiteImageDocument entity, long rowId) {
        // Copies the id SQLite generated into the entity; an entity inserted with pk null whose
        // row gets id 12 afterwards reports getPk() == 12, and the same value is returned as the
        // key.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OneSiteImageDocument entity) {
        // getKey tolerates a null entity and returns null, but hasKey below dereferences its
        // argument, so callers of hasKey must pass a non-null entity.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OneSiteImageDocument entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on this entity type.
        return true;
    }
    
    /** Internal query to resolve the "oneSiteInspectionAreaItem_Images" to-many relationship of OneSiteInspectionAreaItem. */
    public List<OneSiteImageDocument> _queryOneSiteInspectionAreaItem_Images(Long inspectionAreaItemPk) {
        // The lock only guards the one-time build, so two threads cannot both create the cached
        // query; listing runs outside the lock.
        synchronized (this) {
            if (oneSiteInspectionAreaItem_ImagesQuery == null) {
                QueryBuilder<OneSiteImageDocument> queryBuilder = queryBuilder();
                // The condition is built without a concrete value; each call supplies the parent
                // key as parameter 0 through setParameter.
                queryBuilder.where(Properties.InspectionAreaItemPk.eq(null));
                oneSiteInspectionAreaItem_ImagesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread() gives a copy owned by this thread, so setting parameter 0 here cannot
        // change a query another thread is running.
        Query<OneSiteImageDocument> query = oneSiteInspectionAreaItem_ImagesQuery.forCurrentThread();
        query.setParameter(0, inspectionAreaItemPk);
        return query.list();
    }

    /** Internal query to resolve the "oneSiteInspection_Images" to-many relationship of OneSiteInspection. */
    public List<OneSiteImageDocument> _queryOneSiteInspection_Images(Long inspectionImageDocumentPk) {
        synchronized (this) {
            if (oneSiteInspection_ImagesQuery == null) {
                QueryBuilder<OneSiteImageDocument> queryBuilder = queryBuilder();
                // Groups images by INSPECTION_IMAGE_DOCUMENT_PK, the column the
                // inspection-to-images relationship is keyed on; the lock, per-thread copy and
                // parameter steps match the method above.
                queryBuilder.where(Properties.InspectionImageDocumentPk.eq(null));
                oneSiteInspection_ImagesQuery = queryBuilder.build();
            }
        }
        Query<OneSiteImageDocument> query = oneSiteInspection_ImagesQuery.forCurrentThread();
        query.setParameter(0, inspectionImageDocumentPk);
        return query.list();
    }

    /** Internal query to resolve the "oneSiteWorkOrder_Images" to-many relationship of OneSiteWorkOrder. */
    public List<OneSiteImageDocument> _queryOneSiteWorkOrder_Images(Long workOrderPk) {
        synchronized (this) {
            if (oneSiteWorkOrder_ImagesQuery == null) {
                QueryBuilder<OneSiteImageDocument> queryBuilder = queryBuilder();
                // Selects images whose WORK_ORDER_PK equals the given key, using the same lazy
                // build and per-thread copy as the other relationship queries.
                queryBuilder.where(Properties.WorkOrderPk.eq(null));
                oneSiteWorkOrder_ImagesQuery = queryBuilder.build();
            }
        }
        Query<OneSiteImageDocument> query = oneSiteWorkOrder_ImagesQuery.forCurrentThread();
        query.setParameter(0, workOrderPk);
        return query.list();
    }

    /** Internal query to resolve the "oneSiteAsset_Images" to-many relationship of OneSiteAsset. */
    public List<OneSiteImageDocument> _queryOneSiteAsset_Images(Long assetPk) {
        synchronized (this) {
            if (oneSiteAsset_ImagesQuery == null) {
                QueryBuilder<OneSiteImageDocument> queryBuilder = queryBuilder();
                // Selects images whose ASSET_PK equals the given key; the query is built once and
                // reused across calls.
                queryBuilder.where(Properties.AssetPk.eq(null));
                oneSiteAsset_ImagesQuery = queryBuilder.build();
            }
        }
        Query<OneSiteImageDocument> query = oneSiteAsset_ImagesQuery.forCurrentThread();
        query.setParameter(0, assetPk);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces SELECT T.<27 image columns>,T0.<company columns> so that one cursor row
            // holds this entity's block first and the company's block right after it.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOneSitePropertyManagmentCompanyDao().getAllColumns());
            builder.append(" FROM ONE_SITE_IMAGE_DOCUMENT T");
            // A LEFT JOIN keeps image rows that have no company pk or no matching company; for
            // those rows the T0 columns are NULL.
            builder.append(" LEFT JOIN ONE_SITE_PROPERTY_MANAGMENT_COMPANY T0 ON T.\"PROPERTY_MANAGMENT_COMPANY_PK\"=T0.\"PK\"");
            // The trailing space lets loadDeep and queryDeep append their clause straight after
            // the join.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OneSiteImageDocument loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this entity from the first block of columns, starting at offset 0.
        OneSiteImageDocument entity = loadCurrent(cursor, 0, lock);
        // The company's columns begin right after this entity's, at offset 27, the length of
        // getAllColumns().
        int offset = getAllColumns().length;

        // Reads the joined company through its own DAO at that offset and stores it on the image
        // entity, so no second query is needed.
        OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany = loadCurrentOther(daoSession.getOneSitePropertyManagmentCompanyDao(), cursor, offset);
        entity.setOneSitePropertyManagmentCompany(oneSitePropertyManagmentCompany);

        return entity;    
    }

    public OneSiteImageDocument loadDeep(Long key) {
        // Deep load by key works only for a single-column primary key.
        assertSinglePk();
        // A null key returns null at once without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the T-qualified pk equality with a ? placeholder, giving ... WHERE T."PK"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument bound to the single placeholder; for key 42 the
        // argument array is {"42"}.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row returns null; a second row after the first is treated as an error
            // that reports the full count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single read does not hold the identity scope lock
            // itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path: after the null return, after the exception and
            // after a successful read.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OneSiteImageDocument objects. */
    public List<OneSiteImageDocument> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; an empty cursor skips the loop and returns
        // an empty list.
        int count = cursor.getCount();
        List<OneSiteImageDocument> list = new ArrayList<OneSiteImageDocument>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and pre-sized for count
            // entries, so each row is read with lock false rather than locking per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws part-way
                // through the batch.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open here; loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    /**
     * Wraps the list read so the cursor is closed whether reading succeeds or throws.
     */
    protected List<OneSiteImageDocument> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OneSiteImageDocument> queryDeep(String where, String... selectionArg) {
        // The clause is appended right after the join with no keyword added, so where must carry
        // its own WHERE, and columns are referred to through the T and T0 aliases; for example
        // queryDeep("WHERE T.\"ASSET_PK\"=?", "7") binds "7" to the single placeholder.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

}
