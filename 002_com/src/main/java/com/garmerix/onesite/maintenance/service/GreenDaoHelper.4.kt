package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.CustomWhereCondition
import com.garmerix.onesite.maintenance.models.DaoSession
import com.garmerix.onesite.maintenance.models.GreenDaoBase
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao
import com.garmerix.onesite.maintenance.models.OneSiteConsumptionType
import com.garmerix.onesite.maintenance.models.OneSiteConsumptionTypeDao
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteContactDao
import com.garmerix.onesite.maintenance.models.OneSitePropertyManagmentCompany
import com.garmerix.onesite.maintenance.models.OneSitePropertyManagmentCompanyDao
import com.garmerix.onesite.maintenance.models.OneSiteUser
import com.garmerix.onesite.maintenance.models.OneSiteUserDao
import com.garmerix.onesite.maintenance.models.OneSiteUserRight
import com.garmerix.onesite.maintenance.models.OneSiteUserRightDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionDetailsObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject
import com.garmerix.onesite.maintenance.models.WorkLogImageDocument
import com.garmerix.onesite.maintenance.models.getAll as getAllFromHelper
import com.garmerix.onesite.maintenance.models.getFirst
import com.garmerix.onesite.maintenance.models.requiredEq

import java.util.Date

import kotlin.reflect.KClass

import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

object GreenDaoHelper {

    private var otherDaoSession: DaoSession? = null
    private var otherDatabase: Database? = null

    private val makeReadyWhereStatement: List<WhereCondition> = listOf(
        OneSiteWorkOrderDao.Properties.WorkOrderTypeId.eq(7),
        OneSiteWorkOrderDao.Properties.IsMakeReady.eq(true)
    )

    private val SRWhereStatement: List<WhereCondition> = listOf(
        OneSiteWorkOrderDao.Properties.WorkOrderTypeId.eq(1),
    )

    fun serviceRequestWorkOrdersCountByCompleteByDate(techId: Long = -1, minDay: Date?, maxDay: Date?): Int {
        // Copy into a new list so the conditions added below never accumulate in the shared
        // SRWhereStatement across calls.
        var ws = SRWhereStatement.toMutableList()

        // techId is always applied, so calling without it counts only rows whose TechnicianId
        // equals -1 rather than all technicians.
        ws.add ( OneSiteWorkOrderDao.Properties.TechnicianId.eq(techId) )

        // Each bound is optional and inclusive; a null date leaves that side of the range open.
        if ( minDay != null ) ws.add(OneSiteWorkOrderDao.Properties.CompleteDate.ge(minDay))
        if ( maxDay != null ) ws.add(OneSiteWorkOrderDao.Properties.CompleteDate.le(maxDay))

        QueryBuilder.LOG_SQL = true
        QueryBuilder.LOG_VALUES = true

        // Each where call adds another condition, and greenDAO ANDs them, so a row must match the
        // type, technician and any date bounds.
        val result: Int by OneSiteWorkOrder::class.countDel { qb -> ws.forEach { qb.where(it) } }

        return result
    }

    val myWorkWorkOrdersCount: Int get() {

        // Loads every work order into memory and counts in Kotlin; rows with statusId 4 or marked
        // local-only are excluded.
        return daoSession().oneSiteWorkOrderDao.loadAll().filter {
            wo -> wo.statusId != 4L && !wo.markedLocalOnly
        }.size
    }

    val makeReadyWorkOrdersCount: Int by makeReadyWorkOrdersCountDelegate

    val hasActiveWorkOrder: Int get() {
        // Returns a count rather than a flag; a work order with both timer flags set is counted
        // once.
        return daoSession().oneSiteWorkOrderDao.loadAll().filter{ wo -> wo.markedActiveTimer || wo.markedPauseTimer}.size
    }

    fun makeReadyWorkOrdersCountByCompleteByDate(techId: Long = -1, minDay: Date?, maxDay: Date?): Int {
        // Copied for the same reason as the service request list; both WorkOrderTypeId 7 and
        // IsMakeReady true must hold.
        var ws = makeReadyWhereStatement.toMutableList()

        ws.add ( OneSiteWorkOrderDao.Properties.TechnicianId.eq(techId) )

        if ( minDay != null ) ws.add(OneSiteWorkOrderDao.Properties.CompleteDate.ge(minDay))
        if ( maxDay != null ) ws.add(OneSiteWorkOrderDao.Properties.CompleteDate.le(maxDay))

        val result: Int by OneSiteWorkOrder::class.countDel { qb -> ws.forEach { qb.where(it) } }

        return result
    }

    val makeReadiesCount: Int by makeReadiesCountDelegate
    val turnCaddiesCount: Int by turnCaddiesCountDelegate
    val assetsCount: Int by assetsCountDelegate

    val residentLedgerResidents: List<ResidentLedgerResidentsListObject> by residentLedgerResidentsDelegate
    val residentLedgerResidentTransactions: List<ResidentLedgerResidentsTransactionObject> by residentLedgerResidentTransactionsDelegate
    val residentLedgerResidentTransactionsDetails: ResidentLedgerResidentsTransactionDetailsObject? by
            residentLedgerResidentTransactionsDetailsDelegate

