/*
 * Filters contacts to charged residents whose unit belongs to the given apartment. The unit ids
 * come from a separate unit query run inside invoke, then feed the contact query's IN condition.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteContactDao
import com.garmerix.onesite.maintenance.models.OneSiteUnitDao
import com.garmerix.onesite.maintenance.models.isTrue
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.newListOf
import org.greenrobot.greendao.query.QueryBuilder

internal class GreenDaoHelperGetContactsByApartmentIAndResidentsCharged(private val apartmentId: Long?) :
    ((QueryBuilder<OneSiteContact>) -> Unit) {

    override fun invoke(query: QueryBuilder<OneSiteContact>) {
        // The unit query is built and listed at the moment invoke runs, so the ids reflect the
        // database at that time, not when this object was made.
        val unitdQuery = GreenDaoHelper.daoSession().oneSiteUnitDao.queryBuilder()
        // With a null apartmentId no apartment condition is added, so every unit's id goes into
        // the IN list.
        if (apartmentId.isNotNull()) {
            unitdQuery.where(OneSiteUnitDao.Properties.ApartmentId.eq(apartmentId))
        }
        val units = unitdQuery.list()
        // Each unit becomes its unitId string. Contacts are then matched only if their UnitId is
        // one of these and ResidentCharged is true.
        val unitIds = units.map(GreenDaoHelperChargedContactUnitIds)
        query.where(
            OneSiteContactDao.Properties.ResidentCharged.isTrue(),
            OneSiteContactDao.Properties.UnitId.`in`(*unitIds.toTypedArray<String>())
        )
    }
}
