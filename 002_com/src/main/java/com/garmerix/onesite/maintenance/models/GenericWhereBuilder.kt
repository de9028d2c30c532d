package com.garmerix.onesite.maintenance.models

import org.greenrobot.greendao.Property

/**
 * Binds one Property so callers needn't repeat it; every method passes it to the two-argument
 * function.
 */
class GenericWhereBuilder(val property: Property) {
    fun requiredEq(value: Any?): RequiredEq {
        return requiredEq(property, value)
    }

    fun requiredNotEq(value: Any?): RequiredEq {
        return requiredNotEq(property, value)
    }

    fun isTrueOrFalse(value: Boolean): GenericWhereCondition {
        return isTrueOrFalse(property, value)
    }

    /**
     * Shorthand for isTrueOrFalse with a fixed value.
     */
    fun isTrue(): GenericWhereCondition {
        return isTrueOrFalse(property, true)
    }

    fun isFalse(): GenericWhereCondition {
        return isTrueOrFalse(property, false)
    }

    fun isNotNull(): GenericWhereCondition {
        return isNotNullGeneric(property)
    }

    fun isNull(): GenericWhereCondition {
        return isNullGeneric(property)
    }
}
