package com.garmerix.onesite.maintenance.models

import org.greenrobot.greendao.Property

/**
 * A condition on a property that never blocks the query (a true/false or null check); the subclass
 * says which WhereCondition it is.
 */
abstract class GenericWhereCondition(override val value: Any?, override val property: Property) : CustomWhereCondition {
    override fun failIfTrue(): Boolean = false
}
