/*
 * Keeps the signed-in session's settings as Kotlin properties whose storage is a Delegate over
 * SharedPreferences, so every read goes to the preference file and every write is committed at
 * once. A Delegate picks its file from PrefName and its key from the property name, storing plain
 * values natively and anything else as Gson JSON. Per-user and per-user-and-site files are
 * resolved from userId and currentSiteId each time they are read, so changing either switches
 * which file later calls use. Sync bookkeeping (last sync, metadata runs, class times, request
 * timestamps) is keyed by class names or URLs in those files. Logout and clearDb chain dialog
 * handling, a database wipe and a callback across the UI thread.
 */
package com.garmerix.onesite.maintenance.service

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.controllers.authentication.LoginActivity
import com.garmerix.onesite.maintenance.gson
import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.models.OneSiteUser
import com.garmerix.onesite.maintenance.models.notgreendao.ActiveModule
import com.garmerix.onesite.maintenance.preferences.PreferencesManager
import com.garmerix.onesite.maintenance.service.serverRequests.ActiveFeature
import com.garmerix.onesite.maintenance.service.serverRequests.MetaDataRequest
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.uiThread
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Response
import org.json.JSONObject
import org.threeten.bp.Instant
import java.lang.reflect.Type
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.isAccessible

/**
 * The signed-in session: user, site, company, tokens and the settings the server sends, kept in
 * shared preferences. GLOBAL outlives a logout; USER_ID_GLOBAL is cleared by it. Per user and per
 * user and site there are two more files (userPreferences, userSitePreferences).
 */
object SessionService : LogMethods {
    /**
     * Default for every string setting, so an unset string reads as empty rather than null.
     */
    const val EMPTY = ""
    /**
     * Prefix of the per-URL timestamp keys, which take the form TIMESTAMP_REQUEST + "_" + url.
     */
    const val TIMESTAMP_REQUEST = "TimeStampRequest"

    /**
     * title is the name of the preference file each constant selects.
     */
    enum class PrefName(val title: String) {
        GLOBAL("SessionServiceGlobal"),
        USER_ID_GLOBAL("SessionServiceUser");

        /**
         * Looked up on every access rather than held, so it always goes through
         * preferences(title).
         */
        val preferences: SharedPreferences get() = preferences(title)
    }

    /**
     * Preference files keyed by title; preferences() uses an entry here before loading the file.
     */
    val prefencesStored = HashMap<String, SharedPreferences>()

    /**
     * A title found in prefencesStored wins; otherwise PreferencesLoader is invoked with the title
     * and MODE_PRIVATE.
     */
    private fun preferences(title: String): SharedPreferences =
            prefencesStored[title] ?: PreferencesLoader(title, Context.MODE_PRIVATE)()

    /**
     * commit writes synchronously, so all changes made by the action land in one write that is
     * finished before edit returns and before any later read.
     */
    @SuppressLint("ApplySharedPref")
    private fun edit(preferences: SharedPreferences, action: (SharedPreferences.Editor) -> Unit) {
        val editor = preferences.edit()
        action(editor)
        editor.commit()
    }

