/*
 * Restricts a contact query to contacts whose unit id belongs to a unit with the given apartment
 * id. It lists the matching units from the unit DAO and adds an IN condition of their unit ids to
 * the contact builder.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteContactDao
import com.garmerix.onesite.maintenance.models.OneSiteUnitDao
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.newListOf
import org.greenrobot.greendao.query.QueryBuilder

class ContactsByApartmentIdQuery (private val apartmentId: Long?) : (QueryBuilder<OneSiteContact>) -> Unit {

    override fun invoke(getAll: QueryBuilder<OneSiteContact>) {
        val builder = GreenDaoHelper.daoSession().oneSiteUnitDao.queryBuilder()
        if (apartmentId.isNotNull()) {
            builder.where(OneSiteUnitDao.Properties.ApartmentId.eq(apartmentId))
        }

        // The units are read now, when invoke runs, so the id set is fixed at that point; a null
        // apartmentId skipped the filter, so every unit is read.
        val units = builder.list()
        val ids = units.newListOf { it.unitId }
        getAll.where(OneSiteContactDao.Properties.UnitId.`in`(*ids.toTypedArray()))
    }
}
