/*
 * Applies a site choice to the session. A null site removes the stored site id and token but
 * leaves propertyManagementName as it was. A non-null site sets the name, id and token, and under
 * UK localization it also grants every service-request right.
 */
package com.garmerix.onesite.maintenance.service

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.OneSiteSite

@SuppressLint("ApplySharedPref")
internal class SetSiteEdit(private val site: OneSiteSite?) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editCommit: SharedPreferences.Editor) {
        if (site == null) {
            SessionService.remove(SessionService::currentSiteId)
            SessionService.remove(SessionService::currentSiteToken)

        } else {
            SessionService.propertyManagementName = site.siteName
            SessionService.currentSiteId = site.siteId
            SessionService.currentSiteToken = site.token

            if (localization.isUK) {
                UserRights.ServiceRequests.setAllToTrue()
            }
        }
    }
}
