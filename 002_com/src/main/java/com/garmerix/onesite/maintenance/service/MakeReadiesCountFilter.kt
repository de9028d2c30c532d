/*
 * Adds no condition, so a query using it matches every OneSiteMakeReady row.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import org.greenrobot.greendao.query.QueryBuilder

internal val MakeReadiesCountFilter: (QueryBuilder<OneSiteMakeReady>) -> Unit = {
}
