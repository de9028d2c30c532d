package com.garmerix.onesite.maintenance.models

import com.garmerix.onesite.maintenance.support.isNull
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.WhereCondition

/**
 * WhereCondition class wrapper for determining DB condition that retains nullability/ failability
 */
class RequiredEq(override val value: Any?, override val property: Property) : CustomWhereCondition {
    /**
     * A null value marks this condition as failed rather than being compared with eq.
     */
    override fun failIfTrue(): Boolean {
        return value.isNull()
    }

    override fun getWhereCondition(): WhereCondition = property.eq(value)
}
