/*
 * Fetches the PIN code for one unit and writes it onto the stored unit. GsonParser returns a map
 * from unit id to PIN, and only the entry whose key equals unitId is applied.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetUnitPINCodesRequest(val unitId: Long) : MetaDataRequest() {
    override val title: String
        get() = "PIN Codes for Units"

    override val url: String
        get() = "${getBaseURL(context)}${RPService.PINCodeForUnitURL(unitId)}"

    override fun parse(context: Context, data: String) {
        val PINMap = GsonParser.readPINCodes(data, context)
        // Any other keys are ignored, and a unit missing from the database makes the calls no-ops
        // through ?.
        for ((key, value) in PINMap) {
            if (key == unitId) {
                val currentUnit = greenDaoHelper.getUnitById(unitId)
                currentUnit?.setPINCode(value)
                currentUnit?.update()
            }
        }
    }
}
