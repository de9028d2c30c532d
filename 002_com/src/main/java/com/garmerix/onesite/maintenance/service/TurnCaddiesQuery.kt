/*
 * Filters turn caddies by the caller's conditions and by a substring search on unit number or
 * apartment number, then applies an optional sort.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyDao
import com.garmerix.onesite.maintenance.models.where
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

class TurnCaddiesQuery(
    private val filterCondition: Array<WhereCondition>,
    private val searchText: String,
    private val sortProperty: Property?,
    private val sortDirection: String?
) : (QueryBuilder<OneSiteTurnCaddy>) -> Unit {
    override fun invoke(getAll: QueryBuilder<OneSiteTurnCaddy>) {
        val filters = GreenDaoHelper.newArray(filterCondition)
        getAll.where(*filters)
        // whereOr adds the two LIKE tests as one OR group beside the other conditions. For
        // example, searchText "12" becomes "%12%" and matches "A12" or "120". Any % or _ typed
        // into searchText also act as LIKE wildcards.
        getAll.whereOr(
            OneSiteTurnCaddyDao.Properties.UnitNumber.like("%$searchText%"),
            OneSiteTurnCaddyDao.Properties.ApartmentNumber.like("%$searchText%")
        )
        sortProperty?.let {
            getAll.orderCustom(sortProperty, sortDirection)
        }
    }
}
