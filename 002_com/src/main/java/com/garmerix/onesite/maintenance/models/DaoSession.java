/*
 * Assembles a greenDAO session that owns one data-access object per entity class of this package
 * and exposes each through a getter. The constructor takes the shared per-DAO configurations from
 * the supplied map, clones each, gives the clone an identity scope of the requested type, builds
 * the DAO on that clone with a reference back to this session, and then registers the DAO under
 * its entity class. The cloned configs are the state shared with the DAOs, and clear() empties
 * their identity caches for every DAO at once. All fields are final and set only in the
 * constructor.
 */
package com.garmerix.onesite.maintenance.models;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAOs for all entity classes like {@link OneSiteUser}, {@link OneSiteSite}, etc.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Configuration copies owned by this session, one per DAO. Each is a clone of the map's entry
     * for its DAO class, so the identity scope set on it belongs to this session alone. A second
     * session built from the same map gets separate clones and separate caches. clear() can reach
     * each DAO's cache through these fields because the DAO built from a config is handed that
     * very object.
     */
    private final DaoConfig oneSitePropertyManagmentCompanyDaoConfig;
    private final DaoConfig oneSiteUserRightDaoConfig;
    private final DaoConfig oneSiteUserDaoConfig;
    private final DaoConfig oneSiteSiteDaoConfig;
    private final DaoConfig oneSiteContactDaoConfig;
    private final DaoConfig oneSiteUnitDaoConfig;
    private final DaoConfig oneSiteCommonAreaDaoConfig;
    private final DaoConfig oneSiteInspectionStatusDaoConfig;
    private final DaoConfig oneSiteWorkGroupDaoConfig;
    private final DaoConfig oneSiteTechnicianDaoConfig;
    private final DaoConfig oneSiteTechnicianWorkGroupsDaoConfig;
    private final DaoConfig oneSiteTemplateTypeDaoConfig;
    private final DaoConfig oneSiteTemplateAreaItemDaoConfig;
    private final DaoConfig oneSiteTemplateAreaDaoConfig;
    private final DaoConfig oneSiteTemplateDaoConfig;
    private final DaoConfig oneSiteImageDocumentDaoConfig;
    private final DaoConfig oneSiteCategoryDaoConfig;
    private final DaoConfig oneSiteItemDaoConfig;
    private final DaoConfig oneSiteInspectionAreaItemDaoConfig;
    private final DaoConfig oneSiteInspectionAreaDaoConfig;
    private final DaoConfig oneSiteTemplateResponseStatusDaoConfig;
    private final DaoConfig oneSiteInspectionResponseStatusDaoConfig;
    private final DaoConfig oneSiteInspectionDaoConfig;
    /**
     * Declaration order here is mirrored in the constructor's clone-and-scope pairs, the DAO
     * constructions, the registrations, clear() and the getters. Adding an entity means touching
     * all six places. Because the field is final, a missing assignment is a compile error. A
     * missing clearIdentityScope call in clear() is not caught, and it would leave that entity's
     * cache alive after a session-wide clear.
     */
    private final DaoConfig oneSitePriorityDaoConfig;
    private final DaoConfig oneSiteBuildingDaoConfig;
    private final DaoConfig oneSiteRequestTypeDaoConfig;
    private final DaoConfig oneSiteServiceRequestStatusDaoConfig;
    private final DaoConfig oneSiteIssueLocationDaoConfig;
    private final DaoConfig oneSiteIssueDaoConfig;
    private final DaoConfig oneSiteTimeRangeDaoConfig;
    private final DaoConfig oneSiteStatusReasonDaoConfig;
    private final DaoConfig oneSiteActionDaoConfig;
    private final DaoConfig oneSiteTurnCaddyTaskStatusDaoConfig;
    private final DaoConfig oneSiteTurnCaddyStatusDaoConfig;
    private final DaoConfig oneSiteTurnCaddyItemStatusDaoConfig;
    private final DaoConfig oneSiteTurnCaddySemesterDaoConfig;
    private final DaoConfig oneSiteTurnCaddyAreaItemDaoConfig;
    private final DaoConfig oneSiteTurnCaddyAreaDaoConfig;
    private final DaoConfig oneSiteTurnCaddyDaoConfig;
    private final DaoConfig oneSiteMakeReadyDaoConfig;
    private final DaoConfig oneSiteWorkOrderDaoConfig;
    private final DaoConfig oneSiteServiceRequestDaoConfig;
    private final DaoConfig oneSiteTurnCaddyTaskDaoConfig;
    /**
     * Each config field points to its own clone, since every clone() call below is made
     * separately. No two fields share one object, so emptying one entity's cache cannot affect
     * another entity's cache.
     */
    private final DaoConfig oneSitePartDaoConfig;
    private final DaoConfig oneSitePartItemDaoConfig;
    private final DaoConfig oneSiteTurnCaddyTaskTemplateDaoConfig;
    private final DaoConfig oneSiteTurnCaddyAreaItemTemplateDaoConfig;
    private final DaoConfig oneSiteTurnCaddyAreaTemplateDaoConfig;
    private final DaoConfig oneSiteMakeReadyBoardIssueDaoConfig;
    /**
     * clear() relies on this field, like every config field, being non-null. That holds once the
     * constructor has finished, because the constructor either assigns every config or throws
     * before the object is returned.
     */
    private final DaoConfig oneSiteTransactionCodeDaoConfig;
    private final DaoConfig oneSiteInspectionWorkLogDaoConfig;
    private final DaoConfig oneSiteApartmentDaoConfig;
    private final DaoConfig oneSiteVendorPartDaoConfig;
    private final DaoConfig oneSiteCardTypeDaoConfig;
    private final DaoConfig oneSitePushNotificationTopicDaoConfig;
    private final DaoConfig oneSiteLocationTypeDaoConfig;
    private final DaoConfig oneSiteWorkOrderInventoryItemDaoConfig;
    private final DaoConfig oneSiteInventoryLocationDaoConfig;
    private final DaoConfig oneSiteInventorySerializedAssetDaoConfig;
    private final DaoConfig oneSiteAssetColorDaoConfig;
    private final DaoConfig oneSiteAssetConditionDaoConfig;
    private final DaoConfig oneSiteAssetMakeDaoConfig;
    private final DaoConfig oneSiteAssetLocationTypeDaoConfig;
    private final DaoConfig oneSiteAssetLedgerAccountDaoConfig;
    private final DaoConfig oneSiteAssetVendorDaoConfig;
    private final DaoConfig oneSiteAssetStatusCodeDaoConfig;
    private final DaoConfig oneSiteAssetWorkOrderDaoConfig;
    /**
     * The configs are private and have no getters. Code outside this class therefore cannot
     * rescope or empty a single entity's cache through the session. clear() is the only path
     * offered here, and it acts on all of them together.
     */
    private final DaoConfig oneSiteAssetDaoConfig;
    private final DaoConfig oneSiteInventoryIntegrationDaoConfig;
    private final DaoConfig oneSiteInventoryConditionTypeDaoConfig;
    private final DaoConfig oneSiteInventoryItemDaoConfig;
    private final DaoConfig oneSiteInventoryAuditItemDaoConfig;
    private final DaoConfig oneSiteInventorySearchHistoryDaoConfig;
    private final DaoConfig oneSiteConsumptionTypeDaoConfig;
    private final DaoConfig oneSiteConsumptionLogDaoConfig;
    /**
     * Unlike its neighbours, this name carries no common prefix, yet it is treated identically
     * everywhere: cloned from the map entry for WorkLogImageDocumentDao, scoped, cleared, and
     * behind its own DAO and getter. The map must hold an entry under that exact class for
     * construction to succeed.
     */
    private final DaoConfig workLogImageDocumentDaoConfig;
    private final DaoConfig oneSiteWorkLogDaoConfig;
    private final DaoConfig oneSiteSubdivisionDaoConfig;
    private final DaoConfig oneSiteFilterOptionsDaoConfig;
    /**
     * The configs whose names start with residentLedger follow the same clone, scope and clear
     * cycle as the rest. Nothing in this class treats them as a separate group, so clearing the
     * session also drops their cached objects.
     */
    private final DaoConfig residentLedgerResidentsListObjectDaoConfig;
    private final DaoConfig residentLedgerResidentsTransactionObjectDaoConfig;
    private final DaoConfig residentLedgerResidentsTransactionDetailsObjectDaoConfig;
    private final DaoConfig residentLedgerTransactionCodeDaoConfig;
    private final DaoConfig residentLedgerPaymentObjectDaoConfig;
    private final DaoConfig oneSiteServiceRequestSourceDaoConfig;
    private final DaoConfig oneSitePropertyDetailsDaoConfig;
    /**
     * This is the last config field. The constructor assigns it last among the configs, and only
     * then do the DAO constructions begin.
     */
    private final DaoConfig oneSiteResponseMethodDaoConfig;

    /**
     * DAO fields, each built once in the constructor and returned unchanged by its getter. Every
     * caller asking this session for the same DAO therefore shares one object and one identity
     * cache. DAOs obtained from a different session are different objects with their own caches.
     */
    private final OneSitePropertyManagmentCompanyDao oneSitePropertyManagmentCompanyDao;
    private final OneSiteUserRightDao oneSiteUserRightDao;
    private final OneSiteUserDao oneSiteUserDao;
    private final OneSiteSiteDao oneSiteSiteDao;
    private final OneSiteContactDao oneSiteContactDao;
    private final OneSiteUnitDao oneSiteUnitDao;
    private final OneSiteCommonAreaDao oneSiteCommonAreaDao;
    private final OneSiteInspectionStatusDao oneSiteInspectionStatusDao;
    private final OneSiteWorkGroupDao oneSiteWorkGroupDao;
    private final OneSiteTechnicianDao oneSiteTechnicianDao;
    private final OneSiteTechnicianWorkGroupsDao oneSiteTechnicianWorkGroupsDao;
    private final OneSiteTemplateTypeDao oneSiteTemplateTypeDao;
    private final OneSiteTemplateAreaItemDao oneSiteTemplateAreaItemDao;
    private final OneSiteTemplateAreaDao oneSiteTemplateAreaDao;
    private final OneSiteTemplateDao oneSiteTemplateDao;
    private final OneSiteImageDocumentDao oneSiteImageDocumentDao;
    private final OneSiteCategoryDao oneSiteCategoryDao;
    private final OneSiteItemDao oneSiteItemDao;
    /**
     * The fields are typed with the concrete DAO classes, so the getters hand out DAOs whose
     * methods take and return the matching entity type. This differs from the base session's
     * lookup by entity class, which only knows the DAO as a general AbstractDao.
     */
    private final OneSiteInspectionAreaItemDao oneSiteInspectionAreaItemDao;
    private final OneSiteInspectionAreaDao oneSiteInspectionAreaDao;
    private final OneSiteTemplateResponseStatusDao oneSiteTemplateResponseStatusDao;
    private final OneSiteInspectionResponseStatusDao oneSiteInspectionResponseStatusDao;
    private final OneSiteInspectionDao oneSiteInspectionDao;
    private final OneSitePriorityDao oneSitePriorityDao;
    private final OneSiteBuildingDao oneSiteBuildingDao;
    private final OneSiteRequestTypeDao oneSiteRequestTypeDao;
    private final OneSiteServiceRequestStatusDao oneSiteServiceRequestStatusDao;
    private final OneSiteIssueLocationDao oneSiteIssueLocationDao;
    private final OneSiteIssueDao oneSiteIssueDao;
    private final OneSiteTimeRangeDao oneSiteTimeRangeDao;
    private final OneSiteStatusReasonDao oneSiteStatusReasonDao;
    private final OneSiteActionDao oneSiteActionDao;
    private final OneSiteTurnCaddyTaskStatusDao oneSiteTurnCaddyTaskStatusDao;
    private final OneSiteTurnCaddyStatusDao oneSiteTurnCaddyStatusDao;
    private final OneSiteTurnCaddyItemStatusDao oneSiteTurnCaddyItemStatusDao;
    private final OneSiteTurnCaddySemesterDao oneSiteTurnCaddySemesterDao;
    private final OneSiteTurnCaddyAreaItemDao oneSiteTurnCaddyAreaItemDao;
    private final OneSiteTurnCaddyAreaDao oneSiteTurnCaddyAreaDao;
    private final OneSiteTurnCaddyDao oneSiteTurnCaddyDao;
    private final OneSiteMakeReadyDao oneSiteMakeReadyDao;
    /**
     * This class calls nothing on a DAO beyond its constructor and registerDao. It supplies each
     * DAO with a config and a back-reference and leaves all reads and writes to the DAO itself.
     */
    private final OneSiteWorkOrderDao oneSiteWorkOrderDao;
    private final OneSiteServiceRequestDao oneSiteServiceRequestDao;
    private final OneSiteTurnCaddyTaskDao oneSiteTurnCaddyTaskDao;
    private final OneSitePartDao oneSitePartDao;
    private final OneSitePartItemDao oneSitePartItemDao;
    private final OneSiteTurnCaddyTaskTemplateDao oneSiteTurnCaddyTaskTemplateDao;
    private final OneSiteTurnCaddyAreaItemTemplateDao oneSiteTurnCaddyAreaItemTemplateDao;
    private final OneSiteTurnCaddyAreaTemplateDao oneSiteTurnCaddyAreaTemplateDao;
    private final OneSiteMakeReadyBoardIssueDao oneSiteMakeReadyBoardIssueDao;
    private final OneSiteTransactionCodeDao oneSiteTransactionCodeDao;
    private final OneSiteInspectionWorkLogDao oneSiteInspectionWorkLogDao;
    private final OneSiteApartmentDao oneSiteApartmentDao;
    private final OneSiteVendorPartDao oneSiteVendorPartDao;
    private final OneSiteCardTypeDao oneSiteCardTypeDao;
    private final OneSitePushNotificationTopicDao oneSitePushNotificationTopicDao;
    private final OneSiteLocationTypeDao oneSiteLocationTypeDao;
    private final OneSiteWorkOrderInventoryItemDao oneSiteWorkOrderInventoryItemDao;
    private final OneSiteInventoryLocationDao oneSiteInventoryLocationDao;
    private final OneSiteInventorySerializedAssetDao oneSiteInventorySerializedAssetDao;
    private final OneSiteAssetColorDao oneSiteAssetColorDao;
    private final OneSiteAssetConditionDao oneSiteAssetConditionDao;
    private final OneSiteAssetMakeDao oneSiteAssetMakeDao;
    private final OneSiteAssetLocationTypeDao oneSiteAssetLocationTypeDao;
    private final OneSiteAssetLedgerAccountDao oneSiteAssetLedgerAccountDao;
    private final OneSiteAssetVendorDao oneSiteAssetVendorDao;
    private final OneSiteAssetStatusCodeDao oneSiteAssetStatusCodeDao;
    private final OneSiteAssetWorkOrderDao oneSiteAssetWorkOrderDao;
    private final OneSiteAssetDao oneSiteAssetDao;
    private final OneSiteInventoryIntegrationDao oneSiteInventoryIntegrationDao;
    private final OneSiteInventoryConditionTypeDao oneSiteInventoryConditionTypeDao;
    private final OneSiteInventoryItemDao oneSiteInventoryItemDao;
    private final OneSiteInventoryAuditItemDao oneSiteInventoryAuditItemDao;
    private final OneSiteInventorySearchHistoryDao oneSiteInventorySearchHistoryDao;
    private final OneSiteConsumptionTypeDao oneSiteConsumptionTypeDao;
    private final OneSiteConsumptionLogDao oneSiteConsumptionLogDao;
    /**
     * This DAO is named without the common prefix, matching its config field. Its getter is
     * getWorkLogImageDocumentDao, so a search for a OneSite-prefixed name will not find it.
     */
    private final WorkLogImageDocumentDao workLogImageDocumentDao;
    private final OneSiteWorkLogDao oneSiteWorkLogDao;
    private final OneSiteSubdivisionDao oneSiteSubdivisionDao;
    private final OneSiteFilterOptionsDao oneSiteFilterOptionsDao;
    private final ResidentLedgerResidentsListObjectDao residentLedgerResidentsListObjectDao;
    private final ResidentLedgerResidentsTransactionObjectDao residentLedgerResidentsTransactionObjectDao;
    private final ResidentLedgerResidentsTransactionDetailsObjectDao residentLedgerResidentsTransactionDetailsObjectDao;
    private final ResidentLedgerTransactionCodeDao residentLedgerTransactionCodeDao;
    private final ResidentLedgerPaymentObjectDao residentLedgerPaymentObjectDao;
    private final OneSiteServiceRequestSourceDao oneSiteServiceRequestSourceDao;
    private final OneSitePropertyDetailsDao oneSitePropertyDetailsDao;
    /**
     * This is the final DAO field. Like the others it is written once, so a DAO cannot be replaced
     * at run time without building a new session.
     */
    private final OneSiteResponseMethodDao oneSiteResponseMethodDao;


    /**
     * Expects daoConfigMap to hold an entry for every DAO class named below. A missing entry makes
     * get return null, and the chained clone() then throws NullPointerException. Construction
     * fails before any registration happens, and no session object reaches the caller. The single
     * type argument is applied to every entity, so all DAOs of one session share the same caching
     * choice.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // This must come first, as Java requires. It hands the database to the base session, which
        // has to be set up before registerDao is called at the end of this constructor.
        super(db);

        // The config is cloned before it is scoped, so initIdentityScope acts on the copy and
        // leaves the map's entry as it was; the map can then seed further sessions. Example: two
        // sessions built from one map with IdentityScopeType.Session each load the company row
        // with key 5 into their own cache. They therefore hold two distinct Java objects for that
        // same row.
        oneSitePropertyManagmentCompanyDaoConfig = daoConfigMap.get(OneSitePropertyManagmentCompanyDao.class).clone();
        // With IdentityScopeType.Session, the config gets a cache of loaded entities keyed by
        // primary key. With IdentityScopeType.None it gets no cache, and each load builds a new
        // object. This call has to come before the DAO is constructed, because the DAO takes its
        // identity scope from the config when it is built.
        oneSitePropertyManagmentCompanyDaoConfig.initIdentityScope(type);

        oneSiteUserRightDaoConfig = daoConfigMap.get(OneSiteUserRightDao.class).clone();
        oneSiteUserRightDaoConfig.initIdentityScope(type);

        oneSiteUserDaoConfig = daoConfigMap.get(OneSiteUserDao.class).clone();
        oneSiteUserDaoConfig.initIdentityScope(type);

        oneSiteSiteDaoConfig = daoConfigMap.get(OneSiteSiteDao.class).clone();
        oneSiteSiteDaoConfig.initIdentityScope(type);

        oneSiteContactDaoConfig = daoConfigMap.get(OneSiteContactDao.class).clone();
        oneSiteContactDaoConfig.initIdentityScope(type);

        oneSiteUnitDaoConfig = daoConfigMap.get(OneSiteUnitDao.class).clone();
        oneSiteUnitDaoConfig.initIdentityScope(type);

        oneSiteCommonAreaDaoConfig = daoConfigMap.get(OneSiteCommonAreaDao.class).clone();
        oneSiteCommonAreaDaoConfig.initIdentityScope(type);

        oneSiteInspectionStatusDaoConfig = daoConfigMap.get(OneSiteInspectionStatusDao.class).clone();
        oneSiteInspectionStatusDaoConfig.initIdentityScope(type);

        oneSiteWorkGroupDaoConfig = daoConfigMap.get(OneSiteWorkGroupDao.class).clone();
        oneSiteWorkGroupDaoConfig.initIdentityScope(type);

        oneSiteTechnicianDaoConfig = daoConfigMap.get(OneSiteTechnicianDao.class).clone();
        oneSiteTechnicianDaoConfig.initIdentityScope(type);

        // Cloning happens per session, so copying each entity's table description is paid every
        // time a session is built. The map's entries are only read and cloned, never changed by
        // this constructor.
        oneSiteTechnicianWorkGroupsDaoConfig = daoConfigMap.get(OneSiteTechnicianWorkGroupsDao.class).clone();
        oneSiteTechnicianWorkGroupsDaoConfig.initIdentityScope(type);

        oneSiteTemplateTypeDaoConfig = daoConfigMap.get(OneSiteTemplateTypeDao.class).clone();
        oneSiteTemplateTypeDaoConfig.initIdentityScope(type);

        oneSiteTemplateAreaItemDaoConfig = daoConfigMap.get(OneSiteTemplateAreaItemDao.class).clone();
        oneSiteTemplateAreaItemDaoConfig.initIdentityScope(type);

        oneSiteTemplateAreaDaoConfig = daoConfigMap.get(OneSiteTemplateAreaDao.class).clone();
        oneSiteTemplateAreaDaoConfig.initIdentityScope(type);

        oneSiteTemplateDaoConfig = daoConfigMap.get(OneSiteTemplateDao.class).clone();
        oneSiteTemplateDaoConfig.initIdentityScope(type);

        // Each pair touches only its own config, so the pairs could be reordered among themselves.
        // What must hold is that both lines of a pair run before the matching DAO is constructed
        // further down.
        oneSiteImageDocumentDaoConfig = daoConfigMap.get(OneSiteImageDocumentDao.class).clone();
        oneSiteImageDocumentDaoConfig.initIdentityScope(type);

        oneSiteCategoryDaoConfig = daoConfigMap.get(OneSiteCategoryDao.class).clone();
        oneSiteCategoryDaoConfig.initIdentityScope(type);

        oneSiteItemDaoConfig = daoConfigMap.get(OneSiteItemDao.class).clone();
        oneSiteItemDaoConfig.initIdentityScope(type);

        oneSiteInspectionAreaItemDaoConfig = daoConfigMap.get(OneSiteInspectionAreaItemDao.class).clone();
        oneSiteInspectionAreaItemDaoConfig.initIdentityScope(type);

        oneSiteInspectionAreaDaoConfig = daoConfigMap.get(OneSiteInspectionAreaDao.class).clone();
        oneSiteInspectionAreaDaoConfig.initIdentityScope(type);

        oneSiteTemplateResponseStatusDaoConfig = daoConfigMap.get(OneSiteTemplateResponseStatusDao.class).clone();
        oneSiteTemplateResponseStatusDaoConfig.initIdentityScope(type);

        oneSiteInspectionResponseStatusDaoConfig = daoConfigMap.get(OneSiteInspectionResponseStatusDao.class).clone();
        oneSiteInspectionResponseStatusDaoConfig.initIdentityScope(type);

        oneSiteInspectionDaoConfig = daoConfigMap.get(OneSiteInspectionDao.class).clone();
        oneSiteInspectionDaoConfig.initIdentityScope(type);

        oneSitePriorityDaoConfig = daoConfigMap.get(OneSitePriorityDao.class).clone();
        oneSitePriorityDaoConfig.initIdentityScope(type);

        oneSiteBuildingDaoConfig = daoConfigMap.get(OneSiteBuildingDao.class).clone();
        oneSiteBuildingDaoConfig.initIdentityScope(type);

        oneSiteRequestTypeDaoConfig = daoConfigMap.get(OneSiteRequestTypeDao.class).clone();
        oneSiteRequestTypeDaoConfig.initIdentityScope(type);

        oneSiteServiceRequestStatusDaoConfig = daoConfigMap.get(OneSiteServiceRequestStatusDao.class).clone();
        oneSiteServiceRequestStatusDaoConfig.initIdentityScope(type);

        oneSiteIssueLocationDaoConfig = daoConfigMap.get(OneSiteIssueLocationDao.class).clone();
        oneSiteIssueLocationDaoConfig.initIdentityScope(type);

        // For Session scope, greenDAO chooses the cache kind from the entity's key. A numeric key
        // gets a long-keyed cache, and any other key gets an object-keyed one. Changing an
        // entity's key type therefore changes its cache without any edit here.
        oneSiteIssueDaoConfig = daoConfigMap.get(OneSiteIssueDao.class).clone();
        oneSiteIssueDaoConfig.initIdentityScope(type);

        oneSiteTimeRangeDaoConfig = daoConfigMap.get(OneSiteTimeRangeDao.class).clone();
        oneSiteTimeRangeDaoConfig.initIdentityScope(type);

        oneSiteStatusReasonDaoConfig = daoConfigMap.get(OneSiteStatusReasonDao.class).clone();
        oneSiteStatusReasonDaoConfig.initIdentityScope(type);

        oneSiteActionDaoConfig = daoConfigMap.get(OneSiteActionDao.class).clone();
        oneSiteActionDaoConfig.initIdentityScope(type);

        oneSiteTurnCaddyTaskStatusDaoConfig = daoConfigMap.get(OneSiteTurnCaddyTaskStatusDao.class).clone();
        oneSiteTurnCaddyTaskStatusDaoConfig.initIdentityScope(type);

        oneSiteTurnCaddyStatusDaoConfig = daoConfigMap.get(OneSiteTurnCaddyStatusDao.class).clone();
        oneSiteTurnCaddyStatusDaoConfig.initIdentityScope(type);

        oneSiteTurnCaddyItemStatusDaoConfig = daoConfigMap.get(OneSiteTurnCaddyItemStatusDao.class).clone();
        oneSiteTurnCaddyItemStatusDaoConfig.initIdentityScope(type);

        // Example with IdentityScopeType.Session: two queries through the same DAO both return the
        // row with key 3. Both results contain one and the same object, so a change made through
        // one reference shows in the other before anything is saved.
        oneSiteTurnCaddySemesterDaoConfig = daoConfigMap.get(OneSiteTurnCaddySemesterDao.class).clone();
        oneSiteTurnCaddySemesterDaoConfig.initIdentityScope(type);

        oneSiteTurnCaddyAreaItemDaoConfig = daoConfigMap.get(OneSiteTurnCaddyAreaItemDao.class).clone();
        oneSiteTurnCaddyAreaItemDaoConfig.initIdentityScope(type);

        oneSiteTurnCaddyAreaDaoConfig = daoConfigMap.get(OneSiteTurnCaddyAreaDao.class).clone();
        oneSiteTurnCaddyAreaDaoConfig.initIdentityScope(type);

        oneSiteTurnCaddyDaoConfig = daoConfigMap.get(OneSiteTurnCaddyDao.class).clone();
        oneSiteTurnCaddyDaoConfig.initIdentityScope(type);

        oneSiteMakeReadyDaoConfig = daoConfigMap.get(OneSiteMakeReadyDao.class).clone();
        oneSiteMakeReadyDaoConfig.initIdentityScope(type);

        // If the map lookup for this or any later class returns null, the clone() call throws. The
        // configs already cloned above are abandoned with the half-built object. Nothing has been
        // registered yet, since registration happens only after every DAO exists.
        oneSiteWorkOrderDaoConfig = daoConfigMap.get(OneSiteWorkOrderDao.class).clone();
        oneSiteWorkOrderDaoConfig.initIdentityScope(type);

        oneSiteServiceRequestDaoConfig = daoConfigMap.get(OneSiteServiceRequestDao.class).clone();
        oneSiteServiceRequestDaoConfig.initIdentityScope(type);

        oneSiteTurnCaddyTaskDaoConfig = daoConfigMap.get(OneSiteTurnCaddyTaskDao.class).clone();
        oneSiteTurnCaddyTaskDaoConfig.initIdentityScope(type);

        oneSitePartDaoConfig = daoConfigMap.get(OneSitePartDao.class).clone();
        oneSitePartDaoConfig.initIdentityScope(type);

        oneSitePartItemDaoConfig = daoConfigMap.get(OneSitePartItemDao.class).clone();
        oneSitePartItemDaoConfig.initIdentityScope(type);

        oneSiteTurnCaddyTaskTemplateDaoConfig = daoConfigMap.get(OneSiteTurnCaddyTaskTemplateDao.class).clone();
        oneSiteTurnCaddyTaskTemplateDaoConfig.initIdentityScope(type);

        oneSiteTurnCaddyAreaItemTemplateDaoConfig = daoConfigMap.get(OneSiteTurnCaddyAreaItemTemplateDao.class).clone();
        oneSiteTurnCaddyAreaItemTemplateDaoConfig.initIdentityScope(type);

        oneSiteTurnCaddyAreaTemplateDaoConfig = daoConfigMap.get(OneSiteTurnCaddyAreaTemplateDao.class).clone();
        oneSiteTurnCaddyAreaTemplateDaoConfig.initIdentityScope(type);

        oneSiteMakeReadyBoardIssueDaoConfig = daoConfigMap.get(OneSiteMakeReadyBoardIssueDao.class).clone();
        oneSiteMakeReadyBoardIssueDaoConfig.initIdentityScope(type);

        oneSiteTransactionCodeDaoConfig = daoConfigMap.get(OneSiteTransactionCodeDao.class).clone();
        oneSiteTransactionCodeDaoConfig.initIdentityScope(type);

        oneSiteInspectionWorkLogDaoConfig = daoConfigMap.get(OneSiteInspectionWorkLogDao.class).clone();
        oneSiteInspectionWorkLogDaoConfig.initIdentityScope(type);

        oneSiteApartmentDaoConfig = daoConfigMap.get(OneSiteApartmentDao.class).clone();
        oneSiteApartmentDaoConfig.initIdentityScope(type);

        oneSiteVendorPartDaoConfig = daoConfigMap.get(OneSiteVendorPartDao.class).clone();
        oneSiteVendorPartDaoConfig.initIdentityScope(type);

        oneSiteCardTypeDaoConfig = daoConfigMap.get(OneSiteCardTypeDao.class).clone();
        oneSiteCardTypeDaoConfig.initIdentityScope(type);

        oneSitePushNotificationTopicDaoConfig = daoConfigMap.get(OneSitePushNotificationTopicDao.class).clone();
        oneSitePushNotificationTopicDaoConfig.initIdentityScope(type);

        oneSiteLocationTypeDaoConfig = daoConfigMap.get(OneSiteLocationTypeDao.class).clone();
        oneSiteLocationTypeDaoConfig.initIdentityScope(type);

        oneSiteWorkOrderInventoryItemDaoConfig = daoConfigMap.get(OneSiteWorkOrderInventoryItemDao.class).clone();
        oneSiteWorkOrderInventoryItemDaoConfig.initIdentityScope(type);

        oneSiteInventoryLocationDaoConfig = daoConfigMap.get(OneSiteInventoryLocationDao.class).clone();
        oneSiteInventoryLocationDaoConfig.initIdentityScope(type);

        // The cloned config carries the table description copied from the map entry. The DAO built
        // from it addresses the same table as any other session's DAO for this entity; only the
        // identity cache differs between sessions.
        oneSiteInventorySerializedAssetDaoConfig = daoConfigMap.get(OneSiteInventorySerializedAssetDao.class).clone();
        oneSiteInventorySerializedAssetDaoConfig.initIdentityScope(type);

        oneSiteAssetColorDaoConfig = daoConfigMap.get(OneSiteAssetColorDao.class).clone();
        oneSiteAssetColorDaoConfig.initIdentityScope(type);

        oneSiteAssetConditionDaoConfig = daoConfigMap.get(OneSiteAssetConditionDao.class).clone();
        oneSiteAssetConditionDaoConfig.initIdentityScope(type);

        oneSiteAssetMakeDaoConfig = daoConfigMap.get(OneSiteAssetMakeDao.class).clone();
        oneSiteAssetMakeDaoConfig.initIdentityScope(type);

        oneSiteAssetLocationTypeDaoConfig = daoConfigMap.get(OneSiteAssetLocationTypeDao.class).clone();
        oneSiteAssetLocationTypeDaoConfig.initIdentityScope(type);

        oneSiteAssetLedgerAccountDaoConfig = daoConfigMap.get(OneSiteAssetLedgerAccountDao.class).clone();
        oneSiteAssetLedgerAccountDaoConfig.initIdentityScope(type);

        oneSiteAssetVendorDaoConfig = daoConfigMap.get(OneSiteAssetVendorDao.class).clone();
        oneSiteAssetVendorDaoConfig.initIdentityScope(type);

        oneSiteAssetStatusCodeDaoConfig = daoConfigMap.get(OneSiteAssetStatusCodeDao.class).clone();
        oneSiteAssetStatusCodeDaoConfig.initIdentityScope(type);

        oneSiteAssetWorkOrderDaoConfig = daoConfigMap.get(OneSiteAssetWorkOrderDao.class).clone();
        oneSiteAssetWorkOrderDaoConfig.initIdentityScope(type);

        // Each clone-and-scope pair uses the same type argument. The only per-entity difference in
        // caching comes from the key type recorded in the config, not from anything chosen in this
        // constructor.
        oneSiteAssetDaoConfig = daoConfigMap.get(OneSiteAssetDao.class).clone();
        oneSiteAssetDaoConfig.initIdentityScope(type);

        oneSiteInventoryIntegrationDaoConfig = daoConfigMap.get(OneSiteInventoryIntegrationDao.class).clone();
        oneSiteInventoryIntegrationDaoConfig.initIdentityScope(type);

        oneSiteInventoryConditionTypeDaoConfig = daoConfigMap.get(OneSiteInventoryConditionTypeDao.class).clone();
        oneSiteInventoryConditionTypeDaoConfig.initIdentityScope(type);

        oneSiteInventoryItemDaoConfig = daoConfigMap.get(OneSiteInventoryItemDao.class).clone();
        oneSiteInventoryItemDaoConfig.initIdentityScope(type);

        oneSiteInventoryAuditItemDaoConfig = daoConfigMap.get(OneSiteInventoryAuditItemDao.class).clone();
        oneSiteInventoryAuditItemDaoConfig.initIdentityScope(type);

        oneSiteInventorySearchHistoryDaoConfig = daoConfigMap.get(OneSiteInventorySearchHistoryDao.class).clone();
        oneSiteInventorySearchHistoryDaoConfig.initIdentityScope(type);

        oneSiteConsumptionTypeDaoConfig = daoConfigMap.get(OneSiteConsumptionTypeDao.class).clone();
        oneSiteConsumptionTypeDaoConfig.initIdentityScope(type);

        oneSiteConsumptionLogDaoConfig = daoConfigMap.get(OneSiteConsumptionLogDao.class).clone();
        oneSiteConsumptionLogDaoConfig.initIdentityScope(type);

        // The map key is WorkLogImageDocumentDao.class. The lookup matches on the class object, so
        // an entry stored under any other class, even a subclass, would not be found, and clone()
        // would fail on null.
        workLogImageDocumentDaoConfig = daoConfigMap.get(WorkLogImageDocumentDao.class).clone();
        workLogImageDocumentDaoConfig.initIdentityScope(type);

        oneSiteWorkLogDaoConfig = daoConfigMap.get(OneSiteWorkLogDao.class).clone();
        oneSiteWorkLogDaoConfig.initIdentityScope(type);

        oneSiteSubdivisionDaoConfig = daoConfigMap.get(OneSiteSubdivisionDao.class).clone();
        oneSiteSubdivisionDaoConfig.initIdentityScope(type);

        oneSiteFilterOptionsDaoConfig = daoConfigMap.get(OneSiteFilterOptionsDao.class).clone();
        oneSiteFilterOptionsDaoConfig.initIdentityScope(type);

        residentLedgerResidentsListObjectDaoConfig = daoConfigMap.get(ResidentLedgerResidentsListObjectDao.class).clone();
        residentLedgerResidentsListObjectDaoConfig.initIdentityScope(type);

        residentLedgerResidentsTransactionObjectDaoConfig = daoConfigMap.get(ResidentLedgerResidentsTransactionObjectDao.class).clone();
        residentLedgerResidentsTransactionObjectDaoConfig.initIdentityScope(type);

        residentLedgerResidentsTransactionDetailsObjectDaoConfig = daoConfigMap.get(ResidentLedgerResidentsTransactionDetailsObjectDao.class).clone();
        residentLedgerResidentsTransactionDetailsObjectDaoConfig.initIdentityScope(type);

        residentLedgerTransactionCodeDaoConfig = daoConfigMap.get(ResidentLedgerTransactionCodeDao.class).clone();
        residentLedgerTransactionCodeDaoConfig.initIdentityScope(type);

        residentLedgerPaymentObjectDaoConfig = daoConfigMap.get(ResidentLedgerPaymentObjectDao.class).clone();
        residentLedgerPaymentObjectDaoConfig.initIdentityScope(type);

        oneSiteServiceRequestSourceDaoConfig = daoConfigMap.get(OneSiteServiceRequestSourceDao.class).clone();
        oneSiteServiceRequestSourceDaoConfig.initIdentityScope(type);

        oneSitePropertyDetailsDaoConfig = daoConfigMap.get(OneSitePropertyDetailsDao.class).clone();
        oneSitePropertyDetailsDaoConfig.initIdentityScope(type);

        // This is the last clone-and-scope pair. From here on every config field is non-null and
        // scoped, which the DAO constructions below depend on.
        oneSiteResponseMethodDaoConfig = daoConfigMap.get(OneSiteResponseMethodDao.class).clone();
        oneSiteResponseMethodDaoConfig.initIdentityScope(type);

        // Each DAO receives its scoped config and this session. Because this reference escapes
        // before the constructor ends, a DAO that called a session getter while being constructed
        // would get null for any DAO assigned on a later line. All DAO fields are set only once
        // this block has finished.
        oneSitePropertyManagmentCompanyDao = new OneSitePropertyManagmentCompanyDao(oneSitePropertyManagmentCompanyDaoConfig, this);
        oneSiteUserRightDao = new OneSiteUserRightDao(oneSiteUserRightDaoConfig, this);
        oneSiteUserDao = new OneSiteUserDao(oneSiteUserDaoConfig, this);
        oneSiteSiteDao = new OneSiteSiteDao(oneSiteSiteDaoConfig, this);
        oneSiteContactDao = new OneSiteContactDao(oneSiteContactDaoConfig, this);
        oneSiteUnitDao = new OneSiteUnitDao(oneSiteUnitDaoConfig, this);
        oneSiteCommonAreaDao = new OneSiteCommonAreaDao(oneSiteCommonAreaDaoConfig, this);
        oneSiteInspectionStatusDao = new OneSiteInspectionStatusDao(oneSiteInspectionStatusDaoConfig, this);
        oneSiteWorkGroupDao = new OneSiteWorkGroupDao(oneSiteWorkGroupDaoConfig, this);
        oneSiteTechnicianDao = new OneSiteTechnicianDao(oneSiteTechnicianDaoConfig, this);
        oneSiteTechnicianWorkGroupsDao = new OneSiteTechnicianWorkGroupsDao(oneSiteTechnicianWorkGroupsDaoConfig, this);
        oneSiteTemplateTypeDao = new OneSiteTemplateTypeDao(oneSiteTemplateTypeDaoConfig, this);
        oneSiteTemplateAreaItemDao = new OneSiteTemplateAreaItemDao(oneSiteTemplateAreaItemDaoConfig, this);
        oneSiteTemplateAreaDao = new OneSiteTemplateAreaDao(oneSiteTemplateAreaDaoConfig, this);
        oneSiteTemplateDao = new OneSiteTemplateDao(oneSiteTemplateDaoConfig, this);
        oneSiteImageDocumentDao = new OneSiteImageDocumentDao(oneSiteImageDocumentDaoConfig, this);
        oneSiteCategoryDao = new OneSiteCategoryDao(oneSiteCategoryDaoConfig, this);
        oneSiteItemDao = new OneSiteItemDao(oneSiteItemDaoConfig, this);
        oneSiteInspectionAreaItemDao = new OneSiteInspectionAreaItemDao(oneSiteInspectionAreaItemDaoConfig, this);
        oneSiteInspectionAreaDao = new OneSiteInspectionAreaDao(oneSiteInspectionAreaDaoConfig, this);
        oneSiteTemplateResponseStatusDao = new OneSiteTemplateResponseStatusDao(oneSiteTemplateResponseStatusDaoConfig, this);
        oneSiteInspectionResponseStatusDao = new OneSiteInspectionResponseStatusDao(oneSiteInspectionResponseStatusDaoConfig, this);
        oneSiteInspectionDao = new OneSiteInspectionDao(oneSiteInspectionDaoConfig, this);
        oneSitePriorityDao = new OneSitePriorityDao(oneSitePriorityDaoConfig, this);
        oneSiteBuildingDao = new OneSiteBuildingDao(oneSiteBuildingDaoConfig, this);
        oneSiteRequestTypeDao = new OneSiteRequestTypeDao(oneSiteRequestTypeDaoConfig, this);
        oneSiteServiceRequestStatusDao = new OneSiteServiceRequestStatusDao(oneSiteServiceRequestStatusDaoConfig, this);
        oneSiteIssueLocationDao = new OneSiteIssueLocationDao(oneSiteIssueLocationDaoConfig, this);
        oneSiteIssueDao = new OneSiteIssueDao(oneSiteIssueDaoConfig, this);
        oneSiteTimeRangeDao = new OneSiteTimeRangeDao(oneSiteTimeRangeDaoConfig, this);
        oneSiteStatusReasonDao = new OneSiteStatusReasonDao(oneSiteStatusReasonDaoConfig, this);
        oneSiteActionDao = new OneSiteActionDao(oneSiteActionDaoConfig, this);
        oneSiteTurnCaddyTaskStatusDao = new OneSiteTurnCaddyTaskStatusDao(oneSiteTurnCaddyTaskStatusDaoConfig, this);
        oneSiteTurnCaddyStatusDao = new OneSiteTurnCaddyStatusDao(oneSiteTurnCaddyStatusDaoConfig, this);
        oneSiteTurnCaddyItemStatusDao = new OneSiteTurnCaddyItemStatusDao(oneSiteTurnCaddyItemStatusDaoConfig, this);
        oneSiteTurnCaddySemesterDao = new OneSiteTurnCaddySemesterDao(oneSiteTurnCaddySemesterDaoConfig, this);
        oneSiteTurnCaddyAreaItemDao = new OneSiteTurnCaddyAreaItemDao(oneSiteTurnCaddyAreaItemDaoConfig, this);
        oneSiteTurnCaddyAreaDao = new OneSiteTurnCaddyAreaDao(oneSiteTurnCaddyAreaDaoConfig, this);
        oneSiteTurnCaddyDao = new OneSiteTurnCaddyDao(oneSiteTurnCaddyDaoConfig, this);
        oneSiteMakeReadyDao = new OneSiteMakeReadyDao(oneSiteMakeReadyDaoConfig, this);
        // The order of DAO constructions has no effect on the result as long as none of them reads
        // sibling DAOs during construction. Each call depends only on its own config and the
        // session reference.
        oneSiteWorkOrderDao = new OneSiteWorkOrderDao(oneSiteWorkOrderDaoConfig, this);
        oneSiteServiceRequestDao = new OneSiteServiceRequestDao(oneSiteServiceRequestDaoConfig, this);
        oneSiteTurnCaddyTaskDao = new OneSiteTurnCaddyTaskDao(oneSiteTurnCaddyTaskDaoConfig, this);
        oneSitePartDao = new OneSitePartDao(oneSitePartDaoConfig, this);
        oneSitePartItemDao = new OneSitePartItemDao(oneSitePartItemDaoConfig, this);
        oneSiteTurnCaddyTaskTemplateDao = new OneSiteTurnCaddyTaskTemplateDao(oneSiteTurnCaddyTaskTemplateDaoConfig, this);
        oneSiteTurnCaddyAreaItemTemplateDao = new OneSiteTurnCaddyAreaItemTemplateDao(oneSiteTurnCaddyAreaItemTemplateDaoConfig, this);
        oneSiteTurnCaddyAreaTemplateDao = new OneSiteTurnCaddyAreaTemplateDao(oneSiteTurnCaddyAreaTemplateDaoConfig, this);
        oneSiteMakeReadyBoardIssueDao = new OneSiteMakeReadyBoardIssueDao(oneSiteMakeReadyBoardIssueDaoConfig, this);
        oneSiteTransactionCodeDao = new OneSiteTransactionCodeDao(oneSiteTransactionCodeDaoConfig, this);
        oneSiteInspectionWorkLogDao = new OneSiteInspectionWorkLogDao(oneSiteInspectionWorkLogDaoConfig, this);
        oneSiteApartmentDao = new OneSiteApartmentDao(oneSiteApartmentDaoConfig, this);
        oneSiteVendorPartDao = new OneSiteVendorPartDao(oneSiteVendorPartDaoConfig, this);
        oneSiteCardTypeDao = new OneSiteCardTypeDao(oneSiteCardTypeDaoConfig, this);
        oneSitePushNotificationTopicDao = new OneSitePushNotificationTopicDao(oneSitePushNotificationTopicDaoConfig, this);
        oneSiteLocationTypeDao = new OneSiteLocationTypeDao(oneSiteLocationTypeDaoConfig, this);
        oneSiteWorkOrderInventoryItemDao = new OneSiteWorkOrderInventoryItemDao(oneSiteWorkOrderInventoryItemDaoConfig, this);
        oneSiteInventoryLocationDao = new OneSiteInventoryLocationDao(oneSiteInventoryLocationDaoConfig, this);
        oneSiteInventorySerializedAssetDao = new OneSiteInventorySerializedAssetDao(oneSiteInventorySerializedAssetDaoConfig, this);
        oneSiteAssetColorDao = new OneSiteAssetColorDao(oneSiteAssetColorDaoConfig, this);
        oneSiteAssetConditionDao = new OneSiteAssetConditionDao(oneSiteAssetConditionDaoConfig, this);
        oneSiteAssetMakeDao = new OneSiteAssetMakeDao(oneSiteAssetMakeDaoConfig, this);
        oneSiteAssetLocationTypeDao = new OneSiteAssetLocationTypeDao(oneSiteAssetLocationTypeDaoConfig, this);
        oneSiteAssetLedgerAccountDao = new OneSiteAssetLedgerAccountDao(oneSiteAssetLedgerAccountDaoConfig, this);
        oneSiteAssetVendorDao = new OneSiteAssetVendorDao(oneSiteAssetVendorDaoConfig, this);
        oneSiteAssetStatusCodeDao = new OneSiteAssetStatusCodeDao(oneSiteAssetStatusCodeDaoConfig, this);
        oneSiteAssetWorkOrderDao = new OneSiteAssetWorkOrderDao(oneSiteAssetWorkOrderDaoConfig, this);
        oneSiteAssetDao = new OneSiteAssetDao(oneSiteAssetDaoConfig, this);
        oneSiteInventoryIntegrationDao = new OneSiteInventoryIntegrationDao(oneSiteInventoryIntegrationDaoConfig, this);
        oneSiteInventoryConditionTypeDao = new OneSiteInventoryConditionTypeDao(oneSiteInventoryConditionTypeDaoConfig, this);
        oneSiteInventoryItemDao = new OneSiteInventoryItemDao(oneSiteInventoryItemDaoConfig, this);
        oneSiteInventoryAuditItemDao = new OneSiteInventoryAuditItemDao(oneSiteInventoryAuditItemDaoConfig, this);
        oneSiteInventorySearchHistoryDao = new OneSiteInventorySearchHistoryDao(oneSiteInventorySearchHistoryDaoConfig, this);
        oneSiteConsumptionTypeDao = new OneSiteConsumptionTypeDao(oneSiteConsumptionTypeDaoConfig, this);
        oneSiteConsumptionLogDao = new OneSiteConsumptionLogDao(oneSiteConsumptionLogDaoConfig, this);
        // This DAO is built from workLogImageDocumentDaoConfig, the unprefixed config. Its cache
        // is therefore the one emptied by the unprefixed line in clear().
        workLogImageDocumentDao = new WorkLogImageDocumentDao(workLogImageDocumentDaoConfig, this);
        oneSiteWorkLogDao = new OneSiteWorkLogDao(oneSiteWorkLogDaoConfig, this);
        oneSiteSubdivisionDao = new OneSiteSubdivisionDao(oneSiteSubdivisionDaoConfig, this);
        oneSiteFilterOptionsDao = new OneSiteFilterOptionsDao(oneSiteFilterOptionsDaoConfig, this);
        residentLedgerResidentsListObjectDao = new ResidentLedgerResidentsListObjectDao(residentLedgerResidentsListObjectDaoConfig, this);
        residentLedgerResidentsTransactionObjectDao = new ResidentLedgerResidentsTransactionObjectDao(residentLedgerResidentsTransactionObjectDaoConfig, this);
        residentLedgerResidentsTransactionDetailsObjectDao = new ResidentLedgerResidentsTransactionDetailsObjectDao(residentLedgerResidentsTransactionDetailsObjectDaoConfig, this);
        residentLedgerTransactionCodeDao = new ResidentLedgerTransactionCodeDao(residentLedgerTransactionCodeDaoConfig, this);
        residentLedgerPaymentObjectDao = new ResidentLedgerPaymentObjectDao(residentLedgerPaymentObjectDaoConfig, this);
        oneSiteServiceRequestSourceDao = new OneSiteServiceRequestSourceDao(oneSiteServiceRequestSourceDaoConfig, this);
        oneSitePropertyDetailsDao = new OneSitePropertyDetailsDao(oneSitePropertyDetailsDaoConfig, this);
        // This is the last DAO. After this line every DAO field is non-null, which the
        // registrations below need, because registerDao stores whatever reference it is given.
        oneSiteResponseMethodDao = new OneSiteResponseMethodDao(oneSiteResponseMethodDaoConfig, this);

        // Each call maps an entity class to its DAO in the base session, so session-level calls
        // that receive an entity object can find the DAO from the object's class. Only the exact
        // classes listed are found. A subclass instance or an unregistered class makes such a call
        // fail with a DaoException, though the entity's own DAO still works when used directly.
        registerDao(OneSitePropertyManagmentCompany.class, oneSitePropertyManagmentCompanyDao);
        registerDao(OneSiteUserRight.class, oneSiteUserRightDao);
        registerDao(OneSiteUser.class, oneSiteUserDao);
        registerDao(OneSiteSite.class, oneSiteSiteDao);
        registerDao(OneSiteContact.class, oneSiteContactDao);
        registerDao(OneSiteUnit.class, oneSiteUnitDao);
        registerDao(OneSiteCommonArea.class, oneSiteCommonAreaDao);
        registerDao(OneSiteInspectionStatus.class, oneSiteInspectionStatusDao);
        registerDao(OneSiteWorkGroup.class, oneSiteWorkGroupDao);
        registerDao(OneSiteTechnician.class, oneSiteTechnicianDao);
        registerDao(OneSiteTechnicianWorkGroups.class, oneSiteTechnicianWorkGroupsDao);
        registerDao(OneSiteTemplateType.class, oneSiteTemplateTypeDao);
        registerDao(OneSiteTemplateAreaItem.class, oneSiteTemplateAreaItemDao);
        registerDao(OneSiteTemplateArea.class, oneSiteTemplateAreaDao);
        registerDao(OneSiteTemplate.class, oneSiteTemplateDao);
        registerDao(OneSiteImageDocument.class, oneSiteImageDocumentDao);
        registerDao(OneSiteCategory.class, oneSiteCategoryDao);
        registerDao(OneSiteItem.class, oneSiteItemDao);
        registerDao(OneSiteInspectionAreaItem.class, oneSiteInspectionAreaItemDao);
        // registerDao is inherited from the base session and is called only during construction.
        // This class never changes the entity-to-DAO mapping after the constructor returns.
        registerDao(OneSiteInspectionArea.class, oneSiteInspectionAreaDao);
        registerDao(OneSiteTemplateResponseStatus.class, oneSiteTemplateResponseStatusDao);
        registerDao(OneSiteInspectionResponseStatus.class, oneSiteInspectionResponseStatusDao);
        registerDao(OneSiteInspection.class, oneSiteInspectionDao);
        registerDao(OneSitePriority.class, oneSitePriorityDao);
        registerDao(OneSiteBuilding.class, oneSiteBuildingDao);
        registerDao(OneSiteRequestType.class, oneSiteRequestTypeDao);
        registerDao(OneSiteServiceRequestStatus.class, oneSiteServiceRequestStatusDao);
        registerDao(OneSiteIssueLocation.class, oneSiteIssueLocationDao);
        registerDao(OneSiteIssue.class, oneSiteIssueDao);
        registerDao(OneSiteTimeRange.class, oneSiteTimeRangeDao);
        registerDao(OneSiteStatusReason.class, oneSiteStatusReasonDao);
        registerDao(OneSiteAction.class, oneSiteActionDao);
        registerDao(OneSiteTurnCaddyTaskStatus.class, oneSiteTurnCaddyTaskStatusDao);
        registerDao(OneSiteTurnCaddyStatus.class, oneSiteTurnCaddyStatusDao);
        registerDao(OneSiteTurnCaddyItemStatus.class, oneSiteTurnCaddyItemStatusDao);
        registerDao(OneSiteTurnCaddySemester.class, oneSiteTurnCaddySemesterDao);
        registerDao(OneSiteTurnCaddyAreaItem.class, oneSiteTurnCaddyAreaItemDao);
        registerDao(OneSiteTurnCaddyArea.class, oneSiteTurnCaddyAreaDao);
        registerDao(OneSiteTurnCaddy.class, oneSiteTurnCaddyDao);
        registerDao(OneSiteMakeReady.class, oneSiteMakeReadyDao);
        // Each entity class appears once in these registrations. If a class were registered twice,
        // only the DAO from the later call would remain in the base session's map, while the
        // getter would still return the field.
        registerDao(OneSiteWorkOrder.class, oneSiteWorkOrderDao);
        registerDao(OneSiteServiceRequest.class, oneSiteServiceRequestDao);
        registerDao(OneSiteTurnCaddyTask.class, oneSiteTurnCaddyTaskDao);
        registerDao(OneSitePart.class, oneSitePartDao);
        registerDao(OneSitePartItem.class, oneSitePartItemDao);
        registerDao(OneSiteTurnCaddyTaskTemplate.class, oneSiteTurnCaddyTaskTemplateDao);
        registerDao(OneSiteTurnCaddyAreaItemTemplate.class, oneSiteTurnCaddyAreaItemTemplateDao);
        registerDao(OneSiteTurnCaddyAreaTemplate.class, oneSiteTurnCaddyAreaTemplateDao);
        registerDao(OneSiteMakeReadyBoardIssue.class, oneSiteMakeReadyBoardIssueDao);
        registerDao(OneSiteTransactionCode.class, oneSiteTransactionCodeDao);
        registerDao(OneSiteInspectionWorkLog.class, oneSiteInspectionWorkLogDao);
        registerDao(OneSiteApartment.class, oneSiteApartmentDao);
        registerDao(OneSiteVendorPart.class, oneSiteVendorPartDao);
        registerDao(OneSiteCardType.class, oneSiteCardTypeDao);
        registerDao(OneSitePushNotificationTopic.class, oneSitePushNotificationTopicDao);
        registerDao(OneSiteLocationType.class, oneSiteLocationTypeDao);
        registerDao(OneSiteWorkOrderInventoryItem.class, oneSiteWorkOrderInventoryItemDao);
        registerDao(OneSiteInventoryLocation.class, oneSiteInventoryLocationDao);
        registerDao(OneSiteInventorySerializedAsset.class, oneSiteInventorySerializedAssetDao);
        registerDao(OneSiteAssetColor.class, oneSiteAssetColorDao);
        registerDao(OneSiteAssetCondition.class, oneSiteAssetConditionDao);
        registerDao(OneSiteAssetMake.class, oneSiteAssetMakeDao);
        registerDao(OneSiteAssetLocationType.class, oneSiteAssetLocationTypeDao);
        registerDao(OneSiteAssetLedgerAccount.class, oneSiteAssetLedgerAccountDao);
        registerDao(OneSiteAssetVendor.class, oneSiteAssetVendorDao);
        registerDao(OneSiteAssetStatusCode.class, oneSiteAssetStatusCodeDao);
        registerDao(OneSiteAssetWorkOrder.class, oneSiteAssetWorkOrderDao);
        registerDao(OneSiteAsset.class, oneSiteAssetDao);
        registerDao(OneSiteInventoryIntegration.class, oneSiteInventoryIntegrationDao);
        registerDao(OneSiteInventoryConditionType.class, oneSiteInventoryConditionTypeDao);
        registerDao(OneSiteInventoryItem.class, oneSiteInventoryItemDao);
        registerDao(OneSiteInventoryAuditItem.class, oneSiteInventoryAuditItemDao);
        registerDao(OneSiteInventorySearchHistory.class, oneSiteInventorySearchHistoryDao);
        registerDao(OneSiteConsumptionType.class, oneSiteConsumptionTypeDao);
        registerDao(OneSiteConsumptionLog.class, oneSiteConsumptionLogDao);
        // The entity WorkLogImageDocument is registered against the unprefixed DAO built from the
        // unprefixed config. This keeps the class, the DAO and the cache lined up under one name.
        registerDao(WorkLogImageDocument.class, workLogImageDocumentDao);
        registerDao(OneSiteWorkLog.class, oneSiteWorkLogDao);
        registerDao(OneSiteSubdivision.class, oneSiteSubdivisionDao);
        registerDao(OneSiteFilterOptions.class, oneSiteFilterOptionsDao);
        // The residentLedger-prefixed entities become reachable through the same session-level
        // calls as the others. Their DAOs share this session but each keeps its own cache.
        registerDao(ResidentLedgerResidentsListObject.class, residentLedgerResidentsListObjectDao);
        registerDao(ResidentLedgerResidentsTransactionObject.class, residentLedgerResidentsTransactionObjectDao);
        registerDao(ResidentLedgerResidentsTransactionDetailsObject.class, residentLedgerResidentsTransactionDetailsObjectDao);
        registerDao(ResidentLedgerTransactionCode.class, residentLedgerTransactionCodeDao);
        registerDao(ResidentLedgerPaymentObject.class, residentLedgerPaymentObjectDao);
        registerDao(OneSiteServiceRequestSource.class, oneSiteServiceRequestSourceDao);
        registerDao(OneSitePropertyDetails.class, oneSitePropertyDetailsDao);
        // This is the last registration. Once it returns, the session is complete, and generic
        // calls for any of the listed entity classes are routed to the DAOs created above.
        registerDao(OneSiteResponseMethod.class, oneSiteResponseMethodDao);
    }

    /**
     * Empties the identity cache of every config, and so of every DAO, without touching the
     * database. Example: with IdentityScopeType.Session, loading key 7 twice through
     * getOneSiteUserDao() yields the same object. After clear(), the next load of key 7 reads the
     * row again and returns a new object. The earlier object stays usable but is no longer the one
     * the DAO hands out. With IdentityScopeType.None there is no cache, and each call does
     * nothing.
     */
    public void clear() {
        // The calls are independent, so their order does not matter. A call on a config whose
        // scope is null does nothing, and a call on an already empty cache leaves it empty.
        oneSitePropertyManagmentCompanyDaoConfig.clearIdentityScope();
        oneSiteUserRightDaoConfig.clearIdentityScope();
        oneSiteUserDaoConfig.clearIdentityScope();
        oneSiteSiteDaoConfig.clearIdentityScope();
        oneSiteContactDaoConfig.clearIdentityScope();
        oneSiteUnitDaoConfig.clearIdentityScope();
        oneSiteCommonAreaDaoConfig.clearIdentityScope();
        oneSiteInspectionStatusDaoConfig.clearIdentityScope();
        oneSiteWorkGroupDaoConfig.clearIdentityScope();
        oneSiteTechnicianDaoConfig.clearIdentityScope();
        oneSiteTechnicianWorkGroupsDaoConfig.clearIdentityScope();
        oneSiteTemplateTypeDaoConfig.clearIdentityScope();
        oneSiteTemplateAreaItemDaoConfig.clearIdentityScope();
        oneSiteTemplateAreaDaoConfig.clearIdentityScope();
        oneSiteTemplateDaoConfig.clearIdentityScope();
        oneSiteImageDocumentDaoConfig.clearIdentityScope();
        oneSiteCategoryDaoConfig.clearIdentityScope();
        oneSiteItemDaoConfig.clearIdentityScope();
        oneSiteInspectionAreaItemDaoConfig.clearIdentityScope();
        oneSiteInspectionAreaDaoConfig.clearIdentityScope();
        oneSiteTemplateResponseStatusDaoConfig.clearIdentityScope();
        oneSiteInspectionResponseStatusDaoConfig.clearIdentityScope();
        oneSiteInspectionDaoConfig.clearIdentityScope();
        // Clearing drops the session's references to cached entities. Objects that no caller still
        // holds can then be garbage-collected, which is a way to release memory held by a
        // long-lived session.
        oneSitePriorityDaoConfig.clearIdentityScope();
        oneSiteBuildingDaoConfig.clearIdentityScope();
        oneSiteRequestTypeDaoConfig.clearIdentityScope();
        oneSiteServiceRequestStatusDaoConfig.clearIdentityScope();
        oneSiteIssueLocationDaoConfig.clearIdentityScope();
        oneSiteIssueDaoConfig.clearIdentityScope();
        oneSiteTimeRangeDaoConfig.clearIdentityScope();
        oneSiteStatusReasonDaoConfig.clearIdentityScope();
        oneSiteActionDaoConfig.clearIdentityScope();
        oneSiteTurnCaddyTaskStatusDaoConfig.clearIdentityScope();
        oneSiteTurnCaddyStatusDaoConfig.clearIdentityScope();
        oneSiteTurnCaddyItemStatusDaoConfig.clearIdentityScope();
        oneSiteTurnCaddySemesterDaoConfig.clearIdentityScope();
        oneSiteTurnCaddyAreaItemDaoConfig.clearIdentityScope();
        oneSiteTurnCaddyAreaDaoConfig.clearIdentityScope();
        oneSiteTurnCaddyDaoConfig.clearIdentityScope();
        oneSiteMakeReadyDaoConfig.clearIdentityScope();
        // No lock spans these calls, so each cache is emptied in turn. A load on another thread
        // during clear() may find some entities still cached and others already dropped.
        oneSiteWorkOrderDaoConfig.clearIdentityScope();
        oneSiteServiceRequestDaoConfig.clearIdentityScope();
        oneSiteTurnCaddyTaskDaoConfig.clearIdentityScope();
        oneSitePartDaoConfig.clearIdentityScope();
        oneSitePartItemDaoConfig.clearIdentityScope();
        oneSiteTurnCaddyTaskTemplateDaoConfig.clearIdentityScope();
        oneSiteTurnCaddyAreaItemTemplateDaoConfig.clearIdentityScope();
        oneSiteTurnCaddyAreaTemplateDaoConfig.clearIdentityScope();
        oneSiteMakeReadyBoardIssueDaoConfig.clearIdentityScope();
        oneSiteTransactionCodeDaoConfig.clearIdentityScope();
        oneSiteInspectionWorkLogDaoConfig.clearIdentityScope();
        oneSiteApartmentDaoConfig.clearIdentityScope();
        oneSiteVendorPartDaoConfig.clearIdentityScope();
        oneSiteCardTypeDaoConfig.clearIdentityScope();
        oneSitePushNotificationTopicDaoConfig.clearIdentityScope();
        oneSiteLocationTypeDaoConfig.clearIdentityScope();
        oneSiteWorkOrderInventoryItemDaoConfig.clearIdentityScope();
        oneSiteInventoryLocationDaoConfig.clearIdentityScope();
        oneSiteInventorySerializedAssetDaoConfig.clearIdentityScope();
        oneSiteAssetColorDaoConfig.clearIdentityScope();
        oneSiteAssetConditionDaoConfig.clearIdentityScope();
        oneSiteAssetMakeDaoConfig.clearIdentityScope();
        oneSiteAssetLocationTypeDaoConfig.clearIdentityScope();
        oneSiteAssetLedgerAccountDaoConfig.clearIdentityScope();
        oneSiteAssetVendorDaoConfig.clearIdentityScope();
        oneSiteAssetStatusCodeDaoConfig.clearIdentityScope();
        oneSiteAssetWorkOrderDaoConfig.clearIdentityScope();
        oneSiteAssetDaoConfig.clearIdentityScope();
        oneSiteInventoryIntegrationDaoConfig.clearIdentityScope();
        oneSiteInventoryConditionTypeDaoConfig.clearIdentityScope();
        oneSiteInventoryItemDaoConfig.clearIdentityScope();
        oneSiteInventoryAuditItemDaoConfig.clearIdentityScope();
        oneSiteInventorySearchHistoryDaoConfig.clearIdentityScope();
        oneSiteConsumptionTypeDaoConfig.clearIdentityScope();
        oneSiteConsumptionLogDaoConfig.clearIdentityScope();
        // The unprefixed workLogImageDocumentDaoConfig is cleared here alongside the prefixed
        // ones. Any config left out of this method would keep its entities through a session-wide
        // clear.
        workLogImageDocumentDaoConfig.clearIdentityScope();
        oneSiteWorkLogDaoConfig.clearIdentityScope();
        oneSiteSubdivisionDaoConfig.clearIdentityScope();
        oneSiteFilterOptionsDaoConfig.clearIdentityScope();
        residentLedgerResidentsListObjectDaoConfig.clearIdentityScope();
        residentLedgerResidentsTransactionObjectDaoConfig.clearIdentityScope();
        residentLedgerResidentsTransactionDetailsObjectDaoConfig.clearIdentityScope();
        residentLedgerTransactionCodeDaoConfig.clearIdentityScope();
        residentLedgerPaymentObjectDaoConfig.clearIdentityScope();
        oneSiteServiceRequestSourceDaoConfig.clearIdentityScope();
        oneSitePropertyDetailsDaoConfig.clearIdentityScope();
        // This is the last clear. Afterwards every DAO of this session starts from an empty cache.
        // DAOs of other sessions keep their caches, since their configs are separate clones.
        oneSiteResponseMethodDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor. The result is never null on a constructed session
     * and is the same object on every call, so it may be kept in a local variable or field. It
     * stays bound to this session's cache, which clear() empties.
     */
    public OneSitePropertyManagmentCompanyDao getOneSitePropertyManagmentCompanyDao() {
        return oneSitePropertyManagmentCompanyDao;
    }

    public OneSiteUserRightDao getOneSiteUserRightDao() {
        return oneSiteUserRightDao;
    }

    public OneSiteUserDao getOneSiteUserDao() {
        return oneSiteUserDao;
    }

    public OneSiteSiteDao getOneSiteSiteDao() {
        return oneSiteSiteDao;
    }

    public OneSiteContactDao getOneSiteContactDao() {
        return oneSiteContactDao;
    }

    public OneSiteUnitDao getOneSiteUnitDao() {
        return oneSiteUnitDao;
    }

    public OneSiteCommonAreaDao getOneSiteCommonAreaDao() {
        return oneSiteCommonAreaDao;
    }

    public OneSiteInspectionStatusDao getOneSiteInspectionStatusDao() {
        return oneSiteInspectionStatusDao;
    }

    public OneSiteWorkGroupDao getOneSiteWorkGroupDao() {
        return oneSiteWorkGroupDao;
    }

    public OneSiteTechnicianDao getOneSiteTechnicianDao() {
        return oneSiteTechnicianDao;
    }

    public OneSiteTechnicianWorkGroupsDao getOneSiteTechnicianWorkGroupsDao() {
        return oneSiteTechnicianWorkGroupsDao;
    }

    public OneSiteTemplateTypeDao getOneSiteTemplateTypeDao() {
        return oneSiteTemplateTypeDao;
    }

    public OneSiteTemplateAreaItemDao getOneSiteTemplateAreaItemDao() {
        return oneSiteTemplateAreaItemDao;
    }

    public OneSiteTemplateAreaDao getOneSiteTemplateAreaDao() {
        return oneSiteTemplateAreaDao;
    }

    public OneSiteTemplateDao getOneSiteTemplateDao() {
        return oneSiteTemplateDao;
    }

    public OneSiteImageDocumentDao getOneSiteImageDocumentDao() {
        return oneSiteImageDocumentDao;
    }

    public OneSiteCategoryDao getOneSiteCategoryDao() {
        return oneSiteCategoryDao;
    }

    public OneSiteItemDao getOneSiteItemDao() {
        return oneSiteItemDao;
    }

    public OneSiteInspectionAreaItemDao getOneSiteInspectionAreaItemDao() {
        return oneSiteInspectionAreaItemDao;
    }

    public OneSiteInspectionAreaDao getOneSiteInspectionAreaDao() {
        return oneSiteInspectionAreaDao;
    }

    public OneSiteTemplateResponseStatusDao getOneSiteTemplateResponseStatusDao() {
        return oneSiteTemplateResponseStatusDao;
    }

    public OneSiteInspectionResponseStatusDao getOneSiteInspectionResponseStatusDao() {
        return oneSiteInspectionResponseStatusDao;
    }

    /**
     * Like every getter, this does nothing beyond a field read. Calling it repeatedly costs
     * nothing extra and never creates a second DAO.
     */
    public OneSiteInspectionDao getOneSiteInspectionDao() {
        return oneSiteInspectionDao;
    }

    public OneSitePriorityDao getOneSitePriorityDao() {
        return oneSitePriorityDao;
    }

    public OneSiteBuildingDao getOneSiteBuildingDao() {
        return oneSiteBuildingDao;
    }

    public OneSiteRequestTypeDao getOneSiteRequestTypeDao() {
        return oneSiteRequestTypeDao;
    }

    public OneSiteServiceRequestStatusDao getOneSiteServiceRequestStatusDao() {
        return oneSiteServiceRequestStatusDao;
    }

    public OneSiteIssueLocationDao getOneSiteIssueLocationDao() {
        return oneSiteIssueLocationDao;
    }

    public OneSiteIssueDao getOneSiteIssueDao() {
        return oneSiteIssueDao;
    }

    public OneSiteTimeRangeDao getOneSiteTimeRangeDao() {
        return oneSiteTimeRangeDao;
    }

    public OneSiteStatusReasonDao getOneSiteStatusReasonDao() {
        return oneSiteStatusReasonDao;
    }

    public OneSiteActionDao getOneSiteActionDao() {
        return oneSiteActionDao;
    }

    public OneSiteTurnCaddyTaskStatusDao getOneSiteTurnCaddyTaskStatusDao() {
        return oneSiteTurnCaddyTaskStatusDao;
    }

    public OneSiteTurnCaddyStatusDao getOneSiteTurnCaddyStatusDao() {
        return oneSiteTurnCaddyStatusDao;
    }

    public OneSiteTurnCaddyItemStatusDao getOneSiteTurnCaddyItemStatusDao() {
        return oneSiteTurnCaddyItemStatusDao;
    }

    public OneSiteTurnCaddySemesterDao getOneSiteTurnCaddySemesterDao() {
        return oneSiteTurnCaddySemesterDao;
    }

    public OneSiteTurnCaddyAreaItemDao getOneSiteTurnCaddyAreaItemDao() {
        return oneSiteTurnCaddyAreaItemDao;
    }

    public OneSiteTurnCaddyAreaDao getOneSiteTurnCaddyAreaDao() {
        return oneSiteTurnCaddyAreaDao;
    }

    public OneSiteTurnCaddyDao getOneSiteTurnCaddyDao() {
        return oneSiteTurnCaddyDao;
    }

    public OneSiteMakeReadyDao getOneSiteMakeReadyDao() {
        return oneSiteMakeReadyDao;
    }

    /**
     * DAOs from this getter and its siblings belong to one session, so their caches are emptied
     * together by clear(). Each DAO still keeps a separate cache for its own entity.
     */
    public OneSiteWorkOrderDao getOneSiteWorkOrderDao() {
        return oneSiteWorkOrderDao;
    }

    public OneSiteServiceRequestDao getOneSiteServiceRequestDao() {
        return oneSiteServiceRequestDao;
    }

    public OneSiteTurnCaddyTaskDao getOneSiteTurnCaddyTaskDao() {
        return oneSiteTurnCaddyTaskDao;
    }

    public OneSitePartDao getOneSitePartDao() {
        return oneSitePartDao;
    }

    public OneSitePartItemDao getOneSitePartItemDao() {
        return oneSitePartItemDao;
    }

    public OneSiteTurnCaddyTaskTemplateDao getOneSiteTurnCaddyTaskTemplateDao() {
        return oneSiteTurnCaddyTaskTemplateDao;
    }

    public OneSiteTurnCaddyAreaItemTemplateDao getOneSiteTurnCaddyAreaItemTemplateDao() {
        return oneSiteTurnCaddyAreaItemTemplateDao;
    }

    public OneSiteTurnCaddyAreaTemplateDao getOneSiteTurnCaddyAreaTemplateDao() {
        return oneSiteTurnCaddyAreaTemplateDao;
    }

    public OneSiteMakeReadyBoardIssueDao getOneSiteMakeReadyBoardIssueDao() {
        return oneSiteMakeReadyBoardIssueDao;
    }

    public OneSiteTransactionCodeDao getOneSiteTransactionCodeDao() {
        return oneSiteTransactionCodeDao;
    }

    public OneSiteInspectionWorkLogDao getOneSiteInspectionWorkLogDao() {
        return oneSiteInspectionWorkLogDao;
    }

    public OneSiteApartmentDao getOneSiteApartmentDao() {
        return oneSiteApartmentDao;
    }

    public OneSiteVendorPartDao getOneSiteVendorPartDao() {
        return oneSiteVendorPartDao;
    }

    public OneSiteCardTypeDao getOneSiteCardTypeDao() {
        return oneSiteCardTypeDao;
    }

    public OneSitePushNotificationTopicDao getOneSitePushNotificationTopicDao() {
        return oneSitePushNotificationTopicDao;
    }

    public OneSiteLocationTypeDao getOneSiteLocationTypeDao() {
        return oneSiteLocationTypeDao;
    }

    public OneSiteWorkOrderInventoryItemDao getOneSiteWorkOrderInventoryItemDao() {
        return oneSiteWorkOrderInventoryItemDao;
    }

    public OneSiteInventoryLocationDao getOneSiteInventoryLocationDao() {
        return oneSiteInventoryLocationDao;
    }

    public OneSiteInventorySerializedAssetDao getOneSiteInventorySerializedAssetDao() {
        return oneSiteInventorySerializedAssetDao;
    }

    public OneSiteAssetColorDao getOneSiteAssetColorDao() {
        return oneSiteAssetColorDao;
    }

    public OneSiteAssetConditionDao getOneSiteAssetConditionDao() {
        return oneSiteAssetConditionDao;
    }

    public OneSiteAssetMakeDao getOneSiteAssetMakeDao() {
        return oneSiteAssetMakeDao;
    }

    public OneSiteAssetLocationTypeDao getOneSiteAssetLocationTypeDao() {
        return oneSiteAssetLocationTypeDao;
    }

    public OneSiteAssetLedgerAccountDao getOneSiteAssetLedgerAccountDao() {
        return oneSiteAssetLedgerAccountDao;
    }

    public OneSiteAssetVendorDao getOneSiteAssetVendorDao() {
        return oneSiteAssetVendorDao;
    }

    public OneSiteAssetStatusCodeDao getOneSiteAssetStatusCodeDao() {
        return oneSiteAssetStatusCodeDao;
    }

    public OneSiteAssetWorkOrderDao getOneSiteAssetWorkOrderDao() {
        return oneSiteAssetWorkOrderDao;
    }

    /**
     * Fetching the DAO does not open a transaction or touch the database; only the calls made on
     * the returned DAO do.
     */
    public OneSiteAssetDao getOneSiteAssetDao() {
        return oneSiteAssetDao;
    }

    public OneSiteInventoryIntegrationDao getOneSiteInventoryIntegrationDao() {
        return oneSiteInventoryIntegrationDao;
    }

    public OneSiteInventoryConditionTypeDao getOneSiteInventoryConditionTypeDao() {
        return oneSiteInventoryConditionTypeDao;
    }

    public OneSiteInventoryItemDao getOneSiteInventoryItemDao() {
        return oneSiteInventoryItemDao;
    }

    public OneSiteInventoryAuditItemDao getOneSiteInventoryAuditItemDao() {
        return oneSiteInventoryAuditItemDao;
    }

    public OneSiteInventorySearchHistoryDao getOneSiteInventorySearchHistoryDao() {
        return oneSiteInventorySearchHistoryDao;
    }

    public OneSiteConsumptionTypeDao getOneSiteConsumptionTypeDao() {
        return oneSiteConsumptionTypeDao;
    }

    public OneSiteConsumptionLogDao getOneSiteConsumptionLogDao() {
        return oneSiteConsumptionLogDao;
    }

    /**
     * The getter name follows the unprefixed field, getWorkLogImageDocumentDao, rather than a
     * OneSite-prefixed form.
     */
    public WorkLogImageDocumentDao getWorkLogImageDocumentDao() {
        return workLogImageDocumentDao;
    }

    public OneSiteWorkLogDao getOneSiteWorkLogDao() {
        return oneSiteWorkLogDao;
    }

    public OneSiteSubdivisionDao getOneSiteSubdivisionDao() {
        return oneSiteSubdivisionDao;
    }

    public OneSiteFilterOptionsDao getOneSiteFilterOptionsDao() {
        return oneSiteFilterOptionsDao;
    }

    /**
     * The getters for the residentLedger-prefixed DAOs return objects built, scoped and registered
     * exactly like the others. They differ only in name.
     */
    public ResidentLedgerResidentsListObjectDao getResidentLedgerResidentsListObjectDao() {
        return residentLedgerResidentsListObjectDao;
    }

    public ResidentLedgerResidentsTransactionObjectDao getResidentLedgerResidentsTransactionObjectDao() {
        return residentLedgerResidentsTransactionObjectDao;
    }

    public ResidentLedgerResidentsTransactionDetailsObjectDao getResidentLedgerResidentsTransactionDetailsObjectDao() {
        return residentLedgerResidentsTransactionDetailsObjectDao;
    }

    public ResidentLedgerTransactionCodeDao getResidentLedgerTransactionCodeDao() {
        return residentLedgerTransactionCodeDao;
    }

    public ResidentLedgerPaymentObjectDao getResidentLedgerPaymentObjectDao() {
        return residentLedgerPaymentObjectDao;
    }

    public OneSiteServiceRequestSourceDao getOneSiteServiceRequestSourceDao() {
        return oneSiteServiceRequestSourceDao;
    }

    public OneSitePropertyDetailsDao getOneSitePropertyDetailsDao() {
        return oneSitePropertyDetailsDao;
    }

    /**
     * This is the last getter. A new entity added to the session needs a matching config field,
     * clone-and-scope pair, DAO construction, registration, clearIdentityScope call and a getter
     * like this one.
     */
    public OneSiteResponseMethodDao getOneSiteResponseMethodDao() {
        return oneSiteResponseMethodDao;
    }
}
