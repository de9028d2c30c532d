package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplate
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplateDao
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Defines the query required to get all OneSiteTurnCaddyTaskTemplate's, ordered ascending by their order
 */
internal object TurnCaddyTaskTemplatesQuery : Function1<QueryBuilder<OneSiteTurnCaddyTaskTemplate>, Unit> {

    /**
     * Invokes the function with the specified argument.
     */
    override fun invoke(nullListDel: QueryBuilder<OneSiteTurnCaddyTaskTemplate>) {
        // No filter is added, so all templates come back sorted by Order ascending. Templates
        // sharing an Order value have no guaranteed relative order.
        nullListDel.orderAsc(OneSiteTurnCaddyTaskTemplateDao.Properties.Order)
    }
}
