/*
 * Keeps one greenDAO database per user and site pair, opening or rebuilding it whenever the
 * session's user or site changes. Callers reach it through getSession or the session property;
 * both go through checkDb, which swaps in a new DBSessionHolder under a lock. After a swap, if
 * both ids are positive, the stored user profile JSON is written into the user, rights, company
 * and site tables. The outcome is kept in sessionStatus for testUser to report. The shared
 * upgraded flag carries the helper's upgrade signal back to the holder's constructor.
 */
package com.garmerix.onesite.maintenance.service

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.DaoMaster
import com.garmerix.onesite.maintenance.models.DaoSession
import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.models.OneSiteUser
import com.garmerix.onesite.maintenance.models.OneSiteUserDao
import com.garmerix.onesite.maintenance.models.OneSiteUserRight
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.run
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.greendao.database.Database

object DBSessionService : LogMethods {
    val USERNAME: String = "UserName"
    /**
     * Used as the JSON key that holds the property management company id in the user profile.
     */
    val PMCID: String = "pmcId"
    /**
     * Generated names start with "db_", so this placeholder never matches one and the first
     * checkDb always builds a real holder. Building it here also opens a database under the name
     * "FIRST".
     */
    private var dbSessionHolder = DBSessionHolder("FIRST")
    /**
     * Set by CustomOpenHelper when an upgrade runs; DBSessionHolder clears it before opening the
     * database and reads it right after.
     */
    var upgraded: Boolean = false


    /**
     * Each user and site gets its own file, e.g. user 7 at site 12 gives "db_7_12".
     */
    private fun getDbName(): String {
        return "db_" + SessionService.getUserId() + "_" + SessionService.getCurrentSiteId()
    }


    /**
     * Runs the forced rebuild on a GlobalScope coroutine, so the callback runs off the calling
     * thread.
     */
    fun clearDB(callback: (DaoSession) -> Unit) {
        GlobalScope.launch {
            callback(clearDBSync())
        }
    }

    /**
     * Blocking form: forces checkDb to drop and recreate the schema even when the name is
     * unchanged.
     */
    fun clearDBSync(): DaoSession {
        return checkDb(true)

    }

    /**
     * Locking on the object keeps two threads from swapping holders at once. Any exception, such
     * as a non-numeric pmcId or bad profile JSON, is turned into a ParseFailed status. The current
     * session is still returned; if the holder constructor threw, that is the previous holder's
     * session.
     */
    private fun checkDb(forceUpdate: Boolean = false): DaoSession {
        synchronized(this) {
            try {
                if (forceUpdate || dbSessionHolder.dbName != getDbName()) {
                    dbSessionHolder = DBSessionHolder(getDbName(), forceUpdate)
                    // With no logged-in user or no chosen site there is no profile to store, so
                    // the tables stay empty and sessionStatus is left as it was.
                    if (SessionService.getUserId() > 0 && SessionService.getCurrentSiteId() > 0) {
                        setUserForSite(dbSessionHolder.session) {
                            sessionStatus = it
                        }
                    }
                }
            } catch (e: Exception) {
                sessionStatus = NewBaseRequest.RequestResult.Error.ParseFailed()
            }
            return dbSessionHolder.session
        }
    }

    /**
     * Default is Success with an empty body; it only changes when a rebuild fills the tables or
     * fails.
     */
    internal var sessionStatus: NewBaseRequest.RequestResult = NewBaseRequest.RequestResult.Success("")

    /** The property form of [getSession] that Kotlin callers use. */
    @get:JvmName("currentSession")
    val session: DaoSession get() = getSession()

    fun getSession(): DaoSession {

        return checkDb()
    }


    /**
     * getSession may trigger a rebuild first, so the reported status belongs to the most recent
     * rebuild, which may be an earlier one if nothing changed.
     */
    fun testUser(result: (NewBaseRequest.RequestResult) -> Unit) {
        getSession()
        result(sessionStatus)


    }

