/*
 * Base sync listener that sends both completion and failure into one hook, which by default brings
 * Firebase Messaging topic subscriptions in line with the stored topics and a saved exclude list.
 * Progress updates are ignored, and syncStarted is left to subclasses. A subclass that overrides
 * the hook without calling super loses the topic refresh.
 */
package com.garmerix.onesite.maintenance.listeners

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService

abstract class SyncCompletedOrFailedListener : SyncListener {
    override fun syncStatusChanged(
        syncType: SyncService.SyncType,
        message: String,
        progress: Int,
        totalToComplete: Int
    ) {
    }

    /**
     * Final so that success and failure both reach syncCompletedOrFailed and subclasses cannot
     * bypass it.
     */
    final override fun syncCompleted(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Success) {
        syncCompletedOrFailed(syncType, syncStatus)
    }

    final override fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed) {
        syncCompletedOrFailed(syncType, syncStatus)
    }

    open fun syncCompletedOrFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus) {
        // Subscribe to each topic that is turned on and not excluded; unsubscribe from the rest.
        val prefs = app.getSharedPreferences("DefaultHomeOption", Context.MODE_PRIVATE)
        val excludeTopicsString = prefs.getString("NotificationExclude", "")
        // An empty preference splits into a single empty entry, which the length check below
        // skips, so no topic is excluded.
        val excludeTopicsArray: List<String> =excludeTopicsString?.split(",")!!
        for (pushNotificationTopic in GreenDaoHelper.pushNotificationTopics) {
            var excluded = false
            for (topicToExclude in excludeTopicsArray) {
                // Exclusion is a substring match, so an entry "Alerts" also excludes a topic named
                // "SiteAlerts".
                if (topicToExclude.length > 0 && pushNotificationTopic.name.contains(topicToExclude)) {
                    excluded = true
                    break
                }

            }
            // Topics not flagged to subscribe are actively unsubscribed, so each sync end leaves
            // the device matching the stored flags.
            if (pushNotificationTopic.subscribe && !excluded) {
                FirebaseMessaging.getInstance().subscribeToTopic(pushNotificationTopic.name)
                Log.i("TOPIC", String.format("Subscribe to %s", pushNotificationTopic.name))
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(pushNotificationTopic.name)
                Log.i("TOPIC", String.format("Unsubscribe from %s", pushNotificationTopic.name))
            }
        }
    }
}
