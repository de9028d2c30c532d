/*
 * Logs the user out by dropping notification subscriptions, flagging the topics for a new request
 * and removing the stored PIN. It then either ends the single sign-on session or restarts the app,
 * and clears the database first when asked.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.controllers.authentication.singleSignonEndSessionWithToken
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

internal suspend fun newLogOutBody(
    base: BaseActivity?,
    isClearData: Boolean
) {
    SessionService.unsubscribeNotification()
    SessionService.runPushNotificationTopicsRequest = true
    SessionService.remove(SessionService::userPIN)
    if (SessionService.singleSignOnIdToken.isNotNullOrBlank() && base.isNotNull()) {
        // A sign-on token with a non-null activity takes precedence over isClearData, so this
        // branch neither clears the database nor restarts the app.
        singleSignonEndSessionWithToken(maintenanceApplication.appContext)
    } else if (isClearData) {
        SessionService.clearDb(
            base
        ) {
            SessionService.initAppRestart()
        }
    } else SessionService.initAppRestart()
}
