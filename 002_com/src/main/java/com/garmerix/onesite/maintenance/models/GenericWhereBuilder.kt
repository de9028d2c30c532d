/*
 * Holds one greenDAO Property and forwards each call to that property's matching extension, so
 * callers can build conditions without repeating the property. isTrue and isFalse build a new
 * condition on every read. The receiver form of requiredEq needs its JvmName because on the JVM it
 * would otherwise have the same signature, requiredEq(Object), as the one-argument method.
 */
package com.garmerix.onesite.maintenance.models

import org.greenrobot.greendao.Property

class GenericWhereBuilder(val property: Property) {
    fun requiredEq(value: Any?): RequiredEq {
        return property.requiredEq(value)
    }

    /** The form used inside with(builder) { value.requiredEq() }. */
    @JvmName("requiredEqOfReceiver")
    fun Any?.requiredEq(): RequiredEq = property.requiredEq(this)

    fun requiredNotEq(value: Any?): RequiredNotEq {
        return property.requiredNotEq(value)
    }

    fun isTrueOrFalse(value: Boolean): GenericWhereCondition {
        return property.isTrueOrFalse(value)
    }

    val isTrue: GenericWhereCondition
        get() = property.isTrueOrFalse(true)

    val isFalse: GenericWhereCondition
        get() = property.isTrueOrFalse(false)

    fun isNotNull(): GenericWhereCondition {
        return property.isNotNullGeneric()
    }

    fun isNull(): GenericWhereCondition {
        return property.isNullGeneric()
    }
}
