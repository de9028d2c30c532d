/*
 * Hosts a PIN screen and is the base that GlobalPINActivity extends. onCreate first asks
 * canRunOnCreate, then sets orientation and the dual-screen flag, and passes user, PMC and site
 * ids to Crittercism and Analytics. It then puts the fragment from pinFrag into
 * fragment_container. By default that fragment comes from PINFragment.newInstance with the
 * CHANGEPIN and VALIDATEPIN extras, each false when absent.
 */
package com.garmerix.onesite.maintenance.controllers.authentication

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.crittercism.app.Crittercism
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics
import org.json.JSONObject

open class PINActivity : BaseActivity(), DontShowGlobalPIN {
    /**
     * The getter builds a new fragment on every read, so onCreate reads it once into a local.
     */
    open val pinFrag: PINFragment
        get() = PINFragment.newInstance(intent.getBooleanExtra(CHANGEPIN, false), intent.getBooleanExtra(VALIDATEPIN, false))

    /**
     * Subclasses return false to close the activity before any setup runs.
     */
    protected open fun canRunOnCreate(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!canRunOnCreate()) {
            finish()
            return
        }

        // Tablets set the dual-screen flag and may rotate; phones are locked to portrait.
        if (resources.getBoolean(R.bool.is_tablet)) {
            SessionService.isDualScreen = true
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        Crittercism.setUsername(SessionService.userName)
        // A failure while building the metadata is only printed and does not stop the screen.
        try {
            val json = JSONObject()
            json.put("user_id", SessionService.userId)
            json.put("pmc_id", SessionService.loginPMCId)
            json.put("site_id", SessionService.currentSiteId)
            Crittercism.setMetadata(json)
            Analytics.setUserId(SessionService.userId.toString())
            Analytics.setSiteId(SessionService.currentSiteId.toString())
            Analytics.setPMCId(SessionService.loginPMCId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val actionBar = this.actionBar
        actionBar?.hide()

        setContentView(R.layout.activity_fragment)

        val frag = pinFrag
        // canonicalName is null for anonymous or local classes, so the tag falls back to "".
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, frag, frag.javaClass.canonicalName ?: "").commit()
    }

    companion object {
        val TAG = PINActivity::class.java.canonicalName ?: ""
        /**
         * Intent extra keys that pinFrag reads to choose the fragment mode.
         */
        val VALIDATEPIN = "VALIDATEPIN"
        val CHANGEPIN = "CHANGEPIN"
    }
}