    /**
     * A property stored under its own name (or [key]) in [file]; lists go in as JSON.
     */
    class Delegate<T>(private val default: T, private val file: PrefName = PrefName.USER_ID_GLOBAL,
                      private val key: String? = null, private val type: Type? = null) : ReadWriteProperty<SessionService, T> {
        /**
         * Re-resolved on each access, so a delegate always uses its file's current
         * SharedPreferences.
         */
        val preferences: SharedPreferences get() = file.preferences

        /**
         * No delegate declared here passes a key, so the stored key is the Kotlin property name;
         * renaming a property makes its stored value unreachable and it reads as the default.
         */
        fun prefName(property: KProperty<*>): String = key ?: property.name

        /**
         * Reads from the map of all stored entries; a missing key yields the default, so userId
         * reads 0 until something is stored.
         */
        fun getter(name: String): Any? {
            val stored = preferences.all[name] ?: return default
            // With a type set, the stored value must be the JSON string written by setter; Gson
            // rebuilds the declared generic type from it.
            return if (type != null) gson.fromJson(stored as String, type) else stored
        }

        /**
         * The put method follows the value's runtime type: selectedCountry (default 0, an Int)
         * uses putInt, while userId (default 0L) uses putLong.
         */
        fun setter(name: String, value: Any?) = edit(preferences, EditCommitAction {
            when (value) {
                // Removing instead of storing null means the next read falls back to the default,
                // for example warningMessage back to null.
                null -> remove(name)
                is Boolean -> putBoolean(name, value)
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                else -> putString(name, gson.toJson(value))
            }
        })

        /**
         * The cast is unchecked, so a stored value of a different type only fails where the caller
         * uses it as T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: SessionService, property: KProperty<*>): T = getter(prefName(property)) as T

        /**
         * Every assignment to a delegated property is a synchronous commit through setter.
         */
        override fun setValue(thisRef: SessionService, property: KProperty<*>, value: T) = setter(prefName(property), value)
    }

    /**
     * Delegates in the GLOBAL file, used by the properties that survive a logout.
     */
    private fun <T> global(default: T) = Delegate(default, PrefName.GLOBAL)

    // Kept over a logout: server, country, app version, last login and device options.
    var serverURLIndex by global(ServerType.PROD.serverIndex)
    var serverURL by global(EMPTY)
    var selectedCountry by global(0)
    var currentVersionName by global(EMPTY)
    var customUserAgentForAPI by global(EMPTY)
    var loginUserName by global(EMPTY)
    var loginPMCId by global(EMPTY)
    var isDualScreen by global(false)
    var tcBoardLaunch by global(false)
    var mrBoardLaunch by global(false)
    var isSyncWIFIOnly by global(false)
    var isSyncPhotosWiFiOnly by global(false)
    var isCopyPhotoToDevice by global(false)
    var isHighResolution by global(false)
    var showWarningMessage by global(false)
    /**
     * A null default is possible because the property type is String?; storing null removes the
     * key.
     */
    var warningMessage by global<String?>(null)

    // The signed-in user and site.
    var userId by Delegate(0L)
    var userName by Delegate(EMPTY)
    var fullName by Delegate(EMPTY)
    var userEmail by Delegate(EMPTY)
    var userProfile by Delegate(EMPTY)
    var currentSiteId by Delegate(0L)
    var currentSiteToken by Delegate(EMPTY)
    var propertyManagementName by Delegate(EMPTY)
    var currentUserPrimaryWorkGroup by Delegate(EMPTY)
    var propertyManagmentCompanyPK by Delegate(0L)
    /**
     * Epoch milliseconds; isTokenValid compares it against System.currentTimeMillis, so the
     * default 0 means no valid token.
     */
    var tokenExpireTime by Delegate(0L)
    var singleSignOnIdToken by Delegate(EMPTY)
    var userPIN by Delegate(EMPTY)
    /**
     * Defaults to true, unlike the other flags, so a PIN is required until something stores false.
     */
    var requirePIN by Delegate(true)
    var runPushNotificationTopicsRequest by Delegate(true)
    var semesterId by Delegate(EMPTY)

