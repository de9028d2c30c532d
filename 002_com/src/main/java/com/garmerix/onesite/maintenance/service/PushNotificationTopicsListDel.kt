/*
 * Leaves the push notification topic query builder untouched: no where clause and no order clause
 * are added, so stored topics are not filtered here.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSitePushNotificationTopic
import org.greenrobot.greendao.query.QueryBuilder

internal object PushNotificationTopicsListDel: QueryBuilderDelegate<OneSitePushNotificationTopic> {
    override fun invoke(queryBuilder: QueryBuilder<OneSitePushNotificationTopic>) {

    }
}
