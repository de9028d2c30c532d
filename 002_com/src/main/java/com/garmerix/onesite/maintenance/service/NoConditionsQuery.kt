package com.garmerix.onesite.maintenance.service

import org.greenrobot.greendao.query.QueryBuilder

/**
 * NoOp query. Does nothing when invoked.
 */
object NoConditionsQuery : (QueryBuilder<*>)-> Unit {
    /**
     * Takes a builder of any entity type, so this can stand in wherever no conditions are needed.
     */
    override fun invoke(query: QueryBuilder<*>) {
    }
}
