/*
 * Leaves an item query unchanged, so every OneSiteItem row matches it.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteItem
import org.greenrobot.greendao.query.QueryBuilder

internal val ItemsNullListDelFilter: (QueryBuilder<OneSiteItem>) -> Unit = {
}