    /**
     * Parses the profile twice: as a tree to read AuthorizedSites and pmcId, and directly into
     * OneSiteUser. The old user, rights and site rows are deleted before the new ones are
     * inserted.
     */
    private fun setUserForSite(session: DaoSession, resultCallback: (NewBaseRequest.RequestResult) -> Unit) {

        val gson = Gson()
        var parser = GsonParser
        val response = SessionService.getUserProfile()
        val tempJsonObject: JsonObject = JsonParser().parse(response).getAsJsonObject()
        val onesiteUser = gson.fromJson(response, OneSiteUser::class.java)
        val authorizedSites: ArrayList<OneSiteSite> = gson.fromJson(tempJsonObject.getAsJsonArray("AuthorizedSites"), object : TypeToken<ArrayList<OneSiteSite>>() {

        }.type)

        val oneSitePropertyManagmentCompanyDao = session.oneSitePropertyManagmentCompanyDao
        var oneSiteUserDao: OneSiteUserDao

        // If the user table cannot be cleared, the user is logged out and the failure reported.
        try {
            oneSiteUserDao = session.oneSiteUserDao
            oneSiteUserDao.deleteAll()
        } catch (e: Exception) {
            SessionService.logOut(null, true)
            resultCallback(NewBaseRequest.RequestResult.Error.ParseFailed())
            return
        }
        val oneSiteUserRightDao = session.oneSiteUserRightDao
        oneSiteUserRightDao.deleteAll()
        val oneSiteSiteDao = session.oneSiteSiteDao
        oneSiteSiteDao.deleteAll()
        // Throws if the key is missing or the value is not numeric; checkDb's catch turns that
        // into ParseFailed.
        val pmcIdString = tempJsonObject.get(PMCID).asString
        // Reuses a stored company with this id; otherwise inserts a minimal company built from
        // JSON that holds only the id, and keeps the key that insertOrReplace returns.
        val realPageCompany = greenDaoHelper.getPropertyManagmentCompanyById(pmcIdString.toLong()) ?: run {
            val realPageCompanyJson = String.format("{\"Id\":\"%s\"}", pmcIdString)
            val company = parser.readPropertyManagmentCompany(realPageCompanyJson)
            company.pk = oneSitePropertyManagmentCompanyDao.insertOrReplace(company)
            company
        }
        SessionService.setPropertyManagmentCompanyPK(realPageCompany.pk)
        // A failed parse yields null, which falls back to an empty list below, so every right ends
        // up false.
        val login = tryErrorLog { gson.fromJson(response, TemporaryLoginMap::class.java) }
        val userRight = readUserRight(login?.getUserRights() ?: ArrayList())
        userRight?.pk = oneSiteUserRightDao.insertOrReplace(userRight)
        onesiteUser.oneSitePropertyManagmentCompany = realPageCompany
        onesiteUser.propertyManagmentCompanyPk = realPageCompany.pk
        onesiteUser.oneSiteUserRight = userRight
        onesiteUser.pk = oneSiteUserDao.insertOrReplace(onesiteUser)
        authorizedSites.forEach { item ->
            item.oneSitePropertyManagmentCompany = realPageCompany
            item.propertyManagmentCompanyPk = realPageCompany.pk
            item.userPk = onesiteUser.pk
            item.setDefaultValues(true)
            // Clearing the key lets insertInTx assign new keys in one transaction after the site
            // table was emptied.
            item.pk = null
        }
        oneSiteSiteDao.insertInTx(authorizedSites)
        resultCallback(NewBaseRequest.RequestResult.Success(response))
    }

