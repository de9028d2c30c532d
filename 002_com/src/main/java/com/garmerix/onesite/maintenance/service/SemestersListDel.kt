/*
 * Orders semesters by their Order column, lowest value first, and adds no filtering conditions.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemester
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemesterDao
import org.greenrobot.greendao.query.QueryBuilder

internal object SemestersListDel: QueryBuilderDelegate<OneSiteTurnCaddySemester> {
    override fun invoke(queryBuilder: QueryBuilder<OneSiteTurnCaddySemester>) {
        // orderCustom appends the given text after the column name, so passing ASC gives the same
        // ascending sort that orderAsc would.
        queryBuilder.orderCustom(OneSiteTurnCaddySemesterDao.Properties.Order, "ASC");
    }
}
