package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.GreenDaoBase
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteContactDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplate
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplateDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObjectDao
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.models.getEntity
import com.garmerix.onesite.maintenance.models.getFirst
import com.garmerix.onesite.maintenance.models.getGenericWhere
import com.garmerix.onesite.maintenance.models.requiredEq
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.defaultValue
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.garmerix.onesite.maintenance.support.isNotNull
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

class GreenDaoHelper {

    fun getTurnCaddyTaskTemplatebyId(id: String?) : OneSiteTurnCaddyTaskTemplate? {
        return getFirst(OneSiteTurnCaddyTaskTemplate::class,
                OneSiteTurnCaddyTaskTemplateDao.Properties.Id.requiredEq(id)
        )
    }


    fun getWorkOrderByPk(pk: Long?): OneSiteWorkOrder? {
        return getFirst(OneSiteWorkOrder::class,
                OneSiteWorkOrderDao.Properties.Pk.requiredEq(pk))

    }


	fun getContactsByApartmentId(apartmentId: Long?): List<OneSiteContact> {
		// A null apartmentId skips the query entirely and yields an empty list, rather than
		// querying for a null column value.
		return OneSiteContact::class.takeIf { apartmentId.isNotNull() }?.let {
			getAll(it) {
				where(OneSiteContactDao.Properties.ApartmentId.eq(apartmentId))
			}
		} ?: emptyList()
	}

	fun getContactsByApartmentIAndResidentsCharged(apartmentId: Long?): List<OneSiteContact> {
		return OneSiteContact::class.takeIf { apartmentId.isNotNull() }?.let {
			// Both conditions go into one greenDAO where call, which joins them with AND.
			getAll(it) {
				where(
					OneSiteContactDao.Properties.ApartmentId.eq(apartmentId),
					OneSiteContactDao.Properties.ResidentsCharged.eq(true)
				)
			}
		} ?: emptyList()
	}




    fun getAssets(
        filterCondition: WhereCondition?,
        sortProperty: Property?,
        sortDirection: String?
    ): List<OneSiteAsset>? {
        return getAll(OneSiteAsset::class) {
            // A null filter leaves the query unrestricted, so every asset is returned.
            filterCondition?.let { where(it) }
            // Sorting is applied only when both the property and the direction are given.
            // Otherwise the row order is whatever the database returns.
            if (sortProperty != null && sortDirection != null) orderCustom(sortProperty, sortDirection)
        }.nullIfEmpty()
    }

    fun getAssetByPk(pk: Long?): OneSiteAsset? {
        return getFirst(
            OneSiteAsset::class, OneSiteAssetDao.Properties.Pk.requiredEq(pk)
        )
    }