    //region Implementation
    // Module level singleton
    internal fun daoSession(): DaoSession{
        // A non-null otherDaoSession takes precedence over DBSessionService.session, and every
        // query in this object goes through here, so setting it redirects all of them at once.
        return otherDaoSession ?: DBSessionService.session
    }

    val database : Database get(){
        // Follows the same override rule: otherDatabase first, otherwise the database of whichever
        // session daoSession() returns.
        return otherDatabase ?: daoSession().database
    }

    fun<T: GreenDaoBase<T, *>> KClass<T>.getAll(vararg whereCondition: CustomWhereCondition): List<T>{
        return getAllFromHelper( this.java, * whereCondition )
    }

    fun<T: GreenDaoBase<T, *>> KClass<T>.getAll(vararg whereCondition: WhereCondition): List<T>{
        return getAllFromHelper( this.java, * whereCondition )
    }

    fun getPropertyManagmentCompanyById(id: Long?): OneSitePropertyManagmentCompany? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSitePropertyManagmentCompanyDao.Properties.Id, id)
        )

        return getFirst(OneSitePropertyManagmentCompany::class, *cWhere )
    }

    fun getUserRightsByPk(userRightsPk: Long?): OneSiteUserRight? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteUserRightDao.Properties.Pk, userRightsPk)
        )

        return getFirst(OneSiteUserRight::class, *cWhere )
    }

    fun getUserById(id: Long?): OneSiteUser? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteUserDao.Properties.UserId, id)
        )

        return getFirst(OneSiteUser::class, *cWhere )
    }

    fun getWorkLogImagesByWorkLogId(id: Long?): List<WorkLogImageDocument>{
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(WorkLogImageDocument.Properties.WorkLogId, id)
        )

        return WorkLogImageDocument::class.getAll ( *cWhere )
    }

    /**
     * Keeps the flag-only behaviour by passing deleteNow as false.
     */
    fun <T: GreenDaoBase<*, *>> markForDelete( entityClass: java.lang.Class<T>,
                                               dao: AbstractDao<T, *>, hasSiteId: Boolean ) {
        markForDelete( entityClass, dao, hasSiteId, false )
    }

    fun <T: GreenDaoBase<*, *>> markForDelete( entityClass: java.lang.Class<T>,
                                               dao: AbstractDao<T, *>, hasSiteId: Boolean, deleteNow: Boolean) {
        var l: List<T>? = dao.queryRaw( "" )

        // A null or empty result returns without writing anything.
        if (l == null || l.count() == 0) return

        // With deleteNow the rows are removed in one transaction instead of being flagged.
        if (deleteNow){
            dao.deleteInTx(l)

            return
        }

        var i = 0
        while (i < l.count()) {
            l.get(i).markedForDelete = true
            i += 1
        }

        // All flags are written in a single transaction; the rows are actually removed later by
        // deleteItemsMarkedForDelete.
        dao.updateInTx(l)

    }

    fun<T: GreenDaoBase<T, *>> deleteItemsMarkedForDelete( dao: AbstractDao<T, Long>, hasSiteId: Boolean = false ) {
        // Second step of markForDelete: removes every row whose markedForDelete flag was stored as
        // true.
        val l = dao.queryRaw( "WHERE MARKED_FOR_DELETE = 1" )

        if ( l == null ) return

        dao.deleteInTx( l )
    }

    fun getContactByUnitId(id: Long?): OneSiteContact? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteContactDao.Properties.UnitId, id),
            requiredEq(OneSiteContactDao.Properties.Status, 6)
        )

        var contact = getFirst(OneSiteContact::class, *cWhere)

        // if no contact with status 6...get any contact for the unit
        if (contact  == null) {
            val cWhere = arrayOf<CustomWhereCondition>(
                requiredEq(OneSiteContactDao.Properties.UnitId, id)
            )
            // Fallback when the unit has no status-6 contact; the result is null only if getFirst
            // finds no contact for the unit at all.
            contact = getFirst(OneSiteContact::class, *cWhere)
        }

        return contact
    }

    fun getConsumptionTypeById(id: Long?): OneSiteConsumptionType? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteConsumptionTypeDao.Properties.Id, id)
        )

        return getFirst(OneSiteConsumptionType::class, *cWhere)
    }

    fun getContactByUnitIdAndLeaseId(unitid: Long?, leaseId: Long?): OneSiteContact? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteContactDao.Properties.UnitId, unitid),
            requiredEq(OneSiteContactDao.Properties.LeaseId, leaseId)
        )

        // Same conditions as getContactsByUnitIdandLeaseId, but only the first match is returned.
        return getFirst(OneSiteContact::class, *cWhere)
    }

    fun getContactsByUnitIdandLeaseId(unitid: Long?, leaseId: Long?): List<OneSiteContact> {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteContactDao.Properties.UnitId, unitid),
            requiredEq(OneSiteContactDao.Properties.LeaseId, leaseId)
        )

        return OneSiteContact::class.getAll( *cWhere )
    }

    fun getAssetById(id: Long?): OneSiteAsset? {
        val cWhere = arrayOf<CustomWhereCondition>(
            requiredEq(OneSiteAssetDao.Properties.Id, id)
        )

        return getFirst(OneSiteAsset::class, *cWhere)
    }

    //endregion
}
