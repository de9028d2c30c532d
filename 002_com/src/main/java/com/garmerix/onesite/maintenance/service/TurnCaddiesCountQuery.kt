package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Defines the query required to get the total number of OneSiteTurnCaddies
 * NOTE: The `invoke` function here is purposefully empty.
 */
internal object TurnCaddiesCountQuery : Function1<QueryBuilder<OneSiteTurnCaddy>, Unit> {

    /**
     * Invokes the function with the specified argument.
     * @param countDel The query that is meant to perform a count operation instead of a list collection operation.
     */
    override fun invoke(countDel: QueryBuilder<OneSiteTurnCaddy>) {
    }
}
