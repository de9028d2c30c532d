package com.garmerix.onesite.maintenance.jsonparsers

import android.content.Context
import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItem
import com.garmerix.onesite.maintenance.models.OneSiteInventoryItem
import com.garmerix.onesite.maintenance.models.OneSiteTransactionCode
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerTransactionCode
import com.garmerix.onesite.maintenance.models.parseAndInsertOrReplace
import com.garmerix.onesite.maintenance.support.LogMethods

// Readers that turn JSON text (a single object or an array of objects) into the
// app's models, store them through GreenDao, and return the stored rows.
// Unparsable input yields an empty list.
class GsonParser : ParserBase(), LogMethods {
    /**
     * Each reader passes the whole string to parseAndInsertOrReplace. The type argument picks the
     * model the JSON is read into, so it must name the same type as the declared return list.
     */
    fun readTransactionCodes(
        jsonString: String,
        context: Context
    ): List<OneSiteTransactionCode> {
        return parseAndInsertOrReplace<OneSiteTransactionCode>(jsonString)
    }

    fun readTurnCaddyItemStatuses(
        jsonString: String,
        context: Context
    ): List<OneSiteTurnCaddyItemStatus> {
        return parseAndInsertOrReplace<OneSiteTurnCaddyItemStatus>(jsonString)
    }

    fun readTurnCaddyTasks(
        jsonString: String,
        context: Context,
        insertsAndReplace: Boolean
    ): List<OneSiteTurnCaddyTask> {
        return parseAndInsertOrReplace<OneSiteTurnCaddyTask>(jsonString)
    }

    fun readResidentLedgerTransactionCodes(
        jsonString: String,
        context: Context
    ): List<ResidentLedgerTransactionCode> {
        return parseAndInsertOrReplace<ResidentLedgerTransactionCode>(jsonString)
    }

    fun readResidentLedgerResidents(
        jsonString: String,
        context: Context
    ): List<ResidentLedgerResidentsListObject> {
        return parseAndInsertOrReplace<ResidentLedgerResidentsListObject>(jsonString)
    }

    /**
     * Inventory items and inventory audit items are distinct models with separate readers. Passing
     * audit JSON here would read it as OneSiteInventoryItem rather than OneSiteInventoryAuditItem.
     */
    fun readInventoryItems(
        jsonString: String,
        context: Context
    ): List<OneSiteInventoryItem> {
        return parseAndInsertOrReplace<OneSiteInventoryItem>(jsonString)
    }

    fun readInventoryAuditItems(
        jsonString: String,
        context: Context
    ): List<OneSiteInventoryAuditItem> {
        return parseAndInsertOrReplace<OneSiteInventoryAuditItem>(jsonString)
    }
}