    /**
     * These match conditions are repeated in getActiveDuplicateAssets. A change to one method's
     * rules has to be made in the other as well.
     */
    fun getTotalDuplicateAssets(
        unitId: String?,
        aptId: Long?,
        commonAreaId: String?,
        categoryId: String?,
        itemId: String?
    ): List<OneSiteAsset> {
        return OneSiteAsset::class.getAll(
            with(getGenericWhere(OneSiteAssetDao.Properties.UnitId)) {
                unitId.defaultValue { "" }.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ApartmentId)) {
                aptId.defaultValue { 0L }.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.CommonAreaId)) {
                commonAreaId.getDefaultValue().requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ProblemCtegoryId)) {
                categoryId.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ProblemItemId)) {
                itemId.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.Number)) {
                isNotNull()
            }
        )
    }


    /**
     * This uses the same conditions as getTotalDuplicateAssets, plus a Status equal to
     * Constants.AssetStausActive. Its result is therefore always a subset of that method's result
     * for the same arguments.
     */
    fun getActiveDuplicateAssets(
        unitId: String?,
        aptId: Long?,
        commonAreaId: String?,
        categoryId: String?,
        itemId: String?
    ): List<OneSiteAsset> {
        return OneSiteAsset::class.getAll(
            with(getGenericWhere(OneSiteAssetDao.Properties.UnitId)) {
                unitId.defaultValue { "" }.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ApartmentId)) {
                aptId.defaultValue { 0L }.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.CommonAreaId)) {
                commonAreaId.getDefaultValue().requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ProblemCtegoryId)) {
                categoryId.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.ProblemItemId)) {
                itemId.requiredEq()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.Number)) {
                isNotNull()
            },
            with(getGenericWhere(OneSiteAssetDao.Properties.Status)) { Constants.AssetStausActive.requiredEq() }
        )

    }



    // region Resident Ledger


    fun getResidentLedgerResidentsSorted(
        mSortCondition: Property?,
        sortDirection: String?
    ): List<ResidentLedgerResidentsListObject> {
        return getAll(ResidentLedgerResidentsListObject::class) {
            // When either argument is null, no ordering is added and rows come back unsorted.
            if (mSortCondition != null && sortDirection != null) orderCustom(mSortCondition, sortDirection)
        }
    }

    fun getResidentLedgerDetailsResidentsSorted(
        mSortCondition: Property?,
        sortDirection: String?
    ): List<ResidentLedgerResidentsTransactionObject> {
        return getAll(ResidentLedgerResidentsTransactionObject::class) {
            if (mSortCondition != null && sortDirection != null) orderCustom(mSortCondition, sortDirection)
        }
    }

    fun getResidentLedgerResidentObjectWithPK(primaryKey: Long?): ResidentLedgerResidentsListObject {
        // The !! throws NullPointerException whenever getFirst returns null. Callers must only
        // pass a key they know exists.
        return getFirst(
            ResidentLedgerResidentsListObject::class,
            ResidentLedgerResidentsListObjectDao.Properties.Pk.requiredEq(primaryKey)
        )!!
    }


    // endregion



    class itemDel<T : GreenDaoBase<T, *>>(
        val kClass: KClass<T>,
        val customBuilder: QueryBuilder<T>.() -> Unit = {}
    ) {
        // The query runs again on every read of the delegated property; nothing is cached, so each
        // access hits the database.
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T? =
            kClass.java.getEntity().queryBuilder().run {
                customBuilder()
                // Applied after customBuilder, so it replaces any limit the builder set and at
                // most one row is loaded. No match gives null through firstOrNull.
                limit(1)
                list()
            }.firstOrNull()

    }

    class hasItemDel<T : GreenDaoBase<T, *>>(
        val kClass: KClass<T>,
        val customBuilder: QueryBuilder<T>.() -> Unit = {}
    ) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
            kClass.java.getEntity().queryBuilder().run {
                customBuilder()
                // Counts every matching row rather than stopping at the first one. It is
                // re-evaluated on each read.
                count() > 0
            }
    }

    class countDel<T : GreenDaoBase<T, *>>(
        val kClass: KClass<T>,
        val customBuilder: QueryBuilder<T>.() -> Unit = {}
    ) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Int =
            kClass.java.getEntity().queryBuilder().run {
                customBuilder()
                // count() is a Long and toInt() keeps only its low 32 bits, so counts above
                // Int.MAX_VALUE would wrap.
                count().toInt()
            }
    }

    class listDel<T : GreenDaoBase<T, *>>(
        val kClass: KClass<T>,
        val customBuilder: QueryBuilder<T>.() -> Unit = {}
    ) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): List<T> =
            kClass.java.getEntity().queryBuilder().run {
                customBuilder()
                list()
            }
    }

    class nullListDel<T : GreenDaoBase<T, *>>(
        val kClass: KClass<T>,
        val customBuilder: QueryBuilder<T>.() -> Unit = {}
    ) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): List<T>? =
            kClass.java.getEntity().queryBuilder().run {
                customBuilder()
                // Returns null instead of an empty list, so callers can tell "no rows" apart from
                // a populated result.
                list().let { if (it.isEmpty()) null else it }
            }
    }
}