    // Modules and features of the site.
    var activeModules by Delegate<List<ActiveModule>>(emptyList(), type = object : TypeToken<List<ActiveModule>>() {}.type)
    /**
     * The TypeToken keeps the full List<ActiveFeature> type for Gson; it is what makes the getter
     * parse the stored JSON.
     */
    var features by Delegate<List<ActiveFeature>>(emptyList(), type = object : TypeToken<List<ActiveFeature>>() {}.type)
    var isInspectionEnabled by Delegate(false)
    var isTurnCaddyEnabled by Delegate(false)
    var isInventoryEnabled by Delegate(false)
    var isPrivatizedMillitaryEnabled by Delegate(false)
    var isStudentLivingEnabled by Delegate(false)
    var isPurchasingEnabled by Delegate(false)
    var isOpsBuyerEnabled by Delegate(false)
    var isCommercialSite by Delegate(false)
    var isMilitaryManagedEnabled by Delegate(false)
    var serviceRequestsView by Delegate(false)
    var serviceRequestsEdit by Delegate(false)
    var serviceRequestsAdd by Delegate(false)
    var serviceRequestsAssign by Delegate(false)
    var serviceRequestsCancel by Delegate(false)
    var serviceRequestsClose by Delegate(false)
    var serviceRequestsBillBackPhotos by Delegate(false)
    var viewMyWork by Delegate(false)
    var mobilePaymentEnabled by Delegate(false)
    var allowCardsTransactionProperty by Delegate(false)
    /**
     * Stays null until the server sends a value; setting it back to null deletes the key.
     */
    var purchasingSystemIntegration by Delegate<Int?>(null)

    // General settings of the site.
    var propertyUseBuildings by Delegate(false)
    var residentMustPresentProperty by Delegate(false)
    var usingSubpropertyAccountingProperty by Delegate(false)
    var displayEstimatedCompletionTime by Delegate(false)
    var mobileServiceRequestUsed by Delegate(false)
    var mobileSpanish by Delegate(false)
    var sendCompletionEmail by Delegate(false)
    var sendOnHoldEmail by Delegate(false)
    var timeRequiredOnServiceRequestCompleteDate by Delegate(false)
    var serviceRequestSkipSatSun by Delegate(false)
    var serviceActionTimeRequired by Delegate(false)
    var workLogRequiredToCompleteServiceRequest by Delegate(false)
    var workLogRequiredToCompleteMakeReadyServiceRequeste by Delegate(false)
    var partsUsedRequiredToCompleteServiceRequest by Delegate(false)
    var partsUsedRequiredToCompleteMakeReadyServiceRequest by Delegate(false)
    var hasTimeZone by Delegate(false)
    var timeZone by Delegate(EMPTY)
    var observesDST by Delegate(false)
    var sRTechnicialMessage by Delegate(EMPTY)
    var serviceRequestResponseMethod by Delegate(false)
    var requireCompletionNotesForNoAction by Delegate(false)
    var requireCompletionNotesForAllWorkOrders by Delegate(false)
    var cancelReasonRequired by Delegate(false)
    var onHoldReasonRequired by Delegate(false)
    var makeReadyAutoComplete by Delegate(false)
    var makeReadyNoScheduleUpdates by Delegate(false)
    var makeReadyAutoCreateOnNotice by Delegate(false)
    var makeReadyAutoCreateOnMoveOut by Delegate(false)
    var useAutoNumber by Delegate(false)
    var sendHWSAlert by Delegate(false)
    var respondedOnDateTimeToCompleteServiceRequest by Delegate(false)
    var respondedOnDateTimeToCompleteMakeReadyServiceRequest by Delegate(false)
    var sendCreatedEmail by Delegate(false)
    var includeCompletionNotes by Delegate(false)
    var fourSignatureLines by Delegate(false)
    var autoEmailAsInitialResponse by Delegate(false)
    var serviceRequestStartNumber by Delegate(EMPTY)
    var defaultWorkNotes by Delegate(EMPTY)
    var serviceRequestFeedbackUrl by Delegate(EMPTY)
    var autoNumberStart by Delegate(EMPTY)
    /**
     * Int defaults store through putInt, so these keys hold Integer values in the file.
     */
    var recurringItemAlertCount by Delegate(0)
    var recurringItemAlertDays by Delegate(0)
    var recurringItemAlertCountUnit by Delegate(0)
    var recurringItemAlertDaysUnit by Delegate(0)
    var overdueDayCount by Delegate(0)
    var serviceRequestCount by Delegate(0)
    var vendorPartsEnabled by Delegate(false)
    var residentWorkFlowFlag by Delegate(false)
    var inspectionLogTimeWorkedSettings by Delegate(false)
    var allowApartmentInspectionFlag by Delegate(false)
    var hideAddress by Delegate(false)

