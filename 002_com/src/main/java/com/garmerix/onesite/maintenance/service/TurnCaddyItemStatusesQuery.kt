package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Defines the query required to get all OneSiteTurnCaddyItemStatus's
 * NOTE: The `invoke` function here is purposefully empty.
 */
internal object TurnCaddyItemStatusesQuery : Function1<QueryBuilder<OneSiteTurnCaddyItemStatus>, Unit> {

    /**
     * Invokes the function with the specified argument.
     * @param nullListDel The query that is meant to pull a list of all Turn Caddy Item Statuses.
     * NOTE: Since this is purposefully meant to pull all statuses, nothing is specified here.
     */
    override fun invoke(nullListDel: QueryBuilder<OneSiteTurnCaddyItemStatus>) {
    }
}
