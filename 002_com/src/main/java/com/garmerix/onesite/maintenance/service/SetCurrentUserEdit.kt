/*
 * Switches the session to a newly logged-in user. It copies the user's identity into
 * SessionService, flags the push-topic request to run, zeroes the stored sync times, clears the
 * primary work group and site, records the token expiry, and then picks the user's current site
 * from the given list.
 */
package com.garmerix.onesite.maintenance.service

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.models.OneSiteUser
import com.garmerix.onesite.maintenance.service.syncservice.SyncService

@SuppressLint("ApplySharedPref")
internal class SetCurrentUserEdit(
        private val currentUser: OneSiteUser,
        private val sites: Collection<OneSiteSite>?) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editCommit: SharedPreferences.Editor) {

        SessionService.userId = currentUser.userId
        SessionService.userName = currentUser.userName
        SessionService.fullName = currentUser.name
        SessionService.runPushNotificationTopicsRequest = true

        // Sets every sync type's last-sync time to 0 for the new user, using the same key scheme
        // as SetLastSyncEdit.
        for (syncType in SyncService.SyncType.values()) {
            editCommit.putLong(syncType.javaClass.canonicalName, 0)
        }

        SessionService.currentUserPrimaryWorkGroup = ""

        // Site id and token are reset first, so they stay at 0 and empty when sites is null, empty
        // or has no siteId equal to currentUser.currentSiteId; only the first match is applied.
        SessionService.currentSiteId = 0
        SessionService.currentSiteToken = ""

        SessionService.setTokenExpireTime(currentUser.expDateTime)
        sites?.apply {
            if (count() > 0) {
                for (site in this) {
                    if (currentUser.currentSiteId == site.siteId) {
                        SessionService.setSite(site)

                        break
                    }
                }
            }
        }
    }
}