    // Asset metadata flags.
    var assetAutoNumbering by Delegate(false)
    var accumulatedAccountRequired by Delegate(false)
    var assetLocationRequired by Delegate(false)
    var assetNotesRequired by Delegate(false)
    var capitalAccountRequired by Delegate(false)
    var assetColorRequired by Delegate(false)
    var assetConditionRequired by Delegate(false)
    var assetCostToReplaceRequired by Delegate(false)
    var assetDateInstalledRequired by Delegate(false)
    var assetDatePurchasedRequired by Delegate(false)
    var assetDeprecitionExpAccountRequired by Delegate(false)
    var assetLastInspectionDateRequired by Delegate(false)
    var assetMakeRequired by Delegate(false)
    var assetModelRequired by Delegate(false)
    var assetPONumberRequired by Delegate(false)
    var assetPurchasePriceRequired by Delegate(false)
    var assetReasonRetiredRequired by Delegate(false)
    var assetSalvageValueRequired by Delegate(false)
    var assetSerialNumberRequired by Delegate(false)
    var assetVendorNumberRequired by Delegate(false)
    var assetWarrantyExpiredDateRequired by Delegate(false)

    /** Settings of this user, kept over a logout (e.g. UploadOnLogin). */
    val userPreferences: SharedPreferences get() = preferences("User_$userId")

    /** Sync bookkeeping of this user at this site: timestamps, last runs, metadata flags. */
    val userSitePreferences: SharedPreferences get() = preferences("UserSite_${userId}_$currentSiteId")

    /**
     * For example, an expiry one minute ahead of now gives true, while the default 0 gives false.
     */
    val isTokenValid: Boolean get() = tokenExpireTime > System.currentTimeMillis()

    /**
     * Both ids must be positive, so a user with no site chosen (currentSiteId 0) is not valid.
     */
    val isValidUser: Boolean get() = userId > 0 && currentSiteId > 0

    /**
     * Needs a stored PIN as well as a user id, so clearing userPIN counts as logged out.
     */
    fun isUserLoggedIn(): Boolean = userId > 0 && userPIN.isNotEmpty()

    fun isUsingSubpropertyAccountingProperty(): Boolean = usingSubpropertyAccountingProperty

    fun setUserPrimaryWorkGroupId(primaryWorkGroupId: String) {
        currentUserPrimaryWorkGroup = primaryWorkGroupId
    }

    /**
     * Builds a new PreferencesManager over the application context on each call.
     */
    fun setTabNumber(tabNumber: Int) = PreferencesManager(app).setTabNumber(tabNumber)

    /**
     * All user fields are written by one SetCurrentUserEdit inside a single commit of the
     * USER_ID_GLOBAL file.
     */
    fun setCurrentUser(currentUser: OneSiteUser, sites: Collection<OneSiteSite>?) =
            edit(PrefName.USER_ID_GLOBAL.preferences, SetCurrentUserEdit(currentUser, sites))

    /**
     * Accepts a null site; the whole change is one commit of the USER_ID_GLOBAL file.
     */
    fun setSite(site: OneSiteSite?) = edit(PrefName.USER_ID_GLOBAL.preferences, SetSiteEdit(site))

    /**
     * The JVM name differs so this function does not clash with the property's own generated
     * setter.
     */
    @JvmName("setTokenExpireTimeValue")
    fun setTokenExpireTime(value: Long) = TokenExpireTimeAccessor(this).set(value)

    /**
     * Writes to USER_ID_GLOBAL, which logout clears, not to the per-site file.
     */
    fun setLastSync(syncType: SyncService.SyncType) = edit(PrefName.USER_ID_GLOBAL.preferences, SetLastSyncEdit(syncType))

