/*
 * Sets up the app process and exposes app-wide state through top-level accessors: the application
 * singleton, localization, a shared Gson, session ids and device type. attachBaseContext installs
 * MultiDex and sets the singleton. onCreate then starts Firebase, tags analytics for a stored
 * user, tracks the started activity, registers the connectivity receiver, chains the crash handler
 * and picks a localization from the session's country. Setting any non-UK localization turns on
 * every service-request right. On each process foreground event, onAppForegrounded shows the
 * global PIN screen over the active activity unless that activity opts out or a one-time bypass is
 * armed.
 */
package com.garmerix.onesite.maintenance

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garmerix.onesite.maintenance.base.GsonDate
import com.garmerix.onesite.maintenance.localization.Localization
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import java.util.Date
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.crittercism.app.Crittercism
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.garmerix.onesite.maintenance.controllers.authentication.DontShowGlobalPIN
import com.garmerix.onesite.maintenance.controllers.authentication.GlobalPINActivity
import com.garmerix.onesite.maintenance.di.AppComponent
import com.garmerix.onesite.maintenance.di.DaggerAppComponent
import com.garmerix.onesite.maintenance.localization.uk.EUEDRLocalization
import com.garmerix.onesite.maintenance.localization.uk.EUGNLocalization
import com.garmerix.onesite.maintenance.localization.uk.UKLocalization
import com.garmerix.onesite.maintenance.localization.us.USLocalization
import com.garmerix.onesite.maintenance.service.ConnectivityReceiver
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.LogMethods
import timber.log.Timber

var showGlobalPIN: Boolean = false
/**
 * One-shot bypass: when true at a foreground event, the PIN screen is skipped and the flag is
 * cleared. onAppForegrounded also sets it whenever the session says no PIN is required.
 */
var dontShowPINThisTime: Boolean = false

/**
 * Shared parser whose Date values are handled by the GsonDate adapter instead of Gson's default
 * date handling.
 */
val gson: Gson = GsonBuilder().registerTypeAdapter(Date::class.java, GsonDate()).create()

/**
 * Reads the companion's current value on every access, so callers see changes made by
 * updateLanguage without holding a stale reference.
 */
val localization: Localization<*> get() = maintenanceApplication.localization

/**
 * Reading this before attachBaseContext has run throws, because the lateinit singleton is still
 * unset.
 */
val app: maintenanceApplication
    get() {
        return maintenanceApplication.singleton
    }

val greenDaoHelper: GreenDaoHelper
    get() {
        return GreenDaoHelper
    }

val propertyManagmentCompanyPK: Long
    get() = SessionService.propertyManagmentCompanyPK

/**
 * Read from the session on each access rather than cached, so it follows site changes.
 */
val siteId: Long
    get()
    {
        return SessionService.getCurrentSiteId()
    }

val deviceType
    get(): DeviceType
    {
        // Each device configuration may supply a different value for this resource.
        val type = app.resources.getInteger(R.integer.device_type)

        // The resource value selects the matching entry, for example 1 gives TABLET and 2 gives
        // TABLET_LANDSCAPE. A value with no matching entry makes first() throw
        // NoSuchElementException.
        return DeviceType.values().first { type == it.type }
    }

/**
 * Registered as a process lifecycle observer in onCreate, so its annotated methods receive
 * app-wide foreground and background events.
 */
class maintenanceApplication : Application(), LifecycleObserver, LogMethods {

    companion object {
        /* Log: TAG           */
        private val TAG = javaClass.canonicalName ?: ""

        /* Global: Application instance */
        lateinit var singleton: maintenanceApplication

        /* Global: Context       */
        lateinit var appContext: Context

        /**
         * Localization Information
         */
        var localization: Localization<*> = USLocalization()
            set(value) {
                field = value
                // Every assignment, including the one in updateLanguage, sets all service-request
                // rights to true unless the new localization is UK. A UK localization leaves those
                // rights as they were.
                if (!localization.isUK) {
                    UserRights.ServiceRequests.setAllToTrue()
                }
            }

        /** Set localization based on country
         */
        fun updateLanguage(ctx: Context) {
            // Takes the country stored in the session and uses the overload below for the mapping.
            updateLanguage(ctx, SessionService.getSelectedCountry())
        }

        /** Set localization based on country
         */
        fun updateLanguage(ctx: Context, country: Int?) {
            // Any unmatched or null country falls back to US. For example,
            // Constants.Country_Locale_EUGN yields EUGNLocalization. The assignment goes through
            // the setter, so its rights rule runs here too.
            localization = when (country)
            {
                Constants.Country_Locale_UK ->
                {
                    UKLocalization()
                }
                Constants.Country_Locale_EUGN ->
                {
                    EUGNLocalization()
                }
                Constants.Country_Locale_EUEDR ->
                {
                    EUEDRLocalization()
                }
                else ->
                {
                    USLocalization()
                }
            }
        }
    }

