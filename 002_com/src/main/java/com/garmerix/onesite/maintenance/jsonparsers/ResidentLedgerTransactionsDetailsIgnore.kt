/*
 * A JSON handler that takes any element and does nothing with it.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement

object ResidentLedgerTransactionsDetailsIgnore : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
    }
}
