package com.garmerix.onesite.maintenance.models

import com.garmerix.onesite.maintenance.support.isNull
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.WhereCondition

/**
 * WhereCondition class wrapper for determining DB condition that retains nullability/ failability
 */
class RequiredNotEq(override val value: Any?, override val property: Property) : CustomWhereCondition {
    /**
     * A null value marks this condition as failed rather than being passed to notEq.
     */
    override fun failIfTrue(): Boolean {
        return value.isNull()
    }

    /**
     * Rebuilt on every read from property and value.
     */
    override fun getWhereCondition(): WhereCondition = property.notEq(value)
}
