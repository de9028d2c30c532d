package com.garmerix.onesite.maintenance.jsonparsers

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.garmerix.onesite.maintenance.models.OneSiteCardType
import com.garmerix.onesite.maintenance.models.OneSiteFilterOptions
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteStatusReason
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.parseAndInsertOrReplace
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.support.LogMethods
import java.util.ArrayList
import java.util.HashMap

// Readers that parse a JSON string (a single object or an array of objects) and store the results.
// Any parse failure yields an empty list.
class GsonParser : ParserBase(), LogMethods {

    override fun readStatusReasons(jsonString: String, context: Context, statusId: String): List<OneSiteStatusReason> {
        // Drop the reasons stored for this status before the new ones are inserted
        val handleStatusReasonsElement: (JsonElement) -> Unit = {
            val session = DBSessionService.getSession()
            session.loadAll(OneSiteStatusReason::class.java)
                    .filter { reason -> reason.statusId == statusId }
                    .forEach { reason -> session.delete(reason) }
        }

        // Each parsed reason is tagged with the caller's statusId, which is what lets the delete
        // above find these rows on the next call for the same status.
        return parseAndInsertOrReplace<OneSiteStatusReason>(jsonString, handleStatusReasonsElement) {
            it.statusId = statusId
        }
    }

    override fun readFilterOptions(module: String, jsonString: String, context: Context): List<OneSiteFilterOptions> {
        // Drop the options stored for this module before the new ones are inserted
        val handleModuleElement: (JsonElement) -> Unit = {
            val session = DBSessionService.getSession()
            session.loadAll(OneSiteFilterOptions::class.java)
                    .filter { options -> options.module == module }
                    .forEach { options -> session.delete(options) }
        }

        // Rows are scoped by the caller's module, so refreshing one module leaves other modules'
        // stored options in place.
        return parseAndInsertOrReplace<OneSiteFilterOptions>(jsonString, handleModuleElement) {
            it.module = module
        }
    }

    override fun readItems(jsonString: String, context: Context): List<OneSiteItem> {
        // Unlike status reasons and filter options, items are not scoped, so every stored item is
        // cleared rather than merged.
        val handleItemsElement: (JsonElement) -> Unit = {
            DBSessionService.getSession().getDao(OneSiteItem::class.java).deleteAll()
        }
        return parseAndInsertOrReplace<OneSiteItem>(jsonString, handleItemsElement)
    }

    override fun readPINCodes(jsonString: String, context: Context): HashMap<Long, String> {
        var pInCodes = HashMap<Long, String>()
        // The map is only replaced after Gson succeeds, so a parse failure returns the empty map.
        // Every JSON key must read as a Long.
        tryErrorLog {
            pInCodes = Gson().fromJson(jsonString, object : TypeToken<HashMap<Long, String>>() {}.type)
        }
        return pInCodes
    }

    override fun readPaymentSettings(jsonString: String, context: Context): List<OneSiteCardType> {
        val cardTypes: MutableList<OneSiteCardType> = ArrayList<OneSiteCardType>()

        // addAll runs only after the whole array parses, so a failure leaves the list empty rather
        // than partly filled.
        tryErrorLog {
            cardTypes.addAll(Gson().fromJson(jsonString, Array<OneSiteCardType>::class.java))
        }
        return cardTypes
    }

    override fun readServiceRequests(jsonString: String, clearAll: Boolean): List<OneSiteServiceRequest> {
        // With clearAll false, stored requests are kept and the parsed ones are inserted or
        // replaced among them.
        val handleServiceRequestElement: (JsonElement) -> Unit = {
            if (clearAll) {
                DBSessionService.getSession().getDao(OneSiteServiceRequest::class.java).deleteAll()
            }
        }

        return parseAndInsertOrReplace<OneSiteServiceRequest>(jsonString, handleServiceRequestElement)
    }

    override fun readAssetMetaData(jsonString: String, context: Context) {
        tryErrorLog { JsonParser().parse(jsonString) }
    }

    override fun readInventoryMetaData(jsonString: String, context: Context) {
        tryErrorLog { JsonParser().parse(jsonString) }
    }

    override fun readWorkLogs(jsonString: String, context: Context): List<OneSiteWorkLog> {
        val handleAddWorkLogToUniqueList: (JsonElement) -> Unit = {
            DBSessionService.getSession().getDao(OneSiteWorkLog::class.java).deleteAll()
        }

        return parseAndInsertOrReplace<OneSiteWorkLog>(jsonString, handleAddWorkLogToUniqueList)
    }

    override fun readInspectionWorkLogs(jsonString: String, context: Context): List<OneSiteInspectionWorkLog> {
        val handleAddWorkLogToUniqueList: (JsonElement) -> Unit = {
            DBSessionService.getSession().getDao(OneSiteInspectionWorkLog::class.java).deleteAll()
        }
        return parseAndInsertOrReplace<OneSiteInspectionWorkLog>(jsonString, handleAddWorkLogToUniqueList)
    }

    override fun readTurnCaddies(jsonString: String, context: Context, insertsAndReplace: Boolean): List<OneSiteTurnCaddy> {
        val handleAddCaddyToUniqueList: (JsonElement) -> Unit = {
            DBSessionService.getSession().getDao(OneSiteTurnCaddy::class.java).deleteAll()
        }

        return parseAndInsertOrReplace<OneSiteTurnCaddy>(jsonString, handleAddCaddyToUniqueList)
    }

    override fun readTurnCaddyForMoveOutInspections(jsonString: String, context: Context): List<OneSiteTurnCaddy> {
        // The delete commits in its own transaction before clear(), so the loads below start from
        // an emptied session.
        DBSessionService.getSession().runInTx { deleteMoveOutInspectionTurnCaddyNoWorkLogs() }
        DBSessionService.getSession().clear()

        val turnCaddies: MutableList<OneSiteTurnCaddy> = ArrayList<OneSiteTurnCaddy>()
        val tcsCurrentlyInDatabase: MutableList<OneSiteTurnCaddy> = ArrayList<OneSiteTurnCaddy>()

        tryErrorLog {
            tcsCurrentlyInDatabase.addAll(DBSessionService.getSession().loadAll(OneSiteTurnCaddy::class.java))
            // The empty handler deletes nothing more, so stored caddies other than the move-out
            // ones removed above are kept alongside the parsed ones.
            turnCaddies.addAll(parseAndInsertOrReplace<OneSiteTurnCaddy>(jsonString, {}))
        }
        return turnCaddies
    }
}
