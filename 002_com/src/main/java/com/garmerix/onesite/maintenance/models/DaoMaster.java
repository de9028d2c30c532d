/*
 * Defines the greenDAO schema for the app's local SQLite store and how that store is opened, built
 * and reset. The static createAllTables and dropAllTables methods run every table DAO's DDL in one
 * fixed list order. The OpenHelper subclasses hook those methods into Android's open, create and
 * upgrade cycle. The DaoMaster constructor registers the same DAO classes, and the sessions it
 * hands out share that configuration map. Adding an entity means adding its DAO to the create
 * list, the drop list and the registration list together. If one is missed, its table or DAO
 * config will be absent at runtime.
 */
package com.garmerix.onesite.maintenance.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 94): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and AbstractDaoMaster, so it is the version Android compares
     * with the one stored in the database file. Raising it makes every existing install go through
     * onUpgrade on next open. For example, a file stored at 93 opened by this code at 94 triggers
     * an upgrade from 93 to 94.
     */
    public static final int SCHEMA_VERSION = 94;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Calls run top to bottom in this order. Keep new DAOs in this list in step with
        // dropAllTables and the constructor's registrations.
        OneSitePropertyManagmentCompanyDao.createTable(db, ifNotExists);
        OneSiteUserRightDao.createTable(db, ifNotExists);
        OneSiteUserDao.createTable(db, ifNotExists);
        OneSiteSiteDao.createTable(db, ifNotExists);
        OneSiteContactDao.createTable(db, ifNotExists);
        OneSiteUnitDao.createTable(db, ifNotExists);
        OneSiteCommonAreaDao.createTable(db, ifNotExists);
        OneSiteInspectionStatusDao.createTable(db, ifNotExists);
        OneSiteWorkGroupDao.createTable(db, ifNotExists);
        OneSiteTechnicianDao.createTable(db, ifNotExists);
        OneSiteTechnicianWorkGroupsDao.createTable(db, ifNotExists);
        OneSiteTemplateTypeDao.createTable(db, ifNotExists);
        OneSiteTemplateAreaItemDao.createTable(db, ifNotExists);
        OneSiteTemplateAreaDao.createTable(db, ifNotExists);
        OneSiteTemplateDao.createTable(db, ifNotExists);
        OneSiteImageDocumentDao.createTable(db, ifNotExists);
        OneSiteCategoryDao.createTable(db, ifNotExists);
        OneSiteItemDao.createTable(db, ifNotExists);
        OneSiteInspectionAreaItemDao.createTable(db, ifNotExists);
        OneSiteInspectionAreaDao.createTable(db, ifNotExists);
        OneSiteTemplateResponseStatusDao.createTable(db, ifNotExists);
        OneSiteInspectionResponseStatusDao.createTable(db, ifNotExists);
        OneSiteInspectionDao.createTable(db, ifNotExists);
        OneSitePriorityDao.createTable(db, ifNotExists);
        OneSiteBuildingDao.createTable(db, ifNotExists);
        OneSiteRequestTypeDao.createTable(db, ifNotExists);
        OneSiteServiceRequestStatusDao.createTable(db, ifNotExists);
        OneSiteIssueLocationDao.createTable(db, ifNotExists);
        OneSiteIssueDao.createTable(db, ifNotExists);
        OneSiteTimeRangeDao.createTable(db, ifNotExists);
        OneSiteStatusReasonDao.createTable(db, ifNotExists);
        OneSiteActionDao.createTable(db, ifNotExists);
        OneSiteTurnCaddyTaskStatusDao.createTable(db, ifNotExists);
        OneSiteTurnCaddyStatusDao.createTable(db, ifNotExists);
        OneSiteTurnCaddyItemStatusDao.createTable(db, ifNotExists);
        OneSiteTurnCaddySemesterDao.createTable(db, ifNotExists);
        OneSiteTurnCaddyAreaItemDao.createTable(db, ifNotExists);
        OneSiteTurnCaddyAreaDao.createTable(db, ifNotExists);
        OneSiteTurnCaddyDao.createTable(db, ifNotExists);
        OneSiteMakeReadyDao.createTable(db, ifNotExists);
        OneSiteWorkOrderDao.createTable(db, ifNotExists);
        OneSiteServiceRequestDao.createTable(db, ifNotExists);
        OneSiteTurnCaddyTaskDao.createTable(db, ifNotExists);
        OneSitePartDao.createTable(db, ifNotExists);
        OneSitePartItemDao.createTable(db, ifNotExists);
        OneSiteTurnCaddyTaskTemplateDao.createTable(db, ifNotExists);
        OneSiteTurnCaddyAreaItemTemplateDao.createTable(db, ifNotExists);
        OneSiteTurnCaddyAreaTemplateDao.createTable(db, ifNotExists);
        OneSiteMakeReadyBoardIssueDao.createTable(db, ifNotExists);
        OneSiteTransactionCodeDao.createTable(db, ifNotExists);
        OneSiteInspectionWorkLogDao.createTable(db, ifNotExists);
        OneSiteApartmentDao.createTable(db, ifNotExists);
        OneSiteVendorPartDao.createTable(db, ifNotExists);
        OneSiteCardTypeDao.createTable(db, ifNotExists);
        OneSitePushNotificationTopicDao.createTable(db, ifNotExists);
        OneSiteLocationTypeDao.createTable(db, ifNotExists);
        OneSiteWorkOrderInventoryItemDao.createTable(db, ifNotExists);
        OneSiteInventoryLocationDao.createTable(db, ifNotExists);
        OneSiteInventorySerializedAssetDao.createTable(db, ifNotExists);
        OneSiteAssetColorDao.createTable(db, ifNotExists);
        OneSiteAssetConditionDao.createTable(db, ifNotExists);
        OneSiteAssetMakeDao.createTable(db, ifNotExists);
        OneSiteAssetLocationTypeDao.createTable(db, ifNotExists);
        OneSiteAssetLedgerAccountDao.createTable(db, ifNotExists);
        OneSiteAssetVendorDao.createTable(db, ifNotExists);
        OneSiteAssetStatusCodeDao.createTable(db, ifNotExists);
        OneSiteAssetWorkOrderDao.createTable(db, ifNotExists);
        OneSiteAssetDao.createTable(db, ifNotExists);
        OneSiteInventoryIntegrationDao.createTable(db, ifNotExists);
        OneSiteInventoryConditionTypeDao.createTable(db, ifNotExists);
        OneSiteInventoryItemDao.createTable(db, ifNotExists);
        OneSiteInventoryAuditItemDao.createTable(db, ifNotExists);
        OneSiteInventorySearchHistoryDao.createTable(db, ifNotExists);
        OneSiteConsumptionTypeDao.createTable(db, ifNotExists);
        OneSiteConsumptionLogDao.createTable(db, ifNotExists);
        WorkLogImageDocumentDao.createTable(db, ifNotExists);
        OneSiteWorkLogDao.createTable(db, ifNotExists);
        OneSiteSubdivisionDao.createTable(db, ifNotExists);
        OneSiteFilterOptionsDao.createTable(db, ifNotExists);
        ResidentLedgerResidentsListObjectDao.createTable(db, ifNotExists);
        ResidentLedgerResidentsTransactionObjectDao.createTable(db, ifNotExists);
        ResidentLedgerResidentsTransactionDetailsObjectDao.createTable(db, ifNotExists);
        ResidentLedgerTransactionCodeDao.createTable(db, ifNotExists);
        ResidentLedgerPaymentObjectDao.createTable(db, ifNotExists);
        OneSiteServiceRequestSourceDao.createTable(db, ifNotExists);
        OneSitePropertyDetailsDao.createTable(db, ifNotExists);
        OneSiteResponseMethodDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Each DAO's static dropTable removes only its own table. A DAO left out of this list
        // keeps its table and data across a DevOpenHelper reset. It then breaks the following
        // onCreate, which creates with ifNotExists false.
        OneSitePropertyManagmentCompanyDao.dropTable(db, ifExists);
        OneSiteUserRightDao.dropTable(db, ifExists);
        OneSiteUserDao.dropTable(db, ifExists);
        OneSiteSiteDao.dropTable(db, ifExists);
        OneSiteContactDao.dropTable(db, ifExists);
        OneSiteUnitDao.dropTable(db, ifExists);
        OneSiteCommonAreaDao.dropTable(db, ifExists);
        OneSiteInspectionStatusDao.dropTable(db, ifExists);
        OneSiteWorkGroupDao.dropTable(db, ifExists);
        OneSiteTechnicianDao.dropTable(db, ifExists);
        OneSiteTechnicianWorkGroupsDao.dropTable(db, ifExists);
        OneSiteTemplateTypeDao.dropTable(db, ifExists);
        OneSiteTemplateAreaItemDao.dropTable(db, ifExists);
        OneSiteTemplateAreaDao.dropTable(db, ifExists);
        OneSiteTemplateDao.dropTable(db, ifExists);
        OneSiteImageDocumentDao.dropTable(db, ifExists);
        OneSiteCategoryDao.dropTable(db, ifExists);
        OneSiteItemDao.dropTable(db, ifExists);
        OneSiteInspectionAreaItemDao.dropTable(db, ifExists);
        OneSiteInspectionAreaDao.dropTable(db, ifExists);
        OneSiteTemplateResponseStatusDao.dropTable(db, ifExists);
        OneSiteInspectionResponseStatusDao.dropTable(db, ifExists);
        OneSiteInspectionDao.dropTable(db, ifExists);
        OneSitePriorityDao.dropTable(db, ifExists);
        OneSiteBuildingDao.dropTable(db, ifExists);
        OneSiteRequestTypeDao.dropTable(db, ifExists);
        OneSiteServiceRequestStatusDao.dropTable(db, ifExists);
        OneSiteIssueLocationDao.dropTable(db, ifExists);
        OneSiteIssueDao.dropTable(db, ifExists);
        OneSiteTimeRangeDao.dropTable(db, ifExists);
        OneSiteStatusReasonDao.dropTable(db, ifExists);
        OneSiteActionDao.dropTable(db, ifExists);
        OneSiteTurnCaddyTaskStatusDao.dropTable(db, ifExists);
        OneSiteTurnCaddyStatusDao.dropTable(db, ifExists);
        OneSiteTurnCaddyItemStatusDao.dropTable(db, ifExists);
        OneSiteTurnCaddySemesterDao.dropTable(db, ifExists);
        OneSiteTurnCaddyAreaItemDao.dropTable(db, ifExists);
        OneSiteTurnCaddyAreaDao.dropTable(db, ifExists);
        OneSiteTurnCaddyDao.dropTable(db, ifExists);
        OneSiteMakeReadyDao.dropTable(db, ifExists);
        OneSiteWorkOrderDao.dropTable(db, ifExists);
        OneSiteServiceRequestDao.dropTable(db, ifExists);
        OneSiteTurnCaddyTaskDao.dropTable(db, ifExists);
        OneSitePartDao.dropTable(db, ifExists);
        OneSitePartItemDao.dropTable(db, ifExists);
        OneSiteTurnCaddyTaskTemplateDao.dropTable(db, ifExists);
        OneSiteTurnCaddyAreaItemTemplateDao.dropTable(db, ifExists);
        OneSiteTurnCaddyAreaTemplateDao.dropTable(db, ifExists);
        OneSiteMakeReadyBoardIssueDao.dropTable(db, ifExists);
        OneSiteTransactionCodeDao.dropTable(db, ifExists);
        OneSiteInspectionWorkLogDao.dropTable(db, ifExists);
        OneSiteApartmentDao.dropTable(db, ifExists);
        OneSiteVendorPartDao.dropTable(db, ifExists);
        OneSiteCardTypeDao.dropTable(db, ifExists);
        OneSitePushNotificationTopicDao.dropTable(db, ifExists);
        OneSiteLocationTypeDao.dropTable(db, ifExists);
        OneSiteWorkOrderInventoryItemDao.dropTable(db, ifExists);
        OneSiteInventoryLocationDao.dropTable(db, ifExists);
        OneSiteInventorySerializedAssetDao.dropTable(db, ifExists);
        OneSiteAssetColorDao.dropTable(db, ifExists);
        OneSiteAssetConditionDao.dropTable(db, ifExists);
        OneSiteAssetMakeDao.dropTable(db, ifExists);
        OneSiteAssetLocationTypeDao.dropTable(db, ifExists);
        OneSiteAssetLedgerAccountDao.dropTable(db, ifExists);
        OneSiteAssetVendorDao.dropTable(db, ifExists);
        OneSiteAssetStatusCodeDao.dropTable(db, ifExists);
        OneSiteAssetWorkOrderDao.dropTable(db, ifExists);
        OneSiteAssetDao.dropTable(db, ifExists);
        OneSiteInventoryIntegrationDao.dropTable(db, ifExists);
        OneSiteInventoryConditionTypeDao.dropTable(db, ifExists);
        OneSiteInventoryItemDao.dropTable(db, ifExists);
        OneSiteInventoryAuditItemDao.dropTable(db, ifExists);
        OneSiteInventorySearchHistoryDao.dropTable(db, ifExists);
        OneSiteConsumptionTypeDao.dropTable(db, ifExists);
        OneSiteConsumptionLogDao.dropTable(db, ifExists);
        WorkLogImageDocumentDao.dropTable(db, ifExists);
        OneSiteWorkLogDao.dropTable(db, ifExists);
        OneSiteSubdivisionDao.dropTable(db, ifExists);
        OneSiteFilterOptionsDao.dropTable(db, ifExists);
        ResidentLedgerResidentsListObjectDao.dropTable(db, ifExists);
        ResidentLedgerResidentsTransactionObjectDao.dropTable(db, ifExists);
        ResidentLedgerResidentsTransactionDetailsObjectDao.dropTable(db, ifExists);
        ResidentLedgerTransactionCodeDao.dropTable(db, ifExists);
        ResidentLedgerPaymentObjectDao.dropTable(db, ifExists);
        OneSiteServiceRequestSourceDao.dropTable(db, ifExists);
        OneSitePropertyDetailsDao.dropTable(db, ifExists);
        OneSiteResponseMethodDao.dropTable(db, ifExists);
    }
    
    /**
     * Base helper that ties the schema version to Android's SQLiteOpenHelper lifecycle through
     * greenDAO's DatabaseOpenHelper. It fixes how a fresh database is built. Upgrade handling is
     * left to subclasses, such as DevOpenHelper below.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * name is the database file name handed to the platform helper. The version is always
         * SCHEMA_VERSION, so callers cannot open the file at a different version through this
         * class.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Same as the two-argument form, but passes a CursorFactory through to the platform helper
         * so queries can produce custom Cursor objects.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Called by the platform only when the database file has no stored version, that is, on
         * first creation. It runs inside the helper's open transaction.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because on a brand-new file no table can exist yet.
            // DevOpenHelper.onUpgrade also reaches here, but only after dropping every listed
            // table.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Delegates to OpenHelper, so this helper is also pinned to SCHEMA_VERSION.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * Variant that also forwards a CursorFactory to the platform helper.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Invoked when the stored version differs from SCHEMA_VERSION in the upgrade direction.
         * For example, stored 93 and code 94 gives oldVersion 93 and newVersion 94. Neither number
         * is used to choose steps; every upgrade takes the same path, whatever the gap.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping first is required because onCreate creates tables with ifNotExists false.
            // Any surviving table would make the recreate fail. All rows in every listed table are
            // discarded here.
            dropAllTables(db, true);
            // Rebuilds the full current schema on the now empty database, so after upgrade the
            // file matches a fresh install at SCHEMA_VERSION.
            onCreate(db);
        }
    }

    /**
     * Convenience path that opens (creating or resetting as needed) the named database with
     * DevOpenHelper and returns a session in the default Session identity scope. Using it means
     * any schema version change wipes local data.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the file and, if required, runs onCreate or onUpgrade before
        // returning. The schema is therefore current by the time DaoMaster sees it. A new helper
        // is built on every call, and the caller never gets a reference to it.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        // Registers every DAO config against the opened database so the session below can build
        // DAOs.
        DaoMaster daoMaster = new DaoMaster(db);
        // Uses the no-argument newSession, so entities loaded through this session are cached by
        // key for the session's lifetime.
        return daoMaster.newSession();
    }

    /**
     * Accepts a raw Android database and adapts it to greenDAO's Database interface. The rest of
     * the class works only through that interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        // StandardDatabase forwards calls to the wrapped SQLiteDatabase, so both handles refer to
        // the same open connection.
        this(new StandardDatabase(db));
    }

    /**
     * Stores db and the schema version in AbstractDaoMaster. It then builds one DaoConfig per DAO
     * class in daoConfigMap, which every session created from this master reads.
     */
    public DaoMaster(Database db) {
        // Must come first so the base class holds db before registerDaoClass builds configs
        // against it.
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for the class from the DAO's table name and
        // properties and stores it in daoConfigMap keyed by that class. A DAO not registered here
        // has no config, and a session cannot create it.
        registerDaoClass(OneSitePropertyManagmentCompanyDao.class);
        registerDaoClass(OneSiteUserRightDao.class);
        registerDaoClass(OneSiteUserDao.class);
        registerDaoClass(OneSiteSiteDao.class);
        registerDaoClass(OneSiteContactDao.class);
        registerDaoClass(OneSiteUnitDao.class);
        registerDaoClass(OneSiteCommonAreaDao.class);
        registerDaoClass(OneSiteInspectionStatusDao.class);
        registerDaoClass(OneSiteWorkGroupDao.class);
        registerDaoClass(OneSiteTechnicianDao.class);
        registerDaoClass(OneSiteTechnicianWorkGroupsDao.class);
        registerDaoClass(OneSiteTemplateTypeDao.class);
        registerDaoClass(OneSiteTemplateAreaItemDao.class);
        registerDaoClass(OneSiteTemplateAreaDao.class);
        registerDaoClass(OneSiteTemplateDao.class);
        registerDaoClass(OneSiteImageDocumentDao.class);
        registerDaoClass(OneSiteCategoryDao.class);
        registerDaoClass(OneSiteItemDao.class);
        registerDaoClass(OneSiteInspectionAreaItemDao.class);
        registerDaoClass(OneSiteInspectionAreaDao.class);
        registerDaoClass(OneSiteTemplateResponseStatusDao.class);
        registerDaoClass(OneSiteInspectionResponseStatusDao.class);
        registerDaoClass(OneSiteInspectionDao.class);
        registerDaoClass(OneSitePriorityDao.class);
        registerDaoClass(OneSiteBuildingDao.class);
        registerDaoClass(OneSiteRequestTypeDao.class);
        registerDaoClass(OneSiteServiceRequestStatusDao.class);
        registerDaoClass(OneSiteIssueLocationDao.class);
        registerDaoClass(OneSiteIssueDao.class);
        registerDaoClass(OneSiteTimeRangeDao.class);
        registerDaoClass(OneSiteStatusReasonDao.class);
        registerDaoClass(OneSiteActionDao.class);
        registerDaoClass(OneSiteTurnCaddyTaskStatusDao.class);
        registerDaoClass(OneSiteTurnCaddyStatusDao.class);
        registerDaoClass(OneSiteTurnCaddyItemStatusDao.class);
        registerDaoClass(OneSiteTurnCaddySemesterDao.class);
        registerDaoClass(OneSiteTurnCaddyAreaItemDao.class);
        registerDaoClass(OneSiteTurnCaddyAreaDao.class);
        registerDaoClass(OneSiteTurnCaddyDao.class);
        registerDaoClass(OneSiteMakeReadyDao.class);
        registerDaoClass(OneSiteWorkOrderDao.class);
        registerDaoClass(OneSiteServiceRequestDao.class);
        registerDaoClass(OneSiteTurnCaddyTaskDao.class);
        registerDaoClass(OneSitePartDao.class);
        registerDaoClass(OneSitePartItemDao.class);
        registerDaoClass(OneSiteTurnCaddyTaskTemplateDao.class);
        registerDaoClass(OneSiteTurnCaddyAreaItemTemplateDao.class);
        registerDaoClass(OneSiteTurnCaddyAreaTemplateDao.class);
        registerDaoClass(OneSiteMakeReadyBoardIssueDao.class);
        registerDaoClass(OneSiteTransactionCodeDao.class);
        registerDaoClass(OneSiteInspectionWorkLogDao.class);
        registerDaoClass(OneSiteApartmentDao.class);
        registerDaoClass(OneSiteVendorPartDao.class);
        registerDaoClass(OneSiteCardTypeDao.class);
        registerDaoClass(OneSitePushNotificationTopicDao.class);
        registerDaoClass(OneSiteLocationTypeDao.class);
        registerDaoClass(OneSiteWorkOrderInventoryItemDao.class);
        registerDaoClass(OneSiteInventoryLocationDao.class);
        registerDaoClass(OneSiteInventorySerializedAssetDao.class);
        registerDaoClass(OneSiteAssetColorDao.class);
        registerDaoClass(OneSiteAssetConditionDao.class);
        registerDaoClass(OneSiteAssetMakeDao.class);
        registerDaoClass(OneSiteAssetLocationTypeDao.class);
        registerDaoClass(OneSiteAssetLedgerAccountDao.class);
        registerDaoClass(OneSiteAssetVendorDao.class);
        registerDaoClass(OneSiteAssetStatusCodeDao.class);
        registerDaoClass(OneSiteAssetWorkOrderDao.class);
        registerDaoClass(OneSiteAssetDao.class);
        registerDaoClass(OneSiteInventoryIntegrationDao.class);
        registerDaoClass(OneSiteInventoryConditionTypeDao.class);
        registerDaoClass(OneSiteInventoryItemDao.class);
        registerDaoClass(OneSiteInventoryAuditItemDao.class);
        registerDaoClass(OneSiteInventorySearchHistoryDao.class);
        registerDaoClass(OneSiteConsumptionTypeDao.class);
        registerDaoClass(OneSiteConsumptionLogDao.class);
        registerDaoClass(WorkLogImageDocumentDao.class);
        registerDaoClass(OneSiteWorkLogDao.class);
        registerDaoClass(OneSiteSubdivisionDao.class);
        registerDaoClass(OneSiteFilterOptionsDao.class);
        registerDaoClass(ResidentLedgerResidentsListObjectDao.class);
        registerDaoClass(ResidentLedgerResidentsTransactionObjectDao.class);
        registerDaoClass(ResidentLedgerResidentsTransactionDetailsObjectDao.class);
        registerDaoClass(ResidentLedgerTransactionCodeDao.class);
        registerDaoClass(ResidentLedgerPaymentObjectDao.class);
        registerDaoClass(OneSiteServiceRequestSourceDao.class);
        registerDaoClass(OneSitePropertyDetailsDao.class);
        registerDaoClass(OneSiteResponseMethodDao.class);
    }
    
    /**
     * Default session factory. The Session identity scope keeps one object per primary key within
     * a session, so loading the same row twice returns the same instance. Data changed outside
     * this session is not seen through that cached instance until it is reloaded or the cache is
     * cleared.
     */
    @Override
    public DaoSession newSession() {
        // Passes the shared connection and the shared config map. Every session from this master
        // works on the same database and schema definition.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets callers choose the identity scope. For example, IdentityScopeType.None makes every load
     * build a fresh object instead of reusing a cached one.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Differs from the default overload only in the scope passed through. Connection and
        // config map are the same ones the default overload uses.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
