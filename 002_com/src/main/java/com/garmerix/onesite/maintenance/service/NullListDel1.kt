package com.garmerix.onesite.maintenance.service

import org.greenrobot.greendao.query.QueryBuilder

internal object NullListDel1: QueryBuilderDelegate<Void> {
    /**
     * Adds no condition or order, leaving the builder as given.
     */
    override fun invoke(queryBuilder: QueryBuilder<Void>) {

    }
}
