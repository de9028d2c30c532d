/*
 * Makes sure the push-notification topic table exists, then unsubscribes Firebase Messaging from
 * every topic in GreenDaoHelper.pushNotificationTopics.
 */
package com.garmerix.onesite.maintenance.service

import com.google.firebase.messaging.FirebaseMessaging
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSitePushNotificationTopicDao

internal suspend fun unsubscribeFromStoredTopics() {
    OneSitePushNotificationTopicDao.createTable(greenDaoHelper.database, true)

    for (pushNotificationTopic in GreenDaoHelper.pushNotificationTopics) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(pushNotificationTopic.name)
    }
}
