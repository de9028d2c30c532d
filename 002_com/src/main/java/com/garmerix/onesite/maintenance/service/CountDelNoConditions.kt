/*
 * Adds no conditions to the given query builder, so the query stays unfiltered.
 */
package com.garmerix.onesite.maintenance.service

import org.greenrobot.greendao.query.QueryBuilder

internal object CountDelNoConditions : ((QueryBuilder<*>) -> Unit) {

    override operator fun invoke(query: QueryBuilder<*>) {
    }
}