    /** Null until a sync of this type has run for the user. */
    fun getLastSync(syncType: SyncService.SyncType): Date? =
            PrefName.USER_ID_GLOBAL.preferences.getLong(syncType.javaClass.canonicalName, 0).takeIf { it > 0 }?.let { Date(it) }

    /**
     * Stored in userSitePreferences, so the flag is kept per user and site.
     */
    fun setMetaDataRan(metaDataRequest: MetaDataRequest) = edit(userSitePreferences, SetMetaDataRanEdit(metaDataRequest))

    /**
     * Keyed by the request's class name; false until setMetaDataRan has stored it for this user
     * and site.
     */
    fun getMetaDataRan(metaDataRequest: MetaDataRequest): Boolean =
            userSitePreferences.getBoolean(metaDataRequest.javaClass.canonicalName, false)

    /**
     * Stores the current instant as epoch milliseconds under the class's canonical name in the
     * given file.
     */
    fun setLastClassTime(preferences: SharedPreferences, clazz: Class<*>) =
            edit(preferences, EditCommitAction { putLong(clazz.canonicalName, Instant.now().toEpochMilli()) })

    /**
     * A missing key and a stored 0 both read as null.
     */
    fun getLastClassTime(preferences: SharedPreferences, clazz: Class<*>): Instant? =
            preferences.getLong(clazz.canonicalName, 0).takeIf { it > 0 }?.let { Instant.ofEpochMilli(it) }

    /**
     * The whole write is one commit of the per-user-and-site file.
     */
    fun setTimeStamp(response: Response) = edit(userSitePreferences, SetTimeStampEdit(response))

    /**
     * Null when nothing is stored for the URL; stored text that is not valid JSON makes the
     * JSONObject constructor throw.
     */
    fun getTimeStampJson(url: String): JSONObject? =
            userSitePreferences.getString(TIMESTAMP_REQUEST + "_" + url, null)?.let { JSONObject(it) }

    /**
     * Null only when no JSON is stored; a stored object without "timestamp" gives optString's
     * fallback.
     */
    fun getTimeStamp(url: String): String? = getTimeStampJson(url)?.optString("timestamp")

    /**
     * Uses the same key format as getTimeStampJson, so the next read for that URL is null.
     */
    fun clearTimeStamp(url: String) = edit(userSitePreferences, RemoveKeyEdit(TIMESTAMP_REQUEST + "_" + url))

    /** Removes a stored property, so it reads as its default again. */
    fun remove(property: KProperty0<*>) {
        // Made accessible so the delegate instance behind the property can be fetched by
        // reflection.
        property.isAccessible = true
        // Fails for a property not backed by Delegate, since the cast then cannot succeed.
        val delegate = property.getDelegate() as Delegate<*>
        // Removes the key in the delegate's own file, so GLOBAL and USER_ID_GLOBAL properties both
        // work.
        edit(delegate.preferences, RemovePropertyEdit(delegate, property))
    }

    /**
     * One commit for the whole file named by prefName.
     */
    fun clear(prefName: PrefName) = edit(prefName.preferences, ClearEditor)

    /**
     * Suspends until unsubscribeFromStoredTopics finishes; callers must be in a coroutine.
     */
    suspend fun unsubscribeNotification() = unsubscribeFromStoredTopics()

    fun unsubscribeFromAllTopics() {
        // Returns at once; the work runs in GlobalScope, outside any screen's lifecycle.
        GlobalScope.launch {
            try {
                unsubscribeNotification()
            } catch (e: Exception) {
                // Failures are only logged, so callers never learn that unsubscribing failed.
                log("unsubscribe failed: ${e.message}")
            }
        }
    }

    /**
     * JvmOverloads also gives Java a one-argument logOut that passes clearDb = true.
     */
    @JvmOverloads
    fun logOut(activity: BaseActivity?, clearDb: Boolean = true) = LogOutAction(activity, clearDb)()

