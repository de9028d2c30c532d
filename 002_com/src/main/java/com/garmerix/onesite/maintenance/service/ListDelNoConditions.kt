/*
 * Adds no condition and works with any entity's query, matching all rows.
 */
package com.garmerix.onesite.maintenance.service

import org.greenrobot.greendao.query.QueryBuilder

internal val ListDelNoConditions: (QueryBuilder<*>) -> Unit = { queryBuilder ->
}
