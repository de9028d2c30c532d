/*
 * Sends app events and user identity values to Firebase Analytics, and copies the ids to
 * Crashlytics custom keys so crash reports carry the same login, site and PMC context. Each method
 * first writes its input to the local log through the log helper called on its own function
 * reference.
 */
package com.garmerix.onesite.maintenance.support

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.service.NetworkSpeedService

object Analytics : LogMethods {

    /**
     * Fetched from the app context on each access rather than stored.
     */
    val analytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(app)

    /**
     * User properties are set before the event so it is reported with the current SyncTime and
     * NetSpeed.
     */
    fun logEvent(tag: String, time: String = "") {

        (::logEvent).log(tag)
        analytics.setUserProperty("SyncTime", time)
        analytics.setUserProperty("NetSpeed", NetworkSpeedService.sharedInstance().currentConnectionSpeed.toString())
        analytics.logEvent(tag, null)
    }

    fun logEventParams(event: String, params: HashMap<String,String>) {
        (::logEventParams).log("$event = $params")
        var bundle = Bundle()
        params.keys.forEach {
            bundle.putString(it, params.getValue(it))
        }
        // Every such call is logged under the single event name CustomEvent; the passed event name
        // reaches only the local log.
        analytics.logEvent("CustomEvent", bundle)
    }

    private fun HashMap<String,String>.toBundle(): Bundle {
        val bundle = Bundle()
        this.entries.forEach {
            bundle.putString(it.key, it.value)
        }
        return bundle
    }

    fun setUserId(value: String) {
        (::setUserId).log(value)
        analytics.setUserId(value)
        analytics.setUserProperty("userLoginId", value)
        FirebaseCrashlytics.getInstance().setCustomKey("userLoginId", value)
    }

    fun setSiteId(value: String) {
        (::setSiteId).log(value)
        analytics.setUserProperty("siteId", value)
        FirebaseCrashlytics.getInstance().setCustomKey("siteId", value)
    }

    fun setPMCId(value: String) {
        (::setPMCId).log(value)
        analytics.setUserProperty("pmcId", value)
        FirebaseCrashlytics.getInstance().setCustomKey("pmcId", value)
    }

}