    /**
     * Each flag is true only when its id appears in the list, e.g. [428, 43] sets
     * canAddAndViewMakeReadyRequests428 and canViewTurnBoard43 and leaves the rest false.
     * Duplicates and unknown ids have no effect. If the block throws, tryErrorLog decides the
     * result.
     */
    fun readUserRight(permissions: List<Int>) = tryErrorLog<OneSiteUserRight> {
        val userRight = OneSiteUserRight()

        fun permission(id: Int) = permissions.firstOrNull { it == id }
        fun hasPermission(id: Int) = isNotNull(permission(id))

        userRight.canAddAndViewAssetRecords1271 = hasPermission(1271)
        userRight.canAddAndViewMakeReadyRequests428 = hasPermission(428)
        userRight.canAddWorkOrder434 = hasPermission(434)
        userRight.canAdministerRequestDetailsSettings1369 = hasPermission(1369)
        userRight.canViewAllServiceRequests1134 = hasPermission(1134)
        userRight.canBulkCloseServiceRequests354 = hasPermission(354)
        userRight.canCloseWorkOrders442 = hasPermission(442)
        userRight.canCloseMakeReadys440 = hasPermission(440)
        userRight.canCompleteInspection103 = hasPermission(103)
        userRight.canCreateAndEditChecklistTemplates50 = hasPermission(50)
        userRight.canCreateInspection52 = hasPermission(52)
        userRight.canDeleteWorkOrders449 = hasPermission(449)
        userRight.canEditAndViewAssetRecords1272 = hasPermission(1272)
        userRight.canEditAndViewMakeReadyRequests455 = hasPermission(455)
        userRight.canEditClosedWorkOrder1087 = hasPermission(1087)
        userRight.canEditEmergencyContactInformation1202 = hasPermission(1202)
        userRight.canEditServiceRequestLocation1242 = hasPermission(1242)
        userRight.canEditTimeSheets1084 = hasPermission(1084)
        userRight.canEditWorkGroups466 = hasPermission(466)
        userRight.canEditWorkOrders464 = hasPermission(464)
        userRight.canEnterServiceRequestCompleteDate1225 = hasPermission(1225)
        userRight.canEnterServiceRequestsWithFutureDates119 = hasPermission(119)
        userRight.canFindFacilitiesRecords728 = hasPermission(728)
        userRight.canManageAssets1131 = hasPermission(1131)
        userRight.canReopenServiceRequest1301 = hasPermission(1301)
        userRight.canUndoMakeReady1227 = hasPermission(1227)
        userRight.canViewAssetRecords1270 = hasPermission(1270)
        userRight.canViewFacilitiesTab1185 = hasPermission(1185)
        userRight.canViewFacilitiesWorkpad730 = hasPermission(730)
        userRight.canViewMakeReady482 = hasPermission(482)
        userRight.canViewServiceRequestHistory491 = hasPermission(491)
        userRight.canViewWorkOrders492 = hasPermission(492)
        userRight.reports729 = hasPermission(729)
        userRight.canViewTurnBoard43 = hasPermission(43)
        userRight.canEditTurnBoard44 = hasPermission(44)
        userRight.canEditTurnBoardChecklist57 = hasPermission(57)

        userRight

    }


    /**
     * Gson fills the private field by reflection from the JSON key "UserRights"; it stays null
     * when the key is absent.
     */
    internal class TemporaryLoginMap {
        private var UserRights: List<Int>? = null


        fun getUserRights(): List<Int>? {
            return UserRights
        }
    }

    /**
     * Both onUpgrade overloads defer to greenDAO's DevOpenHelper, which drops and recreates all
     * tables, and then raise the upgraded flag.
     */
    private class CustomOpenHelper(context: Context,
                                   name: String,
                                   factory: SQLiteDatabase.CursorFactory? = null)
        : DaoMaster.DevOpenHelper(context, name, factory) {

        override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
            super.onUpgrade(db, oldVersion, newVersion)
            onUpdated(oldVersion, newVersion)

        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            super.onUpgrade(db, oldVersion, newVersion)
            onUpdated(oldVersion, newVersion)
        }

        private fun onUpdated(oldVersion: Int, newVersion: Int) {
            upgraded = true
        }
    }

    /**
     * Opening the writable database may run a real version upgrade, which sets upgraded. When
     * forceUpdate is requested and no upgrade ran, onUpgrade is called with the same version to
     * wipe the schema. The flag is then reset, because that wipe was not a version change.
     */
    private class DBSessionHolder(val dbName: String, val forceUpdate: Boolean = false) {
        private val db: SQLiteDatabase
        private val mDaoMaster: DaoMaster
        val session: DaoSession

        init {
            upgraded = false
            val helper = CustomOpenHelper(app, dbName, null)
            db = helper.writableDatabase
            mDaoMaster = DaoMaster(db)
            // Rebuild the schema when a forced refresh is requested and no upgrade ran yet
            if (!upgraded && forceUpdate) {
                helper.onUpgrade(db, DaoMaster.SCHEMA_VERSION, DaoMaster.SCHEMA_VERSION)
                upgraded = false
            }
            session = mDaoMaster.newSession()
        }
    }
}
