/*
 * Maps OneSiteUserRight objects to rows of the ONE_SITE_USER_RIGHT SQLite table through greenDAO's
 * AbstractDao, which calls the overrides below when it inserts, loads, refreshes or updates
 * entities. The column layout is fixed by position: each Property's ordinal is the column's place
 * in the CREATE TABLE statement, its bind index minus one in bindValues, and its cursor offset in
 * readEntity. Writes go entity to bindValues to statement; reads go cursor to readEntity to a new
 * or existing entity. The auto-assigned PK column is the DAO key and is copied back onto the
 * entity after insert.
 */
package com.garmerix.onesite.maintenance.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the PK field, not the Id field; every key method here reads or writes
 * getPk/setPk.
 */
public class OneSiteUserRightDao extends AbstractDao<OneSiteUserRight, Long> {

    /**
     * The same table name is written out literally in createTable and dropTable rather than
     * through this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "ONE_SITE_USER_RIGHT";

    /**
     * Each Property records its ordinal, Java type, field name, a primary-key flag and its column
     * name. The ordinal is the column's position, so adding, removing or reordering a property
     * means changing createTable, both bindValues overloads and both readEntity methods to match.
     */
    public static class Properties {
        /**
         * The only property whose primary-key flag is true, which is why getKey, hasKey, readKey
         * and updateKeyAfterInsert all work on pk.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "PK");
        /**
         * A separate nullable Long column with no key role; createTable gives it no UNIQUE
         * constraint, so two rows may carry the same id.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        /**
         * The boolean properties from here through ordinal 37 are all stored as INTEGER NOT NULL
         * holding 1 for true and 0 for false, as bindValues writes and readEntity reads them.
         */
        public final static Property CanAddAndViewAssetRecords1271 = new Property(2, boolean.class, "canAddAndViewAssetRecords1271", false, "CAN_ADD_AND_VIEW_ASSET_RECORDS1271");
        public final static Property CanAddAndViewMakeReadyRequests428 = new Property(3, boolean.class, "canAddAndViewMakeReadyRequests428", false, "CAN_ADD_AND_VIEW_MAKE_READY_REQUESTS428");
        public final static Property CanAddWorkOrder434 = new Property(4, boolean.class, "canAddWorkOrder434", false, "CAN_ADD_WORK_ORDER434");
        public final static Property CanAdministerRequestDetailsSettings1369 = new Property(5, boolean.class, "canAdministerRequestDetailsSettings1369", false, "CAN_ADMINISTER_REQUEST_DETAILS_SETTINGS1369");
        public final static Property CanBulkCloseServiceRequests354 = new Property(6, boolean.class, "canBulkCloseServiceRequests354", false, "CAN_BULK_CLOSE_SERVICE_REQUESTS354");
        public final static Property CanCloseMakeReadys440 = new Property(7, boolean.class, "canCloseMakeReadys440", false, "CAN_CLOSE_MAKE_READYS440");
        public final static Property CanCloseWorkOrders442 = new Property(8, boolean.class, "canCloseWorkOrders442", false, "CAN_CLOSE_WORK_ORDERS442");
        public final static Property CanCompleteInspection103 = new Property(9, boolean.class, "canCompleteInspection103", false, "CAN_COMPLETE_INSPECTION103");
        public final static Property CanCreateAndEditChecklistTemplates50 = new Property(10, boolean.class, "canCreateAndEditChecklistTemplates50", false, "CAN_CREATE_AND_EDIT_CHECKLIST_TEMPLATES50");
        public final static Property CanCreateInspection52 = new Property(11, boolean.class, "canCreateInspection52", false, "CAN_CREATE_INSPECTION52");
        public final static Property CanDeleteWorkOrders449 = new Property(12, boolean.class, "canDeleteWorkOrders449", false, "CAN_DELETE_WORK_ORDERS449");
        public final static Property CanEditAndViewAssetRecords1272 = new Property(13, boolean.class, "canEditAndViewAssetRecords1272", false, "CAN_EDIT_AND_VIEW_ASSET_RECORDS1272");
        public final static Property CanEditAndViewMakeReadyRequests455 = new Property(14, boolean.class, "canEditAndViewMakeReadyRequests455", false, "CAN_EDIT_AND_VIEW_MAKE_READY_REQUESTS455");
        public final static Property CanEditClosedWorkOrder1087 = new Property(15, boolean.class, "canEditClosedWorkOrder1087", false, "CAN_EDIT_CLOSED_WORK_ORDER1087");
        public final static Property CanEditEmergencyContactInformation1202 = new Property(16, boolean.class, "canEditEmergencyContactInformation1202", false, "CAN_EDIT_EMERGENCY_CONTACT_INFORMATION1202");
        public final static Property CanEditServiceRequestLocation1242 = new Property(17, boolean.class, "canEditServiceRequestLocation1242", false, "CAN_EDIT_SERVICE_REQUEST_LOCATION1242");
        public final static Property CanEditTimeSheets1084 = new Property(18, boolean.class, "canEditTimeSheets1084", false, "CAN_EDIT_TIME_SHEETS1084");
        public final static Property CanEditWorkGroups466 = new Property(19, boolean.class, "canEditWorkGroups466", false, "CAN_EDIT_WORK_GROUPS466");
        public final static Property CanEditWorkOrders464 = new Property(20, boolean.class, "canEditWorkOrders464", false, "CAN_EDIT_WORK_ORDERS464");
        public final static Property CanEnterServiceRequestCompleteDate1225 = new Property(21, boolean.class, "canEnterServiceRequestCompleteDate1225", false, "CAN_ENTER_SERVICE_REQUEST_COMPLETE_DATE1225");
        public final static Property CanEnterServiceRequestsWithFutureDates119 = new Property(22, boolean.class, "canEnterServiceRequestsWithFutureDates119", false, "CAN_ENTER_SERVICE_REQUESTS_WITH_FUTURE_DATES119");
        public final static Property CanFindFacilitiesRecords728 = new Property(23, boolean.class, "canFindFacilitiesRecords728", false, "CAN_FIND_FACILITIES_RECORDS728");
        public final static Property CanManageAssets1131 = new Property(24, boolean.class, "canManageAssets1131", false, "CAN_MANAGE_ASSETS1131");
        public final static Property CanReopenServiceRequest1301 = new Property(25, boolean.class, "canReopenServiceRequest1301", false, "CAN_REOPEN_SERVICE_REQUEST1301");
        public final static Property CanUndoMakeReady1227 = new Property(26, boolean.class, "canUndoMakeReady1227", false, "CAN_UNDO_MAKE_READY1227");
        public final static Property CanViewAllServiceRequests1134 = new Property(27, boolean.class, "canViewAllServiceRequests1134", false, "CAN_VIEW_ALL_SERVICE_REQUESTS1134");
        public final static Property CanViewAssetRecords1270 = new Property(28, boolean.class, "canViewAssetRecords1270", false, "CAN_VIEW_ASSET_RECORDS1270");
        public final static Property CanViewFacilitiesTab1185 = new Property(29, boolean.class, "canViewFacilitiesTab1185", false, "CAN_VIEW_FACILITIES_TAB1185");
        public final static Property CanViewFacilitiesWorkpad730 = new Property(30, boolean.class, "canViewFacilitiesWorkpad730", false, "CAN_VIEW_FACILITIES_WORKPAD730");
        public final static Property CanViewMakeReady482 = new Property(31, boolean.class, "canViewMakeReady482", false, "CAN_VIEW_MAKE_READY482");
        public final static Property CanViewServiceRequestHistory491 = new Property(32, boolean.class, "canViewServiceRequestHistory491", false, "CAN_VIEW_SERVICE_REQUEST_HISTORY491");
        public final static Property CanViewWorkOrders492 = new Property(33, boolean.class, "canViewWorkOrders492", false, "CAN_VIEW_WORK_ORDERS492");
        public final static Property CanViewTurnBoard43 = new Property(34, boolean.class, "canViewTurnBoard43", false, "CAN_VIEW_TURN_BOARD43");
        public final static Property CanEditTurnBoard44 = new Property(35, boolean.class, "canEditTurnBoard44", false, "CAN_EDIT_TURN_BOARD44");
        public final static Property CanEditTurnBoardChecklist57 = new Property(36, boolean.class, "canEditTurnBoardChecklist57", false, "CAN_EDIT_TURN_BOARD_CHECKLIST57");
        public final static Property Reports729 = new Property(37, boolean.class, "reports729", false, "REPORTS729");
        /**
         * Stored as a nullable INTEGER of milliseconds since the epoch, using Date.getTime on
         * write and new Date(long) on read.
         */
        public final static Property LastUpdated = new Property(38, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public OneSiteUserRightDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO attached to a DaoSession, which AbstractDao keeps for session-level
     * operations.
     */
    public OneSiteUserRightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. PK is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so a NULL PK on insert gets a new row id that is never reused from
        // deleted rows. ID and LAST_UPDATED are the only nullable columns besides PK, and every
        // flag is NOT NULL, which matches bindValues always binding a 0 or 1 for them.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_SITE_USER_RIGHT\" (" +
                "\"PK\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"ID\" INTEGER," + // 1: id
                "\"CAN_ADD_AND_VIEW_ASSET_RECORDS1271\" INTEGER NOT NULL ," + // 2: canAddAndViewAssetRecords1271
                "\"CAN_ADD_AND_VIEW_MAKE_READY_REQUESTS428\" INTEGER NOT NULL ," + // 3: canAddAndViewMakeReadyRequests428
                "\"CAN_ADD_WORK_ORDER434\" INTEGER NOT NULL ," + // 4: canAddWorkOrder434
                "\"CAN_ADMINISTER_REQUEST_DETAILS_SETTINGS1369\" INTEGER NOT NULL ," + // 5: canAdministerRequestDetailsSettings1369
                "\"CAN_BULK_CLOSE_SERVICE_REQUESTS354\" INTEGER NOT NULL ," + // 6: canBulkCloseServiceRequests354
                "\"CAN_CLOSE_MAKE_READYS440\" INTEGER NOT NULL ," + // 7: canCloseMakeReadys440
                "\"CAN_CLOSE_WORK_ORDERS442\" INTEGER NOT NULL ," + // 8: canCloseWorkOrders442
                "\"CAN_COMPLETE_INSPECTION103\" INTEGER NOT NULL ," + // 9: canCompleteInspection103
                "\"CAN_CREATE_AND_EDIT_CHECKLIST_TEMPLATES50\" INTEGER NOT NULL ," + // 10: canCreateAndEditChecklistTemplates50
                "\"CAN_CREATE_INSPECTION52\" INTEGER NOT NULL ," + // 11: canCreateInspection52
                "\"CAN_DELETE_WORK_ORDERS449\" INTEGER NOT NULL ," + // 12: canDeleteWorkOrders449
                "\"CAN_EDIT_AND_VIEW_ASSET_RECORDS1272\" INTEGER NOT NULL ," + // 13: canEditAndViewAssetRecords1272
                "\"CAN_EDIT_AND_VIEW_MAKE_READY_REQUESTS455\" INTEGER NOT NULL ," + // 14: canEditAndViewMakeReadyRequests455
                "\"CAN_EDIT_CLOSED_WORK_ORDER1087\" INTEGER NOT NULL ," + // 15: canEditClosedWorkOrder1087
                "\"CAN_EDIT_EMERGENCY_CONTACT_INFORMATION1202\" INTEGER NOT NULL ," + // 16: canEditEmergencyContactInformation1202
                "\"CAN_EDIT_SERVICE_REQUEST_LOCATION1242\" INTEGER NOT NULL ," + // 17: canEditServiceRequestLocation1242
                "\"CAN_EDIT_TIME_SHEETS1084\" INTEGER NOT NULL ," + // 18: canEditTimeSheets1084
                "\"CAN_EDIT_WORK_GROUPS466\" INTEGER NOT NULL ," + // 19: canEditWorkGroups466
                "\"CAN_EDIT_WORK_ORDERS464\" INTEGER NOT NULL ," + // 20: canEditWorkOrders464
                "\"CAN_ENTER_SERVICE_REQUEST_COMPLETE_DATE1225\" INTEGER NOT NULL ," + // 21: canEnterServiceRequestCompleteDate1225
                "\"CAN_ENTER_SERVICE_REQUESTS_WITH_FUTURE_DATES119\" INTEGER NOT NULL ," + // 22: canEnterServiceRequestsWithFutureDates119
                "\"CAN_FIND_FACILITIES_RECORDS728\" INTEGER NOT NULL ," + // 23: canFindFacilitiesRecords728
                "\"CAN_MANAGE_ASSETS1131\" INTEGER NOT NULL ," + // 24: canManageAssets1131
                "\"CAN_REOPEN_SERVICE_REQUEST1301\" INTEGER NOT NULL ," + // 25: canReopenServiceRequest1301
                "\"CAN_UNDO_MAKE_READY1227\" INTEGER NOT NULL ," + // 26: canUndoMakeReady1227
                "\"CAN_VIEW_ALL_SERVICE_REQUESTS1134\" INTEGER NOT NULL ," + // 27: canViewAllServiceRequests1134
                "\"CAN_VIEW_ASSET_RECORDS1270\" INTEGER NOT NULL ," + // 28: canViewAssetRecords1270
                "\"CAN_VIEW_FACILITIES_TAB1185\" INTEGER NOT NULL ," + // 29: canViewFacilitiesTab1185
                "\"CAN_VIEW_FACILITIES_WORKPAD730\" INTEGER NOT NULL ," + // 30: canViewFacilitiesWorkpad730
                "\"CAN_VIEW_MAKE_READY482\" INTEGER NOT NULL ," + // 31: canViewMakeReady482
                "\"CAN_VIEW_SERVICE_REQUEST_HISTORY491\" INTEGER NOT NULL ," + // 32: canViewServiceRequestHistory491
                "\"CAN_VIEW_WORK_ORDERS492\" INTEGER NOT NULL ," + // 33: canViewWorkOrders492
                "\"CAN_VIEW_TURN_BOARD43\" INTEGER NOT NULL ," + // 34: canViewTurnBoard43
                "\"CAN_EDIT_TURN_BOARD44\" INTEGER NOT NULL ," + // 35: canEditTurnBoard44
                "\"CAN_EDIT_TURN_BOARD_CHECKLIST57\" INTEGER NOT NULL ," + // 36: canEditTurnBoardChecklist57
                "\"REPORTS729\" INTEGER NOT NULL ," + // 37: reports729
                "\"LAST_UPDATED\" INTEGER);"); // 38: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table succeeds silently; with false, SQLite
        // raises an error if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_SITE_USER_RIGHT\"";
        db.execSQL(sql);
    }



