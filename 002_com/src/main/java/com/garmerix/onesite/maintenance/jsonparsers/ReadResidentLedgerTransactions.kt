/*
 * Parses a resident ledger JSON response and stores one transaction row for each entry under
 * Transactions. invoke reads three ledger totals from the root object and runs a delete step
 * before the lookup of existing rows. It then builds the rows, either from a single object or from
 * an array, and stamps the totals onto each row with ResidentLedgerTotalsSetter. Finally it saves
 * the batch. Any exception inside that sequence makes invoke return an empty list instead of
 * throwing.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garmerix.onesite.maintenance.models.ParseOptions
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject
import com.garmerix.onesite.maintenance.models.extractValue
import com.garmerix.onesite.maintenance.models.extractValuePossibleNegative
import com.garmerix.onesite.maintenance.models.insertOrReplaceInTx

internal class ReadResidentLedgerTransactions(private val jsonString: String) : () -> MutableList<ResidentLedgerResidentsTransactionObject> {
    override fun invoke(): MutableList<ResidentLedgerResidentsTransactionObject> {
        val parser = JsonParser()
        // The cast is outside the try block, so a root that is not a JSON object throws from
        // invoke instead of giving an empty list.
        val json: JsonObject = parser.parse(jsonString) as JsonObject

        val currentCharges = extractValue(json, "TotalCurrentCharges", 0.00)
        val totalDeposits = extractValue(json, "TotalDeposits", 0.00)
        // Balance is read with a different extractor from the two totals above.
        val ledgerBalance = extractValuePossibleNegative(json, "Balance", 0.00)
        val transactions: JsonElement? = json.get("Transactions")

        val calc = ResidentLedgerTotalsSetter(currentCharges, totalDeposits, ledgerBalance)
        val query = ResidentLedgerTransactionsGetAll()
        val preDelete = ResidentLedgerTransactionsDeleteAll()

        return try {
            // The delete step runs before query, so existing reflects the store after the delete.
            preDelete()
            val existing = query()
            val parser1 = ParseOptions<ResidentLedgerResidentsTransactionObject>()
            // Each row is made by reflection and then passed through parser1.preSet before
            // fromJson fills it.
            val temp: MutableList<ResidentLedgerResidentsTransactionObject> = if (transactions is JsonObject) {
                val dao = ResidentLedgerResidentsTransactionObject::class.java.newInstance()
                parser1.preSet(dao)
                mutableListOf(dao.fromJson(transactions, false, existing))
            } else {
                // A missing Transactions key, or a primitive value, fails this cast. The catch
                // below then turns that failure into an empty list.
                val array = transactions as JsonArray
                val daos = mutableListOf<ResidentLedgerResidentsTransactionObject>()
                for (i in 0 until array.size()) {
                    val item = array[i] as JsonObject
                    val dao = ResidentLedgerResidentsTransactionObject::class.java.newInstance()
                    parser1.preSet(dao)
                    daos.add(dao.fromJson(item, false, existing))
                }
                daos
            }

            // Copy the ledger totals onto every parsed transaction before saving
            temp.forEach {
                calc(it)
            }
            // The value that insertOrReplaceInTx returns is the result of the try expression.
            temp.insertOrReplaceInTx()
        } catch (e: Exception) {
            mutableListOf()
        }

    }
}
