/*
 * Rebuilds the local single turn caddies for one semester from the server. parse first flags the
 * stored caddies of the session's company and site for that semester, together with their tasks.
 * It then hands the response to GsonParser.readTurnCaddies and purges the flagged caddies, then
 * the flagged tasks.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyDao
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import org.greenrobot.greendao.query.WhereCondition

class GetSingleTurnCaddiesRequest(val semesterId: String) : GetAndParseRequest() {
    override val title: String
        get() = "Single Turn Caddies by Semester"

    /**
     * semesterId is appended as it is, right after the semester parameter.
     */
    override val url: String
        get() = "${getBaseURL(context)}${RPService.turnCaddiesURL()}${RPService.semesterParameter()}${semesterId}"

    override fun parse(context: Context, data: String) {
        val parser = GsonParser
        // mark-for-delete then download; whatever is still marked afterwards gets deleted.
        val dao = DBSessionService.session.oneSiteTurnCaddyDao
        // Company and site are matched through raw SQL fragments built from SessionService values,
        // while the semester is a bound eq condition; caddies of other semesters stay untouched.
        for (caddy in dao.queryBuilder()
                .where(WhereCondition.PropertyCondition(
                        OneSiteTurnCaddyDao.Properties.PropertyManagmentCompanyPk,
                        " = ${SessionService.getPropertyManagmentCompanyPK()}"),

                        OneSiteTurnCaddyDao.Properties.SemesterId.eq(semesterId),

                        WhereCondition.PropertyCondition(
                                OneSiteTurnCaddyDao.Properties.SiteId,
                                " = ${SessionService.getCurrentSiteId()}")).list()) {
            // Tasks are found by the caddy's serviceRequestId; a null result skips them.
            greenDaoHelper.getTurnCaddyTasksByServiceRequestId(caddy.serviceRequestId)?.forEach { task ->
                task.setMarkedForDelete(true)
                task.update()
            }
            caddy.setMarkedForDelete(true)
            caddy.update()
        }

        // This must run after the marking loop, since marking afterwards would also flag rows just
        // downloaded.
        parser.readTurnCaddies(data, context, true)
        greenDaoHelper.deleteItemsMarkedForDelete(dao, true)
        val daoItem = DBSessionService.session.oneSiteTurnCaddyTaskDao
        greenDaoHelper.deleteItemsMarkedForDelete(daoItem, true)
    }
}
