package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaTemplate
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Defines the query required to get all OneSiteTurnCaddyAreaTemplate's
 * NOTE: The `invoke` function here is purposefully empty.
 */
internal object TurnCaddyAreaTemplatesQuery : Function1<QueryBuilder<OneSiteTurnCaddyAreaTemplate>, Unit> {

    /**
     * Invokes the function with the specified argument.
     * @param nullListDel The query that is meant to pull a list of all Turn Caddy Area Templates.
     * NOTE: Since this is purposefully meant to pull all templates, nothing is specified here.
     */
    override fun invoke(nullListDel: QueryBuilder<OneSiteTurnCaddyAreaTemplate>) {
    }
}