    /** Empties this user's database at this site, then runs the callback off the UI thread. */
    fun clearDb(activity: BaseActivity?, callback: () -> Unit) {
        // One holder shared by the show step and the callback, so the callback can hide the dialog
        // that ClearDbAction puts in it.
        val dialog = Ref.ObjectRef<ProgressDialog?>()
        // Dialog work is posted to the UI thread before the database clear starts.
        uiThread(ClearDbAction(dialog, activity, app.getString(R.string.logging_out_message)))
        // ClearDbCallback receives the caller's callback and the same dialog holder.
        DBSessionService.clearDB(ClearDbCallback(callback, dialog))
    }

    fun clearDbReady(callback: () -> Unit, dialog: Ref.ObjectRef<ProgressDialog?>) {
        // The sync bookkeeping went with the data, so the next sync downloads everything again.
        edit(userSitePreferences, ClearEditor)
        // The dialog is hidden on the UI thread, while the callback below runs on the current
        // thread right after.
        uiThread(HideDialog(dialog))
        callback()
    }

    /** Back to the login screen in a new task. */
    fun initAppRestart() {
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK
        // removes the activities already open so only the login screen remains.
        app.startActivity(Intent(app, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    // Kotlin callers also use the accessor form of these properties.
    @JvmName("getUserIdValue") fun getUserId() = userId
    /**
     * Each function has a JVM name with a Value suffix, because the property's own generated getX,
     * setX or isX already holds the plain name.
     */
    @JvmName("getUserProfileValue") fun getUserProfile() = userProfile
    @JvmName("getUserNameValue") fun getUserName() = userName
    @JvmName("getFullNameValue") fun getFullName() = fullName
    @JvmName("getUserPINValue") fun getUserPIN() = userPIN
    /**
     * Goes through the delegate, so the PIN is committed to USER_ID_GLOBAL immediately.
     */
    @JvmName("setUserPINValue") fun setUserPIN(value: String) { userPIN = value }
    @JvmName("getCurrentSiteIdValue") fun getCurrentSiteId() = currentSiteId
    @JvmName("getCurrentSiteTokenValue") fun getCurrentSiteToken() = currentSiteToken
    @JvmName("getPropertyManagementNameValue") fun getPropertyManagementName() = propertyManagementName
    @JvmName("getPropertyManagmentCompanyPKValue") fun getPropertyManagmentCompanyPK() = propertyManagmentCompanyPK
    /**
     * A null from Java is stored as 0L, the same as the unset default.
     */
    @JvmName("setPropertyManagmentCompanyPKValue") fun setPropertyManagmentCompanyPK(value: Long?) { propertyManagmentCompanyPK = value ?: 0L }
    @JvmName("getUserPreferencesValue") fun getUserPreferences() = userPreferences
    /**
     * Same result as the isTokenValid property, recomputed on each call.
     */
    @JvmName("isTokenValidValue") fun isTokenValid() = isTokenValid
    @JvmName("isValidUserValue") fun isValidUser() = isValidUser
    @JvmName("getServerURLIndexValue") fun getServerURLIndex() = serverURLIndex
    @JvmName("setServerURLIndexValue") fun setServerURLIndex(value: Int) { serverURLIndex = value }
    @JvmName("setServerURLValue") fun setServerURL(value: String) { serverURL = value }
    @JvmName("getSelectedCountryValue") fun getSelectedCountry() = selectedCountry
    @JvmName("setSelectedCountryValue") fun setSelectedCountry(value: Int) { selectedCountry = value }
    @JvmName("getCurrentVersionNameValue") fun getCurrentVersionName() = currentVersionName
    @JvmName("setCurrentVersionNameValue") fun setCurrentVersionName(value: String) { currentVersionName = value }
    @JvmName("getCustomUserAgentForAPIValue") fun getCustomUserAgentForAPI() = customUserAgentForAPI
    @JvmName("setCustomUserAgentForAPIValue") fun setCustomUserAgentForAPI(value: String) { customUserAgentForAPI = value }
    @JvmName("getLoginUserNameValue") fun getLoginUserName() = loginUserName
    @JvmName("setLoginUserNameValue") fun setLoginUserName(value: String) { loginUserName = value }
    @JvmName("getLoginPMCIdValue") fun getLoginPMCId() = loginPMCId
    @JvmName("setLoginPMCIdValue") fun setLoginPMCId(value: String) { loginPMCId = value }
    @JvmName("getSingleSignOnIdTokenValue") fun getSingleSignOnIdToken() = singleSignOnIdToken
    @JvmName("setSingleSignOnIdTokenValue") fun setSingleSignOnIdToken(value: String) { singleSignOnIdToken = value }
    @JvmName("getRequirePINValue") fun getRequirePIN() = requirePIN
    @JvmName("getRunPushNotificationTopicsRequestValue") fun getRunPushNotificationTopicsRequest() = runPushNotificationTopicsRequest
    @JvmName("setRunPushNotificationTopicsRequestValue") fun setRunPushNotificationTopicsRequest(value: Boolean) { runPushNotificationTopicsRequest = value }
    @JvmName("getSemesterIdValue") fun getSemesterId() = semesterId
    @JvmName("setSemesterIdValue") fun setSemesterId(value: String) { semesterId = value }
    @JvmName("isDualScreenValue") fun isDualScreen() = isDualScreen
    @JvmName("isSyncWIFIOnlyValue") fun isSyncWIFIOnly() = isSyncWIFIOnly
    @JvmName("setShowWarningMessageValue") fun setShowWarningMessage(value: Boolean) { showWarningMessage = value }
    @JvmName("setWarningMessageValue") fun setWarningMessage(value: String?) { warningMessage = value }
    @JvmName("setActiveModulesValue") fun setActiveModules(value: List<ActiveModule>) { activeModules = value }
    @JvmName("isCommercialSiteValue") fun isCommercialSite() = isCommercialSite
    @JvmName("setCommercialSiteValue") fun setCommercialSite(value: Boolean) { isCommercialSite = value }
    @JvmName("setInspectionEnabledValue") fun setInspectionEnabled(value: Boolean) { isInspectionEnabled = value }
    @JvmName("setTurnCaddyEnabledValue") fun setTurnCaddyEnabled(value: Boolean) { isTurnCaddyEnabled = value }
    @JvmName("setInventoryEnabledValue") fun setInventoryEnabled(value: Boolean) { isInventoryEnabled = value }
    @JvmName("setPrivatizedMillitaryEnabledValue") fun setPrivatizedMillitaryEnabled(value: Boolean) { isPrivatizedMillitaryEnabled = value }
    @JvmName("setStudentLivingEnabledValue") fun setStudentLivingEnabled(value: Boolean) { isStudentLivingEnabled = value }
    @JvmName("setPurchasingEnabledValue") fun setPurchasingEnabled(value: Boolean) { isPurchasingEnabled = value }
    @JvmName("setOpsBuyerEnabledValue") fun setOpsBuyerEnabled(value: Boolean) { isOpsBuyerEnabled = value }
    @JvmName("setMilitaryManagedEnabledValue") fun setMilitaryManagedEnabled(value: Boolean) { isMilitaryManagedEnabled = value }
    @JvmName("getMobilePaymentEnabledValue") fun getMobilePaymentEnabled() = mobilePaymentEnabled
    @JvmName("getAllowCardsTransactionPropertyValue") fun getAllowCardsTransactionProperty() = allowCardsTransactionProperty
    @JvmName("getPropertyUseBuildingsValue") fun getPropertyUseBuildings() = propertyUseBuildings
    @JvmName("getResidentWorkFlowFlagValue") fun getResidentWorkFlowFlag() = residentWorkFlowFlag
    @JvmName("getDefaultWorkNotesValue") fun getDefaultWorkNotes() = defaultWorkNotes
    @JvmName("getHideAddressValue") fun getHideAddress() = hideAddress
    @JvmName("getTimeZoneValue") fun getTimeZone() = timeZone
    @JvmName("getServiceRequestResponseMethodValue") fun getServiceRequestResponseMethod() = serviceRequestResponseMethod
    @JvmName("getTimeRequiredOnServiceRequestCompleteDateValue") fun getTimeRequiredOnServiceRequestCompleteDate() = timeRequiredOnServiceRequestCompleteDate
    @JvmName("getPartsUsedRequiredToCompleteServiceRequestValue") fun getPartsUsedRequiredToCompleteServiceRequest() = partsUsedRequiredToCompleteServiceRequest
    @JvmName("setAssetAutoNumberingValue") fun setAssetAutoNumbering(value: Boolean) { assetAutoNumbering = value }
    @JvmName("setAccumulatedAccountRequiredValue") fun setAccumulatedAccountRequired(value: Boolean) { accumulatedAccountRequired = value }
    @JvmName("setAssetLocationRequiredValue") fun setAssetLocationRequired(value: Boolean) { assetLocationRequired = value }
    @JvmName("setAssetNotesRequiredValue") fun setAssetNotesRequired(value: Boolean) { assetNotesRequired = value }
    @JvmName("setCapitalAccountRequiredValue") fun setCapitalAccountRequired(value: Boolean) { capitalAccountRequired = value }
    @JvmName("setAssetColorRequiredValue") fun setAssetColorRequired(value: Boolean) { assetColorRequired = value }
    @JvmName("setAssetConditionRequiredValue") fun setAssetConditionRequired(value: Boolean) { assetConditionRequired = value }
    @JvmName("setAssetCostToReplaceRequiredValue") fun setAssetCostToReplaceRequired(value: Boolean) { assetCostToReplaceRequired = value }
    @JvmName("setAssetDateInstalledRequiredValue") fun setAssetDateInstalledRequired(value: Boolean) { assetDateInstalledRequired = value }
    @JvmName("setAssetDatePurchasedRequiredValue") fun setAssetDatePurchasedRequired(value: Boolean) { assetDatePurchasedRequired = value }
    @JvmName("setAssetDeprecitionExpAccountRequiredValue") fun setAssetDeprecitionExpAccountRequired(value: Boolean) { assetDeprecitionExpAccountRequired = value }
    @JvmName("setAssetLastInspectionDateRequiredValue") fun setAssetLastInspectionDateRequired(value: Boolean) { assetLastInspectionDateRequired = value }
    @JvmName("setAssetMakeRequiredValue") fun setAssetMakeRequired(value: Boolean) { assetMakeRequired = value }
    @JvmName("setAssetModelRequiredValue") fun setAssetModelRequired(value: Boolean) { assetModelRequired = value }
    @JvmName("setAssetPONumberRequiredValue") fun setAssetPONumberRequired(value: Boolean) { assetPONumberRequired = value }
    @JvmName("setAssetPurchasePriceRequiredValue") fun setAssetPurchasePriceRequired(value: Boolean) { assetPurchasePriceRequired = value }
    @JvmName("setAssetReasonRetiredRequiredValue") fun setAssetReasonRetiredRequired(value: Boolean) { assetReasonRetiredRequired = value }
    @JvmName("setAssetSalvageValueRequiredValue") fun setAssetSalvageValueRequired(value: Boolean) { assetSalvageValueRequired = value }
    @JvmName("setAssetSerialNumberRequiredValue") fun setAssetSerialNumberRequired(value: Boolean) { assetSerialNumberRequired = value }
    @JvmName("setAssetVendorNumberRequiredValue") fun setAssetVendorNumberRequired(value: Boolean) { assetVendorNumberRequired = value }
    @JvmName("setAssetWarrantyExpiredDateRequiredValue") fun setAssetWarrantyExpiredDateRequired(value: Boolean) { assetWarrantyExpiredDateRequired = value }
}
