package com.garmerix.onesite.maintenance.service

import org.greenrobot.greendao.query.QueryBuilder

/**
 * The conditions and order one of GreenDaoHelper's delegated queries adds to its QueryBuilder.
 */
interface QueryBuilderDelegate<T> : (QueryBuilder<T>) -> Unit
