/*
 * Resyncs push notification topics. Every stored topic is unsubscribed from Firebase and flagged,
 * then the server's topic list is parsed. After that, the SessionService run flag is cleared and
 * rows still flagged are deleted. The request is skipped unless that flag is set.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService

class GetPushNotificationsTopicsRequest : MetaDataRequest() {
    /**
     * Sent as the productId query value in url.
     */
    internal val FP_PRODUCT_ID = "<PRODUCT_ID>"
    override val title: String
        get() = "Push Notification Topics"

    /**
     * Depends only on the SessionService flag; forceSync does not change the result.
     */
    override fun onlyRunIf(forceSync: Boolean): Boolean {
        return SessionService.getRunPushNotificationTopicsRequest()
    }

    override val url: String get() {
        return String.format("%s%s?productId=%s", getBaseURL(context), RPService.notificationsTopicsUrl(), FP_PRODUCT_ID)
    }

    override fun parse(context: Context, data: String) {
        val notificationTopicDao = DBSessionService.session.oneSitePushNotificationTopicDao
        val topics = notificationTopicDao.loadAll()
        for (topic in topics) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic.name)
            topic.markedForDelete = true
        }
        // Saves the flags in one transaction before parsing, so the final delete sees them.
        notificationTopicDao.updateInTx(topics)

        GsonParser.readTopics(data, context)
        // Cleared here, so onlyRunIf skips later syncs until the flag is set again.
        SessionService.setRunPushNotificationTopicsRequest(false)
        greenDaoHelper.deleteItemsMarkedForDelete(notificationTopicDao, false)
    }
}
