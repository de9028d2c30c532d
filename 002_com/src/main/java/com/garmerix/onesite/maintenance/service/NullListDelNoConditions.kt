/*
 * Adds no conditions or ordering, so the builder it is handed is left exactly as it was.
 */
package com.garmerix.onesite.maintenance.service

import org.greenrobot.greendao.query.QueryBuilder

internal object NullListDelNoConditions: QueryBuilderDelegate<Void> {
    override fun invoke(queryBuilder: QueryBuilder<Void>) {

    }
}
