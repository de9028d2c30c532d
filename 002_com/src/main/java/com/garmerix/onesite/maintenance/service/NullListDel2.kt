package com.garmerix.onesite.maintenance.service

import org.greenrobot.greendao.query.QueryBuilder

internal object NullListDel2: QueryBuilderDelegate<Void> {
    /**
     * Leaves the query untouched: no filter, no ordering, same as NullListDel1.
     */
    override fun invoke(queryBuilder: QueryBuilder<Void>) {

    }
}
