/*
 * Pairs a greenDAO property and value with the WhereCondition built from them, plus a failIfTrue
 * check.
 */
package com.garmerix.onesite.maintenance.models

import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.WhereCondition

interface CustomWhereCondition {
    val property: Property
    val value: Any?
    fun getWhereCondition(): WhereCondition
    fun failIfTrue(): Boolean
}