    /**
     * Binds one entity's fields to an insert or update statement, with 1-based indexes equal to
     * each Property ordinal plus one; for example the flag at ordinal 2 goes to index 3, and
     * lastUpdated at ordinal 38 goes to index 39.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneSiteUserRight entity) {
        // The statement is reused across entities, so bindings are cleared first; otherwise a null
        // pk, id or lastUpdated would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null pk leaves index 1 unbound, so it is NULL and SQLite assigns the next row id on
        // insert; a non-null pk inserts or targets that exact row.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        // A null id is left unbound and stored as NULL, which the nullable ID column allows.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // Each flag becomes 1L for true and 0L for false, so the NOT NULL columns always receive a
        // value.
        stmt.bindLong(3, entity.getCanAddAndViewAssetRecords1271() ? 1L: 0L);
        stmt.bindLong(4, entity.getCanAddAndViewMakeReadyRequests428() ? 1L: 0L);
        stmt.bindLong(5, entity.getCanAddWorkOrder434() ? 1L: 0L);
        stmt.bindLong(6, entity.getCanAdministerRequestDetailsSettings1369() ? 1L: 0L);
        stmt.bindLong(7, entity.getCanBulkCloseServiceRequests354() ? 1L: 0L);
        stmt.bindLong(8, entity.getCanCloseMakeReadys440() ? 1L: 0L);
        stmt.bindLong(9, entity.getCanCloseWorkOrders442() ? 1L: 0L);
        stmt.bindLong(10, entity.getCanCompleteInspection103() ? 1L: 0L);
        stmt.bindLong(11, entity.getCanCreateAndEditChecklistTemplates50() ? 1L: 0L);
        stmt.bindLong(12, entity.getCanCreateInspection52() ? 1L: 0L);
        stmt.bindLong(13, entity.getCanDeleteWorkOrders449() ? 1L: 0L);
        stmt.bindLong(14, entity.getCanEditAndViewAssetRecords1272() ? 1L: 0L);
        stmt.bindLong(15, entity.getCanEditAndViewMakeReadyRequests455() ? 1L: 0L);
        stmt.bindLong(16, entity.getCanEditClosedWorkOrder1087() ? 1L: 0L);
        stmt.bindLong(17, entity.getCanEditEmergencyContactInformation1202() ? 1L: 0L);
        stmt.bindLong(18, entity.getCanEditServiceRequestLocation1242() ? 1L: 0L);
        stmt.bindLong(19, entity.getCanEditTimeSheets1084() ? 1L: 0L);
        stmt.bindLong(20, entity.getCanEditWorkGroups466() ? 1L: 0L);
        stmt.bindLong(21, entity.getCanEditWorkOrders464() ? 1L: 0L);
        stmt.bindLong(22, entity.getCanEnterServiceRequestCompleteDate1225() ? 1L: 0L);
        stmt.bindLong(23, entity.getCanEnterServiceRequestsWithFutureDates119() ? 1L: 0L);
        stmt.bindLong(24, entity.getCanFindFacilitiesRecords728() ? 1L: 0L);
        stmt.bindLong(25, entity.getCanManageAssets1131() ? 1L: 0L);
        stmt.bindLong(26, entity.getCanReopenServiceRequest1301() ? 1L: 0L);
        stmt.bindLong(27, entity.getCanUndoMakeReady1227() ? 1L: 0L);
        stmt.bindLong(28, entity.getCanViewAllServiceRequests1134() ? 1L: 0L);
        stmt.bindLong(29, entity.getCanViewAssetRecords1270() ? 1L: 0L);
        stmt.bindLong(30, entity.getCanViewFacilitiesTab1185() ? 1L: 0L);
        stmt.bindLong(31, entity.getCanViewFacilitiesWorkpad730() ? 1L: 0L);
        stmt.bindLong(32, entity.getCanViewMakeReady482() ? 1L: 0L);
        stmt.bindLong(33, entity.getCanViewServiceRequestHistory491() ? 1L: 0L);
        stmt.bindLong(34, entity.getCanViewWorkOrders492() ? 1L: 0L);
        stmt.bindLong(35, entity.getCanViewTurnBoard43() ? 1L: 0L);
        stmt.bindLong(36, entity.getCanEditTurnBoard44() ? 1L: 0L);
        stmt.bindLong(37, entity.getCanEditTurnBoardChecklist57() ? 1L: 0L);
        stmt.bindLong(38, entity.getReports729() ? 1L: 0L);
 
        // Dates are stored as epoch milliseconds; a Date whose getTime is 1000 is bound as 1000
        // and read back by readEntity as new Date(1000). A null date is left unbound and stored as
        // NULL.
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(39, lastUpdated.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * bodies must list the same indexes and getters, or rows written through one path would differ
     * from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneSiteUserRight entity) {
        // Cleared for the same reason as the other overload, so nulls from this entity are not
        // replaced by values from the one bound before it.
        stmt.clearBindings();
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        stmt.bindLong(3, entity.getCanAddAndViewAssetRecords1271() ? 1L: 0L);
        stmt.bindLong(4, entity.getCanAddAndViewMakeReadyRequests428() ? 1L: 0L);
        stmt.bindLong(5, entity.getCanAddWorkOrder434() ? 1L: 0L);
        stmt.bindLong(6, entity.getCanAdministerRequestDetailsSettings1369() ? 1L: 0L);
        stmt.bindLong(7, entity.getCanBulkCloseServiceRequests354() ? 1L: 0L);
        stmt.bindLong(8, entity.getCanCloseMakeReadys440() ? 1L: 0L);
        stmt.bindLong(9, entity.getCanCloseWorkOrders442() ? 1L: 0L);
        stmt.bindLong(10, entity.getCanCompleteInspection103() ? 1L: 0L);
        stmt.bindLong(11, entity.getCanCreateAndEditChecklistTemplates50() ? 1L: 0L);
        stmt.bindLong(12, entity.getCanCreateInspection52() ? 1L: 0L);
        stmt.bindLong(13, entity.getCanDeleteWorkOrders449() ? 1L: 0L);
        stmt.bindLong(14, entity.getCanEditAndViewAssetRecords1272() ? 1L: 0L);
        stmt.bindLong(15, entity.getCanEditAndViewMakeReadyRequests455() ? 1L: 0L);
        stmt.bindLong(16, entity.getCanEditClosedWorkOrder1087() ? 1L: 0L);
        stmt.bindLong(17, entity.getCanEditEmergencyContactInformation1202() ? 1L: 0L);
        stmt.bindLong(18, entity.getCanEditServiceRequestLocation1242() ? 1L: 0L);
        stmt.bindLong(19, entity.getCanEditTimeSheets1084() ? 1L: 0L);
        stmt.bindLong(20, entity.getCanEditWorkGroups466() ? 1L: 0L);
        stmt.bindLong(21, entity.getCanEditWorkOrders464() ? 1L: 0L);
        stmt.bindLong(22, entity.getCanEnterServiceRequestCompleteDate1225() ? 1L: 0L);
        stmt.bindLong(23, entity.getCanEnterServiceRequestsWithFutureDates119() ? 1L: 0L);
        stmt.bindLong(24, entity.getCanFindFacilitiesRecords728() ? 1L: 0L);
        stmt.bindLong(25, entity.getCanManageAssets1131() ? 1L: 0L);
        stmt.bindLong(26, entity.getCanReopenServiceRequest1301() ? 1L: 0L);
        stmt.bindLong(27, entity.getCanUndoMakeReady1227() ? 1L: 0L);
        stmt.bindLong(28, entity.getCanViewAllServiceRequests1134() ? 1L: 0L);
        stmt.bindLong(29, entity.getCanViewAssetRecords1270() ? 1L: 0L);
        stmt.bindLong(30, entity.getCanViewFacilitiesTab1185() ? 1L: 0L);
        stmt.bindLong(31, entity.getCanViewFacilitiesWorkpad730() ? 1L: 0L);
        stmt.bindLong(32, entity.getCanViewMakeReady482() ? 1L: 0L);
        stmt.bindLong(33, entity.getCanViewServiceRequestHistory491() ? 1L: 0L);
        stmt.bindLong(34, entity.getCanViewWorkOrders492() ? 1L: 0L);
        stmt.bindLong(35, entity.getCanViewTurnBoard43() ? 1L: 0L);
        stmt.bindLong(36, entity.getCanEditTurnBoard44() ? 1L: 0L);
        stmt.bindLong(37, entity.getCanEditTurnBoardChecklist57() ? 1L: 0L);
        stmt.bindLong(38, entity.getReports729() ? 1L: 0L);
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(39, lastUpdated.getTime());
        }
    }

    /**
     * Reads the key from the PK column, which sits at the start of this entity's columns, so the
     * offset itself is the key column; a NULL PK returns null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneSiteUserRight readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor, reading column offset plus ordinal for each field
        // in constructor order. The offset lets this entity's columns start partway through a
        // wider row. Nullable Long and Date columns become null when NULL; each flag is true for
        // any nonzero stored value, so 0 reads false and 1 or 2 read true.
        OneSiteUserRight entity = new OneSiteUserRight( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.getShort(offset + 2) != 0, // canAddAndViewAssetRecords1271
            cursor.getShort(offset + 3) != 0, // canAddAndViewMakeReadyRequests428
            cursor.getShort(offset + 4) != 0, // canAddWorkOrder434
            cursor.getShort(offset + 5) != 0, // canAdministerRequestDetailsSettings1369
            cursor.getShort(offset + 6) != 0, // canBulkCloseServiceRequests354
            cursor.getShort(offset + 7) != 0, // canCloseMakeReadys440
            cursor.getShort(offset + 8) != 0, // canCloseWorkOrders442
            cursor.getShort(offset + 9) != 0, // canCompleteInspection103
            cursor.getShort(offset + 10) != 0, // canCreateAndEditChecklistTemplates50
            cursor.getShort(offset + 11) != 0, // canCreateInspection52
            cursor.getShort(offset + 12) != 0, // canDeleteWorkOrders449
            cursor.getShort(offset + 13) != 0, // canEditAndViewAssetRecords1272
            cursor.getShort(offset + 14) != 0, // canEditAndViewMakeReadyRequests455
            cursor.getShort(offset + 15) != 0, // canEditClosedWorkOrder1087
            cursor.getShort(offset + 16) != 0, // canEditEmergencyContactInformation1202
            cursor.getShort(offset + 17) != 0, // canEditServiceRequestLocation1242
            cursor.getShort(offset + 18) != 0, // canEditTimeSheets1084
            cursor.getShort(offset + 19) != 0, // canEditWorkGroups466
            cursor.getShort(offset + 20) != 0, // canEditWorkOrders464
            cursor.getShort(offset + 21) != 0, // canEnterServiceRequestCompleteDate1225
            cursor.getShort(offset + 22) != 0, // canEnterServiceRequestsWithFutureDates119
            cursor.getShort(offset + 23) != 0, // canFindFacilitiesRecords728
            cursor.getShort(offset + 24) != 0, // canManageAssets1131
            cursor.getShort(offset + 25) != 0, // canReopenServiceRequest1301
            cursor.getShort(offset + 26) != 0, // canUndoMakeReady1227
            cursor.getShort(offset + 27) != 0, // canViewAllServiceRequests1134
            cursor.getShort(offset + 28) != 0, // canViewAssetRecords1270
            cursor.getShort(offset + 29) != 0, // canViewFacilitiesTab1185
            cursor.getShort(offset + 30) != 0, // canViewFacilitiesWorkpad730
            cursor.getShort(offset + 31) != 0, // canViewMakeReady482
            cursor.getShort(offset + 32) != 0, // canViewServiceRequestHistory491
            cursor.getShort(offset + 33) != 0, // canViewWorkOrders492
            cursor.getShort(offset + 34) != 0, // canViewTurnBoard43
            cursor.getShort(offset + 35) != 0, // canEditTurnBoard44
            cursor.getShort(offset + 36) != 0, // canEditTurnBoardChecklist57
            cursor.getShort(offset + 37) != 0, // reports729
            cursor.isNull(offset + 38) ? null : new java.util.Date(cursor.getLong(offset + 38)) // lastUpdated
        );
        // The new entity is returned unattached here; any caching or session attachment is left to
        // AbstractDao.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneSiteUserRight entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, using the same offsets and
        // conversions as the constructing readEntity, so the two methods must stay in step when a
        // column changes.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Any nonzero short is taken as true, matching the 1 that bindValues writes for true.
        entity.setCanAddAndViewAssetRecords1271(cursor.getShort(offset + 2) != 0);
        entity.setCanAddAndViewMakeReadyRequests428(cursor.getShort(offset + 3) != 0);
        entity.setCanAddWorkOrder434(cursor.getShort(offset + 4) != 0);
        entity.setCanAdministerRequestDetailsSettings1369(cursor.getShort(offset + 5) != 0);
        entity.setCanBulkCloseServiceRequests354(cursor.getShort(offset + 6) != 0);
        entity.setCanCloseMakeReadys440(cursor.getShort(offset + 7) != 0);
        entity.setCanCloseWorkOrders442(cursor.getShort(offset + 8) != 0);
        entity.setCanCompleteInspection103(cursor.getShort(offset + 9) != 0);
        entity.setCanCreateAndEditChecklistTemplates50(cursor.getShort(offset + 10) != 0);
        entity.setCanCreateInspection52(cursor.getShort(offset + 11) != 0);
        entity.setCanDeleteWorkOrders449(cursor.getShort(offset + 12) != 0);
        entity.setCanEditAndViewAssetRecords1272(cursor.getShort(offset + 13) != 0);
        entity.setCanEditAndViewMakeReadyRequests455(cursor.getShort(offset + 14) != 0);
        entity.setCanEditClosedWorkOrder1087(cursor.getShort(offset + 15) != 0);
        entity.setCanEditEmergencyContactInformation1202(cursor.getShort(offset + 16) != 0);
        entity.setCanEditServiceRequestLocation1242(cursor.getShort(offset + 17) != 0);
        entity.setCanEditTimeSheets1084(cursor.getShort(offset + 18) != 0);
        entity.setCanEditWorkGroups466(cursor.getShort(offset + 19) != 0);
        entity.setCanEditWorkOrders464(cursor.getShort(offset + 20) != 0);
        entity.setCanEnterServiceRequestCompleteDate1225(cursor.getShort(offset + 21) != 0);
        entity.setCanEnterServiceRequestsWithFutureDates119(cursor.getShort(offset + 22) != 0);
        entity.setCanFindFacilitiesRecords728(cursor.getShort(offset + 23) != 0);
        entity.setCanManageAssets1131(cursor.getShort(offset + 24) != 0);
        entity.setCanReopenServiceRequest1301(cursor.getShort(offset + 25) != 0);
        entity.setCanUndoMakeReady1227(cursor.getShort(offset + 26) != 0);
        entity.setCanViewAllServiceRequests1134(cursor.getShort(offset + 27) != 0);
        entity.setCanViewAssetRecords1270(cursor.getShort(offset + 28) != 0);
        entity.setCanViewFacilitiesTab1185(cursor.getShort(offset + 29) != 0);
        entity.setCanViewFacilitiesWorkpad730(cursor.getShort(offset + 30) != 0);
        entity.setCanViewMakeReady482(cursor.getShort(offset + 31) != 0);
        entity.setCanViewServiceRequestHistory491(cursor.getShort(offset + 32) != 0);
        entity.setCanViewWorkOrders492(cursor.getShort(offset + 33) != 0);
        entity.setCanViewTurnBoard43(cursor.getShort(offset + 34) != 0);
        entity.setCanEditTurnBoard44(cursor.getShort(offset + 35) != 0);
        entity.setCanEditTurnBoardChecklist57(cursor.getShort(offset + 36) != 0);
        entity.setReports729(cursor.getShort(offset + 37) != 0);
        // A NULL LAST_UPDATED clears the entity's date to null rather than leaving its earlier
        // value.
        entity.setLastUpdated(cursor.isNull(offset + 38) ? null : new java.util.Date(cursor.getLong(offset + 38)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneSiteUserRight entity, long rowId) {
        // Called after an insert with the row id SQLite produced; with INTEGER PRIMARY KEY that id
        // is the PK itself, so an insert that got row id 7 sets pk to 7 and returns 7 as the
        // entity's key.
        entity.setPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneSiteUserRight entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OneSiteUserRight entity) {
        // Requires a non-null entity, since getPk is called directly; returns false only while pk
        // is still null, which is the state of an entity not yet given a row id by
        // updateKeyAfterInsert.
        return entity.getPk() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type can be updated, which agrees with
        // readEntity being able to refresh an existing instance from the cursor.
        return true;
    }
    
}
