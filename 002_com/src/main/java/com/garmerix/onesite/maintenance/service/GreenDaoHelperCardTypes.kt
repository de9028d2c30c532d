/*
 * Leaves a card-type query without conditions, so every stored card type matches.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteCardType
import org.greenrobot.greendao.query.QueryBuilder

internal object GreenDaoHelperCardTypes :
    ((QueryBuilder<OneSiteCardType>) -> Unit) {

    override fun invoke(query: QueryBuilder<OneSiteCardType>) {
    }
}
