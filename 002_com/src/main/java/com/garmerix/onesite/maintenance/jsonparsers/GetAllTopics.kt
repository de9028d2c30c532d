/*
 * Returns all stored push notification topics as a list through the getAll extension; takes no
 * input.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSitePushNotificationTopic
import com.garmerix.onesite.maintenance.models.getAll

internal class GetAllTopics : () -> List<OneSitePushNotificationTopic> {

    override fun invoke() = OneSitePushNotificationTopic::class.java.getAll()

}
