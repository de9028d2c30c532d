package com.garmerix.onesite.maintenance.service

import android.content.Context

import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.controllers.authentication.singleSignonEndSessionWithToken
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.uiThread

internal class LogOutAction(
		private val activity: BaseActivity?,
		private val clearDb: Boolean
): () -> Unit {
	/**
	 * Shared tail of both non-sign-on paths; the restart is posted to the UI thread. The database
	 * is reopened once the user id is cleared, so the next login, of the same user too, loads its
	 * user, sites and company anew.
	 */
	private fun invokeReady() {
		SessionService.clear(SessionService.PrefName.USER_ID_GLOBAL)
		DBSessionService.getSession()
		uiThread { SessionService.initAppRestart() }
	}
	override fun invoke() {
		SessionService.unsubscribeFromAllTopics()
		SessionService.runPushNotificationTopicsRequest = true
		SessionService.remove(SessionService::userPIN)
		// Single sign-on ends through its own call, which needs the activity; invokeReady and
		// clearDb are skipped here.
		if (SessionService.singleSignOnIdToken.isNotNullOrBlank() && activity.isNotNull()) {
			singleSignonEndSessionWithToken(activity as Context)
		} else if (clearDb) {
			SessionService.clearDb(activity) {
				invokeReady()
			}
		} else invokeReady()
	}
}
