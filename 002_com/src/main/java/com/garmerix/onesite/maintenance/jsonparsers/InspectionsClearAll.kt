/*
 * Implements a JSON-taking callback that, only when built with clearAll true, wipes stored
 * inspections and the rows tied to them in one transaction, then clears the database session. The
 * five deletions run inside runInTx, so if one throws, none is committed; with clearAll false
 * nothing happens.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaDao
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItemDao
import com.garmerix.onesite.maintenance.models.OneSiteInspectionResponseStatus
import com.garmerix.onesite.maintenance.models.OneSiteInspectionResponseStatusDao
import com.garmerix.onesite.maintenance.models.deleteAll
import com.garmerix.onesite.maintenance.models.isNotNullWhereCondition
import com.garmerix.onesite.maintenance.service.DBSessionService

internal open class InspectionsClearAll(val clearAll: Boolean) : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        if (clearAll) {
            DBSessionService.session.runInTx {
                // delete inspections and the rows linked to inspections
                deleteAll(OneSiteInspection::class.java)
                // Linked rows are picked by a non-null parent key, not by matching the deleted
                // inspections, so an image document with any InspectionAreaItemPk is removed.
                deleteAll(OneSiteImageDocument::class.java, isNotNullWhereCondition(OneSiteImageDocumentDao.Properties.InspectionAreaItemPk))
                deleteAll(OneSiteInspectionArea::class.java, isNotNullWhereCondition(OneSiteInspectionAreaDao.Properties.InspectionPk))
                deleteAll(OneSiteInspectionAreaItem::class.java, isNotNullWhereCondition(OneSiteInspectionAreaItemDao.Properties.InspectionAreaPk))
                deleteAll(OneSiteInspectionResponseStatus::class.java, isNotNullWhereCondition(OneSiteInspectionResponseStatusDao.Properties.InspectionResponseStatusPk))
            }
            // Runs outside the transaction and only after it completes, so entities the session
            // may still hold in memory from before are dropped as well.
            DBSessionService.session.clear()
        }
    }
}
