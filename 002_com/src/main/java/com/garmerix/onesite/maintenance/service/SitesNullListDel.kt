/*
 * Leaves the site query builder unchanged, with no where clause or order clause added for sites.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteSite
import org.greenrobot.greendao.query.QueryBuilder

internal object SitesNullListDel: QueryBuilderDelegate<OneSiteSite> {
    override fun invoke(queryBuilder: QueryBuilder<OneSiteSite>) {

    }
}