    /**
     * Runs before onCreate. MultiDex must be installed before classes from secondary dex files
     * load, and the singleton is set here so that code run during early initialization can already
     * reach app.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        singleton = this
        // touch the object so it gets initialized early
        DBSessionService
    }

    /**
     * Stays unset until initAppComponent is called, and reading it earlier throws.
     */
    lateinit var appComponent: AppComponent

    private var connectivityReceiver: ConnectivityReceiver? = null
    private lateinit var uncaughtExceptionHandler: Thread.UncaughtExceptionHandler
    /**
     * The most recently started activity that has not yet stopped, or null. The lifecycle
     * callbacks below maintain it, and onAppForegrounded reads it.
     */
    var activeActivity : Activity? = null

    override fun onCreate() {
        super.onCreate()
        (::onCreate).log

        singleton = this
        FirebaseApp.initializeApp(baseContext);
        val firebaseInstance = FirebaseCrashlytics.getInstance()
        // Analytics receives user, site and company ids only when the stored user id is positive.
        // Otherwise none are set here.
        SessionService.getUserId()
            .takeIf { it > 0 }
            ?.let {
                Analytics.setUserId(SessionService.getUserId().toString())
                Analytics.setSiteId(SessionService.getCurrentSiteId().toString())
                Analytics.setPMCId(SessionService.getLoginPMCId())
            }
        appContext = this

        // Registers this object so onAppForegrounded and onAppBackgrounded run on process-wide
        // start and stop events, not on each activity's.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Started minus stopped activities. For example, starting A, then B, then stopping A
            // leaves 1.
            var openActivites = 0
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) {
                openActivites++
                activeActivity = activity
            }
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) {
               openActivites--
                if (activity === activeActivity ) {
                    activeActivity = null
                }
            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })

        AndroidThreeTen.init(this)

        // Register System Connectivity Monitor for lifecycle of this application
        connectivityReceiver = ConnectivityReceiver()
        // Registered on the application for its whole life, and onTerminate is the only place that
        // unregisters it.
        this.registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        // Initialize the Crittercism library with our App ID
        Crittercism.initialize(getApplicationContext(), resources.getString(R.string.APTELIGENT_APP_ID_ANDROID))

        // Setup UncaughtExceptionHandler
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The handler forwards to the previous default, captured just above. That capture must
        // come first, or the lateinit field would be unset when an exception arrives.
        Thread.setDefaultUncaughtExceptionHandler(handler)

        // Set localization based on country
        updateLanguage(this)

        // Setup timber
        initTimber()
    }

    /**
     * Returns the companion's current localization, the same value the top-level localization
     * property reads.
     */
    fun getLocalization(): Localization<*> {
        return localization
    }

    private fun initTimber() {
        Timber.plant(Timber.DebugTree())
    }

    /**
     * Builds the Dagger component from the application context and stores it. Each call replaces
     * the previous component with a new one.
     */
    fun initAppComponent(): AppComponent {
        appComponent = DaggerAppComponent.factory().create(applicationContext)
        return appComponent
    }

    override fun onTerminate() {
        this.unregisterReceiver(connectivityReceiver)
        super.onTerminate()
    }

    /**
     * Runs when the process's first activity starts after all activities had stopped, not on every
     * activity switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        (::onAppForegrounded).log()

        // With no started activity there is nothing to launch from, so the method returns and any
        // armed bypass stays armed.
        val activity = activeActivity ?: return
        // A session that does not require a PIN arms the bypass, which the check below then
        // consumes on this same call.
        if (SessionService.getRequirePIN()==false )
        {
            dontShowPINThisTime = true
        }
        // Screens that opt out return before the bypass check, so a pending bypass carries over to
        // the next foreground event.
        if (activity is DontShowGlobalPIN) {
             return
        }
        if (dontShowPINThisTime) {
            // pin bypassed this time, do not require until next re-entry
            dontShowPINThisTime = false
            return
        }

        val intent = Intent(activity, GlobalPINActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // submit PIN
        activity.startActivity(intent)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
    }

    /**
     * Passes each uncaught exception straight to the handler that was the default before onCreate
     * installed this one.
     */
    private val handler = Thread.UncaughtExceptionHandler { thread, e ->
        uncaughtExceptionHandler.uncaughtException(thread, e)
    }

}
